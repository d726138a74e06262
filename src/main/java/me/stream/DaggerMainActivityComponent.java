package me.stream;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.api.RetrofitHelper;
import me.stream.chat.message.UsernameColors_Factory;
import me.stream.chat.settings.ChatRoomPreferencesApiRequest_Factory;
import me.stream.chat.settings.RoomSettings;
import me.stream.core.ApplicationComponent;
import me.stream.data.profile.MeManager;
import me.stream.data.site.EndpointManager;
import me.stream.data.util.RetryWithDelay_Factory;
import me.stream.log.LogStore;
import me.stream.manager.SMNotificationManager;
import me.stream.model.BitmapHelper;
import me.stream.model.BitmapHelper_Factory;
import me.stream.model.VersionInfoImpl;
import me.stream.player.PlayerFactory;
import me.stream.player.VideoOverlay;
import me.stream.player.VideoOverlayImpl_Factory;
import me.stream.screen.GsonParceler;
import me.stream.service.StreamStartedNotification;
import me.stream.service.StreamStartedNotification_Factory;
import me.stream.theme.SiteThemeCache_Factory;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.SiteThemeHelperImpl_Factory;
import me.stream.util.Analytics;
import me.stream.util.GATracker;
import me.stream.util.KeyboardHiderImpl_Factory;
import me.stream.util.OpenUrlImpl;
import me.stream.util.OpenUrlImpl_Factory;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UriHelper_Factory;
import me.stream.util.UrlHandler_Factory;
import me.stream.view.GifableTextViewCallbacks;
import me.stream.view.UpdateViewHandler;
import me.stream.view.UpdateViewHandler_Factory;
import me.stream.view.vo.VideoOverlayPresenter;

public final class DaggerMainActivityComponent implements MainActivityComponent {
  private me_stream_core_ApplicationComponent_analytics analyticsProvider;

  private ApplicationComponent applicationComponent;

  private me_stream_core_ApplicationComponent_baseApiUrl baseApiUrlProvider;

  private me_stream_core_ApplicationComponent_birthdate birthdateProvider;

  private BitmapHelper_Factory bitmapHelperProvider;

  private me_stream_core_ApplicationComponent_broadcastServiceHelper
      broadcastServiceHelperProvider;

  private me_stream_core_ApplicationComponent_broadcastSettings
      broadcastSettingsProvider;

  private me_stream_core_ApplicationComponent_broadcastSupported
      broadcastSupportedProvider;

  private me_stream_core_ApplicationComponent_cacheWrap cacheWrapProvider;

  private MainActivityModule_ChatPollIntervalMsFactory
      chatPollIntervalMsProvider;

  private ChatRoomPreferencesApiRequest_Factory
      chatRoomPreferencesApiRequestProvider;

  private me_stream_core_ApplicationComponent_colorParser colorParserProvider;

  private me_stream_core_ApplicationComponent_connectivityManager
      connectivityManagerProvider;

  private me_stream_core_ApplicationComponent_context contextProvider;

  private me_stream_core_ApplicationComponent_copyBitmapPaint
      copyBitmapPaintProvider;

  private me_stream_core_ApplicationComponent_defaultChatSize
      defaultChatSizeProvider;

  private me_stream_core_ApplicationComponent_endpointManager
      endpointManagerProvider;

  private me_stream_core_ApplicationComponent_errorReporter
      errorReporterProvider;

  private me_stream_core_ApplicationComponent_followManager
      followManagerProvider;

  private MainActivityModule_FragmentActivityFactory
      fragmentActivityProvider;

  private me_stream_core_ApplicationComponent_gaTracker gaTrackerProvider;

  private me_stream_core_ApplicationComponent_glideBitmapDrawableFactory
      glideBitmapDrawableFactoryProvider;

  private me_stream_core_ApplicationComponent_gson gsonProvider;

  private me_stream_core_ApplicationComponent_keyValueStore
      keyValueStoreProvider;

  private me_stream_core_ApplicationComponent_likeManager likeManagerProvider;

  private me_stream_core_ApplicationComponent_localBroadcastManagerHelper
      localBroadcastManagerHelperProvider;

  private me_stream_core_ApplicationComponent_logStore logStoreProvider;

  private MainActivityModule mainActivityModule;

  private MainActivityModule_MarkdownToSpannableFactory
      markdownToSpannableProvider;

  private me_stream_core_ApplicationComponent_meManager meManagerProvider;

  private me_stream_core_ApplicationComponent_metaChangeApiRequest
      metaChangeApiRequestProvider;

  private me_stream_core_ApplicationComponent_oauthHelper oauthHelperProvider;

  private me_stream_core_ApplicationComponent_okHttpClientSvg
      okHttpClientSvgProvider;

  private OpenUrlImpl_Factory openUrlImplProvider;

  private me_stream_core_ApplicationComponent_player2Manager
      player2ManagerProvider;

  private MainActivityModule_ProvideActivityFactory provideActivityProvider;

  private Provider<GifableTextViewCallbacks>
      provideGifableTextViewCallbacksProvider;

  private MainActivityModule_ProvideKeyboardHiderFactory
      provideKeyboardHiderProvider;

  private MainActivityModule_ProvideOpenUrlFactory provideOpenUrlProvider;

  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  private Provider<VideoOverlay> provideVideoOverlayProvider;

  private me_stream_core_ApplicationComponent_requestManager
      requestManagerProvider;

  private me_stream_core_ApplicationComponent_retrofitCookieHack
      retrofitCookieHackProvider;

  private me_stream_core_ApplicationComponent_retrofitHelper
      retrofitHelperProvider;

  private me_stream_core_ApplicationComponent_retrofitNoFollowRedirect
      retrofitNoFollowRedirectProvider;

  private me_stream_core_ApplicationComponent_retrofitNoLogBody
      retrofitNoLogBodyProvider;

  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;

  private me_stream_core_ApplicationComponent_retrofitSendReferralClickid
      retrofitSendReferralClickidProvider;

  private Provider<RoomSettings> roomSettingsProvider;

  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

  private MainActivityModule_SearchAsYouTypeLimitPerTypeFactory
      searchAsYouTypeLimitPerTypeProvider;

  private me_stream_core_ApplicationComponent_searchCache searchCacheProvider;

  private me_stream_core_ApplicationComponent_session sessionProvider;

  private me_stream_core_ApplicationComponent_sharedPreferences
      sharedPreferencesProvider;

  private me_stream_core_ApplicationComponent_signInManager
      signInManagerProvider;

  private SiteThemeCache_Factory siteThemeCacheProvider;

  private SiteThemeHelperImpl_Factory siteThemeHelperImplProvider;

  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  private me_stream_core_ApplicationComponent_smNotificationManager
      smNotificationManagerProvider;

  private me_stream_core_ApplicationComponent_sparkleBlock
      sparkleBlockProvider;

  private StreamStartedNotification_Factory streamStartedNotificationProvider;

  private MainActivityModule_SvgFromStringLoaderFactory
      svgFromStringLoaderProvider;

  private me_stream_core_ApplicationComponent_themeColorMissing
      themeColorMissingProvider;

  private me_stream_core_ApplicationComponent_themeLogoTextLightResId
      themeLogoTextLightResIdProvider;

  private me_stream_core_ApplicationComponent_themeLogoTextResId
      themeLogoTextResIdProvider;

  private me_stream_core_ApplicationComponent_themeLogoTextSplashLightResId
      themeLogoTextSplashLightResIdProvider;

  private me_stream_core_ApplicationComponent_themeLogoTextSplashResId
      themeLogoTextSplashResIdProvider;

  private Provider<UpdateViewHandler> updateViewHandlerProvider;

  private UrlHandler_Factory urlHandlerProvider;

  private me_stream_core_ApplicationComponent_userAgent userAgentProvider;

  private UsernameColors_Factory usernameColorsProvider;

  private me_stream_core_ApplicationComponent_versionName
      versionNameProvider;

  private VideoOverlayImpl_Factory videoOverlayImplProvider;

  private me_stream_core_ApplicationComponent_websocketManager
      websocketManagerProvider;

  /**
   * Private, so the only way to build a component is through Builder.
   */
  private DaggerMainActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh Builder each call. Builders are not reused between components.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new BitmapHelper on every call. Throws NullPointerException with the message below if the
   * application component returns a null request manager.
   */
  private BitmapHelper getBitmapHelper() {
    return new BitmapHelper(
        Preconditions.checkNotNull(
            applicationComponent.requestManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The arguments are evaluated left to right, so the null checks run in that order and the first
   * null dependency throws before the others are read. Each call builds its own BitmapHelper and
   * notification.
   */
  private StreamStartedNotification getStreamStartedNotification() {
    return new StreamStartedNotification(
        Preconditions.checkNotNull(
            applicationComponent.meManager(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.followManager(),
            "Cannot return null from a non-@Nullable component method"),
        getBitmapHelper(),
        Preconditions.checkNotNull(
            applicationComponent.smNotificationManager(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.context(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.errorReporter(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Uses the mainActivityModule field, so it is valid only after initialize() has run. Each call
   * builds a new OpenUrlImpl, which is not the one provideOpenUrlProvider hands out.
   */
  private OpenUrlImpl getOpenUrlImpl() {
    return new OpenUrlImpl(
        MainActivityModule_ProvideActivityFactory.proxyProvideActivity(mainActivityModule),
        urlHandler(),
        Preconditions.checkNotNull(
            applicationComponent.endpointManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Built fresh on every call, with no caching. A null retrofit or rxHelper from the application
   * component throws NullPointerException.
   */
  private VersionInfoImpl getVersionInfoImpl() {
    return new VersionInfoImpl(
        Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new presenter on every call. Its overlay comes from the memoized provider, so all presenters
   * share one VideoOverlay. A null dependency throws NullPointerException before the presenter is
   * created.
   */
  private VideoOverlayPresenter getVideoOverlayPresenter() {
    return new VideoOverlayPresenter(
        urlHandler(),
        Preconditions.checkNotNull(
            applicationComponent.player2Manager(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.sharedPreferences(),
            "Cannot return null from a non-@Nullable component method"),
        provideVideoOverlayProvider.get(),
        Preconditions.checkNotNull(
            applicationComponent.analytics(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Wires every provider once, at construction. A provider must be assigned before any factory
   * that takes it is created, because the factory captures the field's current value. A factory
   * built earlier would hold null and fail on its first get(). Keep that order when adding or
   * moving bindings.
   */
  private void initialize(final Builder builder) {
    // Set first, because the accessor methods and the get* helpers below read this field directly
    // rather than going through a provider.
    this.applicationComponent = builder.applicationComponent;
    this.contextProvider =
        new me_stream_core_ApplicationComponent_context(builder.applicationComponent);
    this.svgFromStringLoaderProvider =
        MainActivityModule_SvgFromStringLoaderFactory.create(builder.mainActivityModule);
    this.okHttpClientSvgProvider =
        new me_stream_core_ApplicationComponent_okHttpClientSvg(builder.applicationComponent);
    this.colorParserProvider =
        new me_stream_core_ApplicationComponent_colorParser(builder.applicationComponent);
    this.retrofitProvider =
        new me_stream_core_ApplicationComponent_retrofit(builder.applicationComponent);
    this.baseApiUrlProvider =
        new me_stream_core_ApplicationComponent_baseApiUrl(builder.applicationComponent);
    this.themeColorMissingProvider =
        new me_stream_core_ApplicationComponent_themeColorMissing(builder.applicationComponent);
    this.themeLogoTextResIdProvider =
        new me_stream_core_ApplicationComponent_themeLogoTextResId(builder.applicationComponent);
    this.themeLogoTextLightResIdProvider =
        new me_stream_core_ApplicationComponent_themeLogoTextLightResId(builder.applicationComponent);
    this.rxHelperProvider =
        new me_stream_core_ApplicationComponent_rxHelper(builder.applicationComponent);
    this.sharedPreferencesProvider =
        new me_stream_core_ApplicationComponent_sharedPreferences(builder.applicationComponent);
    // Depends on sharedPreferencesProvider, so it must stay after that assignment.
    this.siteThemeCacheProvider = SiteThemeCache_Factory.create(sharedPreferencesProvider);
    this.errorReporterProvider =
        new me_stream_core_ApplicationComponent_errorReporter(builder.applicationComponent);
    // All fourteen inputs must already be assigned above. RetryWithDelay is created by its factory
    // each time a SiteThemeHelperImpl is built, so no retry state is shared.
    this.siteThemeHelperImplProvider =
        SiteThemeHelperImpl_Factory.create(
            contextProvider,
            svgFromStringLoaderProvider,
            okHttpClientSvgProvider,
            colorParserProvider,
            retrofitProvider,
            baseApiUrlProvider,
            themeColorMissingProvider,
            themeLogoTextResIdProvider,
            themeLogoTextLightResIdProvider,
            rxHelperProvider,
            RetryWithDelay_Factory.create(),
            sharedPreferencesProvider,
            siteThemeCacheProvider,
            errorReporterProvider);
    // DoubleCheck makes the first get() create the instance and every later get() return that same
    // one, even across threads. So each component has a single SiteThemeHelper. Removing the
    // wrapper would build a new helper, with its own cache and retry state, on every injection.
    this.siteThemeHelperProvider =
        DoubleCheck.provider(
            MainActivityModule_SiteThemeHelperFactory.create(
                builder.mainActivityModule, siteThemeHelperImplProvider));
    // Held once per component, so every view injected from this activity shares one
    // UpdateViewHandler.
    this.updateViewHandlerProvider = DoubleCheck.provider(UpdateViewHandler_Factory.create());
    // Memoized. The delay is derived from contextProvider once, and that same value is reused for
    // the component's lifetime.
    this.provideShortAnimTimeDelayProvider =
        DoubleCheck.provider(
            MainActivityModule_ProvideShortAnimTimeDelayFactory.create(
                builder.mainActivityModule, contextProvider));
    // Kept as a field because getOpenUrlImpl() calls the module directly and not through
    // provideActivityProvider.
    this.mainActivityModule = builder.mainActivityModule;
    // Memoized, so all injection sites in this activity share one callbacks object.
    this.provideGifableTextViewCallbacksProvider =
        DoubleCheck.provider(
            MainActivityModule_ProvideGifableTextViewCallbacksFactory.create(
                builder.mainActivityModule));
    this.player2ManagerProvider =
        new me_stream_core_ApplicationComponent_player2Manager(builder.applicationComponent);
    // Not memoized on its own. A new VideoOverlayImpl, with a fresh UriHelper, is built each time
    // the factory is asked. The wrapper below is what keeps it to one.
    this.videoOverlayImplProvider =
        VideoOverlayImpl_Factory.create(player2ManagerProvider, UriHelper_Factory.create());
    // Memoized. getVideoOverlayPresenter() reads this same provider, so presenters and other
    // consumers all see the same overlay instance.
    this.provideVideoOverlayProvider =
        DoubleCheck.provider(
            MainActivityModule_ProvideVideoOverlayFactory.create(
                builder.mainActivityModule, videoOverlayImplProvider));
    this.chatRoomPreferencesApiRequestProvider =
        ChatRoomPreferencesApiRequest_Factory.create(retrofitProvider, rxHelperProvider);
    // Memoized, so room settings and the API request behind them are built once per activity
    // component.
    this.roomSettingsProvider =
        DoubleCheck.provider(
            MainActivityModule_RoomSettingsFactory.create(
                builder.mainActivityModule, chatRoomPreferencesApiRequestProvider));
    this.followManagerProvider =
        new me_stream_core_ApplicationComponent_followManager(builder.applicationComponent);
    this.endpointManagerProvider =
        new me_stream_core_ApplicationComponent_endpointManager(builder.applicationComponent);
    // Needs endpointManagerProvider, so it must stay after that assignment.
    this.urlHandlerProvider = UrlHandler_Factory.create(endpointManagerProvider);
    this.broadcastSettingsProvider =
        new me_stream_core_ApplicationComponent_broadcastSettings(builder.applicationComponent);
    this.connectivityManagerProvider =
        new me_stream_core_ApplicationComponent_connectivityManager(builder.applicationComponent);
    this.metaChangeApiRequestProvider =
        new me_stream_core_ApplicationComponent_metaChangeApiRequest(builder.applicationComponent);
    this.broadcastServiceHelperProvider =
        new me_stream_core_ApplicationComponent_broadcastServiceHelper(builder.applicationComponent);
    this.websocketManagerProvider =
        new me_stream_core_ApplicationComponent_websocketManager(builder.applicationComponent);
    this.gsonProvider =
        new me_stream_core_ApplicationComponent_gson(builder.applicationComponent);
    this.retrofitCookieHackProvider =
        new me_stream_core_ApplicationComponent_retrofitCookieHack(builder.applicationComponent);
    this.copyBitmapPaintProvider =
        new me_stream_core_ApplicationComponent_copyBitmapPaint(builder.applicationComponent);
    this.glideBitmapDrawableFactoryProvider =
        new me_stream_core_ApplicationComponent_glideBitmapDrawableFactory(builder.applicationComponent);
    this.requestManagerProvider =
        new me_stream_core_ApplicationComponent_requestManager(builder.applicationComponent);
    this.usernameColorsProvider =
        UsernameColors_Factory.create(retrofitProvider, colorParserProvider, rxHelperProvider);
    this.localBroadcastManagerHelperProvider =
        new me_stream_core_ApplicationComponent_localBroadcastManagerHelper(builder.applicationComponent);
    // Not memoized. Each get() asks the module for the activity again.
    this.provideActivityProvider =
        MainActivityModule_ProvideActivityFactory.create(builder.mainActivityModule);
    // Both inputs must already be assigned. Each get() yields a new OpenUrlImpl.
    this.openUrlImplProvider =
        OpenUrlImpl_Factory.create(
            provideActivityProvider, urlHandlerProvider, endpointManagerProvider);
    // Unwrapped. Every injection of the open-url binding gets a fresh object, unlike the
    // DoubleCheck bindings above.
    this.provideOpenUrlProvider =
        MainActivityModule_ProvideOpenUrlFactory.create(
            builder.mainActivityModule, openUrlImplProvider);
    this.gaTrackerProvider =
        new me_stream_core_ApplicationComponent_gaTracker(builder.applicationComponent);
    this.defaultChatSizeProvider =
        new me_stream_core_ApplicationComponent_defaultChatSize(builder.applicationComponent);
    this.sessionProvider =
        new me_stream_core_ApplicationComponent_session(builder.applicationComponent);
    this.chatPollIntervalMsProvider =
        MainActivityModule_ChatPollIntervalMsFactory.create(builder.mainActivityModule);
    this.meManagerProvider =
        new me_stream_core_ApplicationComponent_meManager(builder.applicationComponent);
    this.retrofitNoLogBodyProvider =
        new me_stream_core_ApplicationComponent_retrofitNoLogBody(builder.applicationComponent);
    // Not memoized. Each consumer gets its own BitmapHelper that shares the request manager.
    this.bitmapHelperProvider = BitmapHelper_Factory.create(requestManagerProvider);
    this.birthdateProvider =
        new me_stream_core_ApplicationComponent_birthdate(builder.applicationComponent);
    this.cacheWrapProvider =
        new me_stream_core_ApplicationComponent_cacheWrap(builder.applicationComponent);
    this.logStoreProvider =
        new me_stream_core_ApplicationComponent_logStore(builder.applicationComponent);
    this.broadcastSupportedProvider =
        new me_stream_core_ApplicationComponent_broadcastSupported(builder.applicationComponent);
    // Not memoized. Each get() builds a fresh keyboard hider through the module.
    this.provideKeyboardHiderProvider =
        MainActivityModule_ProvideKeyboardHiderFactory.create(
            builder.mainActivityModule, KeyboardHiderImpl_Factory.create());
    this.oauthHelperProvider =
        new me_stream_core_ApplicationComponent_oauthHelper(builder.applicationComponent);
    this.retrofitSendReferralClickidProvider =
        new me_stream_core_ApplicationComponent_retrofitSendReferralClickid(
            builder.applicationComponent);
    this.keyValueStoreProvider =
        new me_stream_core_ApplicationComponent_keyValueStore(builder.applicationComponent);
    this.fragmentActivityProvider =
        MainActivityModule_FragmentActivityFactory.create(builder.mainActivityModule);
    this.userAgentProvider =
        new me_stream_core_ApplicationComponent_userAgent(builder.applicationComponent);
    this.searchCacheProvider =
        new me_stream_core_ApplicationComponent_searchCache(builder.applicationComponent);
    this.searchAsYouTypeLimitPerTypeProvider =
        MainActivityModule_SearchAsYouTypeLimitPerTypeFactory.create(builder.mainActivityModule);
    this.smNotificationManagerProvider =
        new me_stream_core_ApplicationComponent_smNotificationManager(builder.applicationComponent);
    // All six inputs must already exist. bitmapHelperProvider is the unscoped one above, so each
    // notification gets its own BitmapHelper.
    this.streamStartedNotificationProvider =
        StreamStartedNotification_Factory.create(
            meManagerProvider,
            followManagerProvider,
            bitmapHelperProvider,
            smNotificationManagerProvider,
            contextProvider,
            errorReporterProvider);
    this.analyticsProvider =
        new me_stream_core_ApplicationComponent_analytics(builder.applicationComponent);
    this.retrofitNoFollowRedirectProvider =
        new me_stream_core_ApplicationComponent_retrofitNoFollowRedirect(builder.applicationComponent);
    this.versionNameProvider =
        new me_stream_core_ApplicationComponent_versionName(builder.applicationComponent);
    this.signInManagerProvider =
        new me_stream_core_ApplicationComponent_signInManager(builder.applicationComponent);
    this.sparkleBlockProvider =
        new me_stream_core_ApplicationComponent_sparkleBlock(builder.applicationComponent);
    this.themeLogoTextSplashResIdProvider =
        new me_stream_core_ApplicationComponent_themeLogoTextSplashResId(
            builder.applicationComponent);
    this.themeLogoTextSplashLightResIdProvider =
        new me_stream_core_ApplicationComponent_themeLogoTextSplashLightResId(
            builder.applicationComponent);
    // Not memoized. Each get() builds a new converter bound to the current activity and endpoint
    // manager.
    this.markdownToSpannableProvider =
        MainActivityModule_MarkdownToSpannableFactory.create(
            builder.mainActivityModule, provideActivityProvider, endpointManagerProvider);
    this.retrofitHelperProvider =
        new me_stream_core_ApplicationComponent_retrofitHelper(builder.applicationComponent);
    this.likeManagerProvider =
        new me_stream_core_ApplicationComponent_likeManager(builder.applicationComponent);
  }

  /**
   * Each accessor below forwards to the application component. It throws NullPointerException with
   * the fixed message when that component returns null, so callers never receive null.
   */
  @Override
  public Context context() {
    return Preconditions.checkNotNull(
        applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Resources resources() {
    return Preconditions.checkNotNull(
        applicationComponent.resources(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GATracker gaTracker() {
    return Preconditions.checkNotNull(
        applicationComponent.gaTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Analytics analytics() {
    return Preconditions.checkNotNull(
        applicationComponent.analytics(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PlayerFactory playerFactory() {
    return Preconditions.checkNotNull(
        applicationComponent.playerFactory(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LogStore logStore() {
    return Preconditions.checkNotNull(
        applicationComponent.logStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public String baseApiUrl() {
    return Preconditions.checkNotNull(
        applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Picasso picasso() {
    return Preconditions.checkNotNull(
        applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RetrofitHelper retrofitHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.retrofitHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return Preconditions.checkNotNull(
        applicationComponent.sharedPreferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson gson() {
    return Preconditions.checkNotNull(
        applicationComponent.gson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GsonParceler gsonParceler() {
    return Preconditions.checkNotNull(
        applicationComponent.gsonParceler(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EndpointManager endpointManager() {
    return Preconditions.checkNotNull(
        applicationComponent.endpointManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SMNotificationManager smNotificationManager() {
    return Preconditions.checkNotNull(
        applicationComponent.smNotificationManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MeManager meManager() {
    return Preconditions.checkNotNull(
        applicationComponent.meManager(), "Cannot return null from a non-@Nullable component method");
  }
}
