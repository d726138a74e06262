package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.core.ApplicationComponent;
import me.stream.data.common.ShortUrl_Factory;
import me.stream.screen.ShortUrlScreen;
import me.stream.screen.ShortUrlScreenView;
import me.stream.screen.ShortUrlScreen_Module_UrlFactory;
import me.stream.screen.ShortUrlScreen_Presenter_Factory;
import me.stream.screen.SignOutScreen;
import me.stream.screen.SignOutScreen_Module_NextHistoryFactory;
import me.stream.screen.SignOutScreen_Presenter_Factory;
import me.stream.screen.SocialNetworkSignInScreen;
import me.stream.screen.SocialNetworkSignInScreen_Module_ProvidePasswordFactory;
import me.stream.screen.SocialNetworkSignInScreen_Module_ProvideSocialNetworkFactory;
import me.stream.screen.SocialNetworkSignInScreen_Module_ProvideUsernameFactory;
import me.stream.screen.SocialNetworkSignInScreen_Presenter_Factory;
import me.stream.screen.SparkleBlockIncompletePurchaseListScreen;
import me.stream.screen.SparkleBlockIncompletePurchaseListScreen_Presenter_Factory;
import me.stream.screen.SparkleBlockRepairPurchaseScreen;
import me.stream.screen.SparkleBlockRepairPurchaseScreen_Module_ProvideSparkleBlockPurchaseDataFactory;
import me.stream.screen.SparkleBlockRepairPurchaseScreen_Presenter_Factory;
import me.stream.screen.common.subandgift.GiftSubscriptionView;
import me.stream.screen.common.subandgift.GiftSubscriptionView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftSparkleBlocksItemView;
import me.stream.screen.common.subandgift.SubAndGiftSparkleBlocksItemView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftSubscribeOptionsView;
import me.stream.screen.common.upm.TrollModalHeaderView;
import me.stream.screen.common.upm.TrollModalModeratePresenter;
import me.stream.screen.common.upm.TrollModalModerateView;
import me.stream.screen.common.upm.TrollModalModerateView_MembersInjector;
import me.stream.screen.common.upm.TrollModalPresenter;
import me.stream.screen.common.upm.TrollModalView;
import me.stream.screen.common.upm.TrollModalView_MembersInjector;
import me.stream.screen.signin.SignInScreen;
import me.stream.screen.signin.SignInScreenView;
import me.stream.screen.signin.SignInScreenView_MembersInjector;
import me.stream.screen.signin.SignInScreen_Presenter_Factory;
import me.stream.screen.splash.SplashScreen;
import me.stream.screen.splash.SplashScreenView;
import me.stream.screen.splash.SplashScreenView_MembersInjector;
import me.stream.screen.splash.SplashScreen_Module_NextHistoryFactory;
import me.stream.screen.splash.SplashScreen_Presenter_Factory;
import me.stream.screen.stream.ArchivesPageView;
import me.stream.screen.stream.ArchivesPageView_MembersInjector;
import me.stream.screen.stream.CommonModalHeaderView_MembersInjector;
import me.stream.screen.stream.StreamScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView;
import me.stream.theme.widget.ThemedCardView_MembersInjector;
import me.stream.theme.widget.ThemedCoordinatorLayout;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.theme.widget.ThemedEditText;
import me.stream.theme.widget.ThemedFrameLayout;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;
import me.stream.theme.widget.ThemedImageToggleButton;
import me.stream.theme.widget.ThemedImageView;
import me.stream.theme.widget.ThemedLinearLayout;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;
import me.stream.theme.widget.ThemedRadioButton;
import me.stream.theme.widget.ThemedTabLayout;
import me.stream.theme.widget.ThemedTextInputEditText;
import me.stream.theme.widget.ThemedTextInputLayout;
import me.stream.theme.widget.ThemedTextView;
import me.stream.theme.widget.ThemedToolbar;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UriHelper_Factory;
import me.stream.util.UrlHandler_Factory;
import me.stream.view.ChatInputEmoticonItemView;
import me.stream.view.PreferenceItemView;
import me.stream.view.SignOutView;
import me.stream.view.SignOutView_MembersInjector;
import me.stream.view.SocialNetworkSignInScreenView;
import me.stream.view.SocialNetworkSignInScreenView_MembersInjector;
import me.stream.view.SparkleBlockIncompletePurchaseListScreenView;
import me.stream.view.SparkleBlockIncompletePurchaseListScreenView_MembersInjector;
import me.stream.view.SparkleBlockRepairPurchaseScreenView;
import me.stream.view.SparkleBlockRepairPurchaseScreenView_MembersInjector;
import me.stream.view.TextInserter;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.ToggleBackgroundFrameLayout;

/**
 * Main-activity component. It holds providers for application-level bindings and one inner class
 * per screen. Those inner classes read the providers through DaggerMainActivityComponent.this
 * while they initialize, so every provider field must already be set before any screen
 * subcomponent is built; a null field at that moment is passed straight into a factory.
 */
@SuppressWarnings("unchecked")
public final class DaggerMainActivityComponent implements MainActivityComponent {
    /**
     * This is the source for requestManager() and svgRequestBuilder(). Those are read on every
     * view injection rather than held in provider fields.
     */
    private ApplicationComponent applicationComponent;

    /**
     * The short-animation delay provider is shared by the splash, sign-in-by-network, short-URL
     * and both sparkle-block presenters.
     */
    private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

    private me_stream_core_ApplicationComponent_meManager meManagerProvider;

    private me_stream_core_ApplicationComponent_endpointManager endpointManagerProvider;

    private Provider<SiteThemeHelper> siteThemeHelperProvider;

    private me_stream_core_ApplicationComponent_errorReporter errorReporterProvider;

    private me_stream_core_ApplicationComponent_sparkleBlock sparkleBlockProvider;

    private UrlHandler_Factory urlHandlerProvider;

    private me_stream_core_ApplicationComponent_signInManager signInManagerProvider;

    private me_stream_core_ApplicationComponent_themeLogoTextSplashResId themeLogoTextSplashResIdProvider;

    private me_stream_core_ApplicationComponent_themeLogoTextSplashLightResId
            themeLogoTextSplashLightResIdProvider;

    private me_stream_core_ApplicationComponent_analytics analyticsProvider;

    private me_stream_core_ApplicationComponent_versionName versionNameProvider;

    private me_stream_core_ApplicationComponent_session sessionProvider;

    private me_stream_core_ApplicationComponent_birthdate birthdateProvider;

    private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

    private me_stream_core_ApplicationComponent_retrofitNoFollowRedirect
            retrofitNoFollowRedirectProvider;

    /**
     * This subcomponent injects views of the stream screen. Each private inject method sets the
     * inherited theme helper first, then the view's own members, and returns the view it was
     * given.
     */
    private final class SS4_ComponentImpl implements StreamScreen.Component {
        private Provider<TrollModalPresenter> trollModalPresenterProvider;

        private Provider<TrollModalModeratePresenter> trollModalModeratePresenterProvider;

        private ArchivesPageView injectArchivesPageView(ArchivesPageView view) {
            ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
                    view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
            ArchivesPageView_MembersInjector.injectPresenter(view, getArchivesPagePresenter());
            return view;
        }

        @Override
        public void inject(PreferenceItemView view) {}

        @Override
        public void inject(ChatInputEmoticonItemView view) {}

        private GiftSubscriptionView injectGiftSubscriptionView(GiftSubscriptionView view) {
            ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
                    view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
            GiftSubscriptionView_MembersInjector.injectPresenter(view, getGiftSubscriptionPresenter());
            return view;
        }

        @Override
        public void inject(TextInserter inserter) {}

        private TrollModalModerateView injectTrollModalModerateView(TrollModalModerateView view) {
            ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
                    view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
            TrollModalModerateView_MembersInjector.injectPresenter(
                    view, trollModalModeratePresenterProvider.get());
            return view;
        }

        private TrollModalHeaderView injectTrollModalHeaderView(TrollModalHeaderView view) {
            ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
                    view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
            // checkNotNull throws a NullPointerException with this message if the application
            // component returns null from requestManager(). Injection then fails outright instead
            // of leaving the Glide field null. The manager is fetched on every call, not cached in
            // this class.
            CommonModalHeaderView_MembersInjector.injectGlide(
                    view,
                    Preconditions.checkNotNull(
                            DaggerMainActivityComponent.this.applicationComponent.requestManager(),
                            "Cannot return null from a non-@Nullable component method"));
            return view;
        }

        private TrollModalView injectTrollModalView(TrollModalView view) {
            TrollModalView_MembersInjector.injectPresenter(view, trollModalPresenterProvider.get());
            return view;
        }

        private SubAndGiftSubscribeOptionsView injectSubAndGiftSubscribeOptionsView(
                SubAndGiftSubscribeOptionsView view) {
            ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
                    view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
            return view;
        }

        private SubAndGiftSparkleBlocksItemView injectSubAndGiftSparkleBlocksItemView(
                SubAndGiftSparkleBlocksItemView view) {
            ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
                    view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
            // This uses the same non-null guard as the modal header: a null requestManager()
            // aborts injection of this item view with a NullPointerException.
            SubAndGiftSparkleBlocksItemView_MembersInjector.injectRequestManager(
                    view,
                    Preconditions.checkNotNull(
                            DaggerMainActivityComponent.this.applicationComponent.requestManager(),
                            "Cannot return null from a non-@Nullable component method"));
            return view;
        }
    }

    /**
     * This is the sign-in subcomponent. One instance owns one memoized Presenter, shared by every
     * SignInScreenView injected through it.
     */
    private final class SIS_ComponentImpl implements SignInScreen.Component {
        private Provider<SignInScreen.Presenter> presenterProvider;

        /**
         * This subcomponent never reads the module, so a null module is accepted. The presenter
         * depends only on the outer URL handler provider.
         */
        private SIS_ComponentImpl(SignInScreen.Module module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SignInScreen.Module module) {
            this.presenterProvider =
                    DoubleCheck.provider(
                            SignInScreen_Presenter_Factory.create(
                                    DaggerMainActivityComponent.this.urlHandlerProvider));
        }

        private SignInScreenView injectSignInScreenView(SignInScreenView view) {
            // The inherited theme helper is set before the view's own presenter and keyboard
            // hider. siteThemeHelperProvider.get() is called on each injection.
            ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
                    view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
            SignInScreenView_MembersInjector.injectPresenter(view, presenterProvider.get());
            SignInScreenView_MembersInjector.injectKeyboardHider(
                    view, DaggerMainActivityComponent.this.keyboardHider());
            return view;
        }

        @Override
        public void inject(SignInScreenView view) {
            injectSignInScreenView(view);
        }
    }

    /**
     * This is the splash subcomponent. The module supplies the next history; everything else the
     * presenter needs comes from the outer component.
     */
    private final class SS3_ComponentImpl implements SplashScreen.Component {
        private SplashScreen.Module module;

        private SplashScreen_Module_NextHistoryFactory nextHistoryProvider;

        private Provider<SplashScreen.Presenter> presenterProvider;

        private SS3_ComponentImpl(SplashScreen.Module module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SplashScreen.Module module) {
            // A null module fails here with a NullPointerException, when the subcomponent is
            // constructed, not later when the presenter is first requested.
            this.module = Preconditions.checkNotNull(module);
            // This must be assigned before the presenter factory below is created. Java passes the
            // field's current value, so assigning it afterwards would give the factory null.
            this.nextHistoryProvider = SplashScreen_Module_NextHistoryFactory.create(this.module);
            // DoubleCheck memoizes the factory. Every view injected through this subcomponent, and
            // every later get(), receives the same Presenter; a new SS3_ComponentImpl yields a new
            // Presenter. The arguments are positional and must match the factory's create
            // signature. Reordering providers of the same type, such as the two logo resource ids,
            // still compiles but silently swaps them.
            this.presenterProvider =
                    DoubleCheck.provider(
                            SplashScreen_Presenter_Factory.create(
                                    DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                                    DaggerMainActivityComponent.this.meManagerProvider,
                                    DaggerMainActivityComponent.this.siteThemeHelperProvider,
                                    DaggerMainActivityComponent.this.birthdateProvider,
                                    this.nextHistoryProvider,
                                    DaggerMainActivityComponent.this.themeLogoTextSplashResIdProvider,
                                    DaggerMainActivityComponent.this
                                            .themeLogoTextSplashLightResIdProvider,
                                    DaggerMainActivityComponent.this.versionNameProvider,
                                    DaggerMainActivityComponent.this.sessionProvider,
                                    DaggerMainActivityComponent.this.errorReporterProvider));
        }

        private SplashScreenView injectSplashScreenView(SplashScreenView view) {
            SplashScreenView_MembersInjector.injectPresenter(view, presenterProvider.get());
            // svgRequestBuilder() is fetched from the application component for each injected view
            // and must not be null; otherwise injection stops with a NullPointerException carrying
            // this message.
            SplashScreenView_MembersInjector.injectSvgRequestBuilder(
                    view,
                    Preconditions.checkNotNull(
                            DaggerMainActivityComponent.this.applicationComponent.svgRequestBuilder(),
                            "Cannot return null from a non-@Nullable component method"));
            return view;
        }

        @Override
        public void inject(SplashScreenView view) {
            injectSplashScreenView(view);
        }
    }

    /**
     * This is the sign-out subcomponent. The presenter is built from session, analytics and the
     * module's next history, and is memoized per instance.
     */
    private final class SOS_ComponentImpl implements SignOutScreen.Component {
        private SignOutScreen.Module module;

        private SignOutScreen_Module_NextHistoryFactory nextHistoryProvider;

        private Provider<SignOutScreen.Presenter> presenterProvider;

        private SOS_ComponentImpl(SignOutScreen.Module module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SignOutScreen.Module module) {
            this.module = Preconditions.checkNotNull(module);
            this.nextHistoryProvider = SignOutScreen_Module_NextHistoryFactory.create(this.module);
            // The next-history provider is assigned just above; the session and analytics
            // providers come from the outer component and must already be set.
            this.presenterProvider =
                    DoubleCheck.provider(
                            SignOutScreen_Presenter_Factory.create(
                                    DaggerMainActivityComponent.this.sessionProvider,
                                    DaggerMainActivityComponent.this.analyticsProvider,
                                    this.nextHistoryProvider));
        }

        private SignOutView injectSignOutView(SignOutView view) {
            ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
                    view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
            SignOutView_MembersInjector.injectMPresenter(view, presenterProvider.get());
            return view;
        }

        @Override
        public void inject(SignOutView view) {
            injectSignOutView(view);
        }
    }

    /**
     * This is the repair-purchase subcomponent. The module supplies the purchase data the
     * presenter works on.
     */
    private final class SBRPS_ComponentImpl implements SparkleBlockRepairPurchaseScreen.Component {
        private SparkleBlockRepairPurchaseScreen.Module module;

        private SparkleBlockRepairPurchaseScreen_Module_ProvideSparkleBlockPurchaseDataFactory
                provideSparkleBlockPurchaseDataProvider;

        private Provider<SparkleBlockRepairPurchaseScreen.Presenter> presenterProvider;

        private SBRPS_ComponentImpl(SparkleBlockRepairPurchaseScreen.Module module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SparkleBlockRepairPurchaseScreen.Module module) {
            this.module = Preconditions.checkNotNull(module);
            // This is derived from the checked module and passed to the presenter factory, so it
            // must stay between the null check and the presenter assignment.
            this.provideSparkleBlockPurchaseDataProvider =
                    SparkleBlockRepairPurchaseScreen_Module_ProvideSparkleBlockPurchaseDataFactory
                            .create(this.module);
            this.presenterProvider =
                    DoubleCheck.provider(
                            SparkleBlockRepairPurchaseScreen_Presenter_Factory.create(
                                    DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                                    DaggerMainActivityComponent.this.sparkleBlockProvider,
                                    this.provideSparkleBlockPurchaseDataProvider));
        }

        private SparkleBlockRepairPurchaseScreenView injectSparkleBlockRepairPurchaseScreenView(
                SparkleBlockRepairPurchaseScreenView view) {
            SparkleBlockRepairPurchaseScreenView_MembersInjector.injectPresenter(
                    view, presenterProvider.get());
            return view;
        }

        @Override
        public void inject(SparkleBlockRepairPurchaseScreenView view) {
            injectSparkleBlockRepairPurchaseScreenView(view);
        }
    }

    /**
     * This is the social-network sign-in subcomponent. The module supplies the network, username
     * and password given to the presenter.
     */
    private final class SNSIS_ComponentImpl implements SocialNetworkSignInScreen.Component {
        private SocialNetworkSignInScreen.Module module;

        private SocialNetworkSignInScreen_Module_ProvideSocialNetworkFactory
                provideSocialNetworkProvider;

        private SocialNetworkSignInScreen_Module_ProvideUsernameFactory provideUsernameProvider;

        private SocialNetworkSignInScreen_Module_ProvidePasswordFactory providePasswordProvider;

        private Provider<SocialNetworkSignInScreen.Presenter> presenterProvider;

        private SNSIS_ComponentImpl(SocialNetworkSignInScreen.Module module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SocialNetworkSignInScreen.Module module) {
            this.module = Preconditions.checkNotNull(module);
            // These three providers all read the checked module, and each must be assigned before
            // presenterProvider is created below.
            this.provideSocialNetworkProvider =
                    SocialNetworkSignInScreen_Module_ProvideSocialNetworkFactory.create(this.module);
            this.provideUsernameProvider =
                    SocialNetworkSignInScreen_Module_ProvideUsernameFactory.create(this.module);
            this.providePasswordProvider =
                    SocialNetworkSignInScreen_Module_ProvidePasswordFactory.create(this.module);
            this.presenterProvider =
                    DoubleCheck.provider(
                            SocialNetworkSignInScreen_Presenter_Factory.create(
                                    DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                                    this.provideSocialNetworkProvider,
                                    this.provideUsernameProvider,
                                    this.providePasswordProvider,
                                    DaggerMainActivityComponent.this.versionNameProvider,
                                    DaggerMainActivityComponent.this.signInManagerProvider));
        }

        private SocialNetworkSignInScreenView injectSocialNetworkSignInScreenView(
                SocialNetworkSignInScreenView view) {
            ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
                    view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
            SocialNetworkSignInScreenView_MembersInjector.injectPresenter(view, presenterProvider.get());
            return view;
        }

        @Override
        public void inject(SocialNetworkSignInScreenView view) {
            injectSocialNetworkSignInScreenView(view);
        }

        /**
         * This returns the same memoized Presenter that inject() hands to
         * SocialNetworkSignInScreenView, because presenterProvider is a DoubleCheck. Callers and
         * the view therefore share one instance per subcomponent.
         */
        @Override
        public SocialNetworkSignInScreen.Presenter presenter() {
            return presenterProvider.get();
        }
    }

    /**
     * This is the incomplete-purchase list subcomponent. One memoized Presenter is shared by every
     * list view injected through it.
     */
    private final class SBIPLS_ComponentImpl implements SparkleBlockIncompletePurchaseListScreen.Component {
        private Provider<SparkleBlockIncompletePurchaseListScreen.Presenter> presenterProvider;

        /**
         * As in the sign-in subcomponent, the module is not read, so a null module passes; the
         * presenter needs only the outer delay and sparkle-block providers.
         */
        private SBIPLS_ComponentImpl(SparkleBlockIncompletePurchaseListScreen.Module module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SparkleBlockIncompletePurchaseListScreen.Module module) {
            this.presenterProvider =
                    DoubleCheck.provider(
                            SparkleBlockIncompletePurchaseListScreen_Presenter_Factory.create(
                                    DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                                    DaggerMainActivityComponent.this.sparkleBlockProvider));
        }

        private SparkleBlockIncompletePurchaseListScreenView
                injectSparkleBlockIncompletePurchaseListScreenView(
                        SparkleBlockIncompletePurchaseListScreenView view) {
            SparkleBlockIncompletePurchaseListScreenView_MembersInjector.injectPresenter(
                    view, presenterProvider.get());
            return view;
        }

        @Override
        public void inject(SparkleBlockIncompletePurchaseListScreenView view) {
            injectSparkleBlockIncompletePurchaseListScreenView(view);
        }
    }

    /**
     * This is the short-URL subcomponent. Besides ShortUrlScreenView it injects the themed widgets
     * used on that screen; each public inject forwards to the helper of the matching name.
     */
    private final class SUS_ComponentImpl implements ShortUrlScreen.Component {
        private ShortUrlScreen.Module module;

        private ShortUrl_Factory shortUrlProvider;

        private ShortUrlScreen_Module_UrlFactory urlProvider;

        private Provider<ShortUrlScreen.Presenter> presenterProvider;

        private SUS_ComponentImpl(ShortUrlScreen.Module module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ShortUrlScreen.Module module) {
            // The ShortUrl provider does not read the module, so it is built before the null
            // check. Anything that reads this.module, like urlProvider, has to stay after that
            // check.
            this.shortUrlProvider =
                    ShortUrl_Factory.create(
                            DaggerMainActivityComponent.this.sessionProvider,
                            DaggerMainActivityComponent.this.rxHelperProvider,
                            DaggerMainActivityComponent.this.retrofitNoFollowRedirectProvider);
            this.module = Preconditions.checkNotNull(module);
            this.urlProvider = ShortUrlScreen_Module_UrlFactory.create(this.module);
            // Both shortUrlProvider and urlProvider are already set, so the factory receives
            // non-null references. UriHelper_Factory.create() takes no dependencies. The presenter
            // is memoized, while the providers passed into it are not wrapped in DoubleCheck here.
            this.presenterProvider =
                    DoubleCheck.provider(
                            ShortUrlScreen_Presenter_Factory.create(
                                    DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                                    this.shortUrlProvider,
                                    DaggerMainActivityComponent.this.meManagerProvider,
                                    DaggerMainActivityComponent.this.urlHandlerProvider,
                                    UriHelper_Factory.create(),
                                    DaggerMainActivityComponent.this.endpointManagerProvider,
                                    this.urlProvider));
        }

        /**
         * Only the site theme helper is injected; the card has no presenter.
         */
        private ThemedCardView injectThemedCardView(ThemedCardView view) {
            ThemedCardView_MembersInjector.injectSiteThemeHelper(
                    view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
            return view;
        }

        @Override
        public void inject(ThemedToolbar toolbar) {
            injectThemedToolbar(toolbar);
        }

        @Override
        public void inject(FancyShapeBackgroundView view) {
            injectFancyShapeBackgroundView(view);
        }

        @Override
        public void inject(ThemedTextInputEditText text) {
            injectThemedTextInputEditText(text);
        }

        @Override
        public void inject(ThemedTextView view) {
            injectThemedTextView(view);
        }

        @Override
        public void inject(ThemedTextInputLayout layout) {
            injectThemedTextInputLayout(layout);
        }

        @Override
        public void inject(ThemedLinearLayout layout) {
            injectThemedLinearLayout(layout);
        }

        @Override
        public void inject(ThemedCardView view) {
            injectThemedCardView(view);
        }

        @Override
        public void inject(ThemedImageToggleButton button) {
            injectThemedImageToggleButton(button);
        }

        @Override
        public void inject(ThemedEditText text) {
            injectThemedEditText(text);
        }

        @Override
        public void inject(MarkdownRecyclerView view) {
            injectMarkdownRecyclerView(view);
        }

        @Override
        public void inject(ShortUrlScreenView view) {
            injectShortUrlScreenView(view);
        }

        @Override
        public void inject(ToggleBackgroundFrameLayout layout) {
            injectToggleBackgroundFrameLayout(layout);
        }

        @Override
        public void inject(ThemedFrameLayout layout) {
            injectThemedFrameLayout(layout);
        }

        @Override
        public void inject(ListDialog dialog) {
            injectListDialog(dialog);
        }

        @Override
        public void inject(ThemedImageView view) {
            injectThemedImageView(view);
        }

        @Override
        public void inject(ThemedRadioButton button) {
            injectThemedRadioButton(button);
        }

        @Override
        public void inject(ThemedCoordinatorLayout layout) {
            injectThemedCoordinatorLayout(layout);
        }

        @Override
        public void inject(ThemedTabLayout layout) {
            injectThemedTabLayout(layout);
        }
    }
}
