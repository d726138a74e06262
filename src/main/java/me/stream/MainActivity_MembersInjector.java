/*
 * Fills the dependency fields of an already constructed MainActivity. The injector keeps one
 * Provider for each of the sixteen fields. On every injectMembers call it resolves each provider
 * once, in a fixed order, and writes the value straight into the matching field. The public static
 * inject methods each set a single field. Callers can use them to populate one field without
 * building the whole injector.
 */
package me.stream;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.auth.SignInManager;
import me.stream.broadcast.BroadcastDeviceScreenIntentHolder;
import me.stream.broadcast.BroadcastServiceHelper;
import me.stream.cast.Cast;
import me.stream.data.profile.MeManager;
import me.stream.log.ErrorReporter;
import me.stream.player.VideoOverlay;
import me.stream.player2.Player2Manager;
import me.stream.svg.SvgRequestBuilder;
import me.stream.theme.SiteThemeHelper;
import me.stream.uidata.search.SearchCache;
import me.stream.util.Analytics;
import me.stream.util.GATracker;
import me.stream.util.UrlHandler;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are stored unresolved, so no dependency is created until injectMembers runs. Whether
   * two injections receive the same object depends on each provider's own scoping.
   */
  private final Provider<MeManager> mMeManagerProvider;

  private final Provider<RequestManager> mRequestManagerProvider;

  private final Provider<SvgRequestBuilder> mSvgRequestBuilderProvider;

  private final Provider<UrlHandler> mUrlHandlerProvider;

  /**
   * The field is named for a tracker, but its type is GATracker. Its value lands in mTracker.
   */
  private final Provider<GATracker> mTrackerProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<SignInManager> mSignInManagerProvider;

  private final Provider<VideoOverlay> mVideoOverlayProvider;

  private final Provider<BroadcastDeviceScreenIntentHolder>
      mBroadcastDeviceScreenIntentHolderProvider;

  private final Provider<BroadcastServiceHelper> mBroadcastServiceHelperProvider;

  private final Provider<SearchCache> mSearchCacheProvider;

  private final Provider<Cast> mCastProvider;

  private final Provider<Player2Manager> mPlayer2ManagerProvider;

  private final Provider<SiteThemeHelper> mSiteThemeHelperProvider;

  private final Provider<ErrorReporter> mErrorReporterProvider;

  /**
   * Whatever String the graph binds for this provider is copied unchanged into mVersionName.
   */
  private final Provider<String> mVersionNameProvider;

  /**
   * Only stores the providers; none is called here, which keeps construction cheap and free of
   * side effects.
   */
  public MainActivity_MembersInjector(Provider<MeManager> mMeManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<SvgRequestBuilder> mSvgRequestBuilderProvider,
      Provider<UrlHandler> mUrlHandlerProvider, Provider<GATracker> mTrackerProvider,
      Provider<Analytics> mAnalyticsProvider, Provider<SignInManager> mSignInManagerProvider,
      Provider<VideoOverlay> mVideoOverlayProvider,
      Provider<BroadcastDeviceScreenIntentHolder> mBroadcastDeviceScreenIntentHolderProvider,
      Provider<BroadcastServiceHelper> mBroadcastServiceHelperProvider,
      Provider<SearchCache> mSearchCacheProvider, Provider<Cast> mCastProvider,
      Provider<Player2Manager> mPlayer2ManagerProvider,
      Provider<SiteThemeHelper> mSiteThemeHelperProvider,
      Provider<ErrorReporter> mErrorReporterProvider, Provider<String> mVersionNameProvider) {
    this.mMeManagerProvider = mMeManagerProvider;
    this.mRequestManagerProvider = mRequestManagerProvider;
    this.mSvgRequestBuilderProvider = mSvgRequestBuilderProvider;
    this.mUrlHandlerProvider = mUrlHandlerProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mSignInManagerProvider = mSignInManagerProvider;
    this.mVideoOverlayProvider = mVideoOverlayProvider;
    this.mBroadcastDeviceScreenIntentHolderProvider = mBroadcastDeviceScreenIntentHolderProvider;
    this.mBroadcastServiceHelperProvider = mBroadcastServiceHelperProvider;
    this.mSearchCacheProvider = mSearchCacheProvider;
    this.mCastProvider = mCastProvider;
    this.mPlayer2ManagerProvider = mPlayer2ManagerProvider;
    this.mSiteThemeHelperProvider = mSiteThemeHelperProvider;
    this.mErrorReporterProvider = mErrorReporterProvider;
    this.mVersionNameProvider = mVersionNameProvider;
  }

  /**
   * Parameters mirror the constructor positionally. Every provider has a distinct type argument,
   * so swapping two of them fails to compile instead of miswiring fields.
   */
  public static MembersInjector<MainActivity> create(Provider<MeManager> mMeManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<SvgRequestBuilder> mSvgRequestBuilderProvider,
      Provider<UrlHandler> mUrlHandlerProvider, Provider<GATracker> mTrackerProvider,
      Provider<Analytics> mAnalyticsProvider, Provider<SignInManager> mSignInManagerProvider,
      Provider<VideoOverlay> mVideoOverlayProvider,
      Provider<BroadcastDeviceScreenIntentHolder> mBroadcastDeviceScreenIntentHolderProvider,
      Provider<BroadcastServiceHelper> mBroadcastServiceHelperProvider,
      Provider<SearchCache> mSearchCacheProvider, Provider<Cast> mCastProvider,
      Provider<Player2Manager> mPlayer2ManagerProvider,
      Provider<SiteThemeHelper> mSiteThemeHelperProvider,
      Provider<ErrorReporter> mErrorReporterProvider, Provider<String> mVersionNameProvider) {
    return new MainActivity_MembersInjector(mMeManagerProvider, mRequestManagerProvider,
        mSvgRequestBuilderProvider, mUrlHandlerProvider, mTrackerProvider, mAnalyticsProvider,
        mSignInManagerProvider, mVideoOverlayProvider, mBroadcastDeviceScreenIntentHolderProvider,
        mBroadcastServiceHelperProvider, mSearchCacheProvider, mCastProvider,
        mPlayer2ManagerProvider, mSiteThemeHelperProvider, mErrorReporterProvider,
        mVersionNameProvider);
  }

  /**
   * Fields are assigned in declaration order. If any provider's get throws, the fields set before
   * it stay assigned and the later ones keep their previous values. Values are stored without null
   * checks.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectMMeManager(instance, mMeManagerProvider.get());
    injectMRequestManager(instance, mRequestManagerProvider.get());
    injectMSvgRequestBuilder(instance, mSvgRequestBuilderProvider.get());
    injectMUrlHandler(instance, mUrlHandlerProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
    injectMSignInManager(instance, mSignInManagerProvider.get());
    injectMVideoOverlay(instance, mVideoOverlayProvider.get());
    // The broadcast helpers are injected after the video overlay, following declaration order;
    // provider calls with side effects run in this sequence.
    injectMBroadcastDeviceScreenIntentHolder(instance, mBroadcastDeviceScreenIntentHolderProvider.get());
    injectMBroadcastServiceHelper(instance, mBroadcastServiceHelperProvider.get());
    injectMSearchCache(instance, mSearchCacheProvider.get());
    injectMCast(instance, mCastProvider.get());
    injectMPlayer2Manager(instance, mPlayer2ManagerProvider.get());
    injectMSiteThemeHelper(instance, mSiteThemeHelperProvider.get());
    injectMErrorReporter(instance, mErrorReporterProvider.get());
    injectMVersionName(instance, mVersionNameProvider.get());
  }

  /**
   * Writes the field directly, which requires MainActivity's fields to be accessible from this
   * package. Making one of them private would break compilation here.
   */
  public static void injectMMeManager(MainActivity instance, MeManager mMeManager) {
    instance.mMeManager = mMeManager;
  }

  public static void injectMRequestManager(MainActivity instance,
      RequestManager mRequestManager) {
    instance.mRequestManager = mRequestManager;
  }

  public static void injectMSvgRequestBuilder(MainActivity instance,
      SvgRequestBuilder mSvgRequestBuilder) {
    instance.mSvgRequestBuilder = mSvgRequestBuilder;
  }

  public static void injectMUrlHandler(MainActivity instance, UrlHandler mUrlHandler) {
    instance.mUrlHandler = mUrlHandler;
  }

  public static void injectMTracker(MainActivity instance, GATracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMAnalytics(MainActivity instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMSignInManager(MainActivity instance, SignInManager mSignInManager) {
    instance.mSignInManager = mSignInManager;
  }

  public static void injectMVideoOverlay(MainActivity instance, VideoOverlay mVideoOverlay) {
    instance.mVideoOverlay = mVideoOverlay;
  }

  public static void injectMBroadcastDeviceScreenIntentHolder(MainActivity instance,
      BroadcastDeviceScreenIntentHolder mBroadcastDeviceScreenIntentHolder) {
    instance.mBroadcastDeviceScreenIntentHolder = mBroadcastDeviceScreenIntentHolder;
  }

  public static void injectMBroadcastServiceHelper(MainActivity instance,
      BroadcastServiceHelper mBroadcastServiceHelper) {
    instance.mBroadcastServiceHelper = mBroadcastServiceHelper;
  }

  public static void injectMSearchCache(MainActivity instance, SearchCache mSearchCache) {
    instance.mSearchCache = mSearchCache;
  }

  public static void injectMCast(MainActivity instance, Cast mCast) {
    instance.mCast = mCast;
  }

  public static void injectMPlayer2Manager(MainActivity instance, Player2Manager mPlayer2Manager) {
    instance.mPlayer2Manager = mPlayer2Manager;
  }

  public static void injectMSiteThemeHelper(MainActivity instance,
      SiteThemeHelper mSiteThemeHelper) {
    instance.mSiteThemeHelper = mSiteThemeHelper;
  }

  public static void injectMErrorReporter(MainActivity instance, ErrorReporter mErrorReporter) {
    instance.mErrorReporter = mErrorReporter;
  }

  /**
   * This is the last assignment in injectMembers, so mVersionName is the final field to become
   * non-null on a fresh activity.
   */
  public static void injectMVersionName(MainActivity instance, String mVersionName) {
    instance.mVersionName = mVersionName;
  }
}
