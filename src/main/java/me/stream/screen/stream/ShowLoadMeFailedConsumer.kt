/*
 * Shows the view's load-me failure message for any error. The error itself is ignored.
 */
package me.stream.screen.stream

import io.reactivex.functions.Consumer

internal class ShowLoadMeFailedConsumer(
        private val view: StreamView)
    : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        view.showLoadMeFailed()
    }
}
