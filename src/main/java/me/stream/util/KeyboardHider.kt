/*
 * Declares one hide operation taking a view; implementations decide its effect.
 */
package me.stream.util

import android.view.View

interface KeyboardHider {
    fun hide(view: View)
}
