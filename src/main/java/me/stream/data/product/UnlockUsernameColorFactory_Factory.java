/*
 * Supplies UnlockUsernameColorFactory objects constructed from a Retrofit and an RxHelper. The
 * factory holds the two providers and, on get(), passes them to provideInstance, which resolves
 * both once per call and returns a newly built instance. create() wraps providers without
 * resolving them, and newUnlockUsernameColorFactory builds directly from values the caller already
 * holds.
 */
package me.stream.data.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class UnlockUsernameColorFactory_Factory implements Factory<UnlockUsernameColorFactory> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public UnlockUsernameColorFactory_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public UnlockUsernameColorFactory get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static UnlockUsernameColorFactory provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // If either provider throws, no instance is built and the exception reaches the caller of
    // get().
    return new UnlockUsernameColorFactory(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static UnlockUsernameColorFactory_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new UnlockUsernameColorFactory_Factory(retrofitProvider, rxHelperProvider);
  }

  public static UnlockUsernameColorFactory newUnlockUsernameColorFactory(
      Retrofit retrofit, RxHelper rxHelper) {
    return new UnlockUsernameColorFactory(retrofit, rxHelper);
  }
}
