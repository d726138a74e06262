/*
 * Sets the button's label from a string resource and changes its icon by overriding the themed
 * drawable key on the icon view.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import me.stream.R
import me.stream.theme.widget.ThemedImageView
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView

class StreamStatsButtonView(context: Context, attrs: AttributeSet?) : ThemedLinearLayout(context, attrs) {

    fun setValues(textResId: Int, iconDrawableKey: String) {
        // Children are looked up by id on every call, so the layout must already contain `text1`
        // and `icon`.
        findViewById<ThemedTextView>(R.id.text1).setText(textResId)
        findViewById<ThemedImageView>(R.id.icon).overrideThemedDrawableKey = iconDrawableKey
    }
}
