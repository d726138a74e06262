// Stand-in for Fabric (the Crashlytics SDK host), which no registry serves: remembers that it was
// started so the app's "Fabric.isInitialized()" guards pass; the kits do nothing but log locally.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static volatile boolean initialized;

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        initialized = true;
        Log.d("Fabric", "started with " + kits.length + " kit(s); reports stay on the device");
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
