package me.stream;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.broadcast.BroadcastServiceHelper;
import me.stream.broadcast.BroadcastSupported;
import me.stream.broadcast.MetaChangeApiRequest;
import me.stream.chat.client.WebsocketManager;
import me.stream.core.ApplicationComponent;
import me.stream.data.cache.CacheWrap;
import me.stream.data.common.KeyValueStore;
import me.stream.data.profile.Birthdate;
import me.stream.data.profile.FollowManager;
import me.stream.data.profile.MeManager;
import me.stream.data.profile.Session;
import me.stream.data.site.EndpointManager;
import me.stream.data.site.OAuthHelper;
import me.stream.data.util.ColorParser;
import me.stream.data.util.RxHelper;
import me.stream.log.ErrorReporter;
import me.stream.log.LogStore;
import me.stream.manager.SMNotificationManager;
import me.stream.model.GlideBitmapDrawableFactory;
import me.stream.model.broadcast.BroadcastSettings;
import me.stream.player2.Player2Manager;
import me.stream.uidata.search.SearchCache;
import me.stream.util.Analytics;
import me.stream.util.GATracker;
import me.stream.util.LocalBroadcastManagerHelper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Activity-scoped component that hands out the ApplicationComponent's objects through one Provider
 * per component method. Both fields must be set through Builder, which refuses to build while
 * either is null.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Non-null once built, because Builder.build() throws when the module was never supplied.
   */
  private MainActivityModule mainActivityModule;

  /**
   * Every provider below reads through this one ApplicationComponent. This class only passes
   * values on and does not create them.
   */
  private ApplicationComponent applicationComponent;

  /**
   * The name and the component method it calls are the only things that tell the three String
   * providers apart (versionName, userAgent, baseApiUrl). A provider wired to the wrong one still
   * compiles, since the type matches.
   */
  private static class me_stream_core_ApplicationComponent_versionName implements Provider<String> {
    private final ApplicationComponent applicationComponent;

    /**
     * Keeps only the ApplicationComponent. Being a static nested class, it holds no reference to
     * the enclosing DaggerMainActivityComponent.
     */
    me_stream_core_ApplicationComponent_versionName(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public String get() {
      // A null from the component fails here with a NullPointerException carrying this message. It
      // does not reach the injected field and fail later at first use.
      return Preconditions.checkNotNull(
          applicationComponent.versionName(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This is one of five Retrofit providers: retrofitNoFollowRedirect, retrofitSendReferralClickid,
   * retrofitNoLogBody, retrofitCookieHack and retrofit. They share a type, so swapping which
   * component method one calls would go unnoticed by the type checker.
   */
  private static class me_stream_core_ApplicationComponent_retrofitNoFollowRedirect
      implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_retrofitNoFollowRedirect(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      // Nothing is cached here. Every get() calls the component again, so whether callers see one
      // shared instance depends on the ApplicationComponent alone.
      return Preconditions.checkNotNull(
          applicationComponent.retrofitNoFollowRedirect(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_analytics implements Provider<Analytics> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_analytics(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Analytics get() {
      return Preconditions.checkNotNull(
          applicationComponent.analytics(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_smNotificationManager
      implements Provider<SMNotificationManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_smNotificationManager(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SMNotificationManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.smNotificationManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_searchCache implements Provider<SearchCache> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_searchCache(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SearchCache get() {
      return Preconditions.checkNotNull(
          applicationComponent.searchCache(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_userAgent implements Provider<String> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_userAgent(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(
          applicationComponent.userAgent(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_keyValueStore
      implements Provider<KeyValueStore> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_keyValueStore(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public KeyValueStore get() {
      return Preconditions.checkNotNull(
          applicationComponent.keyValueStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same Retrofit type as the other four Retrofit providers. This one differs only in calling
   * retrofitSendReferralClickid().
   */
  private static class me_stream_core_ApplicationComponent_retrofitSendReferralClickid
      implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_retrofitSendReferralClickid(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          applicationComponent.retrofitSendReferralClickid(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_oauthHelper implements Provider<OAuthHelper> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_oauthHelper(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OAuthHelper get() {
      return Preconditions.checkNotNull(
          applicationComponent.oauthHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_broadcastSupported
      implements Provider<BroadcastSupported> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_broadcastSupported(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BroadcastSupported get() {
      return Preconditions.checkNotNull(
          applicationComponent.broadcastSupported(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_logStore implements Provider<LogStore> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_logStore(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LogStore get() {
      return Preconditions.checkNotNull(
          applicationComponent.logStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_cacheWrap implements Provider<CacheWrap> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_cacheWrap(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CacheWrap get() {
      return Preconditions.checkNotNull(
          applicationComponent.cacheWrap(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_birthdate implements Provider<Birthdate> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_birthdate(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Birthdate get() {
      return Preconditions.checkNotNull(
          applicationComponent.birthdate(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_retrofitNoLogBody
      implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_retrofitNoLogBody(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          applicationComponent.retrofitNoLogBody(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_meManager implements Provider<MeManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_meManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MeManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.meManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_session implements Provider<Session> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_session(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Session get() {
      return Preconditions.checkNotNull(
          applicationComponent.session(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unlike most providers in this class, this one has no checkNotNull around the call.
   */
  private static class me_stream_core_ApplicationComponent_defaultChatSize implements Provider<Float> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_defaultChatSize(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Float get() {
      // The value is returned exactly as the component gives it. If the component method is
      // declared with a primitive float, the value is boxed here and cannot be null.
      return applicationComponent.defaultChatSize();
    }
  }

  private static class me_stream_core_ApplicationComponent_gaTracker implements Provider<GATracker> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_gaTracker(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GATracker get() {
      return Preconditions.checkNotNull(
          applicationComponent.gaTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_localBroadcastManagerHelper
      implements Provider<LocalBroadcastManagerHelper> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_localBroadcastManagerHelper(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LocalBroadcastManagerHelper get() {
      return Preconditions.checkNotNull(
          applicationComponent.localBroadcastManagerHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_requestManager
      implements Provider<RequestManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_requestManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RequestManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.requestManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_glideBitmapDrawableFactory
      implements Provider<GlideBitmapDrawableFactory> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_glideBitmapDrawableFactory(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GlideBitmapDrawableFactory get() {
      return Preconditions.checkNotNull(
          applicationComponent.glideBitmapDrawableFactory(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Each get() returns whatever copyBitmapPaint() yields. Whether callers share one Paint, and so
   * see each other's changes to it, is decided by the component, not here.
   */
  private static class me_stream_core_ApplicationComponent_copyBitmapPaint
      implements Provider<Paint> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_copyBitmapPaint(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Paint get() {
      return Preconditions.checkNotNull(
          applicationComponent.copyBitmapPaint(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Fourth of the five Retrofit providers, told apart only by calling retrofitCookieHack().
   */
  private static class me_stream_core_ApplicationComponent_retrofitCookieHack
      implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_retrofitCookieHack(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          applicationComponent.retrofitCookieHack(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_gson implements Provider<Gson> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_gson(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          applicationComponent.gson(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_websocketManager
      implements Provider<WebsocketManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_websocketManager(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public WebsocketManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.websocketManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_broadcastServiceHelper
      implements Provider<BroadcastServiceHelper> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_broadcastServiceHelper(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BroadcastServiceHelper get() {
      return Preconditions.checkNotNull(
          applicationComponent.broadcastServiceHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_metaChangeApiRequest
      implements Provider<MetaChangeApiRequest> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_metaChangeApiRequest(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MetaChangeApiRequest get() {
      return Preconditions.checkNotNull(
          applicationComponent.metaChangeApiRequest(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_connectivityManager
      implements Provider<ConnectivityManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_connectivityManager(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ConnectivityManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.connectivityManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_broadcastSettings
      implements Provider<BroadcastSettings> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_broadcastSettings(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BroadcastSettings get() {
      return Preconditions.checkNotNull(
          applicationComponent.broadcastSettings(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_endpointManager
      implements Provider<EndpointManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_endpointManager(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public EndpointManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.endpointManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_followManager implements Provider<FollowManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_followManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FollowManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.followManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_player2Manager
      implements Provider<Player2Manager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_player2Manager(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Player2Manager get() {
      return Preconditions.checkNotNull(
          applicationComponent.player2Manager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_errorReporter
      implements Provider<ErrorReporter> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_errorReporter(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ErrorReporter get() {
      return Preconditions.checkNotNull(
          applicationComponent.errorReporter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_sharedPreferences
      implements Provider<SharedPreferences> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_sharedPreferences(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SharedPreferences get() {
      return Preconditions.checkNotNull(
          applicationComponent.sharedPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_rxHelper implements Provider<RxHelper> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_rxHelper(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RxHelper get() {
      return Preconditions.checkNotNull(
          applicationComponent.rxHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The three Integer providers (themeLogoTextLightResId, themeLogoTextResId, themeColorMissing)
   * have no null check. Each returns the component's value unchanged, boxed if the method returns
   * int.
   */
  private static class me_stream_core_ApplicationComponent_themeLogoTextLightResId
      implements Provider<Integer> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_themeLogoTextLightResId(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Integer get() {
      // No checkNotNull here. A null Integer from the component would pass straight through to the
      // injection site.
      return applicationComponent.themeLogoTextLightResId();
    }
  }

  private static class me_stream_core_ApplicationComponent_themeLogoTextResId
      implements Provider<Integer> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_themeLogoTextResId(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Integer get() {
      // Same Integer type as the neighbouring providers. Only the method called keeps the text
      // logo separate from the light variant.
      return applicationComponent.themeLogoTextResId();
    }
  }

  private static class me_stream_core_ApplicationComponent_themeColorMissing
      implements Provider<Integer> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_themeColorMissing(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Integer get() {
      // Passed through unchecked, like the other Integer providers.
      return applicationComponent.themeColorMissing();
    }
  }

  /**
   * Third of the String providers. A null base URL is rejected here rather than when a request is
   * first built from it.
   */
  private static class me_stream_core_ApplicationComponent_baseApiUrl implements Provider<String> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_baseApiUrl(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(
          applicationComponent.baseApiUrl(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This is the Retrofit provider without a qualifier suffix. The other four Retrofit providers
   * call differently named methods on the same component.
   */
  private static class me_stream_core_ApplicationComponent_retrofit implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_retrofit(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          applicationComponent.retrofit(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_colorParser
      implements Provider<ColorParser> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_colorParser(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ColorParser get() {
      return Preconditions.checkNotNull(
          applicationComponent.colorParser(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Hands out the OkHttpClient from okHttpClientSvg(). The type is shared with any other
   * OkHttpClient the component exposes, so the method name is what selects this one.
   */
  private static class me_stream_core_ApplicationComponent_okHttpClientSvg
      implements Provider<OkHttpClient> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_okHttpClientSvg(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OkHttpClient get() {
      return Preconditions.checkNotNull(
          applicationComponent.okHttpClientSvg(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the Context held by the ApplicationComponent. This provider does not swap in an
   * activity context.
   */
  private static class me_stream_core_ApplicationComponent_context implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_context(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      // A null context fails at get() with NullPointerException instead of at its first use by the
      // receiver.
      return Preconditions.checkNotNull(
          applicationComponent.context(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two inputs the component needs. Setters may be called in any order and any number
   * of times, and the last value given for each wins.
   */
  public static final class Builder {
    private MainActivityModule mainActivityModule;

    private ApplicationComponent applicationComponent;

    /**
     * Private, so only code inside DaggerMainActivityComponent can create a Builder.
     */
    private Builder() {}

    /**
     * Both inputs are required. There are no defaults, even though MainActivityModule is a module.
     */
    public MainActivityComponent build() {
      // The module is checked first. When both inputs are missing, the exception names
      // MainActivityModule only.
      if (mainActivityModule == null) {
        // getCanonicalName() puts the fully qualified class name into the message, e.g.
        // "me.stream.MainActivityModule must be set".
        throw new IllegalStateException(MainActivityModule.class.getCanonicalName() + " must be set");
      }
      // Reached only once the module is present. A missing ApplicationComponent alone produces
      // this message.
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // Both fields are non-null here, so the new component can read them without further checks.
      return new DaggerMainActivityComponent(this);
    }

    /**
     * A null argument throws NullPointerException at this call, before anything is stored. This
     * keeps build() from ever seeing a null it was explicitly given.
     */
    public Builder mainActivityModule(MainActivityModule mainActivityModule) {
      // Overwrites any module set earlier on this Builder.
      this.mainActivityModule = Preconditions.checkNotNull(mainActivityModule);
      return this;
    }

    /**
     * Rejects null at once, as mainActivityModule does. Calling again replaces the earlier
     * ApplicationComponent.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Every provider in the built component will read through the component stored here.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

}
