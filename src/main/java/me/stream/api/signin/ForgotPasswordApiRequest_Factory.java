/*
 * Dagger factory for ForgotPasswordApiRequest that holds providers for Retrofit and RxHelper. get
 * delegates to provideInstance, which resolves both providers on every call and builds a new
 * request object each time.
 */
package me.stream.api.signin;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class ForgotPasswordApiRequest_Factory implements Factory<ForgotPasswordApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public ForgotPasswordApiRequest_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public ForgotPasswordApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static ForgotPasswordApiRequest provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new ForgotPasswordApiRequest(retrofitProvider.get(), rxHelperProvider.get());
  }

  /**
   * Stores the providers without resolving them; resolution waits until get is called.
   */
  public static ForgotPasswordApiRequest_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new ForgotPasswordApiRequest_Factory(retrofitProvider, rxHelperProvider);
  }

  /**
   * Constructs directly from already resolved values, for callers that hold those values rather
   * than providers.
   */
  public static ForgotPasswordApiRequest newForgotPasswordApiRequest(Retrofit retrofit,
      RxHelper rxHelper) {
    return new ForgotPasswordApiRequest(retrofit, rxHelper);
  }
}
