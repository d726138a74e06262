/*
 * Dagger factory for OpenUrlImpl that holds providers for the Activity, UrlHandler and
 * EndpointManager. get hands the stored providers to provideInstance, which draws one value from
 * each and calls the constructor. create wraps providers in a new factory, and newOpenUrlImpl
 * builds from values already in hand.
 */
package me.stream.util;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.site.EndpointManager;

public final class OpenUrlImpl_Factory implements Factory<OpenUrlImpl> {
  private final Provider<Activity> activityProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  public OpenUrlImpl_Factory(Provider<Activity> activityProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<EndpointManager> endpointManagerProvider) {
    this.activityProvider = activityProvider;
    this.urlHandlerProvider = urlHandlerProvider;
    this.endpointManagerProvider = endpointManagerProvider;
  }

  @Override
  public OpenUrlImpl get() {
    return provideInstance(activityProvider, urlHandlerProvider, endpointManagerProvider);
  }

  public static OpenUrlImpl provideInstance(Provider<Activity> activityProvider,
      Provider<UrlHandler> urlHandlerProvider, Provider<EndpointManager> endpointManagerProvider) {
    // All three providers are read on each call, so whether instances repeat depends on the
    // providers.
    return new OpenUrlImpl(activityProvider.get(), urlHandlerProvider.get(), endpointManagerProvider.get());
  }

  public static OpenUrlImpl_Factory create(Provider<Activity> activityProvider,
      Provider<UrlHandler> urlHandlerProvider, Provider<EndpointManager> endpointManagerProvider) {
    return new OpenUrlImpl_Factory(activityProvider, urlHandlerProvider, endpointManagerProvider);
  }

  public static OpenUrlImpl newOpenUrlImpl(Activity context, UrlHandler urlHandler,
      EndpointManager endpointManager) {
    return new OpenUrlImpl(context, urlHandler, endpointManager);
  }
}
