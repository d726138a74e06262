package me.stream.start;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.PendingResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * A device stand-in (host code, not the app's): Google Play services on the phone with their Cast module, and one Cast
 * receiver, "Living room TV", on the home network. Neither can be had here, so the cast framework's own classes (the
 * served play-services-cast-framework) are shadowed where they would call into Play services:
 * <ul>
 *   <li>Play services are installed ({@code GoogleApiAvailability} answers SUCCESS).</li>
 *   <li>{@code CastContext.getSharedInstance} reads the app's {@code OptionsProvider} from its manifest, as the module
 *       does, and puts the receiver on the media router: the app's cast button ({@code CastButtonFactory}) lists it,
 *       and picking it there starts a cast session (state CONNECTING, then CONNECTED, with the session manager's
 *       listeners told); unselecting it ends the session.</li>
 *   <li>The session's {@code RemoteMediaClient} is the receiver's player: a load fetches the media's URL (the HLS
 *       master playlist) as the receiver would, and reports BUFFERING, then PLAYING (or PAUSED without autoplay) when
 *       an HLS playlist came back, IDLE when none did; pause, play, stop and seek act on that state.</li>
 * </ul>
 * Listed in the start's and the cast test's {@code @Config(shadows = ...)}.
 */
public final class CastDevice {
  public static final String RECEIVER_NAME = "Living room TV";
  private static final String ROUTE_ID = "living-room-tv";

  private static Handler main;
  private static String appId;
  private static CastContext castContext;
  private static SessionManager sessionManager;
  private static CastSession session;
  private static RemoteMediaClient client;
  private static int castState;
  private static final List<CastStateListener> stateListeners = new CopyOnWriteArrayList<>();
  private static final List<SessionManagerListener<CastSession>> sessionListeners = new CopyOnWriteArrayList<>();
  private static final List<RemoteMediaClient.Listener> clientListeners = new CopyOnWriteArrayList<>();

  // the receiver's player
  private static MediaInfo mediaInfo;
  private static int playerState;
  private static long positionMs;
  private static long playingSinceMs;
  private static int loads;
  private static boolean offline;

  /**
   * A new phone: Play services not yet asked for the Cast context; the receiver is on, idle. The media router service
   * starts afresh too (androidx keeps its router in a static that Robolectric's reset of Android's statics leaves alone,
   * and an old router outliving its test's Android fails on the next route change).
   */
  static void prepare() {
    ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null);
    castContext = null;
    session = null;
    castState = CastState.NOT_CONNECTED;
    stateListeners.clear();
    sessionListeners.clear();
    clientListeners.clear();
    mediaInfo = null;
    playerState = MediaStatus.PLAYER_STATE_IDLE;
    positionMs = 0;
    offline = false;
  }

  /** The media URL the receiver is playing, or null while it plays nothing (for the tests to look at the TV). */
  public static String nowPlaying() {
    return playerState == MediaStatus.PLAYER_STATE_PLAYING && mediaInfo != null ? mediaInfo.getContentId() : null;
  }

  /** The receiver loses its network: what it fetches from now on fails (for a test of a receiver that never plays). */
  public static void loseNetwork() {
    offline = true;
  }

  private static void setCastState(int state) {
    castState = state;
    for (CastStateListener listener : stateListeners) {
      listener.onCastStateChanged(state);
    }
  }

  /** The receiver was picked in the cast dialog: the receiver app is launched and a session starts. */
  private static void connect() {
    CastSession starting = Shadow.newInstanceOf(CastSession.class);
    setCastState(CastState.CONNECTING);
    for (SessionManagerListener<CastSession> listener : sessionListeners) {
      listener.onSessionStarting(starting);
    }
    main.post(() -> {
      session = starting;
      client = Shadow.newInstanceOf(RemoteMediaClient.class);
      for (SessionManagerListener<CastSession> listener : sessionListeners) {
        listener.onSessionStarted(starting, "session-" + SystemClock.uptimeMillis());
      }
      setCastState(CastState.CONNECTED);
    });
  }

  /** The receiver was unselected (the cast dialog's stop): the receiver app stops, the session ends. */
  private static void disconnect() {
    CastSession ending = session;
    if (ending == null) {
      return;
    }
    for (SessionManagerListener<CastSession> listener : sessionListeners) {
      listener.onSessionEnding(ending);
    }
    session = null;
    mediaInfo = null;
    playerState = MediaStatus.PLAYER_STATE_IDLE;
    for (SessionManagerListener<CastSession> listener : sessionListeners) {
      listener.onSessionEnded(ending, 0);
    }
    clientListeners.clear();
    setCastState(CastState.NOT_CONNECTED);
  }

  private static void setPlayerState(int state) {
    if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
      positionMs += SystemClock.uptimeMillis() - playingSinceMs;
    }
    playerState = state;
    playingSinceMs = SystemClock.uptimeMillis();
    for (RemoteMediaClient.Listener listener : clientListeners) {
      listener.onStatusUpdated();
    }
  }

  /** What the receiver does with a load: fetch the media, then play it (or hold it paused), or give up idle. */
  private static void receive(MediaInfo info, boolean autoplay, long fromMs) {
    int load = ++loads;
    mediaInfo = info;
    positionMs = fromMs;
    playingSinceMs = SystemClock.uptimeMillis();
    setPlayerState(MediaStatus.PLAYER_STATE_BUFFERING);
    Thread fetch = new Thread(() -> {
      boolean playable = isHlsPlaylist(info.getContentId());
      main.post(() -> {
        if (load == loads && mediaInfo == info) {
          setPlayerState(!playable ? MediaStatus.PLAYER_STATE_IDLE
              : autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
        }
      });
    }, "cast-receiver");
    fetch.setDaemon(true);
    fetch.start();
  }

  private static boolean isHlsPlaylist(String url) {
    if (offline) {
      return false;
    }
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      try {
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        if (connection.getResponseCode() != 200) {
          return false;
        }
        try (InputStream in = connection.getInputStream()) {
          return new String(in.readNBytes(7), StandardCharsets.UTF_8).equals("#EXTM3U");
        }
      } finally {
        connection.disconnect();
      }
    } catch (IOException | IllegalArgumentException unreachable) {
      return false;
    }
  }

  /** The receiver application id of the app's OptionsProvider, named in its manifest as the Cast module reads it. */
  private static String receiverApplicationId(Context context) {
    try {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      String name = info.metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
      OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
      return provider.getCastOptions(context).getReceiverApplicationId();
    } catch (ReflectiveOperationException | PackageManager.NameNotFoundException | NullPointerException e) {
      throw new IllegalStateException("the app names no usable " + CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY, e);
    }
  }

  /** The home network as the media router sees it: one Cast receiver that runs the app's receiver application. */
  private static final class Network extends MediaRouteProvider {
    Network(Context context) {
      super(context);
      IntentFilter filter = new IntentFilter();
      filter.addCategory(CastMediaControlIntent.categoryForCast(appId));
      setDescriptor(new MediaRouteProviderDescriptor.Builder()
          .addRoute(new MediaRouteDescriptor.Builder(ROUTE_ID, RECEIVER_NAME)
              .setDescription("Cast receiver")
              .addControlFilter(filter)
              .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
              .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
              .setEnabled(true)
              .build())
          .build());
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
      return new RouteController() {
        @Override
        public void onSelect() {
          connect();
        }

        @Override
        public void onUnselect(int reason) {
          disconnect();
        }
      };
    }
  }

  /** Play services are installed and up to date. */
  @Implements(GoogleApiAvailability.class)
  public static class PlayServices {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
      return ConnectionResult.SUCCESS;
    }
  }

  @Implements(CastContext.class)
  public static class CastContextShadow {
    @Implementation
    protected static CastContext getSharedInstance(Context context) {
      if (castContext == null) {
        Context app = context.getApplicationContext();
        main = new Handler(Looper.getMainLooper());
        appId = receiverApplicationId(app);
        castContext = Shadow.newInstanceOf(CastContext.class);
        sessionManager = Shadow.newInstanceOf(SessionManager.class);
        MediaRouter.getInstance(app).addProvider(new Network(app));
      }
      return castContext;
    }

    @Implementation
    protected void addCastStateListener(CastStateListener listener) {
      stateListeners.add(listener);
    }

    @Implementation
    protected void removeCastStateListener(CastStateListener listener) {
      stateListeners.remove(listener);
    }

    @Implementation
    protected SessionManager getSessionManager() {
      return sessionManager;
    }

    @Implementation
    protected int getCastState() {
      return castState;
    }
  }

  @Implements(SessionManager.class)
  public static class SessionManagerShadow {
    @Implementation
    @SuppressWarnings("unchecked")
    protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
      sessionListeners.add((SessionManagerListener<CastSession>) listener);
    }

    @Implementation
    protected <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class type) {
      sessionListeners.remove(listener);
    }

    @Implementation
    protected CastSession getCurrentCastSession() {
      return session;
    }
  }

  /** Lets CastSession be made without the Play-services binder its base class connects to. */
  @Implements(Session.class)
  public static class SessionShadow {
  }

  @Implements(CastSession.class)
  public static class CastSessionShadow {
    @Implementation
    protected RemoteMediaClient getRemoteMediaClient() {
      return client;
    }
  }

  /** The receiver's player, as the session's media channel reports it. */
  @Implements(RemoteMediaClient.class)
  public static class RemoteMediaClientShadow {
    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaInfo info, MediaLoadOptions options) {
      receive(info, options.getAutoplay(), options.getPlayPosition());
      return null;
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> play() {
      if (mediaInfo != null) {
        setPlayerState(MediaStatus.PLAYER_STATE_PLAYING);
      }
      return null;
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> pause() {
      if (mediaInfo != null) {
        setPlayerState(MediaStatus.PLAYER_STATE_PAUSED);
      }
      return null;
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> stop() {
      if (mediaInfo != null) {
        setPlayerState(MediaStatus.PLAYER_STATE_IDLE);
      }
      return null;
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> seek(long position) {
      positionMs = position;
      playingSinceMs = SystemClock.uptimeMillis();
      return null;
    }

    @Implementation
    protected int getPlayerState() {
      return playerState;
    }

    @Implementation
    protected MediaStatus getMediaStatus() {
      return null;
    }

    @Implementation
    protected MediaInfo getMediaInfo() {
      return mediaInfo;
    }

    @Implementation
    protected boolean hasMediaSession() {
      return mediaInfo != null;
    }

    @Implementation
    protected boolean isPlaying() {
      return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    @Implementation
    protected long getApproximateStreamPosition() {
      return positionMs + (playerState == MediaStatus.PLAYER_STATE_PLAYING ? SystemClock.uptimeMillis() - playingSinceMs : 0);
    }

    @Implementation
    protected void addListener(RemoteMediaClient.Listener listener) {
      clientListeners.add(listener);
    }

    @Implementation
    protected void removeListener(RemoteMediaClient.Listener listener) {
      clientListeners.remove(listener);
    }

    @Implementation
    protected boolean addProgressListener(RemoteMediaClient.ProgressListener listener, long periodMs) {
      return true;
    }

    @Implementation
    protected void removeProgressListener(RemoteMediaClient.ProgressListener listener) {
    }
  }

  /** The cast buttons (a view, or a menu item's action view) list the receivers that run the app's receiver app. */
  @Implements(CastButtonFactory.class)
  public static class CastButtonFactoryShadow {
    @Implementation
    protected static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
      button.setRouteSelector(castReceivers(context));
    }

    @Implementation
    protected static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
      MenuItem item = menu.findItem(menuResourceId);
      ((MediaRouteActionProvider) MenuItemCompat.getActionProvider(item)).setRouteSelector(castReceivers(context));
      return item;
    }

    private static MediaRouteSelector castReceivers(Context context) {
      CastContext.getSharedInstance(context);
      return new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast(appId)).build();
    }
  }

  private CastDevice() {
  }
}
