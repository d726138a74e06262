/*
 * Supplies the UserProfileModalPresenter.Callback for the broadcast camera screen. get() delegates
 * to provideInstance, which pulls the Presenter from its Provider and passes it with the module to
 * proxyUserProfileModalCallback. That method calls userProfileModalCallback on the module and
 * throws if the result is null, so callers never receive a null callback.
 */
package me.stream.screen.broadcast.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.screen.common.upm.UserProfileModalPresenter;

public final class BroadcastCameraScreen_Module_UserProfileModalCallbackFactory implements Factory<UserProfileModalPresenter.Callback> {
  /**
   * The same module object serves every call, while the presenter is read again from its provider
   * each time.
   */
  private final BroadcastCameraScreen.Module module;

  private final Provider<BroadcastCameraScreen.Presenter> presenterProvider;

  public BroadcastCameraScreen_Module_UserProfileModalCallbackFactory(
      BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public UserProfileModalPresenter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  /**
   * A static form that takes the providers explicitly, which lets a component call it without a
   * factory object.
   */
  public static UserProfileModalPresenter.Callback provideInstance(BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    return proxyUserProfileModalCallback(module, presenterProvider.get());
  }

  public static BroadcastCameraScreen_Module_UserProfileModalCallbackFactory create(BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    return new BroadcastCameraScreen_Module_UserProfileModalCallbackFactory(module, presenterProvider);
  }

  public static UserProfileModalPresenter.Callback proxyUserProfileModalCallback(BroadcastCameraScreen.Module instance,
      BroadcastCameraScreen.Presenter presenter) {
    return Preconditions.checkNotNull(instance.userProfileModalCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
