/*
 * Shows the settings screen as a list of preference rows and puts error and server-picker dialogs
 * over it. The presenter is attached when the view is added to the window and dropped when it is
 * removed. It pushes data through the setter methods, and each setter stores its data on the
 * shared PreferenceAdapter and then rebuilds the row list. Dialogs live in genericDialogContainer:
 * an existing child of the right type is reused, and it is dismissed by tapping the container or
 * by removing children of its type.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import me.stream.R
import me.stream.api.notification.NotificationPreferences
import me.stream.core.Injector
import me.stream.model.account.SettingsNotifications
import me.stream.screen.SettingsScreen
import me.stream.theme.ThemeElement
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedToolbar
import me.stream.theme.widget.ThemedUtil
import me.stream.util.HandlesBackButton
import me.stream.widget.ListDialog
import me.stream.workarounds.RecyclerViewWorkaround187261

/**
 * Of the pause and resume events, only resume is forwarded to the presenter. Back presses are
 * decided entirely by the presenter.
 */
class SettingsView constructor(
        context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs),
        NeedsPauseResumeEvents, HandlesBackButton {

    /**
     * Filled by Injector.inject in init; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: SettingsScreen.Presenter

    /**
     * Ordered row-type codes from PreferenceAdapter; the same list is cleared and refilled on
     * every rebuild.
     */
    private val items = mutableListOf<Int>()
    private val preferenceAdapter: PreferenceAdapter

    /**
     * These getters call findViewById on every access, so they only resolve once the layout has
     * been inflated.
     */
    private val list: RecyclerViewWorkaround187261
        get() = findViewById(R.id.list)
    private val genericDialogContainer: DialogContainerFrameLayout
        get() = findViewById(R.id.genericDialogContainer)
    private val toolbar: ThemedToolbar
        get() = findViewById(R.id.toolbar)

    init {
        // Must run before the next line, because the adapter is built with the lateinit presenter.
        Injector.inject(context, this)
        preferenceAdapter = PreferenceAdapter(presenter, this)
        // Names the same theme key that applyThemeElements reads for the dialog background.
        additionalKeysToMonitor = setOf("color-card-background")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.takeView(this)
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        // The adapter gets a card-coloured dialog background, built from the theme map with the
        // holo dialog drawable as its base.
        preferenceAdapter.dialogBackground = ThemedUtil.makeOrTintDrawable(map,
                "color-card-background",
                ResourcesCompat.getDrawable(resources, R.drawable.dialog_full_holo_light, null))
        super.applyThemeElements(map)
    }

    override fun onResume() {
        presenter.onResume()
    }

    /**
     * Nothing is done on pause.
     */
    override fun onPause() {
    }

    fun notifySomethingChanged() {
        // Clearing first keeps repeated calls from duplicating rows. A signed-in user with device
        // notifications on and no server selection gets 4+3+2+3 = 12 rows; with device
        // notifications off, 13; signed out, 8.
        items.clear()
        // Item types rendered by PreferenceAdapter
        if (presenter.usersSignedIn()) {
            items.add(PreferenceAdapter.SESSION_HEADER)
            items.add(PreferenceAdapter.DIVIDER)
            items.add(PreferenceAdapter.SIGN_OUT)
            items.add(PreferenceAdapter.SIGN_OUT_SESSIONS)
        }
        items.add(PreferenceAdapter.NOTIFICATIONS_HEADER)
        items.add(PreferenceAdapter.DIVIDER)
        items.add(PreferenceAdapter.NOTIFICATIONS_STREAM_START_DEVICE)
        // This row appears only for a signed-in user whose device has notifications turned off.
        if (!presenter.notificationsEnabledOnDevice() && presenter.usersSignedIn()) {
            items.add(PreferenceAdapter.NOTIFICATIONS_STREAM_START_DEVICE_DISABLED_SYSTEM)
        }
        items.add(PreferenceAdapter.NOTIFICATIONS_STREAMS_EMAIL)
        items.add(PreferenceAdapter.NOTIFICATIONS_AT_CHAT_FOLLOW_ONLY)
        items.add(PreferenceAdapter.THEME_HEADER)
        items.add(PreferenceAdapter.DIVIDER)
        items.add(PreferenceAdapter.CLEAR_THEME_DATA)
        // A boolean resource decides whether the debug section is shown.
        if (context.resources.getBoolean(R.bool.allowServerSelection)) {
            items.add(PreferenceAdapter.DEBUG_HEADER)
            items.add(PreferenceAdapter.DIVIDER)
            items.add(PreferenceAdapter.DEBUG_SET_SERVER)
        }
        // Each rebuild sets the adapter and a new LinearLayoutManager, then hands over the items
        // and refreshes every row.
        list.adapter = preferenceAdapter
        list.layoutManager = LinearLayoutManager(context)
        preferenceAdapter.setItems(items)
        list.adapter?.notifyDataSetChanged()
    }

    fun showError(errorResId: Int, errorCode: String?) {
        // Reuses any GenericErrorDialog already in the container, so repeated errors update one
        // dialog instead of stacking several.
        var errorDialog = (0 until genericDialogContainer.childCount)
                .map { genericDialogContainer.getChildAt(it) }
                .filterIsInstance(GenericErrorDialog::class.java)
                .firstOrNull()
        if (errorDialog == null) {
            errorDialog = LayoutInflater
                    .from(genericDialogContainer.context)
                    .inflate(R.layout.generic_error_dialog, genericDialogContainer, false)
                    as GenericErrorDialog
            genericDialogContainer.addView(errorDialog)
        }
        // Tapping the container removes this dialog; each call replaces the earlier listener.
        genericDialogContainer.setOnClickListener {
            genericDialogContainer.removeView(errorDialog)
        }
        // A null tag marks this as an untagged dialog, unlike the "debugServers" menu.
        errorDialog.setTag(R.id.genericDialogTagId, null)
        genericDialogContainer.isEnabled = true
        var error: String? = null
        error = resources.getString(R.string.error)
        var text: String? = null
        // A non-blank code is passed as a format argument; for example, code "E42" gives
        // getString(errorResId, "E42"). A null or blank code uses the plain string.
        if (!errorCode.isNullOrBlank())
            text = resources.getString(errorResId, errorCode)
        else
            text = resources.getString(errorResId)
        var buttonText: String? = null
        buttonText = resources.getString(R.string.bummer)
        // The button removes every GenericErrorDialog from the container.
        errorDialog.setValues(error, text, null, null, buttonText, null) {
            genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class)
        }
    }

    /**
     * Returns whatever dialogRemoveChildrenByType reports for error dialogs.
     */
    fun hideError(): Boolean {
        return genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Starts with an empty list, so the RecyclerView has an adapter before the presenter sends
        // any data.
        preferenceAdapter.setItems(listOf())
        list.adapter = preferenceAdapter
        list.layoutManager = LinearLayoutManager(context)
        toolbar.setNavigationOnClickListener {
            presenter.onNavigationIconClicked(this)
        }
    }

    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Paired with takeView in onAttachedToWindow.
        presenter.dropView(this)
    }

    fun setNotificationPreferencesError(notificationPreferencesError: Int) {
        // 0 means no error and clears any error dialog; any other value is used as a string
        // resource id for the message, with no format argument.
        if (0 == notificationPreferencesError) {
            genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class)
        } else {
            var errorDialog = (0 until genericDialogContainer.childCount)
                    .map { genericDialogContainer.getChildAt(it) }
                    .filterIsInstance(GenericErrorDialog::class.java)
                    .firstOrNull()
            if (errorDialog == null) {
                errorDialog = LayoutInflater
                        .from(genericDialogContainer.context)
                        .inflate(R.layout.generic_error_dialog, genericDialogContainer, false)
                        as GenericErrorDialog
                genericDialogContainer.addView(errorDialog)
            }
            genericDialogContainer.setOnClickListener {
                genericDialogContainer.removeView(errorDialog)
            }
            errorDialog.setTag(R.id.genericDialogTagId, null)
            genericDialogContainer.isEnabled = true
            var error: String? = null
            error = resources.getString(R.string.error)
            var text: String? = null
            text = resources.getString(notificationPreferencesError)
            var buttonText: String? = null
            buttonText = resources.getString(R.string.bummer)
            errorDialog.setValues(error, text, null, null, buttonText,
                    null) {
                genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class)
            }
        }
    }

    fun setNotificationPreferences(
            notificationPreferences: NotificationPreferences?,
            username: String?) {
        // Both fields are set before the rebuild, so the new rows render with the new values.
        preferenceAdapter.notificationPreferences = notificationPreferences
        preferenceAdapter.username = username
        notifySomethingChanged()
    }

    fun setSettingsNotificationsData(data: SettingsNotifications.Data?) {
        // Null is stored as is, and the rows are rebuilt anyway.
        preferenceAdapter.settingsNotificationsData = data
        notifySomethingChanged()
    }

    fun showSignOutSessionsFailed() {
        Toast.makeText(context, R.string.signOutSessionsFailed, Toast.LENGTH_SHORT).show()
    }

    fun showDebugServerMenu() {
        var serverMenuDialog = (0 until genericDialogContainer.childCount)
                .map { genericDialogContainer.getChildAt(it) }
                .filterIsInstance(ListDialog::class.java)
                .firstOrNull()
        if (serverMenuDialog == null) {
            serverMenuDialog = LayoutInflater
                    .from(genericDialogContainer.context)
                    .inflate(R.layout.list_dialog, genericDialogContainer, false)
                    as ListDialog
            genericDialogContainer.addView(serverMenuDialog)
        }
        genericDialogContainer.setOnClickListener {
            genericDialogContainer.removeView(serverMenuDialog)
        }
        // This tag matches the one hideDebugServerMenu passes, so that method removes only this
        // menu.
        serverMenuDialog.setTag(R.id.genericDialogTagId, "debugServers")
        genericDialogContainer.isEnabled = true
        val stringArray: Array<String>
        val options: List<String>
        val onClick: (Int) -> Unit
        val onDismiss: (View) -> Unit
        stringArray = resources.getStringArray(R.array.debug_servers)
        options = stringArray.asList()
        // The tapped index selects from debug_servers; for example, index 1 sends the array's
        // second entry to chooseServer.
        onClick = {presenter.chooseServer(this, options[it])}
        // Dismissing goes through hideDebugServerMenu, the same path that external callers use.
        onDismiss = {hideDebugServerMenu()}
        serverMenuDialog.setValues("Backend server", options, onClick, onDismiss)
    }

    fun hideDebugServerMenu(): Boolean {
        return genericDialogContainer.dialogRemoveChildrenByType(ListDialog::class, "debugServers")
    }
}
