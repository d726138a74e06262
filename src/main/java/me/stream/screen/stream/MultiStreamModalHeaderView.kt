package me.stream.screen.stream

import android.content.Context
import android.util.AttributeSet

import me.stream.view.BaseMultiLineModalView

/**
 * Top row of the multistream modal: the common avatar and name header for the stream the modal
 * was opened from.
 */
class MultiStreamModalHeaderView(context: Context, attrs: AttributeSet) : CommonModalHeaderView(context, attrs),
        BaseMultiLineModalView.DisplaysValue<MultiStreamModalView.Data> {

    override fun setDisplayValue(value: MultiStreamModalView.Data) {
        setStream(value.stream)
    }
}
