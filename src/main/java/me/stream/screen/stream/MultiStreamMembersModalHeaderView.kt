/*
 * Fills the multi-stream members modal header with the multi-stream's title and description from
 * the modal Data. It also makes the close spacer visible each time a value is set; nothing here
 * hides it again.
 */
package me.stream.screen.stream

import android.content.Context
import android.util.AttributeSet
import android.widget.Space

import me.stream.R
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.view.BaseMultiLineModalView

class MultiStreamMembersModalHeaderView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs),
        BaseMultiLineModalView.DisplaysValue<MultiStreamMembersModalView.Data> {

    override fun setDisplayValue(t: MultiStreamMembersModalView.Data) {
        findViewById<ThemedTextView>(R.id.msTitle).text = t.multiStream.title
        findViewById<ThemedTextView>(R.id.msDescription).text = t.multiStream.description

        ViewHelper.show(findViewById<Space>(R.id.closeSpace), true)
    }
}
