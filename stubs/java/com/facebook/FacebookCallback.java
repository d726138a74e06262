// Stand-in for the Facebook SDK, a sign-in service that can't be had here: how a sign-in reports
// its outcome (success, cancel by the user, or error).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
