/*
 * Wires the back button, toolbar navigation and an open-settings button. The first two call the
 * injected presenter; the settings button launches the system app-details screen for this package.
 * The view registers with the presenter while attached to the window.
 */
package me.stream.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet

import androidx.coordinatorlayout.widget.CoordinatorLayout

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.screen.BroadcastPermissionDeniedScreen
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar

class BroadcastPermissionDeniedView(
    context: Context,
    attrs: AttributeSet
) : CoordinatorLayout(context, attrs) {

    @Inject lateinit var presenter: BroadcastPermissionDeniedScreen.Presenter

    init {
        if(!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // In preview the presenter was never injected, so no wiring is done.
        if(isInEditMode) {
            return
        }

        findViewById<ThemedTextView>(R.id.goBack).setOnClickListener { presenter.goBack() }

        toolbar.setNavigationIcon(R.drawable.back_arrow_button)
        toolbar.setNavigationOnClickListener { presenter.onNavigationIconClicked() }

        // Opens the system app-details screen for this package, where the user can change its
        // permissions.
        findViewById<ThemedTextView>(R.id.openSettingsApp).setOnClickListener {
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(isInEditMode) {
            return
        }

        // Paired with dropView on detach, so the presenter holds this view only while it is
        // attached.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if(!isInEditMode) {
            // The view is dropped before super runs, so the presenter lets go while the view is
            // still fully attached.
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Looked up on each access rather than cached.
     */
    private val toolbar: ThemedToolbar
        get() = findViewById(R.id.toolbar)
}
