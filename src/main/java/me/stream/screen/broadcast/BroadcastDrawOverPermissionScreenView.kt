/*
 * Hosts the widgets of the draw-over permission screen and forwards their clicks and lifecycle
 * events to BroadcastDrawOverPermissionScreen.Presenter. The presenter is injected at
 * construction, taken when the view attaches and dropped when it detaches. setState switches
 * between the already-granted card and the request dialog. Resume events from
 * NeedsPauseResumeEvents trigger a fresh permission check through the presenter.
 */
package me.stream.screen.broadcast

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedCardView
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.ViewHelper
import me.stream.view.NeedsPauseResumeEvents

class BroadcastDrawOverPermissionScreenView(context: Context, attrs: AttributeSet)
    : ThemedCoordinatorLayout(context, attrs), NeedsPauseResumeEvents {

    @Inject
    lateinit var presenter: BroadcastDrawOverPermissionScreen.Presenter

    init {
        // Skipped in edit mode, so presenter stays uninitialised there; the inflate and
        // attach/detach methods below return early or skip presenter calls in that mode.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (isInEditMode) {
            return
        }

        // Toolbar navigation starts as a plain back action; setState later rebinds it.
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener { this@BroadcastDrawOverPermissionScreenView.presenter.onBackClicked(this@BroadcastDrawOverPermissionScreenView) }
        findViewById<ThemedTextView>(R.id.goBack).setOnClickListener { presenter.onReturnToBroadcastClicked(this@BroadcastDrawOverPermissionScreenView) }
        findViewById<ThemedTextView>(R.id.backgroundBroadcastPermissionCancel).setOnClickListener { this@BroadcastDrawOverPermissionScreenView.presenter.onBackClicked(this@BroadcastDrawOverPermissionScreenView) }
        findViewById<ThemedTextView>(R.id.backgroundBroadcastPermissionProceed).setOnClickListener { this@BroadcastDrawOverPermissionScreenView.presenter.onGoToSettingsClicked() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) {
            return
        }
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            // Dropped before super, so the presenter disposes its pending check while this view is
            // still in place.
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * true shows the alreadyGranted card, hides the dialog and makes toolbar navigation call
     * onReturnToBroadcastClicked; false does the opposite, and navigation just goes back.
     */
    fun setState(showPermissionGranted: Boolean) {
        ViewHelper.show(findViewById<ThemedCardView>(R.id.alreadyGranted), showPermissionGranted)
        ViewHelper.show(findViewById<ThemedCardView>(R.id.dialog), !showPermissionGranted)

        if (showPermissionGranted) {
            findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener { this@BroadcastDrawOverPermissionScreenView.presenter.onReturnToBroadcastClicked(this@BroadcastDrawOverPermissionScreenView) }
        } else {
            findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener { this@BroadcastDrawOverPermissionScreenView.presenter.onBackClicked(this@BroadcastDrawOverPermissionScreenView) }
        }
    }

    fun showError() {
        Toast.makeText(getContext(), R.string.unexpectedError, Toast.LENGTH_SHORT).show()
    }

    /**
     * Nothing happens on pause; only resume rechecks the permission.
     */
    override fun onPause() {
    }

    override fun onResume() {
        presenter.onResume(this)
    }
}
