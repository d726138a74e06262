// Stand-in for the Facebook SDK, a sign-in service that can't be had here: there is no Facebook
// app or login page to open, so a sign-in fails at once with a FacebookException sent to the
// registered callback (the app shows it as a failed sign-in); a login activity result routed back
// through the CallbackManager is a cancel when the user backed out, else the same error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    /** The request code of the sign-in activity, under which results come back. */
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        ((CallbackManager.Registry) callbackManager).register(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("no Facebook sign-in result"));
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> callback = this.callback;
        if (callback != null) {
            callback.onError(new FacebookException(
                    "Facebook sign-in is not available: no Facebook app or login page can be reached"));
        }
    }

    /** Nothing is ever signed in here, so there is no token to forget; the callback stays registered. */
    public void logOut() {
    }
}
