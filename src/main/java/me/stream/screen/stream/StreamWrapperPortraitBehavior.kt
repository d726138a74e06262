/*
 * Sizes the StreamWrapperView in portrait to exactly the stacked heights of its top buttons, meta
 * view, player container and any multi-stream thumbnails, plus the top system inset. Each measure
 * pass first refreshes the cached child references that no longer belong to this wrapper. It then
 * measures each of those parts at the parent width with an unbounded height. Finally it measures
 * the wrapper itself at an exact height. The inset comes from window insets, which also trigger a
 * new layout.
 */
package me.stream.screen.stream

import android.view.View
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.EXACTLY
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import me.stream.R
import me.stream.util.filterChildren
import me.stream.util.measureWithBehaviorWhenAvailable

@Suppress("unused")
internal class StreamWrapperPortraitBehavior : CoordinatorLayout.Behavior<StreamWrapperView>() {

  /**
   * Found by id lookup and cached; onMeasureChild repeats the lookup when a reference is null or
   * its parent is not this wrapper.
   */
  private var streamTopButtons: View? = null
  private var streamMeta: View? = null
  private var playerContainer: View? = null
  private var insetTop = 0

  override fun onMeasureChild(parent: CoordinatorLayout, child: StreamWrapperView, parentWidthMeasureSpec: Int,
                              widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {

    if (streamTopButtons?.parent != child) {
      streamTopButtons = child.findViewById(R.id.streamTopButtons)
    }
    if (streamMeta?.parent != child) {
      streamMeta = child.findViewById(R.id.streamMeta)
    }
    if (playerContainer?.parent != child) {
      playerContainer = child.findViewById(R.id.playerContainer)
    }

    // An unbounded height lets each part report its natural height, which the sum below depends
    // on.
    streamTopButtons?.measureWithBehaviorWhenAvailable(child, parentWidthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    streamMeta?.measureWithBehaviorWhenAvailable(child, parentWidthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    playerContainer?.measureWithBehaviorWhenAvailable(child, parentWidthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

    val heightOfPlayerContainer = playerContainer?.measuredHeight ?: 0
    val heightOfTopButtons = streamTopButtons?.measuredHeight ?: 0
    // the translation of the meta view is subtracted from its measured height
    val heightOfStreamMeta = streamMeta?.let { (it.measuredHeight - it.translationY).toInt() } ?: 0

    // also measure the multi-stream thumbnail if it exists
    val activeMultiStreamWidget = child.filterChildren(MultiStreamThumbnailsView::class).firstOrNull()
    // The thumbnails are measured through the wrapper's own onMeasureChild with the same unbounded
    // height, so their measuredHeight is current when added to the total.
    activeMultiStreamWidget?.let {
      child.onMeasureChild(it, parentWidthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0)
    }

    // Example: player 540 + buttons 100 + meta 200 + inset 24 + thumbnails. The thumbnails add
    // their height as measured just above.
    child.measure(parentWidthMeasureSpec, MeasureSpec.makeMeasureSpec(heightOfPlayerContainer + heightOfTopButtons + heightOfStreamMeta + insetTop
        + (activeMultiStreamWidget?.let { it.measuredHeight } ?: 0), EXACTLY))
    // Returning true tells CoordinatorLayout the wrapper is already measured, so its default
    // measuring is skipped.
    return true
  }

  override fun onApplyWindowInsets(coordinatorLayout: CoordinatorLayout, child: StreamWrapperView,
                                   insets: WindowInsetsCompat): WindowInsetsCompat {
    insetTop = insets.systemWindowInsetTop
    // requestLayout makes the new inset count in the next measure pass.
    child.requestLayout()
    return insets
  }


}
