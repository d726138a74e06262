/*
 * Wraps a given bitmap for the given resources, or renders the error_bigtool resource into a fresh
 * 48 by 48 ARGB bitmap and wraps that. Resources for the error image come from the injected
 * application-scoped context.
 */
package me.stream.model

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable

import javax.inject.Inject

import me.stream.R
import me.stream.android.ApplicationScope

class GlideBitmapDrawableFactoryImpl @Inject constructor(
    @ApplicationScope private val context: Context
) : GlideBitmapDrawableFactory {

    override fun get(
        resources: Resources,
        bitmap: Bitmap
    ): GlideBitmapDrawable {
        return GlideBitmapDrawable(resources, bitmap)
    }

    /**
     * Computed on every read, so each access allocates a new 48x48 bitmap and drawable; callers
     * that want one shared instance must keep it themselves.
     */
    override val errorDrawable: GlideBitmapDrawable
        get() = run {
            val poopyBitmap = Bitmap.createBitmap(
                48,
                48,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(poopyBitmap)
            val resources: Resources = context.getResources()
            // A null result from ResourcesCompat ends the getter with a NullPointerException
            // rather than returning a blank drawable.
            val errorDrawable: Drawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.error_bigtool,
                null
            ) ?: throw NullPointerException("could not load error_tiny somehow")
            // These bounds make the resource scale to fill the whole 48x48 canvas when drawn.
            errorDrawable.setBounds(
                0,
                0,
                48,
                48
            )
            errorDrawable.draw(canvas)
            val toReturn = GlideBitmapDrawable(
                context.resources,
                poopyBitmap
            )
            // Bounds are set up front so the returned drawable draws at 48x48 even where nothing
            // else assigns it bounds.
            toReturn.setBounds(
                0,
                0,
                48,
                48
            )
            toReturn
        }
}
