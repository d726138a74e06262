/*
 * Base for RTMP broadcast holders, fixing the lifecycle of mute, start, stop and release, and
 * turning RTMP connection callbacks into ClientStatus values pushed into a subject supplied by the
 * subclass.
 */
package me.stream.broadcast

import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject
import me.stream.model.Connection
import me.stream.model.broadcast.BroadcastSettings
import net.ossrs.rtmp.ConnectCheckerRtmp
import org.slf4j.Logger

abstract class RtmpHolder(val connection: Connection, val broadcastSettings: BroadcastSettings) {
    protected abstract val logger: Logger

    abstract fun isMuted(): Boolean

    abstract fun setMuted(muted: Boolean)

    abstract fun start(url: String): Completable

    abstract fun stop()

    abstract fun release()

    /**
     * Connection failure and disconnect both emit ClientStatusDisconnected, so subscribers cannot
     * tell them apart, and auth callbacks emit nothing. The logger is read only when a callback
     * fires, after the subclass has set it.
     */
    fun makeCCR(ps: PublishSubject<ClientStatus>): ConnectCheckerRtmp {
        return object : ConnectCheckerRtmp {
            override fun onAuthErrorRtmp() {}

            override fun onAuthSuccessRtmp() {}

            override fun onConnectionFailedRtmp(reason: String?) {
                logger.error("connection failed: {}", reason)
                ps.onNext(ClientStatusDisconnected())
            }

            override fun onConnectionSuccessRtmp() {
                ps.onNext(ClientStatusConnected())
            }

            override fun onDisconnectRtmp() {
                ps.onNext(ClientStatusDisconnected())
            }
        }
    }
}
