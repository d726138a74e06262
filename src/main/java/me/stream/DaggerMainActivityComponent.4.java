package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.core.ApplicationComponent;
import me.stream.data.profile.VerifyAccount_Factory;
import me.stream.data.site.StaticTextContent_Factory;
import me.stream.model.account.UnsubscribeEmail_Factory;
import me.stream.screen.UnsubscribeEmailScreen;
import me.stream.screen.UnsupportedFeatureScreen;
import me.stream.screen.UnsupportedFeatureScreenView;
import me.stream.screen.VerifyAccountScreen;
import me.stream.screen.VerifyAccountScreen_Module_ProvideTokenFactory;
import me.stream.screen.VerifyAccountScreen_Presenter_Factory;
import me.stream.screen.terms.TermsScreen;
import me.stream.screen.terms.TermsScreen_Module_InitialPageFactory;
import me.stream.screen.terms.TermsScreen_Presenter_Factory;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView;
import me.stream.theme.widget.ThemedCoordinatorLayout;
import me.stream.theme.widget.ThemedEditText;
import me.stream.theme.widget.ThemedFrameLayout;
import me.stream.theme.widget.ThemedImageToggleButton;
import me.stream.theme.widget.ThemedImageView;
import me.stream.theme.widget.ThemedLinearLayout;
import me.stream.theme.widget.ThemedRadioButton;
import me.stream.theme.widget.ThemedTabLayout;
import me.stream.theme.widget.ThemedTextInputEditText;
import me.stream.theme.widget.ThemedTextInputLayout;
import me.stream.theme.widget.ThemedTextView;
import me.stream.theme.widget.ThemedToolbar;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.view.GenericErrorDialog;
import me.stream.view.UnsubscribeEmailScreenView;
import me.stream.view.VerifyAccountScreenView;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.ToggleBackgroundFrameLayout;

/**
 * Holds the activity-wide providers that the nested screen components read. Each nested component
 * reads these fields while it is being constructed, so they must be set before any nested
 * component is created. A field that is still null at that point stays null inside that component.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private ApplicationComponent applicationComponent;

  private me_stream_core_ApplicationComponent_gson gsonProvider;

  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;

  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  private me_stream_core_ApplicationComponent_session sessionProvider;

  /**
   * Terms screen component. Each instance is built from one TermsScreen.Module and keeps its own
   * memoized page and presenter.
   */
  private final class TS_ComponentImpl implements TermsScreen.Component {
    private Provider<TermsScreen.Page> initialPageProvider;

    private Provider<TermsScreen.Presenter> presenterProvider;

    private StaticTextContent_Factory staticTextContentProvider;

    private TermsScreen.Module module;

    private TS_ComponentImpl(TermsScreen.Module module) {
      initialize(module);
    }

    /**
     * Each factory gets the providers it depends on as arguments, so a provider must be assigned
     * before any factory that uses it. Reordering these steps would pass null into a factory.
     * staticTextContentProvider uses only outer providers, so it may come before the module check.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final TermsScreen.Module module) {
      this.staticTextContentProvider =
          StaticTextContent_Factory.create(
              retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
      // A null module throws NullPointerException here, before any factory is built from it.
      this.module = Preconditions.checkNotNull(module);
      // DoubleCheck memoizes the result. The initial page is computed on the first get() and
      // reused for this component's lifetime, so the presenter always sees that same page.
      this.initialPageProvider =
          DoubleCheck.provider(TermsScreen_Module_InitialPageFactory.create(module));
      // Memoized, so every view this component injects shares one presenter.
      // staticTextContentProvider is an unmemoized factory, so each request for it may build a
      // fresh instance.
      this.presenterProvider =
          DoubleCheck.provider(
              TermsScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  staticTextContentProvider,
                  initialPageProvider));
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedCardView view) {
      injectThemedCardView(view);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedCoordinatorLayout layout) {
      injectThemedCoordinatorLayout(layout);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedEditText text) {
      injectThemedEditText(text);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedFrameLayout layout) {
      injectThemedFrameLayout(layout);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedImageView view) {
      injectThemedImageView(view);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedImageToggleButton button) {
      injectThemedImageToggleButton(button);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedLinearLayout layout) {
      injectThemedLinearLayout(layout);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedRadioButton button) {
      injectThemedRadioButton(button);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTabLayout layout) {
      injectThemedTabLayout(layout);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTextInputEditText text) {
      injectThemedTextInputEditText(text);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTextInputLayout layout) {
      injectThemedTextInputLayout(layout);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTextView view) {
      injectThemedTextView(view);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedToolbar toolbar) {
      injectThemedToolbar(toolbar);
    }

    @Override
    public void inject(me.stream.widget.ListDialog dialog) {
      injectListDialog(dialog);
    }

    @Override
    public void inject(me.stream.widget.FancyShapeBackgroundView view) {
      injectFancyShapeBackgroundView(view);
    }

    @Override
    public void inject(me.stream.widget.MarkdownRecyclerView view) {
      injectMarkdownRecyclerView(view);
    }

    @Override
    public void inject(me.stream.widget.ToggleBackgroundFrameLayout layout) {
      injectToggleBackgroundFrameLayout(layout);
    }

    @Override
    public void inject(me.stream.screen.terms.TermsScreenView view) {
      injectTermsScreenView(view);
    }

    @Override
    public void inject(me.stream.screen.terms.TermsScreenPageView view) {
      injectTermsScreenPageView(view);
    }

    /**
     * The theme helper is taken from the outer provider on every injection. Whether that returns
     * the same object depends on how that provider was built.
     */
    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      me.stream.theme.widget.ThemedCardView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      me.stream.theme.widget.ThemedEditText_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      me.stream.theme.widget.ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      me.stream.theme.widget.ThemedImageView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(
        ThemedImageToggleButton instance) {
      me.stream.theme.widget.ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      me.stream.theme.widget.ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      me.stream.theme.widget.ThemedRadioButton_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }
  }

  /**
   * Unsubscribe-email screen component. Each instance is built from one
   * UnsubscribeEmailScreen.Module and keeps one presenter.
   */
  private final class UES_ComponentImpl implements UnsubscribeEmailScreen.Component {
    private Provider<UnsubscribeEmailScreen.Presenter> presenterProvider;

    private me.stream.screen.UnsubscribeEmailScreen_Module_HashFactory hashProvider;

    private UnsubscribeEmail_Factory unsubscribeEmailProvider;

    private UnsubscribeEmailScreen.Module module;

    private UES_ComponentImpl(UnsubscribeEmailScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final UnsubscribeEmailScreen.Module module) {
      // A null module fails here, before hashProvider is created from it.
      this.module = Preconditions.checkNotNull(module);
      this.hashProvider =
          me.stream.screen.UnsubscribeEmailScreen_Module_HashFactory.create(module);
      this.unsubscribeEmailProvider =
          UnsubscribeEmail_Factory.create(
              retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
      // Only the presenter is memoized. The hash and UnsubscribeEmail come from plain factories
      // and are produced whenever the presenter factory asks for them. hashProvider and
      // unsubscribeEmailProvider must already be assigned when this line runs.
      this.presenterProvider =
          DoubleCheck.provider(
              me.stream.screen.UnsubscribeEmailScreen_Presenter_Factory.create(
                  hashProvider,
                  unsubscribeEmailProvider,
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider));
    }

    @Override
    public void inject(me.stream.view.UnsubscribeEmailScreenView view) {
      injectUnsubscribeEmailScreenView(view);
    }

    private UnsubscribeEmailScreenView injectUnsubscribeEmailScreenView(
        UnsubscribeEmailScreenView instance) {
      // The view gets its theme helper through the ThemedCoordinatorLayout injector. That only
      // compiles while UnsubscribeEmailScreenView is a ThemedCoordinatorLayout. Inherited members
      // are set first, then the view's own presenter.
      me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      me.stream.view.UnsubscribeEmailScreenView_MembersInjector.injectPresenter(
          instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Unsupported-feature screen component. It injects the shared themed widgets and its own screen
   * view, and every view gets the same memoized presenter.
   */
  private final class UFS_ComponentImpl implements UnsupportedFeatureScreen.Component {
    private Provider<UnsupportedFeatureScreen.Presenter> presenterProvider;

    private me.stream.screen.UnsupportedFeatureScreen_Module_UrlFactory urlProvider;

    private UnsupportedFeatureScreen.Module module;

    private UFS_ComponentImpl(UnsupportedFeatureScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final UnsupportedFeatureScreen.Module module) {
      // A null module fails here, before urlProvider is created from it.
      this.module = Preconditions.checkNotNull(module);
      this.urlProvider =
          me.stream.screen.UnsupportedFeatureScreen_Module_UrlFactory.create(module);
      // urlProvider must be assigned before this line, or the presenter factory would hold null.
      this.presenterProvider =
          DoubleCheck.provider(
              me.stream.screen.UnsupportedFeatureScreen_Presenter_Factory.create(urlProvider));
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedCardView instance) {
      injectThemedCardView(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedCoordinatorLayout instance) {
      injectThemedCoordinatorLayout(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedEditText instance) {
      injectThemedEditText(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedFrameLayout instance) {
      injectThemedFrameLayout(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedImageView instance) {
      injectThemedImageView(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedImageToggleButton instance) {
      injectThemedImageToggleButton(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedLinearLayout instance) {
      injectThemedLinearLayout(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedRadioButton instance) {
      injectThemedRadioButton(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTabLayout instance) {
      injectThemedTabLayout(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTextInputEditText instance) {
      injectThemedTextInputEditText(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTextInputLayout instance) {
      injectThemedTextInputLayout(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTextView instance) {
      injectThemedTextView(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedToolbar instance) {
      injectThemedToolbar(instance);
    }

    @Override
    public void inject(me.stream.widget.ListDialog instance) {
      injectListDialog(instance);
    }

    @Override
    public void inject(me.stream.widget.FancyShapeBackgroundView instance) {
      injectFancyShapeBackgroundView(instance);
    }

    @Override
    public void inject(me.stream.widget.MarkdownRecyclerView instance) {
      injectMarkdownRecyclerView(instance);
    }

    @Override
    public void inject(me.stream.widget.ToggleBackgroundFrameLayout instance) {
      injectToggleBackgroundFrameLayout(instance);
    }

    @Override
    public void inject(me.stream.screen.UnsupportedFeatureScreenView view) {
      injectUnsupportedFeatureScreenView(view);
    }

    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      me.stream.theme.widget.ThemedCardView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      me.stream.theme.widget.ThemedEditText_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      me.stream.theme.widget.ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      me.stream.theme.widget.ThemedImageView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(
        ThemedImageToggleButton instance) {
      me.stream.theme.widget.ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      me.stream.theme.widget.ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      me.stream.theme.widget.ThemedRadioButton_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * Besides the theme helper, the tab layout also gets themeColorMissing, read from the
     * application component again on every injection.
     */
    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      me.stream.theme.widget.ThemedTabLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      me.stream.theme.widget.ThemedTabLayout_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(
        ThemedTextInputEditText instance) {
      me.stream.theme.widget.ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      me.stream.theme.widget.ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView instance) {
      me.stream.theme.widget.ThemedTextView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      me.stream.theme.widget.ThemedToolbar_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * ListDialog is injected through the ThemedCoordinatorLayout injector, so it must stay a
     * subtype of ThemedCoordinatorLayout for this to compile.
     */
    private ListDialog injectListDialog(ListDialog instance) {
      me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(
        FancyShapeBackgroundView instance) {
      me.stream.widget.FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * markdownToSpannable() is called once per injection, so each recycler view gets whatever that
     * call returns at that moment.
     */
    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      me.stream.widget.MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(
          instance, markdownToSpannable());
      // If the application component returns null for baseApiUrl, this throws NullPointerException
      // with the given message. The failure happens during injection, not later when the view uses
      // the URL.
      me.stream.widget.MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(
          instance, Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * This uses the ThemedFrameLayout injector for the inherited helper, so
     * ToggleBackgroundFrameLayout must remain a ThemedFrameLayout. Its own themeColorMissing is
     * set afterwards.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      me.stream.theme.widget.ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance,
          siteThemeHelperProvider.get());
      me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * Inherited theme helper first, then the memoized presenter. Every
     * UnsupportedFeatureScreenView injected by this component gets the same presenter.
     */
    private UnsupportedFeatureScreenView injectUnsupportedFeatureScreenView(
        UnsupportedFeatureScreenView instance) {
      me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      me.stream.screen.UnsupportedFeatureScreenView_MembersInjector.injectPresenter(
          instance, presenterProvider.get());
      return instance;
    }

    @Override
    public void inject(GenericErrorDialog dialog) {}
  }

  /**
   * Verify-account screen component. Each instance is built from one VerifyAccountScreen.Module
   * and keeps one presenter.
   */
  private final class VAS_ComponentImpl implements VerifyAccountScreen.Component {
    private Provider<VerifyAccountScreen.Presenter> presenterProvider;

    private VerifyAccountScreen_Module_ProvideTokenFactory provideTokenProvider;

    private VerifyAccount_Factory verifyAccountProvider;

    private me.stream.screen.VerifyAccountScreen_Module_ProvideVerifyEmailChangeFactory
        provideVerifyEmailChangeProvider;

    private VerifyAccountScreen.Module module;

    private VAS_ComponentImpl(VerifyAccountScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VerifyAccountScreen.Module module) {
      // A null module fails here, before the token and email-change factories are created from it.
      this.module = Preconditions.checkNotNull(module);
      this.provideTokenProvider =
          VerifyAccountScreen_Module_ProvideTokenFactory.create(module);
      // VerifyAccount needs sessionProvider, retrofitProvider, gsonProvider and rxHelperProvider
      // from the outer component. All four must be set before this component is constructed.
      this.verifyAccountProvider =
          VerifyAccount_Factory.create(
              sessionProvider,
              retrofitProvider,
              gsonProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.provideVerifyEmailChangeProvider =
          me.stream.screen.VerifyAccountScreen_Module_ProvideVerifyEmailChangeFactory.create(
              module);
      // All four providers passed here must already be assigned. The presenter is memoized, so the
      // token and email-change flag it receives are fixed for this component's lifetime once it is
      // first requested.
      this.presenterProvider =
          DoubleCheck.provider(
              VerifyAccountScreen_Presenter_Factory.create(
                  provideTokenProvider,
                  verifyAccountProvider,
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  provideVerifyEmailChangeProvider));
    }

    @Override
    public void inject(me.stream.view.VerifyAccountScreenView view) {
      injectVerifyAccountScreenView(view);
    }

    /**
     * Only the presenter is set here. Unlike the other screen views, no theme helper is injected
     * for this view.
     */
    private VerifyAccountScreenView injectVerifyAccountScreenView(VerifyAccountScreenView instance) {
      me.stream.view.VerifyAccountScreenView_MembersInjector.injectPresenter(
          instance, presenterProvider.get());
      return instance;
    }
  }
}
