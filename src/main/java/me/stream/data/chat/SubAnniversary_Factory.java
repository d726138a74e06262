/*
 * Dagger factory for SubAnniversary that holds providers for its Retrofit and RxHelper
 * dependencies. Each get call asks both providers for a value and builds a new SubAnniversary. The
 * static create and newSubAnniversary methods give provider-based and direct ways to build one.
 */
package me.stream.data.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class SubAnniversary_Factory implements Factory<SubAnniversary> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public SubAnniversary_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public SubAnniversary get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static SubAnniversary provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // Both dependencies are fetched anew on each call, so caching or reuse depends only on the
    // providers.
    return new SubAnniversary(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static SubAnniversary_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new SubAnniversary_Factory(retrofitProvider, rxHelperProvider);
  }

  public static SubAnniversary newSubAnniversary(Retrofit retrofit, RxHelper rxHelper) {
    return new SubAnniversary(retrofit, rxHelper);
  }
}
