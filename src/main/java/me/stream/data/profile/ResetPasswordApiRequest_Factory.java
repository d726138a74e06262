/*
 * Supplies ResetPasswordApiRequest instances for injection. Each get() pulls Retrofit and RxHelper
 * from their providers at that moment and builds a fresh request object. create() wraps the
 * providers, and newResetPasswordApiRequest() builds from ready values.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class ResetPasswordApiRequest_Factory implements Factory<ResetPasswordApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public ResetPasswordApiRequest_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public ResetPasswordApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static ResetPasswordApiRequest provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Every call yields a distinct instance, and the argument order must match the constructor:
    // Retrofit, then RxHelper.
    return new ResetPasswordApiRequest(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static ResetPasswordApiRequest_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new ResetPasswordApiRequest_Factory(retrofitProvider, rxHelperProvider);
  }

  public static ResetPasswordApiRequest newResetPasswordApiRequest(Retrofit retrofit, RxHelper rxHelper) {
    return new ResetPasswordApiRequest(retrofit, rxHelper);
  }
}
