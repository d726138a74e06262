/*
 * Dagger factory for SeerLongPollRequest that holds providers for the EndpointManager, the Session
 * and the user agent string. get delegates to provideInstance, which resolves all three providers
 * on each call. Every get therefore builds a new request object with its own OkHttpClient and its
 * own stored Call, so cancel on one instance does not reach a poll started by another.
 */
package me.stream.api.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.Session;
import me.stream.data.site.EndpointManager;

public final class SeerLongPollRequest_Factory implements Factory<SeerLongPollRequest> {
  private final Provider<EndpointManager> endpointManagerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<String> userAgentProvider;

  public SeerLongPollRequest_Factory(
      Provider<EndpointManager> endpointManagerProvider,
      Provider<Session> sessionProvider,
      Provider<String> userAgentProvider) {
    this.endpointManagerProvider = endpointManagerProvider;
    this.sessionProvider = sessionProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public SeerLongPollRequest get() {
    return provideInstance(endpointManagerProvider, sessionProvider, userAgentProvider);
  }

  public static SeerLongPollRequest provideInstance(
      Provider<EndpointManager> endpointManagerProvider,
      Provider<Session> sessionProvider,
      Provider<String> userAgentProvider) {
    return new SeerLongPollRequest(
        endpointManagerProvider.get(), sessionProvider.get(), userAgentProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static SeerLongPollRequest_Factory create(
      Provider<EndpointManager> endpointManagerProvider,
      Provider<Session> sessionProvider,
      Provider<String> userAgentProvider) {
    return new SeerLongPollRequest_Factory(
        endpointManagerProvider, sessionProvider, userAgentProvider);
  }

  /**
   * Builds directly from resolved values; the user agent is the string injected under the
   * userAgent name.
   */
  public static SeerLongPollRequest newSeerLongPollRequest(EndpointManager endpointManager,
      Session session, String userAgent) {
    return new SeerLongPollRequest(endpointManager, session, userAgent);
  }
}
