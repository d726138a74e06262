package me.stream.start;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.IBinder;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import me.stream.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone around the app, for {@link AppDriver} (host code, not the app's): what Android and its system apps do
 * that Robolectric leaves out, done the way the device would do it.
 * <ul>
 *   <li>Content providers: the app's, named in its manifest, are created as its process starts (Robolectric's tests
 *       leave them out), Firebase's init provider among them.</li>
 *   <li>Cameras: a back and a front camera with the preview sizes of a common phone (Robolectric's camera shadow has
 *       none until told).</li>
 *   <li>Surfaces: a laid-out SurfaceView gets its surface (created, then changed to its size), as the compositor
 *       gives one.</li>
 *   <li>Services: binding creates and binds the app's own service for real (Robolectric's
 *       {@code robolectric.bindRealServices}); a service the app started keeps running when its clients unbind, until
 *       it stops itself, as Android's activity manager keeps a started service (the app never calls stopService).</li>
 *   <li>Steps a person makes outside the app's views: {@code allow} / {@code deny} answer the system dialog the app
 *       opened last (a permission request: granted, or denied for good; the draw-over-other-apps settings page: the
 *       switch turned on or left off, then back; screen capture: "Start now" or cancel; Play services' Google sign-in:
 *       the phone's account picked or backed out of, see {@link GoogleAccount}); {@code allow:<PERMISSION>}
 *       turns that permission on in the app's page of the system settings (e.g. {@code allow:RECORD_AUDIO}), then
 *       back; {@code notification:<button>}
 *       taps that button (or {@code notification:open} the body) of the app's newest notification that has it;
 *       {@code home} leaves the app with the Home button.</li>
 * </ul>
 */
final class Device {
  private static final Set<SurfaceView> surfaced = Collections.newSetFromMap(new WeakHashMap<>());
  private static final Map<ComponentName, ServiceConnection> keptRunning = new HashMap<>();
  private static int startedSeen;
  private static ActivityController<MainActivity> running;
  private static boolean away;

  /**
   * Before the app starts: Play services, the app's content providers, cameras, real services. The app's process is
   * new, so its LocalBroadcastManager is too (androidx keeps it in a static that Robolectric's reset leaves alone: an
   * earlier run's receivers, a broadcast service's among them, would still hear this run's local broadcasts).
   */
  static void prepare() {
    System.setProperty("robolectric.bindRealServices", "true");
    ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    surfaced.clear();
    keptRunning.clear();
    startedSeen = 0;
    away = false;
    CastDevice.prepare();
    PlayServicesIid.prepare();
    createContentProviders();
    ShadowCamera.clearCameraInfo();
    int[][] previewSizes = {{1920, 1080}, {1280, 720}, {640, 480}};
    for (int id = 0; id < 2; id++) {
      Camera.CameraInfo info = new Camera.CameraInfo();
      info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
      info.orientation = id == 0 ? 90 : 270;
      ShadowCamera.addCameraInfo(id, info);
      Camera camera = Camera.open(id);
      ShadowCamera.ShadowParameters parameters = Shadow.extract(camera.getParameters());
      parameters.initSupportedPreviewSizes();
      for (int[] size : previewSizes) {
        parameters.addSupportedPreviewSize(size[0], size[1]);
      }
      camera.release();
    }
  }

  private static void createContentProviders() {
    Application app = RuntimeEnvironment.getApplication();
    try {
      ProviderInfo[] providers =
          app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
      for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
        Class<? extends ContentProvider> type = Class.forName(provider.name).asSubclass(ContentProvider.class);
        Robolectric.buildContentProvider(type).create(provider);
      }
    } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
      throw new IllegalStateException("the app's manifest names a provider it doesn't have", e);
    }
  }

  /** Once the activity runs: its SurfaceViews get surfaces as they are laid out. */
  static void watch(ActivityController<MainActivity> controller) {
    running = controller;
    View decor = controller.get().getWindow().getDecorView();
    decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> giveSurfaceViewsASurface(decor));
  }

  private static void giveSurfaceViewsASurface(View view) {
    if (view instanceof SurfaceView) {
      SurfaceView surfaceView = (SurfaceView) view;
      if (!surfaced.contains(surfaceView) && surfaceView.isAttachedToWindow() && surfaceView.isShown()
          && surfaceView.getWidth() > 0 && surfaceView.getHeight() > 0) {
        surfaced.add(surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
          callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, surfaceView.getWidth(), surfaceView.getHeight());
      }
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        giveSurfaceViewsASurface(group.getChildAt(i));
      }
    }
  }

  /** Each turn of the main looper: started services are kept running, and let go once they stop themselves. */
  static void tick() {
    Application app = RuntimeEnvironment.getApplication();
    List<Intent> startedServices = shadowOf(app).getAllStartedServices(); // read, not taken: tests may look at them too
    if (startedServices.size() < startedSeen) {
      startedSeen = 0;
    }
    for (Intent started : startedServices.subList(startedSeen, startedServices.size())) {
      ComponentName component = started.getComponent();
      if (component != null && app.getPackageName().equals(component.getPackageName()) && !keptRunning.containsKey(component)) {
        ServiceConnection keeper = new ServiceConnection() {
          @Override
          public void onServiceConnected(ComponentName name, IBinder service) {
          }

          @Override
          public void onServiceDisconnected(ComponentName name) {
          }
        };
        if (app.bindService(new Intent().setComponent(component), keeper, Context.BIND_AUTO_CREATE)) {
          keptRunning.put(component, keeper);
        }
      }
    }
    startedSeen = startedServices.size();
    for (ComponentName component : keptRunning.keySet().toArray(new ComponentName[0])) {
      Service service = runningService(component);
      if (service != null && ((ShadowService) Shadow.extract(service)).isStoppedBySelf()) {
        letGo(component);
      }
    }
  }

  private static void letGo(ComponentName component) {
    ServiceConnection keeper = keptRunning.remove(component);
    if (keeper != null) {
      RuntimeEnvironment.getApplication().unbindService(keeper);
    }
  }

  /** The instance Robolectric's real-service binding made for the component, or null while there is none. */
  private static Service runningService(ComponentName component) {
    try {
      Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
      Object realBoundServices = field(Shadow.extract(instrumentation), "realBoundServices");
      Map<?, ?> records = (Map<?, ?>) field(realBoundServices, "records");
      Object record = records.get(component);
      return record == null ? null : (Service) field(record, "service");
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Robolectric's real-service records are not where this host expects them", e);
    }
  }

  private static Object field(Object owner, String name) throws ReflectiveOperationException {
    for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  /** The steps above; false when the step is not one of them. */
  static boolean perform(Activity activity, String step) {
    if (step.equals("allow") || step.equals("deny")) {
      answerSystemDialog(activity, step.equals("allow"));
    } else if (step.startsWith("allow:")) {
      String permission = step.substring("allow:".length());
      shadowOf(activity).getNextStartedActivity();
      overOtherScreen(true, () -> shadowOf(RuntimeEnvironment.getApplication())
          .grantPermissions(permission.contains(".") ? permission : "android.permission." + permission));
    } else if (step.startsWith("notification:")) {
      tapNotification(step.substring("notification:".length()));
    } else if (step.equals("home")) {
      running.pause().stop();
      away = true;
    } else {
      return false;
    }
    return true;
  }

  /**
   * The app's activity while a system screen is in front: paused (and stopped when the screen covers it all), then
   * brought back; what the person does there happens in between, and a result reaches the activity before it resumes.
   */
  private static void overOtherScreen(boolean fullScreen, Runnable inBetween) {
    running.pause();
    if (fullScreen) {
      running.stop();
    }
    inBetween.run();
    if (fullScreen) {
      running.restart();
    }
    running.resume();
  }

  private static void answerSystemDialog(Activity activity, boolean allow) {
    ShadowActivity shadowActivity = shadowOf(activity);
    ShadowActivity.IntentForResult shown = null;
    for (ShadowActivity.IntentForResult next = shadowActivity.getNextStartedActivityForResult(); next != null;
        next = shadowActivity.getNextStartedActivityForResult()) {
      if (next.requestCode >= 0) {
        shown = next; // plain startActivity calls are listed too, with no request code: nothing waits for them
      }
    }
    if (shown == null) {
      throw new IllegalStateException("no system dialog is open");
    }
    Intent asked = shown.intent;
    if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) {
      String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
      int[] results = new int[names.length];
      for (int i = 0; i < names.length; i++) {
        results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
      }
      Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
          .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
      overOtherScreen(false, () -> {
        if (allow) {
          shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
          shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
        }
        shadowActivity.receiveResult(asked, Activity.RESULT_OK, result);
      });
    } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(asked.getAction())) {
      overOtherScreen(true, () -> {
        ShadowSettings.setCanDrawOverlays(allow);
        shadowActivity.receiveResult(asked, Activity.RESULT_CANCELED, null);
      });
    } else if (GoogleAccount.SIGN_IN.equals(asked.getAction())) {
      overOtherScreen(false, () -> shadowActivity.receiveResult(asked,
          allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, GoogleAccount.answer(asked, allow)));
    } else {
      overOtherScreen(false, () -> shadowActivity.receiveResult(asked,
          allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, allow ? new Intent() : null));
    }
  }

  private static void tapNotification(String button) {
    NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    List<Notification> all = shadowOf(manager).getAllNotifications();
    for (int i = all.size() - 1; i >= 0; i--) {
      Notification notification = all.get(i);
      if (button.equals("open") && notification.contentIntent != null) {
        send(notification.contentIntent);
        return;
      }
      for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
        if (action.title != null && button.contentEquals(action.title)) {
          send(action.actionIntent);
          return;
        }
      }
    }
    throw new IllegalArgumentException("no notification with a button " + button);
  }

  /** A tapped PendingIntent: broadcasts are sent; an activity intent reaches the running singleTask MainActivity. */
  private static void send(PendingIntent pendingIntent) {
    ShadowPendingIntent shadow = shadowOf(pendingIntent);
    if (shadow.isActivity()) {
      Intent intent = shadow.getSavedIntent();
      if (away) {
        running.newIntent(intent).restart().resume();
        away = false;
      } else {
        running.pause().newIntent(intent).resume();
      }
    } else {
      try {
        pendingIntent.send();
      } catch (PendingIntent.CanceledException e) {
        throw new IllegalStateException("the notification's action was cancelled", e);
      }
    }
  }

  private Device() {
  }
}
