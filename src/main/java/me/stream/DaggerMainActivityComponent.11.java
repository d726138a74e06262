package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.core.ApplicationComponent;
import me.stream.data.profile.SubscriberList_Factory;
import me.stream.data.search.ActivityLog_Factory;
import me.stream.data.search.FeaturedCarousel_Factory;
import me.stream.data.search.Search_Factory;
import me.stream.data.search.Topics_Factory;
import me.stream.data.subscription.StreamSubscriptionList_Factory;
import me.stream.model.SessionHelper_Factory;
import me.stream.model.account.SettingsNotifications_Factory;
import me.stream.screen.SearchScreen;
import me.stream.screen.SearchScreen_Module_DirectionFactory;
import me.stream.screen.SearchScreen_Module_InitialPageResourceUrlFactory;
import me.stream.screen.SearchScreen_Module_InitialSearchTermFactory;
import me.stream.screen.SearchScreen_Module_LinkItemFactory;
import me.stream.screen.SearchScreen_Module_SearchResultTypeFactory;
import me.stream.screen.SearchScreen_Module_SearchTopicFactory;
import me.stream.screen.SearchScreen_Presenter_Factory;
import me.stream.screen.SettingsScreen;
import me.stream.screen.SettingsScreen_Presenter_Factory;
import me.stream.screen.ShortUrlScreen;
import me.stream.screen.ShortUrlScreenView;
import me.stream.screen.ShortUrlScreenView_MembersInjector;
import me.stream.screen.common.SearchResultItemRouter_Factory;
import me.stream.service.StreamStartedNotification_Factory;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.theme.widget.ThemedEditText;
import me.stream.theme.widget.ThemedEditText_MembersInjector;
import me.stream.theme.widget.ThemedFrameLayout;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;
import me.stream.theme.widget.ThemedImageToggleButton;
import me.stream.theme.widget.ThemedImageToggleButton_MembersInjector;
import me.stream.theme.widget.ThemedImageView;
import me.stream.theme.widget.ThemedImageView_MembersInjector;
import me.stream.theme.widget.ThemedLinearLayout;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;
import me.stream.theme.widget.ThemedRadioButton;
import me.stream.theme.widget.ThemedRadioButton_MembersInjector;
import me.stream.theme.widget.ThemedTabLayout;
import me.stream.theme.widget.ThemedTabLayout_MembersInjector;
import me.stream.theme.widget.ThemedTextInputEditText;
import me.stream.theme.widget.ThemedTextInputEditText_MembersInjector;
import me.stream.theme.widget.ThemedTextInputLayout;
import me.stream.theme.widget.ThemedTextInputLayout_MembersInjector;
import me.stream.theme.widget.ThemedTextView;
import me.stream.theme.widget.ThemedTextView_MembersInjector;
import me.stream.theme.widget.ThemedToolbar;
import me.stream.theme.widget.ThemedToolbar_MembersInjector;
import me.stream.uidata.search.SearchHelper_Factory;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UrlHandler_Factory;
import me.stream.view.ArchiveItemView;
import me.stream.view.GenericErrorDialog;
import me.stream.view.IndividualStreamView;
import me.stream.view.MultiStreamAvatarView;
import me.stream.view.MultiStreamView;
import me.stream.view.PreferenceItemView;
import me.stream.view.SettingsView;
import me.stream.view.SettingsView_MembersInjector;
import me.stream.view.TopicItemView;
import me.stream.view.TopicItemView_MembersInjector;
import me.stream.view.search.IndividualStreamMiniView;
import me.stream.view.search.IndividualStreamMiniView_MembersInjector;
import me.stream.view.search.MultiStreamMiniView;
import me.stream.view.search.MultiStreamMiniView_MembersInjector;
import me.stream.view.search.SearchHeaderView;
import me.stream.view.search.SearchMoreView;
import me.stream.view.search.SearchScreenView;
import me.stream.view.search.SearchScreenView_MembersInjector;
import me.stream.view.search.UserPresenter;
import me.stream.view.search.UserView;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.FancyShapeBackgroundView_MembersInjector;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.MarkdownRecyclerView_MembersInjector;
import me.stream.widget.ToggleBackgroundFrameLayout;
import me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector;

/**
 * Wires the main activity's screen components. Each inner class reads the outer provider fields
 * and the application component when it is built, so those fields must be set before any inner
 * component is constructed; otherwise the factories capture null and fail later on get().
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Shared by every inner component, so all themed views injected here get their helper from this
   * one provider.
   */
  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  private StreamStartedNotification_Factory streamStartedNotificationProvider;

  private UrlHandler_Factory urlHandlerProvider;

  /**
   * Source of values fetched on every injection (follow manager, request manager, base API URL,
   * theme colour flag) rather than through a held provider.
   */
  private ApplicationComponent applicationComponent;

  private me_stream_core_ApplicationComponent_session sessionProvider;

  private MainActivityModule_SearchAsYouTypeLimitPerTypeFactory
      searchAsYouTypeLimitPerTypeProvider;

  private me_stream_core_ApplicationComponent_smNotificationManager smNotificationManagerProvider;

  private me_stream_core_ApplicationComponent_meManager meManagerProvider;

  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

  private me_stream_core_ApplicationComponent_retrofitCookieHack retrofitCookieHackProvider;

  private me_stream_core_ApplicationComponent_baseApiUrl baseApiUrlProvider;

  private me_stream_core_ApplicationComponent_analytics analyticsProvider;

  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;

  private me_stream_core_ApplicationComponent_followManager followManagerProvider;

  private me_stream_core_ApplicationComponent_endpointManager endpointManagerProvider;

  private me_stream_core_ApplicationComponent_searchCache searchCacheProvider;

  private me_stream_core_ApplicationComponent_errorReporter errorReporterProvider;

  /**
   * Component for the search screen. One instance owns one cached presenter and one cached initial
   * search term.
   */
  private final class SS_ComponentImpl implements SearchScreen.Component {
    private SearchScreen.Module module;

    private Provider<String> initialSearchTermProvider;

    private SearchScreen_Module_SearchResultTypeFactory searchResultTypeProvider;

    private SearchScreen_Module_SearchTopicFactory searchTopicProvider;

    private SearchScreen_Module_InitialPageResourceUrlFactory initialPageResourceUrlProvider;

    private SearchScreen_Module_LinkItemFactory linkItemProvider;

    private SearchResultItemRouter_Factory searchResultItemRouterProvider;

    private SearchScreen_Module_DirectionFactory directionProvider;

    private StreamSubscriptionList_Factory streamSubscriptionListProvider;

    private SubscriberList_Factory subscriberListProvider;

    private Search_Factory searchProvider;

    private Topics_Factory topicsProvider;

    private ActivityLog_Factory activityLogProvider;

    private FeaturedCarousel_Factory featuredCarouselProvider;

    private SearchHelper_Factory searchHelperProvider;

    /**
     * A different Search type from searchProvider: this one, from the uidata package, is built on
     * top of the data-layer Search.
     */
    private me.stream.uidata.search.Search_Factory searchProvider2;

    private Provider<SearchScreen.Presenter> presenterProvider;

    /**
     * Private: instances come only from the outer component, whose provider fields must already be
     * set.
     */
    private SS_ComponentImpl(SearchScreen.Module module) {
      initialize(module);
    }

    /**
     * The order matters: each create call stores the provider references it is given, so a factory
     * must be assigned before any later factory that takes it. For example, searchProvider needs
     * streamSubscriptionListProvider and subscriberListProvider, searchHelperProvider needs
     * search, topics, activity log and carousel, and searchProvider2 needs searchHelperProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(SearchScreen.Module module) {
      this.streamSubscriptionListProvider =
          StreamSubscriptionList_Factory.create(
              retrofitCookieHackProvider, rxHelperProvider, baseApiUrlProvider);
      this.subscriberListProvider =
          SubscriberList_Factory.create(
              retrofitProvider, followManagerProvider, rxHelperProvider, baseApiUrlProvider);
      this.searchProvider =
          Search_Factory.create(
              retrofitProvider,
              rxHelperProvider,
              followManagerProvider,
              streamSubscriptionListProvider,
              subscriberListProvider,
              baseApiUrlProvider);
      this.topicsProvider =
          Topics_Factory.create(retrofitProvider, baseApiUrlProvider, rxHelperProvider);
      this.activityLogProvider =
          ActivityLog_Factory.create(searchProvider, retrofitProvider, rxHelperProvider);
      this.featuredCarouselProvider =
          FeaturedCarousel_Factory.create(
              endpointManagerProvider, retrofitProvider, rxHelperProvider);
      this.searchHelperProvider =
          SearchHelper_Factory.create(
              searchProvider, topicsProvider, activityLogProvider, featuredCarouselProvider);
      this.searchProvider2 =
          me.stream.uidata.search.Search_Factory.create(
              searchProvider, searchCacheProvider, searchHelperProvider, topicsProvider);
      // A null module throws NullPointerException here, before any module-backed factory below
      // captures it. The factories above do not use the module.
      this.module = Preconditions.checkNotNull(module);
      // Wrapped in DoubleCheck, so the term is produced once per component and reused on every
      // later get().
      this.initialSearchTermProvider =
          DoubleCheck.provider(SearchScreen_Module_InitialSearchTermFactory.create(module));
      // These module factories are not wrapped in DoubleCheck, so this class does not cache their
      // results between get() calls.
      this.searchResultTypeProvider = SearchScreen_Module_SearchResultTypeFactory.create(module);
      this.searchTopicProvider = SearchScreen_Module_SearchTopicFactory.create(module);
      this.initialPageResourceUrlProvider =
          SearchScreen_Module_InitialPageResourceUrlFactory.create(module);
      this.linkItemProvider = SearchScreen_Module_LinkItemFactory.create(module);
      this.searchResultItemRouterProvider =
          SearchResultItemRouter_Factory.create(urlHandlerProvider, errorReporterProvider);
      this.directionProvider = SearchScreen_Module_DirectionFactory.create(module);
      // DoubleCheck makes the presenter a single instance per component. Every SearchScreenView
      // injected through this component shares it, and a new component yields a new presenter.
      this.presenterProvider =
          DoubleCheck.provider(
              SearchScreen_Presenter_Factory.create(
                  searchProvider2,
                  meManagerProvider,
                  initialSearchTermProvider,
                  searchResultTypeProvider,
                  searchTopicProvider,
                  initialPageResourceUrlProvider,
                  linkItemProvider,
                  searchResultItemRouterProvider,
                  provideShortAnimTimeDelayProvider,
                  urlHandlerProvider,
                  directionProvider,
                  searchAsYouTypeLimitPerTypeProvider));
    }

    @Override
    public void inject(SearchScreenView searchScreenView) {
      injectSearchScreenView(searchScreenView);
    }

    @Override
    public void inject(SearchHeaderView view) {
      injectSearchHeaderView(view);
    }

    @Override
    public void inject(SearchMoreView view) {
      injectSearchMoreView(view);
    }

    @Override
    public void inject(IndividualStreamMiniView view) {
      injectIndividualStreamMiniView(view);
    }

    @Override
    public void inject(MultiStreamMiniView view) {
      injectMultiStreamMiniView(view);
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
    public void inject(IndividualStreamView view) {
      injectIndividualStreamView(view);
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
    public void inject(ArchiveItemView view) {
      injectArchiveItemView(view);
    }

    /**
     * Builds a new UserPresenter on each call. A null follow manager throws NullPointerException
     * with the message below instead of reaching the constructor.
     */
    private UserPresenter getUserPresenter() {
      return new UserPresenter(
          Preconditions.checkNotNull(
              applicationComponent.followManager(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Members declared on the ThemedCoordinatorLayout supertype are set first, then the view's own
     * presenter and keyboard hider.
     */
    private SearchScreenView injectSearchScreenView(SearchScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      // Returns the same presenter on every call for this component, because of the DoubleCheck
      // wrapper.
      SearchScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      SearchScreenView_MembersInjector.injectKeyboardHider(instance, keyboardHider());
      return instance;
    }

    private SearchHeaderView injectSearchHeaderView(SearchHeaderView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private SearchMoreView injectSearchMoreView(SearchMoreView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private IndividualStreamMiniView injectIndividualStreamMiniView(
        IndividualStreamMiniView instance) {
      // The request manager is fetched from the application component on each injection. A null
      // result throws NullPointerException with this message rather than leaving the field unset.
      IndividualStreamMiniView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MultiStreamMiniView injectMultiStreamMiniView(MultiStreamMiniView instance) {
      MultiStreamMiniView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Sets the theme helper through the ThemedFrameLayout injector, then the request manager, with
     * the same null check as the mini views.
     */
    private TopicItemView injectTopicItemView(TopicItemView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      TopicItemView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Component for the short URL screen. Each private helper below sets one view's members from the
   * outer component and returns the same instance it was given.
   */
  private final class SUS_ComponentImpl implements ShortUrlScreen.Component {
    private Provider<ShortUrlScreen.Presenter> presenterProvider;

    /**
     * Nothing is injected, so calling this leaves the dialog unchanged.
     */
    @Override
    public void inject(GenericErrorDialog instance) {}

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      ThemedEditText_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      ThemedImageView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(ThemedImageToggleButton instance) {
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * Besides the theme helper, the missing-colour flag is read from the application component at
     * injection time.
     */
    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(ThemedTextInputEditText instance) {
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
      ThemedTextView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      ThemedToolbar_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * Uses the ThemedCoordinatorLayout injector, so ListDialog has to remain a subtype of that
     * layout for this call to compile.
     */
    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * A null base API URL throws NullPointerException with the message below. The markdown
     * converter comes from markdownToSpannable() on each injection.
     */
    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(instance, markdownToSpannable());
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Uses the ThemedFrameLayout injector for the inherited theme helper, then sets this class's
     * own missing-colour flag.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private ShortUrlScreenView injectShortUrlScreenView(ShortUrlScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ShortUrlScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Component for the settings screen. The module argument is accepted, but the presenter is built
   * only from outer providers.
   */
  private final class SS2_ComponentImpl implements SettingsScreen.Component {
    private SettingsNotifications_Factory settingsNotificationsProvider;

    private SessionHelper_Factory sessionHelperProvider;

    private Provider<SettingsScreen.Presenter> presenterProvider;

    private SS2_ComponentImpl(SettingsScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(SettingsScreen.Module module) {
      this.settingsNotificationsProvider =
          SettingsNotifications_Factory.create(retrofitProvider, rxHelperProvider);
      this.sessionHelperProvider =
          SessionHelper_Factory.create(
              retrofitProvider, rxHelperProvider, sessionProvider, analyticsProvider);
      // Cached with DoubleCheck, so every SettingsView injected through this component gets the
      // same presenter.
      this.presenterProvider =
          DoubleCheck.provider(
              SettingsScreen_Presenter_Factory.create(
                  meManagerProvider,
                  endpointManagerProvider,
                  provideShortAnimTimeDelayProvider,
                  smNotificationManagerProvider,
                  settingsNotificationsProvider,
                  streamStartedNotificationProvider,
                  sessionHelperProvider,
                  sessionProvider,
                  siteThemeHelperProvider));
    }

    @Override
    public void inject(SettingsView settingsView) {
      injectSettingsView(settingsView);
    }

    /**
     * Nothing is injected, so calling this leaves the item view unchanged.
     */
    @Override
    public void inject(PreferenceItemView view) {}

    /**
     * The theme helper from the ThemedCoordinatorLayout supertype is set before the presenter,
     * matching the order used for the search screen view.
     */
    private SettingsView injectSettingsView(SettingsView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      SettingsView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }
}
