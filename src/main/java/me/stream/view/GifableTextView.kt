/*
 * Displays themed text whose ImageSpans may hold Glide GifDrawables, and keeps those GIFs
 * animating while the view is live. Each real setText call scans the new Spanned text for
 * ImageSpans whose drawable is a GifDrawable and caches them in a list, which start and stop then
 * walk. Starting registers the view's own Drawable.Callback with the injected
 * GifableTextViewCallbacks registry and starts each GIF; stopping undoes both, so frame
 * invalidations reach this view only between those calls. Window attach and detach drive the same
 * start and stop pair, as do the onPause and onResume events.
 */
package me.stream.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.TextView

import com.bumptech.glide.load.resource.gif.GifDrawable

import javax.inject.Inject

import me.stream.core.Injector
import me.stream.core.MainScope
import me.stream.theme.widget.ThemedTextView

/**
 * A child of [ThemedTextView] that is able to paint animated GIFs in the embedded [Spanned]
 * text.
 * TODO Automatically restart animations when visibility of this view changes
 */
class GifableTextView : ThemedTextView, NeedsPauseResumeEvents {
    /**
     * GIF-bearing spans of the current text, refilled on each real text change; start and stop act
     * only on these.
     */
    private val imageSpans: MutableList<ImageSpan>

    /**
     * Whether the text contains any GIF drawables.
     */
    var containsAnimatedGifs: Boolean = false

    val imageSpansContainingGifDrawables: List<ImageSpan>
        get() = imageSpans

    @Inject
    @MainScope
    internal lateinit var gifableTextViewCallbacks: GifableTextViewCallbacks
    /**
     * Only invalidation matters here: each GIF frame change redraws the whole view, and schedule
     * and unschedule calls are ignored.
     */
    val myCallback: Drawable.Callback = object : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable?) {
            this@GifableTextView.invalidate()
        }

        override fun scheduleDrawable(who: Drawable?, what: Runnable?, `when`: Long) { }
        override fun unscheduleDrawable(who: Drawable?, what: Runnable?) { }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        imageSpans = ArrayList()

        if (!isInEditMode) {
            Injector.inject(getContext(), this@GifableTextView)
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleInt: Int) : super(context, attrs, defStyleInt) {
        imageSpans = ArrayList<ImageSpan>()

        if (!isInEditMode) {
            Injector.inject(getContext(), this@GifableTextView)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimations()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimations()
    }

    override fun onPause() {
        stopAnimations()
    }

    override fun onResume() {
        startAnimations()
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // The base constructor calls this before the fields of this class are set.
        if (imageSpans == null) {
            super.setText(text, type)
            return
        }
        // Equal text keeps the same spans, so the cached list and the running animations are left
        // alone.
        val currentText = getText()
        if (currentText != null && currentText == text) {
            super.setText(text, type)
            return
        }

        super.setText(text, type)

        // TODO start animations only if view attached to window
        stopAnimations()
        // Stop ran first so that the old spans' callbacks leave the registry before the list
        // forgets those spans.
        imageSpans.clear()
        imageSpans.addAll(gifDrawableSpans)
        containsAnimatedGifs = imageSpans.size > 0
        startAnimations()
    }

    private fun startAnimations() {
        for (imageSpan in imageSpans) {
            gifableTextViewCallbacks.add(imageSpan.drawable, myCallback)
            (imageSpan.drawable as GifDrawable).start()
        }
    }

    private fun stopAnimations() {
        for (imageSpan in imageSpans) {
            gifableTextViewCallbacks.remove(imageSpan.drawable, myCallback)
            (imageSpan.drawable as GifDrawable).stop()
        }
    }

    /**
     * Returns an empty array for plain, non-Spanned text; otherwise it returns every ImageSpan
     * across the whole text whose drawable is a GifDrawable, in getSpans order.
     */
    private val gifDrawableSpans: Array<ImageSpan>
        get() {
            val spans = ArrayList<ImageSpan>()
            if (getText() is Spanned) {
                val spanned = getText() as Spanned
                for (imageSpan in spanned.getSpans(0, spanned.length, ImageSpan::class.java)) {
                    assert(imageSpan is ImageSpan)
                    if (imageSpan.drawable is GifDrawable) {
                        spans.add(imageSpan)
                    }
                }
            }

            return spans.toTypedArray()
        }
}
