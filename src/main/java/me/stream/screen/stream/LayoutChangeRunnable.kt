/*
 * Applies the stream view's last controls-visibility choice after a layout change. When the flag
 * passed in is false, run does nothing at all. Otherwise it slides the play/pause and seekbar
 * wrappers in or out to match lastShowMetaView. It then copies that value into
 * streamWrapperView.controlsShown and passes the current orientation to updateSystemUiFlagState.
 * Portrait and landscape take identical steps.
 */
package me.stream.screen.stream

import android.content.res.Configuration
import me.stream.R
import me.stream.widget.SlideInOrOutOfScreen
import me.stream.widget.slidable.SlidableThemedFrameLayout
import me.stream.widget.slidable.SlidableThemedLinearLayout

internal class LayoutChangeRunnable(val view: StreamView, val layoutActuallyChangedForReal: Boolean) : Runnable {
    override fun run() {
        val res = view.resources
        if (res.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (layoutActuallyChangedForReal) {
                if (!view.lastShowMetaView) {
                    view.findViewById<SlidableThemedFrameLayout>(R.id.playPauseWrapper).hide()
                    view.findViewById<SlidableThemedLinearLayout>(R.id.seekbarWrapper).hide()
                } else {
                    view.findViewById<SlidableThemedFrameLayout>(R.id.playPauseWrapper).show()
                    // A disabled seekbar wrapper is neither shown nor hidden here, so it keeps
                    // whatever slide state it already had.
                    if (view.findViewById<SlidableThemedLinearLayout>(R.id.seekbarWrapper).isEnabled) {
                        view.findViewById<SlidableThemedLinearLayout>(R.id.seekbarWrapper).show()
                    }
                }
            }
        } else {
            if (layoutActuallyChangedForReal) {
                if (!view.lastShowMetaView) {
                    view.findViewById<SlidableThemedFrameLayout>(R.id.playPauseWrapper).hide()
                    view.findViewById<SlidableThemedLinearLayout>(R.id.seekbarWrapper).hide()
                } else {
                    view.findViewById<SlidableThemedFrameLayout>(R.id.playPauseWrapper).show()
                    if (view.findViewById<SlidableThemedLinearLayout>(R.id.seekbarWrapper).isEnabled) {
                        view.findViewById<SlidableThemedLinearLayout>(R.id.seekbarWrapper).show()
                    }
                }
            }
        }

        if (layoutActuallyChangedForReal) {
            // The wrapper flag and the system UI update read the same lastShowMetaView as the
            // slides above, so all three stay in step.
            view.streamWrapperView.controlsShown = view.lastShowMetaView

            view.resources.configuration.orientation.let { config ->
                view.updateSystemUiFlagState(config)
            }
        }
    }
}
