/*
 * Dagger factory that builds Contests from a Retrofit and an RxHelper provider. Each get call
 * pulls fresh values from both and constructs a new Contests, while create and newContests offer
 * provider-based and direct construction.
 */
package me.stream.data.contest;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Contests_Factory implements Factory<Contests> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Contests_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public Contests get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static Contests provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // Retrofit is resolved before RxHelper, matching the constructor's parameter order.
    return new Contests(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static Contests_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new Contests_Factory(retrofitProvider, rxHelperProvider);
  }

  public static Contests newContests(Retrofit retrofit, RxHelper rxHelper) {
    return new Contests(retrofit, rxHelper);
  }
}
