/*
 * Builds StreamScreen.Presenter for Dagger from twenty-five dependencies, each reached through its
 * own Provider. The constructor and create only store the providers. get() forwards them all to
 * provideInstance, which calls get() on every provider in parameter order and passes the results
 * straight to the Presenter constructor. newPresenter skips the providers and takes ready values
 * in the same order. Unlike the module factories in this package, no result is null-checked here:
 * whatever each provider returns is passed on unchanged.
 */
package me.stream.screen.stream;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import flow.Flow;

import javax.inject.Provider;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.android.data.stream.ReportView;
import me.stream.chat.message.UsernameColors;
import me.stream.chat.role.RoleInfoApiRequest;
import me.stream.data.chat.SubAnniversary;
import me.stream.data.placements.Placements;
import me.stream.data.profile.FollowManager;
import me.stream.data.profile.LikeManager;
import me.stream.data.profile.MeManager;
import me.stream.data.search.ActivityLog;
import me.stream.data.site.EndpointManager;
import me.stream.log.ErrorReporter;
import me.stream.model.archive.ScrollPreview;
import me.stream.player2.Player2Manager;
import me.stream.screen.common.chat.ScreenScopedChatHolder;
import me.stream.uidata.channel.Channel;
import me.stream.util.Analytics;
import me.stream.util.GATracker;
import me.stream.util.OpenUrl;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UrlHandler;

/**
 * Holds one Provider for each constructor argument of StreamScreen.Presenter. Every get() runs a
 * new constructor call, because nothing in this class keeps an earlier presenter.
 */
public final class StreamScreen_Presenter_Factory implements Factory<StreamScreen.Presenter> {
  /**
   * Resolved first in provideInstance, so it becomes the first argument of the Presenter
   * constructor.
   */
  private final Provider<StreamScreenRequestState> initialStreamScreenRequestStateProvider;

  private final Provider<MeManager> meManagerProvider;

  private final Provider<Player2Manager> player2ManagerProvider;

  private final Provider<ReportView> reportViewProvider;

  private final Provider<ActivityLog> activityLogProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  /**
   * The Provider's type argument is itself PlayableObservableProvider, so provideInstance calls
   * get() once and hands the presenter a PlayableObservableProvider object, not a Provider
   * wrapper.
   */
  private final Provider<PlayableObservableProvider> playableObservableProvider;

  private final Provider<UsernameColors> usernameColorsProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<Placements> placementsProvider;

  private final Provider<Channel> channelProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  /**
   * Typed as the ScrollPreview interface, the same type the module's ScrollPreview factory in this
   * package returns, so the presenter sees only the interface.
   */
  private final Provider<ScrollPreview> scrollPreviewProvider;

  private final Provider<SubAnniversary> subAnniversaryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<RoleInfoApiRequest> roleInfoApiRequestProvider;

  private final Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

  private final Provider<OpenUrl> openUrlProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  private final Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

  private final Provider<FollowManager> followManagerProvider;

  private final Provider<LikeManager> likeManagerProvider;

  private final Provider<GATracker> gaTrackerProvider;

  /**
   * The Flow.Direction value is resolved last and passed as the presenter's final constructor
   * argument.
   */
  private final Provider<Flow.Direction> directionProvider;

  /**
   * Stores the providers without calling any of them, so none of the twenty-five dependencies is
   * created until get() runs.
   */
  public StreamScreen_Presenter_Factory(Provider<StreamScreenRequestState> initialStreamScreenRequestStateProvider, Provider<MeManager> meManagerProvider, Provider<Player2Manager> player2ManagerProvider, Provider<ReportView> reportViewProvider, Provider<ActivityLog> activityLogProvider, Provider<ErrorReporter> errorReporterProvider, Provider<PlayableObservableProvider> playableObservableProvider, Provider<UsernameColors> usernameColorsProvider, Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider, Provider<Placements> placementsProvider, Provider<Channel> channelProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<UrlHandler> urlHandlerProvider, Provider<ScrollPreview> scrollPreviewProvider, Provider<SubAnniversary> subAnniversaryProvider, Provider<Analytics> analyticsProvider, Provider<RoleInfoApiRequest> roleInfoApiRequestProvider, Provider<ChatMessageImageManager> chatMessageImageManagerProvider, Provider<OpenUrl> openUrlProvider, Provider<EndpointManager> endpointManagerProvider, Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider, Provider<FollowManager> followManagerProvider, Provider<LikeManager> likeManagerProvider, Provider<GATracker> gaTrackerProvider, Provider<Flow.Direction> directionProvider) {
    this.initialStreamScreenRequestStateProvider = initialStreamScreenRequestStateProvider;
    this.meManagerProvider = meManagerProvider;
    this.player2ManagerProvider = player2ManagerProvider;
    this.reportViewProvider = reportViewProvider;
    this.activityLogProvider = activityLogProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.playableObservableProvider = playableObservableProvider;
    this.usernameColorsProvider = usernameColorsProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.placementsProvider = placementsProvider;
    this.channelProvider = channelProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.urlHandlerProvider = urlHandlerProvider;
    this.scrollPreviewProvider = scrollPreviewProvider;
    this.subAnniversaryProvider = subAnniversaryProvider;
    this.analyticsProvider = analyticsProvider;
    this.roleInfoApiRequestProvider = roleInfoApiRequestProvider;
    this.chatMessageImageManagerProvider = chatMessageImageManagerProvider;
    this.openUrlProvider = openUrlProvider;
    this.endpointManagerProvider = endpointManagerProvider;
    this.screenScopedChatHolderProvider = screenScopedChatHolderProvider;
    this.followManagerProvider = followManagerProvider;
    this.likeManagerProvider = likeManagerProvider;
    this.gaTrackerProvider = gaTrackerProvider;
    this.directionProvider = directionProvider;
  }

  @Override
  public StreamScreen.Presenter get() {
    // Passes the stored providers rather than resolved values, so all resolution happens inside
    // provideInstance, freshly on each call.
    return provideInstance(initialStreamScreenRequestStateProvider, meManagerProvider, player2ManagerProvider, reportViewProvider, activityLogProvider, errorReporterProvider, playableObservableProvider, usernameColorsProvider, shortAnimTimeDelayProvider, placementsProvider, channelProvider, sharedPreferencesProvider, urlHandlerProvider, scrollPreviewProvider, subAnniversaryProvider, analyticsProvider, roleInfoApiRequestProvider, chatMessageImageManagerProvider, openUrlProvider, endpointManagerProvider, screenScopedChatHolderProvider, followManagerProvider, likeManagerProvider, gaTrackerProvider, directionProvider);
  }

  /**
   * Calls each provider's get() exactly once, left to right, because Java evaluates arguments in
   * that order, and then constructs the presenter. If a provider throws, the later providers are
   * never called and no presenter is built. For example, a failure in channelProvider, the
   * eleventh, leaves the first ten resolved and the remaining fourteen untouched.
   */
  public static StreamScreen.Presenter provideInstance(Provider<StreamScreenRequestState> initialStreamScreenRequestStateProvider, Provider<MeManager> meManagerProvider, Provider<Player2Manager> player2ManagerProvider, Provider<ReportView> reportViewProvider, Provider<ActivityLog> activityLogProvider, Provider<ErrorReporter> errorReporterProvider, Provider<PlayableObservableProvider> playableObservableProvider, Provider<UsernameColors> usernameColorsProvider, Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider, Provider<Placements> placementsProvider, Provider<Channel> channelProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<UrlHandler> urlHandlerProvider, Provider<ScrollPreview> scrollPreviewProvider, Provider<SubAnniversary> subAnniversaryProvider, Provider<Analytics> analyticsProvider, Provider<RoleInfoApiRequest> roleInfoApiRequestProvider, Provider<ChatMessageImageManager> chatMessageImageManagerProvider, Provider<OpenUrl> openUrlProvider, Provider<EndpointManager> endpointManagerProvider, Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider, Provider<FollowManager> followManagerProvider, Provider<LikeManager> likeManagerProvider, Provider<GATracker> gaTrackerProvider, Provider<Flow.Direction> directionProvider) {
    return new StreamScreen.Presenter(initialStreamScreenRequestStateProvider.get(), meManagerProvider.get(), player2ManagerProvider.get(), reportViewProvider.get(), activityLogProvider.get(), errorReporterProvider.get(), playableObservableProvider.get(), usernameColorsProvider.get(), shortAnimTimeDelayProvider.get(), placementsProvider.get(), channelProvider.get(), sharedPreferencesProvider.get(), urlHandlerProvider.get(), scrollPreviewProvider.get(), subAnniversaryProvider.get(), analyticsProvider.get(), roleInfoApiRequestProvider.get(), chatMessageImageManagerProvider.get(), openUrlProvider.get(), endpointManagerProvider.get(), screenScopedChatHolderProvider.get(), followManagerProvider.get(), likeManagerProvider.get(), gaTrackerProvider.get(), directionProvider.get());
  }

  /**
   * Static counterpart of the constructor; like it, it only stores the providers and resolves
   * nothing.
   */
  public static StreamScreen_Presenter_Factory create(Provider<StreamScreenRequestState> initialStreamScreenRequestStateProvider, Provider<MeManager> meManagerProvider, Provider<Player2Manager> player2ManagerProvider, Provider<ReportView> reportViewProvider, Provider<ActivityLog> activityLogProvider, Provider<ErrorReporter> errorReporterProvider, Provider<PlayableObservableProvider> playableObservableProvider, Provider<UsernameColors> usernameColorsProvider, Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider, Provider<Placements> placementsProvider, Provider<Channel> channelProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<UrlHandler> urlHandlerProvider, Provider<ScrollPreview> scrollPreviewProvider, Provider<SubAnniversary> subAnniversaryProvider, Provider<Analytics> analyticsProvider, Provider<RoleInfoApiRequest> roleInfoApiRequestProvider, Provider<ChatMessageImageManager> chatMessageImageManagerProvider, Provider<OpenUrl> openUrlProvider, Provider<EndpointManager> endpointManagerProvider, Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider, Provider<FollowManager> followManagerProvider, Provider<LikeManager> likeManagerProvider, Provider<GATracker> gaTrackerProvider, Provider<Flow.Direction> directionProvider) {
    return new StreamScreen_Presenter_Factory(initialStreamScreenRequestStateProvider, meManagerProvider, player2ManagerProvider, reportViewProvider, activityLogProvider, errorReporterProvider, playableObservableProvider, usernameColorsProvider, shortAnimTimeDelayProvider, placementsProvider, channelProvider, sharedPreferencesProvider, urlHandlerProvider, scrollPreviewProvider, subAnniversaryProvider, analyticsProvider, roleInfoApiRequestProvider, chatMessageImageManagerProvider, openUrlProvider, endpointManagerProvider, screenScopedChatHolderProvider, followManagerProvider, likeManagerProvider, gaTrackerProvider, directionProvider);
  }

  /**
   * Builds a presenter from values the caller already holds, with no provider involved and no null
   * check on any argument.
   */
  public static StreamScreen.Presenter newPresenter(StreamScreenRequestState initialStreamScreenRequestState, MeManager meManager, Player2Manager player2Manager, ReportView reportView, ActivityLog activityLog, ErrorReporter errorReporter, PlayableObservableProvider playableObservableProvider, UsernameColors usernameColors, ShortAnimTimeDelay shortAnimTimeDelay, Placements placements, Channel channel, SharedPreferences sharedPreferences, UrlHandler urlHandler, ScrollPreview scrollPreview, SubAnniversary subAnniversary, Analytics analytics, RoleInfoApiRequest roleInfoApiRequest, ChatMessageImageManager chatMessageImageManager, OpenUrl openUrl, EndpointManager endpointManager, ScreenScopedChatHolder screenScopedChatHolder, FollowManager followManager, LikeManager likeManager, GATracker gaTracker, Flow.Direction direction) {
    // Uses the same argument order as the constructor call in provideInstance, so both routes wire
    // the presenter the same way for the same inputs.
    return new StreamScreen.Presenter(initialStreamScreenRequestState, meManager, player2Manager, reportView, activityLog, errorReporter, playableObservableProvider, usernameColors, shortAnimTimeDelay, placements, channel, sharedPreferences, urlHandler, scrollPreview, subAnniversary, analytics, roleInfoApiRequest, chatMessageImageManager, openUrl, endpointManager, screenScopedChatHolder, followManager, likeManager, gaTracker, direction);
  }
}
