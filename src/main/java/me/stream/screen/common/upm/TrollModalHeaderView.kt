package me.stream.screen.common.upm

import android.content.Context
import android.util.AttributeSet

import me.stream.screen.stream.CommonModalHeaderView
import me.stream.view.BaseMultiLineModalView

/**
 * Top row of the troll modal: the common avatar and name header, filled from the guest's data.
 */
class TrollModalHeaderView(context: Context, attrs: AttributeSet) : CommonModalHeaderView(context, attrs),
        BaseMultiLineModalView.DisplaysValue<Data> {

    override fun setDisplayValue(value: Data) {
        setUserDisplayData(value.userDisplayData)
    }
}
