package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.core.ApplicationComponent;
import me.stream.data.profile.ResetPasswordApiRequest_Factory;
import me.stream.data.referral.Referrals;
import me.stream.data.referral.Referrals_Factory;
import me.stream.screen.SearchScreen;
import me.stream.screen.account.RequestDataWebViewScreen;
import me.stream.screen.account.RequestDataWebViewScreenView;
import me.stream.screen.account.RequestDataWebViewScreenView_MembersInjector;
import me.stream.screen.account.RequestDataWebViewScreen_Module_UrlFactory;
import me.stream.screen.account.RequestDataWebViewScreen_Presenter_Factory;
import me.stream.screen.common.ResetPasswordScreen;
import me.stream.screen.common.ResetPasswordScreen_Module_ProvideToken$app_prodReleaseFactory;
import me.stream.screen.common.ResetPasswordScreen_Presenter_Factory;
import me.stream.screen.common.ResetPasswordView;
import me.stream.screen.common.ResetPasswordView_MembersInjector;
import me.stream.screen.common.referral.ReferralModalPresenter;
import me.stream.screen.referral.ReferralListScreen;
import me.stream.screen.referral.ReferralListScreen_Module_UsersChannelUrlFactory;
import me.stream.screen.referral.ReferralListScreen_Presenter_Factory;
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
import me.stream.uidata.referral.ReferralsUI;
import me.stream.uidata.referral.ReferralsUI_Factory;
import me.stream.util.DownloadHelper_Factory;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UriHelper;
import me.stream.view.ArchiveItemView;
import me.stream.view.ArchiveItemView_MembersInjector;
import me.stream.view.GenericErrorDialog;
import me.stream.view.IndividualStreamView;
import me.stream.view.IndividualStreamView_MembersInjector;
import me.stream.view.MultiStreamAvatarView;
import me.stream.view.MultiStreamAvatarView_MembersInjector;
import me.stream.view.MultiStreamView;
import me.stream.view.MultiStreamView_MembersInjector;
import me.stream.view.search.UserView;
import me.stream.view.search.UserView_MembersInjector;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.FancyShapeBackgroundView_MembersInjector;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.MarkdownRecyclerView_MembersInjector;
import me.stream.widget.ToggleBackgroundFrameLayout;
import me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector;

/**
 * Activity-level component. The outer provider fields are shared by every nested screen component
 * below, which reads them when it is built. They must already hold their final values before any
 * screen component is constructed.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private ApplicationComponent applicationComponent;
  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;
  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;
  private me_stream_core_ApplicationComponent_endpointManager endpointManagerProvider;
  private MainActivityModule_FragmentActivityFactory fragmentActivityProvider;
  private me_stream_core_ApplicationComponent_session sessionProvider;
  private me_stream_core_ApplicationComponent_userAgent userAgentProvider;
  private Provider<SiteThemeHelper> siteThemeHelperProvider;
  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;
  private me_stream_core_ApplicationComponent_keyValueStore keyValueStoreProvider;
  private me_stream_core_ApplicationComponent_errorReporter errorReporterProvider;
  private me_stream_core_ApplicationComponent_meManager meManagerProvider;

  /**
   * Search screen injection. This class keeps no providers of its own, so each inject call pulls
   * fresh values from the outer providers and the application component.
   */
  private final class SS_ComponentImpl implements SearchScreen.Component {
    private UserView injectUserView(UserView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // Preconditions.checkNotNull throws NullPointerException with this message if the
      // application component returns null. The theme helper set on the line above stays set, so a
      // failure here leaves the view partly injected.
      UserView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      UserView_MembersInjector.injectPresenter(instance, getUserPresenter());
      return instance;
    }

    private IndividualStreamView injectIndividualStreamView(IndividualStreamView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      IndividualStreamView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MultiStreamView injectMultiStreamView(MultiStreamView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      MultiStreamView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MultiStreamAvatarView injectMultiStreamAvatarView(MultiStreamAvatarView instance) {
      // Unlike the other search views, this one gets no site theme helper; only the request
      // manager is set.
      MultiStreamAvatarView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ArchiveItemView injectArchiveItemView(ArchiveItemView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ArchiveItemView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class RPS_ComponentImpl implements ResetPasswordScreen.Component {
    private ResetPasswordApiRequest_Factory resetPasswordApiRequestProvider;

    private Provider<ResetPasswordScreen.Presenter> presenterProvider;

    private ResetPasswordScreen_Module_ProvideToken$app_prodReleaseFactory provideToken$app_prodReleaseProvider;

    private ResetPasswordScreen.Module module;

    /**
     * One instance per reset-password screen. The presenter below is cached per instance, so a new
     * component means a new presenter.
     */
    private RPS_ComponentImpl(ResetPasswordScreen.Module module) {
      initialize(module);
    }

    /**
     * Order matters: each create(...) call captures the current value of the provider fields it is
     * given. The token and request providers must be assigned before the presenter factory that
     * takes them; otherwise the presenter factory would capture null.
     */
    private void initialize(final ResetPasswordScreen.Module module) {
      // A null module fails here with NullPointerException, before any factory is built from it.
      this.module = Preconditions.checkNotNull(module);
      this.provideToken$app_prodReleaseProvider = ResetPasswordScreen_Module_ProvideToken$app_prodReleaseFactory.create(module);
      // retrofitProvider and rxHelperProvider are passed by value. Reassigning the outer fields
      // later does not reach this factory.
      this.resetPasswordApiRequestProvider = ResetPasswordApiRequest_Factory.create(retrofitProvider, rxHelperProvider);
      // DoubleCheck.provider makes the presenter lazy and cached. It is created on the first
      // get(), and every later ResetPasswordView injected through this component receives that
      // same instance.
      this.presenterProvider = DoubleCheck.provider(ResetPasswordScreen_Presenter_Factory.create(provideToken$app_prodReleaseProvider, resetPasswordApiRequestProvider, provideShortAnimTimeDelayProvider));
    }

    @Override
    public void inject(ResetPasswordView view) {
      injectResetPasswordView(view);
    }

    private ResetPasswordView injectResetPasswordView(ResetPasswordView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ResetPasswordView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Request-data web view screen. It injects the shared themed widgets as well as the screen view
   * itself, all through one cached presenter.
   */
  private final class RDWVS_ComponentImpl implements RequestDataWebViewScreen.Component {
    private Provider<RequestDataWebViewScreen.Presenter> presenterProvider;

    private RequestDataWebViewScreen_Module_UrlFactory urlProvider;

    private DownloadHelper_Factory downloadHelperProvider;

    private RequestDataWebViewScreen.Module module;

    private RDWVS_ComponentImpl(RequestDataWebViewScreen.Module module) {
      initialize(module);
    }

    private void initialize(final RequestDataWebViewScreen.Module module) {
      // Built first because the presenter factory below captures it. It does not read the module,
      // so it can come before the module null check.
      this.downloadHelperProvider = DownloadHelper_Factory.create(fragmentActivityProvider, sessionProvider, endpointManagerProvider, userAgentProvider);
      this.module = Preconditions.checkNotNull(module);
      this.urlProvider = RequestDataWebViewScreen_Module_UrlFactory.create(module);
      // Cached per component, so the download helper and URL are resolved once, when the presenter
      // is first requested.
      this.presenterProvider = DoubleCheck.provider(RequestDataWebViewScreen_Presenter_Factory.create(provideShortAnimTimeDelayProvider, sessionProvider, endpointManagerProvider, downloadHelperProvider, urlProvider));
    }

    @Override
    public void inject(ThemedCardView view) {
      injectThemedCardView(view);
    }

    @Override
    public void inject(ThemedCoordinatorLayout layout) {
      injectThemedCoordinatorLayout(layout);
    }

    @Override
    public void inject(ThemedEditText view) {
      injectThemedEditText(view);
    }

    @Override
    public void inject(ThemedFrameLayout layout) {
      injectThemedFrameLayout(layout);
    }

    @Override
    public void inject(ThemedImageView view) {
      injectThemedImageView(view);
    }

    @Override
    public void inject(ThemedImageToggleButton view) {
      injectThemedImageToggleButton(view);
    }

    @Override
    public void inject(ThemedLinearLayout layout) {
      injectThemedLinearLayout(layout);
    }

    @Override
    public void inject(ThemedRadioButton view) {
      injectThemedRadioButton(view);
    }

    @Override
    public void inject(ThemedTabLayout layout) {
      injectThemedTabLayout(layout);
    }

    @Override
    public void inject(ThemedTextInputEditText view) {
      injectThemedTextInputEditText(view);
    }

    @Override
    public void inject(ThemedTextInputLayout view) {
      injectThemedTextInputLayout(view);
    }

    @Override
    public void inject(ThemedTextView view) {
      injectThemedTextView(view);
    }

    @Override
    public void inject(ThemedToolbar toolbar) {
      injectThemedToolbar(toolbar);
    }

    @Override
    public void inject(GenericErrorDialog view) {
    }

    @Override
    public void inject(ListDialog view) {
      injectListDialog(view);
    }

    @Override
    public void inject(FancyShapeBackgroundView view) {
      injectFancyShapeBackgroundView(view);
    }

    @Override
    public void inject(MarkdownRecyclerView view) {
      injectMarkdownRecyclerView(view);
    }

    @Override
    public void inject(ToggleBackgroundFrameLayout layout) {
      injectToggleBackgroundFrameLayout(layout);
    }

    @Override
    public void inject(RequestDataWebViewScreenView view) {
      injectRequestDataWebViewScreenView(view);
    }

    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(ThemedCoordinatorLayout instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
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
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // themeColorMissing() is passed through as returned, without the null check applied to
      // requestManager and baseApiUrl.
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(ThemedTextInputEditText instance) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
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

    private ListDialog injectListDialog(ListDialog instance) {
      // ListDialog is filled in through the ThemedCoordinatorLayout injector, so only the site
      // theme helper is set on it.
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(instance, markdownToSpannable());
      // A null base API URL throws NullPointerException here. By then the markdown converter above
      // has already been injected.
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(instance, Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // As with the tab layout, the theme color flag is not null-checked, while the theme helper
      // on the line above is always set first.
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private RequestDataWebViewScreenView injectRequestDataWebViewScreenView(RequestDataWebViewScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // Repeated injections of this screen view share one presenter, cached by DoubleCheck in
      // initialize.
      RequestDataWebViewScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Referral list screen. It holds both factory-based providers, used by the cached presenter, and
   * direct builder methods that create new objects on each call.
   */
  private final class RLS_ComponentImpl implements ReferralListScreen.Component {
    private Referrals_Factory referralsProvider;

    private ReferralsUI_Factory referralsUIProvider;

    private ReferralListScreen_Module_UsersChannelUrlFactory usersChannelUrlProvider;

    private Provider<ReferralListScreen.Presenter> presenterProvider;

    private ReferralListScreen.Module module;

    private RLS_ComponentImpl(ReferralListScreen.Module module) {
      initialize(module);
    }

    /**
     * Builds a new Referrals on every call, reading the application component directly instead of
     * through referralsProvider. Each dependency is null-checked and throws NullPointerException
     * if missing.
     */
    private Referrals getReferrals() {
      return new Referrals(Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Each call creates a new ReferralsUI, which in turn builds its own new Referrals. Two calls
     * give two unrelated instances.
     */
    private ReferralsUI getReferralsUI() {
      return new ReferralsUI(getReferrals(), Preconditions.checkNotNull(applicationComponent.meManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.keyValueStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"));
    }

    private ReferralModalPresenter getReferralModalPresenter() {
      // A new UriHelper and a new ReferralsUI chain are built per call. Only the short anim time
      // delay comes from the shared provider.
      return new ReferralModalPresenter(getReferralsUI(), urlHandler(), new UriHelper(), provideShortAnimTimeDelayProvider.get());
    }

    /**
     * The factories are created in dependency order because each create(...) captures the
     * providers passed to it. referralsProvider feeds referralsUIProvider, which feeds the
     * presenter factory.
     */
    private void initialize(final ReferralListScreen.Module module) {
      this.referralsProvider = Referrals_Factory.create(retrofitProvider, rxHelperProvider);
      this.referralsUIProvider = ReferralsUI_Factory.create(referralsProvider, meManagerProvider, keyValueStoreProvider, errorReporterProvider);
      // The module is null-checked before the URL factory reads it. The referral factories above
      // do not depend on it.
      this.module = Preconditions.checkNotNull(module);
      this.usersChannelUrlProvider = ReferralListScreen_Module_UsersChannelUrlFactory.create(module);
      // The referral factories themselves are not cached, but the presenter is. ReferralsUI and
      // Referrals are therefore built once, when the presenter is first requested, and are reused
      // for every later injection through this component.
      this.presenterProvider = DoubleCheck.provider(ReferralListScreen_Presenter_Factory.create(referralsUIProvider, usersChannelUrlProvider, provideShortAnimTimeDelayProvider, errorReporterProvider));
    }

    @Override
    public void inject(ThemedCardView view) {
      injectThemedCardView(view);
    }

    @Override
    public void inject(ThemedCoordinatorLayout layout) {
      injectThemedCoordinatorLayout(layout);
    }

    @Override
    public void inject(ThemedEditText view) {
      injectThemedEditText(view);
    }

    @Override
    public void inject(ThemedFrameLayout layout) {
      injectThemedFrameLayout(layout);
    }

    @Override
    public void inject(ThemedImageView view) {
      injectThemedImageView(view);
    }

    @Override
    public void inject(ThemedImageToggleButton view) {
      injectThemedImageToggleButton(view);
    }

    @Override
    public void inject(ThemedLinearLayout layout) {
      injectThemedLinearLayout(layout);
    }

    @Override
    public void inject(ThemedRadioButton view) {
      injectThemedRadioButton(view);
    }

    @Override
    public void inject(ThemedTabLayout layout) {
      injectThemedTabLayout(layout);
    }
  }
}
