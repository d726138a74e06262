/*
 * Provides a UserProfileModalModerateView.Callback, built by the module's
 * userProfileModalModerateCallback from the broadcast camera Presenter. The call path runs get(),
 * then provideInstance, which resolves the presenter, then proxyUserProfileModalModerateCallback,
 * which invokes the module and rejects a null result with NullPointerException. No callback or
 * presenter is kept between calls.
 */
package me.stream.screen.broadcast.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.screen.common.upm.UserProfileModalModerateView;

public final class BroadcastCameraScreen_Module_UserProfileModalModerateCallbackFactory implements Factory<UserProfileModalModerateView.Callback> {
  private final BroadcastCameraScreen.Module module;

  private final Provider<BroadcastCameraScreen.Presenter> presenterProvider;

  /**
   * Only stores its arguments, and neither the module nor the provider is used until get() runs.
   */
  public BroadcastCameraScreen_Module_UserProfileModalModerateCallbackFactory(
      BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public UserProfileModalModerateView.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static UserProfileModalModerateView.Callback provideInstance(BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    return proxyUserProfileModalModerateCallback(module, presenterProvider.get());
  }

  public static BroadcastCameraScreen_Module_UserProfileModalModerateCallbackFactory create(
      BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    return new BroadcastCameraScreen_Module_UserProfileModalModerateCallbackFactory(module, presenterProvider);
  }

  /**
   * A public static entry point for callers that already hold the module and presenter. It applies
   * the same null check as the get() path.
   */
  public static UserProfileModalModerateView.Callback proxyUserProfileModalModerateCallback(
      BroadcastCameraScreen.Module instance, BroadcastCameraScreen.Presenter presenter) {
    return Preconditions.checkNotNull(instance.userProfileModalModerateCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
