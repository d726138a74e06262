/*
 * Dagger factory that builds a StaticTextContent from a Retrofit and an RxHelper. An instance
 * holds the two providers, and get() reads both on every call, so each call yields a new
 * StaticTextContent. create wraps providers for the graph, while newStaticTextContent takes values
 * that are already resolved.
 */
package me.stream.data.site;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class StaticTextContent_Factory implements Factory<StaticTextContent> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public StaticTextContent_Factory(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public StaticTextContent get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static StaticTextContent provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Reads the providers in argument order, Retrofit first and then RxHelper, and passes the
    // results straight to the constructor without null checks.
    return new StaticTextContent(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static StaticTextContent_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new StaticTextContent_Factory(retrofitProvider, rxHelperProvider);
  }

  public static StaticTextContent newStaticTextContent(Retrofit retrofit, RxHelper rxHelper) {
    return new StaticTextContent(retrofit, rxHelper);
  }
}
