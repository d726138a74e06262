/*
 * Shows a section title taken from a string resource id.
 */
package me.stream.view.search

import android.content.Context
import android.util.AttributeSet
import me.stream.R
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView

class SearchHeaderView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs) {

    var titleResId: Int = 0
        set(value) {
            field = value
            // Zero is never a valid resource id, so it is used to clear the title.
            if (value == 0) {
                findViewById<ThemedTextView>(R.id.title).text = null
            } else {
                findViewById<ThemedTextView>(R.id.title).setText(value)
            }
        }
}
