/*
 * A label that is hidden after inflation and shown once any MultiStreamModalView.Data is
 * displayed.
 */
package me.stream.screen.stream

import android.content.Context
import android.util.AttributeSet

import me.stream.R
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.view.BaseMultiLineModalView

class MultiStreamModalLabelView(context: Context, attrs: AttributeSet): ThemedLinearLayout(context, attrs),
        BaseMultiLineModalView.DisplaysValue<MultiStreamModalView.Data> {

    override fun onFinishInflate() {
        super.onFinishInflate()
        ViewHelper.show(findViewById<ThemedTextView>(R.id.label), false)
    }

    override fun setDisplayValue(t: MultiStreamModalView.Data) {
        // The contents of the data are not read; only the label's visibility changes.
        ViewHelper.show(findViewById<ThemedTextView>(R.id.label), true)
    }
}
