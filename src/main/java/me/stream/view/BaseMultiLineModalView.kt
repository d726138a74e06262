/*
 * Reads the row layout resource ids from the rowLayoutIds styleable attribute at construction.
 * After inflation, each row index that has both a subclass-supplied ViewSwitcher and a layout gets
 * a factory and staggered default animations. setDisplayValue then pushes the value into each
 * row's hidden view and switches to it. The order is construction, then onFinishInflate, then
 * setDisplayValue calls.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ViewSwitcher

import androidx.coordinatorlayout.widget.CoordinatorLayout

import me.stream.R

/**
 * A modal whose rows are view switchers; a new display value is set on the next view
 * of every row, which is then animated in.
 */
abstract class BaseMultiLineModalView<T>(
    context: Context,
    attrs: AttributeSet
) : CoordinatorLayout(context, attrs), DialogContainerFrameLayout.ViewHasCustomAnimatedValueProperty {

    interface DisplaysValue<in T> {
        fun setDisplayValue(value: T)
    }

    /**
     * An entry is null where the typed array holds no resource; its indices are the row numbers
     * passed to viewSwitcherForRow.
     */
    private val rowLayoutIds: Array<Int?>

    /**
     * With the default null, no row is set up and setDisplayValue does nothing.
     */
    open fun viewSwitcherForRow(row: Int): ViewSwitcher? = null

    open fun inAnimationForRow(row: Int): Animation? = null

    open fun outAnimationForRow(row: Int): Animation? = null

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.BaseMultiLineModalView, 0, 0)
        try {
            val rowLayoutIdsId =
                a.getResourceId(R.styleable.BaseMultiLineModalView_rowLayoutIds, -1)
            // A missing attribute throws IllegalArgumentException during construction; the finally
            // block still recycles a.
            require(rowLayoutIdsId != -1) { "missing rowLayoutIds" }

            val arr = resources.obtainTypedArray(rowLayoutIdsId)
            rowLayoutIds =
                (0..arr.length() - 1)
                    .map {
                        arr.getResourceId(it, -1)
                    }
                    .map { id ->
                        if (id == -1) {
                            null
                        } else {
                            id
                        }
                    }
                    .toTypedArray()
            arr.recycle()
        } finally {
            a.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Start offset of the default slide-in: 200 ms for the first configured row, then 275, 350
        // and so on. Skipped rows do not advance it.
        var rowIn = 200L
        val switchers = rowLayoutIds
            .mapIndexed { i, layoutId -> viewSwitcherForRow(i) to layoutId }
            .withIndex()
        for ((row, pair) in switchers) {
            val viewSwitcher = pair.first
            if (viewSwitcher == null) continue

            val layoutId = pair.second ?: continue

            // ViewSwitcher.setFactory creates both children at once, so each switcher must be set
            // up only once.
            viewSwitcher.setFactory {
                LayoutInflater.from(context).inflate(layoutId, viewSwitcher, false)
            }

            // Subclass animations win; otherwise the row slides in from the start after its
            // stagger offset and fades out with the platform fade.
            viewSwitcher.inAnimation = inAnimationForRow(row) ?: run {
                AnimationUtils.loadAnimation(context, R.anim.slide_in_start)
                    .apply { startOffset = rowIn }
            }
            viewSwitcher.outAnimation = outAnimationForRow(row) ?:
                AnimationUtils.loadAnimation(context, android.R.anim.fade_out)

            rowIn += 75
        }
    }

    @Suppress("UNCHECKED_CAST")
    open fun setDisplayValue(value: T) {
        // Pairs each row's switcher with its currently hidden next view, which is the one about to
        // be shown.
        val childInfo = (0..rowLayoutIds.size - 1)
            .map { viewSwitcherForRow(it) }
            .filterNotNull()
            .map { it to it.nextView }
            .filterIsInstance<Pair<ViewSwitcher, DisplaysValue<T>>>()

        for ((viewSwitcher, nextChild) in childInfo) {
            nextChild.setDisplayValue(value)
            // Swaps the updated view in using the row's in and out animations.
            viewSwitcher.showNext()
        }
    }
}
