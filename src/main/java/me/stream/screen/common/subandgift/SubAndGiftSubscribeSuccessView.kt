package me.stream.screen.common.subandgift

import android.content.Context
import android.util.AttributeSet

import me.stream.R
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView

/**
 * Notice laid over the sub and gift modal after a successful subscribe. Its done button runs
 * doneCallback, which SubAndGiftModalView sets every time the notice is shown.
 */
class SubAndGiftSubscribeSuccessView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs) {

    var doneCallback: () -> Unit = {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Reads the callback at click time, so a later doneCallback replaces an earlier one.
        findViewById<ThemedTextView>(R.id.subscribeSuccessDone).setOnClickListener { doneCallback() }
    }
}
