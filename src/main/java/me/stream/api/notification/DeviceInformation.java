/*
 * Holds a device record that Gson reads from JSON: the message key it was registered under and its
 * notification preferences, both null when absent.
 */
package me.stream.api.notification;

import com.google.gson.annotations.SerializedName;

public class DeviceInformation {

    @SerializedName("messageKey")
    String mMessageKey;

    @SerializedName("preferences")
    NotificationPreferences mNotificationPreferences;

    public String getMessageKey() {
        return mMessageKey;
    }

    public NotificationPreferences getNotificationPreferences() {
        return mNotificationPreferences;
    }
}
