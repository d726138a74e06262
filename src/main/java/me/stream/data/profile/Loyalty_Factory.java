/*
 * Produces Loyalty objects wired with a Retrofit and an RxHelper. get() forwards both stored
 * providers to provideInstance, which resolves each once per call and constructs a new Loyalty, so
 * this class never hands out a shared result. create() stores providers without resolving them,
 * and newLoyalty builds from ready values.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Loyalty_Factory implements Factory<Loyalty> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Loyalty_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public Loyalty get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static Loyalty provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // Retrofit is fetched before RxHelper, following argument order.
    return new Loyalty(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static Loyalty_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new Loyalty_Factory(retrofitProvider, rxHelperProvider);
  }

  public static Loyalty newLoyalty(Retrofit retrofit, RxHelper rxHelper) {
    return new Loyalty(retrofit, rxHelper);
  }
}
