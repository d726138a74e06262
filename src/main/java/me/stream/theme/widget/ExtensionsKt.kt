/*
 * Adds a TypedArray helper that returns a view's literal string attribute, or else resolves a
 * theme-wide attribute to a string.
 */
package me.stream.theme.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.TypedValue

fun TypedArray.getOrDefaultString(context: Context, specificStyleableId: Int, globalAttributeResId: Int): String {
  return getNonResourceString(specificStyleableId)
      ?: TypedValue().apply {
        context.theme.resolveAttribute(globalAttributeResId, this, true)
      }.string.toString()
}
