package me.stream.screen.broadcast.camera

import io.reactivex.functions.Consumer

/**
 * When an image has been downloaded trigger a refresh of the UI.
 */
internal class ChatImageLoadedConsumer(
    val view: BroadcastCameraView
) : Consumer<Boolean> {
    override fun accept(loaded: Boolean) {
        // The view refreshes even when loaded is false; the flag is ignored.
        view.notifyChatMessageImageLoaded()
    }
}
