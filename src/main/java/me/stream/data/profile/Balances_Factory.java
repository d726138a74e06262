/*
 * Produces Balances objects from a Retrofit and an RxHelper. get() delegates to provideInstance,
 * which reads both providers and calls the constructor, so every request yields a separate
 * Balances. create() wraps providers without resolving them, and newBalances constructs from
 * values supplied by the caller.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Balances_Factory implements Factory<Balances> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Balances_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public Balances get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static Balances provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // Retrofit is resolved before RxHelper, following argument order.
    return new Balances(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static Balances_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new Balances_Factory(retrofitProvider, rxHelperProvider);
  }

  public static Balances newBalances(Retrofit retrofit, RxHelper rxHelper) {
    return new Balances(retrofit, rxHelper);
  }
}
