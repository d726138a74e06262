/*
 * Connects the app's Player2Interface to a Google Cast receiver: it reports whether cast devices
 * are available, relays the remote player's state, and sends load, play, pause, seek and stop
 * commands. onActivityCreate must run first to obtain the shared CastContext; onActivityResume
 * then registers the cast-state and session listeners and onActivityPause removes them. Each
 * started or resumed session gets a MyListener on its RemoteMediaClient, which pushes raw player
 * states into monitorClientBs, and monitorPlaybackState maps those into Player2PlaybackState
 * values. The Playable and variant attached to those values come from lastPlayable and
 * lastCurrentVariantIndex, which play() sets and which stop, a session end or a missing client
 * reset.
 */
package me.stream.cast

import android.content.Context
import android.net.Uri

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.google.gson.Gson

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import me.stream.R
import me.stream.android.ApplicationScope
import me.stream.data.util.disposeAndReplace
import me.stream.log.ErrorReporter
import me.stream.player.VideoOverlay
import me.stream.player.VideoOverlay.Companion.makeDisplayContent
import me.stream.player2.Playable
import me.stream.player2.PlayableArchive
import me.stream.player2.PlayableStream
import me.stream.player2.Player2ConnectionState
import me.stream.player2.Player2Interface
import me.stream.player2.Player2PlaybackState
import me.stream.util.UriHelper

import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Built by injection: the Context resolves CastContext and default image strings, UriHelper feeds
 * makeDisplayContent, and ErrorReporter receives CastContext setup failures.
 */
@ApplicationScope
class Cast @Inject constructor(@ApplicationScope private val context: Context,
                               private val uriHelper: UriHelper,
                               private val errorReporter: ErrorReporter
) : Player2Interface {
    private val logger: Logger = LoggerFactory.getLogger(Cast::class.java)

    /**
     * Stays null until onActivityCreate succeeds; while it is null every ?. chain below does
     * nothing and the getters return 0 or false.
     */
    private var castContext: CastContext? = null
    /**
     * Set by the session started and resumed callbacks and never cleared here; only stop() reads
     * it, while the other commands look up the session manager's current session.
     */
    private var castSession: CastSession? = null

    /**
     * Holds raw CastState ints; the default means a subscriber gets Unavailable before any
     * listener fires. It is a var so monitorConnectionState can replace it after it terminates.
     */
    private var monitorStateBs: BehaviorSubject<Int> = BehaviorSubject.createDefault(CastState.NO_DEVICES_AVAILABLE)
    /**
     * Holds raw MediaStatus player states, fed by MyListener and also by play, stop and resume,
     * which push the state they expect before the receiver reports it.
     */
    private var monitorClientBs: BehaviorSubject<Int> = BehaviorSubject.createDefault(MediaStatus.PLAYER_STATE_IDLE)

    /**
     * Attached to Playing, Paused and Buffering emissions; Playable.NONE with -1 is the "nothing
     * loaded" pair, and the two are always set or reset together.
     */
    private var lastPlayable: Playable = Playable.NONE
    private var lastCurrentVariantIndex: Int = -1

    /**
     * Active only between onActivityResume and onActivityPause; each change is forwarded unmapped,
     * and the mapping happens in monitorConnectionState.
     */
    private val castStateListener = object : CastStateListener {
        override fun onCastStateChanged(castState: Int) {
            logger.debug("got a cast state update: {}", castState)
            monitorStateBs.onNext(castState)
        }
    }

    /**
     * Only logs progress; it is registered with a 1000 ms interval.
     */
    private inner class MyProgressListener(private val castSession: CastSession) : RemoteMediaClient.ProgressListener {
        override fun onProgressUpdated(p0: Long, p1: Long) {
            logger.debug("{} {} {} {}", this, castSession.remoteMediaClient, p0, p1)
        }
    }

    /**
     * Bound to one session; the session listener creates a fresh instance for each started or
     * resumed session.
     */
    private inner class MyListener(private val castSession: CastSession) : RemoteMediaClient.Listener {
        /**
         * Starts already disposed, so the first disposeAndReplace or dispose call has nothing live
         * to cancel.
         */
        private var leftBufferingTimeoutDisposable: Disposable = Disposables.disposed()

        override fun onPreloadStatusUpdated() {
            logger.debug("onPreloadStatusUpdated")
        }

        override fun onSendingRemoteMediaRequest() {
            logger.debug("onSendingRemoteMediaRequest")
        }

        override fun onMetadataUpdated() {
            logger.debug("onMetadataUpdated")
        }

        override fun onAdBreakStatusUpdated() {
            logger.debug("onAdBreakStatusUpdated")
        }

        /**
         * Every status update re-emits the client's current player state, even when it is
         * unchanged, so subscribers see repeats unless they filter them.
         */
        override fun onStatusUpdated() {
            logger.debug("onStatusUpdated {} {}", castSession.remoteMediaClient?.playerState, castSession.remoteMediaClient?.mediaStatus)
            castSession.remoteMediaClient?.run {
                // relay to our subscribers the current player state
                val p = this.playerState
                monitorClientBs.onNext(p)

                // Each BUFFERING update restarts the 30 s timer, because disposeAndReplace cancels
                // the pending one. Example: BUFFERING at 0 s and again at 20 s moves the deadline
                // to 50 s, and PLAYING at 25 s cancels it. If the timer itself errors it still
                // emits once, and the stop() call inside the run block resolves to the
                // RemoteMediaClient's stop.
                if (p == MediaStatus.PLAYER_STATE_BUFFERING) {
                    leftBufferingTimeoutDisposable = leftBufferingTimeoutDisposable.disposeAndReplace(
                            Flowable.timer(30, TimeUnit.SECONDS)
                                    .onErrorResumeNext { _: Throwable -> Flowable.just(0L) }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        // if the receiver has been stuck in buffering for 30s, report an unknown state and stop it
                                        monitorClientBs.onNext(MediaStatus.PLAYER_STATE_UNKNOWN)
                                        stop()
                                    })
                } else {
                    // not buffering, drop the pending buffering timeout
                    leftBufferingTimeoutDisposable.dispose()
                }
            }
        }

        override fun onQueueStatusUpdated() {
            logger.debug("onQueueStatusUpdated")
        }
    }

    /**
     * Tracks the listener pair for the last started or resumed session so the pair can be detached
     * again on resume or end.
     */
    private val sessionManagerListener = object : SessionManagerListener<CastSession> {
        private var myListener: MyListener? = null
        private var myProgressListener: MyProgressListener? = null

        // Old listeners are removed from this session's client before new ones are added, so a
        // resumed session does not receive duplicate callbacks.
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            logger.debug("onSessionResumed {} {}", session, wasSuspended)
            castSession = session
            session.remoteMediaClient?.run {
                myProgressListener?.let { removeProgressListener(it) }
                myListener?.let { removeListener(it) }
                myProgressListener = MyProgressListener(session)
                myListener = MyListener(session)

                // The !! holds because both fields were assigned just above; the progress interval
                // is in milliseconds.
                addProgressListener(myProgressListener!!, 1000)
                addListener(myListener!!)
            }
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            logger.debug("onSessionStartFailed {} {}", session, error)
        }

        // Detaches the listeners and forgets the last Playable, but only when the ending session
        // still has a client; otherwise nothing is reset.
        override fun onSessionEnded(session: CastSession, error: Int) {
            logger.debug("onSessionEnded {} {}", session, error)
            session.remoteMediaClient?.run {
                if (null != myProgressListener) {
                    removeProgressListener(myProgressListener!!)
                }
                if (null != myListener) {
                    removeListener(myListener!!)
                }
                myProgressListener = null
                myListener = null

                lastPlayable = Playable.NONE
                lastCurrentVariantIndex = -1
            }
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            logger.debug("onSessionResumeFailed {} {}", session, error)
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
            logger.debug("onSessionSuspended {} {}", session, reason)
        }

        override fun onSessionResuming(session: CastSession, sessionId: String?) {
            logger.debug("onSessionResuming {} {}", session, sessionId)
        }

        // Unlike onSessionResumed, this replaces the stored listeners without removing earlier
        // ones from any client.
        override fun onSessionStarted(session: CastSession, sessionId: String?) {
            logger.debug("onSessionStarted {} {}", session, sessionId)
            castSession = session
            session.remoteMediaClient.run {
                myProgressListener = MyProgressListener(session)
                myListener = MyListener(session)

                addProgressListener(myProgressListener!!, 1000)
                addListener(myListener!!)
            }
        }

        override fun onSessionEnding(session: CastSession) {
            logger.debug("onSessionEnding {}", session)
        }

        override fun onSessionStarting(session: CastSession) {
            logger.debug("onSessionStarting {}", session)
        }
    }

    /**
     * If the subject has completed or errored, a fresh one with the default replaces it so new
     * subscribers still receive events; existing subscribers stay on the old one.
     */
    override fun monitorConnectionState(): Flowable<Player2ConnectionState> {
        if (monitorStateBs.hasComplete() || monitorStateBs.hasThrowable()) {
            monitorStateBs = BehaviorSubject.createDefault(CastState.NO_DEVICES_AVAILABLE)
        }
        return monitorStateBs
                .toFlowable(BackpressureStrategy.BUFFER)
                .map {
                    // Unknown states fall back to Unavailable, and distinctUntilChanged then
                    // collapses repeats. Example: NOT_CONNECTED is emitted on resume and again by
                    // the listener, and Available is delivered once.
                    when (it) {
                        CastState.NO_DEVICES_AVAILABLE -> Player2ConnectionState.Unavailable
                        CastState.NOT_CONNECTED -> Player2ConnectionState.Available
                        CastState.CONNECTING -> Player2ConnectionState.Connecting
                        CastState.CONNECTED -> Player2ConnectionState.Connected
                        else -> {
                            logger.error("got unexpected CastState: {}", it)
                            Player2ConnectionState.Unavailable
                        }
                    }
                }
                .distinctUntilChanged()
    }

    /**
     * The position and other numeric fields are always 0 because the remote client is not queried
     * here. Example: play(archive, 2, 5000) pushes BUFFERING and gives Buffering(archive, 0); a
     * later PLAYING from the receiver gives Playing(archive, 2, 0, 0, 0, 0).
     */
    override fun monitorPlaybackState(): Flowable<Player2PlaybackState> {
        if (monitorClientBs.hasComplete() || monitorClientBs.hasThrowable()) {
            monitorClientBs = BehaviorSubject.createDefault(MediaStatus.PLAYER_STATE_IDLE)
        }
        return monitorClientBs
                .toFlowable(BackpressureStrategy.BUFFER)
                .map {
                    when (it) {
                        MediaStatus.PLAYER_STATE_UNKNOWN -> Player2PlaybackState.NotPlaying
                        MediaStatus.PLAYER_STATE_IDLE -> Player2PlaybackState.NotPlaying
                        MediaStatus.PLAYER_STATE_PLAYING -> Player2PlaybackState.Playing(
                                lastPlayable,
                                lastCurrentVariantIndex,
                                0,
                                0,
                                0,
                                0
                        )
                        MediaStatus.PLAYER_STATE_PAUSED -> {
                            Player2PlaybackState.Paused(
                                    lastPlayable,
                                    0,
                                    0
                            )
                        }
                        MediaStatus.PLAYER_STATE_BUFFERING -> Player2PlaybackState.Buffering(
                                lastPlayable,
                                0
                        )
                        else -> Player2PlaybackState.NotPlaying
                    }
                }
                .doOnError {
                    // A stream error clears the last Playable so later emissions on a fresh
                    // subject do not carry stale content.
                    lastPlayable = Playable.NONE
                    lastCurrentVariantIndex = -1
                }
    }

    /**
     * A failure is reported without crashing, and castContext stays null, which turns every later
     * cast call into a no-op.
     */
    fun onActivityCreate() {
        try {
            castContext = CastContext.getSharedInstance(context)
        } catch (ex: Exception) {
            errorReporter.handleSilentException(logger, ex)
        }
    }

    /**
     * Must pair with onActivityResume; listeners left registered would keep updating the subjects
     * while the activity is paused.
     */
    fun onActivityPause() {
        castContext?.run {
            removeCastStateListener(castStateListener)
            sessionManager?.removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
        }
    }

    fun onActivityResume() {
        castContext?.run {
            addCastStateListener(castStateListener)
            sessionManager?.addSessionManagerListener(sessionManagerListener, CastSession::class.java)

            // Pushes the current state right away, because changes that happened while paused were
            // not delivered to castStateListener.
            monitorStateBs.onNext(castState)
        }
    }

    /**
     * Uses the session manager's current session rather than castSession, so it targets whatever
     * session is live at call time.
     */
    override fun play(playable: Playable, variantIndex: Int, startFromMs: Long) {
        val remoteMediaClient = castContext?.sessionManager?.currentCastSession?.remoteMediaClient
        // Without a client the last Playable is cleared but no state is emitted, so subscribers
        // keep their previous playback state.
        if (null == remoteMediaClient) {
            logger.error("asked to play w/o a remote media client, weird")
            lastPlayable = Playable.NONE
            lastCurrentVariantIndex = -1
            return
        }

        when (playable) {
            is PlayableStream -> {
                logger.debug("play stream {}", playable.stream)
                val hlsUrl = playable.stream.hlsUrl

                // A stream that is inactive or has no HLS URL stops the receiver and reports IDLE
                // instead of loading anything.
                if (!playable.isActive || hlsUrl == null) {
                    remoteMediaClient.stop()
                    remoteMediaClient.mediaInfo?.metadata?.clear()

                    lastPlayable = Playable.NONE
                    lastCurrentVariantIndex = -1

                    monitorClientBs.onNext(MediaStatus.PLAYER_STATE_IDLE)
                } else {
                    lastPlayable = playable
                    lastCurrentVariantIndex = variantIndex

                    // BUFFERING is pushed before loading so the UI reacts at once; the 30 s
                    // timeout starts only when the receiver itself reports buffering.
                    monitorClientBs.onNext(MediaStatus.PLAYER_STATE_BUFFERING)
                    loadMedia(remoteMediaClient, hlsUrl, makeDisplayContent(playable, uriHelper), true, 0)
                }
            }
            is PlayableArchive -> {
                // Archives start at startFromMs, while live streams always load from position 0.
                val archive = playable.archive
                lastPlayable = playable
                lastCurrentVariantIndex = variantIndex

                val url = archive.masterHlsUrl
                monitorClientBs.onNext(MediaStatus.PLAYER_STATE_BUFFERING)
                loadMedia(remoteMediaClient, url, makeDisplayContent(playable, uriHelper), true, startFromMs)
            }
            else -> throw IllegalArgumentException("don't know how to play a $playable")
        }
    }

    /**
     * Clears local state and emits IDLE even when no session or client exists.
     */
    override fun stop() {
        castSession?.remoteMediaClient?.run {
            stop()
            mediaInfo?.metadata?.clear()
        }
        lastPlayable = Playable.NONE
        lastCurrentVariantIndex = -1

        monitorClientBs.onNext(MediaStatus.PLAYER_STATE_IDLE)
    }

    /**
     * Does nothing unless the receiver has a media session and is playing; Paused is reported only
     * later, when the receiver's status update arrives.
     */
    override fun pause() {
        castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.run {
            if (hasMediaSession()) {
                if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
                    logger.debug("calling pause")
                    pause()
                }
            }
        }
    }

    /**
     * Only a paused receiver is resumed, and BUFFERING is pushed before play() so subscribers see
     * progress before the receiver answers.
     */
    override fun resume() {
        castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.run {
            if (hasMediaSession()) {
                if (playerState == MediaStatus.PLAYER_STATE_PAUSED) {
                    logger.debug("calling resume")
                    monitorClientBs.onNext(MediaStatus.PLAYER_STATE_BUFFERING)
                    play()
                }
            }
        }
    }

    /**
     * Returns 0 without a session and turns any negative position into 0.
     */
    override fun currentPositionMs(): Long {
        val ms = castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.approximateStreamPosition ?: 0L
        return ms.coerceAtLeast(0L)
    }

    /**
     * Reads the duration from the loaded MediaInfo; with no media loaded, or a negative duration,
     * the result is 0.
     */
    override fun durationMs(): Long {
        val ms = castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.mediaInfo?.streamDuration ?: 0L
        return ms.coerceAtLeast(0L)
    }

    override fun seekToMs(position: Long) {
        castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.seek(position)
    }

    /**
     * Buffer position is not tracked for cast playback, so it is always 0.
     */
    override fun bufferPositionMs(): Long = 0

    /**
     * False whenever any link in the chain is null.
     */
    private fun isPlaying() = castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.isPlaying
            ?: false

    /**
     * If the receiver already holds this exact URL, the existing MediaInfo's metadata is updated
     * in place and playback started if needed; otherwise new media is built and loaded.
     */
    private fun loadMedia(remoteMediaClient: RemoteMediaClient,
                          url: String,
                          displayContent: VideoOverlay.DisplayContent,
                          autoPlay: Boolean,
                          startFromMs: Long
    ) {
        val currentMediaInfo = remoteMediaClient.mediaInfo
        if (currentMediaInfo != null && currentMediaInfo.contentId == url) {
            // check to see if the metadata or images have changed and update those accordingly.
            currentMediaInfo.run {
                val meta = metadata
                // Images are rebuilt unless there are exactly two and they match the expected
                // thumbnail, with its avatar fallback, and the expected banner, with its default
                // resource. Example: when thumbnailUrl is null, the first image must equal
                // avatarUrl.
                val thumbChanged = meta.images.size != 2
                        || meta.images[0].url.toString() != (displayContent.thumbnailUrl ?: displayContent.avatarUrl)
                        || meta.images[1].url.toString() != (displayContent.bannerUrl
                        ?: context.getString(R.string.default_banner_url))

                if (thumbChanged) {
                    metadata.clearImages()
                    metadata.addImage(WebImage(Uri.parse(displayContent.thumbnailUrl ?: displayContent.avatarUrl)))
                    metadata.addImage(WebImage(Uri.parse(displayContent.bannerUrl
                            ?: context.getString(R.string.default_banner_url))))
                }
                // Title and subtitle are rewritten on every call. Example: displayName "Live" and
                // username "chan" give "Live @chan", and a null displayName gives "@chan".
                metadata.putString(MediaMetadata.KEY_TITLE, displayContent.title)
                metadata.putString(MediaMetadata.KEY_SUBTITLE, "${displayContent.displayName?.let { "$it " } ?: ""}@${displayContent.username}")
            }
            // just check to see if it's started playing
            if (!isPlaying() && autoPlay) {
                // Plays only when autoPlay is set and the current session is not already playing,
                // which avoids restarting running media.
                logger.debug("calling play for {}", url)
                remoteMediaClient.play()
            }
        } else {
            // Fresh media always gets two images: the thumbnail, falling back to the avatar and
            // then the default avatar resource, followed by the banner or the default banner.
            val videoMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
            videoMetadata.putString(MediaMetadata.KEY_TITLE, displayContent.title)
            videoMetadata.putString(MediaMetadata.KEY_SUBTITLE, "${displayContent.displayName?.let { "$it " } ?: ""}@${displayContent.username}")
            videoMetadata.addImage(WebImage(Uri.parse(displayContent.thumbnailUrl ?: displayContent.avatarUrl
            ?: context.getString(R.string.default_avatar_url))))
            videoMetadata.addImage(WebImage(Uri.parse(displayContent.bannerUrl
                    ?: context.getString(R.string.default_banner_url))))

            // Marked as a live HLS stream; the whole DisplayContent is sent as JSON under the
            // custom-data key "xyz".
            val mediaInfo = MediaInfo.Builder(url)
                    .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                    .setContentType("application/x-mpegurl")
                    .setMetadata(videoMetadata)
                    .setCustomData(JSONObject().put("xyz", Gson().toJson(displayContent)))
                    .build()

            // The receiver applies autoplay and the start position, in milliseconds, when it
            // processes the load.
            val mediaLoadOptions = MediaLoadOptions.Builder()
                    .setAutoplay(autoPlay)
                    .setPlayPosition(startFromMs)
                    .build()

            remoteMediaClient.load(mediaInfo, mediaLoadOptions)
        }
    }
}
