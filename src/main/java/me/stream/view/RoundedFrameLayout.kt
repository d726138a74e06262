/*
 * Reads a corner radius once at construction and installs an outline provider that rounds the
 * view's current bounds, with clipping to it turned on.
 */
package me.stream.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import me.stream.R

/**
 * FrameLayout whose outline, and so its children, is clipped to a rectangle with rounded corners
 * (rflCornerRadius, by default roundedFrameLayoutCornerRadius).
 */
class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val cornerRadius: Float

    init {
        // Without a rflCornerRadius value, the roundedFrameLayoutCornerRadius dimension is used.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedFrameLayout, defStyleAttr, 0)
        try {
            cornerRadius = array.getDimension(
                R.styleable.RoundedFrameLayout_rflCornerRadius,
                resources.getDimension(R.dimen.roundedFrameLayoutCornerRadius)
            )
        } finally {
            // Recycled in finally, so the array is released even if reading it throws.
            array.recycle()
        }

        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Width and height are read on each call, so the rounding follows the view's
                // current size.
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        // Drawing of the layout and its children is clipped to the outline.
        clipToOutline = true
    }
}
