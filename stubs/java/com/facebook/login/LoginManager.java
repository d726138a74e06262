// Stand-in for the Facebook SDK, a sign-in service that can't be had here, together with the Facebook
// app's login screen on the phone: a sign-in opens that screen (an activity started for a result,
// which the person answers: the start's allow / deny steps). Allowed, the registered callback gets
// an access token of the phone's one Facebook account for the permissions asked (the same account
// and permissions, the same token); backed out, a cancel; any other result, an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    /** The request code of the sign-in activity, under which results come back. */
    private static final int LOGIN_REQUEST_CODE = 64206;
    /** The Facebook account the phone's Facebook app is signed in to. */
    private static final String PHONE_ACCOUNT = "facebook-viewer";
    private static LoginManager instance;

    private ArrayList<String> asked = new ArrayList<>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Registry) callbackManager).register(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new LoginResult(new AccessToken(PHONE_ACCOUNT + ":" + String.join(",", asked))));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("no Facebook sign-in result"));
                }
            }
        });
    }

    /** Opens the Facebook app's login screen, asking for the permissions. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        asked = new ArrayList<>(permissions);
        activity.startActivityForResult(new Intent("com.facebook.LOGIN").setPackage("com.facebook.katana")
                .putStringArrayListExtra("permissions", asked), LOGIN_REQUEST_CODE);
    }

    /** The SDK keeps no signed-in token here, so there is none to forget; the callback stays registered. */
    public void logOut() {
    }
}
