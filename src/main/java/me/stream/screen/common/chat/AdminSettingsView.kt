package me.stream.screen.common.chat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.Toast
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import javax.inject.Named
import kotlin.jvm.JvmField
import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.Stream
import me.stream.theme.ThemeElement
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper

/**
 * Custom view that provides several admin actions on a stream,
 * depending on which privileged actions the user is allowed to perform.
 */
class AdminSettingsView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs) {

    @field:Inject
    lateinit var presenter: AdminSettingsPresenter

    @JvmField
    @field:Inject
    @field:Named("themeColorMissing")
    var themeColorMissing: Int = 0

    init {
        // Injection is skipped in the layout editor, so presenter stays uninitialized there and
        // must not be touched in edit mode.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
        // Same key that applyThemeElements reads for the divider color; rename both together.
        additionalKeysToMonitor = setOf("color-primary-outline")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Edit mode has no injected presenter, so attaching there must stop before takeView.
        if (isInEditMode) {
            return
        }
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }
        presenter.dropView(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<ThemedTextView>(R.id.adminActionCancel).setOnClickListener {
            ViewHelper.show(findViewById<ThemedFrameLayout>(R.id.adminActionConfirmDialog), false)
        }
        // Tapping the dialog's backdrop dismisses it like Cancel; neither clears the reason, so
        // typed text carries over to the next action.
        findViewById<ThemedFrameLayout>(R.id.adminActionConfirmDialog).setOnClickListener {
            ViewHelper.show(findViewById<ThemedFrameLayout>(R.id.adminActionConfirmDialog), false)
        }
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)
        val newColorInt = map["color-primary-outline"]?.color
        // Themes without the outline color fall back to the injected themeColorMissing.
        val newColor = newColorInt ?: themeColorMissing

        findViewById<ThemedLinearLayout>(R.id.adminSettingsInner).dividerDrawable = ColorDrawable(newColor)
    }

    /**
     * Enable and show admin actions: Kick, Suspend and Unsuspend a stream.
     *
     * @param stream Stream to perform admin action on.
     */
    fun enableAdminActions(stream: Stream, kick: Boolean, suspend: Boolean) {
        // At least one of kick or suspend must be allowed; otherwise this throws
        // IllegalArgumentException rather than showing an empty panel.
        if (!kick && !suspend) {
            throw IllegalArgumentException("shouldn't get here if neither kick nor suspend are allowed!")
        }

        // toggle each option on or off depending on permissions
        ViewHelper.show(findViewById<ThemedTextView>(R.id.adminKickStream), kick)
        ViewHelper.show(findViewById<ThemedTextView>(R.id.adminSuspendStream), suspend)
        // Unsuspend is gated by the suspend permission, and both are shown together whatever the
        // stream's current state.
        ViewHelper.show(findViewById<ThemedTextView>(R.id.adminUnsuspendStream), suspend)

        /* Clicking an admin action will show a dialog asking the user if they're sure about
         * doing that privileged action. If they are sure, clicking the confirm button will
         * perform the action via the presenter's `onClickXXXStream()`.
         */
        findViewById<ThemedTextView>(R.id.adminKickStream).setOnClickListener {
            // set confirm dialog text
            findViewById<ThemedTextView>(R.id.adminActionText)
                .setText(resources.getString(R.string.adminSettingsKickStreamConfirm, stream.username))
            // The dialog and its confirm button are shared by all three actions, so each action
            // rewrites the text, reason visibility and listener before showing it.
            findViewById<ThemedTextView>(R.id.adminActionConfirm).setText(R.string.adminSettingsKick)
            // prompt for a reason
            ViewHelper.show(findViewById<TextInputLayout>(R.id.adminActionReasonTIL), true)
            // set confirm dialog to perform presenter action on click
            findViewById<ThemedTextView>(R.id.adminActionConfirm).setOnClickListener {
                // The reason is read when confirm is tapped, not when the dialog opens, so it may
                // be an empty string.
                presenter.onClickKickStream(this, stream.userPublicId,
                    findViewById<TextInputEditText>(R.id.adminActionReason).text.toString())
            }
            // finally show the confirm dialog
            ViewHelper.show(findViewById<ThemedFrameLayout>(R.id.adminActionConfirmDialog), true)
        }

        findViewById<ThemedTextView>(R.id.adminSuspendStream).setOnClickListener {
            // set confirm dialog text
            findViewById<ThemedTextView>(R.id.adminActionText).setText(
                resources.getString(R.string.adminSettingsSuspendStreamConfirm, stream.username))
            findViewById<ThemedTextView>(R.id.adminActionConfirm).setText(R.string.adminSettingsSuspend)
            // prompt for a reason
            ViewHelper.show(findViewById<TextInputLayout>(R.id.adminActionReasonTIL), true)
            // set confirm dialog to perform presenter action on click
            findViewById<ThemedTextView>(R.id.adminActionConfirm)
                .setOnClickListener {
                    presenter.onClickSuspendStream(this, stream.userPublicId,
                        findViewById<TextInputEditText>(R.id.adminActionReason).text.toString())
                }
            // finally show the confirm dialog
            ViewHelper.show(findViewById<ThemedFrameLayout>(R.id.adminActionConfirmDialog), true)
        }

        findViewById<ThemedTextView>(R.id.adminUnsuspendStream).setOnClickListener {
            // set confirm dialog text
            findViewById<ThemedTextView>(R.id.adminActionText).setText(
                resources.getString(R.string.adminSettingsUnsuspendStreamConfirm, stream.username))
            findViewById<ThemedTextView>(R.id.adminActionConfirm).setText(R.string.adminSettingsUnsuspend)
            // disable reason prompt
            ViewHelper.show(findViewById<TextInputLayout>(R.id.adminActionReasonTIL), false)
            // set confirm dialog to perform presenter action on click
            findViewById<ThemedTextView>(R.id.adminActionConfirm)
                .setOnClickListener {
                    // The reason field is hidden for unsuspend and no reason is sent.
                    presenter.onClickUnsuspendStream(this, stream.userPublicId)
                }
            // finally show the confirm dialog
            ViewHelper.show(findViewById<ThemedFrameLayout>(R.id.adminActionConfirmDialog), true)
        }
        // also set the buttons' text
        findViewById<ThemedTextView>(R.id.adminKickStream)
            .setText(resources.getString(R.string.adminSettingsKickStream, stream.username))
        // Button labels are rebuilt with the stream's username on every call.
        findViewById<ThemedTextView>(R.id.adminSuspendStream)
            .setText(resources.getString(R.string.adminSettingsSuspendStream, stream.username))
        findViewById<ThemedTextView>(R.id.adminUnsuspendStream)
            .setText(resources.getString(R.string.adminSettingsUnsuspendStream, stream.username))
    }

    /**
     * Toggle the "pending admin action" visibility.
     * Used while waiting for an admin action to complete.
     *
     * @param show Whether to show (enable) or hide (disable) the view.
     */
    fun showAdminActionPending(show: Boolean) {
        ViewHelper.show(findViewById<FrameLayout>(R.id.adminActionPending), show)
    }

    /**
     * Show admin action success UI feedback: a pop-up and hiding the confirmation dialog.
     * Also clear the reason input field.
     */
    fun showAdminActionSuccess() {
        Toast.makeText(context, R.string.adminSettingsActionSucceeded, Toast.LENGTH_SHORT).show()
        // Only success closes the dialog and clears the reason; on failure the dialog stays open
        // with the text kept for a retry.
        ViewHelper.show(findViewById<ThemedFrameLayout>(R.id.adminActionConfirmDialog), false)
        findViewById<TextInputEditText>(R.id.adminActionReason).setText("")
    }

    /**
     * Show admin action failure UI feedback message from a resource.
     *
     * @param resId String resource ID of failure message.
     * @param extra Optional format argument for the failure message.
     */
    fun showAdminActionFail(resId: Int, extra: String?) {
        // With extra, resId is formatted with it as the single argument; without it, the string is
        // shown as is.
        if (extra != null) {
            Toast.makeText(context, resources.getString(resId, extra), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
        }
    }
}
