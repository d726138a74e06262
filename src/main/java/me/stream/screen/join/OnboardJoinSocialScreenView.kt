/*
 * Hosts the onboarding join screen, where the user picks a sign-up method, logs in, skips or goes
 * back, and hands every tap to an injected presenter. The presenter is injected at construction
 * and gets its click hooks in onFinishInflate. Outside edit mode it is bound with takeView on
 * attach and released with dropView on detach. Section sizes come from the shorter side divided by
 * the shape background's minimum shape count, and are recomputed when this view's bounds change.
 * Each layout change also gives the shape background the intro text's on-screen rect as a cutout.
 */
package me.stream.screen.join

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.screen.HasCustomScreenToScreenAnimation
import me.stream.screen.signin.SignInScreenView
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.HandlesBackButton
import me.stream.util.ViewHelper
import me.stream.util.getMarginLayoutParams
import me.stream.widget.FancyShapeBackgroundView

class OnboardJoinSocialScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs), HandlesBackButton, HasCustomScreenToScreenAnimation, View.OnLayoutChangeListener {

    /**
     * Set by Injector.inject in init; in edit mode it stays unset, which is why attach and detach
     * skip the presenter there.
     */
    @Inject lateinit var presenter: OnboardJoinSocialScreen.Presenter


    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }


    override fun onFinishInflate() {
        super.onFinishInflate()

        // Each button forwards this view to the presenter and does no work of its own.
        findViewById<ThemedTextView>(R.id.logIn).setOnClickListener { _ -> presenter.onClickSignIn(this) }

        findViewById<ThemedTextView>(R.id.signUpEmail).setOnClickListener { _ -> presenter.onClickNative(this) }
        findViewById<ThemedTextView>(R.id.signUpFacebook).setOnClickListener { _ -> presenter.onClickFacebook(this) }
        findViewById<ThemedTextView>(R.id.signUpTwitter).setOnClickListener { _ -> presenter.onClickTwitter(this) }
        findViewById<ThemedTextView>(R.id.signUpInstagram).setOnClickListener { _ -> presenter.onClickInstagram(this) }
        findViewById<ThemedTextView>(R.id.signUpGoogle).setOnClickListener { _ -> presenter.onClickGoogle(this) }

        findViewById<FrameLayout>(R.id.goBack).setOnClickListener { _ -> presenter.onBackPressed(this) }

        findViewById<FrameLayout>(R.id.skip).setOnClickListener { _ -> presenter.onSkipPressed(this) }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) {
            return
        }

        (parent as? ViewGroup)?.apply { updateViewPositions(width, height) }

        // Added on every attach and removed on detach, so repeated attaches do not stack
        // listeners.
        addOnLayoutChangeListener(this)

        // Bound last, after the sections have been sized.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.dropView(this)
        }

        removeOnLayoutChangeListener(this)

        super.onDetachedFromWindow()
    }


    override fun onLayoutChange(v: View?,
                                left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Only a real bounds change resizes the sections, for example rotating from 1080x1920 to
        // 1920x1080.
        if (oldTop != top || oldBottom != bottom ||
            oldLeft != left || oldRight != right) {
            // Posted rather than run inline, so the margin changes and requestLayout happen after
            // the current layout pass; sizes come from this view's own bounds.
            post { updateViewPositions(right - left, bottom - top) }
        }

        // The cutout is refreshed on every layout change, even when the bounds are unchanged,
        // because the intro can move inside the layout.
        val cutoutRect = Rect()

        // the intro's on-screen rect becomes the cutout of the shape background
        findViewById<ThemedTextView>(R.id.intro).getGlobalVisibleRect(cutoutRect)

        findViewById<FancyShapeBackgroundView>(R.id.fancy).setCutout(cutoutRect)
    }

    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed(this)
    }

    
    /**
     * Skip and go-back are mutually exclusive: showing one hides the other.
     */
    fun showSkipButton(show: Boolean) {
        ViewHelper.show(findViewById<FrameLayout>(R.id.skip), show)
        ViewHelper.show(findViewById<FrameLayout>(R.id.goBack), !show)
    }


    private fun updateViewPositions(width: Int, height: Int) {
        // The shorter side is divided with integer division, so the result truncates; for example,
        // 1080x1920 with a minimum count of 6 gives 180.
        val shapeSize: Int
        if (width > height) {
            shapeSize = height / findViewById<FancyShapeBackgroundView>(R.id.fancy).minimumShapeCount
        } else {
            shapeSize = width / findViewById<FancyShapeBackgroundView>(R.id.fancy).minimumShapeCount
        }

        // The text section becomes a square four shapes wide, one shape down from the top, such as
        // 720x720 with a 180 top margin.
        findViewById<LinearLayout>(R.id.textSection).getMarginLayoutParams().apply {
            topMargin = shapeSize
            leftMargin = 0

            // size it to a whole number of shapes
            this.height = shapeSize * 4
            this.width = shapeSize * 4
        }.also {
            findViewById<LinearLayout>(R.id.textSection).requestLayout()
        }

        findViewById<FrameLayout>(R.id.actionSection).layoutParams.apply {
            // Throws ClassCastException unless actionSection is a direct child of this
            // CoordinatorLayout.
            val params = this as CoordinatorLayout.LayoutParams

            // In landscape the actions sit to the right of the four-shape text square, vertically
            // centred; in portrait they are pinned to the bottom with no margins.
            if (width > height) {
                params.topMargin = shapeSize
                params.leftMargin = shapeSize * 4
                params.gravity = Gravity.CENTER_VERTICAL
            } else {
                params.topMargin = 0
                params.leftMargin = 0
                params.gravity = Gravity.BOTTOM
            }
        }.also {
            findViewById<FrameLayout>(R.id.actionSection).requestLayout()
        }
    }


    /**
     * Fades in only when coming from the plain join screen or the sign-in screen; for any other
     * screen it returns null.
     */
    override fun animatorForScreenIn(previousScreenView: View): Animator? {
        return if (previousScreenView is OnboardJoinScreenView ||
                   previousScreenView is SignInScreenView) {
            AnimatorInflater.loadAnimator(context, R.animator.screen_in_just_fade)
        } else {
            null
        }
    }

    /**
     * The exit side mirrors the entry side: it fades out only toward those same two screens.
     */
    override fun animatorForScreenOut(nextScreenView: View): Animator? {
        return if (nextScreenView is OnboardJoinScreenView ||
                   nextScreenView is SignInScreenView) {
            AnimatorInflater.loadAnimator(context, R.animator.screen_out_just_fade)
        } else {
            null
        }
    }
}
