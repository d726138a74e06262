package me.stream.start;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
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

import me.stream.MainActivity;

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

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone around the app, for {@link AppDriver} (host code, not the app's): what Android and its system apps do
 * that Robolectric leaves out, done the way the device would do it.
 * <ul>
 *   <li>Cameras: a back and a front camera with the preview sizes of a common phone (Robolectric's camera shadow has
 *       none until told).</li>
 *   <li>Surfaces: a laid-out SurfaceView gets its surface (created, then changed to its size), as the compositor
 *       gives one.</li>
 *   <li>Services: binding creates and binds the app's own service for real (Robolectric's
 *       {@code robolectric.bindRealServices}); a service the app started keeps running when its clients unbind, until
 *       it stops itself or is stopped, as Android's activity manager keeps a started service.</li>
 *   <li>Steps a person makes outside the app's views: {@code allow} / {@code deny} answer the system dialog the app
 *       opened last (a permission request: granted, or denied for good; the draw-over-other-apps settings page: the
 *       switch turned on or left off, then back; screen capture: "Start now" or cancel); {@code notification:<button>}
 *       taps that button (or {@code notification:open} the body) of the app's newest notification that has it;
 *       {@code home} leaves the app with the Home button.</li>
 * </ul>
 */
final class Device {
  private static final Set<SurfaceView> surfaced = Collections.newSetFromMap(new WeakHashMap<>());
  private static final Map<ComponentName, ServiceConnection> keptRunning = new HashMap<>();
  private static ActivityController<MainActivity> running;
  private static boolean away;

  /** Before the app starts: cameras, real services. */
  static void prepare() {
    System.setProperty("robolectric.bindRealServices", "true");
    if (System.getenv("DEVICE_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out; // TEMP
    surfaced.clear();
    keptRunning.clear();
    away = false;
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

  /** Each turn of the main looper: started services are kept running, and let go once stopped. */
  static void tick() {
    Application app = RuntimeEnvironment.getApplication();
    for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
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
    for (Intent stopped = shadowOf(app).getNextStoppedService(); stopped != null; stopped = shadowOf(app).getNextStoppedService()) {
      letGo(stopped.getComponent());
    }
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

  private static void answerSystemDialog(Activity activity, boolean allow) {
    ShadowActivity shadowActivity = shadowOf(activity);
    ShadowActivity.IntentForResult shown = null;
    for (ShadowActivity.IntentForResult next = shadowActivity.getNextStartedActivityForResult(); next != null;
        next = shadowActivity.getNextStartedActivityForResult()) {
      shown = next;
    }
    if (shown == null) {
      throw new IllegalStateException("no system dialog is open");
    }
    Intent asked = shown.intent;
    int resultCode = allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    Intent result = allow ? new Intent() : null;
    if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) {
      String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
      int[] results = new int[names.length];
      for (int i = 0; i < names.length; i++) {
        results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
      }
      if (allow) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
      } else {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
      }
      resultCode = Activity.RESULT_OK;
      result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
          .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
    } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(asked.getAction())) {
      ShadowSettings.setCanDrawOverlays(allow);
      resultCode = Activity.RESULT_CANCELED;
      result = null;
    }
    shadowActivity.receiveResult(asked, resultCode, result);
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
