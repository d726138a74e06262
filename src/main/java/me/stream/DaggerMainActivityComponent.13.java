package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.core.ApplicationComponent;
import me.stream.data.profile.JoinForm_Factory;
import me.stream.data.profile.ModifyAccountForm_Factory;
import me.stream.data.profile.internal.JoinApiRequest_Factory;
import me.stream.data.profile.internal.ModifyAccountApiRequest_Factory;
import me.stream.screen.PaymentInformationScreen;
import me.stream.screen.PaymentInformationScreen_Presenter_Factory;
import me.stream.screen.common.referral.ReferralModalView;
import me.stream.screen.common.referral.ReferralModalView_MembersInjector;
import me.stream.screen.join.OnboardJoinScreen;
import me.stream.screen.join.OnboardJoinSocialScreen;
import me.stream.screen.join.OnboardJoinSocialScreenView;
import me.stream.screen.join.OnboardJoinSocialScreenView_MembersInjector;
import me.stream.screen.join.OnboardJoinSocialScreen_Module_UserForcedToScreenFactory;
import me.stream.screen.join.OnboardJoinSocialScreen_Presenter_Factory;
import me.stream.screen.referral.ReferralLinkDetailsView;
import me.stream.screen.referral.ReferralLinkView;
import me.stream.screen.referral.ReferralListScreen;
import me.stream.screen.referral.ReferralListScreenView;
import me.stream.screen.referral.ReferralListScreenView_MembersInjector;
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
import me.stream.view.PaymentInformationScreenView;
import me.stream.view.PaymentInformationScreenView_MembersInjector;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.FancyShapeBackgroundView_MembersInjector;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.MarkdownRecyclerView_MembersInjector;
import me.stream.widget.ToggleBackgroundFrameLayout;
import me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector;

/**
 * Object graph for the main activity. Each nested *_ComponentImpl is a per-screen scope. It
 * borrows the outer theme helper provider and application component and adds its own screen
 * presenter. The nested classes are inner (non-static), so every injection reads these outer
 * fields directly, and the fields must be assigned before any screen component is used.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Source of themeColorMissing() and baseApiUrl(). It is queried on every injection rather than
   * cached, so each view gets whatever it returns at that moment.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Shared by every screen component below. get() is called once per injected view, so whether
   * views share one SiteThemeHelper depends on how this provider is bound.
   */
  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Scope for the payment information screen. Its presenter is memoized per instance of this
   * class. All views injected through one instance share one presenter, and a new instance yields
   * a new presenter.
   */
  private final class PIS_ComponentImpl implements PaymentInformationScreen.Component {
    private Provider<PaymentInformationScreen.Presenter> presenterProvider;

    private PIS_ComponentImpl(PaymentInformationScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PaymentInformationScreen.Module module) {
      // DoubleCheck keeps the first value the factory produces and returns it on later get()
      // calls. Creation is guarded by a lock, so concurrent callers still see a single presenter.
      this.presenterProvider =
          DoubleCheck.provider(PaymentInformationScreen_Presenter_Factory.create());
    }

    @Override
    public void inject(PaymentInformationScreenView view) {
      injectPaymentInformationScreenView(view);
    }

    /**
     * Sets the theme helper first, then the presenter, both on the passed instance. The instance
     * is returned only for chaining.
     */
    private PaymentInformationScreenView injectPaymentInformationScreenView(
        PaymentInformationScreenView instance) {
      // The view receives its theme helper through the coordinator-layout injector, so it uses the
      // field declared for ThemedCoordinatorLayout rather than one of its own.
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      PaymentInformationScreenView_MembersInjector.injectPresenter(
          instance, this.presenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the referral list screen. It covers the shared themed widgets as well as the
   * referral views, so a view inflated in this screen can be handed to the matching inject
   * overload.
   */
  private final class RLS_ComponentImpl implements ReferralListScreen.Component {
    private Provider<ReferralListScreen.Presenter> presenterProvider;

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
    public void inject(ThemedToolbar view) {
      injectThemedToolbar(view);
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
    public void inject(ToggleBackgroundFrameLayout view) {
      injectToggleBackgroundFrameLayout(view);
    }

    @Override
    public void inject(ReferralListScreenView view) {
      injectReferralListScreenView(view);
    }

    @Override
    public void inject(ReferralLinkDetailsView view) {
      injectReferralLinkDetailsView(view);
    }

    @Override
    public void inject(ReferralLinkView view) {
      injectReferralLinkView(view);
    }

    @Override
    public void inject(ReferralModalView view) {
      injectReferralModalView(view);
    }

    /**
     * This overload injects nothing, and the dialog passed in is left as it is.
     */
    @Override
    public void inject(GenericErrorDialog view) {}

    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      ThemedEditText_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      ThemedImageView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(ThemedImageToggleButton instance) {
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * Tab layouts take two values: the theme helper and the application component's
     * themeColorMissing().
     */
    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(
        ThemedTextInputEditText instance) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView instance) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      ThemedToolbar_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * ListDialog is accepted by the coordinator-layout injector, so it receives the theme helper
     * in the same field as ThemedCoordinatorLayout.
     */
    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(
        FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(
          instance, DaggerMainActivityComponent.this.markdownToSpannable());
      // A null baseApiUrl() fails here with a NullPointerException carrying this message, so the
      // view never holds a null URL. markdownToSpannable() above is not checked this way.
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Needs both the frame-layout theme helper and its own themeColorMissing value. Dropping
     * either step leaves that field unset on the view.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * Theme helper first, then the screen presenter taken from this scope's provider.
     */
    private ReferralListScreenView injectReferralListScreenView(ReferralListScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ReferralListScreenView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
      return instance;
    }

    private ReferralLinkDetailsView injectReferralLinkDetailsView(
        ReferralLinkDetailsView instance) {
      // Both referral link views take their theme helper through the linear-layout injector.
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ReferralLinkView injectReferralLinkView(ReferralLinkView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * Unlike the other referral views, the modal gets no theme helper here. It receives only a
     * presenter and a keyboard hider.
     */
    private ReferralModalView injectReferralModalView(ReferralModalView instance) {
      ReferralModalView_MembersInjector.injectPresenter(instance, getReferralModalPresenter());
      ReferralModalView_MembersInjector.injectKeyboardHider(instance, keyboardHider());
      return instance;
    }
  }

  /**
   * Holds the join screen's presenter provider and the factories for the join and modify-account
   * forms and their API requests.
   */
  private final class OJS_ComponentImpl implements OnboardJoinScreen.Component {
    private Provider<OnboardJoinScreen.Presenter> presenterProvider;

    private JoinForm_Factory joinFormProvider;

    private JoinApiRequest_Factory joinApiRequestProvider;

    private ModifyAccountForm_Factory modifyAccountFormProvider;

    private ModifyAccountApiRequest_Factory modifyAccountApiRequestProvider;
  }

  /**
   * Scope for the social join screen. The presenter depends on the module's user-forced-to-screen
   * provider, so each instance is tied to the module it was built with.
   */
  private final class OJSS_ComponentImpl implements OnboardJoinSocialScreen.Component {
    private OnboardJoinSocialScreen.Module module;

    private Provider<OnboardJoinSocialScreen.Presenter> presenterProvider;

    private OnboardJoinSocialScreen_Module_UserForcedToScreenFactory userForcedToScreenProvider;

    /**
     * A null module fails in initialize with a NullPointerException before any provider is built.
     */
    private OJSS_ComponentImpl(OnboardJoinSocialScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OnboardJoinSocialScreen.Module module) {
      this.module = Preconditions.checkNotNull(module);
      // Must be created before the presenter provider, which captures it. Swapping the two steps
      // would hand the presenter factory a null provider.
      this.userForcedToScreenProvider =
          OnboardJoinSocialScreen_Module_UserForcedToScreenFactory.create(module);
      // Memoized like the payment presenter: one presenter per instance of this scope, built on
      // the first get().
      this.presenterProvider =
          DoubleCheck.provider(
              OnboardJoinSocialScreen_Presenter_Factory.create(this.userForcedToScreenProvider));
    }

    @Override
    public void inject(ThemedCardView view) {
      injectThemedCardView(view);
    }

    @Override
    public void inject(ThemedCoordinatorLayout view) {
      injectThemedCoordinatorLayout(view);
    }

    @Override
    public void inject(ThemedEditText view) {
      injectThemedEditText(view);
    }

    @Override
    public void inject(ThemedFrameLayout view) {
      injectThemedFrameLayout(view);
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
    public void inject(ThemedLinearLayout view) {
      injectThemedLinearLayout(view);
    }

    @Override
    public void inject(ThemedRadioButton view) {
      injectThemedRadioButton(view);
    }

    @Override
    public void inject(ThemedTabLayout view) {
      injectThemedTabLayout(view);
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
    public void inject(ThemedToolbar view) {
      injectThemedToolbar(view);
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
    public void inject(ToggleBackgroundFrameLayout view) {
      injectToggleBackgroundFrameLayout(view);
    }

    @Override
    public void inject(GenericErrorDialog view) {}

    @Override
    public void inject(OnboardJoinSocialScreenView view) {
      injectOnboardJoinSocialScreenView(view);
    }

    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      ThemedEditText_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      ThemedImageView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(ThemedImageToggleButton instance) {
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(
        ThemedTextInputEditText instance) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView instance) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      ThemedToolbar_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(
        FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(
          instance, DaggerMainActivityComponent.this.markdownToSpannable());
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * Theme helper first, then the presenter. The first call here is what builds the presenter for
     * this scope.
     */
    private OnboardJoinSocialScreenView injectOnboardJoinSocialScreenView(
        OnboardJoinSocialScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      OnboardJoinSocialScreenView_MembersInjector.injectPresenter(
          instance, this.presenterProvider.get());
      return instance;
    }
  }
}
