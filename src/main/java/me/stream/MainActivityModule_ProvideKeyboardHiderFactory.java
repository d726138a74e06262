/*
 * Dagger factory that maps KeyboardHider to KeyboardHiderImpl. get() asks implProvider for an
 * implementation, then MainActivityModule.provideKeyboardHider returns that same object typed as
 * the interface, adding nothing but the type change. How long the impl lives is up to
 * implProvider, since this class caches nothing.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.util.KeyboardHider;
import me.stream.util.KeyboardHiderImpl;

public final class MainActivityModule_ProvideKeyboardHiderFactory implements Factory<KeyboardHider> {
  private final MainActivityModule module;

  private final Provider<KeyboardHiderImpl> implProvider;

  public MainActivityModule_ProvideKeyboardHiderFactory(MainActivityModule module,
      Provider<KeyboardHiderImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public KeyboardHider get() {
    return provideInstance(module, implProvider);
  }

  public static KeyboardHider provideInstance(MainActivityModule module,
      Provider<KeyboardHiderImpl> implProvider) {
    // The impl is resolved before the module call, so a failure while building it surfaces here
    // rather than inside the module.
    return proxyProvideKeyboardHider(module, implProvider.get());
  }

  public static MainActivityModule_ProvideKeyboardHiderFactory create(MainActivityModule module,
      Provider<KeyboardHiderImpl> implProvider) {
    return new MainActivityModule_ProvideKeyboardHiderFactory(module, implProvider);
  }

  public static KeyboardHider proxyProvideKeyboardHider(MainActivityModule instance,
      KeyboardHiderImpl impl) {
    return Preconditions.checkNotNull(instance.provideKeyboardHider(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
