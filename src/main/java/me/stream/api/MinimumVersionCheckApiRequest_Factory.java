/*
 * Dagger factory for MinimumVersionCheckApiRequest. get and the static provideInstance pull a
 * Retrofit from the provider and build a new request object on every call. create wraps a provider
 * in a factory, and newMinimumVersionCheckApiRequest builds from a Retrofit already in hand.
 */
package me.stream.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MinimumVersionCheckApiRequest_Factory implements Factory<MinimumVersionCheckApiRequest> {
  /**
   * Resolved lazily at each get, not when the factory is constructed.
   */
  private final Provider<Retrofit> retrofitProvider;

  public MinimumVersionCheckApiRequest_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MinimumVersionCheckApiRequest get() {
    return provideInstance(retrofitProvider);
  }

  public static MinimumVersionCheckApiRequest provideInstance(Provider<Retrofit> retrofitProvider) {
    return new MinimumVersionCheckApiRequest(retrofitProvider.get());
  }

  public static MinimumVersionCheckApiRequest_Factory create(
      Provider<Retrofit> retrofitProvider) {
    return new MinimumVersionCheckApiRequest_Factory(retrofitProvider);
  }

  public static MinimumVersionCheckApiRequest newMinimumVersionCheckApiRequest(Retrofit retrofit) {
    return new MinimumVersionCheckApiRequest(retrofit);
  }
}
