/*
 * Supplies ManifestsApiRequest objects. Each get() call resolves a Retrofit and an RxHelper from
 * the stored providers through provideInstance(). create() wraps the providers in a factory, and
 * newManifestsApiRequest() builds the request from objects already in hand.
 */
package me.stream.chat.message.internal.manifest;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class ManifestsApiRequest_Factory implements Factory<ManifestsApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public ManifestsApiRequest_Factory(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public ManifestsApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static ManifestsApiRequest provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // No instance is retained, so every get() builds a new request. Whatever each provider returns
    // at that moment is passed in.
    return new ManifestsApiRequest(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static ManifestsApiRequest_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new ManifestsApiRequest_Factory(retrofitProvider, rxHelperProvider);
  }

  public static ManifestsApiRequest newManifestsApiRequest(Retrofit retrofit, RxHelper rxHelper) {
    return new ManifestsApiRequest(retrofit, rxHelper);
  }
}
