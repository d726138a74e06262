/*
 * Fills a label/value button by looking up `text1` and `text2` by id on each call: the label goes
 * in `text1` and the preformatted value string in `text2`.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import me.stream.R
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView

class StreamStatsNumberButtonView(context: Context, attrs: AttributeSet?) : ThemedLinearLayout(context, attrs) {

    fun setValues(labelText: String, humanValue: String) {
        findViewById<ThemedTextView>(R.id.text1).setText(labelText)
        findViewById<ThemedTextView>(R.id.text2).setText(humanValue)
    }
}
