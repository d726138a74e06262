/*
 * Builds the app-wide object graph with Dagger from a single ApplicationModule. Builder.build()
 * requires the module and then runs initialize, which chains factory providers so each provider
 * holds the providers of its dependencies. Providers wrapped in DoubleCheck create their object on
 * the first get() and return that same object afterwards. Accessor methods do one of three things:
 * read one of those providers, call a module method directly through a factory's static proxy
 * helper, or construct a new object with new on every call. The inject methods fill fields of
 * Android-created services from the same graph, so they only work after initialize has run.
 */
package me.stream.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.webkit.CookieManager;

import com.bumptech.glide.RequestManager;
import com.github.lukaspili.reactivebilling.ReactiveBilling;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import me.stream.MainApplication;
import me.stream.android.data.common.AndroidKeyValueStore;
import me.stream.android.data.common.AndroidKeyValueStore_Factory;
import me.stream.android.data.profile.AndroidBirthdate;
import me.stream.android.data.profile.AndroidSession;
import me.stream.android.data.profile.AndroidSession_Factory;
import me.stream.android.uidata.search.AndroidSearchCache_Factory;
import me.stream.api.RetrofitHelper;
import me.stream.api.RetrofitHelperImpl_Factory;
import me.stream.api.auth.NativeSignInApiRequest_Factory;
import me.stream.api.auth.SocialNetworkSignInApiRequest_Factory;
import me.stream.api.log.LogApiRequest;
import me.stream.api.notification.GetFirebaseInstanceIdRequest_Factory;
import me.stream.api.notification.RegisterDeviceApiRequest_Factory;
import me.stream.api.signin.ForgotPasswordApiRequest;
import me.stream.auth.SignInManager;
import me.stream.auth.SignInManagerImpl_Factory;
import me.stream.auth.SocialNetworkAuthFactoryImpl_Factory;
import me.stream.broadcast.BroadcastDeviceScreenIntentHolder;
import me.stream.broadcast.BroadcastDeviceScreenIntentHolderImpl_Factory;
import me.stream.broadcast.BroadcastKeyApiRequest;
import me.stream.broadcast.BroadcastManagerFactory;
import me.stream.broadcast.BroadcastService;
import me.stream.broadcast.BroadcastServiceHelper;
import me.stream.broadcast.BroadcastServiceHelperImpl_Factory;
import me.stream.broadcast.BroadcastService_MembersInjector;
import me.stream.broadcast.BroadcastSupported;
import me.stream.broadcast.MetaChangeApiRequest;
import me.stream.broadcast.OrientationHelper;
import me.stream.broadcast.PreviewViewHelper;
import me.stream.cast.Cast;
import me.stream.cast.Cast_Factory;
import me.stream.chat.client.WebsocketManager;
import me.stream.data.cache.CacheWrap;
import me.stream.data.common.KeyValueStore;
import me.stream.data.profile.Birthdate;
import me.stream.data.profile.FollowManager;
import me.stream.data.profile.FollowManagerImpl_Factory;
import me.stream.data.profile.Follow_Factory;
import me.stream.data.profile.LikeManager;
import me.stream.data.profile.LikeManagerImpl_Factory;
import me.stream.data.profile.MeManager;
import me.stream.data.profile.MeManagerImpl_Factory;
import me.stream.data.profile.Session;
import me.stream.data.profile.SubscriberList_Factory;
import me.stream.data.profile.internal.MeApiRequest_Factory;
import me.stream.data.search.Archives_Factory;
import me.stream.data.search.Search_Factory;
import me.stream.data.site.EndpointManager;
import me.stream.data.site.OAuthHelper;
import me.stream.data.subscription.StreamSubscriptionList_Factory;
import me.stream.data.util.ColorParser;
import me.stream.data.util.RetryWithDelay;
import me.stream.data.util.RetryWithDelay_Factory;
import me.stream.data.util.RxHelper;
import me.stream.data.util.RxHelperImpl;
import me.stream.data.util.RxHelperImpl_Factory;
import me.stream.log.ErrorReporter;
import me.stream.log.LogStore;
import me.stream.manager.SMNotificationManager;
import me.stream.manager.SMNotificationManager_Factory;
import me.stream.model.BitmapHelper;
import me.stream.model.Connection;
import me.stream.model.GlideBitmapDrawableFactory;
import me.stream.model.GlideBitmapDrawableFactoryImpl;
import me.stream.model.broadcast.BroadcastSettings;
import me.stream.model.broadcast.BroadcastSettings_Factory;
import me.stream.model.store.SparkleBlock;
import me.stream.player.PlayerFactory;
import me.stream.player.PlayerManager;
import me.stream.player.PlayerManagerImpl;
import me.stream.player.PlayerManagerImpl_Factory;
import me.stream.player2.ExoPlayerWrapper;
import me.stream.player2.ExoPlayerWrapper_Factory;
import me.stream.player2.Player2Manager;
import me.stream.player2.Player2Manager_Factory;
import me.stream.screen.GsonParceler;
import me.stream.screen.broadcast.camera.BroadcastSystemOverlayView;
import me.stream.service.FcmService;
import me.stream.service.FcmService_MembersInjector;
import me.stream.service.StreamStartedNotification;
import me.stream.service.StreamStartedNotificationJobService;
import me.stream.service.StreamStartedNotificationJobService_MembersInjector;
import me.stream.svg.SvgRequestBuilder;
import me.stream.uidata.search.SearchCache;
import me.stream.util.Analytics;
import me.stream.util.GATracker;
import me.stream.util.LocalBroadcastManagerHelper;
import me.stream.util.UriHelper_Factory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import rx.Scheduler;

/**
 * The constructor is private, so instances exist only through Builder.build(), which has already
 * checked that a module is present.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Every field typed as Provider is assigned through DoubleCheck.provider and holds one instance
   * for the component's lifetime. Fields typed as a concrete factory class are not wrapped, so
   * each get() on them calls through to the module or constructor again. All of them are assigned
   * in initialize and are null before it runs.
   */
  private Provider<Context> provideContextProvider;
  private Provider<Resources> provideResourcesProvider;
  /**
   * The module is kept so accessors and private helpers can call its binding methods directly
   * through the static proxy helpers, bypassing any provider.
   */
  private ApplicationModule applicationModule;
  /**
   * Not cached. Each get() builds a new AndroidSession through androidSessionProvider and hands it
   * to the module's session binding.
   */
  private ApplicationModule_SessionFactory sessionProvider;
  private Provider<ReactiveBilling> provideReactiveBillingProvider;
  private Provider<SMNotificationManager> sMNotificationManagerProvider;
  private Provider<EndpointManager> endpointManagerProvider;
  private ApplicationModule_ProvideGATrackerFactory provideGATrackerProvider;
  private Provider<Picasso> providePicassoProvider;
  private ApplicationModule_ErrorReporterFactory errorReporterProvider;
  private Provider<FollowManager> followManagerProvider;
  private Provider<MeManager> meManagerProvider;
  private Provider<BroadcastSupported> broadcastSupportedProvider;
  private Provider<List<Integer>> provideBitrateListProvider;
  private Provider<List<int[]>> provideResolutionsProvider;
  private Provider<BroadcastSettings> broadcastSettingsProvider;
  private Provider<ConnectivityManager> provideConnectivityManagerProvider;
  private Provider<SignInManager> provideSignInManagerProvider;
  private Provider<BroadcastServiceHelper> provideBroadcastServiceHelperProvider;
  private Provider<String> versionNameProvider;
  private Provider<String> userAgentProvider;
  /**
   * Not cached. Each get() builds a new AndroidKeyValueStore over shared preferences and passes it
   * to the module's keyValueStore binding.
   */
  private ApplicationModule_KeyValueStoreFactory keyValueStoreProvider;
  private MeApiRequest_Factory meApiRequestProvider;
  private Provider<PlayerManagerImpl> playerManagerImplProvider;
  private Provider<Player2Manager> player2ManagerProvider;
  private AndroidSearchCache_Factory androidSearchCacheProvider;
  private Provider<SearchCache> searchCacheProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<CacheWrap> cacheWrapProvider;
  private Provider<LikeManager> likeManagerProvider;
  private AndroidKeyValueStore_Factory androidKeyValueStoreProvider;
  private AndroidSession_Factory androidSessionProvider;
  private Archives_Factory archivesProvider;
  /**
   * Not cached. The URL is derived through the module from the cached EndpointManager on each
   * get() rather than stored once.
   */
  private ApplicationModule_BaseApiUrlFactory baseApiUrlProvider;
  private BroadcastServiceHelperImpl_Factory broadcastServiceHelperImplProvider;
  private Provider<Cast> castProvider;
  private ApplicationModule_CookieManagerFactory cookieManagerProvider;
  private ExoPlayerWrapper_Factory exoPlayerWrapperProvider;
  private ApplicationModule_FirebaseAnalyticsFactory firebaseAnalyticsProvider;
  private FollowManagerImpl_Factory followManagerImplProvider;
  private Follow_Factory followProvider;
  private GetFirebaseInstanceIdRequest_Factory getFirebaseInstanceIdRequestProvider;
  private LikeManagerImpl_Factory likeManagerImplProvider;
  private MeManagerImpl_Factory meManagerImplProvider;
  private NativeSignInApiRequest_Factory nativeSignInApiRequestProvider;
  private ApplicationModule_OauthHelperFactory oauthHelperProvider;
  private Provider<BroadcastDeviceScreenIntentHolder> provideBroadcastDeviceScreenIntentHolderProvider;
  private Provider<Scheduler> provideCompSchedulerProvider;
  private Provider<Scheduler> provideIbsSchedulerProvider;
  private Provider<GsonParceler> provideParcerProvider;
  private ApplicationModule_ProvidePlayerFactoryFactory providePlayerFactoryProvider;
  private Provider<PlayerManager> providePlayerManagerProvider;
  private ApplicationModule_ProvideRetrofitCookieHackFactory provideRetrofitCookieHackProvider;
  private Provider<RetrofitHelper> provideRetrofitHelperProvider;
  private ApplicationModule_ProvideRetrofitFactory provideRetrofitProvider;
  private ApplicationModule_ProvideSharedPreferencesFactory provideSharedPreferencesProvider;
  private ApplicationModule_ProvideSocialNetworkAuthFactoryFactory provideSocialNetworkAuthFactoryProvider;
  private RegisterDeviceApiRequest_Factory registerDeviceApiRequestProvider;
  private RetrofitHelperImpl_Factory retrofitHelperImplProvider;
  private ApplicationModule_RetrofitSendReferralClickIdFactory retrofitSendReferralClickIdProvider;
  private RxHelperImpl_Factory rxHelperImplProvider;
  private ApplicationModule_RxHelperFactory rxHelperProvider;
  private Search_Factory searchProvider;
  private SignInManagerImpl_Factory signInManagerImplProvider;
  private SocialNetworkAuthFactoryImpl_Factory socialNetworkAuthFactoryImplProvider;
  private SocialNetworkSignInApiRequest_Factory socialNetworkSignInApiRequestProvider;
  private StreamSubscriptionList_Factory streamSubscriptionListProvider;
  private SubscriberList_Factory subscriberListProvider;

  /**
   * All wiring happens in initialize. Builder.build has already rejected a missing module, so
   * builder.applicationModule is non-null here.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new AndroidSession is built on every call. Shared preferences and the cookie manager are
   * fetched from the module each time, while EndpointManager and Gson come from cached providers.
   * keyValueStore() also builds a fresh AndroidKeyValueStore, so two session() calls yield two
   * sessions backed by two separate stores.
   */
  private AndroidSession getAndroidSession() {
    return new AndroidSession(ApplicationModule_ProvideSharedPreferencesFactory.proxyProvideSharedPreferences(applicationModule),
        endpointManagerProvider.get(),
        provideGsonProvider.get(),
        ApplicationModule_CookieManagerFactory.proxyCookieManager(applicationModule),
        keyValueStore());
  }

  /**
   * Each call goes through retrofit() and rxHelper(). That means a fresh module call for the
   * Retrofit and a fresh RxHelperImpl with its own RetryWithDelay.
   */
  private AndroidBirthdate getAndroidBirthdate() {
    return new AndroidBirthdate(retrofit(),
        rxHelper(),
        ApplicationModule_ProvideSharedPreferencesFactory.proxyProvideSharedPreferences(applicationModule));
  }

  /**
   * A new factory is built per call, always bound to the single cached application Context.
   */
  private GlideBitmapDrawableFactoryImpl getGlideBitmapDrawableFactoryImpl() {
    return new GlideBitmapDrawableFactoryImpl(provideContextProvider.get());
  }

  /**
   * requestManager() asks the module for a RequestManager each time, so every BitmapHelper is
   * built over whatever that call returns.
   */
  private BitmapHelper getBitmapHelper() {
    return new BitmapHelper(requestManager());
  }

  /**
   * Combines the cached MeManager, FollowManager, SMNotificationManager and Context with a new
   * BitmapHelper and the module's ErrorReporter. It runs once per injected service, so FcmService
   * and the job service receive separate notification objects that share the same cached managers.
   */
  private StreamStartedNotification getStreamStartedNotification() {
    return new StreamStartedNotification(meManagerProvider.get(),
        followManagerProvider.get(),
        getBitmapHelper(),
        sMNotificationManagerProvider.get(),
        provideContextProvider.get(),
        ApplicationModule_ErrorReporterFactory.proxyErrorReporter(applicationModule));
  }

  /**
   * A new request is built per call with the module's LogStore. broadcastManagerFactory calls this
   * each time it builds a factory.
   */
  private LogApiRequest getLogApiRequest() {
    return new LogApiRequest(retrofit(),
        rxHelper(),
        ApplicationModule_LogStoreFactory.proxyLogStore(applicationModule));
  }

  /**
   * New per call, built over a fresh Retrofit lookup and a fresh RxHelper.
   */
  private BroadcastKeyApiRequest getBroadcastKeyApiRequest() {
    return new BroadcastKeyApiRequest(retrofit(), rxHelper());
  }

  /**
   * Wraps the cached ConnectivityManager. A new Connection is built each time, while the system
   * service itself is shared.
   */
  private Connection getConnection() {
    return new Connection(provideConnectivityManagerProvider.get());
  }

  private AndroidKeyValueStore getAndroidKeyValueStore() {
    return new AndroidKeyValueStore(ApplicationModule_ProvideSharedPreferencesFactory.proxyProvideSharedPreferences(applicationModule));
  }

  /**
   * Each RxHelperImpl gets its own new RetryWithDelay. The provider path in initialize builds the
   * same shape through RetryWithDelay_Factory.
   */
  private RxHelperImpl getRxHelperImpl() {
    return new RxHelperImpl(new RetryWithDelay());
  }

  /**
   * Order matters here. Each create(...) call captures the provider fields that are already
   * assigned at that moment. For example, endpointManagerProvider takes
   * provideSharedPreferencesProvider, which is set on the line before it; with the two lines
   * swapped it would capture null instead of a provider. When adding a binding, assign every
   * dependency's provider above it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Context and Resources are resolved once, on first get(), and then reused by every consumer
    // below.
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
    this.provideResourcesProvider = DoubleCheck.provider(ApplicationModule_ProvideResourcesFactory.create(builder.applicationModule));
    // Copied out of the builder so the accessors and private helpers can reach the module after
    // construction.
    this.applicationModule = builder.applicationModule;
    // Unscoped: every get() calls the module again. It feeds EndpointManager, the key-value store,
    // AndroidSession and BroadcastSettings.
    this.provideSharedPreferencesProvider = ApplicationModule_ProvideSharedPreferencesFactory.create(builder.applicationModule);
    this.endpointManagerProvider = DoubleCheck.provider(ApplicationModule_EndpointManagerFactory.create(builder.applicationModule, provideSharedPreferencesProvider));
    // Unscoped. Picasso, the version name, PlayerManagerImpl and Cast capture it, but because
    // those are cached they pull a reporter only when they are first built.
    this.errorReporterProvider = ApplicationModule_ErrorReporterFactory.create(builder.applicationModule);
    this.providePicassoProvider = DoubleCheck.provider(ApplicationModule_ProvidePicassoFactory.create(builder.applicationModule, errorReporterProvider));
    this.provideGsonProvider = DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(builder.applicationModule));
    this.cookieManagerProvider = ApplicationModule_CookieManagerFactory.create(builder.applicationModule);
    this.androidKeyValueStoreProvider = AndroidKeyValueStore_Factory.create(provideSharedPreferencesProvider);
    this.keyValueStoreProvider = ApplicationModule_KeyValueStoreFactory.create(builder.applicationModule, androidKeyValueStoreProvider);
    // The session chain is unscoped at both steps. Every consumer that calls sessionProvider.get()
    // triggers a new AndroidSession, which is then passed through the module's session binding.
    this.androidSessionProvider = AndroidSession_Factory.create(provideSharedPreferencesProvider, endpointManagerProvider, provideGsonProvider, cookieManagerProvider, keyValueStoreProvider);
    this.sessionProvider = ApplicationModule_SessionFactory.create(builder.applicationModule, androidSessionProvider);
    // The user agent depends on the version name and both are cached. The first userAgent() call
    // therefore resolves versionNameProvider once, and later calls reuse both strings.
    this.versionNameProvider = DoubleCheck.provider(ApplicationModule_VersionNameFactory.create(builder.applicationModule, errorReporterProvider));
    this.userAgentProvider = DoubleCheck.provider(ApplicationModule_UserAgentFactory.create(builder.applicationModule, versionNameProvider));
    this.retrofitHelperImplProvider = RetrofitHelperImpl_Factory.create(endpointManagerProvider, sessionProvider, provideGsonProvider, userAgentProvider);
    // RetrofitHelper is a singleton built from EndpointManager, the session chain, Gson and the
    // user agent. Every Retrofit variant below is derived from this one helper.
    this.provideRetrofitHelperProvider = DoubleCheck.provider(ApplicationModule_ProvideRetrofitHelperFactory.create(builder.applicationModule, retrofitHelperImplProvider));
    this.provideParcerProvider = DoubleCheck.provider(ApplicationModule_ProvideParcerFactory.create(builder.applicationModule, provideGsonProvider));
    this.getFirebaseInstanceIdRequestProvider = GetFirebaseInstanceIdRequest_Factory.create(provideContextProvider);
    // Unscoped over the cached helper. Each get() asks the module for a Retrofit from that single
    // helper, and most API request factories below receive it.
    this.provideRetrofitProvider = ApplicationModule_ProvideRetrofitFactory.create(builder.applicationModule, provideRetrofitHelperProvider);
    this.rxHelperImplProvider = RxHelperImpl_Factory.create(RetryWithDelay_Factory.create());
    // Unscoped: each get() produces a new RxHelperImpl wrapped by the module's rxHelper binding.
    this.rxHelperProvider = ApplicationModule_RxHelperFactory.create(builder.applicationModule, rxHelperImplProvider);
    this.registerDeviceApiRequestProvider = RegisterDeviceApiRequest_Factory.create(provideRetrofitProvider, rxHelperProvider);
    // Cached. It is built from providers for the instance-id request, the register-device request
    // and a RetryWithDelay factory. It must be assigned before SignInManagerImpl_Factory captures
    // it.
    this.sMNotificationManagerProvider = DoubleCheck.provider(SMNotificationManager_Factory.create(getFirebaseInstanceIdRequestProvider, registerDeviceApiRequestProvider, RetryWithDelay_Factory.create()));
    this.meApiRequestProvider = MeApiRequest_Factory.create(provideRetrofitProvider, rxHelperProvider);
    this.baseApiUrlProvider = ApplicationModule_BaseApiUrlFactory.create(builder.applicationModule, endpointManagerProvider);
    this.followProvider = Follow_Factory.create(provideRetrofitProvider, baseApiUrlProvider, rxHelperProvider);
    this.followManagerImplProvider = FollowManagerImpl_Factory.create(followProvider);
    // FollowManager is cached and assigned before MeManagerImpl_Factory, which captures
    // followManagerProvider.
    this.followManagerProvider = DoubleCheck.provider(ApplicationModule_FollowManagerFactory.create(builder.applicationModule, followManagerImplProvider));
    this.meManagerImplProvider = MeManagerImpl_Factory.create(meApiRequestProvider, sessionProvider, followManagerProvider, provideRetrofitProvider, rxHelperProvider);
    this.meManagerProvider = DoubleCheck.provider(ApplicationModule_MeManagerFactory.create(builder.applicationModule, meManagerImplProvider));
    this.broadcastSupportedProvider = DoubleCheck.provider(ApplicationModule_BroadcastSupportedFactory.create(builder.applicationModule));
    this.provideBitrateListProvider = DoubleCheck.provider(ApplicationModule_ProvideBitrateListFactory.create(builder.applicationModule));
    this.provideResolutionsProvider = DoubleCheck.provider(ApplicationModule_ProvideResolutionsFactory.create(builder.applicationModule));
    // Combines the cached bitrate and resolution lists with shared preferences. The result is
    // cached, so BroadcastService and broadcastManagerFactory see the same settings object.
    this.broadcastSettingsProvider = DoubleCheck.provider(BroadcastSettings_Factory.create(provideBitrateListProvider, provideResolutionsProvider, provideSharedPreferencesProvider));
    this.provideConnectivityManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideConnectivityManagerFactory.create(builder.applicationModule, provideContextProvider));
    // The sign-in requests use the referral-click-id Retrofit variant, not the default one, and
    // both sign-in paths share this provider.
    this.retrofitSendReferralClickIdProvider = ApplicationModule_RetrofitSendReferralClickIdFactory.create(builder.applicationModule, provideRetrofitHelperProvider);
    this.socialNetworkSignInApiRequestProvider = SocialNetworkSignInApiRequest_Factory.create(retrofitSendReferralClickIdProvider, endpointManagerProvider, provideGsonProvider, rxHelperProvider);
    this.oauthHelperProvider = ApplicationModule_OauthHelperFactory.create(builder.applicationModule, endpointManagerProvider);
    this.nativeSignInApiRequestProvider = NativeSignInApiRequest_Factory.create(retrofitSendReferralClickIdProvider, oauthHelperProvider, rxHelperProvider);
    this.socialNetworkAuthFactoryImplProvider = SocialNetworkAuthFactoryImpl_Factory.create(endpointManagerProvider);
    this.provideSocialNetworkAuthFactoryProvider = ApplicationModule_ProvideSocialNetworkAuthFactoryFactory.create(builder.applicationModule, socialNetworkAuthFactoryImplProvider);
    this.firebaseAnalyticsProvider = ApplicationModule_FirebaseAnalyticsFactory.create(builder.applicationModule, provideContextProvider);
    this.signInManagerImplProvider = SignInManagerImpl_Factory.create(socialNetworkSignInApiRequestProvider, nativeSignInApiRequestProvider, meApiRequestProvider, sessionProvider, provideSocialNetworkAuthFactoryProvider, sMNotificationManagerProvider, firebaseAnalyticsProvider);
    // SignInManager is cached. Its implementation combines both sign-in requests, the Me request,
    // the session chain, the social-auth factory, notifications and analytics.
    this.provideSignInManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideSignInManagerFactory.create(builder.applicationModule, signInManagerImplProvider));
    // Two separate cached schedulers. sparkleBlock() receives both, and
    // sparkleBlockScheduler/sparkleBlockCompScheduler expose the same instances.
    this.provideCompSchedulerProvider = DoubleCheck.provider(ApplicationModule_ProvideCompSchedulerFactory.create(builder.applicationModule));
    this.provideIbsSchedulerProvider = DoubleCheck.provider(ApplicationModule_ProvideIbsSchedulerFactory.create(builder.applicationModule));
    this.provideReactiveBillingProvider = DoubleCheck.provider(ApplicationModule_ProvideReactiveBillingFactory.create(builder.applicationModule, provideContextProvider));
    this.providePlayerFactoryProvider = ApplicationModule_ProvidePlayerFactoryFactory.create(builder.applicationModule);
    this.playerManagerImplProvider = DoubleCheck.provider(PlayerManagerImpl_Factory.create(provideContextProvider, errorReporterProvider, providePlayerFactoryProvider, userAgentProvider));
    // Both the implementation and the module's PlayerManager binding are cached, so
    // playerManager() always returns the same object.
    this.providePlayerManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidePlayerManagerFactory.create(builder.applicationModule, playerManagerImplProvider));
    this.castProvider = DoubleCheck.provider(Cast_Factory.create(provideContextProvider, UriHelper_Factory.create(), errorReporterProvider));
    this.exoPlayerWrapperProvider = ExoPlayerWrapper_Factory.create(providePlayerManagerProvider);
    this.provideGATrackerProvider = ApplicationModule_ProvideGATrackerFactory.create(builder.applicationModule, provideContextProvider);
    // Player2Manager is cached. It captures the unscoped ExoPlayerWrapper and GATracker providers,
    // so it takes its own wrapper and tracker when first built.
    this.player2ManagerProvider = DoubleCheck.provider(Player2Manager_Factory.create(castProvider, exoPlayerWrapperProvider, provideGATrackerProvider, firebaseAnalyticsProvider));
    this.broadcastServiceHelperImplProvider = BroadcastServiceHelperImpl_Factory.create(provideContextProvider);
    this.provideBroadcastServiceHelperProvider = DoubleCheck.provider(ApplicationModule_ProvideBroadcastServiceHelperFactory.create(builder.applicationModule, broadcastServiceHelperImplProvider));
    // Cached, so BroadcastService injection and every BroadcastManagerFactory share one intent
    // holder.
    this.provideBroadcastDeviceScreenIntentHolderProvider = DoubleCheck.provider(ApplicationModule_ProvideBroadcastDeviceScreenIntentHolderFactory.create(builder.applicationModule, BroadcastDeviceScreenIntentHolderImpl_Factory.create()));
    this.provideRetrofitCookieHackProvider = ApplicationModule_ProvideRetrofitCookieHackFactory.create(builder.applicationModule, provideRetrofitHelperProvider);
    // The stream subscription list uses the cookie-hack Retrofit variant. The subscriber list on
    // the next line uses the default Retrofit and the cached FollowManager.
    this.streamSubscriptionListProvider = StreamSubscriptionList_Factory.create(provideRetrofitCookieHackProvider, rxHelperProvider, baseApiUrlProvider);
    this.subscriberListProvider = SubscriberList_Factory.create(provideRetrofitProvider, followManagerProvider, rxHelperProvider, baseApiUrlProvider);
    this.searchProvider = Search_Factory.create(provideRetrofitProvider, rxHelperProvider, followManagerProvider, streamSubscriptionListProvider, subscriberListProvider, baseApiUrlProvider);
    this.androidSearchCacheProvider = AndroidSearchCache_Factory.create(searchProvider);
    // Search is unscoped, but the SearchCache built over it is cached, so the search it holds is
    // created once.
    this.searchCacheProvider = DoubleCheck.provider(ApplicationModule_SearchCacheFactory.create(builder.applicationModule, androidSearchCacheProvider));
    this.cacheWrapProvider = DoubleCheck.provider(ApplicationModule_CacheWrapFactory.create(builder.applicationModule));
    this.archivesProvider = Archives_Factory.create(provideRetrofitProvider, baseApiUrlProvider, rxHelperProvider);
    this.likeManagerImplProvider = LikeManagerImpl_Factory.create(archivesProvider);
    // Likes go through an unscoped Archives request inside a cached LikeManager.
    this.likeManagerProvider = DoubleCheck.provider(ApplicationModule_LikeManagerFactory.create(builder.applicationModule, likeManagerImplProvider));
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public Resources resources() {
    return provideResourcesProvider.get();
  }

  @Override
  public GATracker gaTracker() {
    // Not cached here. Each call asks the module for a GATracker for the shared Context.
    return ApplicationModule_ProvideGATrackerFactory.proxyProvideGATracker(applicationModule, provideContextProvider.get());
  }

  @Override
  public Analytics analytics() {
    // Each call asks the module again for an Analytics instance bound to the shared Context.
    return ApplicationModule_FirebaseAnalyticsFactory.proxyFirebaseAnalytics(applicationModule, provideContextProvider.get());
  }

  @Override
  public PlayerFactory playerFactory() {
    return ApplicationModule_ProvidePlayerFactoryFactory.proxyProvidePlayerFactory(applicationModule);
  }

  @Override
  public LogStore logStore() {
    return ApplicationModule_LogStoreFactory.proxyLogStore(applicationModule);
  }

  @Override
  public String baseApiUrl() {
    // Recomputed through the module from the cached EndpointManager on every call.
    return ApplicationModule_BaseApiUrlFactory.proxyBaseApiUrl(applicationModule, endpointManagerProvider.get());
  }

  @Override
  public Picasso picasso() {
    return providePicassoProvider.get();
  }

  @Override
  public RetrofitHelper retrofitHelper() {
    return provideRetrofitHelperProvider.get();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    // Returns whatever the module's provideSharedPreferences returns on this call. No provider
    // stores it in this class.
    return ApplicationModule_ProvideSharedPreferencesFactory.proxyProvideSharedPreferences(applicationModule);
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public GsonParceler gsonParceler() {
    return provideParcerProvider.get();
  }

  @Override
  public EndpointManager endpointManager() {
    return endpointManagerProvider.get();
  }

  @Override
  public SMNotificationManager smNotificationManager() {
    return sMNotificationManagerProvider.get();
  }

  @Override
  public MeManager meManager() {
    return meManagerProvider.get();
  }

  @Override
  public BroadcastSupported broadcastSupported() {
    return broadcastSupportedProvider.get();
  }

  @Override
  public Paint copyBitmapPaint() {
    // The module is asked for a Paint on every call.
    return ApplicationModule_ProvideCopyBitmapPaintFactory.proxyProvideCopyBitmapPaint(applicationModule);
  }

  @Override
  public float defaultChatSize() {
    // Read straight from the module with no caching.
    return applicationModule.provideDefaultChatSize();
  }

  @Override
  public WebsocketManager websocketManager() {
    // Each call builds a new AndroidSession through session() and passes it to the module together
    // with the cached EndpointManager and the module's ErrorReporter.
    return ApplicationModule_WebsocketManagerFactory.proxyWebsocketManager(applicationModule, session(), endpointManagerProvider.get(), ApplicationModule_ErrorReporterFactory.proxyErrorReporter(applicationModule));
  }

  @Override
  public PreviewViewHelper previewViewHelper() {
    return ApplicationModule_ProvidePreviewViewHelperFactory.proxyProvidePreviewViewHelper(applicationModule);
  }

  @Override
  public List<Integer> bitrates() {
    return provideBitrateListProvider.get();
  }

  @Override
  public List<int[]> resolutions() {
    return provideResolutionsProvider.get();
  }

  @Override
  public BroadcastSettings broadcastSettings() {
    return broadcastSettingsProvider.get();
  }

  @Override
  public ConnectivityManager connectivityManager() {
    return provideConnectivityManagerProvider.get();
  }

  @Override
  public OrientationHelper orientationHelper() {
    // New per call over the cached Context. BroadcastService injection uses this method, so the
    // service gets its own helper.
    return new OrientationHelper(provideContextProvider.get());
  }

  @Override
  public SignInManager signInManager() {
    return provideSignInManagerProvider.get();
  }

  @Override
  public OAuthHelper oauthHelper() {
    return ApplicationModule_OauthHelperFactory.proxyOauthHelper(applicationModule, endpointManagerProvider.get());
  }

  @Override
  public Session session() {
    // Each call yields the module's session binding applied to a freshly built AndroidSession. See
    // getAndroidSession.
    return ApplicationModule_SessionFactory.proxySession(applicationModule, getAndroidSession());
  }

  @Override
  public Birthdate birthdate() {
    return ApplicationModule_BirthdateFactory.proxyBirthdate(applicationModule, getAndroidBirthdate());
  }

  @Override
  public SparkleBlock sparkleBlock() {
    // New per call. The schedulers are passed compScheduler first and then ibsScheduler, and they
    // are the same singletons the two scheduler accessors below return. Billing and Gson are
    // shared; Retrofit, RxHelper and the package name are fetched fresh.
    return new SparkleBlock(retrofit(),
        provideCompSchedulerProvider.get(),
        provideIbsSchedulerProvider.get(),
        ApplicationModule_ErrorReporterFactory.proxyErrorReporter(applicationModule),
        provideReactiveBillingProvider.get(),
        provideGsonProvider.get(),
        appPackageName(),
        rxHelper());
  }

  @Override
  public Scheduler sparkleBlockScheduler() {
    // The same cached scheduler that sparkleBlock() passes as its third argument.
    return provideIbsSchedulerProvider.get();
  }

  @Override
  public Scheduler sparkleBlockCompScheduler() {
    return provideCompSchedulerProvider.get();
  }

  @Override
  public ReactiveBilling reactiveBilling() {
    return provideReactiveBillingProvider.get();
  }

  @Override
  public String appPackageName() {
    // Derived through the module from the cached Context on every call.
    return ApplicationModule_ProvideAppPackageNameFactory.proxyProvideAppPackageName(applicationModule, provideContextProvider.get());
  }

  @Override
  public GlideBitmapDrawableFactory glideBitmapDrawableFactory() {
    // Wraps a newly built GlideBitmapDrawableFactoryImpl each call, passed through the module's
    // binding.
    return ApplicationModule_ProvideGlideBitmapDrawableFactoryFactory.proxyProvideGlideBitmapDrawableFactory(applicationModule, getGlideBitmapDrawableFactoryImpl());
  }

  @Override
  public RequestManager requestManager() {
    return ApplicationModule_ProvideRequestManagerFactory.proxyProvideRequestManager(applicationModule, provideContextProvider.get());
  }

  @Override
  public PlayerManager playerManager() {
    return providePlayerManagerProvider.get();
  }

  @Override
  public SvgRequestBuilder svgRequestBuilder() {
    // Each call fetches a fresh RequestManager through requestManager() before handing it to the
    // module.
    return ApplicationModule_SvgRequestBuilderFactory.proxySvgRequestBuilder(applicationModule, requestManager(), provideContextProvider.get());
  }

  @Override
  public LocalBroadcastManagerHelper localBroadcastManagerHelper() {
    return ApplicationModule_ProvideLocalBroadcastManagerHelperFactory.proxyProvideLocalBroadcastManagerHelper(applicationModule, provideContextProvider.get());
  }

  @Override
  public Cast cast() {
    return castProvider.get();
  }

  @Override
  public ExoPlayerWrapper exoPlayerWrapper() {
    // New per call, so it is a different wrapper from the one Player2Manager captured. All
    // wrappers share the single cached PlayerManager.
    return new ExoPlayerWrapper(providePlayerManagerProvider.get());
  }

  @Override
  public Player2Manager player2Manager() {
    return player2ManagerProvider.get();
  }

  @Override
  public void inject(FcmService service) {
    // Delegates to injectFcmService, which sets the error reporter and a new
    // StreamStartedNotification.
    injectFcmService(service);
  }

  @Override
  public void inject(MainApplication application) {
  }

  @Override
  public void inject(LogApiRequest request) {
  }

  @Override
  public void inject(ForgotPasswordApiRequest request) {
  }

  @Override
  public void inject(BroadcastKeyApiRequest request) {
  }

  @Override
  public void inject(StreamStartedNotificationJobService service) {
    // Sets only the StreamStartedNotification, built fresh for this service.
    injectStreamStartedNotificationJobService(service);
  }

  @Override
  public void inject(EndpointManager manager) {
  }

  @Override
  public MetaChangeApiRequest.Service metaChangeApiRequestService() {
    // Goes through retrofitHelper(), so it uses the single cached helper.
    return ApplicationModule_ProvideMetaChangeApiRequestServiceFactory.proxyProvideMetaChangeApiRequestService(applicationModule, retrofitHelper());
  }

  @Override
  public MetaChangeApiRequest metaChangeApiRequest() {
    // New per call, built over a fresh Retrofit lookup and a fresh RxHelper.
    return new MetaChangeApiRequest(retrofit(), rxHelper());
  }

  @Override
  public BroadcastServiceHelper broadcastServiceHelper() {
    return provideBroadcastServiceHelperProvider.get();
  }

  @Override
  public BroadcastDeviceScreenIntentHolder broadcastDeviceScreenIntentHolder() {
    return provideBroadcastDeviceScreenIntentHolderProvider.get();
  }

  @Override
  public void inject(BroadcastService service) {
    // Sets settings, orientation helper, screen intent holder and broadcast-support flag; only the
    // orientation helper is created anew.
    injectBroadcastService(service);
  }

  @Override
  public void inject(BroadcastSystemOverlayView view) {
  }

  @Override
  public BroadcastManagerFactory broadcastManagerFactory() {
    // New per call. It shares the cached Context, intent holder and BroadcastSettings, but gets a
    // new LogApiRequest, BroadcastKeyApiRequest, Connection, GATracker and Analytics each time.
    return new BroadcastManagerFactory(provideContextProvider.get(),
        provideBroadcastDeviceScreenIntentHolderProvider.get(),
        ApplicationModule_ErrorReporterFactory.proxyErrorReporter(applicationModule),
        getLogApiRequest(),
        getBroadcastKeyApiRequest(),
        broadcastSettingsProvider.get(),
        getConnection(),
        gaTracker(),
        analytics());
  }

  @Override
  public Retrofit retrofit() {
    // This Retrofit accessor and the four variants below each call the module with the single
    // cached RetrofitHelper. Whether the module returns a new Retrofit per call is decided there.
    return ApplicationModule_ProvideRetrofitFactory.proxyProvideRetrofit(applicationModule, retrofitHelper());
  }

  @Override
  public Retrofit retrofitCookieHack() {
    return ApplicationModule_ProvideRetrofitCookieHackFactory.proxyProvideRetrofitCookieHack(applicationModule, retrofitHelper());
  }

  @Override
  public Retrofit retrofitNoLogBody() {
    return ApplicationModule_ProvideRetrofitNoLogBodyFactory.proxyProvideRetrofitNoLogBody(applicationModule, retrofitHelper());
  }

  @Override
  public Retrofit retrofitNoFollowRedirect() {
    return ApplicationModule_ProvideRetrofitNoFollowRedirectFactory.proxyProvideRetrofitNoFollowRedirect(applicationModule, retrofitHelper());
  }

  @Override
  public Retrofit retrofitSendReferralClickid() {
    return ApplicationModule_RetrofitSendReferralClickIdFactory.proxyRetrofitSendReferralClickId(applicationModule, retrofitHelper());
  }

  @Override
  public SearchCache searchCache() {
    return searchCacheProvider.get();
  }

  @Override
  public ColorParser colorParser() {
    // Passes the module's themeColorMissing value together with the cached Context into the
    // colorParser binding.
    return ApplicationModule_ColorParserFactory.proxyColorParser(applicationModule, provideContextProvider.get(), applicationModule.themeColorMissing());
  }

  @Override
  public CacheWrap cacheWrap() {
    return cacheWrapProvider.get();
  }

  @Override
  public CookieManager cookieManager() {
    return ApplicationModule_CookieManagerFactory.proxyCookieManager(applicationModule);
  }

  @Override
  public ErrorReporter errorReporter() {
    // Calls the module directly. This is the same route the private helpers use for ErrorReporter.
    return ApplicationModule_ErrorReporterFactory.proxyErrorReporter(applicationModule);
  }

  @Override
  public OkHttpClient okHttpClientSvg() {
    return ApplicationModule_OkHttpClientSvgFactory.proxyOkHttpClientSvg(applicationModule);
  }

  @Override
  public String versionName() {
    // Cached after first use, so the version name is resolved only once.
    return versionNameProvider.get();
  }

  @Override
  public String userAgent() {
    return userAgentProvider.get();
  }

  @Override
  public int themeColorMissing() {
    // This and the theme accessors below read values straight from the module on every call.
    return applicationModule.themeColorMissing();
  }

  @Override
  public int themeLogoTextResId() {
    return applicationModule.themeLogoTextResId();
  }

  @Override
  public int themeLogoTextLightResId() {
    return applicationModule.themeLogoTextLightResId();
  }

  @Override
  public int themeLogoTextSplashResId() {
    return applicationModule.themeLogoTextSplashResId();
  }

  @Override
  public int themeLogoTextSplashLightResId() {
    return applicationModule.themeLogoTextSplashLightResId();
  }

  @Override
  public KeyValueStore keyValueStore() {
    // Builds a new AndroidKeyValueStore over the module's shared preferences each call and passes
    // it to the module's binding.
    return ApplicationModule_KeyValueStoreFactory.proxyKeyValueStore(applicationModule, getAndroidKeyValueStore());
  }

  @Override
  public FollowManager followManager() {
    return followManagerProvider.get();
  }

  @Override
  public LikeManager likeManager() {
    return likeManagerProvider.get();
  }

  @Override
  public RxHelper rxHelper() {
    // Each call creates a new RxHelperImpl with its own RetryWithDelay.
    return ApplicationModule_RxHelperFactory.proxyRxHelper(applicationModule, getRxHelperImpl());
  }

  /**
   * The ErrorReporter comes from the module and the notification object is built fresh. The
   * instance is returned for chaining, but inject(FcmService) ignores the result.
   */
  private FcmService injectFcmService(FcmService instance) {
    FcmService_MembersInjector.injectMErrorReporter(instance, ApplicationModule_ErrorReporterFactory.proxyErrorReporter(applicationModule));
    FcmService_MembersInjector.injectMStreamStartedNotification(instance, getStreamStartedNotification());
    return instance;
  }

  /**
   * Each job service receives its own StreamStartedNotification, which wraps the shared cached
   * managers.
   */
  private StreamStartedNotificationJobService injectStreamStartedNotificationJobService(StreamStartedNotificationJobService instance) {
    StreamStartedNotificationJobService_MembersInjector.injectStreamStartedNotification(instance, getStreamStartedNotification());
    return instance;
  }

  /**
   * Settings, intent holder and support flag are cached singletons shared with the rest of the
   * graph. The OrientationHelper is new for this service.
   */
  private BroadcastService injectBroadcastService(BroadcastService instance) {
    BroadcastService_MembersInjector.injectBroadcastSettings(instance, broadcastSettingsProvider.get());
    BroadcastService_MembersInjector.injectOrientationHelper(instance, orientationHelper());
    BroadcastService_MembersInjector.injectBroadcstScreenIntentHolder(instance, provideBroadcastDeviceScreenIntentHolderProvider.get());
    BroadcastService_MembersInjector.injectBroadcastSupported(instance, broadcastSupportedProvider.get());
    return instance;
  }

  /**
   * Holds the only required input, the ApplicationModule, until build() is called.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * An unset module is reported as IllegalStateException with the module's canonical class name,
     * before any wiring starts.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Passing null fails immediately through Preconditions.checkNotNull. Calling this again
      // replaces the stored module.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
