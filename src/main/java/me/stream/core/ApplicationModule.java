/*
 * Dagger module that supplies app-wide objects built from the Context and LogStore given to its
 * constructor: the configured Gson, RxJava schedulers, image loaders, HTTP clients, preferences,
 * endpoint settings, analytics, error reporting and named constants. Many providers only hand back
 * an implementation that Dagger builds, exposed under its interface. Others read resources,
 * preferences or package data through the stored Context. Providers depend on one another:
 * baseApiUrl reads the EndpointManager, which reads SharedPreferences, and every named Retrofit
 * instance and the MetaChangeApiRequest service come from the one RetrofitHelper.
 */
package me.stream.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.crashlytics.android.Crashlytics;
import com.github.lukaspili.reactivebilling.ReactiveBilling;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import flow.History;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import me.stream.FlowHistoryTypeAdapter;
import me.stream.R;
import me.stream.android.ApplicationScope;
import me.stream.android.data.common.AndroidKeyValueStore;
import me.stream.android.data.profile.AndroidBirthdate;
import me.stream.android.data.profile.AndroidSession;
import me.stream.android.data.site.AndroidEndpointManager;
import me.stream.android.data.site.AndroidOAuthHelper;
import me.stream.android.data.util.AndroidColorParser;
import me.stream.android.uidata.search.AndroidSearchCache;
import me.stream.api.RetrofitHelper;
import me.stream.api.RetrofitHelperImpl;
import me.stream.auth.SignInManager;
import me.stream.auth.SignInManagerImpl;
import me.stream.auth.SocialNetworkAuthFactory;
import me.stream.auth.SocialNetworkAuthFactoryImpl;
import me.stream.broadcast.BroadcastDeviceScreenIntentHolder;
import me.stream.broadcast.BroadcastDeviceScreenIntentHolderImpl;
import me.stream.broadcast.BroadcastServiceHelper;
import me.stream.broadcast.BroadcastServiceHelperImpl;
import me.stream.broadcast.BroadcastSupported;
import me.stream.broadcast.MetaChangeApiRequest;
import me.stream.broadcast.PreviewViewHelper;
import me.stream.chat.client.WebsocketManager;
import me.stream.chat.util.JSONArrayTypeAdapter;
import me.stream.data.cache.CacheWrap;
import me.stream.data.common.KeyValueStore;
import me.stream.data.contest.Contests;
import me.stream.data.notification.raw.NotificationContent;
import me.stream.data.notification.raw.NotificationContentTypeAdapter;
import me.stream.data.profile.Birthdate;
import me.stream.data.profile.FollowManager;
import me.stream.data.profile.FollowManagerImpl;
import me.stream.data.profile.LikeManager;
import me.stream.data.profile.LikeManagerImpl;
import me.stream.data.profile.MeManager;
import me.stream.data.profile.MeManagerImpl;
import me.stream.data.profile.Session;
import me.stream.data.site.EndpointManager;
import me.stream.data.site.OAuthHelper;
import me.stream.data.util.ColorParser;
import me.stream.data.util.RxHelper;
import me.stream.data.util.RxHelperImpl;
import me.stream.log.ErrorReporter;
import me.stream.log.LogStore;
import me.stream.model.GlideBitmapDrawableFactory;
import me.stream.model.GlideBitmapDrawableFactoryImpl;
import me.stream.model.store.SparkleBlockPurchaseWrapper;
import me.stream.model.store.SparkleBlockPurchaseWrapperTypeAdapter;
import me.stream.player.PlayerFactory;
import me.stream.player.PlayerManager;
import me.stream.player.PlayerManagerImpl;
import me.stream.screen.GsonParceler;
import me.stream.screen.stream.StreamScreenRequestState;
import me.stream.screen.stream.StreamScreenRequestStateTypeAdapter;
import me.stream.svg.SvgRequestBuilder;
import me.stream.uidata.search.LinkItem;
import me.stream.uidata.search.LinkItemTypeAdapter;
import me.stream.uidata.search.SearchCache;
import me.stream.util.Analytics;
import me.stream.util.GAReleaseTracker;
import me.stream.util.GATracker;
import me.stream.util.LocalBroadcastManagerHelper;
import me.stream.util.LocalBroadcastManagerHelperImpl;
import me.stream.util.ReleaseAnalytics;
import me.stream.util.Toaster;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;

import rx.Scheduler;
import rx.schedulers.Schedulers;

@Module
public class ApplicationModule {

    /**
     * Used by the providers that need resources, preferences, package data or the Picasso builder;
     * Context-based library objects take the injected Context instead.
     */
    private final Context mContext;

    /**
     * Built outside this module and handed back unchanged by logStore().
     */
    private final LogStore mLogStore;

    public ApplicationModule(Context context, LogStore logStore) {
        mContext = context;
        mLogStore = logStore;
    }

    /**
     * Returns a Gson whose adapters are applied by everything that takes the injected Gson,
     * including GsonParceler.
     */
    @Provides
    @ApplicationScope
    Gson provideGson() {
        // Plain Gson with no custom adapters, given to the notification adapter. The History
        // adapter gets a second Gson that knows only the StreamScreenRequestState adapter.
        final Gson gsonNRL = new Gson();
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(StreamScreenRequestState.class,
                        new StreamScreenRequestStateTypeAdapter())
                .create();

        // registerTypeAdapter matches only the exact class. registerTypeHierarchyAdapter also
        // covers subclasses of LinkItem and SparkleBlockPurchaseWrapper.
        return new GsonBuilder()
                .registerTypeAdapter(NotificationContent.class, new NotificationContentTypeAdapter(gsonNRL))
                .registerTypeAdapter(StreamScreenRequestState.class,
                        new StreamScreenRequestStateTypeAdapter())
                .registerTypeAdapter(History.class, new FlowHistoryTypeAdapter(gson))
                .registerTypeAdapter(Uri.class, new UriTypeAdapter())
                .registerTypeAdapter(JSONArray.class, new JSONArrayTypeAdapter())
                .registerTypeAdapter(Contests.ApiSection.class, new Contests.ApiSectionTypeAdapter())
                .registerTypeHierarchyAdapter(LinkItem.class, new LinkItemTypeAdapter())
                .registerTypeHierarchyAdapter(SparkleBlockPurchaseWrapper.class, new SparkleBlockPurchaseWrapperTypeAdapter())
                .create();
    }

    @Provides
    @ApplicationScope
    GsonParceler provideParcer(@ApplicationScope Gson gson) {
        return new GsonParceler(gson);
    }

    /**
     * Builds a new Handler on each call, bound to the main looper, so anything posted through it
     * runs on the UI thread.
     */
    @Provides
    Handler provideMainThreadHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Combines SharedPreferences with a boolean and several string resources. The same
     * oauth_client_id resource is also passed to oauthHelper.
     */
    @Provides
    @ApplicationScope
    EndpointManager endpointManager(SharedPreferences sharedPreferences) {
        return new AndroidEndpointManager(sharedPreferences,
                mContext.getResources().getBoolean(R.bool.allowServerSelection),
                mContext.getResources().getString(R.string.oauth_client_secret),
                mContext.getResources().getString(R.string.oauth_client_secret_ids),
                mContext.getResources().getString(R.string.oauth_client_id),
                mContext.getResources().getString(R.string.googleSignInClientId),
                mContext.getResources().getString(R.string.googleSignInClientIdIds));
    }

    @Provides
    @Named("baseApiUrl")
    String baseApiUrl(EndpointManager endpointManager) {
        return endpointManager.getBaseApiUrl();
    }

    /**
     * RxJava's newThread scheduler starts a fresh thread for each worker instead of reusing a
     * pool.
     */
    @Provides
    @Named("IBS_SCHEDULER")
    @ApplicationScope
    Scheduler provideIbsScheduler() {
        return Schedulers.newThread();
    }

    /**
     * RxJava's computation scheduler uses a fixed pool sized to the CPU count and suits CPU-bound
     * work, not blocking I/O.
     */
    @Provides
    @Named("COMP_SCHEDULER")
    @ApplicationScope
    Scheduler provideCompScheduler() {
        return Schedulers.computation();
    }

    @Provides
    PlayerFactory providePlayerFactory() {
        return new PlayerFactory();
    }

    @Provides
    @ApplicationScope
    Resources provideResources() {
        return mContext.getResources();
    }

    @Provides
    @ApplicationScope
    Context provideContext() {
        return mContext;
    }

    @Provides
    @ApplicationScope
    Picasso providePicasso(final ErrorReporter errorReporter) {
        // Picasso's HTTP client is limited to HTTP/1.1, so it never negotiates HTTP/2.
        OkHttpClient client = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();

        return new Picasso.Builder(mContext)
                .downloader(new OkHttp3Downloader(client))
                .listener(new Picasso.Listener() {
                    // Logger passed to the ErrorReporter with each reported image failure.
                    private final Logger mLogger = LoggerFactory.getLogger(Picasso.Listener.class);

                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                        // Only the exception and its immediate cause are checked. An IOException
                        // nested two or more levels deep is still reported.
                        if (e instanceof IOException || e.getCause() instanceof IOException) {
                            // I/O failures are not reported.
                        } else {
                            errorReporter.handleSilentException(mLogger, e);
                        }
                    }
                })
                .build();
    }

    @Provides
    GATracker provideGATracker(@ApplicationScope Context context) {
        return new GAReleaseTracker(context);
    }

    @Provides
    Analytics firebaseAnalytics(@ApplicationScope Context context) {
        return new ReleaseAnalytics(context);
    }

    /**
     * Default preferences file for the package; endpointManager reads the same file.
     */
    @Provides
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Provides
    @Named("defaultChatSize")
    float provideDefaultChatSize() {
        // getDimension returns the value already converted to pixels for the current display
        // metrics, as a float.
        return mContext.getResources().getDimension(R.dimen.size12);
    }

    @Provides
    @ApplicationScope
    ConnectivityManager provideConnectivityManager(@ApplicationScope Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Each call returns a new Paint, so a caller that changes it does not affect others.
     * Anti-aliasing and bitmap filtering smooth scaled bitmap copies.
     */
    @Provides
    @Named("copyBitmapPaint")
    Paint provideCopyBitmapPaint() {
        final Paint copyBitmapPaint = new Paint();
        copyBitmapPaint.setAntiAlias(true);
        copyBitmapPaint.setFilterBitmap(true);
        return copyBitmapPaint;
    }

    @Provides
    Toaster provideToaster() {
        return new Toaster(mContext);
    }

    @Provides
    WebsocketManager websocketManager(Session session, EndpointManager endpointManager, ErrorReporter errorReporter) {
       return new WebsocketManager(
               session,
               endpointManager,
               errorReporter);
    }

    @Provides
    RequestManager provideRequestManager(@ApplicationScope Context context) {
        return Glide.with(context);
    }

    @Provides
    @ApplicationScope
    ReactiveBilling provideReactiveBilling(@ApplicationScope Context context) {
        // The logging flag must be set before getInstance, so it comes from resources first.
        ReactiveBilling.initLogger(context.getResources().getBoolean(R.bool.allowReactiveBillingLogging));
        return ReactiveBilling.getInstance(context);
    }

    @Provides
    @Named("appPackageName")
    String provideAppPackageName(@ApplicationScope Context context) {
        return context.getPackageName();
    }

    @Provides
    MetaChangeApiRequest.Service provideMetaChangeApiRequestService(RetrofitHelper retrofitHelper) {
        // Builds the service interface from the default Retrofit, the same one provideRetrofit
        // returns.
        return retrofitHelper.getRetrofit().create(MetaChangeApiRequest.Service.class);
    }

    /**
     * Seven values in ascending order, from 1200000 to 3000000 in steps of 300000. Arrays.asList
     * gives a fixed-size list, so add or remove throws.
     */
    @Provides
    @Named("bitrates")
    @ApplicationScope
    List<Integer> provideBitrateList() {
        return Arrays.asList(1200000, 1500000, 1800000, 2100000, 2400000, 2700000, 3000000);
    }

    @Provides
    @Named("resolutions")
    @ApplicationScope
    List<int[]> provideResolutions() {
        // Width and height pairs in descending order: 1280x720 and 1024x576 are 16:9, and 640x480
        // is 4:3. The inner arrays are mutable and shared with every caller.
        return Arrays.asList(new int[] {1280,720}, new int[] {1024,576}, new int[] {640,480});
    }

    @Provides
    PreviewViewHelper providePreviewViewHelper() {
        return new PreviewViewHelper();
    }

    @Provides
    LocalBroadcastManagerHelper provideLocalBroadcastManagerHelper(@ApplicationScope Context context) {
        return new LocalBroadcastManagerHelperImpl(LocalBroadcastManager.getInstance(context));
    }

    /**
     * Each named Retrofit below is fetched from the one RetrofitHelper, which decides how the
     * variants differ.
     */
    @Provides
    @Named("retrofitDefault")
    Retrofit provideRetrofit(final RetrofitHelper retrofitHelper) {
        return retrofitHelper.getRetrofit();
    }

    @Provides
    @Named("RETROFIT_DEFAULT_COOKIE_HACK")
    Retrofit provideRetrofitCookieHack(final RetrofitHelper retrofitHelper) {
        return retrofitHelper.getRetrofitCOOKIE_HACK();
    }

    @Provides
    @Named("retrofitNoLogBody")
    Retrofit provideRetrofitNoLogBody(final RetrofitHelper retrofitHelper) {
        return retrofitHelper.getRetrofitNoLogBody();
    }

    @Provides
    @Named("retrofitNoFollowRedirect")
    Retrofit provideRetrofitNoFollowRedirect(final RetrofitHelper retrofitHelper) {
        return retrofitHelper.getRetrofitNoFollowRedirects();
    }

    @Provides
    @Named("RETROFIT_SEND_REFERRAL_CLICK_ID")
    Retrofit retrofitSendReferralClickId(final RetrofitHelper retrofitHelper) {
        return retrofitHelper.getRetrofitSendReferralClickId();
    }

    @Provides
    ColorParser colorParser(@ApplicationScope Context context, @Named("themeColorMissing") int themeColorMissing) {
        // The fallback colour comes from the themeColorMissing provider below.
        return new AndroidColorParser(context, themeColorMissing);
    }

    @Provides
    OAuthHelper oauthHelper(final EndpointManager endpointManager) {
        // Uses the same client id resource that endpointManager receives.
        return new AndroidOAuthHelper(mContext.getResources().getString(R.string.oauth_client_id), endpointManager);
    }

    @Provides
    @ApplicationScope
    CacheWrap cacheWrap() {
        return new CacheWrap();
    }

    @Provides
    CookieManager cookieManager() {
        return CookieManager.getInstance();
    }

    @Provides
    LogStore logStore() {
        return mLogStore;
    }

    @Provides
    ErrorReporter errorReporter() {
        // The logger argument is ignored; only the throwable is sent to Crashlytics.
        return new ErrorReporter() {
            @Override
            public void handleSilentException(@NotNull Logger logger, @NotNull Throwable throwable) {
                Crashlytics.logException(throwable);
            }
        };
    }

    @Provides
    @Named("versionName")
    @ApplicationScope
    String versionName(ErrorReporter errorReporter) {
        // Flags 0 requests only the basic package info. Any Throwable, including a missing
        // package, is reported and replaced by "unknown", so the value is never null.
        try {
            return mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Throwable throwable) {
            errorReporter.handleSilentException(LoggerFactory.getLogger(ApplicationModule.class), throwable);
            return "unknown";
        }
    }

    @Provides
    @Named("userAgent")
    @ApplicationScope
    String userAgent(@Named("versionName") String mVersionName) {
        // For example, versionName "1.2" on API level 28 gives "SMDroid/1.2 Android/28".
        String userAgent = "SMDroid/" + mVersionName;
        userAgent += " Android/" + Build.VERSION.SDK_INT;
        return userAgent;
    }

    @Provides
    @Named("themeColorMissing")
    int themeColorMissing() {
        // Opaque colour 0xFF1B1B1B, a dark grey with equal channels; colorParser receives it as
        // its fallback.
        return Color.rgb(27, 27, 27);
    }

    @Provides
    SvgRequestBuilder svgRequestBuilder(final RequestManager requestManager,
                                        @ApplicationScope final Context context) {
        // Passes a fixed drawable resource id along with the Glide RequestManager.
        return new SvgRequestBuilder(requestManager, context, R.drawable.x_button_red);
    }

    @Provides
    @Named("OKHTTP_SVG")
    OkHttpClient okHttpClientSvg() {
        // Only the connect timeout is set, to 3 seconds; read and write timeouts keep OkHttp's
        // defaults.
        return new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @ApplicationScope
    BroadcastSupported broadcastSupported() {
        return new BroadcastSupported();
    }

    /**
     * This method and the ones below return the implementation Dagger builds and injects, exposed
     * under its interface. Each implementation must be constructible by Dagger.
     */
    @Provides
    Birthdate birthdate(final AndroidBirthdate birthdate) {
        return birthdate;
    }

    @Provides
    @ApplicationScope
    FollowManager followManager(final FollowManagerImpl followManager) {
        return followManager;
    }

    @Provides
    KeyValueStore keyValueStore(final AndroidKeyValueStore androidKeyValueStore) {
        return androidKeyValueStore;
    }

    @Provides
    @ApplicationScope
    LikeManager likeManager(final LikeManagerImpl likeManager) {
        return likeManager;
    }

    @Provides
    @ApplicationScope
    MeManager meManager(final MeManagerImpl meManager) {
        return meManager;
    }

    @Provides
    @ApplicationScope
    BroadcastDeviceScreenIntentHolder provideBroadcastDeviceScreenIntentHolder(
            final BroadcastDeviceScreenIntentHolderImpl broadcastDeviceScreenIntentHolderImpl) {
        return broadcastDeviceScreenIntentHolderImpl;
    }

    @Provides
    @ApplicationScope
    BroadcastServiceHelper provideBroadcastServiceHelper(
            final BroadcastServiceHelperImpl broadcastServiceHelperImpl) {
        return broadcastServiceHelperImpl;
    }

    @Provides
    GlideBitmapDrawableFactory provideGlideBitmapDrawableFactory(
            final GlideBitmapDrawableFactoryImpl glideBitmapDrawableFactoryImpl) {
        return glideBitmapDrawableFactoryImpl;
    }

    @Provides
    @ApplicationScope
    PlayerManager providePlayerManager(final PlayerManagerImpl playerManagerImpl) {
        return playerManagerImpl;
    }

    @Provides
    @ApplicationScope
    RetrofitHelper provideRetrofitHelper(final RetrofitHelperImpl retrofitHelperImpl) {
        return retrofitHelperImpl;
    }

    @Provides
    @ApplicationScope
    SignInManager provideSignInManager(final SignInManagerImpl signInManagerImpl) {
        return signInManagerImpl;
    }

    @Provides
    SocialNetworkAuthFactory provideSocialNetworkAuthFactory(
            final SocialNetworkAuthFactoryImpl socialNetworkAuthFactoryImpl) {
        return socialNetworkAuthFactoryImpl;
    }

    @Provides
    RxHelper rxHelper(final RxHelperImpl rxHelperImpl) {
        return rxHelperImpl;
    }

    @Provides
    @ApplicationScope
    SearchCache searchCache(final AndroidSearchCache androidSearchCache) {
        return androidSearchCache;
    }

    @Provides
    Session session(final AndroidSession androidSession) {
        return androidSession;
    }

    /**
     * Logo drawable resource ids exposed as named ints, so consumers can take them by name.
     */
    @Provides
    @Named("themeLogoTextLightResId")
    int themeLogoTextLightResId() {
        return R.drawable.logo_text_light;
    }

    @Provides
    @Named("themeLogoTextResId")
    int themeLogoTextResId() {
        return R.drawable.logo_text;
    }

    @Provides
    @Named("themeLogoTextSplashLightResId")
    int themeLogoTextSplashLightResId() {
        return R.drawable.logo_text_splash_light;
    }

    @Provides
    @Named("themeLogoTextSplashResId")
    int themeLogoTextSplashResId() {
        return R.drawable.logo_text_splash;
    }
}
