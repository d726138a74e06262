package me.stream.model

import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget

class BitmapWrapped (private val glideTarget: FutureTarget<Bitmap>) {
    // Blocks until Glide has delivered the bitmap
    val bitmap: Bitmap = glideTarget.get()

    /**
     * Clears the Glide request; the bitmap must not be used afterwards.
     */
    fun release() {
        Glide.clear(glideTarget)
    }
}
