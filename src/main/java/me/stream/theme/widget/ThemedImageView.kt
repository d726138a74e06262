/*
 * A themed ImageView that reads theme-key names from XML attributes, subscribes to SiteThemeHelper
 * for those keys, and on each emission sets its image drawable and background from the received
 * ThemeElement map. The subscription lives in siteThemeDisposable. It is started from
 * onFinishInflate and onAttachedToWindow, disposed on detach, and restarted when
 * overrideThemedDrawableKey changes or when a layout change happens while the state keys differ.
 * With distinct state keys on API 21+, applyThemeElements builds an AnimatedStateListDrawable
 * whose crossfade frames need a real view size, so it relies on onLayout to run it again after
 * sizing. lastThemeElements records the last applied map so onMeasure can tell whether a theme has
 * been applied yet.
 */
package me.stream.theme.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.AnimatedStateListDrawable
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.stream.core.Injector
import me.stream.theme.R
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement
import me.stream.theme.getDrawableOrThrow

import org.slf4j.LoggerFactory

/**
 * ImageView that gets its colors, stroke, solid etc from the theme
 */
class ThemedImageView constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : AppCompatImageView(context, attrs, defStyleAttr), Themed {

    /**
     * Used only by onMeasure for its one-time debug message.
     */
    private val logger = LoggerFactory.getLogger(ThemedImageView::class.java)

    /**
     * Set by Injector.inject in init, except in edit mode, where it stays uninitialized; the
     * edit-mode early returns keep monitorThemeElements from touching it there.
     */
    @Inject
    lateinit var siteThemeHelper: SiteThemeHelper

    /**
     * Empty string when the attribute is absent; applyThemeElements treats a blank key as "no
     * themed image" and leaves the image alone.
     */
    private val themedDrawableKey: String
    /**
     * Disabled and selected fall back to themedDrawableKey, and pressed falls back to the selected
     * key, so setting only the normal and selected keys makes pressed show the selected drawable.
     */
    private val themedDrawableDisabledKey: String
    private val themedDrawableSelectedKey: String
    private val themedDrawablePressedKey: String

    /**
     * Background keys default to empty, and a blank key is skipped by the background branch of
     * applyThemeElements.
     */
    private val themedBackgroundSolidColorKey: String
    private val themedBackgroundStrokeColorKey: String
    /**
     * Pixel value from getDimension, 0 when absent; only passed on to
     * ThemedUtil.makeStateListDrawable.
     */
    private val themedBackgroundStrokeWidth: Float
    /**
     * When non-blank, this takes precedence over themedBackgroundSolidColorKey in
     * applyThemeElements.
     */
    private val themedBackgroundStateListDrawableKey: String
    private val themedBackgroundPressedSolidColorKey: String
    private val themedBackgroundPressedStrokeColorKey: String
    private val themedBackgroundEnabledSolidColorKey: String
    private val themedBackgroundEnabledStrokeColorKey: String
    private val themedBackgroundDisabledSolidColorKey: String
    private val themedBackgroundDisabledStrokeColorKey: String

    /**
     * Keeps the onMeasure debug message to at most once per view instance.
     */
    private var warnedAboutMeasureBeforeThemeApplied = false

    // disposable that listens to theme element changes
    private var siteThemeDisposable: Disposable = Disposables.disposed()

    /**
     * When non-null, applyThemeElements shows only this key's drawable and ignores the four state
     * keys; monitorThemeElements adds it to the monitored set via setOfNotNull.
     */
    var overrideThemedDrawableKey: String? = null
        set(value) {
            field = value
            // clear the old disposable, create a new one to subscribe for the new keys if attached
            siteThemeDisposable.dispose()
            // When detached, nothing subscribes now; the next onAttachedToWindow picks up the new
            // key because the disposable is already disposed.
            if (isAttachedToWindow) {
                monitorThemeElements()
            }
        }

    /**
     * Null until the first applyThemeElements call completes.
     */
    private var lastThemeElements: Map<String, ThemeElement>? = null

    /**
     * Inflation constructor; passes 0 as defStyleAttr, so only attributes in the layout XML or the
     * theme are read.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    init {

        // The TypedArray is recycled in finally, so it is released even if a read throws.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedImageView, defStyleAttr, 0)
        try {
            themedDrawableKey = a.getString(R.styleable.ThemedImageView_tivThemedDrawableKey) ?: ""
            // Order matters: each fallback reads a val assigned on an earlier line, so
            // themedDrawableKey and themedDrawableSelectedKey must be set first.
            themedDrawableDisabledKey = a.getString(R.styleable.ThemedImageView_tivThemedDrawableDisabledKey) ?: themedDrawableKey
            themedDrawableSelectedKey = a.getString(R.styleable.ThemedImageView_tivThemedDrawableSelectedKey) ?: themedDrawableKey
            themedDrawablePressedKey = a.getString(R.styleable.ThemedImageView_tivThemedDrawablePressedKey) ?: themedDrawableSelectedKey

            themedBackgroundSolidColorKey = a.getString(R.styleable.ThemedImageView_themedBackgroundSolidColorKey) ?: ""
            themedBackgroundStrokeColorKey = a.getString(R.styleable.ThemedImageView_themedBackgroundStrokeColorKey) ?: ""
            themedBackgroundStrokeWidth = a.getDimension(R.styleable.ThemedImageView_themedBackgroundStrokeWidth, 0f)
            themedBackgroundStateListDrawableKey = a.getString(R.styleable.ThemedImageView_themedBackgroundStateListDrawableKey) ?: ""
            themedBackgroundPressedSolidColorKey = a.getString(R.styleable.ThemedImageView_themedBackgroundPressedSolidColorKey) ?: ""
            themedBackgroundPressedStrokeColorKey = a.getString(R.styleable.ThemedImageView_themedBackgroundPressedStrokeColorKey) ?: ""
            themedBackgroundEnabledSolidColorKey = a.getString(R.styleable.ThemedImageView_themedBackgroundEnabledSolidColorKey) ?: ""
            themedBackgroundEnabledStrokeColorKey = a.getString(R.styleable.ThemedImageView_themedBackgroundEnabledStrokeColorKey) ?: ""
            themedBackgroundDisabledSolidColorKey = a.getString(R.styleable.ThemedImageView_themedBackgroundDisabledSolidColorKey) ?: ""
            themedBackgroundDisabledStrokeColorKey = a.getString(R.styleable.ThemedImageView_themedBackgroundDisabledStrokeColorKey) ?: ""

        } finally {
            a.recycle()
        }

        // The layout-editor preview skips injection, so siteThemeHelper is never set in edit mode.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        if (isInEditMode) return
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Subscribes here and again in onAttachedToWindow; the isDisposed guard in
        // monitorThemeElements turns the second call into a no-op while the first subscription is
        // live.
        monitorThemeElements()
        super.onFinishInflate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        monitorThemeElements()

    }

    /**
     * Disposal leaves siteThemeDisposable disposed, so a later re-attach passes the guard in
     * monitorThemeElements and subscribes afresh.
     */
    override fun onDetachedFromWindow() {
        // release theme element listener
        siteThemeDisposable.dispose()
        super.onDetachedFromWindow()
    }

    // log once if onMeasure is called with non-exact sizes before the theme was applied
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The message is logged only before the first theme is applied, only once, and only if
        // either dimension is not EXACTLY. For example, a wrap_content width arrives as AT_MOST
        // and triggers it, while fixed dp sizes on both axes do not.
        if (lastThemeElements == null && !warnedAboutMeasureBeforeThemeApplied && (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY || View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY)) {
            logger.debug("onMeasure was called before theme applied, sizes will likely be wrong for view {}", this)
            warnedAboutMeasureBeforeThemeApplied = true
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * subscribe to theme elements, when theme element changes update view
     */
    private fun monitorThemeElements() {
        // Guard against a second live subscription; callers that want new keys must dispose first,
        // as the override setter and onLayout do.
        if (siteThemeDisposable.isDisposed) {
            // Absent attributes contribute empty strings to this set, and the Set collapses
            // repeated keys. observeOn(Schedulers.trampoline()) runs each applyThemeElements call
            // on the thread that emitted the map.
            siteThemeDisposable = siteThemeHelper.monitorKeys(setOf(themedDrawableKey, themedDrawableDisabledKey, themedDrawableSelectedKey, themedDrawablePressedKey,
                    themedBackgroundPressedSolidColorKey, themedBackgroundPressedSolidColorKey, themedBackgroundPressedStrokeColorKey,
                    themedBackgroundEnabledSolidColorKey, themedBackgroundEnabledStrokeColorKey,
                    themedBackgroundDisabledSolidColorKey, themedBackgroundDisabledStrokeColorKey,
                    themedBackgroundSolidColorKey, themedBackgroundStrokeColorKey) + setOfNotNull(overrideThemedDrawableKey))
                    .observeOn(Schedulers.trampoline())
                    .subscribe { themeElements -> applyThemeElements(themeElements) }
        }
    }

    /**
     * set the themed image drawable (or a state selector of drawables) and the themed background
     */
    override fun applyThemeElements(map: Map<String, ThemeElement>) {

        // Copied to a local so the null check smart-casts; the property is a mutable var.
        val overrideKey = overrideThemedDrawableKey
        if (overrideKey != null) {
            setImageDrawable(map[overrideKey].getDrawableOrThrow("bad drawable", overrideKey))
        } else if (themedDrawableKey.isNotBlank()) {
            // True when only tivThemedDrawableKey is set, because all fallbacks resolve to it; a
            // single plain drawable is used and no state list is built.
            if (themedDrawableKey == themedDrawableDisabledKey && themedDrawableKey == themedDrawableSelectedKey && themedDrawableKey == themedDrawablePressedKey) {
                setImageDrawable(map[themedDrawableKey].getDrawableOrThrow("bad drawable", themedDrawableKey))
            } else {
                // All four drawables are resolved before picking the state-list type, and both
                // branches need all of them.
                val normal = map[themedDrawableKey].getDrawableOrThrow("bad drawable", themedDrawableKey)
                val selected = map[themedDrawableSelectedKey].getDrawableOrThrow("bad drawable", themedDrawableSelectedKey)
                val disabled = map[themedDrawableDisabledKey].getDrawableOrThrow("bad drawable", themedDrawableDisabledKey)
                val pressed = map[themedDrawablePressedKey].getDrawableOrThrow("bad drawable", themedDrawablePressedKey)

                // The entries are checked in order and the first match wins. Disabled matches any
                // not-enabled state, and pressed needs enabled and pressed regardless of selected.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    val drawable = StateListDrawable()
                    drawable.addState(intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed, -android.R.attr.state_selected), normal)
                    drawable.addState(intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed, android.R.attr.state_selected), selected)
                    drawable.addState(intArrayOf(-android.R.attr.state_enabled), disabled)
                    drawable.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed), pressed)
                    setImageDrawable(drawable)
                } else {
                    // AnimatedStateListDrawable is only built once the view has a size. Before the
                    // first layout, multi-state keys set only the normal drawable on API 21+, so
                    // the view can size itself, and onLayout re-subscribes so this runs again with
                    // real dimensions.
                    if (width > 0 && height > 0) {
                        // Each state gets an id so addTransition below can name the from and to
                        // states.
                        val drawable = AnimatedStateListDrawable()
                        drawable.addState(intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed, -android.R.attr.state_selected), normal, R.id.enabled)
                        drawable.addState(intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed, android.R.attr.state_selected), selected, R.id.selected)
                        drawable.addState(intArrayOf(-android.R.attr.state_enabled), disabled, R.id.disabled)
                        drawable.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed), pressed, R.id.pressed)

                        // This value is both the frame count and each frame's duration in ms: the
                        // first frame, 15 blended frames and the last frame give 17 frames of 16
                        // ms, about 272 ms per transition.
                        val frames = 16
                        val scale = resources.displayMetrics.density
                        // The size comes from normal's intrinsic size times density; for example,
                        // intrinsic 24 at density 3.0 gives 72 px. A non-positive intrinsic size,
                        // as with a plain color drawable, falls back to the view's width or
                        // height.
                        val dwidth = if (normal.intrinsicWidth > 0) (normal.intrinsicWidth * scale).toInt() else width
                        val dheight = if (normal.intrinsicHeight > 0) (normal.intrinsicHeight * scale).toInt() else height
                        // All four bitmaps share normal's size, so the blended frames line up
                        // pixel for pixel.
                        val normalBitmap = makeBitmapForDrawable(normal, dwidth, dheight, scale)
                        val disabledBitmap = makeBitmapForDrawable(disabled, dwidth, dheight, scale)
                        val selectedBitmap = makeBitmapForDrawable(selected, dwidth, dheight, scale)
                        val pressedBitmap = makeBitmapForDrawable(pressed, dwidth, dheight, scale)

                        run {
                            val animation = AnimationDrawable()
                            // One-shot, so the animation stops on its last frame, the target
                            // state's drawable, instead of looping.
                            animation.isOneShot = true
                            val bmpPaint = Paint()
                            val firstFrame = normal.mutate()
                            // Level 10000 is the maximum drawable level, so level-dependent
                            // drawables such as clip or scale drawables render fully in every
                            // frame.
                            firstFrame.level = 10000
                            animation.addFrame(firstFrame, frames)
                            for (i in 1 until frames) {
                                val bitmap = Bitmap.createBitmap(dwidth, dheight, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(bitmap)

                                // Integer division: i=1 gives 15 (normal drawn at 240), i=8 gives
                                // 127 (normal at 128), i=15 gives 239, so the blend steps from
                                // normal toward the target without reaching either end.
                                val alpha = i * 255 / frames
                                bmpPaint.alpha = 255 - alpha
                                // Both bitmaps are drawn with the same Paint into one canvas, so
                                // the second draw composites over the first to form the crossfade.
                                canvas.drawBitmap(normalBitmap, 0f, 0f, bmpPaint)

                                bmpPaint.alpha = alpha
                                canvas.drawBitmap(disabledBitmap, 0f, 0f, bmpPaint)

                                val bmpDrawable = BitmapDrawable(resources, bitmap)
                                bmpDrawable.level = 10000
                                animation.addFrame(bmpDrawable, frames)
                            }
                            val lastFrame = disabled.mutate()
                            lastFrame.level = 10000
                            animation.addFrame(lastFrame, frames)
                            animation.level = 10000
                            // The final true makes the transition reversible, so going from
                            // disabled back to enabled plays this animation backward.
                            drawable.addTransition(R.id.enabled, R.id.disabled, animation, true)
                        }

                        // Same crossfade construction as above, with selectedBitmap as the target.
                        run {
                            val animation = AnimationDrawable()
                            animation.isOneShot = true
                            val bmpPaint = Paint()
                            val firstFrame = normal.mutate()
                            firstFrame.level = 10000
                            animation.addFrame(firstFrame, frames)
                            for (i in 1 until frames) {
                                val bitmap = Bitmap.createBitmap(dwidth, dheight, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(bitmap)

                                val alpha = i * 255 / frames
                                bmpPaint.alpha = 255 - alpha
                                canvas.drawBitmap(normalBitmap, 0f, 0f, bmpPaint)

                                bmpPaint.alpha = alpha
                                canvas.drawBitmap(selectedBitmap, 0f, 0f, bmpPaint)

                                val bmpDrawable = BitmapDrawable(resources, bitmap)
                                bmpDrawable.level = 10000
                                animation.addFrame(bmpDrawable, frames)
                            }
                            val lastFrame = selected.mutate()
                            lastFrame.level = 10000
                            animation.addFrame(lastFrame, frames)
                            animation.level = 10000
                            // Reversible, so deselecting animates back to normal.
                            drawable.addTransition(R.id.enabled, R.id.selected, animation, true)
                        }

                        // Same crossfade construction, with pressedBitmap as the target.
                        run {
                            val animation = AnimationDrawable()
                            animation.isOneShot = true
                            val bmpPaint = Paint()
                            val firstFrame = normal.mutate()
                            firstFrame.level = 10000
                            animation.addFrame(firstFrame, frames)
                            for (i in 1 until frames) {
                                val bitmap = Bitmap.createBitmap(dwidth, dheight, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(bitmap)

                                val alpha = i * 255 / frames
                                bmpPaint.alpha = 255 - alpha
                                canvas.drawBitmap(normalBitmap, 0f, 0f, bmpPaint)

                                bmpPaint.alpha = alpha
                                canvas.drawBitmap(pressedBitmap, 0f, 0f, bmpPaint)

                                val bmpDrawable = BitmapDrawable(resources, bitmap)
                                bmpDrawable.level = 10000
                                animation.addFrame(bmpDrawable, frames)
                            }
                            val lastFrame = pressed.mutate()
                            lastFrame.level = 10000
                            animation.addFrame(lastFrame, frames)
                            animation.level = 10000
                            // Transitions are added only from enabled; changes between disabled,
                            // selected and pressed have no transition and switch without
                            // animation.
                            drawable.addTransition(R.id.enabled, R.id.pressed, animation, true)
                        }

                        setImageDrawable(drawable)
                    } else {
                        setImageDrawable(normal)
                    }
                }
            }
        }

        // The state-list background takes priority; the solid-color path runs only when no
        // state-list key is set, and the current background is passed in.
        if (themedBackgroundStateListDrawableKey.isNotBlank()) {
            background = ThemedUtil.makeStateListDrawable(map, context, themedBackgroundStateListDrawableKey,
                    themedBackgroundPressedSolidColorKey, themedBackgroundPressedStrokeColorKey,
                    themedBackgroundEnabledSolidColorKey, themedBackgroundEnabledStrokeColorKey,
                    themedBackgroundDisabledSolidColorKey, themedBackgroundDisabledStrokeColorKey,
                    themedBackgroundStrokeWidth)

        } else if (themedBackgroundSolidColorKey.isNotBlank()) {
            background = ThemedUtil.makeOrTintDrawable(map, themedBackgroundSolidColorKey, background)
        }

        // Recorded after the drawables are set, so onMeasure sees a non-null value only once a map
        // has been applied.
        lastThemeElements = map
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // if the layout changed and the drawable depends on state keys, re-subscribe so the animated drawable is rebuilt for the new size
        if (changed && (themedDrawableKey != themedDrawableDisabledKey || themedDrawableKey != themedDrawableSelectedKey || themedDrawableKey != themedDrawablePressedKey)) {
            // clear the old disposable, create a new one to subscribe again
            siteThemeDisposable.dispose()
            monitorThemeElements()

        }
    }


    /**
     * Draws a mutated drawable into a new ARGB_8888 bitmap of dwidth x dheight pixels. Bounds are
     * divided by density, so once the canvas is scaled by density while drawing they end one
     * pixel short of the bitmap.
     */
    private fun makeBitmapForDrawable(drawable: Drawable, dwidth: Int, dheight: Int, density: Float): Bitmap {
        // The bitmap has the full dwidth x dheight size; only the drawable's bounds shrink.
        val bitmap = Bitmap.createBitmap(dwidth, dheight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val mutDrawable = drawable.mutate()
        // With a 72x72 bitmap at density 3, (71 / 3).toInt() is 23, so the bounds are 23x23 and
        // cover 69 px once the canvas is scaled.
        mutDrawable.setBounds(0, 0, ((canvas.width - 1) / density).toInt(), ((canvas.height - 1) / density).toInt())
        // The save and restore pair scopes the density scale to this draw.
        val saveCount = canvas.save()
        val matrix = Matrix()
        matrix.setScale(density, density)
        canvas.concat(matrix)
        mutDrawable.draw(canvas)
        canvas.restoreToCount(saveCount)
        return bitmap
    }
}
