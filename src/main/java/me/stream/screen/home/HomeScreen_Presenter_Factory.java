/*
 * Builds HomeScreen.Presenter objects for Dagger from sixteen dependency providers held by a
 * factory instance. The constructor or create stores the providers, get delegates to
 * provideInstance, and provideInstance calls get on each provider once and passes the results to
 * the Presenter constructor in a fixed order. newPresenter is the path for callers that already
 * hold every dependency and want no provider lookups. The factory keeps no state beyond its final
 * provider references, so it can be reused for any number of get calls.
 */
package me.stream.screen.home;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.api.MinimumVersionCheckApiRequest;
import me.stream.broadcast.BroadcastServiceHelper;
import me.stream.broadcast.BroadcastSupported;
import me.stream.chat.message.UsernameColors;
import me.stream.data.cache.CacheWrap;
import me.stream.data.notification.NotificationList;
import me.stream.data.profile.MeManager;
import me.stream.data.profile.Session;
import me.stream.data.search.StreamMonitor;
import me.stream.log.ErrorReporter;
import me.stream.player2.Player2Manager;
import me.stream.screen.common.GoToScreenByUrlHelper;
import me.stream.screen.common.SearchResultItemRouter;
import me.stream.uidata.search.Home;
import me.stream.util.ShortAnimTimeDelay;

/**
 * Holds one Provider per Presenter constructor argument. Adding, removing or reordering a
 * Presenter dependency means changing the field list, the constructor, get, provideInstance,
 * create and newPresenter together, since each passes the sixteen values by position.
 */
public final class HomeScreen_Presenter_Factory implements Factory<HomeScreen.Presenter> {
  /**
   * None of the provider fields is checked for null here; a null provider is only noticed when get
   * runs and dereferences it, which throws NullPointerException.
   */
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;
  private final Provider<MeManager> meManagerProvider;
  private final Provider<NotificationList> notificationListProvider;
  private final Provider<StreamMonitor> streamMonitorProvider;
  private final Provider<Home> homeProvider;
  private final Provider<CacheWrap> cacheWrapProvider;
  private final Provider<SearchResultItemRouter> searchResultItemRouterProvider;
  private final Provider<GoToScreenByUrlHelper> goToScreenByUrlHelperProvider;
  private final Provider<MinimumVersionCheckApiRequest> minimumVersionCheckApiRequestProvider;
  private final Provider<UsernameColors> usernameColorsProvider;
  private final Provider<BroadcastSupported> broadcastSupportedProvider;
  private final Provider<BroadcastServiceHelper> broadcastServiceHelperProvider;
  private final Provider<Player2Manager> player2ManagerProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<ErrorReporter> errorReporterProvider;

  /**
   * Only stores references; no provider is asked for a value until get, so building the factory
   * creates no dependency and cannot fail on a provider that would throw.
   */
  public HomeScreen_Presenter_Factory(Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<MeManager> meManagerProvider,
      Provider<NotificationList> notificationListProvider,
      Provider<StreamMonitor> streamMonitorProvider, Provider<Home> homeProvider,
      Provider<CacheWrap> cacheWrapProvider,
      Provider<SearchResultItemRouter> searchResultItemRouterProvider,
      Provider<GoToScreenByUrlHelper> goToScreenByUrlHelperProvider,
      Provider<MinimumVersionCheckApiRequest> minimumVersionCheckApiRequestProvider,
      Provider<UsernameColors> usernameColorsProvider,
      Provider<BroadcastSupported> broadcastSupportedProvider,
      Provider<BroadcastServiceHelper> broadcastServiceHelperProvider,
      Provider<Player2Manager> player2ManagerProvider, Provider<Session> sessionProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    // Each assignment matches one parameter. A provider passed in the wrong slot would not
    // compile, because all sixteen Provider type arguments differ.
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.meManagerProvider = meManagerProvider;
    this.notificationListProvider = notificationListProvider;
    this.streamMonitorProvider = streamMonitorProvider;
    this.homeProvider = homeProvider;
    this.cacheWrapProvider = cacheWrapProvider;
    this.searchResultItemRouterProvider = searchResultItemRouterProvider;
    this.goToScreenByUrlHelperProvider = goToScreenByUrlHelperProvider;
    this.minimumVersionCheckApiRequestProvider = minimumVersionCheckApiRequestProvider;
    this.usernameColorsProvider = usernameColorsProvider;
    this.broadcastSupportedProvider = broadcastSupportedProvider;
    this.broadcastServiceHelperProvider = broadcastServiceHelperProvider;
    this.player2ManagerProvider = player2ManagerProvider;
    this.sessionProvider = sessionProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public HomeScreen.Presenter get() {
    // Each call builds a new Presenter and asks every provider again, so two calls to get return
    // two distinct Presenter objects; whether they share dependencies depends on what each
    // provider returns.
    return provideInstance(shortAnimTimeDelayProvider, meManagerProvider, notificationListProvider, streamMonitorProvider, homeProvider, cacheWrapProvider, searchResultItemRouterProvider, goToScreenByUrlHelperProvider, minimumVersionCheckApiRequestProvider, usernameColorsProvider, broadcastSupportedProvider, broadcastServiceHelperProvider, player2ManagerProvider, sessionProvider, sharedPreferencesProvider, errorReporterProvider);
  }

  /**
   * Static so that other code can build a Presenter from providers without keeping a factory
   * instance.
   */
  public static HomeScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<MeManager> meManagerProvider,
      Provider<NotificationList> notificationListProvider,
      Provider<StreamMonitor> streamMonitorProvider, Provider<Home> homeProvider,
      Provider<CacheWrap> cacheWrapProvider,
      Provider<SearchResultItemRouter> searchResultItemRouterProvider,
      Provider<GoToScreenByUrlHelper> goToScreenByUrlHelperProvider,
      Provider<MinimumVersionCheckApiRequest> minimumVersionCheckApiRequestProvider,
      Provider<UsernameColors> usernameColorsProvider,
      Provider<BroadcastSupported> broadcastSupportedProvider,
      Provider<BroadcastServiceHelper> broadcastServiceHelperProvider,
      Provider<Player2Manager> player2ManagerProvider, Provider<Session> sessionProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    // Java evaluates the arguments left to right, so providers are asked in order from
    // shortAnimTimeDelayProvider to errorReporterProvider. If, say, the fifth one, homeProvider,
    // throws, the first four have already produced values, the remaining eleven are never called,
    // and no Presenter is returned.
    return new HomeScreen.Presenter(shortAnimTimeDelayProvider.get(), meManagerProvider.get(), notificationListProvider.get(), streamMonitorProvider.get(), homeProvider.get(), cacheWrapProvider.get(), searchResultItemRouterProvider.get(), goToScreenByUrlHelperProvider.get(), minimumVersionCheckApiRequestProvider.get(), usernameColorsProvider.get(), broadcastSupportedProvider.get(), broadcastServiceHelperProvider.get(), player2ManagerProvider.get(), sessionProvider.get(), sharedPreferencesProvider.get(), errorReporterProvider.get());
  }

  /**
   * Returns a new factory on every call, with the same effect as calling the constructor directly;
   * no factory is cached here.
   */
  public static HomeScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<MeManager> meManagerProvider,
      Provider<NotificationList> notificationListProvider,
      Provider<StreamMonitor> streamMonitorProvider, Provider<Home> homeProvider,
      Provider<CacheWrap> cacheWrapProvider,
      Provider<SearchResultItemRouter> searchResultItemRouterProvider,
      Provider<GoToScreenByUrlHelper> goToScreenByUrlHelperProvider,
      Provider<MinimumVersionCheckApiRequest> minimumVersionCheckApiRequestProvider,
      Provider<UsernameColors> usernameColorsProvider,
      Provider<BroadcastSupported> broadcastSupportedProvider,
      Provider<BroadcastServiceHelper> broadcastServiceHelperProvider,
      Provider<Player2Manager> player2ManagerProvider, Provider<Session> sessionProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new HomeScreen_Presenter_Factory(shortAnimTimeDelayProvider, meManagerProvider, notificationListProvider, streamMonitorProvider, homeProvider, cacheWrapProvider, searchResultItemRouterProvider, goToScreenByUrlHelperProvider, minimumVersionCheckApiRequestProvider, usernameColorsProvider, broadcastSupportedProvider, broadcastServiceHelperProvider, player2ManagerProvider, sessionProvider, sharedPreferencesProvider, errorReporterProvider);
  }

  /**
   * Builds a Presenter straight from ready instances, skipping every Provider. The caller controls
   * the order in which the dependencies are created and must pass each one in its constructor
   * position.
   */
  public static HomeScreen.Presenter newPresenter(ShortAnimTimeDelay shortAnimTimeDelay,
      MeManager meManager, NotificationList notificationList, StreamMonitor streamMonitor,
      Home home, CacheWrap cacheWrap, SearchResultItemRouter searchResultItemRouter,
      GoToScreenByUrlHelper goToScreenByUrlHelper,
      MinimumVersionCheckApiRequest minimumVersionCheckApiRequest, UsernameColors usernameColors,
      BroadcastSupported broadcastSupported,
      BroadcastServiceHelper broadcastServiceHelper, Player2Manager player2Manager,
      Session session, SharedPreferences sharedPreferences, ErrorReporter errorReporter) {
    return new HomeScreen.Presenter(shortAnimTimeDelay, meManager, notificationList, streamMonitor, home, cacheWrap, searchResultItemRouter, goToScreenByUrlHelper, minimumVersionCheckApiRequest, usernameColors, broadcastSupported, broadcastServiceHelper, player2Manager, session, sharedPreferences, errorReporter);
  }
}
