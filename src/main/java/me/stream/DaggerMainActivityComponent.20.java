package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.android.data.profile.AndroidImageUpload_Factory;
import me.stream.core.ApplicationComponent;
import me.stream.data.contest.Contests_Factory;
import me.stream.data.contest.Leaderboard_Factory;
import me.stream.data.profile.ChangePassword_Factory;
import me.stream.data.profile.ImageUpload_Factory;
import me.stream.data.search.StreamMonitor_Factory;
import me.stream.data.search.TagComplete_Factory;
import me.stream.data.search.Topics;
import me.stream.data.search.Topics_Factory;
import me.stream.data.search.internal.StreamApiRequest_Factory;
import me.stream.model.BitmapHelper_Factory;
import me.stream.screen.BroadcastDeviceScreen;
import me.stream.screen.BroadcastDeviceScreen_Module_StartBroadcastOnLoadFactory;
import me.stream.screen.BroadcastDeviceScreen_Presenter_Factory;
import me.stream.screen.BroadcastPermissionDeniedScreen;
import me.stream.screen.BroadcastPermissionDeniedScreen_Presenter_Factory;
import me.stream.screen.ContestHistoryScreen;
import me.stream.screen.ContestHistoryScreen_Module_ProvideStatusFactory;
import me.stream.screen.ContestHistoryScreen_Presenter_Factory;
import me.stream.screen.ContestScreen;
import me.stream.screen.ContestScreen_Module_ProvideContestIdFactory;
import me.stream.screen.ContestScreen_Module_ProvideShowContestHistoryFactory;
import me.stream.screen.ContestScreen_Module_ProvideShowContestUnlistedFactory;
import me.stream.screen.ContestScreen_Presenter_Factory;
import me.stream.screen.CropAndSaveScreen;
import me.stream.screen.CropAndSaveScreen_Module_CroppingExistingImageFactory;
import me.stream.screen.CropAndSaveScreen_Module_ImageUploadTypeFactory;
import me.stream.screen.CropAndSaveScreen_Module_UriFactory;
import me.stream.screen.CropAndSaveScreen_Presenter_Factory;
import me.stream.screen.account.ChangePasswordScreen;
import me.stream.screen.account.ChangePasswordScreenView;
import me.stream.screen.account.ChangePasswordScreenView_MembersInjector;
import me.stream.screen.account.ChangePasswordScreen_Presenter_Factory;
import me.stream.screen.broadcast.BroadcastDrawOverPermissionScreen;
import me.stream.screen.broadcast.BroadcastDrawOverPermissionScreenView;
import me.stream.screen.broadcast.BroadcastDrawOverPermissionScreenView_MembersInjector;
import me.stream.screen.broadcast.BroadcastDrawOverPermissionScreen_Presenter_Factory;
import me.stream.screen.broadcast.BroadcastSettingsPresenter;
import me.stream.screen.splash.EulaScreen;
import me.stream.screen.splash.EulaScreenView;
import me.stream.screen.splash.EulaScreenView_MembersInjector;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UriHelper_Factory;
import me.stream.util.UrlHandler_Factory;
import me.stream.view.BroadcastDeviceScreenView;
import me.stream.view.BroadcastPermissionDeniedView;
import me.stream.view.BroadcastPermissionDeniedView_MembersInjector;
import me.stream.view.ContestHistoryScreenView;
import me.stream.view.ContestHistoryScreenView_MembersInjector;
import me.stream.view.CropAndSaveScreenView;
import me.stream.view.CropAndSaveScreenView_MembersInjector;
import me.stream.view.GenericErrorDialog;
import me.stream.view.broadcast.TopicsEditPresenter;
import me.stream.view.contest.ContestRulesView;
import me.stream.view.contest.ContestRulesView_MembersInjector;
import me.stream.view.contest.ContestSectionView;
import me.stream.view.contest.ContestView;
import me.stream.view.contest.ContestView_MembersInjector;
import me.stream.view.contest.LeaderboardUserView;
import me.stream.view.contest.LeaderboardUserView_MembersInjector;
import me.stream.widget.ToggleBackgroundFrameLayout;
import me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector;

/**
 * Activity-level component. Its fields hold the providers that every screen subcomponent below
 * draws on. The inner classes are non-static, so they read these fields through
 * DaggerMainActivityComponent.this at construction. A field that is still null when a subcomponent
 * is built is passed on as null into that subcomponent's factories.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  private me_stream_core_ApplicationComponent_endpointManager endpointManagerProvider;

  private me_stream_core_ApplicationComponent_baseApiUrl baseApiUrlProvider;

  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;

  private me_stream_core_ApplicationComponent_metaChangeApiRequest metaChangeApiRequestProvider;

  private me_stream_core_ApplicationComponent_sharedPreferences sharedPreferencesProvider;

  private UrlHandler_Factory urlHandlerProvider;

  private me_stream_core_ApplicationComponent_broadcastSettings broadcastSettingsProvider;

  private me_stream_core_ApplicationComponent_followManager followManagerProvider;

  private me_stream_core_ApplicationComponent_meManager meManagerProvider;

  private me_stream_core_ApplicationComponent_broadcastServiceHelper broadcastServiceHelperProvider;

  private MainActivityModule_ProvideActivityFactory provideActivityProvider;

  private BitmapHelper_Factory bitmapHelperProvider;

  private me_stream_core_ApplicationComponent_localBroadcastManagerHelper
      localBroadcastManagerHelperProvider;

  private me_stream_core_ApplicationComponent_errorReporter errorReporterProvider;

  private me_stream_core_ApplicationComponent_retrofitNoLogBody retrofitNoLogBodyProvider;

  /**
   * Picasso, requestManager and themeColorMissing are fetched from here at injection time rather
   * than through a stored provider, so each injection asks the application component again.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Injects EulaScreen views. Each themed view receives the outer theme helper before its own
   * fields.
   */
  private final class ES_ComponentImpl implements EulaScreen.Component {
    private Provider<EulaScreen.Presenter> presenterProvider;

    /**
     * The ThemedFrameLayout part gets its helper first, then the subclass gets themeColorMissing.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private EulaScreenView injectEulaScreenView(EulaScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      EulaScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    @Override
    public void inject(GenericErrorDialog genericErrorDialog) {
    }
  }

  /**
   * Subcomponent for BroadcastDeviceScreen, one instance per Module. Its presenter is built at
   * most once per instance, so every view injected through the same instance shares it.
   */
  private final class BDS_ComponentImpl implements BroadcastDeviceScreen.Component {
    private BroadcastDeviceScreen.Module module;

    private Provider<BroadcastDeviceScreen.Presenter> presenterProvider;

    private BroadcastDeviceScreen_Module_StartBroadcastOnLoadFactory startBroadcastOnLoadProvider;

    private StreamApiRequest_Factory streamApiRequestProvider;

    private StreamMonitor_Factory streamMonitorProvider;

    private TagComplete_Factory tagCompleteProvider;

    private Topics_Factory topicsProvider;

    private BDS_ComponentImpl(BroadcastDeviceScreen.Module module) {
      initialize(module);
    }

    private BroadcastSettingsPresenter getBroadcastSettingsPresenter() {
      return new BroadcastSettingsPresenter(
          Preconditions.checkNotNull(
              applicationComponent.metaChangeApiRequest(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.broadcastSettings(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Each call builds a new Topics, separate from the one topicsProvider hands to the presenter.
     */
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

    private TopicsEditPresenter getTopicsEditPresenter() {
      return new TopicsEditPresenter(getTopics());
    }

    /**
     * Order matters here. Each factory captures the providers it is handed when create() runs, so
     * streamApiRequestProvider must exist before streamMonitorProvider, and every factory must
     * exist before the presenter factory that takes it.
     */
    private void initialize(final BroadcastDeviceScreen.Module module) {
      this.streamApiRequestProvider =
          StreamApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);
      this.streamMonitorProvider =
          StreamMonitor_Factory.create(
              streamApiRequestProvider, DaggerMainActivityComponent.this.followManagerProvider);
      // A null module throws NullPointerException here. By that point the two stream factories are
      // already built, but no module-backed factory has been created yet.
      this.module = Preconditions.checkNotNull(module);
      this.startBroadcastOnLoadProvider =
          BroadcastDeviceScreen_Module_StartBroadcastOnLoadFactory.create(module);
      this.tagCompleteProvider =
          TagComplete_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.topicsProvider =
          Topics_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // DoubleCheck memoizes the first get() using double-checked locking. The eleven dependencies
      // below are therefore resolved once per subcomponent. Otherwise the unscoped factories
      // (stream monitor, tag complete, topics) would each create a fresh object per get().
      this.presenterProvider =
          DoubleCheck.provider(
              BroadcastDeviceScreen_Presenter_Factory.create(
                  provideShortAnimTimeDelayProvider,
                  DaggerMainActivityComponent.this.broadcastServiceHelperProvider,
                  DaggerMainActivityComponent.this.meManagerProvider,
                  streamMonitorProvider,
                  DaggerMainActivityComponent.this.metaChangeApiRequestProvider,
                  DaggerMainActivityComponent.this.sharedPreferencesProvider,
                  DaggerMainActivityComponent.this.urlHandlerProvider,
                  startBroadcastOnLoadProvider,
                  DaggerMainActivityComponent.this.localBroadcastManagerHelperProvider,
                  tagCompleteProvider,
                  topicsProvider));
    }

    @Override
    public void inject(BroadcastDeviceScreenView view) {
      injectBroadcastDeviceScreenView(view);
    }

  }

  /**
   * Subcomponent for CropAndSaveScreen. The presenter is memoized, so every view injected through
   * one instance shares the same upload state.
   */
  private final class CASS_ComponentImpl implements CropAndSaveScreen.Component {
    private AndroidImageUpload_Factory androidImageUploadProvider;

    private CropAndSaveScreen_Module_CroppingExistingImageFactory croppingExistingImageProvider;

    private ImageUpload_Factory imageUploadProvider;

    private CropAndSaveScreen_Module_ImageUploadTypeFactory imageUploadTypeProvider;

    private CropAndSaveScreen.Module module;

    private Provider<CropAndSaveScreen.Presenter> presenterProvider;

    private CropAndSaveScreen_Module_UriFactory uriProvider;

    private CASS_ComponentImpl(CropAndSaveScreen.Module module) {
      initialize(module);
    }

    /**
     * Uploads go through retrofitNoLogBodyProvider, not retrofitProvider. imageUploadProvider must
     * exist before androidImageUploadProvider wraps it.
     */
    private void initialize(CropAndSaveScreen.Module module) {
      this.imageUploadProvider =
          ImageUpload_Factory.create(retrofitNoLogBodyProvider, rxHelperProvider);

      this.androidImageUploadProvider = AndroidImageUpload_Factory.create(imageUploadProvider);

      // The null check runs before the three module-backed factories, so a null module fails
      // before any of them is created.
      this.module = Preconditions.checkNotNull(module);

      this.imageUploadTypeProvider = CropAndSaveScreen_Module_ImageUploadTypeFactory.create(module);

      this.uriProvider = CropAndSaveScreen_Module_UriFactory.create(module);

      this.croppingExistingImageProvider =
          CropAndSaveScreen_Module_CroppingExistingImageFactory.create(module);

      // Built once per subcomponent. bitmapHelperProvider comes from the outer component, and the
      // other five inputs come from this one.
      this.presenterProvider =
          DoubleCheck.provider(
              CropAndSaveScreen_Presenter_Factory.create(
                  provideShortAnimTimeDelayProvider,
                  androidImageUploadProvider,
                  imageUploadTypeProvider,
                  uriProvider,
                  bitmapHelperProvider,
                  croppingExistingImageProvider));
    }

    @Override
    public void inject(CropAndSaveScreenView view) {
      injectCropAndSaveScreenView(view);
    }

    private CropAndSaveScreenView injectCropAndSaveScreenView(
        CropAndSaveScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      CropAndSaveScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      // checkNotNull turns a null picasso() into a NullPointerException carrying this message at
      // injection time, instead of leaving a null field in the view.
      CropAndSaveScreenView_MembersInjector.injectPicasso(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.picasso(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Subcomponent for ContestScreen. ContestView and ContestRulesView injected through the same
   * instance receive the same presenter, because presenterProvider is memoized.
   */
  private final class CS_ComponentImpl implements ContestScreen.Component {
    private Contests_Factory contestsProvider;

    private Leaderboard_Factory leaderboardProvider;

    private ContestScreen.Module module;

    private Provider<ContestScreen.Presenter> presenterProvider;

    private ContestScreen_Module_ProvideContestIdFactory provideContestIdProvider;

    private ContestScreen_Module_ProvideShowContestHistoryFactory provideShowContestHistoryProvider;

    private ContestScreen_Module_ProvideShowContestUnlistedFactory provideShowContestUnlistedProvider;

    private CS_ComponentImpl(ContestScreen.Module module) {
      initialize(module);
    }

    private void initialize(ContestScreen.Module module) {
      this.module = Preconditions.checkNotNull(module);

      // The three module-backed factories read the module passed in, after the null check above.
      this.provideContestIdProvider = ContestScreen_Module_ProvideContestIdFactory.create(module);

      this.provideShowContestHistoryProvider =
          ContestScreen_Module_ProvideShowContestHistoryFactory.create(module);

      this.provideShowContestUnlistedProvider =
          ContestScreen_Module_ProvideShowContestUnlistedFactory.create(module);

      // The field and the presenter share this one factory object. Each get() on it still builds a
      // new Contests.
      Contests_Factory contestsFactory =
          Contests_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.contestsProvider = contestsFactory;

      this.leaderboardProvider =
          Leaderboard_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);

      // UriHelper needs no dependencies, so its factory is created inline instead of being kept in
      // a field.
      this.presenterProvider =
          DoubleCheck.provider(
              ContestScreen_Presenter_Factory.create(
                  provideContestIdProvider,
                  provideShowContestHistoryProvider,
                  provideShowContestUnlistedProvider,
                  contestsFactory,
                  leaderboardProvider,
                  DaggerMainActivityComponent.this.urlHandlerProvider,
                  UriHelper_Factory.create(),
                  DaggerMainActivityComponent.this.endpointManagerProvider,
                  provideShortAnimTimeDelayProvider));
    }

    @Override
    public void inject(ContestView contestView) {
      injectContestView(contestView);
    }

    @Override
    public void inject(ContestSectionView contestSectionView) {
      injectContestSectionView(contestSectionView);
    }

    @Override
    public void inject(LeaderboardUserView leaderboardUserView) {
      injectLeaderboardUserView(leaderboardUserView);
    }

    @Override
    public void inject(ContestRulesView contestRulesView) {
      injectContestRulesView(contestRulesView);
    }

    /**
     * The themed base class is injected first. After that come the shared presenter, picasso
     * (null-checked) and themeColorMissing.
     */
    private ContestView injectContestView(ContestView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ContestView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      ContestView_MembersInjector.injectPicasso(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.picasso(),
              "Cannot return null from a non-@Nullable component method"));
      ContestView_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * Only the theme helper is injected; this view gets no presenter.
     */
    private ContestSectionView injectContestSectionView(
        ContestSectionView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * The request manager is null-checked the same way as picasso. A null request manager fails at
     * injection, not later when an image loads.
     */
    private LeaderboardUserView injectLeaderboardUserView(
        LeaderboardUserView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      LeaderboardUserView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * No theme helper is set here; the view receives only the presenter it shares with
     * ContestView.
     */
    private ContestRulesView injectContestRulesView(ContestRulesView instance) {
      ContestRulesView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ContestHistoryScreen. It builds its own Contests_Factory, separate from the
   * one in the ContestScreen subcomponent.
   */
  private final class CHS_ComponentImpl implements ContestHistoryScreen.Component {
    private Contests_Factory contestsProvider;

    private ContestHistoryScreen.Module module;

    private Provider<ContestHistoryScreen.Presenter> presenterProvider;

    private ContestHistoryScreen_Module_ProvideStatusFactory provideStatusProvider;

    private CHS_ComponentImpl(ContestHistoryScreen.Module module) {
      initialize(module);
    }

    private void initialize(ContestHistoryScreen.Module module) {
      Contests_Factory contestsFactory =
          Contests_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.contestsProvider = contestsFactory;

      // A null module is rejected before the status factory is created from it.
      this.module = Preconditions.checkNotNull(module);

      this.provideStatusProvider =
          ContestHistoryScreen_Module_ProvideStatusFactory.create(module);

      // Built once per subcomponent from three inputs: the animation delay, contests, and the
      // module's status.
      this.presenterProvider =
          DoubleCheck.provider(
              ContestHistoryScreen_Presenter_Factory.create(
                  provideShortAnimTimeDelayProvider, contestsFactory, provideStatusProvider));
    }

    @Override
    public void inject(ContestHistoryScreenView contestHistoryScreenView) {
      injectContestHistoryScreenView(contestHistoryScreenView);
    }

    private ContestHistoryScreenView injectContestHistoryScreenView(
        ContestHistoryScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ContestHistoryScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ChangePasswordScreen. Its single presenter is shared by every view injected
   * through one instance.
   */
  private final class CPS_ComponentImpl implements ChangePasswordScreen.Component {
    private ChangePassword_Factory changePasswordProvider;

    private Provider<ChangePasswordScreen.Presenter> presenterProvider;

    private CPS_ComponentImpl(ChangePasswordScreen.Module module) {
      initialize(module);
    }

    private void initialize(ChangePasswordScreen.Module module) {
      this.changePasswordProvider =
          ChangePassword_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);

      // Memoized per subcomponent. The password request uses retrofitProvider together with the
      // activity-wide meManager and errorReporter.
      this.presenterProvider =
          DoubleCheck.provider(
              ChangePasswordScreen_Presenter_Factory.create(
                  provideShortAnimTimeDelayProvider,
                  DaggerMainActivityComponent.this.meManagerProvider,
                  changePasswordProvider,
                  DaggerMainActivityComponent.this.errorReporterProvider));
    }

    @Override
    public void inject(ChangePasswordScreenView changePasswordScreenView) {
      injectChangePasswordScreenView(changePasswordScreenView);
    }

    private ChangePasswordScreenView injectChangePasswordScreenView(
        ChangePasswordScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ChangePasswordScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for BroadcastPermissionDeniedScreen. Its presenter factory takes no dependencies,
   * yet DoubleCheck still keeps exactly one presenter per subcomponent.
   */
  private final class BPDS_ComponentImpl implements BroadcastPermissionDeniedScreen.Component {
    private Provider<BroadcastPermissionDeniedScreen.Presenter> presenterProvider;

    private BPDS_ComponentImpl(
        BroadcastPermissionDeniedScreen.Module module) {
      initialize(module);
    }

    private void initialize(BroadcastPermissionDeniedScreen.Module module) {
      this.presenterProvider =
          DoubleCheck.provider(BroadcastPermissionDeniedScreen_Presenter_Factory.create());
    }

    @Override
    public void inject(BroadcastPermissionDeniedView
        broadcastPermissionDeniedView) {
      injectBroadcastPermissionDeniedView(broadcastPermissionDeniedView);
    }

    /**
     * No theme helper is injected for this view; only the presenter is set.
     */
    private BroadcastPermissionDeniedView
        injectBroadcastPermissionDeniedView(
            BroadcastPermissionDeniedView instance) {
      BroadcastPermissionDeniedView_MembersInjector.injectPresenter(
          instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for BroadcastDrawOverPermissionScreen. Its presenter depends on
   * provideActivityProvider, so it must not be built before the outer component has set that
   * field.
   */
  private final class BDOPS_ComponentImpl
      implements BroadcastDrawOverPermissionScreen.Component {
    private Provider<BroadcastDrawOverPermissionScreen.Presenter> presenterProvider;

    private BDOPS_ComponentImpl(
        BroadcastDrawOverPermissionScreen.Module module) {
      initialize(module);
    }

    private void initialize(BroadcastDrawOverPermissionScreen.Module module) {
      this.presenterProvider =
          DoubleCheck.provider(
              BroadcastDrawOverPermissionScreen_Presenter_Factory.create(
                  provideShortAnimTimeDelayProvider,
                  provideActivityProvider,
                  broadcastSettingsProvider));
    }

    @Override
    public void inject(BroadcastDrawOverPermissionScreenView
        broadcastDrawOverPermissionScreenView) {
      injectBroadcastDrawOverPermissionScreenView(broadcastDrawOverPermissionScreenView);
    }

    /**
     * Theme helper first, then the memoized presenter. The same order is used by the other
     * coordinator-based views.
     */
    private BroadcastDrawOverPermissionScreenView
        injectBroadcastDrawOverPermissionScreenView(
            BroadcastDrawOverPermissionScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      BroadcastDrawOverPermissionScreenView_MembersInjector.injectPresenter(
          instance, presenterProvider.get());
      return instance;
    }
  }
}
