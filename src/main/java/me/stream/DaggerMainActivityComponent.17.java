package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.api.MinimumVersionCheckApiRequest_Factory;
import me.stream.api.subscription.SubscribeChangeRecurringApiRequest;
import me.stream.chat.ChatFactory_Factory;
import me.stream.chat.client.ChatManager_Factory;
import me.stream.chat.client.internal.InitialRoomState_Factory;
import me.stream.chat.command.Commands_Factory;
import me.stream.chat.command.EraseCommand_Factory;
import me.stream.chat.command.HistoryCommand_Factory;
import me.stream.chat.command.SayCommand_Factory;
import me.stream.chat.command.SendCommand_Factory;
import me.stream.chat.command.internal.ChatMessageParser_Factory;
import me.stream.chat.ignore.IgnoreApiRequest_Factory;
import me.stream.chat.message.UsernameColors_Factory;
import me.stream.chat.message.internal.manifest.ManifestsApiRequest_Factory;
import me.stream.chat.message.internal.manifest.ManifestsCache_Factory;
import me.stream.chat.role.RoleInfoApiRequest_Factory;
import me.stream.chat.settings.RoomSettings;
import me.stream.core.ApplicationComponent;
import me.stream.data.notification.NotificationList_Factory;
import me.stream.data.placements.Placements;
import me.stream.data.product.SubscribeToStreamFactory;
import me.stream.data.profile.Loyalty;
import me.stream.data.profile.SubscriberList_Factory;
import me.stream.data.search.ActivityLog_Factory;
import me.stream.data.search.FeaturedCarousel_Factory;
import me.stream.data.search.Search_Factory;
import me.stream.data.search.StreamMonitor_Factory;
import me.stream.data.search.Topics_Factory;
import me.stream.data.search.internal.StreamApiRequest_Factory;
import me.stream.data.subscription.StreamSubscriptionList_Factory;
import me.stream.screen.common.GoToScreenByUrlHelper_Factory;
import me.stream.screen.common.SearchResultItemRouter_Factory;
import me.stream.screen.common.chat.ScreenScopedChatHolder;
import me.stream.screen.common.chat.ScreenScopedChatHolder_Factory;
import me.stream.screen.common.subandgift.SubAndGiftModalPresenter;
import me.stream.screen.common.theme.ThemeSelectModalPresenter;
import me.stream.screen.common.upm.UserProfileModalHeaderView;
import me.stream.screen.common.upm.UserProfileModalModeratePresenter;
import me.stream.screen.common.upm.UserProfileModalModeratePresenter_Factory;
import me.stream.screen.common.upm.UserProfileModalModerateView;
import me.stream.screen.common.upm.UserProfileModalPresenter;
import me.stream.screen.common.upm.UserProfileModalPresenter_Factory;
import me.stream.screen.common.upm.UserProfileModalStreamStatsView;
import me.stream.screen.common.upm.UserProfileModalTotalViewsView;
import me.stream.screen.common.upm.UserProfileModalView;
import me.stream.screen.home.HomeScreen;
import me.stream.screen.home.HomeScreenView;
import me.stream.screen.home.HomeScreen_Module_TemporaryChatMessageListHolderFactory;
import me.stream.screen.home.HomeScreen_Module_ThemeSelectModalCallbackFactory;
import me.stream.screen.home.HomeScreen_Module_UserProfileModalCallbackFactory;
import me.stream.screen.home.HomeScreen_Presenter_Factory;
import me.stream.screen.home.IntroduceFeatureCardView;
import me.stream.theme.SiteThemeHelper;
import me.stream.uidata.search.Home_Factory;
import me.stream.uidata.search.SearchHelper_Factory;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UriHelper_Factory;
import me.stream.util.UrlHandler_Factory;
import me.stream.view.IndividualStreamView;
import me.stream.view.MinimumVersionView;
import me.stream.view.MultiStreamAvatarView;
import me.stream.view.MultiStreamView;
import me.stream.view.SiteInformationModalView;
import me.stream.view.TopicItemView;
import me.stream.view.search.FeaturedCarouselView;
import me.stream.view.search.FeaturedStreamView;
import me.stream.view.search.UserView;
import me.stream.widget.ListDialog;

/**
 * Activity-level component that supplies objects from the application component and from
 * MainActivityModule. The provider fields below are read directly by HS_ComponentImpl, so they
 * must be assigned before any HomeScreen component is initialized.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private ApplicationComponent applicationComponent;

  private me_stream_core_ApplicationComponent_endpointManager endpointManagerProvider;

  private me_stream_core_ApplicationComponent_baseApiUrl baseApiUrlProvider;

  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;

  private me_stream_core_ApplicationComponent_errorReporter errorReporterProvider;

  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

  private me_stream_core_ApplicationComponent_broadcastServiceHelper broadcastServiceHelperProvider;

  private me_stream_core_ApplicationComponent_broadcastSupported broadcastSupportedProvider;

  private me_stream_core_ApplicationComponent_cacheWrap cacheWrapProvider;

  private me_stream_core_ApplicationComponent_colorParser colorParserProvider;

  private me_stream_core_ApplicationComponent_followManager followManagerProvider;

  private me_stream_core_ApplicationComponent_gson gsonProvider;

  private MainActivityModule mainActivityModule;

  private me_stream_core_ApplicationComponent_meManager meManagerProvider;

  private me_stream_core_ApplicationComponent_player2Manager player2ManagerProvider;

  private MainActivityModule_ProvideActivityFactory provideActivityProvider;

  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  private me_stream_core_ApplicationComponent_retrofitCookieHack retrofitCookieHackProvider;

  private Provider<RoomSettings> roomSettingsProvider;

  private me_stream_core_ApplicationComponent_session sessionProvider;

  private me_stream_core_ApplicationComponent_sharedPreferences sharedPreferencesProvider;

  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  private UrlHandler_Factory urlHandlerProvider;

  private UsernameColors_Factory usernameColorsProvider;

  private me_stream_core_ApplicationComponent_websocketManager websocketManagerProvider;

  /**
   * HomeScreen subcomponent. It is a non-static inner class, so it uses the enclosing component's
   * applicationComponent, providers and module rather than copies of them. Memoized providers
   * created here live exactly as long as this instance.
   */
  private final class HS_ComponentImpl implements HomeScreen.Component {
    private StreamApiRequest_Factory streamApiRequestProvider;

    private StreamMonitor_Factory streamMonitorProvider;

    private HomeScreen.Module module;

    private NotificationList_Factory notificationListProvider;

    private StreamSubscriptionList_Factory streamSubscriptionListProvider;

    private SubscriberList_Factory subscriberListProvider;

    private Search_Factory searchProvider;

    private Topics_Factory topicsProvider;

    private ActivityLog_Factory activityLogProvider;

    private FeaturedCarousel_Factory featuredCarouselProvider;

    private SearchHelper_Factory searchHelperProvider;

    private Home_Factory homeProvider;

    private SearchResultItemRouter_Factory searchResultItemRouterProvider;

    private GoToScreenByUrlHelper_Factory goToScreenByUrlHelperProvider;

    private MinimumVersionCheckApiRequest_Factory minimumVersionCheckApiRequestProvider;

    /**
     * Set once in initialize and wrapped in DoubleCheck. Every callback built from it therefore
     * targets the same HomeScreen.Presenter.
     */
    private Provider<HomeScreen.Presenter> presenterProvider;

    private RoleInfoApiRequest_Factory roleInfoApiRequestProvider;

    private Provider<UserProfileModalPresenter> userProfileModalPresenterProvider;

    private HomeScreen_Module_UserProfileModalCallbackFactory userProfileModalCallbackProvider;

    private ManifestsApiRequest_Factory manifestsApiRequestProvider;

    private ManifestsCache_Factory manifestsCacheProvider;

    private ChatMessageParser_Factory chatMessageParserProvider;

    private ChatManager_Factory chatManagerProvider;

    private HomeScreen_Module_TemporaryChatMessageListHolderFactory temporaryChatMessageListHolderProvider;

    private IgnoreApiRequest_Factory ignoreApiRequestProvider;

    private Commands_Factory commandsProvider;

    private SayCommand_Factory sayCommandProvider;

    private EraseCommand_Factory eraseCommandProvider;

    private HistoryCommand_Factory historyCommandProvider;

    private SendCommand_Factory sendCommandProvider;

    private InitialRoomState_Factory initialRoomStateProvider;

    private ChatFactory_Factory chatFactoryProvider;

    /**
     * One ScreenScopedChatHolder per HomeScreen component. Any presenter that depends on it shares
     * the same chat state.
     */
    private Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

    private Provider<UserProfileModalModeratePresenter> userProfileModalModeratePresenterProvider;

    /**
     * Builds a new request object on every call; nothing is cached. Each application-component
     * value is checked here, so a null surfaces at once as a NullPointerException carrying the
     * message below, not later inside the request.
     */
    private SubscribeChangeRecurringApiRequest getSubscribeChangeRecurringApiRequest() {
      return new SubscribeChangeRecurringApiRequest(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.endpointManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Takes retrofitNoFollowRedirect, not the retrofit instance used by the other requests in this
     * class. Arguments are positional, so they must stay in constructor order; two swapped
     * arguments of the same type would still compile.
     */
    private SubscribeToStreamFactory getSubscribeToStreamFactory() {
      return new SubscribeToStreamFactory(
          Preconditions.checkNotNull(
              applicationComponent.retrofitNoFollowRedirect(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.gson(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New instance per call, built from the same retrofit, base URL and rx helper used by the
     * request providers in initialize.
     */
    private Placements getPlacements() {
      return new Placements(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private Loyalty getLoyalty() {
      return new Loyalty(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Each call builds a fresh presenter along with fresh request objects (recurring change,
     * subscribe factory, placements, loyalty). Argument order must match the constructor exactly.
     * The gift amounts come from the outer MainActivityModule, not from HomeScreen.Module.
     */
    private SubAndGiftModalPresenter getSubAndGiftModalPresenter() {
      return new SubAndGiftModalPresenter(
          getCallback3(),
          DaggerMainActivityComponent.this.balances(),
          Preconditions.checkNotNull(
              applicationComponent.sparkleBlock(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.analytics(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"),
          MainActivityModule_SparkleGiftAmountsFactory.proxySparkleGiftAmounts(
              DaggerMainActivityComponent.this.mainActivityModule),
          getGiftFactory(),
          getStreamSubscriptionList(),
          getSubscribeChangeRecurringApiRequest(),
          getSubscribeToStreamFactory(),
          getPlacements(),
          DaggerMainActivityComponent.this.usernameColors(),
          DaggerMainActivityComponent.this.unlockUsernameColorFactory(),
          getLoyalty());
    }

    /**
     * Reads the module field, which is assigned only in initialize, so this must not run before
     * initialize. The presenter comes from the memoized provider, which keeps the theme callback
     * and the user profile callback pointed at the same presenter.
     */
    private ThemeSelectModalPresenter.Callback getCallback4() {
      return HomeScreen_Module_ThemeSelectModalCallbackFactory.proxyThemeSelectModalCallback(module, presenterProvider.get());
    }

    /**
     * Returns a new presenter per call. The site theme helper comes from the outer provider and
     * the callback from the shared HomeScreen presenter.
     */
    private ThemeSelectModalPresenter getThemeSelectModalPresenter() {
      return new ThemeSelectModalPresenter(
          Preconditions.checkNotNull(
              applicationComponent.meManager(), "Cannot return null from a non-@Nullable component method"),
          siteThemeHelperProvider.get(),
          getCallback4());
    }

    /**
     * Order matters. Each create call receives the current value of the fields passed to it, so a
     * provider must be assigned above any line that passes it. Otherwise null is captured and
     * fails only when get() is later called. For example, streamApiRequestProvider is set before
     * streamMonitorProvider because the monitor is built from it.
     */
    private void initialize(HomeScreen.Module module) {
      this.streamApiRequestProvider =
          StreamApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);
      this.streamMonitorProvider =
          StreamMonitor_Factory.create(
              streamApiRequestProvider, DaggerMainActivityComponent.this.followManagerProvider);
      // A null module throws a NullPointerException here, after the two providers above have
      // already been assigned. The parameter shadows the field, so the later create calls receive
      // the checked parameter value directly.
      this.module = Preconditions.checkNotNull(module);
      this.notificationListProvider =
          NotificationList_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.errorReporterProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.streamSubscriptionListProvider =
          StreamSubscriptionList_Factory.create(
              DaggerMainActivityComponent.this.retrofitCookieHackProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);
      this.subscriberListProvider =
          SubscriberList_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.followManagerProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);
      // Depends on streamSubscriptionListProvider and subscriberListProvider, which are assigned
      // just above.
      this.searchProvider =
          Search_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.followManagerProvider,
              streamSubscriptionListProvider,
              subscriberListProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);
      this.topicsProvider =
          Topics_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Needs searchProvider, so it must come after the search assignment.
      this.activityLogProvider =
          ActivityLog_Factory.create(
              searchProvider,
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.featuredCarouselProvider =
          FeaturedCarousel_Factory.create(
              DaggerMainActivityComponent.this.endpointManagerProvider,
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // All four inputs are assigned above. Moving this line earlier would capture null for any of
      // them assigned later.
      this.searchHelperProvider =
          SearchHelper_Factory.create(
              searchProvider, topicsProvider, activityLogProvider, featuredCarouselProvider);
      this.homeProvider =
          Home_Factory.create(
              searchHelperProvider,
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.errorReporterProvider);
      this.searchResultItemRouterProvider =
          SearchResultItemRouter_Factory.create(
              DaggerMainActivityComponent.this.urlHandlerProvider,
              DaggerMainActivityComponent.this.errorReporterProvider);
      this.goToScreenByUrlHelperProvider =
          GoToScreenByUrlHelper_Factory.create(
              DaggerMainActivityComponent.this.provideActivityProvider,
              DaggerMainActivityComponent.this.endpointManagerProvider,
              DaggerMainActivityComponent.this.urlHandlerProvider,
              UriHelper_Factory.create());
      this.minimumVersionCheckApiRequestProvider =
          MinimumVersionCheckApiRequest_Factory.create(DaggerMainActivityComponent.this.retrofitProvider);
      // DoubleCheck memoizes the factory: the first get() builds the presenter and every later
      // get() on this component returns that same instance. The user profile and theme callbacks
      // rely on that shared instance.
      this.presenterProvider =
          DoubleCheck.provider(
              HomeScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  DaggerMainActivityComponent.this.meManagerProvider,
                  notificationListProvider,
                  streamMonitorProvider,
                  homeProvider,
                  DaggerMainActivityComponent.this.cacheWrapProvider,
                  searchResultItemRouterProvider,
                  goToScreenByUrlHelperProvider,
                  minimumVersionCheckApiRequestProvider,
                  DaggerMainActivityComponent.this.usernameColorsProvider,
                  DaggerMainActivityComponent.this.broadcastSupportedProvider,
                  DaggerMainActivityComponent.this.broadcastServiceHelperProvider,
                  DaggerMainActivityComponent.this.player2ManagerProvider,
                  DaggerMainActivityComponent.this.sessionProvider,
                  DaggerMainActivityComponent.this.sharedPreferencesProvider,
                  DaggerMainActivityComponent.this.errorReporterProvider));
      // Must follow the presenter assignment because it captures presenterProvider.
      this.userProfileModalCallbackProvider =
          HomeScreen_Module_UserProfileModalCallbackFactory.create(module, presenterProvider);
      this.roleInfoApiRequestProvider =
          RoleInfoApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Memoized like the HomeScreen presenter, so repeated injections within this component share
      // one user profile modal presenter.
      this.userProfileModalPresenterProvider =
          DoubleCheck.provider(
              UserProfileModalPresenter_Factory.create(
                  DaggerMainActivityComponent.this.followManagerProvider,
                  streamMonitorProvider,
                  DaggerMainActivityComponent.this.urlHandlerProvider,
                  DaggerMainActivityComponent.this.errorReporterProvider,
                  userProfileModalCallbackProvider,
                  roleInfoApiRequestProvider,
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider));
      // The chat chain is built in dependency order: manifests request, then manifests cache, then
      // message parser, then chat manager. Reordering it would pass unassigned fields.
      this.manifestsApiRequestProvider =
          ManifestsApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.manifestsCacheProvider = ManifestsCache_Factory.create(manifestsApiRequestProvider);
      this.chatMessageParserProvider =
          ChatMessageParser_Factory.create(
              manifestsCacheProvider, DaggerMainActivityComponent.this.colorParserProvider);
      this.chatManagerProvider =
          ChatManager_Factory.create(
              DaggerMainActivityComponent.this.websocketManagerProvider,
              DaggerMainActivityComponent.this.gsonProvider,
              chatMessageParserProvider,
              DaggerMainActivityComponent.this.errorReporterProvider);
      // Takes the checked module parameter; the list holder comes from HomeScreen.Module rather
      // than from a constructor.
      this.temporaryChatMessageListHolderProvider =
          HomeScreen_Module_TemporaryChatMessageListHolderFactory.create(module);
      this.ignoreApiRequestProvider =
          IgnoreApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // This command provider and the say, erase, history and send command providers all use
      // retrofitCookieHackProvider, not retrofitProvider.
      this.commandsProvider =
          Commands_Factory.create(
              DaggerMainActivityComponent.this.retrofitCookieHackProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.sayCommandProvider =
          SayCommand_Factory.create(
              chatMessageParserProvider,
              DaggerMainActivityComponent.this.retrofitCookieHackProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.eraseCommandProvider =
          EraseCommand_Factory.create(
              DaggerMainActivityComponent.this.retrofitCookieHackProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.historyCommandProvider =
          HistoryCommand_Factory.create(
              chatMessageParserProvider,
              DaggerMainActivityComponent.this.gsonProvider,
              DaggerMainActivityComponent.this.retrofitCookieHackProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Shares streamMonitorProvider with the presenters above; the monitor itself is not memoized
      // here.
      this.sendCommandProvider =
          SendCommand_Factory.create(
              streamMonitorProvider,
              DaggerMainActivityComponent.this.retrofitCookieHackProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Uses the plain retrofitProvider, unlike the command providers above.
      this.initialRoomStateProvider =
          InitialRoomState_Factory.create(
              chatMessageParserProvider,
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Not memoized: each get() on this factory builds a new ChatFactory. Its single long-lived
      // use is through the DoubleCheck holder below.
      this.chatFactoryProvider =
          ChatFactory_Factory.create(
              chatManagerProvider,
              DaggerMainActivityComponent.this.roomSettingsProvider,
              temporaryChatMessageListHolderProvider,
              chatMessageParserProvider,
              ignoreApiRequestProvider,
              commandsProvider,
              sayCommandProvider,
              eraseCommandProvider,
              historyCommandProvider,
              sendCommandProvider,
              initialRoomStateProvider);
      // The holder is memoized, so the chat factory behind it is used once per HomeScreen
      // component.
      this.screenScopedChatHolderProvider =
          DoubleCheck.provider(ScreenScopedChatHolder_Factory.create(chatFactoryProvider));
      // Built from the memoized holder, so the moderate presenter and any other consumer of the
      // holder see the same chat.
      this.userProfileModalModeratePresenterProvider =
          DoubleCheck.provider(
              UserProfileModalModeratePresenter_Factory.create(screenScopedChatHolderProvider));
    }

    /**
     * Java picks the inject overload by the argument's static type. A view passed through a
     * supertype reference reaches a different overload, or none at all.
     */
    @Override
    public void inject(UserProfileModalView view) {
      injectUserProfileModalView(view);
    }

    @Override
    public void inject(UserProfileModalHeaderView view) {
      injectUserProfileModalHeaderView(view);
    }

    @Override
    public void inject(UserProfileModalModerateView view) {
      injectUserProfileModalModerateView(view);
    }

    @Override
    public void inject(UserProfileModalStreamStatsView view) {
      injectUserProfileModalStreamStatsView(view);
    }

    @Override
    public void inject(UserProfileModalTotalViewsView view) {
      injectUserProfileModalTotalViewsView(view);
    }

    @Override
    public void inject(HomeScreenView view) {
      injectHomeScreenView(view);
    }

    @Override
    public void inject(FeaturedCarouselView view) {
      injectFeaturedCarouselView(view);
    }

    @Override
    public void inject(FeaturedStreamView view) {
      injectFeaturedStreamView(view);
    }

    @Override
    public void inject(IndividualStreamView view) {
      injectIndividualStreamView(view);
    }

    @Override
    public void inject(IntroduceFeatureCardView view) {
      injectIntroduceFeatureCardView(view);
    }

    @Override
    public void inject(ListDialog dialog) {
      injectListDialog(dialog);
    }

    @Override
    public void inject(MultiStreamView view) {
      injectMultiStreamView(view);
    }

    @Override
    public void inject(MultiStreamAvatarView view) {
      injectMultiStreamAvatarView(view);
    }

    @Override
    public void inject(MinimumVersionView view) {
      injectMinimumVersionView(view);
    }

    @Override
    public void inject(TopicItemView view) {
      injectTopicItemView(view);
    }

    @Override
    public void inject(UserView view) {
      injectUserView(view);
    }

    @Override
    public void inject(SiteInformationModalView view) {
      injectSiteInformationModalView(view);
    }
  }
}
