/*
 * Hosts the splash screen: once injected, it hands itself to the presenter while attached to a
 * window and withdraws on detach. The presenter then drives it through setSplashThemeResources,
 * showProgress, showError and prepareToGoHome. A ViewSwitcher holds two sides: child 0 is shown
 * while waiting and child 1 holds the error text and buttons. Both buttons route back to
 * presenter.retry, so the presenter decides what happens after a failure.
 */
package me.stream.screen.splash

import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.svg.SvgRequestBuilder
import me.stream.util.ViewHelper

class SplashScreenView(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs) {

    /**
     * Only the emptiness of the set matters here; showProgress never looks at which values it
     * contains.
     */
    enum class WaitingOn {
        USER_PROFILE,
        SITE_THEME
    }

    @Inject lateinit var presenter : SplashScreen.Presenter
    @Inject lateinit var svgRequestBuilder : SvgRequestBuilder

    /**
     * In a layout preview nothing is injected, so presenter and svgRequestBuilder stay
     * uninitialised; the attach and detach hooks check isInEditMode for the same reason.
     */
    init { if (!isInEditMode) { Injector.inject(context, this) } }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Both buttons make the same call with this view and differ only in the boolean: false for
        // retry, true for sign out.
        findViewById<Button>(R.id.retry).setOnClickListener {
            presenter.retry(this, false)
        }
        findViewById<Button>(R.id.signOut).setOnClickListener {
            presenter.retry(this, true)
        }

        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->

            // Pass the insets on to every direct child, then consume them
            if(view is ViewGroup) {
                (0 until view.childCount).map { view.getChildAt(it) }.forEach { child: View ->
                    ViewCompat.dispatchApplyWindowInsets(child, insets)
                }
            }

            // The consumed insets are returned after every child has received the original ones.
            insets.consumeSystemWindowInsets()
        } // ensure insets are passed to children

        // Child 0 is the side showProgress keeps visible; showError moves to child 1.
        findViewById<ViewSwitcher>(R.id.vw).displayedChild = 0
        findViewById<ViewSwitcher>(R.id.vw).inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
        findViewById<ViewSwitcher>(R.id.vw).outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_down)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) { return }

        // takeView here and dropView on detach bracket the window attachment, so the presenter
        // only holds this view while it is on screen.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        // dropView runs before super, while the view is still attached.
        if (!isInEditMode) { presenter.dropView(this) }

        super.onDetachedFromWindow()
    }

    /**
     * The debug text is always hidden. The spinner shows only for a non-empty set, so {SITE_THEME}
     * shows it and an empty set hides it, yet the switcher still returns to child 0.
     */
    fun showProgress(waitingOn: Set<WaitingOn>) {
        ViewHelper.show(findViewById<TextView>(R.id.debugText), false)
        ViewHelper.show(findViewById<ProgressBar>(R.id.progress), waitingOn.isNotEmpty())
        if(findViewById<ViewSwitcher>(R.id.vw).displayedChild != 0) {
            findViewById<ViewSwitcher>(R.id.vw).displayedChild = 0
        }
    }

    fun prepareToGoHome() {
        // Each view gets its own animation instance. fillAfter keeps both at their slid-out
        // position after the animation ends, and clearAnimation first cancels any slide-in left
        // from showError.
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_down)
        animation.fillAfter = true
        animation.interpolator = AccelerateInterpolator()
        findViewById<LinearLayout>(R.id.splashContents).clearAnimation()
        findViewById<LinearLayout>(R.id.splashContents).startAnimation(animation)

        val animation2 = AnimationUtils.loadAnimation(context, R.anim.slide_out_down)
        animation2.fillAfter = true
        animation2.interpolator = AccelerateInterpolator()
        findViewById<ViewSwitcher>(R.id.vw).clearAnimation()
        findViewById<ViewSwitcher>(R.id.vw).startAnimation(animation2)
    }

    /**
     * Colours and images come from the resource IDs given. The logo is loaded as an
     * android.resource URI whose path is the numeric ID, under this app's package, so
     * svgRequestBuilder can fetch it like any URI.
     */
    fun setSplashThemeResources(backgroundColorResId: Int, logoTextResId: Int, logoImageResId: Int, textColorResId: Int) {

        background = ColorDrawable(ResourcesCompat.getColor(resources, backgroundColorResId, null))

        findViewById<ImageView>(R.id.splashTitle).setImageResource(logoTextResId)

        svgRequestBuilder.get()
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .load(
                Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(context.packageName)
                    .appendPath(logoImageResId.toString())
                    .build()
            )
            .into(findViewById<ImageView>(R.id.splashImage))

        findViewById<TextView>(R.id.errorText).setTextColor(ResourcesCompat.getColor(resources, textColorResId, null))
    }

    /**
     * The title string is chosen by userProfileFailed and gets one argument. With isNoNetworkError
     * it is a no-network message, including the code when it is non-null; otherwise it is the raw
     * code, which may be null. The sign-out button is shown only for a profile failure.
     */
    fun showError(userProfileFailed: Boolean, code: String?, isNoNetworkError: Boolean) {

        ViewHelper.show(findViewById<Button>(R.id.signOut), userProfileFailed)
        findViewById<TextView>(R.id.errorText).text =
            resources.getString(
                (if (userProfileFailed) { R.string.errorCouldNotGetSelfProfileTitle } else { R.string.errorCouldNotGetTheme}),
                (if (isNoNetworkError) {
                    if (code == null) { resources.getString(R.string.errorCouldNotGetThemeNoNetwork) }
                    else { resources.getString(R.string.errorCouldNotGetThemeNoNetworkWithCode, code) }
                } else { code })
            )
        // This mirrors prepareToGoHome but slides in with the default interpolator, then switches
        // to the error side.
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
        animation.fillAfter = true
        findViewById<LinearLayout>(R.id.splashContents).clearAnimation()
        findViewById<LinearLayout>(R.id.splashContents).startAnimation(animation)
        val animation2 = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
        animation2.fillAfter = true
        findViewById<ViewSwitcher>(R.id.vw).clearAnimation()
        findViewById<ViewSwitcher>(R.id.vw).startAnimation(animation2)

        if(findViewById<ViewSwitcher>(R.id.vw).displayedChild != 1) {
            findViewById<ViewSwitcher>(R.id.vw).displayedChild = 1
        }
    }

}
