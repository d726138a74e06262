/*
 * Declares a single method taking a view and an integer system UI flag.
 */
package me.stream.util

import android.view.View

interface UpdateSystemUiFlagHelper {
    fun updateSystemUiFlagIfCurrentScreen(view: View, flag: Int)
}
