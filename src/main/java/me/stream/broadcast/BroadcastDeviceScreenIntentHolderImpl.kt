/*
 * Holds an Intent that stays null until assigned, and one DisplayMetrics object created at
 * construction and returned on every read.
 */
package me.stream.broadcast

import android.content.Intent
import android.util.DisplayMetrics

import javax.inject.Inject

class BroadcastDeviceScreenIntentHolderImpl @Inject constructor() : BroadcastDeviceScreenIntentHolder {

    override var intent: Intent? = null

    override val displayMetrics: DisplayMetrics = DisplayMetrics()
}
