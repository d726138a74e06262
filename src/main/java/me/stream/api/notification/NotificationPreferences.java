/*
 * Carries the stream-started notification flag, which Gson reads and writes as JSON; the flag
 * defaults to false.
 */
package me.stream.api.notification;

import com.google.gson.annotations.SerializedName;

public class NotificationPreferences {

    @SerializedName("streamStarted")
    boolean mStreamStarted;

    public boolean isStreamStartedEnabled() {
        return mStreamStarted;
    }

    public void setStreamStarted(boolean streamStarted) {
        mStreamStarted = streamStarted;
    }

    /**
     * Copies the flag into a new object, so edits to the copy leave the original unchanged; a null
     * argument throws NullPointerException.
     */
    public static NotificationPreferences copyOf(NotificationPreferences preferences) {
        NotificationPreferences copy = new NotificationPreferences();
        copy.mStreamStarted = preferences.mStreamStarted;

        return copy;
    }
}
