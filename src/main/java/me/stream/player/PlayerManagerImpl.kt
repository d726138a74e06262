/*
 * Drives one media player for one playable at a time and republishes its playback states as a
 * stream. play() tears down the previous subscription and player. It then builds a stream through
 * playInternal() and prepare() and forwards it into a BehaviorSubject that monitorState() exposes.
 * prepare() creates the player, attaches a listener that turns its callbacks into PlayerState
 * values, and adds a play timeout and retries with backoff. The player, the surface and the
 * current playable are shared state read by the control and query methods, which do nothing or
 * return -1 while no player exists.
 */
package me.stream.player

import android.content.Context
import android.view.Surface

import com.google.android.exoplayer.ExoPlaybackException
import com.google.android.exoplayer.ExoPlayer
import com.google.android.exoplayer.upstream.HttpDataSource
import com.google.gson.Gson

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import kotlin.math.pow

import me.stream.android.ApplicationScope
import me.stream.log.ErrorReporter
import me.stream.player2.Playable

import org.slf4j.LoggerFactory

@ApplicationScope
class PlayerManagerImpl @Inject constructor(@ApplicationScope private val context: Context,
                                             private val errorReporter: ErrorReporter,
                                             private val playerFactory: PlayerFactory,
                                             @Named("userAgent") private val userAgent: String) : PlayerManager {

    /**
     * Created inside prepare() when play() runs, not on subscription, so retries re-prepare this
     * same instance; set back to null whenever it is released.
     */
    private var player: Player? = null
    private var currentPlayable: Playable? = null
    private var currentlyPlayingVariant: VariantWrapper? = null
    private val logger = LoggerFactory.getLogger(PlayerManagerImpl::class.java)
    /**
     * Replaced by monitorState() once terminated; play() binds its onNext, onError and onComplete
     * to whichever instance is current at that call.
     */
    private var stateSubject: BehaviorSubject<PlayerState> = BehaviorSubject.create()
    /**
     * Kept so a player created later by prepare() gets the most recent surface.
     */
    internal var surface: Surface? = null
    /**
     * Starts already disposed so the first play() or destroy() can dispose it without a check.
     */
    private var stateDisposable: Disposable = Disposables.disposed()

    init {
        logger.debug("PM initialized: {}", this)
    }

    override fun isPlayerAvailable(): Boolean {
        return player != null
    }

    /**
     * Emits Ended before releasing so subscribers see the end; disposing the subscription
     * afterwards cancels the prepare stream, which detaches its listeners.
     */
    override fun destroy() {
        stateSubject.onNext(PlayerStateEnded())
        player?.let {
            logger.info("player destroyed")
            it.blockingClearSurface()
            it.release()
            this.player = null
        }
        stateDisposable.dispose()
    }

    /**
     * A null surface clears the player's surface with a blocking call instead of passing null.
     */
    override fun setSurface(surface: Surface?) {
        this.surface = surface
        player?.let {
            if (surface != null) {
                it.setSurface(surface)
            } else {
                it.blockingClearSurface()
            }
        }
    }

    /**
     * The player is created here at once, while attaching listeners, prepare, surface,
     * playWhenReady and seek run on each subscription, including every retry of the same player.
     */
    private fun prepare(variantUrl: String, playable: Playable,
                        seekTo: Long): Flowable<PlayerState> {

        val player = playerFactory.create(context, userAgent, variantUrl).apply {
            this@PlayerManagerImpl.player = this
        }

        //disposed if successfully played.
        var timeoutDelayDisposable = Disposables.disposed()
        // Swapped for a fresh subject in the deferred branch on every subscription, since a
        // PublishSubject that has errored cannot signal again; the timer callbacks read this
        // variable so they reach the current one.
        var timeoutSubject = PublishSubject.create<PlayerState>()

        // consecutive errors without a Ready state in between; reset on every emitted Ready state
        var failCount = 0
        return Flowable.create<PlayerState>({ emitter ->
            val playerListener = MyPlayerListener(emitter)

            // Removing the three listeners on cancel stops a cancelled or retried subscription
            // from receiving callbacks.
            emitter.setCancellable {
                player.removeListener(playerListener)
                player.setInfoListener(null)
                player.setInternalErrorListener(null)
            }
            player.addListener(playerListener)
            player.setInfoListener(MyInfoListener())
            // Internal errors go through the same listener, so they get the same 404/501 filtering
            // and cancel check.
            player.setInternalErrorListener(MyErrorListener({ exception ->
                playerListener.onError(exception)
            }))
            player.prepare()
            player.setSurface(surface)
            player.playWhenReady = true
            player.seekTo(seekTo)
        }, BackpressureStrategy.BUFFER).mergeWith(Flowable.defer {
            timeoutSubject = PublishSubject.create<PlayerState>()
            timeoutSubject.toFlowable(BackpressureStrategy.BUFFER)
        })
                .doOnNext { playerState ->
                    if (playerState is PlayerStatePreparing) {
                        // The timer starts on the first Preparing state and is not restarted by
                        // later Preparing states; any other state disposes it. Example: Preparing
                        // at 0 s, buffering at 5 s, no other state by 60 s, so the stream fails
                        // with PlayerTimeoutException.
                        if (timeoutDelayDisposable.isDisposed) {
                            timeoutDelayDisposable = Flowable.timer(PLAY_TIMEOUT_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ }, { error ->
                                        if (timeoutSubject.hasObservers()) timeoutSubject.onError(error)
                                    }, {
                                        // Signals only while the current subscription listens; the
                                        // timeout error then takes the same retry path as a player
                                        // error.
                                        if (timeoutSubject.hasObservers()) timeoutSubject.onError(PlayerTimeoutException(
                                                playable))
                                    })
                        }
                    } else {
                        timeoutDelayDisposable.dispose()
                    }

                }.doOnNext { playerState -> if (playerState is PlayerStateReady) failCount = 0 }
                .doOnError { failCount++ }
                .retryWhen {
                    // failCount was already raised by doOnError above. Each retry waits
                    // 2^failCount seconds: the first error gives failCount 1 and waits 2 s, then 4
                    // s, then 8 s; the fourth consecutive error reaches 4 and is passed on. A
                    // Ready state in between resets the count.
                    it.flatMap { err ->
                        if (failCount >= RETRY_COUNT) {
                            Flowable.error(err)
                        } else {
                            Flowable.timer(
                                    2.0.pow(failCount.toDouble()).toLong(),
                                    TimeUnit.SECONDS)
                        }
                    }
                }.doOnTerminate { timeoutDelayDisposable.dispose() }
                .doOnCancel { timeoutDelayDisposable.dispose() }
    }

    override fun pause() {
        logger.debug("Pause called")
        player?.playWhenReady = false
    }

    override fun resume() {
        logger.debug("Resume called")
        player?.playWhenReady = true
    }

    override fun monitorState(): Flowable<PlayerState> {
        // A terminated BehaviorSubject cannot emit again, so a new one is made; it receives states
        // only from the next play().
        if (stateSubject.hasComplete() || stateSubject.hasThrowable())
            stateSubject = BehaviorSubject.create()
        return stateSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    override fun play(playable: Playable, variantWrapper: VariantWrapper, seekTo: Long) {
        // Disposing first cancels the old stream so its listeners are removed before the old
        // player is released.
        stateDisposable.dispose()
        player?.apply {
            this.blockingClearSurface()
            this.release()
            this@PlayerManagerImpl.player = null
        }
        stateDisposable = playInternal(playable, variantWrapper, seekTo)
                .subscribe(stateSubject::onNext, stateSubject::onError, stateSubject::onComplete)
    }

    //playable can be currently playing
    override fun currentlyPlaying(): Pair<Playable, VariantWrapper?>? {
        // Local copy allows the smart cast. The pair is returned only while a player exists and is
        // set to play; after pause() this gives null though the playable is kept.
        val currentPlayable = this.currentPlayable
        if (currentPlayable != null) {
            player?.apply {
                if (playWhenReady) {
                    return currentPlayable to currentlyPlayingVariant
                }
            }
        }
        return null
    }

    private fun playInternal(playable: Playable, variantWrapper: VariantWrapper,
                             seekTo: Long): Flowable<PlayerState> {
        logger.debug("Playing {} variant {}", variantWrapper.url, Gson().toJson(variantWrapper))
        // Recorded before subscription, so currentlyPlaying() reflects the new playable as soon as
        // its player is set to play.
        this.currentPlayable = playable
        this.currentlyPlayingVariant = variantWrapper

        return prepare(variantWrapper.url, playable, seekTo)

                .doOnError(object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        logger.error("failed to pick variant for playable: {}", (e as? PlayerException)?.playable, e)
                        // HTTP response-code errors and errors caused by an IOException are only
                        // logged; others also go to the silent error reporter. Every error pauses
                        // the player before reaching stateSubject.
                        if (!(e is HttpDataSource.InvalidResponseCodeException) && !(e.cause is
                                        IOException)) {
                            errorReporter.handleSilentException(logger, e)
                        }
                        pause()
                    }
                })
                .concatWith(Flowable.just(PlayerStateEnded()))
                .distinctUntilChanged { t1, t2 -> t1 == t2 }
    }

    override fun getDurationMilliseconds(): Long {
        // -1 means there is no player or no control.
        return player?.playerControl?.duration?.toLong() ?: -1L
    }

    override fun getCurrentPositionMilliseconds(): Long {
        return player?.playerControl?.currentPosition?.toLong() ?: -1L
    }

    override fun getBufferedPercentage(): Int {
        return player?.playerControl?.bufferPercentage ?: -1
    }

    override fun seekTo(seekToMillisecond: Long) {
        player?.playerControl?.let {
            // Seeks only when both backward and forward seeking are allowed; otherwise the call is
            // ignored.
            if (it.canSeekBackward() && player?.playerControl?.canSeekForward() == true) {
                player?.playerControl?.seekTo(seekToMillisecond.toInt())
            }
        }
    }

    /**
     * Turns one player's callbacks into emissions on the emitter of a single prepare()
     * subscription.
     */
    private class MyPlayerListener(private val emitter: FlowableEmitter<PlayerState>) : Player.Listener {
        private val logger = LoggerFactory.getLogger(MyPlayerListener::class.java)
        /**
         * Last reported width and height, both 0 until the first size change, attached to each
         * Ready state.
         */
        private val videoSize = intArrayOf(0, 0)
        private var lastStateEmittedWasPlayWhenReadyTrue = false

        override fun onStateChanged(playWhenReady: Boolean, playbackState: Int, bufferedPercentage: Int) {
            val state: PlayerState = when (playbackState) {
                ExoPlayer.STATE_IDLE -> PlayerStateIdle()
                // Both PREPARING and BUFFERING map to Preparing, so the play timeout keeps running
                // across either.
                ExoPlayer.STATE_PREPARING -> PlayerStatePreparing()
                ExoPlayer.STATE_BUFFERING -> PlayerStatePreparing()
                ExoPlayer.STATE_READY -> PlayerStateReady(playWhenReady, videoSize[0], videoSize[1])
                ExoPlayer.STATE_ENDED -> PlayerStateEnded()
                else -> PlayerStateUnknown()
            }
            // Set before emitting so a later size change knows whether the player is playing.
            lastStateEmittedWasPlayWhenReadyTrue = state is PlayerStateReady && state.playWhenReady
            emitter.onNext(state)
            logger.debug("State {} {} {}", state, playWhenReady, playbackState)
        }

        override fun onError(e: Exception) {
            // 404 and 501 responses, direct or as the cause of an ExoPlaybackException, are
            // dropped with no emission, so they trigger neither retry nor failure; other errors
            // are sent unless the subscriber has cancelled.
            val expected = if (e is HttpDataSource.InvalidResponseCodeException) {
                e.responseCode == 404 || e.responseCode == 501
            } else if (e is ExoPlaybackException && e.cause is HttpDataSource.InvalidResponseCodeException) {
                val cause = e.cause as HttpDataSource.InvalidResponseCodeException
                cause.responseCode == 404 || cause.responseCode == 501
            } else {
                false
            }
            if (!expected && !emitter.isCancelled) {
                emitter.onError(e)
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            videoSize[0] = width
            videoSize[1] = height
            // While playing, Ready is re-emitted with the new size; otherwise the size is only
            // stored for the next Ready.
            if (lastStateEmittedWasPlayWhenReadyTrue) {
                //don't emit if player not playing.
                emitter.onNext(PlayerStateReady(true, width, height))
            }
        }
    }

    companion object {

        /**
         * 60 s allowed from the first Preparing state to any other state.
         */
        const val PLAY_TIMEOUT_MS: Long = 60000
        /**
         * Consecutive failures allowed before the error is passed on; with the backoff this gives
         * three retries.
         */
        const val RETRY_COUNT = 4
    }
}
