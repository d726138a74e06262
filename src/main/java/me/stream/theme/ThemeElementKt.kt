/*
 * Extension helpers that turn a possibly null ThemeElement into a colour or a Drawable, or throw
 * ThemeElementException. getDrawableOrThrow wraps a colour in a ColorDrawable, and getColorOrThrow
 * reads a colour from a ColorDrawable.
 */
@file:JvmName("ThemeElementKt")

package me.stream.theme

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

fun ThemeElement?.getColorOrThrow(errorMessage: String, key: String): Int =
    when {
        this == null -> throw ThemeElementException(errorMessage, key, this)
        // A drawable of any other type, such as a PictureDrawable, has no colour; because color is
        // then null, the call throws.
        this.drawable is ColorDrawable -> this.drawable.color
        this.color != null -> this.color
        else -> throw ThemeElementException(errorMessage, key, this)
    }

fun ThemeElement?.getDrawableOrThrow(errorMessage: String, key: String): Drawable =
    when {
        this == null -> throw ThemeElementException(errorMessage, key, this)
        this.drawable != null -> this.drawable
        this.color != null -> ColorDrawable(this.color)
        else -> throw ThemeElementException(errorMessage, key, this)
    }
