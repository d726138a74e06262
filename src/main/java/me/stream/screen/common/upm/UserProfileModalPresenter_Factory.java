/*
 * Creates UserProfileModalPresenter objects from seven providers: FollowManager, StreamMonitor,
 * UrlHandler, ErrorReporter, Callback, RoleInfoApiRequest and ShortAnimTimeDelay. get() forwards
 * them to provideInstance, which calls get() on each in that order and passes the seven results
 * positionally to the constructor. create builds the factory from providers, and
 * newUserProfileModalPresenter builds a presenter from values already in hand.
 */
package me.stream.screen.common.upm;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.chat.role.RoleInfoApiRequest;
import me.stream.data.profile.FollowManager;
import me.stream.data.search.StreamMonitor;
import me.stream.log.ErrorReporter;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UrlHandler;

public final class UserProfileModalPresenter_Factory implements Factory<UserProfileModalPresenter> {
  private final Provider<FollowManager> followManagerProvider;

  private final Provider<StreamMonitor> streamMonitorProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  /**
   * The callback is the fifth constructor argument here, whereas TrollModalPresenter takes it
   * second, so the two factories' argument lists are not interchangeable.
   */
  private final Provider<UserProfileModalPresenter.Callback> callbackProvider;

  private final Provider<RoleInfoApiRequest> roleInfoApiRequestProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  public UserProfileModalPresenter_Factory(Provider<FollowManager> followManagerProvider,
      Provider<StreamMonitor> streamMonitorProvider, Provider<UrlHandler> urlHandlerProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<UserProfileModalPresenter.Callback> callbackProvider,
      Provider<RoleInfoApiRequest> roleInfoApiRequestProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    this.followManagerProvider = followManagerProvider;
    this.streamMonitorProvider = streamMonitorProvider;
    this.urlHandlerProvider = urlHandlerProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.callbackProvider = callbackProvider;
    this.roleInfoApiRequestProvider = roleInfoApiRequestProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
  }

  @Override
  public UserProfileModalPresenter get() {
    // Each get() builds a fresh presenter; nothing is cached between calls.
    return provideInstance(followManagerProvider, streamMonitorProvider, urlHandlerProvider, errorReporterProvider, callbackProvider, roleInfoApiRequestProvider, shortAnimTimeDelayProvider);
  }

  public static UserProfileModalPresenter provideInstance(
      Provider<FollowManager> followManagerProvider,
      Provider<StreamMonitor> streamMonitorProvider, Provider<UrlHandler> urlHandlerProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<UserProfileModalPresenter.Callback> callbackProvider,
      Provider<RoleInfoApiRequest> roleInfoApiRequestProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    // Providers are queried left to right; if one throws, the later ones are never asked and no
    // presenter is built. All seven types differ, so a reordered argument list fails to compile
    // rather than mixing up dependencies.
    return new UserProfileModalPresenter(followManagerProvider.get(), streamMonitorProvider.get(), urlHandlerProvider.get(), errorReporterProvider.get(), callbackProvider.get(), roleInfoApiRequestProvider.get(), shortAnimTimeDelayProvider.get());
  }

  public static UserProfileModalPresenter_Factory create(
      Provider<FollowManager> followManagerProvider,
      Provider<StreamMonitor> streamMonitorProvider, Provider<UrlHandler> urlHandlerProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<UserProfileModalPresenter.Callback> callbackProvider,
      Provider<RoleInfoApiRequest> roleInfoApiRequestProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    return new UserProfileModalPresenter_Factory(followManagerProvider, streamMonitorProvider, urlHandlerProvider, errorReporterProvider, callbackProvider, roleInfoApiRequestProvider, shortAnimTimeDelayProvider);
  }

  /**
   * The same constructor call without providers, for callers that already hold all seven
   * dependencies.
   */
  public static UserProfileModalPresenter newUserProfileModalPresenter(FollowManager followManager,
      StreamMonitor streamMonitor, UrlHandler urlHandler, ErrorReporter errorReporter,
      UserProfileModalPresenter.Callback callback, RoleInfoApiRequest roleInfoApiRequest,
      ShortAnimTimeDelay shortAnimTimeDelay) {
    return new UserProfileModalPresenter(followManager, streamMonitor, urlHandler, errorReporter, callback, roleInfoApiRequest, shortAnimTimeDelay);
  }
}
