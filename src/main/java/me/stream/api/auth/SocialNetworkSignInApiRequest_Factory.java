/*
 * Dagger factory for SocialNetworkSignInApiRequest, which needs a Retrofit, an EndpointManager, a
 * Gson and an RxHelper. The constructor keeps four providers without calling them. get hands them
 * to the static provideInstance, which resolves each and constructs a new request object on every
 * call. create is the static entry point that returns a factory, while
 * newSocialNetworkSignInApiRequest builds a request from values already resolved.
 */
package me.stream.api.auth;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.site.EndpointManager;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class SocialNetworkSignInApiRequest_Factory implements Factory<SocialNetworkSignInApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RxHelper> rxHelperProvider;

  /**
   * Only stores references; nothing is resolved until get is called.
   */
  public SocialNetworkSignInApiRequest_Factory(Provider<Retrofit> retrofitProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.endpointManagerProvider = endpointManagerProvider;
    this.gsonProvider = gsonProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public SocialNetworkSignInApiRequest get() {
    return provideInstance(retrofitProvider, endpointManagerProvider, gsonProvider, rxHelperProvider);
  }

  public static SocialNetworkSignInApiRequest provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Providers are read in the order Retrofit, EndpointManager, Gson, RxHelper, matching the
    // constructor's parameter order.
    return new SocialNetworkSignInApiRequest(retrofitProvider.get(), endpointManagerProvider.get(), gsonProvider.get(), rxHelperProvider.get());
  }

  public static SocialNetworkSignInApiRequest_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<EndpointManager> endpointManagerProvider,
      Provider<Gson> gsonProvider, Provider<RxHelper> rxHelperProvider) {
    return new SocialNetworkSignInApiRequest_Factory(retrofitProvider, endpointManagerProvider, gsonProvider, rxHelperProvider);
  }

  /**
   * Bypasses Dagger lookup: the caller supplies every dependency directly.
   */
  public static SocialNetworkSignInApiRequest newSocialNetworkSignInApiRequest(Retrofit retrofit,
      EndpointManager endpointManager, Gson gson, RxHelper rxHelper) {
    return new SocialNetworkSignInApiRequest(retrofit, endpointManager, gson, rxHelper);
  }
}
