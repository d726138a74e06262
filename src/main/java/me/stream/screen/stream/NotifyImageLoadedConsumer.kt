/*
 * Tells the view that a chat message image has loaded. The emitted Boolean is ignored.
 */
package me.stream.screen.stream

import io.reactivex.functions.Consumer

internal class NotifyImageLoadedConsumer(
        private val view: StreamView)
    : Consumer<Boolean> {

    override fun accept(b: Boolean) {
        view.notifyChatMessageImageLoaded()
    }
}
