/*
 * Supplies GetMasterPlaylistRequest instances to Dagger from a Context and a user-agent String,
 * each held behind its own provider. On every get() both providers are read and a new request is
 * built. The static methods let callers build the factory or the request without an existing
 * factory instance.
 */
package me.stream.player2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterPlaylistRequest_Factory implements Factory<GetMasterPlaylistRequest> {
  private final Provider<Context> contextProvider;

  private final Provider<String> userAgentProvider;

  public GetMasterPlaylistRequest_Factory(
      Provider<Context> contextProvider, Provider<String> userAgentProvider) {
    this.contextProvider = contextProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public GetMasterPlaylistRequest get() {
    return provideInstance(contextProvider, userAgentProvider);
  }

  public static GetMasterPlaylistRequest provideInstance(
      Provider<Context> contextProvider, Provider<String> userAgentProvider) {
    // Both providers are read again on each call, Context first and then the user agent, matching
    // the constructor's parameter order.
    return new GetMasterPlaylistRequest(contextProvider.get(), userAgentProvider.get());
  }

  public static GetMasterPlaylistRequest_Factory create(
      Provider<Context> contextProvider, Provider<String> userAgentProvider) {
    return new GetMasterPlaylistRequest_Factory(contextProvider, userAgentProvider);
  }

  public static GetMasterPlaylistRequest newGetMasterPlaylistRequest(
      Context context, String userAgent) {
    // Takes values the caller has already resolved, so neither provider is consulted.
    return new GetMasterPlaylistRequest(context, userAgent);
  }
}
