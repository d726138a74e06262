/*
 * Shows broadcast settings, then room settings only when a chat room id is non-null, then chat
 * settings, in that order.
 */
package me.stream.screen.broadcast.camera

import me.stream.view.SettingsContainerView

private class ShowSettingsRunnable(private val settingsView: SettingsContainerView,
                                   private val tmpChatRoomId: String?) : Runnable {
    override fun run() {
        settingsView.showBroadcastSettingsView(false)
        tmpChatRoomId?.let(settingsView::showRoomSettingsView)
        settingsView.showChatSettingsView()
    }
}
