/*
 * Builds JoinApiRequest objects for Dagger from five providers: an OAuthHelper, a Retrofit, an
 * RxHelper, a Gson and a Session. The constructor only stores the providers, and nothing is
 * resolved there. get() forwards them to provideInstance, which asks each provider for its value
 * and constructs a fresh JoinApiRequest. create() is the entry point for wiring the factory, while
 * newJoinApiRequest() skips providers and takes values already in hand.
 */
package me.stream.data.profile.internal;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.Session;
import me.stream.data.site.OAuthHelper;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class JoinApiRequest_Factory implements Factory<JoinApiRequest> {
  private final Provider<OAuthHelper> oAuthHelperProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Session> sessionProvider;

  public JoinApiRequest_Factory(
      Provider<OAuthHelper> oAuthHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<Gson> gsonProvider,
      Provider<Session> sessionProvider) {
    this.oAuthHelperProvider = oAuthHelperProvider;
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.gsonProvider = gsonProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public JoinApiRequest get() {
    // Each call yields a new JoinApiRequest because this factory keeps no cache, so any sharing of
    // dependencies comes only from how the providers themselves were bound.
    return provideInstance(
        oAuthHelperProvider, retrofitProvider, rxHelperProvider, gsonProvider, sessionProvider);
  }

  public static JoinApiRequest provideInstance(
      Provider<OAuthHelper> oAuthHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<Gson> gsonProvider,
      Provider<Session> sessionProvider) {
    // Java evaluates these arguments left to right, so the providers are asked in the order
    // OAuthHelper, Retrofit, RxHelper, Gson, Session. If one throws, the later ones are never
    // asked and no instance is built.
    return new JoinApiRequest(
        oAuthHelperProvider.get(),
        retrofitProvider.get(),
        rxHelperProvider.get(),
        gsonProvider.get(),
        sessionProvider.get());
  }

  public static JoinApiRequest_Factory create(
      Provider<OAuthHelper> oAuthHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<Gson> gsonProvider,
      Provider<Session> sessionProvider) {
    return new JoinApiRequest_Factory(
        oAuthHelperProvider,
        retrofitProvider,
        rxHelperProvider,
        gsonProvider,
        sessionProvider);
  }

  public static JoinApiRequest newJoinApiRequest(
      OAuthHelper oAuthHelper,
      Retrofit retrofit,
      RxHelper rxHelper,
      Gson gson,
      Session session) {
    return new JoinApiRequest(oAuthHelper, retrofit, rxHelper, gson, session);
  }
}
