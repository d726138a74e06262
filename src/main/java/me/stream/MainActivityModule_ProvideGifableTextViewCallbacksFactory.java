/*
 * Dagger factory for GifableTextViewCallbacks that delegates to
 * MainActivityModule.provideGifableTextViewCallbacks, which constructs a new instance. get() calls
 * the module method every time, so any single-instance behavior from the @MainScope on that method
 * must come from outside this class.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.view.GifableTextViewCallbacks;

public final class MainActivityModule_ProvideGifableTextViewCallbacksFactory implements Factory<GifableTextViewCallbacks> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideGifableTextViewCallbacksFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public GifableTextViewCallbacks get() {
    return provideInstance(module);
  }

  public static GifableTextViewCallbacks provideInstance(MainActivityModule module) {
    return proxyProvideGifableTextViewCallbacks(module);
  }

  public static MainActivityModule_ProvideGifableTextViewCallbacksFactory create(
      MainActivityModule module) {
    return new MainActivityModule_ProvideGifableTextViewCallbacksFactory(module);
  }

  public static GifableTextViewCallbacks proxyProvideGifableTextViewCallbacks(
      MainActivityModule instance) {
    // With the module constructing a new object, null cannot come back here; the check still
    // enforces the non-@Nullable contract.
    return Preconditions.checkNotNull(instance.provideGifableTextViewCallbacks(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
