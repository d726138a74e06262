/*
 * Fills a SettingsContainerView with the sections that apply to the current stream. Chat settings
 * always appear, and the other sections depend on the constructor's data and flags. With a null
 * stream, only the quality and chat sections can appear.
 */
package me.stream.screen.stream

import me.stream.data.search.Stream
import me.stream.player2.Playable
import me.stream.view.SettingsContainerView

internal class ShowSettingsRunnable(val settingsView: SettingsContainerView,
                                   val streamView: StreamView,
                                   val playable: Playable,
                                   val currentVariantIndex: Int,
                                   val variantCb: (Playable, Int) -> Unit,
                                   val stream: Stream?,
                                   val enableRoomSettings: Boolean,
                                   val enableAdminKick: Boolean,
                                   val enableAdminSuspend: Boolean) : Runnable {
    override fun run() {
        // A playable with no variants gets no quality section; otherwise the section receives
        // currentVariantIndex and variantCb.
        if (playable.variants.isNotEmpty()) {
            settingsView.showStreamQualityView(playable, currentVariantIndex, variantCb)
        }

        if (stream != null && enableRoomSettings) {
            settingsView.showRoomSettingsView(stream.chatroomId)
        }
        settingsView.showChatSettingsView()

        // Either admin flag is enough to show the section, and both flags are passed to it
        // unchanged.
        if (stream != null && (enableAdminKick || enableAdminSuspend)) {
            settingsView.showAdminSettingsView(stream, enableAdminKick, enableAdminSuspend)
        }
    }
}
