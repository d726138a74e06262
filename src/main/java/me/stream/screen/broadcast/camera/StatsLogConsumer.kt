/*
 * Logs each stats sample at debug level. BroadcastStateConsumer subscribes it on LIVE and disposes
 * it when any other state arrives.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.functions.Consumer
import me.stream.broadcast.BroadcastStats

internal class StatsLogConsumer(internal val parent: BroadcastStateConsumer) : Consumer<BroadcastStats> {

    override fun accept(stats: BroadcastStats) {
        parent.presenter.logger.debug("stats: {}", stats)
    }

}
