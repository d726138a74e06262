package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.core.ApplicationComponent;
import me.stream.data.site.StaticTextContent_Factory;
import me.stream.screen.faq.FaqScreen;
import me.stream.screen.faq.FaqScreenView;
import me.stream.screen.faq.FaqScreenView_MembersInjector;
import me.stream.screen.faq.FaqScreen_Module_DirectionFactory;
import me.stream.screen.faq.FaqScreen_Module_SectionFactory;
import me.stream.screen.faq.FaqScreen_Presenter_Factory;
import me.stream.screen.splash.EulaScreen;
import me.stream.screen.splash.EulaScreenView;
import me.stream.screen.splash.EulaScreen_Module_NextHistoryFactory;
import me.stream.screen.splash.EulaScreen_Presenter_Factory;
import me.stream.screen.terms.TermsScreenPageView;
import me.stream.screen.terms.TermsScreenPageView_MembersInjector;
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
import me.stream.uidata.site.FAQ_Factory;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UrlHandler_Factory;
import me.stream.view.GenericErrorDialog;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.FancyShapeBackgroundView_MembersInjector;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.MarkdownRecyclerView_MembersInjector;
import me.stream.widget.ToggleBackgroundFrameLayout;
import me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector;

@SuppressWarnings("unchecked")
public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * The nested screen components read these fields directly instead of keeping their own copies.
   */
  private ApplicationComponent applicationComponent;

  private me_stream_core_ApplicationComponent_birthdate birthdateProvider;

  private me_stream_core_ApplicationComponent_cacheWrap cacheWrapProvider;

  private me_stream_core_ApplicationComponent_gson gsonProvider;

  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;

  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

  private UrlHandler_Factory urlHandlerProvider;

  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Component scoped to EulaScreen. It reads the enclosing component's fields through
   * DaggerMainActivityComponent.this, so each instance is bound to one outer instance and shares
   * its providers.
   */
  private final class ES_ComponentImpl implements EulaScreen.Component {
    private EulaScreen.Module module;

    private Provider<EulaScreen.Presenter> presenterProvider;

    private EulaScreen_Module_NextHistoryFactory nextHistoryProvider;

    /**
     * The constructor calls initialize immediately, so every provider is in place once it returns.
     */
    private ES_ComponentImpl(EulaScreen.Module moduleParam) {
      initialize(moduleParam);
    }

    private void initialize(final EulaScreen.Module module) {
      // Throws a NullPointerException on a null module before any factory captures it.
      this.module = Preconditions.checkNotNull(module);
      // This must run before presenterProvider is built, because the presenter factory takes this
      // provider as an argument.
      this.nextHistoryProvider = EulaScreen_Module_NextHistoryFactory.create(module);
      // DoubleCheck memoizes the presenter, so every EulaScreenView injected by this component
      // instance gets the same presenter, and a new ES_ComponentImpl builds a new one. The factory
      // captures nextHistoryProvider as it is at this moment, so that field must be assigned first
      // or the presenter would receive null.
      this.presenterProvider =
          DoubleCheck.provider(
              EulaScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  DaggerMainActivityComponent.this.birthdateProvider,
                  nextHistoryProvider,
                  DaggerMainActivityComponent.this.urlHandlerProvider));
    }

    @Override
    public void inject(EulaScreenView eulaScreenView) {
      injectEulaScreenView(eulaScreenView);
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
    public void inject(ThemedEditText text) {
      injectThemedEditText(text);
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
    public void inject(ThemedImageToggleButton button) {
      injectThemedImageToggleButton(button);
    }

    @Override
    public void inject(ThemedLinearLayout layout) {
      injectThemedLinearLayout(layout);
    }

    @Override
    public void inject(ThemedRadioButton button) {
      injectThemedRadioButton(button);
    }

    @Override
    public void inject(ThemedTabLayout layout) {
      injectThemedTabLayout(layout);
    }

    @Override
    public void inject(ThemedTextInputEditText text) {
      injectThemedTextInputEditText(text);
    }

    @Override
    public void inject(ThemedTextInputLayout layout) {
      injectThemedTextInputLayout(layout);
    }

    @Override
    public void inject(ThemedTextView view) {
      injectThemedTextView(view);
    }

    @Override
    public void inject(ThemedToolbar toolbar) {
      injectThemedToolbar(toolbar);
    }

    /**
     * Each inject helper returns its argument, and the public inject overloads ignore that result.
     */
    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      // get() is called on every injection. Whether views receive the same helper depends on how
      // siteThemeHelperProvider was built.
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

    private ThemedImageToggleButton injectThemedImageToggleButton(
        ThemedImageToggleButton instance) {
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
      // Read from applicationComponent on every injection rather than through a provider, and
      // passed on as returned.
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

    @Override
    public void inject(ListDialog dialog) {
      injectListDialog(dialog);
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

    private ListDialog injectListDialog(ListDialog instance) {
      // ListDialog is passed to the ThemedCoordinatorLayout injector, so only the theme helper
      // field of that type is set on it.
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
          instance, Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Component scoped to FaqScreen, also serving TermsScreenPageView. Like ES_ComponentImpl, it
   * draws shared providers from the enclosing component.
   */
  private final class FS_ComponentImpl implements FaqScreen.Component {
    private FaqScreen.Module module;

    private Provider<FaqScreen.Presenter> presenterProvider;

    private StaticTextContent_Factory staticTextContentProvider;

    private FAQ_Factory fAQProvider;

    private FaqScreen_Module_DirectionFactory directionProvider;

    private Provider<String> sectionProvider;

    /**
     * Builds this screen's providers on top of the enclosing component's. Those outer fields are
     * read here, so they must be set before this component initializes.
     */
    private void initialize(final FaqScreen.Module module) {
      this.staticTextContentProvider =
          StaticTextContent_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Built from staticTextContentProvider, so that field must be set first. Swapping the two
      // assignments would pass null into this factory.
      this.fAQProvider =
          FAQ_Factory.create(
              staticTextContentProvider, DaggerMainActivityComponent.this.gsonProvider);
      // The FAQ providers above do not use the module, so a null module still throws here, but
      // only after those fields have been assigned.
      this.module = Preconditions.checkNotNull(module);
      this.directionProvider = FaqScreen_Module_DirectionFactory.create(module);
      // Memoized, so the section string is produced at most once per component instance and then
      // reused by the presenter.
      this.sectionProvider =
          DoubleCheck.provider(FaqScreen_Module_SectionFactory.create(module));
      // Memoized like the Eula presenter, giving one FaqScreen.Presenter per component that is
      // shared by every FaqScreenView it injects. Every outer provider captured here must already
      // be set when initialize runs.
      this.presenterProvider =
          DoubleCheck.provider(
              FaqScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  fAQProvider,
                  DaggerMainActivityComponent.this.cacheWrapProvider,
                  directionProvider,
                  sectionProvider));
    }

    @Override
    public void inject(FaqScreenView faqScreenView) {
      injectFaqScreenView(faqScreenView);
    }

    @Override
    public void inject(TermsScreenPageView termsScreenPageView) {
      injectTermsScreenPageView(termsScreenPageView);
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
    public void inject(ThemedEditText text) {
      injectThemedEditText(text);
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
    public void inject(ThemedImageToggleButton button) {
      injectThemedImageToggleButton(button);
    }

    @Override
    public void inject(ThemedLinearLayout layout) {
      injectThemedLinearLayout(layout);
    }

    @Override
    public void inject(ThemedRadioButton button) {
      injectThemedRadioButton(button);
    }

    @Override
    public void inject(ThemedTabLayout layout) {
      injectThemedTabLayout(layout);
    }

    @Override
    public void inject(ThemedTextInputEditText text) {
      injectThemedTextInputEditText(text);
    }

    @Override
    public void inject(ThemedTextInputLayout layout) {
      injectThemedTextInputLayout(layout);
    }

    @Override
    public void inject(ThemedTextView view) {
      injectThemedTextView(view);
    }

    @Override
    public void inject(ThemedToolbar toolbar) {
      injectThemedToolbar(toolbar);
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

    private ThemedImageToggleButton injectThemedImageToggleButton(
        ThemedImageToggleButton instance) {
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
      // The tab layout gets two values, the theme helper and then this color, in that order.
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
     * This component sets no fields on GenericErrorDialog, so the call leaves the dialog
     * unchanged.
     */
    @Override
    public void inject(GenericErrorDialog dialog) {

    }

    @Override
    public void inject(ListDialog dialog) {
      injectListDialog(dialog);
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
          instance, Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      // The field inherited from ThemedFrameLayout is set first, then the layout's own field.
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private FaqScreenView injectFaqScreenView(FaqScreenView instance) {
      // The field FaqScreenView inherits from ThemedCoordinatorLayout is set before its own
      // presenter, markdown and color fields.
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      // Returns the same presenter on every call for this component, so two views injected here
      // share presenter state.
      FaqScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      FaqScreenView_MembersInjector.injectMarkdownToSpannable(
          instance, DaggerMainActivityComponent.this.markdownToSpannable());
      FaqScreenView_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private TermsScreenPageView injectTermsScreenPageView(TermsScreenPageView instance) {
      // The field inherited from ThemedFrameLayout is set first, then the page view's own fields.
      // No presenter is injected into this view.
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      TermsScreenPageView_MembersInjector.injectMarkdownToSpannable(
          instance, DaggerMainActivityComponent.this.markdownToSpannable());
      TermsScreenPageView_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }
  }
}
