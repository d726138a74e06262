package me.stream.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

class TabLayout2(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    /**
     * Steals every touch while disabled, so tabs can't be tapped or swiped. When enabled it
     * intercepts as the base scroll container normally would.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return !isEnabled || super.onInterceptTouchEvent(ev)
    }

}
