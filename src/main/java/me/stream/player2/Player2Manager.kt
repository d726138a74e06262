/*
 * Coordinates playback between a local ExoPlayer wrapper and a cast device, picking the player
 * that the cast connection state calls for and routing controls to it. play() watches cast
 * connection changes on the main thread: any state other than Connected starts the local player
 * and stops cast, while Connected stops the local player, starts cast from a captured position and
 * arms a timeout. monitorPlaybackState() combines both players' state streams, preferring cast,
 * shows NotPlaying as Buffering while that timeout is pending, and merges in errors pushed out of
 * band. Two selection flags, set by play() and cleared by stop(), decide which player gets pause,
 * resume, seek and position calls. stop() tears everything down and logs an analytics event with
 * the reason and the whole seconds since play().
 */
package me.stream.player2

import android.os.Bundle
import android.view.Surface
import com.google.android.gms.analytics.HitBuilders
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Notification
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import me.stream.android.ApplicationScope
import me.stream.cast.Cast
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.util.Analytics
import me.stream.util.GATracker
import org.reactivestreams.Publisher
import org.slf4j.LoggerFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@ApplicationScope
class Player2Manager
@Inject constructor(
        private val cast: Cast,
        private val exoPlayerWrapper: ExoPlayerWrapper,
        private val tracker: GATracker,
        private val analytics: Analytics
) {
    private val logger = LoggerFactory.getLogger(Player2Manager::class.java)

    // Which player receives pause, resume, seek and position queries; play() sets exactly one from
    // the cast connection state, and stop() clears both.
    private var exoPlayerSelected: Boolean = false
    private var castSelected: Boolean = false

    // Two candidate outputs for the local player; useScreenSurfaceForExo picks which one is handed
    // to exoPlayerWrapper, and each setter forwards its surface only when it is the active one.
    private var screenSurface: Surface? = null
    private var voSurface: Surface? = null
    private var useScreenSurfaceForExo: Boolean = false
    var onUseScreenSurfaceForExoChangeListener: OnUseScreenSurfaceForExoChangeListener? = null

    // Non-disposed only while a cast start is waiting for its first Playing state;
    // monitorPlaybackState reads isDisposed to mask NotPlaying during that window. It starts
    // disposed, so nothing is masked before any cast attempt.
    private var transitionToCastTimeoutDisposable: Disposable = Disposables.disposed()
    // Subscription to cast connection changes made by play(); disposing it in stop() or onPause()
    // ends all further switching between players.
    private var castPlayConnectionStateDisposable: Disposable = Disposables.disposed()

    // Start time and item of the current play call, read by stop() for durationSeconds and the
    // event name, then reset to 0 and NONE.
    private var playCalledAtTimeNs = System.nanoTime()
    private var playCalledForPlayable: Playable = Playable.NONE

    // Lets states such as errors be pushed downstream outside of the players' own state streams.
    private val playbackStateOutOfBandInjector = PublishSubject.create<Player2PlaybackState>()

    // Only updated while a subscriber holds the stream returned by monitorPlaybackState.
    var lastPlaybackState: Player2PlaybackState = Player2PlaybackState.NotPlaying

    // Any error is logged and replaced by a single Unavailable, after which the stream completes.
    fun monitorCastState(): Flowable<Player2ConnectionState> {
        return cast.monitorConnectionState()
                .doOnError { e ->
                    logger.error("error monitoring cast state: {}", e.message, e)
                }
                .onErrorResumeNext(Function<Throwable, Publisher<out Player2ConnectionState>> {
                    Flowable.just(Player2ConnectionState.Unavailable)
                })
    }

    fun monitorPlaybackState(): Flowable<Player2PlaybackState> {
        // Captured once per monitorPlaybackState call and kept across retry() resubscriptions, so
        // an Error state can name the playable last reported before the failure.
        var lastSeenPlayableExo: Playable = Playable.NONE

        // Deferred so that each retry() resubscription calls
        // exoPlayerWrapper.monitorPlaybackState() afresh.
        val exoMonitor = Flowable.defer { exoPlayerWrapper.monitorPlaybackState() }
                .doOnNext { playbackState ->
                    lastSeenPlayableExo = playbackState.playable
                }
                .materialize()
                .flatMap { // rewrite onComplete/exception into state enums
                    // Completion of the local stream counts as a failure: an Error state is
                    // emitted first, then an error notification ends this subscription so retry()
                    // restarts it.
                    if (it.isOnComplete) {
                        val throwable = RuntimeException("unexpected completion")
                        Flowable.just(
                                Notification.createOnNext(Player2PlaybackState.Error(lastSeenPlayableExo, throwable)),
                                Notification.createOnError(throwable))
                    } else if (it.isOnError) {
                        // The Error state is placed ahead of the original error notification so
                        // subscribers see it before retry() resubscribes.
                        Flowable.just(
                                Notification.createOnNext(Player2PlaybackState.Error(lastSeenPlayableExo, it.error
                                        ?: IllegalArgumentException("error missing error"))),
                                it)
                    } else {
                        Flowable.just(it)
                    }
                }
                .dematerialize<Player2PlaybackState>()
                .doOnError { e ->
                    logger.error("exo MPS: {}", e.message, e)
                    // Each local failure stops both players and clears the selection; retry() then
                    // resubscribes without limit, so no error from the local side reaches the
                    // combined stream.
                    stop(StopReason.ERROR)
                }
                .retry()
        // combineLatest emits only once both sources have emitted. Cast wins whenever it is not
        // NotPlaying: cast Buffering with local Playing yields Buffering; cast NotPlaying with
        // local Playing yields Playing.
        return Flowable.combineLatest(cast.monitorPlaybackState(), exoMonitor, pairF())
                .map { pair ->
                    when {
                        pair.first != Player2PlaybackState.NotPlaying -> pair.first
                        pair.second != Player2PlaybackState.NotPlaying -> pair.second
                        else -> Player2PlaybackState.NotPlaying
                    }
                }
                .doOnNext { newState ->
                    if (newState is Player2PlaybackState.Playing)
                        // Reaching Playing closes the cast transition window, so later NotPlaying
                        // states pass through unmasked.
                        transitionToCastTimeoutDisposable.dispose()
                }
                // if we're still in "transitioning" then mask NotPlaying as Buffering while
                // cast re-connects/starts-up
                .map { state ->
                    if (!transitionToCastTimeoutDisposable.isDisposed &&
                            state is Player2PlaybackState.NotPlaying) {
                        Player2PlaybackState.Buffering(Playable.NONE, 0)
                    } else {
                        state
                    }
                }
                .mergeWith(playbackStateOutOfBandInjector.toFlowable(BackpressureStrategy.BUFFER))
                .doOnNext { state ->
                    lastPlaybackState = state
                }
    }

    // The two hasCalled flags are local to this call, so each play() starts the local player at
    // most once, starts cast at most once, and never starts the local player after cast has been
    // started, even if the cast connection later drops.
    fun play(playable: Playable, variantIndex: Int, startFromMs: Long = 0) {
        var hasCalledCastPlay = false
        var hasCalledExoPlay = false
        // Set before any player starts, so durationSeconds in stop() includes connection and
        // buffering time.
        playCalledAtTimeNs = System.nanoTime()
        playCalledForPlayable = playable
        // Stays 0 unless a Connecting state arrives first; then cast resumes from the local
        // position at that moment, e.g. Connecting seen at 42000 ms makes cast.play start at
        // 42000.
        var exoPlayerPositionWhenCastStartedConnecting = 0L

        castPlayConnectionStateDisposable = castPlayConnectionStateDisposable.disposeAndReplace(
                // look at current cast state
                cast.monitorConnectionState()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ castConnectionState ->
                            if (castConnectionState != Player2ConnectionState.Connected) {
                                exoPlayerSelected = true
                                castSelected = false

                                // Both flags are checked so that a repeated non-Connected state,
                                // or a dropped cast session, does not restart the local player.
                                if (!hasCalledCastPlay && !hasCalledExoPlay) {
                                    // ok to start exoplayer
                                    tracker.send(HitBuilders.EventBuilder().apply {
                                        setCategory("streamInternal")
                                        setAction("streamInternalStart")
                                    }.build())
                                    if (playable is PlayableStream) {
                                        analytics.logEvent("streamStart", Bundle())
                                    } else if (playable is PlayableArchive) {
                                        analytics.logEvent("archiveStart", Bundle())
                                    }
                                    exoPlayerWrapper.play(playable, variantIndex, startFromMs)
                                    hasCalledExoPlay = true
                                } else {
                                    logger.debug("not starting playback on exoplayer")
                                }
                                // Recaptured on every Connecting state; the latest value is the
                                // one cast starts from.
                                if (castConnectionState == Player2ConnectionState.Connecting) {
                                    exoPlayerPositionWhenCastStartedConnecting = exoPlayerWrapper
                                            .currentPositionMs()
                                }
                                // Runs on every non-Connected state, including Connecting.
                                cast.stop()
                            } else {
                                // Repeated Connected states are ignored once cast.play has been
                                // called in this play() call.
                                if (!hasCalledCastPlay) {
                                    exoPlayerSelected = false
                                    castSelected = true

                                    // start timer to abort cast playback attempt if
                                    // we don't Play by the timeout elapsing
                                    transitionToCastTimeoutDisposable = transitionToCastTimeoutDisposable.disposeAndReplace(
                                            cast.monitorPlaybackState()
                                                    .filter { it is Player2PlaybackState.Playing }
                                                    .firstOrError()
                                                    .timeout(CAST_TRANSITION_TIMEOUT_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe({
                                                        // playing
                                                    }, { e ->
                                                        logger.error("cast failed to start! giving up playback, returning idle")
                                                        // Reached on timeout (no Playing within
                                                        // CAST_TRANSITION_TIMEOUT_MS) or on a cast state
                                                        // error; stop() also disposes the connection
                                                        // subscription, so this playable is abandoned and
                                                        // its Error is pushed to monitorPlaybackState
                                                        // subscribers.
                                                        stop(StopReason.ERROR)
                                                        playbackStateOutOfBandInjector.onNext(Player2PlaybackState.Error(playable, e))
                                                    })
                                    )

                                    // go for it
                                    exoPlayerWrapper.stop()
                                    tracker.send(HitBuilders.EventBuilder().apply {
                                        setCategory("streamCast")
                                        setAction("streamCastStart")
                                    }.build())
                                    if (playable is PlayableStream) {
                                        analytics.logEvent("streamStart", Bundle())
                                    } else if (playable is PlayableArchive) {
                                        analytics.logEvent("archiveStart", Bundle())
                                    }
                                    // Cast always receives variant 0, whatever variantIndex was
                                    // passed.
                                    cast.play(playable, 0, exoPlayerPositionWhenCastStartedConnecting)
                                    hasCalledCastPlay = true
                                }
                            }
                        }, { e ->
                            logger.error("did not expect an exception here: {}", e.message, e)
                            // The connection subscription has ended at this point; the error
                            // reaches monitorPlaybackState subscribers and is tracked under
                            // whichever player is currently selected.
                            playbackStateOutOfBandInjector.onNext(Player2PlaybackState.Error(playable, e))
                            tracker.send(HitBuilders.EventBuilder().apply {
                                if (castSelected) {
                                    setCategory("streamCast")
                                    setAction("streamCastError")
                                } else if (exoPlayerSelected) {
                                    setCategory("streamInternal")
                                    setAction("streamInternalError")
                                } else {
                                    setCategory("streamUnknownPlayer")
                                    setAction("streamUnknownPlayerError")
                                }
                            }.build())
                        })
        )
    }

    // Safe to call repeatedly for the players and subscriptions; only the first call after a
    // play() logs an event.
    fun stop(reason: StopReason) {
        exoPlayerSelected = false
        castSelected = false
        castPlayConnectionStateDisposable.dispose()
        transitionToCastTimeoutDisposable.dispose()
        exoPlayerWrapper.stop()
        cast.stop()

        val now = System.nanoTime()
        // Whole seconds, truncated: 2.7 s elapsed gives 2; under one second, or after a previous
        // stop reset the time to 0, gives 0.
        val secondsUsed: Int = (when {
            playCalledAtTimeNs == 0L -> 0L
            now - playCalledAtTimeNs < 1_000_000_000L -> 0L
            else -> (now - playCalledAtTimeNs) / 1_000_000_000L
        }).toInt()
        // Playable.NONE means no play since the last stop, which keeps repeated stops from logging
        // duplicate events.
        if (playCalledForPlayable == Playable.NONE ||
                reason == StopReason.SWITCH_VARIANT // no log events for this one
        ) {
            // don't send any events for SWITCH_VARIANT
        } else {
            val bundle = Bundle().apply {
                if (playCalledForPlayable is PlayableStream) {
                    putString("reason", when (reason) {
                        StopReason.USER -> "user"
                        StopReason.ENDED -> "ended"
                        StopReason.ERROR -> "error"
                        // Unreachable because SWITCH_VARIANT is filtered out above; the branch
                        // only makes the when expression exhaustive.
                        StopReason.SWITCH_VARIANT ->
                            throw IllegalArgumentException("somehow got here with SWITCH_VARIANT reason code?")
                    })
                    putInt("durationSeconds", secondsUsed)
                    analytics.logEvent("streamStop", this)
                } else if (playCalledForPlayable is PlayableArchive) {
                    putString("reason", when (reason) {
                        StopReason.USER -> "user"
                        StopReason.ENDED -> "ended"
                        StopReason.ERROR -> "error"
                        StopReason.SWITCH_VARIANT ->
                            throw IllegalArgumentException("somehow got here with SWITCH_VARIANT reason code?")
                    })
                    putInt("durationSeconds", secondsUsed)
                    analytics.logEvent("archiveStop", this)
                }
            }
        }
        // Reset so a second stop without a new play logs nothing.
        playCalledAtTimeNs = 0L
        playCalledForPlayable = Playable.NONE
    }

    // Each flag is checked on its own, so in the logged both-selected case both players are
    // paused, and with neither nothing happens.
    fun pause() {
        // the play(...) code should have selected and started either exoplayer or cast
        if (exoPlayerSelected && castSelected) {
            logger.error("pause called while both players selected!?")
        } else if (!exoPlayerSelected && !castSelected) {
            logger.info("pause called while neither player selected")
        }
        if (exoPlayerSelected) {
            exoPlayerWrapper.pause()
        }
        if (castSelected) {
            cast.pause()
        }
    }

    fun resume() {
        if (exoPlayerSelected && castSelected) {
            logger.error("resume called while both players selected!?")
        } else if (!exoPlayerSelected && !castSelected) {
            logger.info("resume called while neither player selected")
        }
        if (exoPlayerSelected) {
            exoPlayerWrapper.resume()
        }

        if (castSelected) {
            cast.resume()
        }
    }

    // Unlike pause and resume, the local player takes precedence if both flags are set; with
    // neither set the seek is dropped.
    fun seekToMs(position: Long) {
        if (exoPlayerSelected) {
            exoPlayerWrapper.seekToMs(position)
        } else if (castSelected) {
            cast.seekToMs(position)
        }
    }

    // Reads from the selected player, local first, and returns 0 when nothing is selected, as
    // after stop(); durationMs and bufferPositionMs below follow the same rule.
    val currentPositionMs: Long
        get() {
            if (exoPlayerSelected) {
                return exoPlayerWrapper.currentPositionMs()
            } else if (castSelected) {
                return cast.currentPositionMs()
            }
            return 0
        }

    val durationMs: Long
        get() {
            if (exoPlayerSelected) {
                return exoPlayerWrapper.durationMs()
            } else if (castSelected) {
                return cast.durationMs()
            }
            return 0
        }

    val bufferPositionMs: Long
        get() {
            if (exoPlayerSelected) {
                return exoPlayerWrapper.bufferPositionMs()
            } else if (castSelected) {
                return cast.bufferPositionMs()
            }
            return 0
        }

    // Only local playback is fully stopped; cast keeps playing, but with the connection
    // subscription gone no player switching happens until play() is called again.
    fun onPause() {
        if (exoPlayerSelected) {
            stop(StopReason.USER) // full stop
        }
        castPlayConnectionStateDisposable.dispose()
    }

    // Stored even while inactive, so a later useScreenSurfaceForExo(true) can apply it; a null
    // surface is passed on as is.
    fun setScreenSurface(surface: Surface?) {
        this.screenSurface = surface
        if (useScreenSurfaceForExo) {
            exoPlayerWrapper.setSurface(surface)
        }
    }

    fun setVOSurface(surface: Surface?) {
        this.voSurface = surface
        if (!useScreenSurfaceForExo) {
            exoPlayerWrapper.setSurface(surface)
        }
    }

    // Swaps the local player's output to the stored surface and notifies the listener on every
    // call, even when the value is unchanged.
    fun useScreenSurfaceForExo(useScreenSurface: Boolean) {
        this.useScreenSurfaceForExo = useScreenSurface
        if (useScreenSurface) {
            exoPlayerWrapper.setSurface(screenSurface)
        } else {
            exoPlayerWrapper.setSurface(voSurface)
        }
        if (onUseScreenSurfaceForExoChangeListener != null) {
            onUseScreenSurfaceForExoChangeListener!!.onUseScreenSurfaceForExoChange(useScreenSurface)
        }
    }

    // SWITCH_VARIANT stops playback without any analytics event; the other reasons map to the
    // reason strings logged by stop().
    enum class StopReason {
        USER,
        ENDED,
        ERROR,
        SWITCH_VARIANT
    }

    interface OnUseScreenSurfaceForExoChangeListener {
        fun onUseScreenSurfaceForExoChange(useScreenSurface: Boolean)
    }

    companion object {
        /**
         * How long cast has, after cast.play, to report Playing before playback is abandoned with
         * an Error state.
         */
        const val CAST_TRANSITION_TIMEOUT_MS = 30000L // 30sec
    }
}
