/*
 * A row for one ignored user; setUsername writes the name into its ignoreUsername text view.
 */
package me.stream.screen.common.chat

import android.content.Context
import android.util.AttributeSet

import me.stream.R
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView

class IgnoredUserView(context: Context, attrs: AttributeSet?) : ThemedLinearLayout(context, attrs) {
    fun setUsername(username: String) {
        findViewById<ThemedTextView>(R.id.ignoreUsername).text = username
    }
}
