/*
 * Returns the Me value from BroadcastCameraScreen.Module.myAccount and needs no other
 * dependencies. get() goes through provideInstance to proxyMyAccount, which calls the module each
 * time and throws NullPointerException if the result is null.
 */
package me.stream.screen.broadcast.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.data.profile.Me;

public final class BroadcastCameraScreen_Module_MyAccountFactory implements Factory<Me> {
  private final BroadcastCameraScreen.Module module;

  /**
   * Keeps the module itself, and each get() call asks it again.
   */
  public BroadcastCameraScreen_Module_MyAccountFactory(BroadcastCameraScreen.Module module) {
    this.module = module;
  }

  @Override
  public Me get() {
    return provideInstance(module);
  }

  public static Me provideInstance(BroadcastCameraScreen.Module module) {
    return proxyMyAccount(module);
  }

  public static BroadcastCameraScreen_Module_MyAccountFactory create(BroadcastCameraScreen.Module module) {
    return new BroadcastCameraScreen_Module_MyAccountFactory(module);
  }

  public static Me proxyMyAccount(BroadcastCameraScreen.Module instance) {
    return Preconditions.checkNotNull(instance.myAccount(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
