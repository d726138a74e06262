/*
 * Fans one drawable's callback events out to several listeners. It installs itself as the
 * Drawable.Callback of each registered drawable and forwards invalidate, schedule and unschedule
 * to every callback kept for that drawable, in insertion order. The add and remove methods
 * maintain these per-drawable sets.
 */
package me.stream.view

import android.graphics.drawable.Drawable

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class GifableTextViewCallbacks : Drawable.Callback {
    private val callbacks: MutableMap<Drawable, MutableSet<Drawable.Callback>> = LinkedHashMap()

    override fun unscheduleDrawable(who: Drawable?, what: Runnable?) {
        callbacks[who]?.forEach { it.unscheduleDrawable(who, what) }
    }

    override fun invalidateDrawable(who: Drawable?) {
        callbacks[who]?.forEach { it.invalidateDrawable(who) }
    }

    override fun scheduleDrawable(who: Drawable?, what: Runnable?, `when`: Long) {
        callbacks[who]?.forEach { it.scheduleDrawable(who, what, `when`) }
    }

    fun add(drawable: Drawable, callback: Drawable.Callback) {
        val drawableCallbacks = callbacks.getOrElse(drawable, { LinkedHashSet<Drawable.Callback>() })
        drawableCallbacks.add(callback)
        callbacks[drawable] = drawableCallbacks

        drawable.callback = this@GifableTextViewCallbacks
    }

    /**
     * When the last callback for a drawable goes, its entry is dropped and the drawable is
     * detached; a drawable that was never added is ignored.
     */
    fun remove(drawable: Drawable, callback: Drawable.Callback) {
        callbacks[drawable]?.let {
            it.remove(callback)
            if (it.size == 0) {
                callbacks.remove(drawable)
                drawable.callback = null
            } else {
                drawable.callback = this@GifableTextViewCallbacks
            }
        }
    }
}
