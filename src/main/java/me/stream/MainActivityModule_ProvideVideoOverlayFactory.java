/*
 * Turns a VideoOverlayImpl from implProvider into the VideoOverlay binding by routing it through
 * the module's provideVideoOverlay. The static helpers let the same call run with or without a
 * factory instance.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.player.VideoOverlay;
import me.stream.player.VideoOverlayImpl;

public final class MainActivityModule_ProvideVideoOverlayFactory implements
    Factory<VideoOverlay> {
  private final MainActivityModule module;

  private final Provider<VideoOverlayImpl> implProvider;

  public MainActivityModule_ProvideVideoOverlayFactory(MainActivityModule module,
      Provider<VideoOverlayImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public VideoOverlay get() {
    return provideInstance(module, implProvider);
  }

  /**
   * Resolves implProvider on every call, so whether callers share one overlay depends only on the
   * provider passed in.
   */
  public static VideoOverlay provideInstance(MainActivityModule module,
      Provider<VideoOverlayImpl> implProvider) {
    return proxyProvideVideoOverlay(module, implProvider.get());
  }

  public static MainActivityModule_ProvideVideoOverlayFactory create(
      MainActivityModule module, Provider<VideoOverlayImpl> implProvider) {
    return new MainActivityModule_ProvideVideoOverlayFactory(module, implProvider);
  }

  /**
   * A null from the module method is turned into an exception here instead of reaching the
   * injected field.
   */
  public static VideoOverlay proxyProvideVideoOverlay(MainActivityModule instance,
      VideoOverlayImpl impl) {
    return Preconditions.checkNotNull(instance.provideVideoOverlay(impl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
