/*
 * Dagger factory for RetrofitHelperImpl, fed by four providers: endpoint manager, session, Gson
 * and a user-agent string. The constructor only stores the providers; get delegates to
 * provideInstance, which resolves all four at that moment and constructs a new helper on every
 * call. create is the static way to obtain a factory, and newRetrofitHelperImpl takes already
 * resolved values.
 */
package me.stream.api;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.Session;
import me.stream.data.site.EndpointManager;

public final class RetrofitHelperImpl_Factory implements Factory<RetrofitHelperImpl> {
  private final Provider<EndpointManager> endpointManagerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * A plain String provider; which string is bound here is decided by the Dagger graph, not by
   * this class.
   */
  private final Provider<String> userAgentProvider;

  /**
   * No provider is called here, so building the factory never triggers creation of its
   * dependencies.
   */
  public RetrofitHelperImpl_Factory(Provider<EndpointManager> endpointManagerProvider,
      Provider<Session> sessionProvider,
      Provider<Gson> gsonProvider,
      Provider<String> userAgentProvider) {
    this.endpointManagerProvider = endpointManagerProvider;
    this.sessionProvider = sessionProvider;
    this.gsonProvider = gsonProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public RetrofitHelperImpl get() {
    return provideInstance(endpointManagerProvider, sessionProvider, gsonProvider, userAgentProvider);
  }

  public static RetrofitHelperImpl provideInstance(Provider<EndpointManager> endpointManagerProvider,
      Provider<Session> sessionProvider,
      Provider<Gson> gsonProvider,
      Provider<String> userAgentProvider) {
    // Providers are resolved left to right in constructor order: endpoint manager, session, Gson,
    // then user agent; the argument order must match the RetrofitHelperImpl constructor.
    return new RetrofitHelperImpl(endpointManagerProvider.get(), sessionProvider.get(), gsonProvider.get(), userAgentProvider.get());
  }

  public static RetrofitHelperImpl_Factory create(
      Provider<EndpointManager> endpointManagerProvider, Provider<Session> sessionProvider,
      Provider<Gson> gsonProvider, Provider<String> userAgentProvider) {
    return new RetrofitHelperImpl_Factory(endpointManagerProvider, sessionProvider, gsonProvider, userAgentProvider);
  }

  public static RetrofitHelperImpl newRetrofitHelperImpl(EndpointManager endpointManager,
      Session session, Gson gson, String userAgent) {
    return new RetrofitHelperImpl(endpointManager, session, gson, userAgent);
  }
}
