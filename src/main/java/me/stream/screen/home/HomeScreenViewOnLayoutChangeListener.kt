/*
 * Recalculates the home list adapter's column width whenever the observed view's horizontal bounds
 * change. The update is posted to the list view so that it runs on a later pass of the UI thread
 * rather than inside the layout callback.
 */
package me.stream.screen.home

import android.view.View

import me.stream.R
import me.stream.workarounds.RecyclerViewWorkaround187261

internal class HomeScreenViewOnLayoutChangeListener(private val homeScreenView: HomeScreenView) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Changes that affect only height leave the column width alone.
        if (oldLeft != left || oldRight != right) {
            homeScreenView.findViewById<RecyclerViewWorkaround187261>(R.id.list).post(object : Runnable {
                override fun run() {
                    // For example, a width of 1080, a gap of 16 and column counts of 4 and 2 give
                    // (1080 − 32) / (4 / 2) = 524.
                    homeScreenView.adapter.columnWidth = (right - left - homeScreenView.gapBetweenItems * 2) / (homeScreenView.fullWidthColumns/homeScreenView.midSizedColumns)
                }
            })
        }
    }
}
