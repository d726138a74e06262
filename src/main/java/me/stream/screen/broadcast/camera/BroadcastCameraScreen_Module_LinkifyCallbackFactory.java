/*
 * Supplies a MyLinkConverter.Callback by passing the broadcast camera Presenter to the module's
 * linkifyCallback method. On each call, get() resolves the presenter through provideInstance and
 * returns whatever the module builds, after a null check. No result is cached.
 */
package me.stream.screen.broadcast.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.util.MyLinkConverter;

public final class BroadcastCameraScreen_Module_LinkifyCallbackFactory implements Factory<MyLinkConverter.Callback> {
  private final BroadcastCameraScreen.Module module;

  private final Provider<BroadcastCameraScreen.Presenter> presenterProvider;

  public BroadcastCameraScreen_Module_LinkifyCallbackFactory(BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MyLinkConverter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static MyLinkConverter.Callback provideInstance(BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    // The presenter is fetched before the module is consulted, so a failing presenter provider
    // stops the call before linkifyCallback runs.
    return proxyLinkifyCallback(module, presenterProvider.get());
  }

  public static BroadcastCameraScreen_Module_LinkifyCallbackFactory create(BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    return new BroadcastCameraScreen_Module_LinkifyCallbackFactory(module, presenterProvider);
  }

  public static MyLinkConverter.Callback proxyLinkifyCallback(BroadcastCameraScreen.Module instance,
      BroadcastCameraScreen.Presenter presenter) {
    // A null from linkifyCallback becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.linkifyCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
