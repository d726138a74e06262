/*
 * Provides a TrollModalPresenter.Callback that the module's trollModalCallback builds from the
 * broadcast camera Presenter. Each get() call resolves the presenter through provideInstance and
 * forwards it to proxyTrollModalCallback. The module's result is returned only if it is non-null,
 * and nothing is stored between calls.
 */
package me.stream.screen.broadcast.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.screen.common.upm.TrollModalPresenter;

public final class BroadcastCameraScreen_Module_TrollModalCallbackFactory implements Factory<TrollModalPresenter.Callback> {
  private final BroadcastCameraScreen.Module module;

  private final Provider<BroadcastCameraScreen.Presenter> presenterProvider;

  public BroadcastCameraScreen_Module_TrollModalCallbackFactory(
      BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public TrollModalPresenter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static TrollModalPresenter.Callback provideInstance(BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    return proxyTrollModalCallback(module, presenterProvider.get());
  }

  /**
   * Wraps the given module and provider without invoking either, so resolution waits until get()
   * runs.
   */
  public static BroadcastCameraScreen_Module_TrollModalCallbackFactory create(BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    return new BroadcastCameraScreen_Module_TrollModalCallbackFactory(module, presenterProvider);
  }

  public static TrollModalPresenter.Callback proxyTrollModalCallback(BroadcastCameraScreen.Module instance,
      BroadcastCameraScreen.Presenter presenter) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(instance.trollModalCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
