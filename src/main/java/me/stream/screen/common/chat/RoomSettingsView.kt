/*
 * Shows and edits a chat room's settings with three spinners (room mode, slow chat, link mode) and
 * two protection toggles. The presenter fills these through the show and set methods, and user
 * changes go back through the presenter. The view injects itself when created, registers with the
 * presenter when attached and unregisters when detached, skipping all three in edit mode.
 * setChatRoomId hands the room to the presenter, which then calls the show methods on each
 * settings update. The divider colour of the inner layout follows the theme's
 * color-primary-outline entry.
 */
package me.stream.screen.common.chat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import javax.inject.Inject
import javax.inject.Named
import kotlin.Pair
import me.stream.R
import me.stream.chat.settings.LinkMode
import me.stream.chat.settings.RoomMode
import me.stream.chat.settings.SlowChat
import me.stream.core.Injector
import me.stream.theme.ThemeElement
import me.stream.theme.widget.ThemedImageToggleButton
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.view.SpinnerAndLabelView
import me.stream.widget.SimpleAdapterViewOnItemSelectedListener

class RoomSettingsView(context: Context, attrs: AttributeSet) :
        ThemedLinearLayout(context, attrs) {

    @Inject
    lateinit var presenter: RoomSettingsPresenter

    @JvmField
    @field:[Inject
    Named("themeColorMissing")]
    var themeColorMissing: Int = 0

    init {
        // In edit mode nothing is injected and presenter stays uninitialised, so every later use
        // of presenter is guarded by the same check.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        // Lists the theme key that applyThemeElements reads.
        additionalKeysToMonitor = setOf("color-primary-outline")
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
            // Unregisters before super so the presenter disposes of its subscription while the
            // view is still attached.
            presenter.dropView(this)
        }

        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<ThemedLinearLayout>(R.id.chatRoomCapsProtection)
                .setOnClickListener {

                    // Sends the opposite of the toggle's current state. This listener does not
                    // flip the toggle itself; it changes only when setCheckboxes is called.
                    presenter.changeChatRoomCapsProtection(
                            !findViewById<ThemedImageToggleButton>(R.id.chatRoomCapsProtectionCheckmark).isChecked)
                }

        findViewById<ThemedLinearLayout>(R.id.chatRoomRepetitionProtection)
                .setOnClickListener {

                    presenter.changeChatRoomRepetitionProtection(
                            !findViewById<ThemedImageToggleButton>(R.id.chatRoomRepetitionProtectionCheckmark).isChecked)
                }
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)

        val primaryOutlineThemeElement = map["color-primary-outline"]

        // A missing theme entry falls back to the injected themeColorMissing.
        val primaryOutlineColor = primaryOutlineThemeElement?.color
                ?: themeColorMissing

        val layout = findViewById<ThemedLinearLayout>(R.id.roomSettingsInner)

        layout.dividerDrawable = ColorDrawable(primaryOutlineColor)
    }

    fun setChatRoomId(chatRoomId: String) {
        presenter.setChatRoomId(this, chatRoomId)
    }

    fun showRoomModes(
            roomModes: List<Pair<RoomMode, String>>,
            current: RoomMode) {

        val spinner = findViewById<SpinnerAndLabelView>(R.id.chatRoomModeSpinner)

        // The old listener is removed so the item and selection changes below are not handled by a
        // listener from an earlier call.
        spinner.setOnItemSelectedListener(null)

        spinner.setItems(*roomModes.map { it.second }.toTypedArray())

        // The index comes from matching current against the modes, in the same order as the labels
        // passed to setItems.
        spinner.setSelectedItem(roomModes.map { it.first }.indexOf(current))

        // The listener keeps the current value from this call; the next settings emission calls
        // this method again and installs a fresh listener.
        spinner.setOnItemSelectedListener(object : SimpleAdapterViewOnItemSelectedListener() {

            override fun onItemSelected(parent: AdapterView<*>, view: View?,
                                        position: Int, id: Long) {

                // selections without a view are ignored
                if (view == null) {
                    return
                }

                // Picking the mode that is already active sends nothing. Only a different mode is
                // sent, and the spinner keeps the new position.
                if (current != roomModes[position].first) {
                    presenter.changeChatRoomMode(roomModes[position].first)

                    spinner.setSelectedItem(position)
                }
            }
        })
    }

    fun showSlowChats(
            slowChats: List<SlowChat>,
            current: SlowChat) {

        val spinner = findViewById<SpinnerAndLabelView>(R.id.chatRoomSlowChatSpinner)

        // The listener is removed for the same reason as in showRoomModes.
        spinner.setOnItemSelectedListener(null)

        spinner.setItems(
                *slowChats.map {
                    // Timeouts that divide evenly by 60 are shown in minutes and the rest in
                    // seconds. For example, 120 gives "2" with the minutes plural, and 90 gives
                    // "90" with the seconds plural. A timeout of 0 takes the minutes branch as
                    // "0".
                    if (it.timeout % 60 == 0) {
                        resources.getString(R.string.chatRoomSlowChatText,
                                it.requests.toString(),
                                resources.getQuantityString(R.plurals.chats, it.requests),
                                (it.timeout / 60).toString(),
                                resources.getQuantityString(R.plurals.minutes, it.timeout / 60))
                    } else {
                        resources.getString(R.string.chatRoomSlowChatText,
                                it.requests.toString(),
                                resources.getQuantityString(R.plurals.chats, it.requests),
                                it.timeout.toString(),
                                resources.getQuantityString(R.plurals.seconds, it.timeout))
                    } }.toTypedArray())

        // Selection relies on indexOf, so current must be equal to one of the listed SlowChat
        // values.
        spinner.setSelectedItem(slowChats.indexOf(current))

        spinner.setOnItemSelectedListener(object : SimpleAdapterViewOnItemSelectedListener() {

            override fun onItemSelected(parent: AdapterView<*>, view: View?,
                                        position: Int, id: Long) {

                // selections without a view are ignored
                if (view == null) {
                    return
                }

                // A different entry is sent as a whole SlowChat, which the presenter splits into
                // requests and timeout.
                if (current != slowChats[position]) {
                    presenter.changeSlowChat(slowChats[position])

                    spinner.setSelectedItem(position)
                }
            }
        })
    }

    fun showLinkModes(
            linkModes: List<Pair<LinkMode, String>>,
            current: LinkMode) {

        val spinner = findViewById<SpinnerAndLabelView>(R.id.chatRoomLinkModeSpinner)

        // The listener is removed for the same reason as in showRoomModes.
        spinner.setOnItemSelectedListener(null)

        spinner.setItems(*linkModes.map { it.second }.toTypedArray())

        spinner.setSelectedItem(linkModes.map { it.first }.indexOf(current))

        spinner.setOnItemSelectedListener(object : SimpleAdapterViewOnItemSelectedListener() {

            override fun onItemSelected(parent: AdapterView<*>, view: View?,
                                        position: Int, id: Long) {

                // selections without a view are ignored
                if (view == null) {
                    return
                }

                // Works like the room mode spinner: a change is sent only when the picked link
                // mode differs from the one shown.
                if (current != linkModes[position].first) {
                    presenter.changeChatRoomLinkMode(linkModes[position].first)

                    spinner.setSelectedItem(position)
                }
            }
        })
    }

    /**
     * Called on each successful settings emission. This is what brings the toggles in line after a
     * click has sent a change.
     */
    fun setCheckboxes(isCapsProtectionEnabled: Boolean,
                      isRepetitionProtectionEnabled: Boolean) {

        findViewById<ThemedImageToggleButton>(R.id.chatRoomCapsProtectionCheckmark)
                .setChecked(isCapsProtectionEnabled)

        findViewById<ThemedImageToggleButton>(R.id.chatRoomRepetitionProtectionCheckmark)
                .setChecked(isRepetitionProtectionEnabled)
    }

    /**
     * change picks the failed-change message when true and the failed-load message when false.
     */
    fun showRoomSettingsFailed(change: Boolean, close: Boolean) {
        // only a toast is shown; close is not used here
        Toast.makeText(context,
                if (change) R.string.roomSettingsChangeFailed
                else R.string.roomSettingsLoadFailed, Toast.LENGTH_SHORT).show()
    }

}
