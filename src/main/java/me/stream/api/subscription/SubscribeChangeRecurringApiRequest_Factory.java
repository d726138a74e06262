/*
 * Dagger Factory that builds SubscribeChangeRecurringApiRequest from providers for Retrofit,
 * EndpointManager and RxHelper. create only stores the providers. Each get call resolves all three
 * and constructs a new instance, and newSubscribeChangeRecurringApiRequest does the same from
 * values already in hand.
 */
package me.stream.api.subscription;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.site.EndpointManager;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class SubscribeChangeRecurringApiRequest_Factory implements Factory<SubscribeChangeRecurringApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public SubscribeChangeRecurringApiRequest_Factory(Provider<Retrofit> retrofitProvider,
      Provider<EndpointManager> endpointManagerProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.endpointManagerProvider = endpointManagerProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public SubscribeChangeRecurringApiRequest get() {
    // Nothing is cached here: two get calls give two distinct request objects, though the
    // providers may hand back shared dependencies.
    return provideInstance(retrofitProvider, endpointManagerProvider, rxHelperProvider);
  }

  public static SubscribeChangeRecurringApiRequest provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<EndpointManager> endpointManagerProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Providers are resolved in constructor argument order: Retrofit, then EndpointManager, then
    // RxHelper.
    return new SubscribeChangeRecurringApiRequest(retrofitProvider.get(), endpointManagerProvider.get(), rxHelperProvider.get());
  }

  public static SubscribeChangeRecurringApiRequest_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<EndpointManager> endpointManagerProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new SubscribeChangeRecurringApiRequest_Factory(retrofitProvider, endpointManagerProvider, rxHelperProvider);
  }

  public static SubscribeChangeRecurringApiRequest newSubscribeChangeRecurringApiRequest(
      Retrofit retrofit, EndpointManager endpointManager, RxHelper rxHelper) {
    return new SubscribeChangeRecurringApiRequest(retrofit, endpointManager, rxHelper);
  }
}
