package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.api.log.LogApiRequest_Factory;
import me.stream.api.signin.ForgotPasswordApiRequest_Factory;
import me.stream.core.ApplicationComponent;
import me.stream.data.site.StaticTextContent_Factory;
import me.stream.player.VideoOverlay;
import me.stream.screen.FeedbackScreen;
import me.stream.screen.FeedbackScreen_Presenter_Factory;
import me.stream.screen.ForgotPasswordScreen;
import me.stream.screen.ForgotPasswordScreen_Presenter_Factory;
import me.stream.screen.common.subandgift.SubAndGiftModalHeaderView;
import me.stream.screen.common.subandgift.SubAndGiftModalLabelView;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorView;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorsView;
import me.stream.screen.common.subandgift.SubAndGiftModalView;
import me.stream.screen.common.subandgift.SubAndGiftModalView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftSparkleBlocksItemView;
import me.stream.screen.common.subandgift.SubAndGiftSparkleBlocksItemView_MembersInjector;
import me.stream.screen.common.theme.ThemeSelectModalView;
import me.stream.screen.common.theme.ThemeSelectModalView_MembersInjector;
import me.stream.screen.common.upm.UserProfileModalHeaderView;
import me.stream.screen.common.upm.UserProfileModalModeratePresenter;
import me.stream.screen.common.upm.UserProfileModalModerateView;
import me.stream.screen.common.upm.UserProfileModalModerateView_MembersInjector;
import me.stream.screen.common.upm.UserProfileModalPresenter;
import me.stream.screen.common.upm.UserProfileModalStreamStatsView;
import me.stream.screen.common.upm.UserProfileModalTotalViewsView;
import me.stream.screen.common.upm.UserProfileModalView;
import me.stream.screen.common.upm.UserProfileModalView_MembersInjector;
import me.stream.screen.faq.FaqScreen;
import me.stream.screen.faq.FaqScreen_Module_DirectionFactory;
import me.stream.screen.home.HomeScreen;
import me.stream.screen.home.HomeScreenView;
import me.stream.screen.home.HomeScreenView_MembersInjector;
import me.stream.screen.home.IntroduceFeatureCardView;
import me.stream.screen.profile.SearchResultView;
import me.stream.screen.profile.SearchResultView_MembersInjector;
import me.stream.screen.stream.CommonModalHeaderView_MembersInjector;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;
import me.stream.uidata.site.FAQ_Factory;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.view.FeedbackScreenView;
import me.stream.view.FeedbackScreenView_MembersInjector;
import me.stream.view.ForgotPasswordScreenView;
import me.stream.view.ForgotPasswordScreenView_MembersInjector;
import me.stream.view.IndividualStreamView;
import me.stream.view.IndividualStreamView_MembersInjector;
import me.stream.view.MinimumVersionView;
import me.stream.view.MinimumVersionView_MembersInjector;
import me.stream.view.MultiStreamAvatarView;
import me.stream.view.MultiStreamAvatarView_MembersInjector;
import me.stream.view.MultiStreamView;
import me.stream.view.MultiStreamView_MembersInjector;
import me.stream.view.SiteInformationModalButtonsView;
import me.stream.view.SiteInformationModalButtonsView_MembersInjector;
import me.stream.view.SiteInformationModalHeaderView;
import me.stream.view.SiteInformationModalHeaderView_MembersInjector;
import me.stream.view.SiteInformationModalVersionView;
import me.stream.view.SiteInformationModalView;
import me.stream.view.SiteInformationModalView_MembersInjector;
import me.stream.view.TopicItemView;
import me.stream.view.TopicItemView_MembersInjector;
import me.stream.view.search.FeaturedCarouselView;
import me.stream.view.search.FeaturedStreamView;
import me.stream.view.search.FeaturedStreamView_MembersInjector;
import me.stream.view.search.UserView;
import me.stream.view.search.UserView_MembersInjector;
import me.stream.widget.ListDialog;

/**
 * Activity-level component. Its provider fields are shared by the screen subcomponents below,
 * which read them through DaggerMainActivityComponent.this. A subcomponent built before these
 * fields are set captures null values.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private ApplicationComponent applicationComponent;

  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;

  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  private me_stream_core_ApplicationComponent_logStore logStoreProvider;

  private me_stream_core_ApplicationComponent_meManager meManagerProvider;

  private Provider<VideoOverlay> provideVideoOverlayProvider;

  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Home-screen subcomponent. Each inject overload hands the view to a matching helper, which sets
   * that view's fields and returns the same instance.
   */
  private final class HS_ComponentImpl implements HomeScreen.Component {
    private Provider<HomeScreen.Presenter> presenterProvider;

    private Provider<UserProfileModalModeratePresenter> userProfileModalModeratePresenterProvider;

    private Provider<UserProfileModalPresenter> userProfileModalPresenterProvider;

    @Override
    public void inject(SiteInformationModalHeaderView view) {
      injectSiteInformationModalHeaderView(view);
    }
    @Override
    public void inject(SiteInformationModalVersionView view) {
      injectSiteInformationModalVersionView(view);
    }
    @Override
    public void inject(SiteInformationModalButtonsView view) {
      injectSiteInformationModalButtonsView(view);
    }
    @Override
    public void inject(SearchResultView view) {
      injectSearchResultView(view);
    }
    @Override
    public void inject(SubAndGiftModalView view) {
      injectSubAndGiftModalView(view);
    }
    @Override
    public void inject(SubAndGiftModalHeaderView view) {
      injectSubAndGiftModalHeaderView(view);
    }
    @Override
    public void inject(SubAndGiftModalLabelView view) {
      injectSubAndGiftModalLabelView(view);
    }
    @Override
    public void inject(SubAndGiftModalUsernameColorView view) {
      injectSubAndGiftModalUsernameColorView(view);
    }
    @Override
    public void inject(SubAndGiftModalUsernameColorsView view) {
      injectSubAndGiftModalUsernameColorsView(view);
    }
    @Override
    public void inject(SubAndGiftSparkleBlocksItemView view) {
      injectSubAndGiftSparkleBlocksItemView(view);
    }
    @Override
    public void inject(ThemeSelectModalView view) {
      injectThemeSelectModalView(view);
    }

    /**
     * Members injection fills fields on a view that already exists. Until inject runs these fields
     * are null, so the view's constructor cannot rely on them.
     */
    private UserProfileModalView injectUserProfileModalView(UserProfileModalView instance) {
      UserProfileModalView_MembersInjector.injectPresenter(instance, userProfileModalPresenterProvider.get());
      return instance;
    }

    private UserProfileModalHeaderView injectUserProfileModalHeaderView(UserProfileModalHeaderView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // checkNotNull throws NullPointerException with this message when the application component
      // returns null. A missing request manager therefore fails at injection time instead of when
      // the view first uses it.
      CommonModalHeaderView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private UserProfileModalModerateView injectUserProfileModalModerateView(UserProfileModalModerateView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      UserProfileModalModerateView_MembersInjector.injectPresenter(instance, userProfileModalModeratePresenterProvider.get());
      return instance;
    }

    private UserProfileModalStreamStatsView injectUserProfileModalStreamStatsView(UserProfileModalStreamStatsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private UserProfileModalTotalViewsView injectUserProfileModalTotalViewsView(UserProfileModalTotalViewsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * The themed-layout member is set first, then the view's own presenter, URL handler, request
     * manager and markdown converter. Each value comes from its provider at the moment this view
     * is injected.
     */
    private HomeScreenView injectHomeScreenView(HomeScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      HomeScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      HomeScreenView_MembersInjector.injectUrlHandler(instance, DaggerMainActivityComponent.this.urlHandler());
      // The request manager is null-checked here as it is for the other views, so a null fails at
      // injection time with the same message.
      HomeScreenView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      HomeScreenView_MembersInjector.injectMarkdownToSpannable(instance, DaggerMainActivityComponent.this.markdownToSpannable());
      return instance;
    }

    private FeaturedCarouselView injectFeaturedCarouselView(FeaturedCarouselView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private FeaturedStreamView injectFeaturedStreamView(FeaturedStreamView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      FeaturedStreamView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      FeaturedStreamView_MembersInjector.injectMarkdownToSpannable(instance, DaggerMainActivityComponent.this.markdownToSpannable());
      // The callback is fetched when this view is injected, after the glide and markdown members
      // have been set.
      FeaturedStreamView_MembersInjector.injectCallback(instance, getCallback());
      return instance;
    }

    private IndividualStreamView injectIndividualStreamView(IndividualStreamView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      IndividualStreamView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private IntroduceFeatureCardView injectIntroduceFeatureCardView(IntroduceFeatureCardView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private MultiStreamView injectMultiStreamView(MultiStreamView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      MultiStreamView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MultiStreamAvatarView injectMultiStreamAvatarView(MultiStreamAvatarView instance) {
      MultiStreamAvatarView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MinimumVersionView injectMinimumVersionView(MinimumVersionView instance) {
      // MinimumVersionView takes its presenter from the same presenterProvider that HomeScreenView
      // uses.
      MinimumVersionView_MembersInjector.injectMPresenter(instance, presenterProvider.get());
      return instance;
    }

    private TopicItemView injectTopicItemView(TopicItemView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      TopicItemView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private UserView injectUserView(UserView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      UserView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      // The presenter is obtained during this view's injection, after its theme helper and request
      // manager are set.
      UserView_MembersInjector.injectPresenter(instance, getUserPresenter());
      return instance;
    }

    private SiteInformationModalView injectSiteInformationModalView(SiteInformationModalView instance) {
      SiteInformationModalView_MembersInjector.injectPresenter(instance, getSiteInformationModalPresenter());
      return instance;
    }

    private SiteInformationModalHeaderView injectSiteInformationModalHeaderView(SiteInformationModalHeaderView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SiteInformationModalHeaderView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      // Both the request manager and the SVG request builder go through checkNotNull. If either
      // one is null, injection stops partway through, and the view is left with its theme helper
      // already set but no image members.
      SiteInformationModalHeaderView_MembersInjector.injectSvgRequestBuilder(instance, Preconditions.checkNotNull(applicationComponent.svgRequestBuilder(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SiteInformationModalVersionView injectSiteInformationModalVersionView(SiteInformationModalVersionView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private SiteInformationModalButtonsView injectSiteInformationModalButtonsView(SiteInformationModalButtonsView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SiteInformationModalButtonsView_MembersInjector.injectUrlHandler(instance, DaggerMainActivityComponent.this.urlHandler());
      return instance;
    }

    private SearchResultView injectSearchResultView(SearchResultView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SearchResultView_MembersInjector.injectPresenter(instance, getSearchResultPresenter());
      return instance;
    }

    private SubAndGiftModalView injectSubAndGiftModalView(SubAndGiftModalView instance) {
      SubAndGiftModalView_MembersInjector.injectPresenter(instance, getSubAndGiftModalPresenter());
      return instance;
    }

    private SubAndGiftModalHeaderView injectSubAndGiftModalHeaderView(SubAndGiftModalHeaderView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      CommonModalHeaderView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SubAndGiftModalLabelView injectSubAndGiftModalLabelView(SubAndGiftModalLabelView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private SubAndGiftModalUsernameColorView injectSubAndGiftModalUsernameColorView(SubAndGiftModalUsernameColorView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // This view takes a Picasso instance rather than a request manager; a null from the
      // application component fails here with the same message.
      SubAndGiftModalUsernameColorView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SubAndGiftModalUsernameColorsView injectSubAndGiftModalUsernameColorsView(SubAndGiftModalUsernameColorsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private SubAndGiftSparkleBlocksItemView injectSubAndGiftSparkleBlocksItemView(SubAndGiftSparkleBlocksItemView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SubAndGiftSparkleBlocksItemView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ThemeSelectModalView injectThemeSelectModalView(ThemeSelectModalView instance) {
      ThemeSelectModalView_MembersInjector.injectPresenter(instance, getThemeSelectModalPresenter());
      return instance;
    }
  }

  private final class FS_ComponentImpl implements FaqScreen.Component {
    private FaqScreen.Module module;

    private Provider<String> sectionProvider;

    private StaticTextContent_Factory staticTextContentProvider;

    private FAQ_Factory fAQProvider;

    private FaqScreen_Module_DirectionFactory directionProvider;

    private Provider<FaqScreen.Presenter> presenterProvider;

    /**
     * Setup runs inside the constructor, so the provider fields above are wired before the
     * component can be used for injection.
     */
    private FS_ComponentImpl(FaqScreen.Module module) {
      this.initialize(module);
    }
  }

  private final class FS2_ComponentImpl implements FeedbackScreen.Component {
    private LogApiRequest_Factory logApiRequestProvider;

    private Provider<FeedbackScreen.Presenter> presenterProvider;

    /**
     * As with the other screen components, all provider wiring happens during construction, before
     * any inject call.
     */
    private FS2_ComponentImpl(FeedbackScreen.Module module) {
      this.initialize(module);
    }

    /**
     * This reads the retrofit, rxHelper, logStore, meManager and anim-delay providers from the
     * enclosing component. Those fields must already be assigned when this subcomponent is
     * constructed; otherwise the factories keep null and fail only when the presenter is first
     * requested.
     */
    private void initialize(final FeedbackScreen.Module module) {
      // This must stay ahead of the presenter line below. create() captures the field's current
      // value, so if the two lines were swapped the presenter factory would hold a null provider.
      // The log request factory is not cached itself, but it is only asked once, when the
      // presenter is first built, so each presenter gets one log request.
      this.logApiRequestProvider = LogApiRequest_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider, DaggerMainActivityComponent.this.logStoreProvider);
      // DoubleCheck keeps the first presenter this instance creates. Every FeedbackScreenView
      // injected through the same FS2_ComponentImpl shares that one presenter, and a new
      // FS2_ComponentImpl starts with a new one. Creation is guarded so that concurrent first
      // calls still produce a single presenter.
      this.presenterProvider = DoubleCheck.provider(FeedbackScreen_Presenter_Factory.create(DaggerMainActivityComponent.this.meManagerProvider, DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider, logApiRequestProvider));
    }

    @Override
    public void inject(FeedbackScreenView view) {
      injectFeedbackScreenView(view);
    }

    private FeedbackScreenView injectFeedbackScreenView(FeedbackScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // The presenter returned here is the cached one from initialize, so repeated injections of
      // this screen share it.
      FeedbackScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      // The video overlay comes from the activity-level provider, not from this subcomponent.
      FeedbackScreenView_MembersInjector.injectVideoOverlay(instance, provideVideoOverlayProvider.get());
      return instance;
    }
  }

  private final class FPS_ComponentImpl implements ForgotPasswordScreen.Component {
    private ForgotPasswordApiRequest_Factory forgotPasswordApiRequestProvider;

    private Provider<ForgotPasswordScreen.Presenter> presenterProvider;

    /**
     * Provider wiring happens during construction, before any inject call.
     */
    private FPS_ComponentImpl(ForgotPasswordScreen.Module module) {
      this.initialize(module);
    }

    private void initialize(final ForgotPasswordScreen.Module module) {
      // This is assigned first because the next line passes it straight into the presenter
      // factory.
      this.forgotPasswordApiRequestProvider = ForgotPasswordApiRequest_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
      // The presenter is cached the same way as on the feedback screen, so there is one presenter
      // per FPS_ComponentImpl instance.
      this.presenterProvider = DoubleCheck.provider(ForgotPasswordScreen_Presenter_Factory.create(DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider, forgotPasswordApiRequestProvider));
    }

    @Override
    public void inject(ForgotPasswordScreenView view) {
      injectForgotPasswordScreenView(view);
    }

    private ForgotPasswordScreenView injectForgotPasswordScreenView(ForgotPasswordScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // This is the cached presenter, so every view injected by this component receives the same
      // instance.
      ForgotPasswordScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }
}
