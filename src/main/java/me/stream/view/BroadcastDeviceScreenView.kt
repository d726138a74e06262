/*
 * Runs the screen that starts and stops a broadcast of the device's screen: it wires its buttons,
 * title field and topic editor to an injected presenter, and the presenter drives it back through
 * setters such as setScreenState, setState, showFatalError and setLastBroadcastErrorString. Setup
 * happens in a fixed order: injection in init, listeners in onFinishInflate, then text watchers
 * and presenter.takeView on attach, undone on detach. The title field is shared by two watchers:
 * one feeds the autocomplete adapter behind a horizontal suggestion list, and the other reports
 * edits to a callback the presenter installs. Pause, resume, back presses and the screen-capture
 * permission result are all passed straight on to the presenter.
 */
package me.stream.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.google.android.material.textfield.TextInputEditText

import javax.inject.Inject

import me.stream.R
import me.stream.broadcast.BroadcastState
import me.stream.core.Injector
import me.stream.data.search.AutocompleteItem
import me.stream.data.search.Topic
import me.stream.screen.BroadcastDeviceScreen
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.AutocompleteTextWatcher
import me.stream.util.AutocompleteUtil
import me.stream.util.HandlesBackButton
import me.stream.util.ViewHelper
import me.stream.view.broadcast.TopicsEditView
import me.stream.workarounds.RecyclerViewWorkaround187261

/**
 * The three interfaces let the host forward back presses, pause/resume events and the
 * screen-capture permission result; each override below only delegates to the presenter.
 */
class BroadcastDeviceScreenView(context: Context, attrs: AttributeSet) :
        ThemedFrameLayout(context, attrs), HandlesBackButton, NeedsPauseResumeEvents,
        NeedsScreenCaptureIntentResponse {
    /**
     * Set by Injector.inject in init; in layout-editor preview it is never injected, which is why
     * the lifecycle methods return early when isInEditMode is true.
     */
    @Inject
    lateinit var presenter: BroadcastDeviceScreen.Presenter
    @Inject
    lateinit var requestManager: RequestManager

    /**
     * Null until onFinishInflate creates it; attach, detach and setAutocompleteResults use ?.let
     * so they skip it if it is still missing.
     */
    private var autocompleteTextWatcher: AutocompleteTextWatcher? = null
    /**
     * The same adapter instance is given to both the RecyclerView and the text watcher, so the
     * suggestions the watcher works with are the ones on screen.
     */
    private val autocompleteAdapter = AutocompleteAdapter()
    /**
     * Holds the error overlay currently added to this layout so a later call can remove it; null
     * means none is shown.
     */
    private var errorDialog: View? = null
    /**
     * A no-op default, so title edits made before setTitleTopicCallbacks runs are dropped rather
     * than failing.
     */
    private var titleChangeCb: (String) -> Unit = {}

    /**
     * Each value maps to one message string in showFatalError; that when is exhaustive, so a new
     * value needs a new branch there.
     */
    enum class FatalErrorType {
        PERMISSION,
        SERVICE,
        ME,
        STREAM,
        STATE,
        OVERLAY,
        TITLE,
        UNKNOWN,
    }

    /**
     * Each value maps to one child view; setScreenState shows that view and hides the other five.
     */
    enum class ScreenState {
        WAITING_FOR_STATE,
        INTRO,
        DETAIL,
        MISSING_AUDIO_PERMISSION,
        MISSING_SCREEN_PERMISSION,
        LIVE,
    }

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }

        // The toolbar's navigation icon takes the same path as the hardware back button, but the
        // Boolean result is ignored here.
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener { _ ->
            presenter.onBackPressed()
        }

        // Title and topics are read at click time, and the string template turns the field's
        // Editable into a plain String snapshot.
        findViewById<ThemedTextView>(R.id.broadcastDeviceDetailStart).setOnClickListener { _ ->
            presenter.onStartClicked("${findViewById<TextInputEditText>(R.id.title).text}",
                    findViewById<TopicsEditView>(R.id.topicsEdit).topics)
        }

        // Each click inflates a new settings overlay on top of this layout; the close listener
        // captures that exact instance so it removes only that overlay.
        findViewById<ThemedTextView>(R.id.broadcastDeviceDetailAdvancedSettings).setOnClickListener { button ->
            val settingsOverlay = LayoutInflater.from(button.context).inflate(
                    R.layout.settings_container, this, false
            ) as SettingsContainerView
            settingsOverlay.showBroadcastSettingsView(true)
            addView(settingsOverlay)
            settingsOverlay.setOnCloseClickListener { _ ->
                removeView(settingsOverlay)
            }
        }

        findViewById<ThemedTextView>(R.id.broadcastDeviceDetailStop).setOnClickListener { _ ->
            presenter.onStopClicked()
        }

        findViewById<ThemedTextView>(R.id.broadcastDeviceContinue).setOnClickListener { _ ->
            presenter.onContinueClicked()
        }

        // Continue stays enabled only while the box is checked; the listener also fires when
        // setTermsAndConditionsAccepted changes the value from code, so the presenter hears that
        // change too.
        findViewById<CheckBox>(R.id.broadcastDeviceTermsAndConditions).setOnCheckedChangeListener { _, isChecked ->
            findViewById<ThemedTextView>(R.id.broadcastDeviceContinue).isEnabled = isChecked
            presenter.setTermsAndConditionsAccepted(isChecked)
        }

        // Both permission-denied cards use the same back action.
        findViewById<ThemedTextView>(R.id.broadcastDeviceAudioPermissionBack).setOnClickListener { _ ->
            presenter.onPermissionBackClicked()
        }

        findViewById<ThemedTextView>(R.id.broadcastDeviceScreenPermissionBack).setOnClickListener { _ ->
            presenter.onPermissionBackClicked()
        }

        // Opens the system app-details settings page for this package, the "package:" Uri form
        // that ACTION_APPLICATION_DETAILS_SETTINGS expects, so the user can grant a denied
        // permission there.
        findViewById<ThemedTextView>(R.id.openSettingsApp).setOnClickListener { _ ->
            val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", context.packageName, null)
            i.data = uri
            context.startActivity(i)
        }

        findViewById<ThemedTextView>(R.id.lineWithTandCLink).setOnClickListener { _ ->
            presenter.onTermsAndConditionsClicked()
        }

        findViewById<RecyclerViewWorkaround187261>(R.id.autocompleteView).apply {
            adapter = autocompleteAdapter
            layoutManager = LinearLayoutManager(this@BroadcastDeviceScreenView.context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
        }
        // The watcher is only built here; it is attached to the title field in onAttachedToWindow.
        // Its callback passes the current autocomplete text to the presenter, which answers later
        // through setAutocompleteResults.
        autocompleteTextWatcher = AutocompleteTextWatcher(findViewById<TextInputEditText>(R.id.title),
                '#', autocompleteAdapter, { s ->
            presenter.setTitleAutocompleteText(s)
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }

        // takeView runs last so both watchers are already in place when the presenter starts
        // pushing state; a setStreamTitle call then also reaches titleChangeCb.
        autocompleteTextWatcher?.let {
            findViewById<TextInputEditText>(R.id.title).addTextChangedListener(it)
        }
        findViewById<TextInputEditText>(R.id.title).addTextChangedListener(
                generalOverlayTitleTextWatcher
        )
        presenter.takeView(this)
    }

    /**
     * The presenter is dropped first so it stops calling into this view before the watchers are
     * removed; super runs last.
     */
    override fun onDetachedFromWindow() {
        if (isInEditMode) {
            super.onDetachedFromWindow()
            return
        }
        presenter.dropView(this)
        autocompleteTextWatcher?.let {
            findViewById<TextInputEditText>(R.id.title).removeTextChangedListener(it)
        }
        findViewById<TextInputEditText>(R.id.title).removeTextChangedListener(
                generalOverlayTitleTextWatcher
        )
        super.onDetachedFromWindow()
    }

    /**
     * Property initializers run during construction, so this watcher already exists by the time
     * onAttachedToWindow adds it.
     */
    private val generalOverlayTitleTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Every change, including one made by setStreamTitle, is passed on as a String, with a
        // null sequence mapped to an empty string.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            titleChangeCb(s?.toString() ?: "")
        }
    }

    /**
     * Sets the message and shows the fatal wrapper without hiding the cards beneath it; the back
     * listener is set again on each call, replacing the previous one.
     */
    fun showFatalError(errorType: FatalErrorType) {
        findViewById<ThemedTextView>(R.id.fatalErrorText).setText(
            when (errorType) {
                FatalErrorType.PERMISSION -> R.string.broadcastDevicePermissionError
                FatalErrorType.SERVICE -> R.string.broadcastDeviceServiceError
                FatalErrorType.ME -> R.string.broadcastDeviceMeError
                FatalErrorType.STREAM -> R.string.broadcastDeviceStreamError
                FatalErrorType.STATE -> R.string.broadcastDeviceStateError
                FatalErrorType.TITLE -> R.string.broadcastDeviceTitleError
                FatalErrorType.UNKNOWN -> R.string.unexpectedError
                FatalErrorType.OVERLAY -> R.string.broadcastDeviceOverlayError
            }
        )

        ViewHelper.show(findViewById(R.id.fatalDialogWrapper), true)

        findViewById<ThemedTextView>(R.id.back).setOnClickListener { _ ->
            presenter.onBackPressed()
        }
    }

    /**
     * The presenter's result tells the host whether the back press was consumed.
     */
    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }

    fun setStreamTitle(t: String) {
        findViewById<TextInputEditText>(R.id.title).setText(t)
    }

    fun setInitialTopics(list: List<Topic>) {
        findViewById<TopicsEditView>(R.id.topicsEdit).setInitialTopics(list)
    }

    /**
     * Only CONNECTING, CONFIGURING and LIVE change the UI; any other state returns early and
     * leaves the status text and indicator as they were.
     */
    fun setState(state: BroadcastState) {
        val res = when (state) {
            BroadcastState.CONNECTING -> R.string.broadcastDeviceConnecting
            BroadcastState.CONFIGURING -> R.string.broadcastDeviceConfiguring
            BroadcastState.LIVE -> R.string.broadcastDeviceLive
            else -> return
        }
        val statusText = context.resources.getString(res)
        findViewById<ThemedTextView>(R.id.broadcastDeviceStatus).apply {
            text = statusText
        }

        // For example, CONFIGURING shows the status text and the waiting indicator, while LIVE
        // shows its text and hides the indicator.
        when (state) {
            BroadcastState.CONNECTING, BroadcastState.CONFIGURING -> {
                ViewHelper.show(findViewById(R.id.broadcastDeviceStatusWaiting), true)
            }
            else -> {
                ViewHelper.show(findViewById(R.id.broadcastDeviceStatusWaiting), false)
            }
        }
    }

    /**
     * For example, INTRO makes toShow the intro card; the loop then compares each of the six views
     * to it by reference, so only the intro card stays visible.
     */
    fun setScreenState(state: ScreenState) {
        val toShow = when (state) {
            ScreenState.WAITING_FOR_STATE -> findViewById<FrameLayout>(R.id.waiting)
            ScreenState.INTRO -> findViewById<View>(R.id.broadcastDeviceIntroCard)
            ScreenState.DETAIL -> findViewById<View>(R.id.broadcastDeviceDetailCard)
            ScreenState.LIVE -> findViewById<View>(R.id.broadcastDeviceLiveCard)
            ScreenState.MISSING_AUDIO_PERMISSION -> findViewById<View>(
                R.id.broadcastDeviceAudioPermissionDenied
            )
            ScreenState.MISSING_SCREEN_PERMISSION -> findViewById<View>(
                R.id.broadcastDeviceScreenPermissionDenied
            )
        }

        arrayOf<View>(
                findViewById(R.id.waiting),
                findViewById(R.id.broadcastDeviceIntroCard),
                findViewById(R.id.broadcastDeviceDetailCard),
                findViewById(R.id.broadcastDeviceLiveCard),
                findViewById(R.id.broadcastDeviceAudioPermissionDenied),
                findViewById(R.id.broadcastDeviceScreenPermissionDenied)
        ).forEach {
            ViewHelper.show(it, it == toShow)
        }
    }

    /**
     * Null removes any dialog on screen; a non-null string builds a new dialog with the formatted
     * message. Tapping Back or the dialog itself calls onContinueClicked without removing it, so
     * it stays until the presenter passes null.
     */
    fun setLastBroadcastErrorString(errorString: String?) {
        if (errorString == null) {
            errorDialog?.let { error ->
                removeView(error)
                errorDialog = null
            }
        } else {
            val newErrorDialog = LayoutInflater.from(context).inflate(
                    R.layout.broadcast_device_error_dialog, this, false
            )
            newErrorDialog.findViewById<ThemedTextView>(R.id.errorString).setText(
                    resources.getString(
                            R.string.broadcastDeviceEndedErrorText, errorString
                    )
            )
            newErrorDialog.findViewById<ThemedTextView>(R.id.broadcastDeviceErrorBack)
                    .setOnClickListener { _ ->
                        presenter.onContinueClicked()
                    }
            newErrorDialog.findViewById<ThemedTextView>(R.id.broadcastDeviceErrorFeedback)
                    .setOnClickListener { _ ->
                        presenter.onFeedbackClicked()
                    }
            newErrorDialog.setOnClickListener { _ ->
                presenter.onContinueClicked()
            }
            // The old dialog is removed before the new one is added, so at most one error dialog
            // is attached at a time.
            errorDialog?.let { removeView(it) }
            addView(newErrorDialog)
            errorDialog = newErrorDialog
        }
    }

    /**
     * If the value differs from the current one, the checked-change listener fires, which updates
     * Continue and notifies the presenter.
     */
    fun setTermsAndConditionsAccepted(value: Boolean) {
        findViewById<CheckBox>(R.id.broadcastDeviceTermsAndConditions).isChecked = value
    }

    /**
     * GONE removes the box from layout but leaves Continue's enabled state as it is.
     */
    fun setTermsAndConditionsVisible(value: Boolean) {
        findViewById<CheckBox>(R.id.broadcastDeviceTermsAndConditions).visibility =
                if (value) View.VISIBLE else View.GONE
    }

    /**
     * The title callback is kept here for the title watcher, and the topics callback is handed to
     * the topic editor.
     */
    fun setTitleTopicCallbacks(onTitleChangeCb: (String) -> Unit, onTopicsChangeCb: (List<Topic>) -> Unit) {
        titleChangeCb = onTitleChangeCb
        findViewById<TopicsEditView>(R.id.topicsEdit).setCallback(onTopicsChangeCb)
    }

    override fun onResume() {
        presenter.onResume()
    }

    override fun onPause() {
        presenter.onPause()
    }

    /**
     * The current title and topics are sent with the grant result so the presenter can act on what
     * the user entered before the permission prompt.
     */
    override fun receivedScreenCaptureIntentResponse(granted: Boolean) {
        presenter.receivedScreenCaptureIntentResponse(
            granted,
            "${findViewById<TextInputEditText>(R.id.title).text}",
            findViewById<TopicsEditView>(R.id.topicsEdit).topics
        )
    }

    /**
     * Does nothing until the watcher exists; otherwise AutocompleteUtil updates the list, title
     * field, adapter and topic editor together.
     */
    fun setAutocompleteResults(list: List<AutocompleteItem>) {
        autocompleteTextWatcher?.let { textWatcher ->
            AutocompleteUtil.setAutocompleteResults(
                autocompleteView = findViewById<RecyclerViewWorkaround187261>(R.id.autocompleteView),
                title = findViewById<TextInputEditText>(R.id.title),
                autocompleteAdapter = autocompleteAdapter,
                autocompleteTextWatcher = textWatcher,
                topicsEdit = findViewById<TopicsEditView>(R.id.topicsEdit),
                list = list
            )
        }
    }
}
