/*
 * Reports that a playable was viewed. Live streams are reported by running a long-poll, either
 * multistream or single stream, whose emitted items are discarded; archives use
 * Archives.reportView; any other playable completes at once. Errors are logged and swallowed, so
 * the returned Completable never fails. Both long-poll builders share the one injected request
 * object and cancel it when their flowable terminates.
 */
package me.stream.android.data.stream

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import me.stream.api.stream.SeerLongPollRequest
import me.stream.data.search.Archives
import me.stream.player2.Playable
import me.stream.player2.PlayableArchive
import me.stream.player2.PlayableStream
import me.stream.screen.stream.LongPollMultistreamOnSubscribe
import me.stream.screen.stream.LongPollOnSubscribe
import org.slf4j.LoggerFactory
import javax.inject.Inject

class ReportView @Inject constructor(
        private val archives: Archives,
        private val seerLongPollRequest: SeerLongPollRequest
) {
    private val logger = LoggerFactory.getLogger(ReportView::class.java)

    fun report(playable: Playable): Completable {
        return Completable
                .defer {
                    val completable = when {
                        playable is PlayableStream -> {
                            val multiStream = playable.multiStream
                            val flowable = when {
                                // A multistream takes precedence and reports the public ids of all
                                // of its streams.
                                multiStream != null -> startLongPollMultistream(
                                        multiStream.publicId,
                                        multiStream.streams.map { it.publicId },
                                        System.currentTimeMillis()
                                )
                                playable.stream.publicId.isBlank() -> startLongPoll(
                                        playable.stream.publicId,
                                        System.currentTimeMillis()
                                )
                                else -> startLongPoll(
                                        playable.stream.publicId,
                                        System.currentTimeMillis()
                                )
                            }
                            // The blocking long-poll runs on a new thread. ignoreElements
                            // completes when the poll completes and forwards only its error.
                            flowable.subscribeOn(Schedulers.newThread()).ignoreElements()
                        }
                        playable is PlayableArchive -> archives.reportView(playable.archive.urlId)
                        else -> Completable.complete()
                    }
                    // Logging happens before onErrorComplete, which then turns any failure into
                    // normal completion.
                    completable
                            .doOnError { e -> logger.error("failed to view {}: {}", playable, e.message, e) }
                            .onErrorComplete()
                }
    }

    // On termination the long-poll request is cancelled on a new thread.
    private fun startLongPoll(publicId: String, startTime: Long): Flowable<Any> {
        // Emitted items are discarded by the caller, so LATEST only bounds buffering.
        return Flowable.create(LongPollOnSubscribe(publicId, startTime, seerLongPollRequest), BackpressureStrategy.LATEST)
                .doOnTerminate {
                    // The terminating thread does not wait for cancel(). doOnTerminate fires only
                    // on completion or error, not on disposal.
                    object : Thread("cancel-long-poll") {
                        override fun run() {
                            seerLongPollRequest.cancel()
                        }
                    }.start()
                }
    }

    private fun startLongPollMultistream(multistreamId: String, publicIds: List<String>, startTime: Long): Flowable<Any> {
        // Uses the same shared request object as startLongPoll, so this cancel() also targets that
        // request.
        return Flowable.create(LongPollMultistreamOnSubscribe(multistreamId, publicIds, startTime, seerLongPollRequest), BackpressureStrategy.LATEST)
                .doOnTerminate {
                    object : Thread("cancel-long-poll") {
                        override fun run() {
                            seerLongPollRequest.cancel()
                        }
                    }.start()
                }
    }
}
