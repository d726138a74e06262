/*
 * Sizes an image view so its height follows the exactly measured width by a ratio read from two
 * XML integers. Any other width mode falls back to normal image view measuring.
 */
package me.stream.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import me.stream.R

/**
 * An image view with fixed aspect ratio, applied when the width is measured exactly.
 */
class FixedAspectRatioImageView : AppCompatImageView {

    /**
     * Ratio parts read once in the three-argument constructor, which the other two constructors
     * delegate to.
     */
    private val aspectRatioWidth: Int
    private val aspectRatioHeight: Int

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val styled = context.theme.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioImageView, 0, 0)
        try {
            // Both default to 1, which gives a square.
            aspectRatioWidth = styled.getInteger(R.styleable.FixedAspectRatioImageView_farivAspectRatioWidth, 1)
            aspectRatioHeight = styled.getInteger(R.styleable.FixedAspectRatioImageView_farivAspectRatioHeight, 1)
        } finally {
            styled.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without an exact width there is nothing to derive the height from.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val aspectRatio: Float = aspectRatioWidth.toFloat() / aspectRatioHeight
        // Example: ratio 2:1, exact width 1000, padding 20 on each side: content width 960 and
        // height 480, before vertical padding is added; the height spec is never read.
        val desiredWidth: Int = MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight)
        val desiredHeight = (desiredWidth / aspectRatio).toInt()

        setMeasuredDimension(paddingLeft + desiredWidth + paddingRight, paddingTop + desiredHeight + paddingBottom)
    }
}
