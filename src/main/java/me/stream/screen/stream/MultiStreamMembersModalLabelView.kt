/*
 * A label for the multi-stream members modal. It is hidden right after inflation and shown once
 * any Data value arrives, whatever that value holds.
 */
package me.stream.screen.stream

import android.content.Context
import android.util.AttributeSet

import me.stream.R
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.view.BaseMultiLineModalView

class MultiStreamMembersModalLabelView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs),
        BaseMultiLineModalView.DisplaysValue<MultiStreamMembersModalView.Data> {

    override fun onFinishInflate() {
        super.onFinishInflate()
        ViewHelper.show(findViewById<ThemedTextView>(R.id.label), false)
    }

    /**
     * The Data argument is never read. The call only signals that content has arrived.
     */
    override fun setDisplayValue(t: MultiStreamMembersModalView.Data) {
        ViewHelper.show(findViewById<ThemedTextView>(R.id.label), true)
    }
}
