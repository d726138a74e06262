/*
 * Dagger factory that maps OpenUrl to OpenUrlImpl. Each get() takes the impl from openUrlProvider,
 * and MainActivityModule.provideOpenUrl hands it back unchanged as OpenUrl. provideInstance does
 * the lookup and the static proxy makes the module call, so the proxy also works with an impl that
 * is already built.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.util.OpenUrl;
import me.stream.util.OpenUrlImpl;

public final class MainActivityModule_ProvideOpenUrlFactory implements Factory<OpenUrl> {
  private final MainActivityModule module;

  private final Provider<OpenUrlImpl> openUrlProvider;

  public MainActivityModule_ProvideOpenUrlFactory(MainActivityModule module,
      Provider<OpenUrlImpl> openUrlProvider) {
    this.module = module;
    this.openUrlProvider = openUrlProvider;
  }

  @Override
  public OpenUrl get() {
    return provideInstance(module, openUrlProvider);
  }

  public static OpenUrl provideInstance(MainActivityModule module,
      Provider<OpenUrlImpl> openUrlProvider) {
    return proxyProvideOpenUrl(module, openUrlProvider.get());
  }

  public static MainActivityModule_ProvideOpenUrlFactory create(MainActivityModule module,
      Provider<OpenUrlImpl> openUrlProvider) {
    return new MainActivityModule_ProvideOpenUrlFactory(module, openUrlProvider);
  }

  public static OpenUrl proxyProvideOpenUrl(MainActivityModule instance, OpenUrlImpl impl) {
    // Null can reach this point only if openUrlProvider returned null; it is turned into a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideOpenUrl(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
