/*
 * Measures a CoordinatorLayout child at a fixed width from
 * R.dimen.streamViewPagerLandscapeMaxWidth and the parent's available height. If either parent
 * spec is UNSPECIFIED, it returns false, and the CoordinatorLayout measures the child its default
 * way.
 */
package me.stream.screen.stream

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import me.stream.R

class StreamViewPagerLandscapeBehavior : CoordinatorLayout.Behavior<ViewGroup>() {
    override fun onMeasureChild(parent: CoordinatorLayout, child: ViewGroup, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {
        val widthMode = View.MeasureSpec.getMode(parentWidthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(parentHeightMeasureSpec)

        if (widthMode != View.MeasureSpec.UNSPECIFIED && heightMode != View.MeasureSpec.UNSPECIFIED) {
            val w = child.resources.getDimensionPixelSize(R.dimen.streamViewPagerLandscapeMaxWidth)
            val h = View.MeasureSpec.getSize(parentHeightMeasureSpec)
            // Both specs are EXACTLY, so the dimension width applies even when the parent offers
            // less room.
            parent.onMeasureChild(child, View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), widthUsed, View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY), heightUsed)
            return true
        }

        return false
    }
}
