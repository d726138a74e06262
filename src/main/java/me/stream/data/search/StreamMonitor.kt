package me.stream.data.search

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import me.stream.data.profile.FollowManager
import me.stream.data.search.internal.StreamApiRequest

class StreamMonitor @Inject constructor(private val streamApiRequest: StreamApiRequest, private val followManager: FollowManager) {

    /**
     * Repeatedly polls the stream of the specified user, requesting again 5 seconds after each response.
     */
    fun monitorStreamChanges(userSlug: String, clientSlug: String): Flowable<Stream> {
        return wrapMonitorStream(streamApiRequest.channel(userSlug, clientSlug))
    }

    /**
     * Same polling and follow-state recording as monitorStreamChanges, with the channel looked up
     * by user public id.
     */
    fun monitorStreamChangesByUserPublicId(userPublicId: String, clientSlug: String): Flowable<Stream> {
        return wrapMonitorStream(streamApiRequest.channelByUserPublicId(userPublicId, clientSlug))
    }

    /**
     * Repeatedly polls the given request, 5 seconds after each response, and records the follow state of each stream.
     */
    private fun wrapMonitorStream(api: Single<Stream>): Flowable<Stream> {
        // Each repeat resubscribes to the same Single that was built once by the caller.
        // repeatWhen only reacts to completion, so an error ends polling.
        return Flowable.defer { api.toFlowable() }
            .repeatWhen { notifications -> notifications.flatMap { Flowable.timer(5, TimeUnit.SECONDS, Schedulers.io()) } }
            .doOnNext { stream -> followManager.setKnownFollowState(stream.userSlug, stream.isFollowing) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Repeatedly polls for a [MultiStream], requesting again 5 seconds after each response.
     */
    fun monitorMultiStream(publicId: String): Flowable<MultiStream> {
        // defer calls multiStream again on every repeat, so each poll builds a fresh request. The
        // 5-second wait starts after each response, not on a fixed schedule.
        return Flowable.defer { streamApiRequest.multiStream(publicId).toFlowable() }
            .repeatWhen { notifications -> notifications.flatMap { Flowable.timer(5, TimeUnit.SECONDS, Schedulers.io()) } }
            .doOnNext { multiStream ->
                // record the follow state of every stream in the multistream
                for (stream in multiStream.streams) {
                    followManager.setKnownFollowState(stream.userSlug, stream.isFollowing)
                }
            }
            .subscribeOn(Schedulers.io())
    }
}
