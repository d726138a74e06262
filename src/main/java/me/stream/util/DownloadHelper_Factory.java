/*
 * Dagger factory that builds DownloadHelper objects from four providers: a FragmentActivity, a
 * Session, an EndpointManager and a user-agent String. get forwards the stored providers to the
 * static provideInstance, which reads one value from each in constructor order and passes them to
 * the DownloadHelper constructor. create only wraps providers in a new factory, while
 * newDownloadHelper skips providers and takes ready values.
 */
package me.stream.util;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.Session;
import me.stream.data.site.EndpointManager;

public final class DownloadHelper_Factory implements Factory<DownloadHelper> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  /**
   * Supplies the plain string passed as the fourth constructor argument.
   */
  private final Provider<String> userAgentProvider;

  public DownloadHelper_Factory(Provider<FragmentActivity> activityProvider,
      Provider<Session> sessionProvider, Provider<EndpointManager> endpointManagerProvider,
      Provider<String> userAgentProvider) {
    this.activityProvider = activityProvider;
    this.sessionProvider = sessionProvider;
    this.endpointManagerProvider = endpointManagerProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public DownloadHelper get() {
    return provideInstance(activityProvider, sessionProvider, endpointManagerProvider, userAgentProvider);
  }

  public static DownloadHelper provideInstance(Provider<FragmentActivity> activityProvider,
      Provider<Session> sessionProvider, Provider<EndpointManager> endpointManagerProvider,
      Provider<String> userAgentProvider) {
    // All four providers are read again on every call; the factory itself keeps no built instance.
    return new DownloadHelper(activityProvider.get(), sessionProvider.get(), endpointManagerProvider.get(), userAgentProvider.get());
  }

  public static DownloadHelper_Factory create(Provider<FragmentActivity> activityProvider,
      Provider<Session> sessionProvider, Provider<EndpointManager> endpointManagerProvider,
      Provider<String> userAgentProvider) {
    return new DownloadHelper_Factory(activityProvider, sessionProvider, endpointManagerProvider, userAgentProvider);
  }

  public static DownloadHelper newDownloadHelper(FragmentActivity activity, Session session,
      EndpointManager endpointManager, String userAgent) {
    return new DownloadHelper(activity, session, endpointManager, userAgent);
  }
}
