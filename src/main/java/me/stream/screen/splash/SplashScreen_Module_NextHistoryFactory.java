/*
 * Exposes the History returned by SplashScreen.Module.nextHistory as a factory. get,
 * provideInstance and proxyNextHistory all end in that one module call, and the call is repeated
 * on every get.
 */
package me.stream.screen.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import flow.History;

import me.stream.screen.splash.SplashScreen.Module;

public final class SplashScreen_Module_NextHistoryFactory implements Factory<History> {
  private final Module module;

  public SplashScreen_Module_NextHistoryFactory(Module module) {
    this.module = module;
  }

  @Override
  public History get() {
    return provideInstance(module);
  }

  public static History provideInstance(Module module) {
    return proxyNextHistory(module);
  }

  public static SplashScreen_Module_NextHistoryFactory create(Module module) {
    return new SplashScreen_Module_NextHistoryFactory(module);
  }

  public static History proxyNextHistory(Module instance) {
    // A null History stops here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.nextHistory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
