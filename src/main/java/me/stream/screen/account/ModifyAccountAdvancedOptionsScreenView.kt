/*
 * Forwards toolbar navigation, request-data and delete-account taps to an injected presenter, and
 * shows the results the presenter reports as dialogs. The presenter is attached when the view
 * joins a window and dropped when it leaves, both skipped in the layout editor preview. All
 * dialogs share one container and are keyed by the tag "requestData" or "delete". Each show call
 * gets or inflates the dialog with that tag and overwrites its texts and callbacks, and each hide
 * call removes it by tag. Back presses are only consumed after the delete-success dialog installs
 * an override.
 */
package me.stream.screen.account

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.HandlesBackButton
import me.stream.util.ViewHelper
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.GenericErrorDialog
import javax.inject.Inject

class ModifyAccountAdvancedOptionsScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs), HandlesBackButton {

  @Inject
  lateinit var presenter: ModifyAccountAdvancedOptionsScreen.Presenter

  init {
    // In the layout preview the presenter is never injected, so the attach and detach calls below
    // check isInEditMode too, and the click handlers only touch it on a real tap.
    if (!isInEditMode) {
      Injector.inject(context, this)
    }
  }

  /**
   * Listeners are wired here because the child views only exist once inflation has finished.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()

    findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener {
      presenter.onNavigationIconClicked()
    }

    findViewById<ThemedTextView>(R.id.requestData).setOnClickListener {
      presenter.onClickRequestData()
    }

    findViewById<ThemedTextView>(R.id.deleteAccount).setOnClickListener {
      presenter.onClickDeleteAccount()
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (isInEditMode) {
      return
    }
    presenter.takeView(this)
  }

  override fun onDetachedFromWindow() {
    // The presenter is dropped before the superclass detaches, mirroring takeView running after
    // the superclass attaches.
    if (!isInEditMode) presenter.dropView(this)
    super.onDetachedFromWindow()
  }

  fun showWaiting(wait: Boolean) {
    ViewHelper.show(findViewById<FrameLayout>(R.id.waiting), wait)
  }

  /**
   * The Boolean is whatever the container returns for removing the "requestData" dialog, so the
   * caller can tell if anything was hidden.
   */
  fun hideRequestDataDialog(): Boolean {
    return findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
        .dialogRemoveChildrenByType(GenericErrorDialog::class, "requestData")
  }

  /**
   * This uses the same "requestData" tag as the error variant, so a success reuses an error dialog
   * already on screen instead of stacking a second one.
   */
  fun showRequestDataSuccess(message: String, closeCb: () -> Unit) {
    with(findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)) {
      dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog, tag = "requestData").let {
        it.setValues(
            titleText = resources.getString(R.string.modifyAccountAdvancedRequestDataDescription),
            body1Text = if (message.isBlank())
              resources.getString(R.string.modifyAccountAdvancedRequestDataError, "missing message") else message,
            body2Text = null,
            retryText = null,
            confirmText = resources.getString(R.string.done),
            retryCb = null,
            confirmCb = { closeCb() })
      }
    }
  }

  fun showRequestDataError(errorCode: String, showGoBack: Boolean, closeCb: () -> Unit) {
    with(findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)) {
      dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog, tag = "requestData").let {
        it.setValues(
            titleText = resources.getString(R.string.modifyAccountAdvancedRequestDataDescription),
            body1Text = resources.getString(R.string.modifyAccountAdvancedRequestDataError, errorCode),
            body2Text = null,
            retryText = null,
            confirmText = resources.getString(if (showGoBack) R.string.back else R.string.bummer),
            retryCb = null,
            confirmCb = { closeCb() })
      }
    }
  }

  /**
   * The dialog's retry slot serves as the Cancel button, so cancelCb is wired to retryCb and
   * confirmCb to the confirm button.
   */
  fun showDeleteAccountDialog(confirmCb: () -> Unit, cancelCb: () -> Unit) {
    with(findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)) {
      dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog, tag = "delete").let {

        it.setValues(
            titleText = resources.getString(R.string.modifyAccountAdvancedDeleteDescription),
            body1Text = resources.getString(R.string.modifyAccountAdvancedDeleteDescription1),
            body2Text = resources.getString(R.string.modifyAccountAdvancedDeleteDescription2),
            retryText = resources.getString(R.string.cancel),
            confirmText = resources.getString(R.string.modifyAccountAdvancedDeleteConfirm),
            retryCb = { cancelCb() },
            confirmCb = { confirmCb() }
            )
      }
    }
  }

  fun hideDeleteAccountDialog(): Boolean {
    return findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
        .dialogRemoveChildrenByType(GenericErrorDialog::class, "delete")
  }

  fun showDeleteAccountSuccess(closeCb: () -> Unit) {
    with(findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)) {
      dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog, tag = "delete").let {
        it.setValues(
            titleText = resources.getString(R.string.modifyAccountAdvancedDeleteDescription),
            body1Text = resources.getString(R.string.modifyAccountAdvancedDeleteSuccess),
            body2Text = null,
            retryText = null,
            confirmText = resources.getString(R.string.modifyAccountAdvancedDeleteSuccessDone),
            retryCb = null,
            confirmCb = { closeCb() })
      }
    }
    // After a successful delete, a back press runs the same closeCb as the Done button and returns
    // true, so the press is not passed further.
    overrideBackButtonCb = {
      closeCb()
      true
    }
  }

  fun showDeleteAccountError(errorCode: String, closeCb: () -> Unit) {
    with(findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)) {
      dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog, tag = "delete").let {
        it.setValues(
            titleText = resources.getString(R.string.modifyAccountAdvancedDeleteDescription),
            body1Text = resources.getString(R.string.modifyAccountAdvancedDeleteError, errorCode),
            body2Text = null,
            retryText = null,
            confirmText = resources.getString(R.string.bummer),
            retryCb = null,
            confirmCb = { closeCb() })
      }
    }
  }

  /**
   * When this is null, the screen does not handle back presses itself.
   */
  private var overrideBackButtonCb: (() -> Boolean)? = null

  override fun onBackPressed(): Boolean {
    // When no override is set this returns false, leaving the back press to whatever called
    // onBackPressed.
    return overrideBackButtonCb?.invoke() ?: false
  }
}
