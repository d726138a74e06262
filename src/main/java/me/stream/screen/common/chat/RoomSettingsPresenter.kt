/*
 * Connects a RoomSettingsView to the injected RoomSettings. The change methods pass user choices
 * straight to RoomSettings and do not update the view themselves. setChatRoomId selects a room and
 * subscribes to monitorRoomSettings, then pushes each successful emission to the view on the main
 * thread, together with the injected label lists. Only one subscription is held at a time, in
 * roomSettingsDisposable: each setChatRoomId call replaces it, and dropView disposes of it.
 */
package me.stream.screen.common.chat

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import javax.inject.Named
import kotlin.Pair
import me.stream.android.ScreenScope
import me.stream.chat.settings.LinkMode
import me.stream.chat.settings.RoomMode
import me.stream.chat.settings.RoomSettings
import me.stream.chat.settings.SlowChat
import me.stream.data.util.disposeAndReplace
import mortar.ViewPresenter
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class RoomSettingsPresenter @Inject constructor(
        @ScreenScope
        private val roomSettings: RoomSettings,
        @Named("chatRoomModeLabels")
        private val chatRoomModeLabels: List<Pair<RoomMode, String>>,
        @Named("slowChatList")
        private val slowChatList: List<SlowChat>,
        @Named("chatRoomLinkModeLabels")
        private val chatRoomLinkModeLabels: List<Pair<LinkMode, String>>) : ViewPresenter<RoomSettingsView>() {

    private val logger: Logger = LoggerFactory.getLogger(RoomSettingsPresenter::class.java)

    /**
     * Starts as an already-disposed Disposable, so dropView and the first setChatRoomId call can
     * dispose of it before any subscription exists.
     */
    private var roomSettingsDisposable: Disposable = Disposables.disposed()

    override fun dropView(view: RoomSettingsView?) {
        // The subscriber lambdas hold the view passed to setChatRoomId, so disposing here stops
        // further calls into that view after it is dropped.
        roomSettingsDisposable.dispose()
        super.dropView(view)
    }

    fun changeChatRoomMode(roomMode: RoomMode) {
        roomSettings.setChatRoomMode(roomMode)
    }

    fun changeSlowChat(slowChat: SlowChat) {
        // A SlowChat is passed on as its two parts: the request count and the timeout.
        roomSettings.setChatRoomSlowChat(slowChat.requests, slowChat.timeout)
    }

    fun changeChatRoomLinkMode(linkMode: LinkMode) {
        roomSettings.setChatRoomLinkMode(linkMode)
    }

    fun changeChatRoomRepetitionProtection(protect: Boolean) {
        roomSettings.setChatRoomRepetitionProtection(protect)
    }

    fun changeChatRoomCapsProtection(protect: Boolean) {
        roomSettings.setChatRoomCapsProtection(protect)
    }

    fun setChatRoomId(view: RoomSettingsView, chatRoomId: String) {
        roomSettings.setCurrentChatRoom(chatRoomId)
        // This flag is local to each call and shared by both lambdas below. It stays false until
        // the first emission of this subscription has been handled.
        var gotFirstResponse = false

        // the previous subscription is disposed and replaced by the new one
        roomSettingsDisposable = roomSettingsDisposable.disposeAndReplace(roomSettings.monitorRoomSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { combo ->
                            if (combo.isSuccess) {
                                // toList() hands the view a new list rather than the injected one.
                                view.showRoomModes(
                                        chatRoomModeLabels.toList(),
                                        combo.data.roomMode)

                                view.showSlowChats(
                                        slowChatList.toList(),
                                        combo.data.slowChat)

                                view.showLinkModes(
                                        chatRoomLinkModeLabels.toList(),
                                        combo.data.linkMode)

                                view.setCheckboxes(
                                        combo.data.isCapsProtectionEnabled,
                                        combo.data.isRepetitionProtectionEnabled
                                )
                            } else {
                                // A failed result before any response gives change=false and
                                // close=true, so the view shows the load-failed message. After a
                                // response it gives change=true and close=false, which shows the
                                // change-failed message.
                                view.showRoomSettingsFailed(
                                        gotFirstResponse, !gotFirstResponse)
                            }
                            // Set after both branches, so a failed first emission also counts as a
                            // response.
                            gotFirstResponse = true
                        },
                        { e ->
                            logger.error("failed to get/update room settings: {}",
                                    e.message, e)

                            // The stream errors out here, so close is always true. change still
                            // tells whether any emission had arrived before the error.
                            view.showRoomSettingsFailed(gotFirstResponse, true)
                        }))

    }

}
