package me.stream.start;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * A device stand-in (host code, not the app's): the phone's Google Play services, the part that hands out push tokens.
 * On a phone whose Play services are installed ({@link CastDevice.PlayServices}), the package
 * {@code com.google.android.gms} is there with its version and the permission to send push messages, and its token
 * service is bound as the served firebase-iid binds it ({@code com.google.android.c2dm.intent.REGISTER} in that
 * package). The service answers on the messenger it was sent: a token request (an app's instance id "appid" and a
 * "sender") gets a token made for that app, instance and sender, the same one when asked again; a one-way message (a
 * push message's acknowledgement) is acknowledged.
 */
public final class PlayServicesIid {
  private static final String PACKAGE = "com.google.android.gms";
  private static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";
  /** Held by Play services alone: firebase-iid asks for tokens only where the package holding it is. */
  private static final String SEND = "com.google.android.c2dm.permission.SEND";
  /** Up to date: newer than the Play services the app's libraries were built against. */
  private static final int VERSION = 19_530_000;

  /** A new phone: where Play services are installed, their token service is on it. */
  static void prepare() {
    Application app = RuntimeEnvironment.getApplication();
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app) != ConnectionResult.SUCCESS) {
      return;
    }
    PackageInfo playServices = new PackageInfo();
    playServices.packageName = PACKAGE;
    playServices.versionCode = VERSION;
    playServices.requestedPermissions = new String[] {SEND};
    playServices.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
    shadowOf(app.getPackageManager()).installPackage(playServices);
    Messenger service = new Messenger(new Handler(Looper.getMainLooper(), PlayServicesIid::answer));
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(REGISTER).setPackage(PACKAGE),
        new ComponentName(PACKAGE, PlayServicesIid.class.getName()), service.getBinder());
  }

  private static boolean answer(Message request) {
    Bundle asked = request.getData().getBundle("data");
    Bundle data = new Bundle();
    if (request.getData().getBoolean("oneWay")) {
      data.putBoolean("ack", true);
    } else {
      Bundle answer = new Bundle();
      if (asked == null || isBlank(asked.getString("sender")) || isBlank(asked.getString("appid"))) {
        answer.putString("error", "INVALID_PARAMETERS");
      } else {
        String app = request.getData().getString("pkg");
        answer.putString("registration_id", token(app, asked.getString("appid"), asked.getString("sender")));
      }
      data.putBundle("data", answer);
    }
    Message reply = Message.obtain();
    reply.arg1 = request.arg1;
    reply.setData(data);
    try {
      request.replyTo.send(reply);
    } catch (RemoteException gone) {
      // the app went away before the answer
    }
    return true;
  }

  /** The instance id, then a digest of the app, instance and sender: the same for the same three. */
  private static String token(String app, String instance, String sender) {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256")
          .digest((app + "/" + instance + "/" + sender).getBytes(StandardCharsets.UTF_8));
      return instance + ":" + Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static boolean isBlank(String value) {
    return value == null || value.isEmpty();
  }

  private PlayServicesIid() {
  }
}
