/*
 * A RecyclerView whose measured height stays within the mhrvMaxHeight attribute when that
 * attribute is set. The cap is read once in the constructor and applied in onMeasure by rewriting
 * the height spec before the normal measurement.
 */
package me.stream.widget

import android.content.Context
import android.util.AttributeSet

import me.stream.R
import me.stream.workarounds.RecyclerViewWorkaround187261

class MaxHeightRecyclerView : RecyclerViewWorkaround187261 {
    private val maxHeight: Int

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Reads the attribute through the theme so that defStyle can also supply it; the typed
        // array is recycled in finally even if reading fails.
        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MaxHeightRecyclerView,
            defStyle, 0
        )
        try {
            // mhrvMaxHeight is the only attribute read. A missing value gives -1, which disables the
            // cap.
            maxHeight = array.getDimensionPixelSize(
                R.styleable.MaxHeightRecyclerView_mhrvMaxHeight,
                -1
            )
        } finally {
            array.recycle()
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var heightSpec = heightSpec
        // Example with maxHeight 300: EXACTLY 500 becomes AT_MOST 300, AT_MOST 200 stays AT_MOST
        // 200, and UNSPECIFIED becomes AT_MOST 300. An exact height is thus turned into an upper
        // bound as well.
        if (maxHeight >= 0) {
            val size = if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) maxHeight
            else MeasureSpec.getSize(heightSpec)
            heightSpec = MeasureSpec.makeMeasureSpec(
                maxHeight.coerceAtMost(size),
                MeasureSpec.AT_MOST
            )
        }
        super.onMeasure(widthSpec, heightSpec)
    }
}
