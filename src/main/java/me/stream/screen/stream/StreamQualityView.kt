/*
 * Shows a stream's quality variants as a checkable list and reports the user's pick. setPlayable
 * rebuilds the inner container with one labelled row per variant, and each row's click passes the
 * playable and row index to the callback, then moves the checkmark. Checkmarks match by child
 * position, so row order must follow variant order.
 */
package me.stream.screen.stream

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import javax.inject.Inject
import javax.inject.Named

import me.stream.R
import me.stream.core.Injector
import me.stream.player2.Playable
import me.stream.theme.ThemeElement
import me.stream.theme.widget.ThemedLinearLayout

class StreamQualityView(
        context: Context,
        attrs: AttributeSet
) : ThemedLinearLayout(context, attrs) {

    @Inject @field:Named("themeColorMissing") @JvmField var themeColorMissing: Int = 0


    init {
        // In edit mode injection is skipped, so themeColorMissing stays 0.
        if (!isInEditMode) Injector.inject(context, this)

        additionalKeysToMonitor = setOf("color-primary-text")
    }


    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)

        // Uses the injected fallback when the theme lacks this key.
        val dividerColor = map["color-primary-text"]?.color ?: themeColorMissing

        val layout = findViewById<ThemedLinearLayout>(R.id.streamQualityInner)
        (layout as ThemedLinearLayout).setDividerDrawable(ColorDrawable(dividerColor))
    }


    fun setPlayable(playable: Playable, currentVariantIndex: Int, cb: (Playable, Int) -> Unit) {
        val inflater = LayoutInflater.from(getContext())
        // Clearing first stops rows piling up on repeat calls; with no variants the list stays
        // empty.
        findViewById<ThemedLinearLayout>(R.id.streamQualityInner).removeAllViews()
        playable.variants.forEachIndexed { i, variant ->
            val view = inflater.inflate(
                    R.layout.stream_quality_item,
                    findViewById<ThemedLinearLayout>(R.id.streamQualityInner), false)

            view.findViewById<TextView>(R.id.text1).text = variant.label
            findViewById<ThemedLinearLayout>(R.id.streamQualityInner).addView(view)

            view.setOnClickListener {
                cb(playable, i)

                updateCheckmarks(i)
            }

            // Repeats after each added row, so rows present so far reflect currentVariantIndex.
            updateCheckmarks(currentVariantIndex)
        }
    }


    private fun updateCheckmarks(currentVariantIndex: Int) {
        findViewById<ThemedLinearLayout>(R.id.streamQualityInner).let { stackWrapper ->
            for (i in 0..stackWrapper.childCount - 1) {
                val child = stackWrapper.getChildAt(i)
                // Index 1 of three rows checks only the second; an out-of-range index such as -1
                // checks none.
                val isActive = currentVariantIndex == i
                (child.findViewById<View>(R.id.checkmark) as Checkable).isChecked = isActive
            }
        }
    }
}
