/*
 * Runs one live RTMP broadcast at a time from a single bound source holder, either the camera kind
 * or the screen-capture kind, and reports its progress to observers. Binding a source subscribes
 * to that holder's status flow: a connect moves the state to CONFIGURING and starts a 90-second
 * timer, a disconnect moves it to IDLE, and stats are forwarded to any stats subscriber. start
 * needs a bound holder; it fetches a key, hands the built URL to the holder, and on failure stops
 * the broadcast, emits an error type and posts diagnostic lines. LIVE is reached only through
 * setStream, and reaching it cancels the timer. Analytics events are sent throughout, tagged
 * camera or device by the holder's type.
 */
package me.stream.broadcast

import android.content.Context
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.annotation.RequiresApi

import com.google.android.gms.analytics.HitBuilders
import com.pedro.encoder.input.video.CameraOpenException

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import me.stream.api.log.LogApiRequest
import me.stream.broadcast.BroadcastState.CONFIGURING
import me.stream.broadcast.BroadcastState.CONNECTING
import me.stream.broadcast.BroadcastState.IDLE
import me.stream.broadcast.BroadcastState.LIVE
import me.stream.data.search.Stream
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString
import me.stream.log.ErrorReporter
import me.stream.model.Connection
import me.stream.model.broadcast.BroadcastSettings
import me.stream.util.Analytics
import me.stream.util.GATracker

import org.slf4j.LoggerFactory

/**
 * Entry point for broadcast functionality. This class is in charge of connecting rtmp holders to the UI.
 *
 * It allows binding to different rtmp stream senders, which are currently MyOpenGlView (camera)
 * and screen capture (device).
 */
class BroadcastManager(private val applicationContext: Context,
                       private val broadcastDeviceScreenIntentHolder: BroadcastDeviceScreenIntentHolder,
                       private val logApiRequest: LogApiRequest,
                       private val broadcastKeyApiRequest: BroadcastKeyApiRequest,
                       private val broadcastSettings: BroadcastSettings,
                       private val connection: Connection,
                       private val tracker: GATracker,
                       private val analytics: Analytics,
                       private val errorReporter: ErrorReporter) {
    private val logger = LoggerFactory.getLogger(BroadcastManager::class.java)

    /**
     * Receives error types from key failure, start failure, monitor failure and timeout. Because
     * it is a PublishSubject, a subscriber sees only errors emitted after it subscribes.
     */
    private val broadcastErrorPublishSubject: PublishSubject<BroadcastException.Type> = PublishSubject.create()
    /**
     * Starts at IDLE. Because it is a BehaviorSubject, each new subscriber first receives the
     * latest state.
     */
    private val broadcastStateSubject: BehaviorSubject<BroadcastState> = BehaviorSubject.createDefault(IDLE)
    /**
     * Created by the first monitorStats call and null before that, so internalBind's null-safe
     * call drops any stats that arrive earlier.
     */
    private var clientPublishSubject: PublishSubject<ClientStats>? = null
    /**
     * Holds the key-request and start chain. Both stop and each new start dispose it.
     */
    private var clientDisposable: Disposable = Disposables.disposed()
    /**
     * Holds the subscription to the bound holder's status flow. Each bind replaces it and stop
     * disposes it.
     */
    private var cameraDisposable: Disposable = Disposables.disposed()
    private var rtmpHolder: RtmpHolder? = null
    /**
     * Set by start so the timeout monitor and monitor-failure logs can report it. It is null until
     * the first start.
     */
    private var lastUserSlug: String? = null
    /**
     * Lets sendFAnalyticsStopEvent send at most one broadcastStop event per start; start resets
     * it.
     */
    private var broadcastSentStopAnalyticsEvent: Boolean = false
    /**
     * Set by start and reset to 0 by sendStreamTimingEvent after it sends. Both timing methods
     * treat 0 as no start time.
     */
    private var broadcastStartTimeNs: Long = 0
    /**
     * Updated on every real state change, so each timed transition measures from the previous
     * change.
     */
    private var broadcastLastStateChangeTimeNs: Long = 0

    /**
     * Holds the start timeout timer created on reaching CONFIGURING.
     */
    private var broadcastStartDisposable: Disposable = Disposables.disposed()
    /**
     * -1 means no orientation has been reported yet. bindCamera replays any value of 0 or more to
     * a new camera holder.
     */
    private var lastOrientationDegrees: Int = -1

    /** The holder's current state; false while there is no holder. */
    val isMuted: Boolean
        get() = rtmpHolder?.isMuted() ?: false

    companion object {
        /**
         * Milliseconds allowed between reaching CONFIGURING and reaching LIVE: 90000 ms is 90
         * seconds.
         */
        private const val STREAM_START_TIMEOUT = 90000L
    }

    val state: BroadcastState?
        get() = broadcastStateSubject.value

    /**
     * Creates the shared stats subject on the first call, and later calls reuse it, so every
     * subscriber reads one source. BUFFER keeps every stats item for a slow consumer.
     */
    fun monitorStats(): Flowable<ClientStats> {
        val clientStateSubject = clientPublishSubject
        return if (clientStateSubject == null) {
            val temp: PublishSubject<ClientStats> = PublishSubject.create()
            this.clientPublishSubject = temp
            temp.toFlowable(BackpressureStrategy.BUFFER)
        } else {
            clientStateSubject.toFlowable(BackpressureStrategy.BUFFER)
        }
    }

    fun monitorBroadcastErrors(): Flowable<BroadcastException.Type> {
        return broadcastErrorPublishSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    fun monitorBroadcastState(): Flowable<BroadcastState> {
        return broadcastStateSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * stop runs first, so the holder is stopped before it is released. With the holder null
     * afterwards, start throws until a source is bound again.
     */
    fun release() {
        stop()
        rtmpHolder?.release()
        rtmpHolder = null
    }

    /**
     * Besides the timer and the start chain, this disposes the status subscription. Holder status
     * is not observed again until bindCamera or bindScreenCapture runs.
     */
    fun stop() {
        stopTimeoutMonitor()
        cameraDisposable.dispose()
        clientDisposable.dispose()
        changeState(IDLE)
        rtmpHolder?.stop()
    }

    /**
     * Throws IllegalStateException when no source is bound.
     */
    fun start(userSlug: String) {
        val rtmpHolder = rtmpHolder ?: throw IllegalStateException("can't start a broadcast, no source bound")

        lastUserSlug = userSlug
        // Resets the stop guard and the start time so this attempt gets its own broadcastStop
        // event and duration.
        broadcastSentStopAnalyticsEvent = false
        broadcastStartTimeNs = System.nanoTime()
        clientDisposable.dispose()
        // internalBind moves the state on from CONNECTING when the holder reports
        // ClientStatusConnected.
        changeState(CONNECTING)

        sendGAnalyticsEvent("start")

        val bundle = Bundle()
        if (rtmpHolder is RtmpCamera1Holder) {
            bundle.putString("type", "camera")
        } else {
            bundle.putString("type", "device")
        }
        analytics.logEvent("broadcastStart", bundle)

        val startCalled = System.nanoTime()

        // Set by doOnError. The same error then reaches the subscribe error handler, and this flag
        // stops it from reporting a second time.
        var alreadyHandledKeyException = false

        clientDisposable = broadcastKeyApiRequest
                .run(userSlug)
                .doOnError { throwable ->
                    logger.error("caught exception: {}", throwable.message, throwable)
                    errorReporter.handleSilentException(logger, throwable)

                    // Throwables that are not Exceptions are posted with a null exception.
                    sendAllLogsToServer(userSlug, "broadcastKeyApiRequest", throwable as? Exception)

                    stop()
                    broadcastErrorPublishSubject.onNext(BroadcastException.Type.KEY)

                    sendGAnalyticsEvent("errorKey")
                    sendFAnalyticsStopEvent("error")
                    // Sends a timing hit only if at least 1000 ms have passed since start.
                    sendStreamTimingEvent()

                    alreadyHandledKeyException = true
                }
                .flatMapCompletable {
                    // The publish target joins originUrl and key with a slash: origin "O" and key
                    // "K" give "O/K". Errors from the holder's Completable reach the handler
                    // below.
                    rtmpHolder.start("${it.originUrl}/${it.key}")
                }
                .subscribe({
                    logger.debug("past startStream call")
                }, { throwable ->
                    // if we already handled a key exception
                    if (alreadyHandledKeyException) {
                        return@subscribe
                    }

                    val nowNs = System.nanoTime()
                    // Whole seconds, truncated: 2.7 s elapsed becomes 2.
                    val secondsSince = ((nowNs - startCalled) / 1000000000.0).toInt()

                    stop()

                    if (throwable is BroadcastException) {
                        logger.error("caught broadcast exception: {}: {} after {} seconds",
                                throwable.type,
                                throwable.message, secondsSince, throwable)
                    } else {
                        logger.error("caught exception: {} after {} seconds", throwable.message, secondsSince, throwable)
                    }

                    errorReporter.handleSilentException(logger, throwable)

                    sendAllLogsToServer(userSlug, "start", throwable as? Exception)

                    // A BroadcastException carries its own type, a CameraOpenException maps to
                    // CAMERA_CANT_OPEN, and anything else maps to UNKNOWN.
                    when {
                        throwable is BroadcastException -> broadcastErrorPublishSubject.onNext(throwable.type)
                        throwable is CameraOpenException -> broadcastErrorPublishSubject.onNext(BroadcastException.Type.CAMERA_CANT_OPEN)
                        else -> broadcastErrorPublishSubject.onNext(BroadcastException.Type.UNKNOWN)
                    }

                    changeState(IDLE)
                    stopTimeoutMonitor()

                    sendGAnalyticsEvent("errorPublish")
                    sendFAnalyticsStopEvent("error")
                })
    }

    /**
     * Releases any previous holder before replacing it with a camera holder.
     */
    fun bindCamera(frontFacingCamera: Boolean, openGlView: MyOpenGlView) {
        rtmpHolder?.release()
        val rtmpHolder = RtmpCamera1Holder(connection, broadcastSettings)
        this.rtmpHolder = rtmpHolder
        // if we have rotation but didn't pass that along to the camera holder yet
        val lastOrientationDegrees = lastOrientationDegrees
        // Applies orientation reported before this holder existed, so the new camera starts with
        // the current rotation.
        if (lastOrientationDegrees >= 0) {
            notifyOrientationChange(lastOrientationDegrees)
        }

        // Routes the new holder's status flow through internalBind and stores that subscription in
        // place of the previous one.
        cameraDisposable = disposeAndReplace(cameraDisposable, internalBind(rtmpHolder.setupAndMonitor(openGlView, frontFacingCamera)))
    }

    /**
     * Screen capture needs API 21 or higher, so callers must check the version first.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun bindScreenCapture() {
        rtmpHolder?.release()
        val rtmpHolder = RtmpDeviceHolder(this.applicationContext, this.broadcastDeviceScreenIntentHolder, this.connection, this.broadcastSettings)
        this.rtmpHolder = rtmpHolder

        cameraDisposable = disposeAndReplace(cameraDisposable, internalBind(rtmpHolder.setupAndMonitor()))
    }

    /**
     * startWith emits a ClientStatusConnecting first, which is only logged. Each later status then
     * drives state, the timer or stats.
     */
    private fun internalBind(o: Flowable<ClientStatus>): Disposable {
        return o
                .startWith(ClientStatusConnecting())
                .subscribe({ clientStatus ->
                    val stats = clientStatus is ClientStatusStats
                    if (!stats) {
                        logger.debug("clientStatus: {}", clientStatus)
                    }

                    if (clientStatus is ClientStatusConnected) {
                        changeState(CONFIGURING)
                        // lastUserSlug is null if the holder connects before any start call.
                        startTimeoutMonitor(lastUserSlug)
                    }

                    if (stats) {
                        // Dropped when monitorStats has never been called.
                        clientPublishSubject?.onNext((clientStatus as ClientStatusStats).stats)
                    }

                    if (clientStatus is ClientStatusDisconnected) {
                        changeState(IDLE)
                        stopTimeoutMonitor()
                    }
                },
                { throwable ->
                    logger.error("monitor failed: {}", throwable.message, throwable)
                    // A failing status flow ends this subscription, so status is not observed
                    // again until the next bind.
                    broadcastErrorPublishSubject.onNext(BroadcastException.Type.PUBLISH_ERROR)
                    errorReporter.handleSilentException(logger, throwable)

                    sendAllLogsToServer(lastUserSlug, "internalBind", throwable as? Exception)
                    changeState(IDLE)
                    stopTimeoutMonitor()
                })
    }

    fun hasMultipleSources(): Boolean {
        // Uses the legacy Camera API count and returns true only when more than one camera exists.
        return Camera.getNumberOfCameras() > 1
    }

    fun switchCamera() {
        val rtmpHolder = rtmpHolder

        if (rtmpHolder is RtmpCamera1Holder) {
            rtmpHolder.switchCamera()
        }
    }

    fun setStream(stream: Stream?) {
        // Only promotes to LIVE, and only when the stream is active and a broadcast is under way.
        // It never lowers the state.
        if (stream != null && state !== IDLE && stream.isActive) {
            changeState(LIVE)
        }
    }

    /**
     * Logs and times only real changes, but onNext runs on every call, so subscribers can receive
     * the same state twice.
     */
    private fun changeState(state: BroadcastState) {
        if (this.state !== state) {
            logger.debug("Changed state from {} to {}", this.state, state)

            // Time since the previous real change. Only CONNECTING to CONFIGURING and CONFIGURING
            // to LIVE send events.
            val durationMs = (System.nanoTime() - broadcastLastStateChangeTimeNs) / 1000000L

            // connecting => configuring transition
            var gaEventName: String? = null
            var fbEventName: String? = null

            if (this.state === CONNECTING && state === CONFIGURING) {
                gaEventName = "broadcastConnectingToConfiguring"
                fbEventName = "broadcastConnectingToConfiguring"
            }

            if (this.state === CONFIGURING && state === LIVE) {
                gaEventName = "broadcastConfiguringToLive"
                fbEventName = "broadcastConfiguringToLive"
            }

            if (gaEventName != null) {
                val category: String
                val rtmpHolder = rtmpHolder

                if (rtmpHolder is RtmpCamera1Holder) {
                    category = "broadcastCameraTiming"
                } else {
                    category = "broadcastDeviceTiming"
                }

                val timing = HitBuilders.TimingBuilder()
                    .setCategory(category)
                    .setVariable(gaEventName)
                    .setValue(durationMs)
                    .build()

                tracker.send(timing)
            }

            if (fbEventName != null) {
                val bundle = Bundle()

                if (rtmpHolder is RtmpCamera1Holder) {
                    bundle.putString("type", "camera")
                } else {
                    bundle.putString("type", "device")
                }

                // durationMs / 1000 is already Long integer division, so 2999 ms gives 2 and the
                // floor changes nothing.
                bundle.putInt("durationSeconds", Math.floor((durationMs / 1000).toDouble()).toInt())

                analytics.logEvent(fbEventName, bundle)
            }

            broadcastLastStateChangeTimeNs = System.nanoTime()
        }

        broadcastStateSubject.onNext(state)

        // Reaching LIVE cancels the 90-second start timeout.
        if (BroadcastState.LIVE == state) {
            stopTimeoutMonitor()
        }
    }

    /**
     * The value is stored even without a camera holder, so a later bindCamera can apply it.
     */
    fun notifyOrientationChange(degrees: Int) {
        val rtmpHolder = rtmpHolder
        if (rtmpHolder is RtmpCamera1Holder) {
            rtmpHolder.setDegrees(degrees)
        }
        lastOrientationDegrees = degrees
    }

    fun muteAudio(mute: Boolean) {
        val rtmpHolder = rtmpHolder
        rtmpHolder?.setMuted(mute)
    }

    /**
     * Sends nothing when no holder is bound.
     */
    private fun sendStreamTimingEvent() {
        val rtmpHolder = rtmpHolder ?: return

        val nowNs = System.nanoTime()
        val durationMs = (nowNs - broadcastStartTimeNs) / 1000000L

        // A start 500 ms earlier is only logged. After a send, resetting the start time to 0 makes
        // a repeat call log instead of sending again.
        if (broadcastStartTimeNs != 0L && durationMs >= 1000L) {
            val category: String

            if (rtmpHolder is RtmpCamera1Holder) {
                category = "broadcastCameraTiming"
            } else {
                category = "broadcastDeviceTiming"
            }

            val timing: Map<String, String> = HitBuilders.TimingBuilder()
                    .setCategory(category)
                    .setVariable("broadcastLive")
                    .setValue(durationMs)
                    .build()

            tracker.send(timing)

            broadcastStartTimeNs = 0L
        } else {
            logger.debug("not sending timing event for stream that only lasted {}ms, started at {}",
                    durationMs,
                    broadcastStartTimeNs)
        }
    }

    private fun sendGAnalyticsEvent(action: String) {
        val eventBuilder = HitBuilders.EventBuilder()

        val rtmpHolder = rtmpHolder
        if (rtmpHolder is RtmpCamera1Holder) {
            eventBuilder.setCategory("broadcastCamera")
        } else {
            eventBuilder.setCategory("broadcastDevice")
        }

        eventBuilder.setAction(action)
        tracker.send(eventBuilder.build())
    }

    private fun sendFAnalyticsStopEvent(reason: String) {
        if (!broadcastSentStopAnalyticsEvent) {
            val bundle = Bundle()

            if (rtmpHolder is RtmpCamera1Holder) {
                bundle.putString("type", "camera")
            } else {
                bundle.putString("type", "device")
            }

            bundle.putString("reason", reason)
            // Whole seconds by integer division, or 0 when the start time was already reset by
            // sendStreamTimingEvent.
            bundle.putInt("durationSeconds", if (broadcastStartTimeNs == 0L) 0 else ((System.nanoTime() - broadcastStartTimeNs) / 1000000000).toInt())

            analytics.logEvent("broadcastStop", bundle)
            broadcastSentStopAnalyticsEvent = true
        }
    }

    private fun startTimeoutMonitor(userSlug: String?) {
        // The scheduler posts each task to a Handler on the main Looper, so the timeout runs on
        // the main thread. Replacing the disposable cancels any earlier timer.
        broadcastStartDisposable = disposeAndReplace(broadcastStartDisposable,
                Flowable.timer(STREAM_START_TIMEOUT, TimeUnit.MILLISECONDS,
                        Schedulers.from { Handler(Looper.getMainLooper()).post(it) })
                        .subscribe({
                            // Runs on the main thread via the main looper.
                            stop()
                            broadcastErrorPublishSubject.onNext(BroadcastException.Type.TIMEOUT)

                            // A timeout has no exception, so the throwable line reads null values.
                            sendAllLogsToServer(userSlug, "startTimeoutMonitor", null)

                            sendGAnalyticsEvent("errorTimeout")
                            sendFAnalyticsStopEvent("error")
                        }))
    }

    private fun stopTimeoutMonitor() {
        broadcastStartDisposable.dispose()
    }

    private fun sendAllLogsToServer(userSlug: String?,
                                    extra: String,
                                    exception: Exception?) {
        // Builds four diagnostic lines: the slug, the caller tag, the source type and the
        // exception text.
        val lines = listOf(
                "slug: $userSlug",
                "extra: $extra",
                "broadcast source type: ${if (rtmpHolder is RtmpCamera1Holder) "camera" else "device"}",
                "throwable: ${exception?.message} / ${exception?.toUserFacingString()}"
        )

        logger.debug("posting big log")

        // The result destructures into uuid and sent lines. Posting failures go only to the error
        // reporter.
        logApiRequest.postAndClearLogs(lines)
                .subscribe({ (uuid, sentLines) ->
                    logger.debug("posted big log: uuid={} lines={}", uuid, sentLines)
                }, {
                    errorReporter.handleSilentException(logger, it)
                })
    }
}
