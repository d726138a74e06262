/*
 * Hosts the email unsubscribe screen and turns presenter-chosen states into UI. The presenter is
 * injected at construction, registered on attach and dropped on detach, all skipped in edit mode.
 * setState maps each State to spinner visibility, a success toast, or a two-button dialog kept in
 * genericDialogContainer. The dialog's buttons and the toolbar's navigation all call back into the
 * presenter.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.Toast

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.screen.UnsubscribeEmailScreen
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.ViewHelper

class UnsubscribeEmailScreenView(
    context: Context,
    attrs: AttributeSet
) : ThemedCoordinatorLayout(context, attrs) {
    /**
     * INIT asks the user to confirm, WAITING shows progress, FAILED offers a retry and SUCCESS
     * reports with a toast. Only the presenter chooses which one applies.
     */
    enum class State {
        INIT,
        WAITING,
        FAILED,
        SUCCESS
    }

    @Inject
    lateinit var presenter: UnsubscribeEmailScreen.Presenter

    init {
        // Edit mode skips injection so a layout preview can inflate this view. Outside it,
        // presenter is lateinit, so any use before injection throws.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Toolbar navigation takes the same path as the dialog's cancel button, passing this view
        // to the presenter.
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.onCancelClicked(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        // takeView here and dropView before super in onDetachedFromWindow tie the presenter's hold
        // on this view to the window lifetime.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    fun setState(state: State) {
        if (state == State.WAITING || state == State.SUCCESS) {
            // Clears every GenericErrorDialog child, so neither the confirm dialog nor the error
            // dialog stays on screen while waiting or after success.
            findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(GenericErrorDialog::class)
            if (state == State.SUCCESS) {
                Toast.makeText(context, R.string.unsubscribeSuccess, Toast.LENGTH_SHORT).show()
                // SUCCESS and FAILED hide the spinner. INIT leaves its visibility as it was.
                ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), false)
            } else if (state == State.WAITING) {
                ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), true)
            }
        } else if (state == State.INIT) {
            val container = findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
            // Reuse an existing error dialog or inflate and attach a new one
            val dialog = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<GenericErrorDialog>().firstOrNull()
                ?: (LayoutInflater.from(container.context).inflate(R.layout.generic_error_dialog, container, false) as GenericErrorDialog).also { container.addView(it) }

            // Clears anything stored under genericDialogTagId, since the dialog may be reused from
            // an earlier state.
            dialog.setTag(R.id.genericDialogTagId, null)

            container.isEnabled = true
            // Uses the unsubscribe prompt with cancel and confirm labels. The first callback
            // cancels through the presenter and the second confirms.
            dialog.setValues(
                (resources.getString(R.string.unsubscribeText)),
                null,
                null,
                resources.getString(R.string.cancel),
                resources.getString(R.string.unsubscribeConfirm),
                {
                    presenter.onCancelClicked(this)
                },
                {
                    presenter.onConfirmClicked(this)
                }
            )
        } else if (state == State.FAILED) {
            // The spinner is hidden before the error dialog appears, so the two never show
            // together.
            ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), false)
            val container = findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
            // A dialog left by INIT is found here and overwritten in place, so a failure replaces
            // the prompt rather than stacking a second dialog.
            val dialog = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<GenericErrorDialog>().firstOrNull()
                ?: (LayoutInflater.from(container.context).inflate(R.layout.generic_error_dialog, container, false) as GenericErrorDialog).also { container.addView(it) }

            dialog.setTag(R.id.genericDialogTagId, null)

            container.isEnabled = true
            // Retry calls onConfirmClicked, so a retry runs the same presenter path as the first
            // confirmation.
            dialog.setValues(
                resources.getString(R.string.unsubscribeError),
                null,
                null,
                resources.getString(R.string.cancel),
                resources.getString(R.string.retry),
                {
                    presenter.onCancelClicked(this)
                },
                {
                    presenter.onConfirmClicked(this)
                }
            )
        }
    }
}
