package me.stream.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's photo gallery app, for {@link AppDriver} (host code, not the app's): Robolectric's phone has no app
 * that answers "pick an image". {@link #prepare} installs one that does; the step {@code gallery:pick} is a person
 * choosing a photo in it (a 640x480 picture, written to the app's cache as the gallery would hand over a file), and
 * {@code gallery:cancel} is backing out of it.
 */
final class Gallery {
  private static final String PACKAGE = "com.example.gallery";

  static void prepare() {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = PACKAGE;
    info.activityInfo.name = PACKAGE + ".PickActivity";
    info.activityInfo.applicationInfo = new ApplicationInfo();
    info.activityInfo.applicationInfo.packageName = PACKAGE;
    info.filter = new IntentFilter(Intent.ACTION_PICK);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), info);
  }

  static boolean perform(Activity activity, String step) {
    if (!step.equals("gallery:pick") && !step.equals("gallery:cancel")) {
      return false;
    }
    ShadowActivity shadowActivity = shadowOf(activity);
    ShadowActivity.IntentForResult asked = null;
    for (ShadowActivity.IntentForResult next = shadowActivity.getNextStartedActivityForResult(); next != null;
        next = shadowActivity.getNextStartedActivityForResult()) {
      if (Intent.ACTION_PICK.equals(next.intent.getAction())) {
        asked = next;
      }
    }
    if (asked == null) {
      throw new IllegalStateException("the gallery is not open");
    }
    if (step.equals("gallery:cancel")) {
      shadowActivity.receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
    } else {
      shadowActivity.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(activity))));
    }
    return true;
  }

  /** A photo: sky, ground and a sun, so a crop of it can be seen. */
  private static File photo(Activity activity) {
    Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.rgb(120, 180, 235));
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.rgb(70, 150, 60));
    canvas.drawRect(0, 320, 640, 480, paint);
    paint.setColor(Color.rgb(250, 200, 40));
    canvas.drawCircle(320, 200, 90, paint);
    File file = new File(activity.getCacheDir(), "gallery-photo.png");
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return file;
  }

  private Gallery() {
  }
}
