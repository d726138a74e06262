package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.api.MinimumVersionCheckApiRequest_Factory;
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
import me.stream.chat.message.internal.manifest.ManifestsApiRequest_Factory;
import me.stream.chat.message.internal.manifest.ManifestsCache_Factory;
import me.stream.chat.role.RoleInfoApiRequest_Factory;
import me.stream.core.ApplicationComponent;
import me.stream.data.notification.NotificationList_Factory;
import me.stream.data.product.GiftFactory;
import me.stream.data.profile.ModifyAccountForm_Factory;
import me.stream.data.profile.SubscriberList;
import me.stream.data.profile.SubscriberList_Factory;
import me.stream.data.profile.VerifyAccount_Factory;
import me.stream.data.profile.internal.ModifyAccountApiRequest_Factory;
import me.stream.data.search.ActivityLog;
import me.stream.data.search.ActivityLog_Factory;
import me.stream.data.search.FeaturedCarousel;
import me.stream.data.search.FeaturedCarousel_Factory;
import me.stream.data.search.Search;
import me.stream.data.search.Search_Factory;
import me.stream.data.search.StreamMonitor_Factory;
import me.stream.data.search.Topics;
import me.stream.data.search.Topics_Factory;
import me.stream.data.search.internal.StreamApiRequest_Factory;
import me.stream.data.subscription.StreamSubscriptionList;
import me.stream.data.subscription.StreamSubscriptionList_Factory;
import me.stream.screen.ModifyAccountScreen;
import me.stream.screen.ModifyAccountScreen_Presenter_Factory;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreen;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreenView;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreenView_MembersInjector;
import me.stream.screen.common.GoToScreenByUrlHelper_Factory;
import me.stream.screen.common.SearchResultItemRouter;
import me.stream.screen.common.SearchResultItemRouter_Factory;
import me.stream.screen.common.chat.ScreenScopedChatHolder;
import me.stream.screen.common.subandgift.SubAndGiftModalPresenter;
import me.stream.screen.common.upm.UserProfileModalModeratePresenter;
import me.stream.screen.common.upm.UserProfileModalPresenter;
import me.stream.screen.home.HomeScreen;
import me.stream.screen.home.HomeScreen_Module_FeaturedStreamCallbackFactory;
import me.stream.screen.home.HomeScreen_Module_SiteInformationModalCallbackFactory;
import me.stream.screen.home.HomeScreen_Module_SubAndGiftModalCallbackFactory;
import me.stream.screen.home.HomeScreen_Module_TemporaryChatMessageListHolderFactory;
import me.stream.screen.home.HomeScreen_Module_UserProfileModalCallbackFactory;
import me.stream.screen.profile.SearchResultPresenter;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;
import me.stream.theme.widget.ThemedTextInputEditText;
import me.stream.theme.widget.ThemedTextInputEditText_MembersInjector;
import me.stream.theme.widget.ThemedTextInputLayout;
import me.stream.theme.widget.ThemedTextInputLayout_MembersInjector;
import me.stream.theme.widget.ThemedTextView;
import me.stream.theme.widget.ThemedTextView_MembersInjector;
import me.stream.theme.widget.ThemedToolbar;
import me.stream.theme.widget.ThemedToolbar_MembersInjector;
import me.stream.uidata.search.Home_Factory;
import me.stream.uidata.search.SearchHelper;
import me.stream.uidata.search.SearchHelper_Factory;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.view.GenericErrorDialog;
import me.stream.view.ModifyAccountReplaceImageDialog;
import me.stream.view.ModifyAccountReplaceImageDialogPresenter;
import me.stream.view.ModifyAccountReplaceImageDialog_MembersInjector;
import me.stream.view.ModifyAccountScreenView;
import me.stream.view.ModifyAccountScreenView_MembersInjector;
import me.stream.view.SiteInformationModalPresenter;
import me.stream.view.search.FeaturedStreamView;
import me.stream.view.search.UserPresenter;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.FancyShapeBackgroundView_MembersInjector;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.MarkdownRecyclerView_MembersInjector;
import me.stream.widget.ToggleBackgroundFrameLayout;
import me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector;

/**
 * Activity-level component. The screen components below are inner (non-static) classes, so they
 * read these fields through DaggerMainActivityComponent.this and share the same provider instances
 * rather than holding copies.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private ApplicationComponent applicationComponent;

  private MainActivityModule mainActivityModule;

  /**
   * Providers held here are created once per activity component and passed into the screen
   * components' factories. They must be assigned before any screen component runs its initialize.
   */
  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  private me_stream_core_ApplicationComponent_gson gsonProvider;

  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;

  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

  private me_stream_core_ApplicationComponent_baseApiUrl baseApiUrlProvider;

  private MainActivityModule_ProvideKeyboardHiderFactory provideKeyboardHiderProvider;

  private me_stream_core_ApplicationComponent_meManager meManagerProvider;

  private me_stream_core_ApplicationComponent_session sessionProvider;

  /**
   * Used by every themed view that the screen components inject.
   */
  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  private me_stream_core_ApplicationComponent_followManager followManagerProvider;

  /**
   * Home screen graph. Providers are kept per component instance, and the presenter is reached
   * through presenterProvider by the callback getters.
   */
  private final class HS_ComponentImpl implements HomeScreen.Component {
    private StreamApiRequest_Factory streamApiRequestProvider;

    private StreamMonitor_Factory streamMonitorProvider;

    private SendCommand_Factory sendCommandProvider;

    private HistoryCommand_Factory historyCommandProvider;

    private SayCommand_Factory sayCommandProvider;

    private EraseCommand_Factory eraseCommandProvider;

    private Commands_Factory commandsProvider;

    private IgnoreApiRequest_Factory ignoreApiRequestProvider;

    private ChatMessageParser_Factory chatMessageParserProvider;

    private RoleInfoApiRequest_Factory roleInfoApiRequestProvider;

    private ManifestsApiRequest_Factory manifestsApiRequestProvider;

    private ManifestsCache_Factory manifestsCacheProvider;

    private HomeScreen_Module_TemporaryChatMessageListHolderFactory temporaryChatMessageListHolderProvider;

    private InitialRoomState_Factory initialRoomStateProvider;

    private ChatManager_Factory chatManagerProvider;

    private ChatFactory_Factory chatFactoryProvider;

    private MinimumVersionCheckApiRequest_Factory minimumVersionCheckApiRequestProvider;

    private Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

    private SearchResultItemRouter_Factory searchResultItemRouterProvider;

    private SubscriberList_Factory subscriberListProvider;

    private HomeScreen_Module_UserProfileModalCallbackFactory userProfileModalCallbackProvider;

    private Provider<UserProfileModalPresenter> userProfileModalPresenterProvider;

    private Provider<UserProfileModalModeratePresenter> userProfileModalModeratePresenterProvider;

    private StreamSubscriptionList_Factory streamSubscriptionListProvider;

    private Search_Factory searchProvider;

    private Topics_Factory topicsProvider;

    private ActivityLog_Factory activityLogProvider;

    private FeaturedCarousel_Factory featuredCarouselProvider;

    private SearchHelper_Factory searchHelperProvider;

    private Home_Factory homeProvider;

    private GoToScreenByUrlHelper_Factory goToScreenByUrlHelperProvider;

    private Provider<HomeScreen.Presenter> presenterProvider;

    private HomeScreen.Module module;

    private NotificationList_Factory notificationListProvider;

    /**
     * All providers and the module are set up in initialize. The get methods below read those
     * fields, so they must not be called before construction finishes.
     */
    private HS_ComponentImpl(HomeScreen.Module module) {
      initialize(module);
    }

    /**
     * The presenter is fetched from presenterProvider at call time, so this and the other callback
     * getters only work once initialize has run. The module adapts that presenter to the view's
     * callback type.
     */
    private FeaturedStreamView.Callback getCallback() {
      return HomeScreen_Module_FeaturedStreamCallbackFactory.proxyFeaturedStreamCallback(
          module, presenterProvider.get());
    }

    /**
     * Application component methods not marked nullable are wrapped in checkNotNull. A null return
     * throws NullPointerException with this message when the object is built, instead of surfacing
     * later where it is used.
     */
    private UserPresenter getUserPresenter() {
      return new UserPresenter(
          Preconditions.checkNotNull(
              applicationComponent.followManager(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Second callback adapter; it wraps the same presenterProvider value, seen through the site
     * information modal callback type.
     */
    private SiteInformationModalPresenter.Callback getCallback2() {
      return HomeScreen_Module_SiteInformationModalCallbackFactory.proxySiteInformationModalCallback(
          module, presenterProvider.get());
    }

    /**
     * Version name must be non-null; it is read from the application component each time this
     * presenter is built.
     */
    private SiteInformationModalPresenter getSiteInformationModalPresenter() {
      return new SiteInformationModalPresenter(
          getCallback2(),
          Preconditions.checkNotNull(
              applicationComponent.versionName(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private StreamSubscriptionList getStreamSubscriptionList() {
      return new StreamSubscriptionList(
          Preconditions.checkNotNull(
              applicationComponent.retrofitCookieHack(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private SubscriberList getSubscriberList() {
      return new SubscriberList(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.followManager(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a new StreamSubscriptionList and SubscriberList on every call, on top of the new
     * Search itself.
     */
    private Search getSearch2() {
      return new Search(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.followManager(),
              "Cannot return null from a non-@Nullable component method"),
          getStreamSubscriptionList(),
          getSubscriberList(),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private Topics getTopics() {
      return new Topics(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private ActivityLog getActivityLog() {
      return new ActivityLog(
          getSearch2(),
          Preconditions.checkNotNull(
              applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private FeaturedCarousel getFeaturedCarousel() {
      return new FeaturedCarousel(
          Preconditions.checkNotNull(
              applicationComponent.endpointManager(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private SearchHelper getSearchHelper() {
      return new SearchHelper(getSearch2(), getTopics(), getActivityLog(), getFeaturedCarousel());
    }

    /**
     * Nothing is shared between these helpers, because each get method builds a fresh object
     * graph. getSearch2 runs three times for one call: directly, inside getSearchHelper, and
     * inside getActivityLog. getTopics runs twice. So one uidata Search holds three separate data
     * Search objects, each with its own subscription and subscriber lists.
     */
    private me.stream.uidata.search.Search getSearch() {
      return new me.stream.uidata.search.Search(
          getSearch2(),
          Preconditions.checkNotNull(
              applicationComponent.searchCache(),
              "Cannot return null from a non-@Nullable component method"),
          getSearchHelper(),
          getTopics());
    }

    /**
     * The URL handler is resolved through the enclosing activity component on each call; the error
     * reporter must be non-null.
     */
    private SearchResultItemRouter getSearchResultItemRouter() {
      return new SearchResultItemRouter(
          DaggerMainActivityComponent.this.urlHandler(),
          Preconditions.checkNotNull(
              applicationComponent.errorReporter(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The delay comes from the activity-level provider, which is shared with the modify account
     * presenter.
     */
    private SearchResultPresenter getSearchResultPresenter() {
      return new SearchResultPresenter(
          getSearch(),
          Preconditions.checkNotNull(
              applicationComponent.errorReporter(),
              "Cannot return null from a non-@Nullable component method"),
          getSearchResultItemRouter(),
          provideShortAnimTimeDelayProvider.get());
    }

    /**
     * Third callback adapter over the home presenter, for the sub-and-gift modal.
     */
    private SubAndGiftModalPresenter.Callback getCallback3() {
      return HomeScreen_Module_SubAndGiftModalCallbackFactory.proxySubAndGiftModalCallback(
          module, presenterProvider.get());
    }

    /**
     * Builds a new GiftFactory on each call from the application component's retrofit and
     * rxHelper, both of which must be non-null.
     */
    private GiftFactory getGiftFactory() {
      return new GiftFactory(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"));
    }
  }

  /**
   * Modify account screen graph. Data providers are rebuilt per component from the activity-level
   * providers.
   */
  private final class MAS_ComponentImpl implements ModifyAccountScreen.Component {
    private ModifyAccountApiRequest_Factory modifyAccountApiRequestProvider;

    private StreamApiRequest_Factory streamApiRequestProvider;

    private StreamMonitor_Factory streamMonitorProvider;

    private ModifyAccountForm_Factory modifyAccountFormProvider;

    private VerifyAccount_Factory verifyAccountProvider;

    private Provider<ModifyAccountScreen.Presenter> presenterProvider;

    private MAS_ComponentImpl(ModifyAccountScreen.Module module) {
      initialize(module);
    }

    /**
     * A new dialog presenter is built for every injected dialog, unlike the screen presenter,
     * which is cached. It takes the activity and the camera output URI setter from
     * mainActivityModule.
     */
    private ModifyAccountReplaceImageDialogPresenter getModifyAccountReplaceImageDialogPresenter() {
      return new ModifyAccountReplaceImageDialogPresenter(
          MainActivityModule_FragmentActivityFactory.proxyFragmentActivity(mainActivityModule),
          MainActivityModule_ProvideSetCameraOutputUriFactory.proxyProvideSetCameraOutputUri(
              mainActivityModule));
    }

    private void initialize(ModifyAccountScreen.Module module) {
      // Order matters here. Each create call captures the providers handed to it at that moment,
      // so streamApiRequestProvider must be assigned before streamMonitorProvider, and the
      // monitor, form and verify providers before the presenter. Moving a line up would pass a
      // still-null field into a factory. The outer providers must already be set when this runs.
      this.streamApiRequestProvider =
          StreamApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);
      this.streamMonitorProvider =
          StreamMonitor_Factory.create(
              streamApiRequestProvider, DaggerMainActivityComponent.this.followManagerProvider);
      this.modifyAccountApiRequestProvider =
          ModifyAccountApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.gsonProvider);
      this.modifyAccountFormProvider =
          ModifyAccountForm_Factory.create(
              modifyAccountApiRequestProvider, DaggerMainActivityComponent.this.meManagerProvider);
      this.verifyAccountProvider =
          VerifyAccount_Factory.create(
              DaggerMainActivityComponent.this.sessionProvider,
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.gsonProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // DoubleCheck caches the first presenter it builds, so every view injected through one
      // MAS_ComponentImpl shares a single presenter. The plain factories above build a new object
      // on each get(). A second MAS_ComponentImpl gets its own presenter.
      this.presenterProvider =
          DoubleCheck.provider(
              ModifyAccountScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  DaggerMainActivityComponent.this.provideKeyboardHiderProvider,
                  DaggerMainActivityComponent.this.meManagerProvider,
                  streamMonitorProvider,
                  modifyAccountFormProvider,
                  verifyAccountProvider));
    }

    @Override
    public void inject(ModifyAccountScreenView view) {
      injectModifyAccountScreenView(view);
    }

    @Override
    public void inject(ModifyAccountReplaceImageDialog dialog) {
      injectModifyAccountReplaceImageDialog(dialog);
    }

    /**
     * The theme helper for the coordinator layout base is injected first, then the view's own
     * members. The presenter comes from the cached presenterProvider, so repeated injections of
     * this view get the same presenter.
     */
    private ModifyAccountScreenView injectModifyAccountScreenView(
        ModifyAccountScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ModifyAccountScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      // The request manager must be non-null; a null from the application component throws here.
      ModifyAccountScreenView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The same instance is returned after its presenter is set, so the caller needs no
     * reassignment.
     */
    private ModifyAccountReplaceImageDialog injectModifyAccountReplaceImageDialog(
        ModifyAccountReplaceImageDialog instance) {
      ModifyAccountReplaceImageDialog_MembersInjector.injectPresenter(
          instance, getModifyAccountReplaceImageDialogPresenter());
      return instance;
    }
  }

  /**
   * Themed widgets in this screen all take the theme helper from siteThemeHelperProvider on the
   * outer component.
   */
  private final class MAAOS_ComponentImpl implements ModifyAccountAdvancedOptionsScreen.Component {
    private Provider<ModifyAccountAdvancedOptionsScreen.Presenter> presenterProvider;

    @Override
    public void inject(GenericErrorDialog dialog) {
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(
        ThemedTextInputEditText instance) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView instance) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      ThemedToolbar_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * ListDialog is themed through the coordinator layout injector, and the theme helper is its
     * only injected member.
     */
    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(
        FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * Markdown conversion comes from the outer component. The base API URL comes from the
     * application component and must be non-null.
     */
    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(
          instance, DaggerMainActivityComponent.this.markdownToSpannable());
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The frame layout base's theme helper is set before the toggle's own color value.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * Base theme helper first, then the presenter from this component's presenterProvider.
     */
    private ModifyAccountAdvancedOptionsScreenView injectModifyAccountAdvancedOptionsScreenView(
        ModifyAccountAdvancedOptionsScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ModifyAccountAdvancedOptionsScreenView_MembersInjector.injectPresenter(
          instance, presenterProvider.get());
      return instance;
    }
  }
}
