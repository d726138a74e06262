/*
 * Builds the SubAndGiftModalPresenter.Callback for the broadcast camera screen from its Presenter.
 * get() sends the module and the presenter provider to provideInstance, which resolves the
 * presenter and calls proxySubAndGiftModalCallback. The module's subAndGiftModalCallback then
 * constructs the callback, and a null return is turned into an exception.
 */
package me.stream.screen.broadcast.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.screen.common.subandgift.SubAndGiftModalPresenter;

public final class BroadcastCameraScreen_Module_SubAndGiftModalCallbackFactory implements Factory<SubAndGiftModalPresenter.Callback> {
  private final BroadcastCameraScreen.Module module;

  /**
   * This provider is read once per get() call. Whether it returns the same presenter each time
   * depends on how the provider was scoped.
   */
  private final Provider<BroadcastCameraScreen.Presenter> presenterProvider;

  public BroadcastCameraScreen_Module_SubAndGiftModalCallbackFactory(
      BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SubAndGiftModalPresenter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static SubAndGiftModalPresenter.Callback provideInstance(BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    return proxySubAndGiftModalCallback(module, presenterProvider.get());
  }

  public static BroadcastCameraScreen_Module_SubAndGiftModalCallbackFactory create(BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    return new BroadcastCameraScreen_Module_SubAndGiftModalCallbackFactory(module, presenterProvider);
  }

  /**
   * Public and static so that callers holding a presenter can reach the module method without a
   * factory instance.
   */
  public static SubAndGiftModalPresenter.Callback proxySubAndGiftModalCallback(BroadcastCameraScreen.Module instance,
      BroadcastCameraScreen.Presenter presenter) {
    return Preconditions.checkNotNull(instance.subAndGiftModalCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
