/*
 * Lines up the fullscreen controls with the horizontal padding of the nearest ancestor that does
 * not have the id R.id.container. When run, it climbs from the target past any unbroken chain of
 * R.id.container parents. It then copies that ancestor's left and right padding into the margins
 * of each direct child with id R.id.fullscreenControls.
 */
package me.stream.screen.stream

import android.view.View
import android.view.ViewGroup
import me.stream.R
import me.stream.util.getMarginLayoutParams

internal class KitkatLayoutRunnable(val target: View) : Runnable {
    override fun run() {
        var container: View? = null
        var options: View = target
        // Climb through ancestors with id R.id.container; the first other ancestor supplies the paddings
        while (options.parent != null) {
            if (container != null) {
                break
            }

            if ((options.parent as View).id == R.id.container) {
                options = options.parent as View
                continue
            }

            container = options.parent as View
        }

        // Nothing changes when the target has no parent, or when every ancestor up to the root is
        // an R.id.container.
        if (container != null) {
            (0 until (target as ViewGroup).childCount)
                    .map {
                        target.getChildAt(it)
                    }
                    .forEach { view ->
                        if (view.id == R.id.fullscreenControls) {
                            val params = view.getMarginLayoutParams()
                            // A relayout is requested only when a margin differs, so running this
                            // again with unchanged padding costs no layout pass.
                            if (params.leftMargin != container.paddingLeft || params.rightMargin != container.paddingRight) {
                                params.leftMargin = container.paddingLeft
                                params.rightMargin = container.paddingRight
                                view.requestLayout()
                            }
                        }
                    }
        }
    }
}
