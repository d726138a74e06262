/*
 * A ViewPager whose swiping can be switched off. While swipeEnabled is false, both touch methods
 * return false instead of delegating, so drags are neither intercepted nor used to scroll pages.
 */
package me.stream.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class ConditionalSwipeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    var swipeEnabled = true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (swipeEnabled) super.onTouchEvent(ev) else false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (swipeEnabled) super.onInterceptTouchEvent(ev) else false
    }
}
