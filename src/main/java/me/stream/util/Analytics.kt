/*
 * Contract for recording a named event together with its parameters in a Bundle.
 */
package me.stream.util

import android.os.Bundle

interface Analytics {

    fun logEvent(key: String, bundle: Bundle)

}
