/*
 * Contract for building Glide bitmap drawables from a bitmap and for supplying a ready-made error
 * drawable.
 */
package me.stream.model

import android.content.res.Resources
import android.graphics.Bitmap

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable

interface GlideBitmapDrawableFactory {

    fun get(
        resources: Resources,
        bitmap: Bitmap
    ): GlideBitmapDrawable

    val errorDrawable: GlideBitmapDrawable
}
