/*
 * Sends a follow request's error to the shared callback, always with the follow flag set.
 */
package me.stream.screen.stream

import io.reactivex.functions.Consumer

internal class FollowErrorConsumer(
        private val errorCb: (Throwable, Boolean) -> Unit)
    : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        errorCb(e, true)
    }
}
