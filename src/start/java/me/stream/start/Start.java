package me.stream.start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start command's host (not a test, and not part of the app): starts the stub backend, points the app at it,
 * then launches MainApplication and MainActivity under Robolectric as Android would, with an optional deep-link URL as
 * the intent's data. It then plays a short list of input steps a person would make and writes a PNG of the screen after
 * the start and after each step.
 *
 * <p>System properties: {@code start.url} (deep link, optional), {@code start.steps} (";"-separated:
 * {@code tap:<id name>}, {@code type:<id name>=<text>}, {@code enter:<id name>} (the keyboard's send key on that field), {@code pick:<yyyy-mm-dd>} (turns a shown date picker to that
 * date), {@code back}, {@code wait:<ms>}, {@code push:<payload>} (a push message with that "payload" arrives, see
 * {@link Push}), the phone's own steps of {@link Device} ({@code allow}, {@code deny}, {@code allow:<PERMISSION>},
 * {@code notification:<button>}, {@code home}); an id name may be {@code android:<name>}, e.g. a dialog's
 * {@code android:button1}), {@code start.out} (PNG folder, default target/start), {@code start.settleMs} (how long the
 * app is given after each step, default 3000). Views are looked for in a shown dialog first, then in the activity.
 */
public final class Start {

  public static void main(String[] args) throws Exception {
    StubServer server = new StubServer();
    server.start(0);
    System.setProperty("me.stream.apiBase", server.url());
    System.out.println("stub server: " + server.url());
    try {
      Result result = new JUnitCore().run(Run.class);
      for (Failure failure : result.getFailures()) {
        System.err.println(failure.getTrace());
      }
      System.exit(result.wasSuccessful() ? 0 : 1);
    } finally {
      server.shutdown();
    }
  }

  /** The app's run, inside Robolectric's sandbox. */
  @RunWith(RobolectricTestRunner.class)
  @Config(qualifiers = "w360dp-h640dp-mdpi", shadows = {CastDevice.PlayServices.class, CastDevice.CastContextShadow.class,
      CastDevice.SessionManagerShadow.class, CastDevice.SessionShadow.class, CastDevice.CastSessionShadow.class,
      CastDevice.RemoteMediaClientShadow.class, CastDevice.CastButtonFactoryShadow.class,
      GoogleAccount.SignInClientShadow.class, GoogleAccount.SignInShadow.class, GoogleAccount.AccountShadow.class})
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @LooperMode(LooperMode.Mode.PAUSED)
  public static class Run {

    private final File out = new File(System.getProperty("start.out", "target/start"));
    private final long settleMs = Long.parseLong(System.getProperty("start.settleMs", "3000"));

    @Test
    public void run() throws Exception {
      Activity activity = AppDriver.launch(System.getProperty("start.url", "")).get();
      AppDriver.settle(settleMs);
      out.mkdirs();
      snapshot(activity, 0, "start");

      String steps = System.getProperty("start.steps", "");
      int n = 0;
      for (String step : steps.split(";")) {
        step = step.trim();
        if (step.isEmpty()) {
          continue;
        }
        AppDriver.perform(activity, step);
        AppDriver.settle(settleMs);
        snapshot(activity, ++n, step);
      }
    }

    /** The activity's screen, with a shown dialog drawn over it where Android would put it. */
    private void snapshot(Activity activity, int n, String step) throws Exception {
      View root = activity.getWindow().getDecorView();
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      root.draw(canvas);
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing()) {
        View top = dialog.getWindow().getDecorView();
        canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
        top.draw(canvas);
      }
      File file = new File(out, String.format("%02d-%s.png", n, step.replaceAll("[^A-Za-z0-9]+", "_")));
      try (OutputStream stream = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      }
      System.out.println("screen: " + file.getPath());
    }
  }

  private Start() {
  }
}
