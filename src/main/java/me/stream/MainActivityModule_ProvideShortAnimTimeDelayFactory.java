/*
 * Dagger factory for ShortAnimTimeDelay. get() resolves a Context from contextProvider and passes
 * it to MainActivityModule.provideShortAnimTimeDelay, which reads the platform short and long
 * animation durations from that Context's resources. The module method is @MainScope, yet this
 * class keeps no instance, so each get() builds a new delay object.
 */
package me.stream;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.util.ShortAnimTimeDelay;

public final class MainActivityModule_ProvideShortAnimTimeDelayFactory implements Factory<ShortAnimTimeDelay> {
  private final MainActivityModule module;

  private final Provider<Context> contextProvider;

  public MainActivityModule_ProvideShortAnimTimeDelayFactory(MainActivityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShortAnimTimeDelay get() {
    return provideInstance(module, contextProvider);
  }

  public static ShortAnimTimeDelay provideInstance(MainActivityModule module,
      Provider<Context> contextProvider) {
    // The Context is looked up on each call; the resource reads then happen inside the module
    // method.
    return proxyProvideShortAnimTimeDelay(module, contextProvider.get());
  }

  public static MainActivityModule_ProvideShortAnimTimeDelayFactory create(MainActivityModule module,
      Provider<Context> contextProvider) {
    return new MainActivityModule_ProvideShortAnimTimeDelayFactory(module, contextProvider);
  }

  public static ShortAnimTimeDelay proxyProvideShortAnimTimeDelay(MainActivityModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideShortAnimTimeDelay(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
