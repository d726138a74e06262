/*
 * Dagger factory that builds a ModerateStreamApiRequest from a Retrofit and an RxHelper. The two
 * providers are stored when the factory is built, and every get call pulls a value from each and
 * passes them to the constructor. Whether the result shares instances with other objects depends
 * on how those providers are scoped.
 */
package me.stream.data.admin;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class ModerateStreamApiRequest_Factory implements Factory<ModerateStreamApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public ModerateStreamApiRequest_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public ModerateStreamApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static ModerateStreamApiRequest provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // Retrofit is resolved before RxHelper, the same order as the constructor's parameters.
    return new ModerateStreamApiRequest(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static ModerateStreamApiRequest_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new ModerateStreamApiRequest_Factory(retrofitProvider, rxHelperProvider);
  }

  /**
   * Skips the providers and builds the object from values the caller already holds.
   */
  public static ModerateStreamApiRequest newModerateStreamApiRequest(
      Retrofit retrofit, RxHelper rxHelper) {
    return new ModerateStreamApiRequest(retrofit, rxHelper);
  }
}
