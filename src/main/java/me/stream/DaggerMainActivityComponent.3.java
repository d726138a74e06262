package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.api.log.LogApiRequest;
import me.stream.api.signin.ForgotPasswordApiRequest;
import me.stream.broadcast.BroadcastKeyApiRequest;
import me.stream.broadcast.BroadcastService;
import me.stream.broadcast.BroadcastService_MembersInjector;
import me.stream.core.ApplicationComponent;
import me.stream.data.site.EndpointManager;
import me.stream.player.VideoOverlay;
import me.stream.screen.BroadcastDeviceScreen;
import me.stream.screen.BroadcastPermissionDeniedScreen;
import me.stream.screen.ContestHistoryScreen;
import me.stream.screen.ContestScreen;
import me.stream.screen.CropAndSaveScreen;
import me.stream.screen.FeedbackScreen;
import me.stream.screen.ForgotPasswordScreen;
import me.stream.screen.ModifyAccountScreen;
import me.stream.screen.PaymentInformationScreen;
import me.stream.screen.SearchScreen;
import me.stream.screen.SettingsScreen;
import me.stream.screen.ShortUrlScreen;
import me.stream.screen.SignOutScreen;
import me.stream.screen.SocialNetworkSignInScreen;
import me.stream.screen.SparkleBlockIncompletePurchaseListScreen;
import me.stream.screen.SparkleBlockRepairPurchaseScreen;
import me.stream.screen.StreamSubscriptionListScreen;
import me.stream.screen.UnsubscribeEmailScreen;
import me.stream.screen.UnsupportedFeatureScreen;
import me.stream.screen.VerifyAccountScreen;
import me.stream.screen.VerifyAccountScreen_Module_ProvideTokenFactory;
import me.stream.screen.VerifyAccountScreen_Presenter_Factory;
import me.stream.screen.WebViewScreen;
import me.stream.screen.WebViewScreen_Module_ProvideTitleFactory;
import me.stream.screen.WebViewScreen_Module_ProvideUrlFactory;
import me.stream.screen.WebViewScreen_Presenter_Factory;
import me.stream.screen.account.ChangePasswordScreen;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreen;
import me.stream.screen.account.RequestDataWebViewScreen;
import me.stream.screen.broadcast.BroadcastDrawOverPermissionScreen;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen;
import me.stream.screen.broadcast.camera.BroadcastSystemOverlayView;
import me.stream.screen.common.ResetPasswordScreen;
import me.stream.screen.faq.FaqScreen;
import me.stream.screen.home.HomeScreen;
import me.stream.screen.join.OnboardJoinScreen;
import me.stream.screen.join.OnboardJoinSocialScreen;
import me.stream.screen.notification.NotificationListScreen;
import me.stream.screen.referral.ReferralListScreen;
import me.stream.screen.signin.SignInScreen;
import me.stream.screen.splash.EulaScreen;
import me.stream.screen.splash.SplashScreen;
import me.stream.screen.stream.StreamScreen;
import me.stream.screen.terms.TermsScreen;
import me.stream.service.FcmService;
import me.stream.service.FcmService_MembersInjector;
import me.stream.service.StreamStartedNotificationJobService;
import me.stream.service.StreamStartedNotificationJobService_MembersInjector;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView;
import me.stream.theme.widget.ThemedCardView_MembersInjector;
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
import me.stream.view.GenericErrorDialog;
import me.stream.view.VerifyAccountScreenView;
import me.stream.view.VerifyAccountScreenView_MembersInjector;
import me.stream.view.WebViewScreenView;
import me.stream.view.WebViewScreenView_MembersInjector;
import me.stream.view.vo.VideoOverlayView;
import me.stream.view.vo.VideoOverlayView_MembersInjector;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.FancyShapeBackgroundView_MembersInjector;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.MarkdownRecyclerView_MembersInjector;
import me.stream.widget.ToggleBackgroundFrameLayout;
import me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector;

/**
 * Activity-level component. App-wide objects are fetched from applicationComponent on every
 * injection and are not cached here. Each plus(...) builds a child component for one screen, and
 * each inject method fills the fields of one kind of object.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {

  /**
   * Every themed widget, ListDialog and MainActivity take their SiteThemeHelper from this single
   * provider. Whatever scoping it carries therefore applies to all of them at once.
   */
  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * MainActivity receives its VideoOverlay through this provider and not from
   * applicationComponent.
   */
  private Provider<VideoOverlay> provideVideoOverlayProvider;

  /**
   * Holds the app-wide bindings. It is consulted again on each inject call, so a binding that
   * returns a new object per call gives each target its own instance.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Each call returns a new child component. Calling plus twice with the same module gives two
   * independent components, and presenters held inside one are not shared with the other.
   */
  @Override
  public HomeScreen.Component plus(HomeScreen.Module module) {
    return new HS_ComponentImpl(module);
  }

  @Override
  public StreamScreen.Component plus(StreamScreen.Module module) {
    return new SS4_ComponentImpl(module);
  }

  @Override
  public BroadcastDrawOverPermissionScreen.Component plus(
      BroadcastDrawOverPermissionScreen.Module module) {
    return new BDOPS_ComponentImpl(module);
  }

  @Override
  public BroadcastCameraScreen.Component plus(BroadcastCameraScreen.Module module) {
    return new BCS_ComponentImpl(module);
  }

  @Override
  public BroadcastDeviceScreen.Component plus(BroadcastDeviceScreen.Module module) {
    return new BDS_ComponentImpl(module);
  }

  @Override
  public BroadcastPermissionDeniedScreen.Component plus(
      BroadcastPermissionDeniedScreen.Module module) {
    return new BPDS_ComponentImpl(module);
  }

  @Override
  public EulaScreen.Component plus(EulaScreen.Module module) {
    return new ES_ComponentImpl(module);
  }

  @Override
  public TermsScreen.Component plus(TermsScreen.Module module) {
    return new TS_ComponentImpl(module);
  }

  @Override
  public SplashScreen.Component plus(SplashScreen.Module module) {
    return new SS3_ComponentImpl(module);
  }

  @Override
  public FaqScreen.Component plus(FaqScreen.Module module) {
    return new FS_ComponentImpl(module);
  }

  @Override
  public FeedbackScreen.Component plus(FeedbackScreen.Module module) {
    return new FS2_ComponentImpl(module);
  }

  @Override
  public SearchScreen.Component plus(SearchScreen.Module module) {
    return new SS_ComponentImpl(module);
  }

  @Override
  public SettingsScreen.Component plus(SettingsScreen.Module module) {
    return new SS2_ComponentImpl(module);
  }

  @Override
  public WebViewScreen.Component plus(WebViewScreen.Module module) {
    return new WVS_ComponentImpl(module);
  }

  @Override
  public ContestScreen.Component plus(ContestScreen.Module module) {
    return new CS_ComponentImpl(module);
  }

  @Override
  public ContestHistoryScreen.Component plus(ContestHistoryScreen.Module module) {
    return new CHS_ComponentImpl(module);
  }

  @Override
  public SocialNetworkSignInScreen.Component plus(SocialNetworkSignInScreen.Module module) {
    return new SNSIS_ComponentImpl(module);
  }

  @Override
  public OnboardJoinScreen.Component plus(OnboardJoinScreen.Module module) {
    return new OJS_ComponentImpl(module);
  }

  @Override
  public OnboardJoinSocialScreen.Component plus(OnboardJoinSocialScreen.Module module) {
    return new OJSS_ComponentImpl(module);
  }

  @Override
  public ForgotPasswordScreen.Component plus(ForgotPasswordScreen.Module module) {
    return new FPS_ComponentImpl(module);
  }

  @Override
  public SignInScreen.Component plus(SignInScreen.Module module) {
    return new SIS_ComponentImpl(module);
  }

  @Override
  public StreamSubscriptionListScreen.Component plus(StreamSubscriptionListScreen.Module module) {
    return new SSLS_ComponentImpl(module);
  }

  @Override
  public ReferralListScreen.Component plus(ReferralListScreen.Module module) {
    return new RLS_ComponentImpl(module);
  }

  @Override
  public UnsubscribeEmailScreen.Component plus(UnsubscribeEmailScreen.Module module) {
    return new UES_ComponentImpl(module);
  }

  @Override
  public VerifyAccountScreen.Component plus(VerifyAccountScreen.Module module) {
    return new VAS_ComponentImpl(module);
  }

  @Override
  public ModifyAccountScreen.Component plus(ModifyAccountScreen.Module module) {
    return new MAS_ComponentImpl(module);
  }

  @Override
  public ModifyAccountAdvancedOptionsScreen.Component plus(
      ModifyAccountAdvancedOptionsScreen.Module module) {
    return new MAAOS_ComponentImpl(module);
  }

  @Override
  public ChangePasswordScreen.Component plus(ChangePasswordScreen.Module module) {
    return new CPS_ComponentImpl(module);
  }

  @Override
  public ResetPasswordScreen.Component plus(ResetPasswordScreen.Module module) {
    return new RPS_ComponentImpl(module);
  }

  @Override
  public CropAndSaveScreen.Component plus(CropAndSaveScreen.Module module) {
    return new CASS_ComponentImpl(module);
  }

  @Override
  public NotificationListScreen.Component plus(NotificationListScreen.Module module) {
    return new NLS_ComponentImpl(module);
  }

  @Override
  public PaymentInformationScreen.Component plus(PaymentInformationScreen.Module module) {
    return new PIS_ComponentImpl(module);
  }

  @Override
  public SparkleBlockIncompletePurchaseListScreen.Component plus(
      SparkleBlockIncompletePurchaseListScreen.Module module) {
    return new SBIPLS_ComponentImpl(module);
  }

  @Override
  public SparkleBlockRepairPurchaseScreen.Component plus(
      SparkleBlockRepairPurchaseScreen.Module module) {
    return new SBRPS_ComponentImpl(module);
  }

  @Override
  public ShortUrlScreen.Component plus(ShortUrlScreen.Module module) {
    return new SUS_ComponentImpl(module);
  }

  @Override
  public RequestDataWebViewScreen.Component plus(RequestDataWebViewScreen.Module module) {
    return new RDWVS_ComponentImpl(module);
  }

  @Override
  public SignOutScreen.Component plus(SignOutScreen.Module module) {
    return new SOS_ComponentImpl(module);
  }

  @Override
  public UnsupportedFeatureScreen.Component plus(UnsupportedFeatureScreen.Module module) {
    return new UFS_ComponentImpl(module);
  }

  private FcmService injectFcmService(FcmService instance) {
    // checkNotNull throws NullPointerException with this message if the application component
    // hands back null. Because fields are filled top to bottom, any field set before the failing
    // one stays set.
    me.stream.service.FcmService_MembersInjector.injectMErrorReporter(instance, Preconditions.checkNotNull(applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"));
    // The notification comes from getStreamStartedNotification(), the same source the job service
    // below uses.
    me.stream.service.FcmService_MembersInjector.injectMStreamStartedNotification(instance, getStreamStartedNotification());
    return instance;
  }

  private StreamStartedNotificationJobService injectStreamStartedNotificationJobService(
      StreamStartedNotificationJobService instance) {
    StreamStartedNotificationJobService_MembersInjector.injectStreamStartedNotification(instance, getStreamStartedNotification());
    return instance;
  }

  private BroadcastService injectBroadcastService(BroadcastService instance) {
    // The four services are checked and set in this order. A null from the third one leaves the
    // first two fields already injected.
    BroadcastService_MembersInjector.injectBroadcastSettings(instance, Preconditions.checkNotNull(applicationComponent.broadcastSettings(), "Cannot return null from a non-@Nullable component method"));
    BroadcastService_MembersInjector.injectOrientationHelper(instance, Preconditions.checkNotNull(applicationComponent.orientationHelper(), "Cannot return null from a non-@Nullable component method"));
    BroadcastService_MembersInjector.injectBroadcstScreenIntentHolder(instance, Preconditions.checkNotNull(applicationComponent.broadcastDeviceScreenIntentHolder(), "Cannot return null from a non-@Nullable component method"));
    BroadcastService_MembersInjector.injectBroadcastSupported(instance, Preconditions.checkNotNull(applicationComponent.broadcastSupported(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The themed widget injectors below all have the same shape. The helper is read from the
   * provider at injection time, so a widget that is inflated again is injected again.
   */
  private ThemedCardView injectThemedCardView(ThemedCardView instance) {
    me.stream.theme.widget.ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedCoordinatorLayout injectThemedCoordinatorLayout(ThemedCoordinatorLayout instance) {
    me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedEditText injectThemedEditText(ThemedEditText instance) {
    me.stream.theme.widget.ThemedEditText_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
    me.stream.theme.widget.ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedImageView injectThemedImageView(ThemedImageView instance) {
    me.stream.theme.widget.ThemedImageView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedImageToggleButton injectThemedImageToggleButton(ThemedImageToggleButton instance) {
    me.stream.theme.widget.ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
    me.stream.theme.widget.ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
    me.stream.theme.widget.ThemedRadioButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
    me.stream.theme.widget.ThemedTabLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    // themeColorMissing() is passed on as it is returned, with no null check, unlike the other
    // application-component values in this class.
    me.stream.theme.widget.ThemedTabLayout_MembersInjector.injectThemeColorMissing(instance, applicationComponent.themeColorMissing());
    return instance;
  }

  private ThemedTextInputEditText injectThemedTextInputEditText(ThemedTextInputEditText instance) {
    me.stream.theme.widget.ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
    me.stream.theme.widget.ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedTextView injectThemedTextView(ThemedTextView instance) {
    me.stream.theme.widget.ThemedTextView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
    me.stream.theme.widget.ThemedToolbar_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ListDialog injectListDialog(ListDialog instance) {
    // ListDialog is filled through ThemedCoordinatorLayout's injector, which requires ListDialog
    // to be assignable to ThemedCoordinatorLayout. If that inheritance changes, this line stops
    // compiling.
    me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private FancyShapeBackgroundView injectFancyShapeBackgroundView(
      FancyShapeBackgroundView instance) {
    // Only the theme helper is injected here.
    me.stream.widget.FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
    // Both values are set on every injection. A null baseApiUrl throws after the markdown
    // converter has already been set.
    me.stream.widget.MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(instance, DaggerMainActivityComponent.this.markdownToSpannable());
    me.stream.widget.MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(instance, Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
      ToggleBackgroundFrameLayout instance) {
    // ToggleBackgroundFrameLayout gets its superclass field through ThemedFrameLayout's injector
    // first, then its own themeColorMissing field. Like the tab layout, that second value is not
    // null-checked.
    me.stream.theme.widget.ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(instance, applicationComponent.themeColorMissing());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // Sixteen fields are filled in the order listed. The first null from the application component
    // throws and leaves every later field unset, so the activity must not be used after such a
    // failure.
    MainActivity_MembersInjector.injectMMeManager(instance, Preconditions.checkNotNull(applicationComponent.meManager(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMSvgRequestBuilder(instance, Preconditions.checkNotNull(applicationComponent.svgRequestBuilder(), "Cannot return null from a non-@Nullable component method"));
    // The URL handler comes from a method on this component, not from applicationComponent.
    MainActivity_MembersInjector.injectMUrlHandler(instance, DaggerMainActivityComponent.this.urlHandler());
    MainActivity_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(applicationComponent.gaTracker(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMAnalytics(instance, Preconditions.checkNotNull(applicationComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMSignInManager(instance, Preconditions.checkNotNull(applicationComponent.signInManager(), "Cannot return null from a non-@Nullable component method"));
    // Taken from the component's own video-overlay provider, unlike the other services.
    MainActivity_MembersInjector.injectMVideoOverlay(instance, provideVideoOverlayProvider.get());
    MainActivity_MembersInjector.injectMBroadcastDeviceScreenIntentHolder(instance, Preconditions.checkNotNull(applicationComponent.broadcastDeviceScreenIntentHolder(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMBroadcastServiceHelper(instance, Preconditions.checkNotNull(applicationComponent.broadcastServiceHelper(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMSearchCache(instance, Preconditions.checkNotNull(applicationComponent.searchCache(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMCast(instance, Preconditions.checkNotNull(applicationComponent.cast(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMPlayer2Manager(instance, Preconditions.checkNotNull(applicationComponent.player2Manager(), "Cannot return null from a non-@Nullable component method"));
    // The same helper provider used by the themed widgets.
    MainActivity_MembersInjector.injectMSiteThemeHelper(instance, siteThemeHelperProvider.get());
    MainActivity_MembersInjector.injectMErrorReporter(instance, Preconditions.checkNotNull(applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"));
    // The version name is null-checked like the services. A missing value fails injection of the
    // whole activity.
    MainActivity_MembersInjector.injectMVersionName(instance, Preconditions.checkNotNull(applicationComponent.versionName(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private VideoOverlayView injectVideoOverlayView(VideoOverlayView instance) {
    // The presenter is obtained from getVideoOverlayPresenter() before the request manager is
    // checked. A null request manager therefore throws after the presenter is already set.
    VideoOverlayView_MembersInjector.injectPresenter(instance, getVideoOverlayPresenter());
    VideoOverlayView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * This and the following inject methods have empty bodies. Calling them changes nothing, and a
   * field marked for injection in these types will not be filled until a body is written here.
   */
  @Override
  public void inject(MainApplication givenApp) {}

  @Override
  public void inject(LogApiRequest givenApi) {}

  @Override
  public void inject(ForgotPasswordApiRequest givenApi) {}

  @Override
  public void inject(BroadcastKeyApiRequest givenApi) {}

  @Override
  public void inject(EndpointManager givenEndpointManager) {}

  @Override
  public void inject(BroadcastSystemOverlayView givenView) {}

  @Override
  public void inject(GenericErrorDialog givenView) {}

  /**
   * Child component for the web-view screen. The presenter is created at most once per instance of
   * this component, while url and title are read from the module on each injection.
   */
  private final class WVS_ComponentImpl implements WebViewScreen.Component {
    private WebViewScreen.Module module;

    private Provider<WebViewScreen.Presenter> presenterProvider;

    /**
     * The constructor only delegates. A null module makes construction throw from initialize.
     */
    private WVS_ComponentImpl(WebViewScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WebViewScreen.Module module) {
      // DoubleCheck creates the presenter lazily on first get() and then returns that same object
      // for the life of this component. It does so even when several views are injected or threads
      // race.
      this.presenterProvider = DoubleCheck.provider(me.stream.screen.WebViewScreen_Presenter_Factory.create());
      // Set after the presenter provider. A null module throws here, so a half-built component is
      // never returned.
      this.module = Preconditions.checkNotNull(module);
    }

    @Override
    public void inject(WebViewScreenView givenView) {
      injectWebViewScreenView(givenView);
    }

    private WebViewScreenView injectWebViewScreenView(WebViewScreenView instance) {
      // Views injected by the same component share one presenter.
      me.stream.view.WebViewScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      // Url and title are computed from the module on every call and are not cached. A module that
      // returns different values each time gives each view its own.
      me.stream.view.WebViewScreenView_MembersInjector.injectUrl(instance, me.stream.screen.WebViewScreen_Module_ProvideUrlFactory.proxyProvideUrl(module));
      me.stream.view.WebViewScreenView_MembersInjector.injectTitle(instance, me.stream.screen.WebViewScreen_Module_ProvideTitleFactory.proxyProvideTitle(module));
      return instance;
    }
  }

  /**
   * Child component for the verify-account screen. It follows the same pattern as the web-view
   * one: one presenter per component, and a token read from the module.
   */
  private final class VAS_ComponentImpl implements VerifyAccountScreen.Component {
    private Provider<VerifyAccountScreen.Presenter> presenterProvider;

    private VerifyAccountScreen_Module_ProvideTokenFactory provideTokenProvider;

    private VerifyAccountScreen.Module module;

    private VAS_ComponentImpl(VerifyAccountScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VerifyAccountScreen.Module module) {
      // Lazily created once per component instance and then shared by every view it injects.
      this.presenterProvider = DoubleCheck.provider(VerifyAccountScreen_Presenter_Factory.create());
      this.provideTokenProvider = new me.stream.screen.VerifyAccountScreen_Module_ProvideTokenFactory(module);
      // A null module throws here, which aborts construction.
      this.module = Preconditions.checkNotNull(module);
    }

    @Override
    public void inject(VerifyAccountScreenView givenView) {
      injectVerifyAccountScreenView(givenView);
    }

    private VerifyAccountScreenView injectVerifyAccountScreenView(
        VerifyAccountScreenView instance) {
      // The presenter is shared across views injected by this component.
      VerifyAccountScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      // The token is taken from the module on each injection and not held in the component.
      VerifyAccountScreenView_MembersInjector.injectToken(instance, me.stream.screen.VerifyAccountScreen_Module_ProvideTokenFactory.proxyProvideToken(module));
      // A null tracker from the application component throws here, after presenter and token are
      // already set.
      VerifyAccountScreenView_MembersInjector.injectTracker(instance, Preconditions.checkNotNull(applicationComponent.gaTracker(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }
}
