/*
 * ImageSpan subclass that adds nothing, passing both arguments straight through.
 */
package me.stream.view

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class ThemedImageSpan(
    drawable: Drawable,
    verticalAlignment: Int
) : ImageSpan(drawable, verticalAlignment)
