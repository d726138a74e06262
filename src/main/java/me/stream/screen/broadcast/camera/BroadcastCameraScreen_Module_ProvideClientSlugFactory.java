/*
 * Supplies a String from the module's provideClientSlug method. get() reaches
 * proxyProvideClientSlug through provideInstance, which calls the module on every request and
 * throws NullPointerException when the returned string is null.
 */
package me.stream.screen.broadcast.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastCameraScreen_Module_ProvideClientSlugFactory implements Factory<String> {
  private final BroadcastCameraScreen.Module module;

  public BroadcastCameraScreen_Module_ProvideClientSlugFactory(BroadcastCameraScreen.Module module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(BroadcastCameraScreen.Module module) {
    return proxyProvideClientSlug(module);
  }

  public static BroadcastCameraScreen_Module_ProvideClientSlugFactory create(BroadcastCameraScreen.Module module) {
    return new BroadcastCameraScreen_Module_ProvideClientSlugFactory(module);
  }

  public static String proxyProvideClientSlug(BroadcastCameraScreen.Module instance) {
    // Only null is rejected here, and the string's content is not checked.
    return Preconditions.checkNotNull(instance.provideClientSlug(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
