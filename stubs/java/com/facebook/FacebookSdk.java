// Stand-in for the Facebook SDK, a sign-in service that can't be had here: there is nothing to set
// up, so initialising it only reports that it is ready; no Facebook app or server is contacted.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /** Told when the SDK is ready. */
    public interface InitializeCallback {
        void onInitialized();
    }

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
