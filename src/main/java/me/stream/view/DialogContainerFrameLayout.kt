/*
 * Hosts dialog-like child views in a CoordinatorLayout that stays disabled, unclickable and flat
 * while empty. dialogGetOrInflateChild reuses or inflates a child of the requested type and
 * enables the container. Enabling raises the elevation through the StateListAnimator on API 21 and
 * up, and may turn clicks on the container into a dismiss. dialogRemoveChildrenByType removes
 * matching children, and both paths restore the disabled state once the last child is gone.
 * Children animate in and out through a LayoutTransition whose duration comes from attributes. The
 * same duration is passed to children that implement ViewHasCustomAnimatedValueProperty when they
 * are added.
 */
package me.stream.view

import android.animation.AnimatorInflater
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import kotlin.reflect.KClass
import me.stream.R

class DialogContainerFrameLayout(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs) {
    private val elevationWhenEnabled: Float
    private val defaultAnimationDurationMs: Long

    /**
     * addView writes the container's animation duration into any child that implements this.
     */
    interface ViewHasCustomAnimatedValueProperty {
        var customAnimatedValue: Float
            get
            set
        var defaultAnimationDurationMs: Long
            get
            set
    }

    init {
        // The default style supplies values that the layout omits. The duration falls back to the
        // platform config_mediumAnimTime, and the array is recycled even if a read throws.
        val array = context.obtainStyledAttributes(attrs, R.styleable.DialogContainerFrameLayout, 0, R.style.AppTheme_Base_DialogContainerFrameLayout)
        try {
            elevationWhenEnabled = array.getDimension(R.styleable.DialogContainerFrameLayout_dcflElevationWhenEnabled, 0f)
            defaultAnimationDurationMs = array.getInteger(
                R.styleable.DialogContainerFrameLayout_dcflAnimationDurationMs,
                context.resources.getInteger(android.R.integer.config_mediumAnimTime)
            )
                .toLong()
        } finally {
            array.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Start delays of zero make a dialog begin animating at once. setDuration also applies the
        // shared duration to the change animations of the transition.
        layoutTransition = LayoutTransition().apply {
            setStartDelay(LayoutTransition.APPEARING, 0)
            setAnimator(
                LayoutTransition.APPEARING,
                AnimatorInflater.loadAnimator(context, R.animator.dialog_container_in).apply {
                    duration = defaultAnimationDurationMs
                }
            )
            setStartDelay(LayoutTransition.DISAPPEARING, 0)
            setAnimator(
                LayoutTransition.DISAPPEARING,
                AnimatorInflater.loadAnimator(context, R.animator.dialog_container_out).apply {
                    duration = defaultAnimationDurationMs
                }
            )
            setDuration(defaultAnimationDurationMs)
        }

        if (Build.VERSION.SDK_INT >= 21) {
            stateListAnimator = StateListAnimator().apply {
                // Entries are matched in order: enabled animates elevation to
                // elevationWhenEnabled, and the second entry, a catch-all spec, takes every other
                // state to 0.
                addState(intArrayOf(android.R.attr.state_enabled), ObjectAnimator.ofFloat(this@DialogContainerFrameLayout, "elevation", elevationWhenEnabled).setDuration(defaultAnimationDurationMs))
                addState(intArrayOf(0), ObjectAnimator.ofFloat(this@DialogContainerFrameLayout, "elevation", 0f).setDuration(defaultAnimationDurationMs))
            }
        }

        // Each child gets the full insets before they are consumed. This stops one child from
        // consuming insets its siblings still need.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets: WindowInsetsCompat ->
            (v as ViewGroup).children.toList().forEach {
                ViewCompat.onApplyWindowInsets(it, insets)
            }
            insets.consumeSystemWindowInsets()
        }

        // The container starts disabled, so it has no elevation until a dialog is shown.
        isEnabled = false
    }

    /**
     * The first existing child of type T is returned whatever its tag, and the tag is then
     * overwritten. Calling this twice with the same type yields one view, retagged. An inflated
     * view is attached through addView, so it receives the animation duration.
     */
    inline fun <reified T : View> dialogGetOrInflateChild(layoutId: Int, dismissible: Boolean = true, tag: Any? = null): T {
        val view = children.toList()
            .filterIsInstance<T>()
            .firstOrNull()
            ?: (LayoutInflater
                .from(context)
                .inflate(layoutId, this, false) as T)
                .also {
                    addView(it)
                }

        if (dismissible) {
            // setOnClickListener also makes the container clickable. Any click on the container
            // area removes this dialog, and once none are left the listener, enabled and clickable
            // flags are cleared.
            setOnClickListener {
                removeView(view)
                if (childCount == 0) {
                    setOnClickListener(null)
                    isEnabled = false
                    isClickable = false
                }
            }
        }

        view.setTag(R.id.genericDialogTagId, tag)
        isEnabled = true

        return view
    }

    private inline fun <reified T : View> getFirstChildByType(tag: Any? = null): T? {
        return children.toList()
            .filterIsInstance<T>()
            .firstOrNull {
                // A null tag matches every child of type T.
                tag == null || it.getTag(R.id.genericDialogTagId) == tag
            }
    }

    /**
     * Children are filtered by tag first, then by class, and the result is true only if something
     * was removed. For example, with two children of class X tagged "a" and "b", removing X with
     * tag "a" removes one child, returns true, and leaves the container enabled.
     */
    fun dialogRemoveChildrenByType(cls: KClass<out View>, tag: Any? = null): Boolean {
        return children.toList()
            .filter {
                tag == null || it.getTag(R.id.genericDialogTagId) == tag
            }
            .filterIsInstance(cls.java)
            .also {
                it.forEach { removeView(it) }

                // This reset runs whenever the container ends up empty, even if this call matched
                // nothing.
                if (childCount == 0) {
                    setOnClickListener(null)
                    isEnabled = false
                    isClickable = false
                }
            }
            .isNotEmpty()
    }

    /**
     * The ViewGroup addView overloads called above end in this one, so every added child passes
     * through here.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        (child as? ViewHasCustomAnimatedValueProperty)?.defaultAnimationDurationMs = defaultAnimationDurationMs
        super.addView(child, index, params)
    }
}
