/*
 * Dagger factory for NativeSignInApiRequest, built from a Retrofit, an OAuthHelper and an
 * RxHelper. The constructor only keeps the three providers; get routes through provideInstance,
 * which resolves each provider and constructs a new request on every call. create returns a
 * factory over given providers, and newNativeSignInApiRequest skips providers entirely.
 */
package me.stream.api.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.site.OAuthHelper;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class NativeSignInApiRequest_Factory implements Factory<NativeSignInApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<OAuthHelper> oAuthHelperProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public NativeSignInApiRequest_Factory(Provider<Retrofit> retrofitProvider,
      Provider<OAuthHelper> oAuthHelperProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.oAuthHelperProvider = oAuthHelperProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public NativeSignInApiRequest get() {
    return provideInstance(retrofitProvider, oAuthHelperProvider, rxHelperProvider);
  }

  public static NativeSignInApiRequest provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<OAuthHelper> oAuthHelperProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Resolution order is Retrofit, OAuthHelper, RxHelper, matching the constructor's parameter
    // order.
    return new NativeSignInApiRequest(retrofitProvider.get(), oAuthHelperProvider.get(), rxHelperProvider.get());
  }

  public static NativeSignInApiRequest_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<OAuthHelper> oAuthHelperProvider, Provider<RxHelper> rxHelperProvider) {
    return new NativeSignInApiRequest_Factory(retrofitProvider, oAuthHelperProvider, rxHelperProvider);
  }

  /**
   * Useful where the three dependencies already exist, for example when wiring by hand.
   */
  public static NativeSignInApiRequest newNativeSignInApiRequest(Retrofit retrofit,
      OAuthHelper oAuthHelper, RxHelper rxHelper) {
    return new NativeSignInApiRequest(retrofit, oAuthHelper, rxHelper);
  }
}
