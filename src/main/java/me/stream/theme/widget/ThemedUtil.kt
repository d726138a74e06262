/*
 * Builds themed drawables by copying resource drawables and recoloring the copies with colors
 * looked up by key in a map of ThemeElement. makeStateListDrawable loads a drawable by name and
 * accepts either a StateListDrawable or a RippleDrawable whose state layer is a StateListDrawable.
 * internalMakeStateListDrawable then copies the pressed, enabled and disabled children, and
 * adjustDrawableColor recolors each copy. Int.MAX_VALUE travels between these two methods as the
 * "leave this color alone" value. Separately, makeOrTintDrawable fills or multiplies a drawable
 * with one color, and makeImageSpan wraps a drawable through scaleDrawableAndOverrideIntrinsicSize
 * so that it reports and draws a requested height.
 */
package me.stream.theme.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.text.style.ImageSpan
import android.util.TypedValue

import androidx.appcompat.graphics.drawable.DrawableWrapper
import androidx.core.content.res.ResourcesCompat

import me.stream.theme.ThemeElement
import me.stream.theme.ThemeElementException

/**
 * Holds no state; every function sits in the companion object and is called on the class itself.
 */
class ThemedUtil {
    companion object {
        /** this makes some pretty hairy assumptions about the original drawable */
        fun makeStateListDrawable(
            teMap: Map<String, ThemeElement>,
            context: Context,
            stateListDrawableKey: String,
            pressedSolidColorKey: String,
            pressedStrokeColorKey: String,
            enabledSolidColorKey: String,
            enabledStrokeColorKey: String,
            disabledSolidColorKey: String,
            disabledStrokeColorKey: String,
            strokeWidth: Float,
        ): Drawable {
            // The resource is resolved by name at runtime; getIdentifier returns 0 when no
            // drawable has that name, and ResourcesCompat.getDrawable then throws
            // Resources.NotFoundException.
            val rId = context.resources.getIdentifier(
                stateListDrawableKey,
                "drawable",
                context.packageName
            )
            val originalDrawable = ResourcesCompat.getDrawable(context.resources, rId, null)
            // A plain state list is rebuilt directly, although internalMakeStateListDrawable
            // changes the state of the loaded drawable while it reads it.
            if (originalDrawable is StateListDrawable) {
                val d = internalMakeStateListDrawable(
                    originalDrawable,
                    teMap,
                    context,
                    pressedSolidColorKey,
                    pressedStrokeColorKey,
                    enabledSolidColorKey,
                    enabledStrokeColorKey,
                    disabledSolidColorKey,
                    disabledStrokeColorKey,
                    strokeWidth,
                )
                return d
            } else {
                // RippleDrawable exists only from API 21. The layer layout is assumed: one layer
                // means the state list alone, and two layers mean a background at index 0 with the
                // state list at index 1.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && originalDrawable is RippleDrawable) {
                    val background: Drawable?
                    val stateDrawable = when (originalDrawable.numberOfLayers) {
                        1 -> {
                            background = null
                            // constantState.newDrawable().mutate() gives a copy whose changes do
                            // not reach other drawables loaded from the same resource. The cast
                            // throws ClassCastException if the layer is not a state list.
                            originalDrawable.getDrawable(0).constantState!!.newDrawable().mutate() as StateListDrawable
                        }
                        2 -> {
                            background = originalDrawable.getDrawable(0).constantState!!.newDrawable().mutate()
                            originalDrawable.getDrawable(1).constantState!!.newDrawable().mutate() as StateListDrawable
                        }
                        else -> {
                            throw ThemeElementException("ripple drawable had an unexpected number of layers: ${originalDrawable.numberOfLayers}", stateListDrawableKey, null)
                        }
                    }

                    // The ripple color comes from the pressed solid key. Unlike the per-state
                    // lookups, a blank key here is not skipped and must exist in the map. A
                    // ColorDrawable wins over element.color, and any other drawable is rejected
                    // even if a color is also set.
                    val backgroundColor = teMap[pressedSolidColorKey].let { element ->
                        if (element == null) {
                            throw ThemeElementException(
                                "null",
                                pressedSolidColorKey,
                                element,
                            )
                        }
                        when {
                            element.drawable is ColorDrawable  -> element.drawable.color
                            element.drawable != null -> {
                                throw ThemeElementException(
                                    "expected a color for the background",
                                    pressedSolidColorKey,
                                    element,
                                )
                            }
                            element.color != null -> element.color
                            else -> throw ThemeElementException(
                                "somehow has neither drawable or color",
                                pressedSolidColorKey,
                                element,
                            )
                        }
                    }
                    // A ColorStateList with a single empty state set matches every state, so the
                    // ripple shows backgroundColor whatever state the view is in.
                    val rippleColor = ColorStateList(arrayOf(intArrayOf()), intArrayOf(backgroundColor))
                    val actualStateDrawable = internalMakeStateListDrawable(
                        stateDrawable,
                        teMap,
                        context,
                        pressedSolidColorKey,
                        pressedStrokeColorKey,
                        enabledSolidColorKey,
                        enabledStrokeColorKey,
                        disabledSolidColorKey,
                        disabledStrokeColorKey,
                        strokeWidth,
                    )
                    // The copied first layer is passed as the ripple's mask argument, so a
                    // one-layer ripple is rebuilt with no mask.
                    return RippleDrawable(rippleColor, actualStateDrawable, background)
                } else {
                    // Any other type lands here, including a ripple on devices below API 21.
                    throw IllegalArgumentException("don't know how to handle drawable: $originalDrawable")
                }
            }
        }

        /** this makes some pretty hairy assumptions about the original drawable */
        fun adjustDrawableColor(
            context: Context,
            drawable: Drawable,
            solidColor: Int,
            strokeColor: Int,
            strokeWidth: Float,
        ) {
            // First admits only four types, then unwraps: an inset yields its inner drawable, and
            // a ripple yields its state layer. If the unwrapped drawable is neither a
            // GradientDrawable nor a ColorDrawable, the calls below change nothing and no error is
            // raised.
            val target = when {
                (drawable is GradientDrawable) -> drawable
                (drawable is InsetDrawable) -> drawable
                (drawable is ColorDrawable) -> drawable
                (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && drawable is RippleDrawable) -> drawable
                else -> throw IllegalArgumentException("don't know how to handle drawable: $drawable for $this")
            }.let {
                if (it is GradientDrawable || it is ColorDrawable) {
                    it
                } else {
                    when (it) {
                        is InsetDrawable -> it.drawable
                        is RippleDrawable -> {
                            // Uses the same layer convention as makeStateListDrawable, where the
                            // content sits at index 1 when there are two layers.
                            val actual = when (it.numberOfLayers) {
                                1 -> it.getDrawable(0)
                                2 -> it.getDrawable(1)
                                else -> throw ThemeElementException(
                                    "ripple drawable had an unexpected number of layers: ${it.numberOfLayers}",
                                    "xxx",
                                    null,
                                )
                            }

                            actual
                        }
                        else -> throw IllegalArgumentException("don't know how to handle drawable: $it")
                    }
                }
            }

            // Int.MAX_VALUE means "keep the current fill", and internalMakeStateListDrawable
            // passes it for blank keys. A real color value of 0x7FFFFFFF is therefore never
            // applied.
            if (solidColor != Int.MAX_VALUE) {
                when (target) {
                    is GradientDrawable -> target.setColor(solidColor)
                    is ColorDrawable -> target.setColor(solidColor)
                }
            }

            // Only a GradientDrawable takes a stroke; a ColorDrawable target keeps its fill and
            // gets no outline.
            if (strokeColor != Int.MAX_VALUE) {
                if (target is GradientDrawable) {
                    val metrics = context.resources.displayMetrics
                    // COMPLEX_UNIT_PX returns the value unchanged, so strokeWidth is already in
                    // pixels; toInt truncates, for example 2.7 becomes 2.
                    target.setStroke(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_PX,
                            strokeWidth,
                            metrics,
                        ).toInt(),
                        strokeColor,
                    )
                }
            }
        }

        fun makeOrTintDrawable(
            teMap: Map<String, ThemeElement>,
            solidColorKey: String,
            originalDrawable: Drawable?,
        ): Drawable {
            // A missing key throws. A ColorDrawable supplies the color first; otherwise
            // element.color is used, even when the element also holds a non-color drawable.
            val backgroundColor = teMap[solidColorKey].let { element ->
                if (element == null) {
                    throw ThemeElementException(
                        "null",
                        solidColorKey,
                        element,
                    )
                }
                when {
                    element.drawable is ColorDrawable  -> element.drawable.color
                    element.color != null -> element.color
                    else -> throw ThemeElementException(
                        "background must be a color",
                        solidColorKey,
                        element,
                    )
                }
            }

            // A null or solid-color original is replaced outright by a new ColorDrawable. Any
            // other drawable is mutated and given a MULTIPLY color filter, so its white areas take
            // backgroundColor and its black areas stay black.
            return if ((originalDrawable is ColorDrawable) || (originalDrawable == null)) {
                ColorDrawable(backgroundColor)
            } else {
                originalDrawable.mutate().apply {
                    setColorFilter(
                        backgroundColor,
                        PorterDuff.Mode.MULTIPLY,
                    )
                }
            }
        }

        fun scaleDrawableAndOverrideIntrinsicSize(
            drawable: Drawable,
            height: Int,
        ): Drawable {
            return object : DrawableWrapper(drawable) {
                /**
                 * The scale is recomputed on every read from the wrapped drawable's intrinsic
                 * height. For example, a height of 48 over an intrinsic 24 gives 2.0, and any
                 * negative height leaves the size at 1.0.
                 */
                private val scale: Float
                    get() {
                        return if (height < 0) { 1.0f } else { height.toFloat() / super.getIntrinsicHeight() }
                    }
                override fun onBoundsChange(bounds: Rect) {
                    // The wrapped drawable gets unscaled bounds; draw() scales them back to these.
                    val scale = scale
                    // With scale 2 and bounds (0, 0, 40, 48), the wrapped drawable receives (0, 0,
                    // 20, 24).
                    wrappedDrawable.setBounds(
                        (bounds.left / scale).toInt(),
                        (bounds.top / scale).toInt(),
                        (bounds.right / scale).toInt(),
                        (bounds.bottom / scale).toInt(),
                    )
                }
                override fun draw(canvas: Canvas) {
                    // save and restore keep the scale from leaking into later drawing on the same
                    // canvas.
                    canvas.save()

                    val scale = scale
                    canvas.scale(scale, scale)
                    super.draw(canvas)
                    canvas.restore()
                }
                /**
                 * Width and height use the same factor, so the aspect ratio holds: an intrinsic
                 * size of 36 by 24 with height 48 reports 72 by 48.
                 */
                override fun getIntrinsicWidth() = (scale * super.getIntrinsicWidth()).toInt()
                override fun getIntrinsicHeight() = (scale * super.getIntrinsicHeight()).toInt()
            }
        }

        fun makeImageSpan(drawable: Drawable, height: Int): ImageSpan {
            // mutate() is called on the wrapper, so the wrapped drawable passed in is not itself
            // mutated here.
            val scaledDrawable = scaleDrawableAndOverrideIntrinsicSize(
                drawable,
                height = height,
            ).mutate()
            // ImageSpan measures and places the drawable by its bounds, so the bounds are set to
            // the scaled intrinsic size. ALIGN_BASELINE puts the image's bottom on the text
            // baseline.
            scaledDrawable.setBounds(0, 0, scaledDrawable.intrinsicWidth, scaledDrawable.intrinsicHeight)
            return ImageSpan(scaledDrawable, ImageSpan.ALIGN_BASELINE)
        }

        private fun internalMakeStateListDrawable(
            originalDrawable: StateListDrawable,
            map: Map<String, ThemeElement>,
            context: Context,
            pressedSolidColorKey: String,
            pressedStrokeColorKey: String,
            enabledSolidColorKey: String,
            enabledStrokeColorKey: String,
            disabledSolidColorKey: String,
            disabledStrokeColorKey: String,
            strokeWidth: Float,
        ): StateListDrawable {
            // A fresh list is filled in the order pressed, enabled, disabled. StateListDrawable
            // picks the first entry that matches, so a pressed and enabled view gets the pressed
            // look.
            val drawable = StateListDrawable()

            // The negative attribute in the third entry matches any state that is not enabled.
            listOf(
                Triple(intArrayOf(android.R.attr.state_pressed), pressedSolidColorKey, pressedStrokeColorKey),
                Triple(intArrayOf(android.R.attr.state_enabled), enabledSolidColorKey, enabledStrokeColorKey),
                Triple(intArrayOf(-android.R.attr.state_enabled), disabledSolidColorKey, disabledStrokeColorKey),
            ).forEach {
                // Assigning the state makes the original select its child for that state set
                // alone; that child becomes current. This leaves the original in the disabled
                // state once the loop ends.
                originalDrawable.state = it.first
                // This needs the original to have a child that matches each of the three state
                // sets, and each child to have a constant state.
                val stateDrawable = originalDrawable.current.constantState!!.newDrawable().mutate()

                val (_, solidColorKey, strokeColorKey) = it

                // A blank key becomes the Int.MAX_VALUE value, which adjustDrawableColor treats as
                // "keep the color the copied child already has".
                val backgroundColor = if (solidColorKey.isBlank()) {
                    Int.MAX_VALUE
                } else {
                    map[solidColorKey].let { element ->
                        if (element == null) {
                            throw ThemeElementException(
                                "null",
                                solidColorKey,
                                element,
                            )
                        }
                        when {
                            // A ColorDrawable supplies the color first, then element.color. Only
                            // an element with neither is rejected.
                            element.drawable is ColorDrawable  -> element.drawable.color
                            element.color != null -> element.color
                            else -> throw ThemeElementException(
                                "we were asked to use a non-color drawable to set background color",
                                solidColorKey,
                                element,
                            )
                        }
                    }
                }

                val strokeColor = if (strokeColorKey.isBlank()) { Int.MAX_VALUE } else {
                    map[strokeColorKey].let { element ->
                        if (element == null) {
                            throw ThemeElementException(
                                "null",
                                strokeColorKey,
                                element,
                            )
                        }
                        when {
                            element.drawable is ColorDrawable  -> element.drawable.color
                            element.color != null -> element.color
                            else -> throw ThemeElementException(
                                "we were asked to use a non-color drawable to set stroke color",
                                strokeColorKey,
                                element,
                            )
                        }
                    }
                }

                // Only the copy is recolored; the children of the original drawable are untouched.
                adjustDrawableColor(
                    context,
                    stateDrawable,
                    backgroundColor,
                    strokeColor,
                    strokeWidth,
                )
                // The recolored copy is registered under the same state set that was used to
                // select it from the original.
                drawable.addState(it.first, stateDrawable)
            }
            return drawable
        }
    }
}
