package me.stream.screen.common.subandgift

import android.content.Context
import android.util.AttributeSet

import me.stream.screen.stream.CommonModalHeaderView
import me.stream.view.BaseMultiLineModalView

/**
 * Top row of the sub and gift modal: the common avatar and name header for the stream whose
 * store is shown, in every mode.
 */
class SubAndGiftModalHeaderView(context: Context, attrs: AttributeSet) : CommonModalHeaderView(context, attrs),
        BaseMultiLineModalView.DisplaysValue<SubAndGiftData> {

    override fun setDisplayValue(value: SubAndGiftData) {
        setStream(value.stream)
    }
}
