/*
 * Shared holder for a nullable Intent and a DisplayMetrics instance.
 */
package me.stream.broadcast

import android.content.Intent
import android.util.DisplayMetrics

interface BroadcastDeviceScreenIntentHolder {
    var intent: Intent?

    val displayMetrics: DisplayMetrics
}
