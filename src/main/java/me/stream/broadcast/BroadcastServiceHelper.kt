/*
 * Exposes bind(), which yields BroadcastService instances as a Flowable.
 */
package me.stream.broadcast

import io.reactivex.Flowable

interface BroadcastServiceHelper {
    fun bind(): Flowable<BroadcastService>
}
