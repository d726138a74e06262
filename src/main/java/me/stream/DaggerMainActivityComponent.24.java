package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.api.RetrofitHelper;
import me.stream.auth.SignInManager;
import me.stream.broadcast.MetaChangeApiRequest;
import me.stream.core.ApplicationComponent;
import me.stream.data.profile.LikeManager;
import me.stream.model.store.SparkleBlock;
import me.stream.screen.broadcast.BroadcastSettingsView;
import me.stream.screen.broadcast.BroadcastSettingsView_MembersInjector;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen;
import me.stream.screen.broadcast.camera.BroadcastLiveTruncatedChatView;
import me.stream.screen.common.chat.ChatSettingsView;
import me.stream.screen.common.chat.ChatSettingsView_MembersInjector;
import me.stream.screen.common.chat.RoomSettingsView;
import me.stream.screen.common.chat.RoomSettingsView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftModalHeaderView;
import me.stream.screen.common.subandgift.SubAndGiftModalLabelView;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorView;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorsView;
import me.stream.screen.common.subandgift.SubAndGiftModalView;
import me.stream.screen.common.subandgift.SubAndGiftModalView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftSparkleBlocksItemView;
import me.stream.screen.common.subandgift.SubAndGiftSparkleBlocksItemView_MembersInjector;
import me.stream.screen.common.upm.TrollModalHeaderView;
import me.stream.screen.common.upm.TrollModalModeratePresenter;
import me.stream.screen.common.upm.TrollModalModerateView;
import me.stream.screen.common.upm.TrollModalModerateView_MembersInjector;
import me.stream.screen.common.upm.TrollModalPresenter;
import me.stream.screen.common.upm.TrollModalView;
import me.stream.screen.common.upm.TrollModalView_MembersInjector;
import me.stream.screen.join.AlreadySignedInScreen;
import me.stream.screen.join.AlreadySignedInScreenView;
import me.stream.screen.join.AlreadySignedInScreenView_MembersInjector;
import me.stream.screen.join.AlreadySignedInScreen_Module_MyAccountFactory;
import me.stream.screen.join.AlreadySignedInScreen_Presenter_Factory;
import me.stream.screen.stream.CommonModalHeaderView_MembersInjector;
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
import me.stream.view.ChatInputEmoticonItemView;
import me.stream.view.GenericErrorDialog;
import me.stream.view.PreferenceItemView;
import me.stream.view.TextInserter;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.FancyShapeBackgroundView_MembersInjector;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.MarkdownRecyclerView_MembersInjector;
import me.stream.widget.ToggleBackgroundFrameLayout;
import me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector;

/**
 * Activity-level component. The nested components read applicationComponent and
 * siteThemeHelperProvider through the enclosing instance each time a view is injected, not when
 * they are built. Both fields must be assigned before any inject method runs, or the first
 * injection fails with a NullPointerException.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private ApplicationComponent applicationComponent;
  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Component for AlreadySignedInScreen. Each instance owns one module and one memoized presenter,
   * so views injected through the same instance share that presenter.
   */
  private final class ASIS_ComponentImpl implements AlreadySignedInScreen.Component {
    private AlreadySignedInScreen.Module module;
    private AlreadySignedInScreen_Module_MyAccountFactory myAccountProvider;
    private Provider<AlreadySignedInScreen.Presenter> presenterProvider;

    private ASIS_ComponentImpl(AlreadySignedInScreen.Module module) {
      // All dependency wiring happens in initialize, so a new instance is ready before any inject
      // call can reach it.
      initialize(module);
    }

    private void initialize(final AlreadySignedInScreen.Module alreadySignedInScreenModule) {
      // A null module is rejected here with a NullPointerException, before any factory captures
      // it. Without this check, the failure would surface later, on the first presenter lookup.
      this.module = Preconditions.checkNotNull(alreadySignedInScreenModule);
      // This must be built before presenterProvider, because the presenter factory below takes it
      // as its input.
      this.myAccountProvider =
          AlreadySignedInScreen_Module_MyAccountFactory.create(alreadySignedInScreenModule);
      // DoubleCheck makes the presenter lazy and memoized per component instance. It is created on
      // the first get() and returned on every later call, also across threads. Dropping the
      // wrapper would give every injected AlreadySignedInScreenView its own presenter.
      this.presenterProvider =
          DoubleCheck.provider(AlreadySignedInScreen_Presenter_Factory.create(myAccountProvider));
    }

    @Override
    public void inject(AlreadySignedInScreenView view) {
      injectAlreadySignedInScreenView(view);
    }

    @Override
    public void inject(ListDialog listDialog) {
      injectListDialog(listDialog);
    }

    @Override
    public void inject(MarkdownRecyclerView markdownRecyclerView) {
      injectMarkdownRecyclerView(markdownRecyclerView);
    }

    @Override
    public void inject(FancyShapeBackgroundView fancyShapeBackgroundView) {
      injectFancyShapeBackgroundView(fancyShapeBackgroundView);
    }

    @Override
    public void inject(ToggleBackgroundFrameLayout toggleBackgroundFrameLayout) {
      injectToggleBackgroundFrameLayout(toggleBackgroundFrameLayout);
    }

    @Override
    public void inject(ThemedToolbar themedToolbar) {
      injectThemedToolbar(themedToolbar);
    }

    @Override
    public void inject(ThemedTabLayout themedTabLayout) {
      injectThemedTabLayout(themedTabLayout);
    }

    @Override
    public void inject(ThemedTextInputEditText themedTextInputEditText) {
      injectThemedTextInputEditText(themedTextInputEditText);
    }

    @Override
    public void inject(ThemedTextInputLayout themedTextInputLayout) {
      injectThemedTextInputLayout(themedTextInputLayout);
    }

    @Override
    public void inject(ThemedImageToggleButton themedImageToggleButton) {
      injectThemedImageToggleButton(themedImageToggleButton);
    }

    @Override
    public void inject(ThemedTextView themedTextView) {
      injectThemedTextView(themedTextView);
    }

    @Override
    public void inject(ThemedRadioButton themedRadioButton) {
      injectThemedRadioButton(themedRadioButton);
    }

    @Override
    public void inject(ThemedLinearLayout themedLinearLayout) {
      injectThemedLinearLayout(themedLinearLayout);
    }

    @Override
    public void inject(ThemedImageView themedImageView) {
      injectThemedImageView(themedImageView);
    }

    @Override
    public void inject(ThemedFrameLayout themedFrameLayout) {
      injectThemedFrameLayout(themedFrameLayout);
    }

    @Override
    public void inject(ThemedEditText themedEditText) {
      injectThemedEditText(themedEditText);
    }

    @Override
    public void inject(ThemedCoordinatorLayout themedCoordinatorLayout) {
      injectThemedCoordinatorLayout(themedCoordinatorLayout);
    }

    @Override
    public void inject(ThemedCardView themedCardView) {
      injectThemedCardView(themedCardView);
    }

    @Override
    public void inject(GenericErrorDialog genericErrorDialog) {
    }

    /**
     * Each inject helper reads siteThemeHelperProvider at call time and hands back the same
     * instance it received. Whether repeated get() calls share one helper depends on how that
     * provider was built.
     */
    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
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

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView instance) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(ThemedImageToggleButton instance) {
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(ThemedTextInputEditText instance) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * The site theme helper goes in before themeColorMissing. The second value is passed straight
     * from the application component with no null check, unlike baseApiUrl below.
     */
    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      ThemedToolbar_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * The site theme helper goes in through ThemedFrameLayout's injector, so the field set here is
     * the one declared there. The view's own injector then adds themeColorMissing.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * markdownToSpannable comes from the enclosing component on every injection.
     */
    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(instance, DaggerMainActivityComponent.this.markdownToSpannable());
      // If the application component returns null for baseApiUrl, injection stops here with a
      // NullPointerException carrying the message below. The view is then left without its URL
      // field set, but markdownToSpannable has already been assigned on the line above.
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(instance,
          Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * ListDialog gets its site theme helper through ThemedCoordinatorLayout's injector. It has no
     * members of its own to inject here.
     */
    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * The inherited theme field is set first, then the presenter. The presenter is the memoized
     * one from presenterProvider, so repeated injections through this component receive the same
     * object.
     */
    private AlreadySignedInScreenView injectAlreadySignedInScreenView(
        AlreadySignedInScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      AlreadySignedInScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Component for BroadcastCameraScreen. The presenter providers are held per instance, and the
   * helpers read the shared theme and application services from the enclosing component.
   */
  private final class BCS_ComponentImpl implements BroadcastCameraScreen.Component {
    private Provider<TrollModalModeratePresenter> trollModalModeratePresenterProvider;

    private Provider<TrollModalPresenter> trollModalPresenterProvider;

    @Override
    public void inject(MetaChangeApiRequest metaChangeApiRequest) {
    }

    @Override
    public void inject(BroadcastLiveTruncatedChatView broadcastLiveTruncatedChatView) {
    }

    @Override
    public void inject(PreferenceItemView preferenceItemView) {
    }

    @Override
    public void inject(ChatInputEmoticonItemView chatInputEmoticonItemView) {
    }

    @Override
    public void inject(TextInserter textInserter) {
    }

    private SubAndGiftModalUsernameColorsView injectSubAndGiftModalUsernameColorsView(
        SubAndGiftModalUsernameColorsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * The site theme helper goes in through ThemedFrameLayout's injector. Picasso is then
     * null-checked, and a null value throws a NullPointerException after the theme field is
     * already set.
     */
    private SubAndGiftModalUsernameColorView injectSubAndGiftModalUsernameColorView(
        SubAndGiftModalUsernameColorView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SubAndGiftModalUsernameColorView_MembersInjector.injectPicasso(instance,
          Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.picasso(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SubAndGiftModalView injectSubAndGiftModalView(SubAndGiftModalView instance) {
      SubAndGiftModalView_MembersInjector.injectPresenter(instance, getSubAndGiftModalPresenter());
      return instance;
    }

    private RoomSettingsView injectRoomSettingsView(RoomSettingsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      RoomSettingsView_MembersInjector.injectPresenter(instance, getRoomSettingsPresenter());
      RoomSettingsView_MembersInjector.injectThemeColorMissing(instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * The request manager is null-checked at injection time. A null value throws after the site
     * theme helper has been assigned.
     */
    private SubAndGiftSparkleBlocksItemView injectSubAndGiftSparkleBlocksItemView(
        SubAndGiftSparkleBlocksItemView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SubAndGiftSparkleBlocksItemView_MembersInjector.injectRequestManager(instance,
          Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Header views receive the request manager through CommonModalHeaderView's injector, so the
     * field filled is the one declared there, not one on this class.
     */
    private SubAndGiftModalHeaderView injectSubAndGiftModalHeaderView(
        SubAndGiftModalHeaderView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      CommonModalHeaderView_MembersInjector.injectGlide(instance,
          Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SubAndGiftModalLabelView injectSubAndGiftModalLabelView(
        SubAndGiftModalLabelView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ChatSettingsView injectChatSettingsView(ChatSettingsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ChatSettingsView_MembersInjector.injectPresenter(instance, getChatSettingsPresenter());
      ChatSettingsView_MembersInjector.injectThemeColorMissing(instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private TrollModalModerateView injectTrollModalModerateView(TrollModalModerateView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      TrollModalModerateView_MembersInjector.injectPresenter(instance, trollModalModeratePresenterProvider.get());
      return instance;
    }

    private TrollModalHeaderView injectTrollModalHeaderView(TrollModalHeaderView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      CommonModalHeaderView_MembersInjector.injectGlide(instance,
          Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private TrollModalView injectTrollModalView(TrollModalView instance) {
      TrollModalView_MembersInjector.injectPresenter(instance, trollModalPresenterProvider.get());
      return instance;
    }

    /**
     * Order is theme helper, then presenter, then themeColorMissing. A failure while building the
     * presenter leaves only the theme field set.
     */
    private BroadcastSettingsView injectBroadcastSettingsView(BroadcastSettingsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      BroadcastSettingsView_MembersInjector.injectPresenter(instance, getBroadcastSettingsPresenter());
      BroadcastSettingsView_MembersInjector.injectThemeColorMissing(instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }
  }

  /**
   * Adapts the application component's likeManager() to a Provider. get() delegates on every call
   * without caching, so whatever instance policy the application component has is kept.
   */
  private static class me_stream_core_ApplicationComponent_likeManager implements Provider<LikeManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_likeManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LikeManager get() {
      LikeManager provided = applicationComponent.likeManager();
      // A null from the application component becomes a NullPointerException here, at lookup time,
      // instead of a null being injected into a field.
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Provider adapter for retrofitHelper(). It delegates on every call, with the same null
   * rejection as the other object-typed adapters.
   */
  private static class me_stream_core_ApplicationComponent_retrofitHelper implements Provider<RetrofitHelper> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_retrofitHelper(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RetrofitHelper get() {
      RetrofitHelper provided = applicationComponent.retrofitHelper();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Provider adapter for signInManager(). It delegates on every call and throws a
   * NullPointerException if the result is null.
   */
  private static class me_stream_core_ApplicationComponent_signInManager implements Provider<SignInManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_signInManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SignInManager get() {
      SignInManager provided = applicationComponent.signInManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Provider adapter for sparkleBlock(). It delegates on every call and throws a
   * NullPointerException if the result is null.
   */
  private static class me_stream_core_ApplicationComponent_sparkleBlock implements Provider<SparkleBlock> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_sparkleBlock(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SparkleBlock get() {
      SparkleBlock provided = applicationComponent.sparkleBlock();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Integer adapter for themeLogoTextSplashLightResId(). Unlike the object-typed adapters it does
   * no null check, and the value is passed through unchanged on every call.
   */
  private static class me_stream_core_ApplicationComponent_themeLogoTextSplashLightResId implements Provider<Integer> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_themeLogoTextSplashLightResId(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Integer get() {
      return applicationComponent.themeLogoTextSplashLightResId();
    }
  }

  /**
   * Integer adapter for themeLogoTextSplashResId(). It does no null check and delegates on every
   * call.
   */
  private static class me_stream_core_ApplicationComponent_themeLogoTextSplashResId implements Provider<Integer> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_themeLogoTextSplashResId(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Integer get() {
      return applicationComponent.themeLogoTextSplashResId();
    }
  }
}
