/*
 * Creates FeaturedCarousel objects for Dagger from providers of an EndpointManager, a Retrofit and
 * an RxHelper. The constructor stores the providers untouched, and they are read only inside
 * provideInstance, which get() calls. Every get() therefore yields a new FeaturedCarousel built
 * from the providers' current values. create() wires the factory, while newFeaturedCarousel()
 * constructs one from resolved values.
 */
package me.stream.data.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.site.EndpointManager;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class FeaturedCarousel_Factory implements Factory<FeaturedCarousel> {
  private final Provider<EndpointManager> endpointManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public FeaturedCarousel_Factory(
      Provider<EndpointManager> endpointManagerProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.endpointManagerProvider = endpointManagerProvider;
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public FeaturedCarousel get() {
    return provideInstance(endpointManagerProvider, retrofitProvider, rxHelperProvider);
  }

  public static FeaturedCarousel provideInstance(
      Provider<EndpointManager> endpointManagerProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Providers are asked left to right, starting with EndpointManager. If any of them throws, the
    // later ones are not asked and nothing is built.
    return new FeaturedCarousel(
        endpointManagerProvider.get(), retrofitProvider.get(), rxHelperProvider.get());
  }

  public static FeaturedCarousel_Factory create(
      Provider<EndpointManager> endpointManagerProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new FeaturedCarousel_Factory(
        endpointManagerProvider, retrofitProvider, rxHelperProvider);
  }

  public static FeaturedCarousel newFeaturedCarousel(
      EndpointManager endpointManager, Retrofit retrofit, RxHelper rxHelper) {
    return new FeaturedCarousel(endpointManager, retrofit, rxHelper);
  }
}
