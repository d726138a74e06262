/*
 * Builds GoToScreenByUrlHelper objects for Dagger from four providers: an Activity, an
 * EndpointManager, a UrlHandler and a UriHelper. get() forwards the stored providers to
 * provideInstance, which calls each provider once and passes the results to the constructor in
 * that fixed order. create wraps providers into a reusable factory, while newGoToScreenByUrlHelper
 * skips providers and takes ready values.
 */
package me.stream.screen.common;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.site.EndpointManager;
import me.stream.util.UriHelper;
import me.stream.util.UrlHandler;

public final class GoToScreenByUrlHelper_Factory implements Factory<GoToScreenByUrlHelper> {
  /**
   * Providers are stored rather than their values, so each get() asks them again. Whether that
   * yields a fresh object or a shared one depends on the bindings that supply them.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  private final Provider<UriHelper> uriHelperProvider;

  public GoToScreenByUrlHelper_Factory(Provider<Activity> activityProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<UriHelper> uriHelperProvider) {
    this.activityProvider = activityProvider;
    this.endpointManagerProvider = endpointManagerProvider;
    this.urlHandlerProvider = urlHandlerProvider;
    this.uriHelperProvider = uriHelperProvider;
  }

  @Override
  public GoToScreenByUrlHelper get() {
    return provideInstance(
        activityProvider, endpointManagerProvider, urlHandlerProvider, uriHelperProvider);
  }

  public static GoToScreenByUrlHelper provideInstance(
      Provider<Activity> activityProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<UriHelper> uriHelperProvider) {
    // The four get() calls run left to right, so the Activity provider is asked first. A provider
    // that throws stops construction before any helper exists.
    return new GoToScreenByUrlHelper(activityProvider.get(),
        endpointManagerProvider.get(),
        urlHandlerProvider.get(),
        uriHelperProvider.get());
  }

  public static GoToScreenByUrlHelper_Factory create(Provider<Activity> activityProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<UriHelper> uriHelperProvider) {
    return new GoToScreenByUrlHelper_Factory(
        activityProvider, endpointManagerProvider, urlHandlerProvider, uriHelperProvider);
  }

  public static GoToScreenByUrlHelper newGoToScreenByUrlHelper(
      Activity activity,
      EndpointManager endpointManager,
      UrlHandler urlHandler,
      UriHelper uriHelper) {
    return new GoToScreenByUrlHelper(activity, endpointManager, urlHandler, uriHelper);
  }
}
