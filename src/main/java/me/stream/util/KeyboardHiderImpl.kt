package me.stream.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import javax.inject.Inject

/**
 * Hides the soft keyboard shown for the window the view is attached to.
 */
class KeyboardHiderImpl @Inject constructor() : KeyboardHider {
    override fun hide(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
