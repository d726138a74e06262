package me.stream;

import android.app.Activity;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.webkit.CookieManager;

import com.bumptech.glide.RequestManager;
import com.github.lukaspili.reactivebilling.ReactiveBilling;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;
import me.stream.auth.SignInManager;
import me.stream.broadcast.BroadcastDeviceScreenIntentHolder;
import me.stream.broadcast.BroadcastManagerFactory;
import me.stream.broadcast.BroadcastService;
import me.stream.broadcast.BroadcastServiceHelper;
import me.stream.broadcast.BroadcastSupported;
import me.stream.broadcast.MetaChangeApiRequest;
import me.stream.broadcast.OrientationHelper;
import me.stream.broadcast.PreviewViewHelper;
import me.stream.cast.Cast;
import me.stream.chat.client.WebsocketManager;
import me.stream.chat.message.UsernameColors;
import me.stream.chat.roster.Roster;
import me.stream.chat.settings.RoomSettings;
import me.stream.core.ApplicationComponent;
import me.stream.data.cache.CacheWrap;
import me.stream.data.common.KeyValueStore;
import me.stream.data.product.AddEmoticonSlotFactory;
import me.stream.data.product.EmoticonResetFactory;
import me.stream.data.product.UnlockUsernameColorFactory;
import me.stream.data.profile.Balances;
import me.stream.data.profile.Birthdate;
import me.stream.data.profile.FollowManager;
import me.stream.data.profile.LikeManager;
import me.stream.data.profile.Session;
import me.stream.data.site.OAuthHelper;
import me.stream.data.util.ColorParser;
import me.stream.data.util.MarkdownToSpannable;
import me.stream.data.util.RxHelper;
import me.stream.log.ErrorReporter;
import me.stream.model.GlideBitmapDrawableFactory;
import me.stream.model.VersionInfo;
import me.stream.model.broadcast.BroadcastSettings;
import me.stream.model.store.SparkleBlock;
import me.stream.player.PlayerManager;
import me.stream.player.VideoOverlay;
import me.stream.player2.ExoPlayerWrapper;
import me.stream.player2.Player2Manager;
import me.stream.screen.join.AlreadySignedInScreen;
import me.stream.service.FcmService;
import me.stream.service.StreamStartedNotificationJobService;
import me.stream.svg.SvgFromStringLoader;
import me.stream.svg.SvgRequestBuilder;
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
import me.stream.uidata.search.SearchCache;
import me.stream.util.KeyboardHider;
import me.stream.util.KeyboardHiderImpl;
import me.stream.util.LocalBroadcastManagerHelper;
import me.stream.util.OpenUrl;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UpdateSystemUiFlagHelper;
import me.stream.util.UrlHandler;
import me.stream.view.GifableTextViewCallbacks;
import me.stream.view.UpdateViewHandler;
import me.stream.view.vo.VideoOverlayView;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.ToggleBackgroundFrameLayout;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import rx.Scheduler;

/**
 * Component for the main activity. Each method does one of three things: it forwards to
 * applicationComponent, it builds a value through mainActivityModule, or it reads a Provider
 * field. A binding's lifetime depends on which of these its method uses, so moving a binding
 * between them changes whether callers share an instance.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {

  /**
   * Source of the shared bindings. Forwarded object results are null-checked on every call, so a
   * null from here fails at the caller's call, not when the component is built.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Holds activity-level state. Every module-backed method reads it, so it must be set before any
   * of them is called.
   */
  private MainActivityModule mainActivityModule;

  /**
   * Every call to roomSettings() goes through this Provider. Whether callers share one
   * RoomSettings depends on the Provider, not on this class.
   */
  private Provider<RoomSettings> roomSettingsProvider; 

  
  @Override
  public BroadcastSupported broadcastSupported() {
    // Preconditions.checkNotNull throws NullPointerException with the given message when the value
    // is null. Otherwise it returns the value unchanged, so callers never receive null from this
    // method.
    return Preconditions.checkNotNull(
        applicationComponent.broadcastSupported(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public Paint copyBitmapPaint() {
    return Preconditions.checkNotNull(
        applicationComponent.copyBitmapPaint(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public float defaultChatSize() {
    // There is no null check here because a float return cannot be null. Whatever the application
    // component returns, including 0, passes through.
    return applicationComponent.defaultChatSize();   
  }
  

  
  @Override
  public WebsocketManager websocketManager() {
    return Preconditions.checkNotNull(
        applicationComponent.websocketManager(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public PreviewViewHelper previewViewHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.previewViewHelper(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public List<Integer> bitrates() {
    // Only null is rejected. An empty list passes the check, so callers must handle having no
    // bitrates.
    return Preconditions.checkNotNull(
        applicationComponent.bitrates(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public List<int[]> resolutions() {
    // Each element is an int array. Only the list itself is null-checked, so a null or short array
    // inside it passes through.
    return Preconditions.checkNotNull(
        applicationComponent.resolutions(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public BroadcastSettings broadcastSettings() {
    return Preconditions.checkNotNull(
        applicationComponent.broadcastSettings(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public ConnectivityManager connectivityManager() {
    return Preconditions.checkNotNull(
        applicationComponent.connectivityManager(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public OrientationHelper orientationHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.orientationHelper(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public SignInManager signInManager() {
    return Preconditions.checkNotNull(
        applicationComponent.signInManager(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public OAuthHelper oauthHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.oauthHelper(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public Session session() {
    return Preconditions.checkNotNull(
        applicationComponent.session(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public Birthdate birthdate() {
    return Preconditions.checkNotNull(
        applicationComponent.birthdate(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public SparkleBlock sparkleBlock() {
    return Preconditions.checkNotNull(
        applicationComponent.sparkleBlock(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public Scheduler sparkleBlockScheduler() {
    // This method and sparkleBlockCompScheduler() return the same type. Only the method chosen
    // tells them apart, so swapping the calls compiles but changes the scheduler used.
    return Preconditions.checkNotNull(
        applicationComponent.sparkleBlockScheduler(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public Scheduler sparkleBlockCompScheduler() {
    return Preconditions.checkNotNull(
        applicationComponent.sparkleBlockCompScheduler(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public ReactiveBilling reactiveBilling() {
    return Preconditions.checkNotNull(
        applicationComponent.reactiveBilling(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public String appPackageName() {
    // A null package name throws. An empty string passes the check.
    return Preconditions.checkNotNull(
        applicationComponent.appPackageName(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public GlideBitmapDrawableFactory glideBitmapDrawableFactory() {
    return Preconditions.checkNotNull(
        applicationComponent.glideBitmapDrawableFactory(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public RequestManager requestManager() {
    return Preconditions.checkNotNull(
        applicationComponent.requestManager(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public PlayerManager playerManager() {
    return Preconditions.checkNotNull(
        applicationComponent.playerManager(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public SvgRequestBuilder svgRequestBuilder() {
    return Preconditions.checkNotNull(
        applicationComponent.svgRequestBuilder(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public LocalBroadcastManagerHelper localBroadcastManagerHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.localBroadcastManagerHelper(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public Cast cast() {
    return Preconditions.checkNotNull(
        applicationComponent.cast(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public ExoPlayerWrapper exoPlayerWrapper() {
    return Preconditions.checkNotNull(
        applicationComponent.exoPlayerWrapper(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public Player2Manager player2Manager() {
    return Preconditions.checkNotNull(
        applicationComponent.player2Manager(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public void inject(FcmService fcmService) {
    // Delegates to the matching private helper. Each inject overload below follows the same
    // pattern for its own type.
    injectFcmService(fcmService);
  }
  

  
  @Override
  public void inject(StreamStartedNotificationJobService service) {
    injectStreamStartedNotificationJobService(service);
  }
  

  
  @Override
  public MetaChangeApiRequest.Service metaChangeApiRequestService() {
    return Preconditions.checkNotNull(
        applicationComponent.metaChangeApiRequestService(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public MetaChangeApiRequest metaChangeApiRequest() {
    return Preconditions.checkNotNull(
        applicationComponent.metaChangeApiRequest(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public BroadcastServiceHelper broadcastServiceHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.broadcastServiceHelper(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public BroadcastDeviceScreenIntentHolder broadcastDeviceScreenIntentHolder() {
    return Preconditions.checkNotNull(
        applicationComponent.broadcastDeviceScreenIntentHolder(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public Retrofit retrofit() {
    // The Retrofit methods below all return the same type and are told apart only by method name.
    // Calling the wrong one compiles silently.
    return Preconditions.checkNotNull(
        applicationComponent.retrofit(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public Retrofit retrofitCookieHack() {
    return Preconditions.checkNotNull(
        applicationComponent.retrofitCookieHack(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public Retrofit retrofitNoLogBody() {
    return Preconditions.checkNotNull(
        applicationComponent.retrofitNoLogBody(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public Retrofit retrofitNoFollowRedirect() {
    return Preconditions.checkNotNull(
        applicationComponent.retrofitNoFollowRedirect(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public Retrofit retrofitSendReferralClickid() {
    return Preconditions.checkNotNull(
        applicationComponent.retrofitSendReferralClickid(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public SearchCache searchCache() {
    return Preconditions.checkNotNull(
        applicationComponent.searchCache(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public ColorParser colorParser() {
    return Preconditions.checkNotNull(
        applicationComponent.colorParser(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public CacheWrap cacheWrap() {
    return Preconditions.checkNotNull(
        applicationComponent.cacheWrap(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public CookieManager cookieManager() {
    return Preconditions.checkNotNull(
        applicationComponent.cookieManager(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public ErrorReporter errorReporter() {
    return Preconditions.checkNotNull(
        applicationComponent.errorReporter(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public String versionName() {
    // A null version name throws. An empty string is returned as is.
    return Preconditions.checkNotNull(
        applicationComponent.versionName(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public String userAgent() {
    return Preconditions.checkNotNull(
        applicationComponent.userAgent(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public int themeColorMissing() {
    // This int is not null-checked. The theme methods below also pass whatever value they receive
    // straight through, including 0.
    return applicationComponent.themeColorMissing();   
  }
  

  
  @Override
  public int themeLogoTextResId() {
    return applicationComponent.themeLogoTextResId();   
  }
  

  
  @Override
  public int themeLogoTextLightResId() {
    return applicationComponent.themeLogoTextLightResId();   
  }
  

  
  @Override
  public int themeLogoTextSplashResId() {
    return applicationComponent.themeLogoTextSplashResId();   
  }
  

  
  @Override
  public int themeLogoTextSplashLightResId() {
    return applicationComponent.themeLogoTextSplashLightResId();   
  }
  

  
  @Override
  public FollowManager followManager() {
    return Preconditions.checkNotNull(
        applicationComponent.followManager(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public LikeManager likeManager() {
    return Preconditions.checkNotNull(
        applicationComponent.likeManager(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public void inject(BroadcastService broadcastService) {
    injectBroadcastService(broadcastService);
  }
  

  
  @Override
  public BroadcastManagerFactory broadcastManagerFactory() {
    return Preconditions.checkNotNull(
        applicationComponent.broadcastManagerFactory(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public OkHttpClient okHttpClientSvg() {
    return Preconditions.checkNotNull(
        applicationComponent.okHttpClientSvg(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public KeyValueStore keyValueStore() {
    return Preconditions.checkNotNull(
        applicationComponent.keyValueStore(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public RxHelper rxHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.rxHelper(),
        "Cannot return null from a non-@Nullable component method");   
  }
  

  
  @Override
  public void inject(ThemedCardView themedCardView) {
    injectThemedCardView(themedCardView);
  }
  

  
  @Override
  public void inject(ThemedCoordinatorLayout layout) {
    injectThemedCoordinatorLayout(layout);
  }
  

  
  @Override
  public void inject(ThemedEditText themedEditText) {
    injectThemedEditText(themedEditText);
  }
  

  
  @Override
  public void inject(ThemedFrameLayout themedFrameLayout) {
    injectThemedFrameLayout(themedFrameLayout);
  }
  

  
  @Override
  public void inject(ThemedImageView themedImageView) {
    injectThemedImageView(themedImageView);
  }
  

  
  @Override
  public void inject(ThemedImageToggleButton themedToggleImageButton) {
    injectThemedImageToggleButton(themedToggleImageButton);
  }
  

  
  @Override
  public void inject(ThemedLinearLayout themedLinearLayout) {
    injectThemedLinearLayout(themedLinearLayout);
  }
  

  
  @Override
  public void inject(ThemedRadioButton view) {
    injectThemedRadioButton(view);
  }
  

  
  @Override
  public void inject(ThemedTabLayout layout) {
    injectThemedTabLayout(layout);
  }
  

  
  @Override
  public void inject(ThemedTextInputEditText themedEditText) {
    injectThemedTextInputEditText(themedEditText);
  }
  

  
  @Override
  public void inject(ThemedTextInputLayout themedTextInputLayout) {
    injectThemedTextInputLayout(themedTextInputLayout);
  }
  

  
  @Override
  public void inject(ThemedTextView themedTextView) {
    injectThemedTextView(themedTextView);
  }
  

  
  @Override
  public void inject(ThemedToolbar toolbar) {
    injectThemedToolbar(toolbar);
  }
  

  
  @Override
  public void inject(ListDialog listDialog) {
    injectListDialog(listDialog);
  }
  

  
  @Override
  public void inject(FancyShapeBackgroundView fancyShapeBackgroundView) {
    injectFancyShapeBackgroundView(fancyShapeBackgroundView);
  }
  

  
  @Override
  public void inject(MarkdownRecyclerView markdownRecyclerView) {
    injectMarkdownRecyclerView(markdownRecyclerView);
  }
  

  
  @Override
  public void inject(ToggleBackgroundFrameLayout toggleBackgroundFrameLayout) {
    injectToggleBackgroundFrameLayout(toggleBackgroundFrameLayout);
  }
  

  
  @Override
  public UrlHandler urlHandler() {
    // Builds a new UrlHandler on every call, so two callers never share one. The endpoint manager
    // is null-checked before the constructor runs.
    return new UrlHandler(Preconditions.checkNotNull(
            applicationComponent.endpointManager(),
            "Cannot return null from a non-@Nullable component method"));
  }
  

  private Provider<UpdateViewHandler> updateViewHandlerProvider; 

  
  @Override
  public UpdateViewHandler updateViewHandler() {
    // The returned handler comes from this Provider. Repeated calls share an instance only if the
    // Provider caches it.
    return updateViewHandlerProvider.get();
  }
  

  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider; 

  
  @Override
  public ShortAnimTimeDelay shortAnimTimeDelay() {
    return provideShortAnimTimeDelayProvider.get();
  }
  

  
  @Override
  public OpenUrl openUrl() {
    // The module decides what to return. The value from getOpenUrlImpl() is computed first and
    // passed in as its argument.
    return MainActivityModule_ProvideOpenUrlFactory.proxyProvideOpenUrl(mainActivityModule, getOpenUrlImpl());
  }
  

  
  @Override
  public Activity activity() {
    // The Activity comes from mainActivityModule, so it is the module's activity, not one held by
    // the application component.
    return MainActivityModule_ProvideActivityFactory.proxyProvideActivity(mainActivityModule);
  }
  

  
  @Override
  public MarkdownToSpannable markdownToSpannable() {
    // The activity is fetched through the module a second time here rather than through
    // activity(). The two paths must stay in step if the activity binding changes.
    return MainActivityModule_MarkdownToSpannableFactory.proxyMarkdownToSpannable(mainActivityModule, MainActivityModule_ProvideActivityFactory.proxyProvideActivity(mainActivityModule), Preconditions.checkNotNull(
            applicationComponent.endpointManager(),
            "Cannot return null from a non-@Nullable component method"));
  }
  

  
  @Override
  public KeyboardHider keyboardHider() {
    // A fresh KeyboardHiderImpl is passed on each call. The module then decides what to return for
    // it.
    return MainActivityModule_ProvideKeyboardHiderFactory.proxyProvideKeyboardHider(mainActivityModule, new KeyboardHiderImpl());
  }
  

  
  @Override
  public Roster roster() {
    // Java evaluates these arguments left to right. If retrofit, baseApiUrl or rxHelper is null,
    // the check throws before the later values are fetched, and no Roster is built. Each call
    // builds a new Roster.
    return new Roster(Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.baseApiUrl(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }
  

  
  @Override
  public EmoticonResetFactory emoticonResetFactory() {
    // A new factory is built on every call. Callers that need one shared instance must keep the
    // result themselves.
    return new EmoticonResetFactory(Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }
  

  
  @Override
  public AddEmoticonSlotFactory addEmoticonSlotFactory() {
    // A new instance is built per call. Retrofit is checked before rxHelper.
    return new AddEmoticonSlotFactory(Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }
  

  
  @Override
  public UnlockUsernameColorFactory unlockUsernameColorFactory() {
    // A new instance is built per call. A null from either dependency throws before the
    // constructor runs.
    return new UnlockUsernameColorFactory(Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }
  

  
  @Override
  public VersionInfo versionInfo() {
    // getVersionInfoImpl() is evaluated first and handed to the module, which supplies the
    // returned value.
    return MainActivityModule_ProvideVersionInfoFactory.proxyProvideVersionInfo(mainActivityModule, getVersionInfoImpl());
  }
  

  
  @Override
  public UsernameColors usernameColors() {
    // A new UsernameColors is built per call. The arguments are checked in order: retrofit, then
    // colorParser, then rxHelper.
    return new UsernameColors(Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.colorParser(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }
  

  private Provider<GifableTextViewCallbacks> provideGifableTextViewCallbacksProvider; 

  
  @Override
  public GifableTextViewCallbacks gifableTextViewCallbacks() {
    return provideGifableTextViewCallbacksProvider.get();
  }
  

  private Provider<VideoOverlay> provideVideoOverlayProvider; 

  
  @Override
  public VideoOverlay videoOverlay() {
    return provideVideoOverlayProvider.get();
  }
  

  
  @Override
  public Balances balances() {
    // A new Balances is built per call from retrofit and rxHelper. A null from either one throws.
    return new Balances(Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }
  

  
  @Override
  public RoomSettings roomSettings() {
    return roomSettingsProvider.get();
  }
  

  
  @Override
  public UpdateSystemUiFlagHelper updateSystemUiFlagHelper() {
    return MainActivityModule_ProvideUpdateSystemUiFlagHelperFactory.proxyProvideUpdateSystemUiFlagHelper(mainActivityModule);
  }
  

  
  @Override
  public SetCameraOutputUri setCameraOutputUri() {
    return MainActivityModule_ProvideSetCameraOutputUriFactory.proxyProvideSetCameraOutputUri(mainActivityModule);
  }
  

  
  @Override
  public List<Integer> sparkleGiftAmounts() {
    // The list comes straight from the module with no null check in this class. Whether it can be
    // empty depends on the module.
    return MainActivityModule_SparkleGiftAmountsFactory.proxySparkleGiftAmounts(mainActivityModule);
  }
  

  
  @Override
  public SvgFromStringLoader svgFromStringLoader() {
    return MainActivityModule_SvgFromStringLoaderFactory.proxySvgFromStringLoader(mainActivityModule);
  }
  

  private Provider<SiteThemeHelper> siteThemeHelperProvider; 

  
  @Override
  public SiteThemeHelper siteThemeHelper() {
    // The theme helper comes from this Provider. Sharing across calls depends on the Provider.
    return siteThemeHelperProvider.get();
  }
  

  
  @Override
  public long chatPollIntervalMs() {
    // The value comes from the activity module, not the application component. This interval can
    // differ per module instance, and a long return cannot be null.
    return mainActivityModule.chatPollIntervalMs();   
  }
  

  
  @Override
  public int searchAsYouTypeLimitPerType() {
    // The limit is read from the module on each call. This class does not check its range.
    return mainActivityModule.searchAsYouTypeLimitPerType();   
  }
  

  
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }
  

  
  @Override
  public void inject(VideoOverlayView videoOverlayView) {
    injectVideoOverlayView(videoOverlayView);
  }
  

  
  @Override
  public AlreadySignedInScreen.Component plus(AlreadySignedInScreen.Module module) {
    // Each call returns a new subcomponent bound to the given module. Two calls with the same
    // module still produce separate instances.
    return new ASIS_ComponentImpl(module);
  }
  

}
