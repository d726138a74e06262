/*
 * Shows the account-editing screen: username, display name and email fields, the avatar with edit
 * and replace actions, a verification notice, and error dialogs layered in a shared dialog
 * container. User actions go to the injected presenter, and the presenter pushes state back
 * through the public show/set methods. The presenter is bound in onAttachedToWindow and released
 * in onDetachedFromWindow. Text watchers forward each keystroke to the presenter, but they are
 * detached whenever field text is set from code, so loaded values are not echoed back as edits.
 * The form stays hidden until setAccountFormValues runs.
 */
package me.stream.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.bumptech.glide.RequestManager

import javax.inject.Inject

import flow.Flow

import me.stream.MainActivity
import me.stream.R
import me.stream.core.Injector
import me.stream.data.profile.AccountField
import me.stream.data.profile.ImageUpload
import me.stream.data.profile.ModifyAccountFormValues
import me.stream.data.search.Stream
import me.stream.screen.CropAndSaveScreen
import me.stream.screen.ModifyAccountScreen
import me.stream.theme.widget.ThemedCardView
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTextInputEditText
import me.stream.theme.widget.ThemedTextInputLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.HandlesBackButton
import me.stream.util.StringUtil
import me.stream.util.ViewHelper

/**
 * Implements HandlesBackButton so that back presses close this screen's own dialogs before the
 * presenter is asked.
 */
class ModifyAccountScreenView(context: Context, attr: AttributeSet) :
        ThemedCoordinatorLayout(context, attr), HandlesBackButton {


    /**
     * Gets every click and text edit from this view; only valid between takeView and dropView.
     */
    @Inject lateinit var presenter: ModifyAccountScreen.Presenter
    @Inject lateinit var requestManager: RequestManager

    /**
     * Injection is skipped in the layout editor, so every lifecycle method below also returns
     * early there, before touching presenter.
     */
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    // Child views, looked up by id on each access
    private val go: ThemedTextView get() = findViewById(R.id.go)
    private val verifyResend: ThemedTextView get() = findViewById(R.id.verifyResend)
    private val verifyResendText: ThemedTextView get() = findViewById(R.id.verifyResendText)
    private val verifyResendWrapper: ThemedCardView get() = findViewById(R.id.verifyResendWrapper)
    private val form: LinearLayout get() = findViewById(R.id.form)
    private val toolbar: ThemedToolbar get() = findViewById(R.id.toolbar)
    private val genericDialogContainer: DialogContainerFrameLayout get() = findViewById(R.id.genericDialogContainer)
    private val usernameLayout: ThemedTextInputLayout get() = findViewById(R.id.usernameLayout)
    private val displayNameLayout: ThemedTextInputLayout get() = findViewById(R.id.displayNameLayout)
    private val emailLayout: ThemedTextInputLayout get() = findViewById(R.id.emailLayout)
    private val username: ThemedTextInputEditText get() = findViewById(R.id.username)
    private val displayName: ThemedTextInputEditText get() = findViewById(R.id.displayName)
    private val email: ThemedTextInputEditText get() = findViewById(R.id.email)
    private val avatar: ImageView get() = findViewById(R.id.avatar)
    private val editAvatar: ThemedTextView get() = findViewById(R.id.editAvatar)
    private val replaceAvatar: ThemedTextView get() = findViewById(R.id.replaceAvatar)
    private val advancedOptions: ThemedTextView get() = findViewById(R.id.advancedOptions)


    /**
     * Wires static listeners once per inflation; listeners that depend on loaded data are set
     * later, in setStream.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }

        go.setOnClickListener {
            presenter.onClickSave()
        }
        verifyResend.setOnClickListener {
            presenter.onClickResendVerify()
        }

        // The form starts hidden, and only setAccountFormValues shows it again, so empty fields
        // never appear before the account is loaded.
        ViewHelper.show(form, false)

        toolbar.setNavigationOnClickListener {
            presenter.onNavigationIconClicked()
        }

        // The underline spans the whole string, from 0 to length, so the full label reads as a
        // link.
        val adv = SpannableString(resources.getString(R.string.modifyAccountAdvancedOptions))
        adv.setSpan(UnderlineSpan(), 0, adv.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        advancedOptions.text = adv
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }

        // takeView runs before the inputs are disabled, so inputs stay off after attaching until
        // enableInputs(true) or showWaiting(false) is called.
        presenter.takeView(this)
        enableInputs(false)
    }

    override fun onDetachedFromWindow() {
        // Removes the text watchers before dropView, so no text events reach the presenter once it
        // has released this view.
        enableFieldUpdateCallbacks = false
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }


    /**
     * When err is true, it shows a load-failure dialog that offers cancel or retry and hides the
     * form. When err is false, it only removes GenericErrorDialogs; the form is not shown again
     * here.
     */
    fun showErrorLoading(err: Boolean) {
        if (err) {
            // The dialog's "retry" slot holds the cancel label and callback, and the "confirm"
            // slot holds retry; the names of the slots don't match the buttons' roles.
            genericDialogContainer.dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog).apply {
                setValues(
                        titleText = this@ModifyAccountScreenView.resources.getString(R.string.couldNotLoadAccountDetails),
                        body1Text = null,
                        body2Text = null,
                        retryText = this@ModifyAccountScreenView.resources.getString(R.string.cancel),
                        confirmText = this@ModifyAccountScreenView.resources.getString(R.string.retry),
                        retryCb = { presenter.onClickCancelLoad() },
                        confirmCb = { presenter.onClickRetryLoad() })
            }
        } else {
            genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class)
        }
        if (err) {
            ViewHelper.show(form, false)
        }
    }

    /**
     * Unlike showErrorLoading, cancel only closes the dialog without telling the presenter, and
     * retry simply calls onClickSave again with the form's current values.
     */
    fun showNonValidationSavingError(err: Boolean) {
        if (err) {
            genericDialogContainer.dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog).apply {
                setValues(
                        titleText = this@ModifyAccountScreenView.resources.getString(R.string.modifyAccountSaveServerFailure),
                        body1Text = null,
                        body2Text = null,
                        retryText = this@ModifyAccountScreenView.resources.getString(R.string.cancel),
                        confirmText = this@ModifyAccountScreenView.resources.getString(R.string.retry),
                        retryCb = { genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class) },
                        confirmCb = { presenter.onClickSave() })
            }
        } else {
            genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class)
        }
    }

    fun showSaveSuccess() {
        Toast.makeText(context, R.string.modifyAccountSaveSuccess, Toast.LENGTH_SHORT).show()
    }

    fun showResendVerifyError() {
        Toast.makeText(context, R.string.verifyResendError, Toast.LENGTH_SHORT).show()
    }

    /**
     * Disables the resend button after one success to stop repeated sends; nothing in this view
     * enables it again.
     */
    fun showResendVerifySuccess() {

        verifyResend.setText(R.string.verifyResendSuccess)
        verifyResend.isEnabled = false
    }

    /**
     * This method and showPendingEmailChangeVerification share one text view and wrapper, so
     * whichever is called last sets the notice shown.
     */
    fun showNotVerified() {
        verifyResendText.setText(R.string.verifyResendNote)
        ViewHelper.show(verifyResendWrapper, true)
    }

    fun showPendingEmailChangeVerification(pendingNotice: String) {
        verifyResendText.text = pendingNotice
        ViewHelper.show(verifyResendWrapper, true)
    }

    fun hideVerifyNotice() {
        ViewHelper.show(verifyResendWrapper, false)
    }


    /**
     * Sets all three fields from the loaded values without telling the presenter, then reveals the
     * form.
     */
    fun setAccountFormValues(accountFormValues: ModifyAccountFormValues) {
        // The setter removes the watchers, so the setText calls below don't go back through
        // presenter.setFormValue as user edits.
        enableFieldUpdateCallbacks = false
        // Hint animation is off during setText so floating labels move straight to place instead
        // of animating on load.
        usernameLayout.isHintAnimationEnabled = false
        displayNameLayout.isHintAnimationEnabled = false
        emailLayout.isHintAnimationEnabled = false
        username.setText(accountFormValues[AccountField.USERNAME])
        displayName.setText(accountFormValues[AccountField.DISPLAYNAME])
        email.setText(accountFormValues[AccountField.EMAIL])
        usernameLayout.isHintAnimationEnabled = true
        displayNameLayout.isHintAnimationEnabled = true
        emailLayout.isHintAnimationEnabled = true
        // The setter adds the watchers again. Because this method always sets false before true,
        // each watcher is removed before it is added, and each field keeps one copy.
        enableFieldUpdateCallbacks = true

        ViewHelper.show(form, true)
    }

    /**
     * These watchers are created once per view instance so that enableTextChangeListeners can
     * remove the same objects it added.
     */
    val usernameTextWatcher =
            MyTextWatcher { presenter.setFormValue(AccountField.USERNAME, it) }
    val displayNameTextWatcher =
            MyTextWatcher { presenter.setFormValue(AccountField.DISPLAYNAME, it) }
    val emailTextWatcher =
            MyTextWatcher { presenter.setFormValue(AccountField.EMAIL, it) }

    /**
     * Binds the avatar and the actions that depend on the stream. Each call replaces the click
     * listeners, so they always use the latest stream.
     */
    fun setStream(stream: Stream) {
        requestManager.load(stream.streamImages.avatarUrl)
                .into(avatar)

        val rawAvatarUrl = stream.streamImages.rawAvatarUrl
        // Editing (crop) is offered only for a real uploaded avatar with a raw URL. For example,
        // raw URL present and not default shows Edit plus "Replace"; a default avatar hides Edit
        // but still says "Replace"; no raw URL and not default hides Edit and says "Upload".
        if (rawAvatarUrl != null && !stream.streamImages.usingDefaultAvatar) {
            editAvatar.setOnClickListener {
                // Navigates with Flow to the crop screen for the avatar, starting from the raw
                // image's URL.
                Flow.get(this).set(CropAndSaveScreen(
                        ImageUpload.Type.AVATAR,
                        Uri.parse(rawAvatarUrl),
                        true
                ))
            }
            ViewHelper.show(editAvatar, true)
            replaceAvatar.setText(R.string.editProfileReplace)
        } else {
            ViewHelper.show(editAvatar, false)
            if (stream.streamImages.usingDefaultAvatar) {
                replaceAvatar.setText(R.string.editProfileReplace)
            } else {
                replaceAvatar.setText(R.string.editProfileUpload)
            }
        }
        replaceAvatar.setOnClickListener {
            genericDialogContainer.dialogGetOrInflateChild<ModifyAccountReplaceImageDialog>(
                    R.layout.modify_account_replace_image_dialog).apply {

                // Registers the activity request code for picking an avatar image; the lambda gets
                // the outcome as a Result.
                setActivityRequestCode(MainActivity.GET_AVATAR_IMAGE_REQUEST_CODE) {
                    // The chooser dialog always closes first, whatever the result, so an error
                    // dialog never stacks on top of it.
                    genericDialogContainer.dialogRemoveChildrenByType(ModifyAccountReplaceImageDialog::class)

                    when (it) {
                        // On success, it clears any earlier image error, which is marked by the
                        // "error" tag.
                        ModifyAccountReplaceImageDialog.Result.OK -> {
                            genericDialogContainer.dialogRemoveChildrenByType(
                                    GenericErrorDialog::class, "error")
                        }
                        else -> {
                            // Image errors use the "error" tag, and only that tagged dialog is
                            // removed by the callbacks below.
                            genericDialogContainer.dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog, tag = "error").apply {
                                when (it) {
                                    ModifyAccountReplaceImageDialog.Result.EXCEPTION -> {
                                        setValues(
                                                titleText = this@ModifyAccountScreenView.resources.getString(R.string.unexpectedError),
                                                body1Text = null,
                                                body2Text = null,
                                                retryText = null,
                                                retryCb = null,
                                                confirmText = this@ModifyAccountScreenView.resources.getString(R.string.bummer),
                                                confirmCb = {
                                                    genericDialogContainer.dialogRemoveChildrenByType(
                                                            GenericErrorDialog::class, "error")
                                                })
                                    }
                                    // A permanent denial can't be undone by asking again, so
                                    // confirm opens this app's system settings page, where the
                                    // user can grant the permission.
                                    ModifyAccountReplaceImageDialog.Result.GALLERY_PERMISSION_DENIED_PERMANENTLY -> {
                                        setValues(
                                                titleText = this@ModifyAccountScreenView.resources.getString(R.string.editProfileNoStoragePermissionsTitle),
                                                body1Text = this@ModifyAccountScreenView.resources.getString(R.string.editProfileNoStoragePermissionsBody1),
                                                body2Text = this@ModifyAccountScreenView.resources.getString(R.string.editProfileNoStoragePermissionsBodyPermanent),
                                                retryText = this@ModifyAccountScreenView.resources.getString(R.string.cancel),
                                                retryCb = {
                                                    genericDialogContainer.dialogRemoveChildrenByType(
                                                            GenericErrorDialog::class, "error")
                                                },
                                                confirmText = this@ModifyAccountScreenView.resources.getString(R.string.editProfilePermissionsSettings),
                                                confirmCb = {
                                                    genericDialogContainer.dialogRemoveChildrenByType(
                                                            GenericErrorDialog::class, "error")
                                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                                        // The "package" scheme URI with this app's package
                                                        // name makes the details settings screen open for
                                                        // this app.
                                                        data = Uri.fromParts("package", this@ModifyAccountScreenView.context.packageName, null)
                                                    }
                                                    this@ModifyAccountScreenView.context.startActivity(intent)
                                                })
                                    }
                                    ModifyAccountReplaceImageDialog.Result.CAMERA_PERMISSION_DENIED_PERMANENTLY -> {
                                        setValues(
                                                titleText = this@ModifyAccountScreenView.resources.getString(R.string.editProfileNoCameraPermissionsTitle),
                                                body1Text = this@ModifyAccountScreenView.resources.getString(R.string.editProfileNoCameraPermissionsBody1),
                                                body2Text = this@ModifyAccountScreenView.resources.getString(R.string.editProfileNoCameraPermissionsBodyPermanent),
                                                retryText = this@ModifyAccountScreenView.resources.getString(R.string.cancel),
                                                retryCb = {
                                                    genericDialogContainer.dialogRemoveChildrenByType(
                                                            GenericErrorDialog::class, "error")
                                                },
                                                confirmText = this@ModifyAccountScreenView.resources.getString(R.string.editProfilePermissionsSettings),
                                                confirmCb = {
                                                    genericDialogContainer.dialogRemoveChildrenByType(
                                                            GenericErrorDialog::class, "error")
                                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                                        data = Uri.fromParts("package", this@ModifyAccountScreenView.context.packageName, null)
                                                    }
                                                    this@ModifyAccountScreenView.context.startActivity(intent)
                                                })
                                    }
                                    ModifyAccountReplaceImageDialog.Result.OK -> {}
                                }
                            }
                        }
                    }
                }
            }
        }
        // Passes the slug and public id of the stream given to this call.
        advancedOptions.setOnClickListener {
            presenter.onClickAdvancedOptions(stream.userSlug, stream.userPublicId)
        }
        // Shown only once a stream is bound, because its click handler needs no earlier state.
        ViewHelper.show(replaceAvatar, true)
    }

    /**
     * A long toast appears if any field failed, and then every field's error is set again.
     */
    fun setAccountFormErrors(accountFormErrors: Map<AccountField, String>) {
        if (!accountFormErrors.isEmpty()) {
            Toast.makeText(context, R.string.modifyAccountValidationError, Toast.LENGTH_LONG).show()
        }
        // A field missing from the map passes null to errorCodeToString, so fields that passed are
        // updated too, not only the ones that failed.
        username.error = StringUtil.errorCodeToString(resources,
                accountFormErrors[AccountField.USERNAME])
        displayName.error = StringUtil.errorCodeToString(resources,
                accountFormErrors[AccountField.DISPLAYNAME])
        email.error = StringUtil.errorCodeToString(resources,
                accountFormErrors[AccountField.EMAIL])
    }

    /**
     * The overlay and the inputs change together: waiting shows the overlay and disables input,
     * and not waiting hides it and enables input.
     */
    fun showWaiting(waiting: Boolean) {
        ViewHelper.show(findViewById<FrameLayout>(R.id.waiting), waiting)
        enableInputs(!waiting)
    }

    /**
     * Covers only the three text fields and the save button; the avatar, verify and
     * advanced-options actions stay clickable.
     */
    fun enableInputs(enabled: Boolean) {
        username.isEnabled = enabled
        displayName.isEnabled = enabled
        email.isEnabled = enabled
        go.isEnabled = enabled
    }

    /**
     * One back press closes at most one kind of dialog. Error dialogs are checked first, because
     * || skips the second removal once the first succeeds. The presenter is asked only when
     * neither kind was open.
     */
    override fun onBackPressed(): Boolean {
        if (genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class) ||
                genericDialogContainer.dialogRemoveChildrenByType(ModifyAccountReplaceImageDialog::class)) {
            return true
        }
        return presenter.onBackPressed()
    }

    /**
     * Forwards the full current text of the field on every change and ignores the before and after
     * callbacks.
     */
    class MyTextWatcher(val cb: (String) -> Unit) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        /**
         * s is nullable, and Kotlin's toString on a null value gives the text "null".
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            cb.invoke(s.toString())
        }

    }

    /**
     * Setting this property inside its initializer writes the backing field without running the
     * setter. So no watcher is attached at construction; the first attach happens in
     * setAccountFormValues.
     */
    var enableFieldUpdateCallbacks = true
        set(value) {
            field = value
            enableTextChangeListeners(value)
        }

    /**
     * Adds or removes the three watchers to match the flag.
     */
    fun enableTextChangeListeners(enableFieldUpdateCallbacks: Boolean) {
        if (enableFieldUpdateCallbacks) {
            username.addTextChangedListener(usernameTextWatcher)
            displayName.addTextChangedListener(displayNameTextWatcher)
            email.addTextChangedListener(emailTextWatcher)
        } else {
            username.removeTextChangedListener(usernameTextWatcher)
            displayName.removeTextChangedListener(displayNameTextWatcher)
            email.removeTextChangedListener(emailTextWatcher)
        }
    }
}
