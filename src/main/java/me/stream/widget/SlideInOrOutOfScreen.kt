/*
 * Adds slide-in and slide-out behaviour to any View that implements it, driven by one Float
 * property, visibleFraction, where 1 is fully shown and 0 fully pushed out. The setter turns that
 * fraction into a translation toward the edge given by the layout gravity, or into a centred scale
 * when the gravity is CENTER, and the getter reads the same view properties back. hide() and
 * show() either jump straight to 0 or 1, or start an ObjectAnimator on that property. They keep
 * the running animator and the AnimState in properties the implementing view must provide. When
 * slideInOrOutChangesVisibility is set, they also switch the view between VISIBLE and GONE.
 */
package me.stream.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import me.stream.util.layoutGravity

interface SlideInOrOutOfScreen {

    val isAnimatingToShow: Boolean
        get() = slideInOrOutAnimState == AnimState.SHOWING

    val isAnimatingToHide: Boolean
        get() = slideInOrOutAnimState == AnimState.HIDING

    var visibleFraction: Float
        get() {
            val view = this as View
            // Before layout there is no valid size, so the getter reports 1 for a view that is
            // visible and attached and 0 otherwise.
            if (!view.isLaidOut) return if (view.visibility == View.VISIBLE && view.isAttachedToWindow) 1.0f else 0.0f

            val gravity = view.layoutGravity()

            if (gravity == Gravity.CENTER) {
                return view.scaleX
            } else {

                // The horizontal offset is a positive fraction of the width in whichever direction
                // leads off the gravity's edge, honouring layout direction; for example, LTR with
                // START gravity, width 200 and translationX -50 gives 0.25.
                val xFraction =
                    if (view.layoutDirection == View.LAYOUT_DIRECTION_LTR && (gravity and Gravity.START) == Gravity.START)
                        -view.translationX / view.width
                    else if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL && (gravity and Gravity.END) == Gravity.END)
                        -view.translationX / view.width
                    else if (view.layoutDirection == View.LAYOUT_DIRECTION_LTR && (gravity and Gravity.END) == Gravity.END)
                        view.translationX / view.width
                    else if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL && (gravity and Gravity.START) == Gravity.START)
                        view.translationX / view.width
                    else 0.0f

                val yFraction =
                    if ((gravity and Gravity.TOP) == Gravity.TOP)
                        -view.translationY / view.height
                    else if ((gravity and Gravity.BOTTOM) == Gravity.BOTTOM)
                        view.translationY / view.height
                    else 0.0f

                // The larger offset wins, so xFraction 0.25 and yFraction 0.5 give 0.5; the
                // earlier example alone gives 0.75.
                return 1.0f - maxOf(xFraction, yFraction)
            }

        }
        set(value) {
            val view = this as View
            // Writes made before layout or while detached are dropped, because width and height
            // are not usable yet.
            if (view.parent == null || !view.isLaidOut || !view.isAttachedToWindow) return

            var didSomething = false

            val width = view.width
            val height = view.height
            val gravity = view.layoutGravity()

            if (gravity == Gravity.CENTER) {
                if (value != view.scaleX) {
                    view.scaleX = value
                    view.scaleY = value
                    // Scaling is about the centre with both axes alike, so 0.5 shrinks the view to
                    // half size in place.
                    view.pivotX = width / 2.0f
                    view.pivotY = height / 2.0f
                    didSomething = true
                }
            } else {
                // This mirrors the getter: the hidden part, 1 - value, times the width, signed
                // toward the gravity's edge; value 0.75 with width 200 under LTR START gives -50.
                val translationX =
                    if (view.layoutDirection == View.LAYOUT_DIRECTION_LTR && (gravity and Gravity.START) == Gravity.START)
                        -(1 - value) * width
                    else if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL && (gravity and Gravity.END) == Gravity.END)
                        -(1 - value) * width
                    else if (view.layoutDirection == View.LAYOUT_DIRECTION_LTR && (gravity and Gravity.END) == Gravity.END)
                        (1 - value) * width
                    else if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL && (gravity and Gravity.START) == Gravity.START)
                        (1 - value) * width
                    else 0.0f

                val translationY =
                    if ((gravity and Gravity.TOP) == Gravity.TOP)
                        -(1 - value) * height
                    else if ((gravity and Gravity.BOTTOM) == Gravity.BOTTOM)
                        (1 - value) * height
                    else 0.0f

                // A property is written only when it differs, so repeating the same value leaves
                // didSomething false and requests no layout.
                if (translationX != view.translationX) {
                    view.translationX = translationX
                    didSomething = true
                }

                if (translationY != view.translationY) {
                    view.translationY = translationY
                    didSomething = true
                }
            }

            if (requestLayoutWhenSetVisibleFractionChanges && didSomething) {
                view.requestLayout()
            }
        }

    var requestLayoutWhenSetVisibleFractionChanges: Boolean


    /**
     * Returns whether anything changed on the immediate path, false when the hide is skipped, and
     * true whenever an animation is started.
     */
    fun hide(immediate: Boolean = false): Boolean {
        val view = this as View

        if (immediate) {
            slideInOrOutObjectAnimator?.cancel()

            // Something changes if the fraction is not already 0, or if the view should become
            // GONE and is not GONE yet.
            var willBeVisibleChanged =
                this.visibleFraction != 0.0f
                        || (slideInOrOutChangesVisibility && view.visibility != View.GONE)

            if (willBeVisibleChanged) {
                this.visibleFraction = 0.0f

                if (slideInOrOutChangesVisibility) {
                    view.visibility = View.GONE
                }
            }

            return willBeVisibleChanged
        }

        // A visible view that is already hiding gets no second animation. A hidden view that is
        // hiding returns false, a hidden view at rest is snapped to 0 without animating, and a
        // hidden view mid-show falls through and is animated back out.
        if (slideInOrOutChangesVisibility) {
            if (view.visibility == View.VISIBLE) {
                if (slideInOrOutAnimState == AnimState.HIDING) return false
            } else if (slideInOrOutAnimState != AnimState.SHOWING) {
                if (slideInOrOutAnimState != AnimState.NONE) return false
                val visibleChanged = this.visibleFraction != 0.0f
                this.visibleFraction = 0.0f
                return visibleChanged
            }
        }

        // Cancelling first lets the old listener's onAnimationEnd reset the state to NONE before
        // the new animator's onAnimationStart sets it again.
        slideInOrOutObjectAnimator?.cancel()

        // With only an end value given, the animator starts from the current visibleFraction,
        // which it reads and writes through the property's getter and setter by name.
        slideInOrOutObjectAnimator = ObjectAnimator.ofFloat(
            this,
            "visibleFraction",
            0.0f
        ).apply {
            interpolator = LinearInterpolator()
            duration = view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addListener(object : AnimatorListenerAdapter() {

                private var cancelled = false

                override fun onAnimationStart(animation: Animator?) {
                    slideInOrOutAnimState = AnimState.HIDING
                    if (slideInOrOutChangesVisibility) {
                        // The view is kept VISIBLE while it slides out, so the motion can be seen.
                        view.setVisibilityWithoutFocusChange(View.VISIBLE)
                    }
                }

                override fun onAnimationEnd(animation: Animator?) {
                    slideInOrOutAnimState = AnimState.NONE
                    // Cancel is followed by end, so a cancelled run still resets the state but
                    // leaves visibility and fraction to whichever call cancelled it.
                    if (cancelled) return
                    if (slideInOrOutChangesVisibility) {
                        view.visibility = View.GONE
                    }
                    // This sets the exact end value after the view has been made GONE.
                    this@SlideInOrOutOfScreen.visibleFraction = 0.0f
                }

                override fun onAnimationCancel(animation: Animator?) {
                    cancelled = true
                }
            })
            start()
        }

        return true
    }

    fun show(immediate: Boolean = false) {
        val view = this as View

        if (immediate) {
            slideInOrOutObjectAnimator?.cancel()
            this.visibleFraction = 1.0f
            if (slideInOrOutChangesVisibility) view.setVisibilityWithoutFocusChange(View.VISIBLE)
            return
        }

        if (slideInOrOutChangesVisibility) {
            if (view.visibility == View.VISIBLE) {
                // A visible view that is not hiding is already shown or showing, and a hidden view
                // that is already showing needs nothing either. A visible view that is hiding is
                // turned back from its current fraction.
                if (slideInOrOutAnimState != AnimState.HIDING) return
            } else if (slideInOrOutAnimState == AnimState.SHOWING) return
            // A hidden view starts its slide from fully out, not from a stale fraction.
            if (view.visibility != View.VISIBLE) this.visibleFraction = 0.0f
        }

        slideInOrOutObjectAnimator?.cancel()

        slideInOrOutObjectAnimator = ObjectAnimator.ofFloat(
            this,
            "visibleFraction",
            1.0f
        ).apply {
            interpolator = LinearInterpolator()
            duration = view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addListener(object : AnimatorListenerAdapter() {

                private var cancelled = false

                override fun onAnimationStart(animation: Animator?) {
                    slideInOrOutAnimState = AnimState.SHOWING
                    if (slideInOrOutChangesVisibility) {
                        view.setVisibilityWithoutFocusChange(View.VISIBLE)
                    }
                }

                override fun onAnimationEnd(animation: Animator?) {
                    slideInOrOutAnimState = AnimState.NONE
                    if (cancelled) return
                    this@SlideInOrOutOfScreen.visibleFraction = 1.0f
                }

                override fun onAnimationCancel(animation: Animator?) {
                    cancelled = true
                }
            })
            start()
        }
    }

    /**
     * The implementing view must store these properties; hide() and show() read and replace them
     * on each call.
     */
    var slideInOrOutChangesVisibility: Boolean

    var slideInOrOutAnimState: AnimState

    var slideInOrOutObjectAnimator: ObjectAnimator?

    enum class AnimState {
        // NONE covers both a view at rest and the moment after any run has ended or been
        // cancelled.
        NONE,
        SHOWING,
        HIDING
    }
}

// Blocks descendant focus while the visibility changes, so no child takes focus meanwhile.
fun View.setVisibilityWithoutFocusChange(visibility: Int) {
    val isViewGroup = this is ViewGroup
    if (isViewGroup) {
        (this as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }
    this.visibility = visibility
    // Afterwards, descendants may take focus again before the group itself.
    if (isViewGroup) (this as ViewGroup).descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
}
