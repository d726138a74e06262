package me.stream.start;

import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * A device stand-in (host code, not the app's): the phone's Google account, signed in to Google Play services, and
 * Play services' sign-in screen, which can't be had here. The served play-services-auth is shadowed where it would
 * call into Play services:
 * <ul>
 *   <li>{@code GoogleSignInClient.getSignInIntent} opens Play services' sign-in screen with the client's options;
 *       {@code signOut} has nothing to forget (the screen keeps no sign-in of the app's).</li>
 *   <li>The steps {@code allow} / {@code deny} answer that screen ({@link Device}): allowed, the result carries the
 *       phone's account with, when the options ask for one, an ID token for the server client id they name (a JWT
 *       whose subject is the account's id; there is no Google key to sign it with); denied, SIGN_IN_CANCELLED.</li>
 *   <li>{@code GoogleSignIn.getSignedInAccountFromIntent} reads that result, as Play services' client does.</li>
 * </ul>
 * Listed in the start's and the social sign-in test's {@code @Config(shadows = ...)}.
 */
public final class GoogleAccount {
  static final String SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
  private static final String OPTIONS = "options";
  private static final String ACCOUNT = "account";
  private static final String STATUS = "status";
  private static final String ID = "104830217755321086432";
  private static final String EMAIL = "phone.owner@gmail.example";

  /** The sign-in screen's result: the phone's account, or the person backed out. */
  static Intent answer(Intent asked, boolean allow) {
    if (!allow) {
      return new Intent().putExtra(STATUS, GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
    }
    GoogleSignInOptions options = asked.getParcelableExtra(OPTIONS);
    GoogleSignInAccount account = Shadow.newInstanceOf(GoogleSignInAccount.class);
    ((AccountShadow) Shadow.extract(account)).idToken = options.isIdTokenRequested() ? idToken(options.getServerClientId()) : null;
    return new Intent().putExtra(ACCOUNT, account);
  }

  private static String idToken(String audience) {
    long now = System.currentTimeMillis() / 1000;
    try {
      JSONObject claims = new JSONObject().put("iss", "https://accounts.google.com").put("aud", audience).put("sub", ID)
          .put("email", EMAIL).put("email_verified", true).put("iat", now).put("exp", now + 3600);
      return base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(claims.toString()) + ".";
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String base64(String text) {
    return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }

  @Implements(GoogleSignInClient.class)
  public static class SignInClientShadow {
    @RealObject
    private GoogleSignInClient client;

    @Implementation
    protected Intent getSignInIntent() {
      return new Intent(SIGN_IN).setPackage("com.google.android.gms").putExtra(OPTIONS, client.getApiOptions());
    }

    @Implementation
    protected Task<Void> signOut() {
      return Tasks.forResult(null);
    }
  }

  @Implements(GoogleSignIn.class)
  public static class SignInShadow {
    @Implementation
    protected static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
      GoogleSignInAccount account = data == null ? null : data.getParcelableExtra(ACCOUNT);
      if (account != null) {
        return Tasks.forResult(account);
      }
      int status = data == null ? CommonStatusCodes.INTERNAL_ERROR : data.getIntExtra(STATUS, CommonStatusCodes.INTERNAL_ERROR);
      return Tasks.forException(new ApiException(new Status(status)));
    }
  }

  /** The signed-in account the screen hands back. */
  @Implements(GoogleSignInAccount.class)
  public static class AccountShadow {
    private String idToken;

    @Implementation
    protected String getIdToken() {
      return idToken;
    }
  }

  private GoogleAccount() {
  }
}
