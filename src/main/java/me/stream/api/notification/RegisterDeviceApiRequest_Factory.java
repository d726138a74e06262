/*
 * Dagger factory for RegisterDeviceApiRequest that holds providers for the Retrofit instance and
 * RxHelper. get delegates to provideInstance, which reads both providers each time and so returns
 * a new request object per call. create only stores the providers, and newRegisterDeviceApiRequest
 * takes already resolved values.
 */
package me.stream.api.notification;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class RegisterDeviceApiRequest_Factory implements Factory<RegisterDeviceApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public RegisterDeviceApiRequest_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public RegisterDeviceApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static RegisterDeviceApiRequest provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // Providers are read in constructor argument order, Retrofit first and then RxHelper.
    return new RegisterDeviceApiRequest(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static RegisterDeviceApiRequest_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new RegisterDeviceApiRequest_Factory(retrofitProvider, rxHelperProvider);
  }

  public static RegisterDeviceApiRequest newRegisterDeviceApiRequest(Retrofit retrofit,
      RxHelper rxHelper) {
    return new RegisterDeviceApiRequest(retrofit, rxHelper);
  }
}
