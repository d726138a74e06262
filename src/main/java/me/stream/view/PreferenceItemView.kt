/*
 * A preference row that puts its title and optional summary text into child views found by id, and
 * passes its enabled state down to them. The summary child may be missing, so each summary path
 * allows for its absence; the title child is looked up without a null check.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PreferenceItemView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val logger: Logger = LoggerFactory.getLogger(PreferenceItemView::class.java)

    init {
        // Injection is skipped when the view is rendered in the layout editor (isInEditMode).
        if (!isInEditMode) Injector.inject(context, this)
    }

    fun setTitle(titleText: String?) {
        findViewById<ThemedTextView>(R.id.title).text = titleText
    }

    fun setSummary(summaryText: String?) {
        // In a layout without a summary child this lookup gives null. A non-null text is then
        // dropped with a debug log, and a null text is ignored silently.
        val summaryView: ThemedTextView? = findViewById(R.id.summary)
        if (summaryView == null) {
            if (summaryText != null) {
                logger.debug("ignoring request to set summary on item without summary view")
            }
            return
        }
        summaryView.text = summaryText
        // The summary is hidden for null, empty or whitespace-only text. For example, "  " is
        // still set as the text but the view is hidden.
        ViewHelper.show(summaryView, summaryText != null && !summaryText.isBlank())
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<ThemedTextView>(R.id.title).isEnabled = enabled
        // the summary view is optional
        findViewById<ThemedTextView?>(R.id.summary)?.isEnabled = enabled
    }
}
