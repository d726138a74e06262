/*
 * Produces EmoticonResetFactory objects, each wired with a Retrofit and an RxHelper. The factory
 * keeps both providers and defers resolving them until get(), which calls provideInstance. That
 * static method asks each provider once and builds a new instance, so repeated get() calls never
 * share a result. create() is the provider-based entry point and newEmoticonResetFactory the
 * direct one.
 */
package me.stream.data.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class EmoticonResetFactory_Factory implements Factory<EmoticonResetFactory> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public EmoticonResetFactory_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public EmoticonResetFactory get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static EmoticonResetFactory provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new EmoticonResetFactory(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static EmoticonResetFactory_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // Only stores the providers; no dependency is resolved yet.
    return new EmoticonResetFactory_Factory(retrofitProvider, rxHelperProvider);
  }

  public static EmoticonResetFactory newEmoticonResetFactory(
      Retrofit retrofit, RxHelper rxHelper) {
    return new EmoticonResetFactory(retrofit, rxHelper);
  }
}
