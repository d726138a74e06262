/*
 * Exposes the module's startBroadcastOnLoad flag to Dagger as a Boolean binding. Each get() asks
 * the module again instead of caching the first answer.
 */
package me.stream.screen;

import dagger.internal.Factory;

public final class BroadcastDeviceScreen_Module_StartBroadcastOnLoadFactory implements Factory<Boolean> {
  private final BroadcastDeviceScreen.Module module;

  public BroadcastDeviceScreen_Module_StartBroadcastOnLoadFactory(BroadcastDeviceScreen.Module module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideInstance(module);
  }

  public static Boolean provideInstance(BroadcastDeviceScreen.Module module) {
    return proxyStartBroadcastOnLoad(module);
  }

  public static BroadcastDeviceScreen_Module_StartBroadcastOnLoadFactory create(BroadcastDeviceScreen.Module module) {
    return new BroadcastDeviceScreen_Module_StartBroadcastOnLoadFactory(module);
  }

  public static boolean proxyStartBroadcastOnLoad(BroadcastDeviceScreen.Module instance) {
    // The primitive result is autoboxed when provideInstance returns it, so this binding only ever
    // yields true or false, never null.
    return instance.startBroadcastOnLoad();
  }
}
