/*
 * Streams the device screen over RTMP, publishing connection status as a Flowable. setupAndMonitor
 * must be subscribed first: it creates the RtmpDisplay and wires its callbacks, through the
 * inherited makeCCR, into a subject that the returned Flowable relays. start then prepares audio
 * and video from the screen metrics and begins streaming. stop halts streaming but keeps the
 * display, while release discards it so that setup can run again.
 */
package me.stream.broadcast

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.pedro.rtplibrary.rtmp.RtmpDisplay
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import me.stream.broadcast.BroadcastException.Type
import me.stream.model.Connection
import me.stream.model.broadcast.BroadcastSettings
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class RtmpDeviceHolder(
    private val applicationContext: Context,
    private val broadcastDeviceScreenIntentHolder: BroadcastDeviceScreenIntentHolder,
    connection: Connection,
    broadcastSettings: BroadcastSettings
) : RtmpHolder(connection, broadcastSettings) {

    override val logger: Logger = LoggerFactory.getLogger(RtmpDeviceHolder::class.java)

    /**
     * Null until setupAndMonitor is subscribed and again after release; a non-null value blocks a
     * second setup, and a null value makes start fail.
     */
    private var rtmpDisplay: RtmpDisplay? = null

    /**
     * The check and the creation run on each subscription, not at call time. The subject does not
     * replay, so only statuses emitted after subscribing are delivered, and BUFFER keeps every one
     * until it is consumed.
     */
    fun setupAndMonitor(): Flowable<ClientStatus> {
        return Flowable.defer {
            if (rtmpDisplay != null) return@defer Flowable.error<ClientStatus>(
                IllegalStateException("already set up, must call release")
            )

            val statusPs = PublishSubject.create<ClientStatus>()
            rtmpDisplay = RtmpDisplay(applicationContext, makeCCR(statusPs))
            statusPs.toFlowable(BackpressureStrategy.BUFFER)
        }
    }

    override fun start(url: String): Completable {
        return Completable.defer {
            // Start cannot create its own display, so setupAndMonitor must already have been
            // subscribed.
            val rtmpDisplay = rtmpDisplay ?: return@defer Completable.error(
                BroadcastException(
                    Type.DEVELOPER, "asked to startStream without rtmpDisplay"
                )
            )

            val isAudioPrepared = rtmpDisplay.prepareAudio(
                BroadcastSettings.AUDIO_BITRATE,
                BroadcastSettings.AUDIO_FREQUENCY,
                true,
                false,
                false
            )
            // Audio is prepared before video, so an audio failure returns before any video setup
            // is attempted.
            if (!isAudioPrepared) return@defer Completable.error(
                BroadcastException(
                    Type.AUDIO, "audio failed to initialize"
                )
            )

            // 720 pixels high, width scaled by the screen's aspect ratio and rounded up to an even value
            val (width, height) = broadcastDeviceScreenIntentHolder.displayMetrics.let {
                // The ratio is the longer side over the shorter side, so it is at least 1 and the
                // output is always landscape at 720 high, whatever the device orientation. For
                // example, 1080x1920 gives 1920/1080 ≈ 1.778, and 720 × 1.778 is about 1280, so
                // the size is 1280x720.
                val ratio: Float = if (it.widthPixels > it.heightPixels) {
                    it.widthPixels.toFloat() / it.heightPixels.toFloat()
                } else {
                    it.heightPixels.toFloat() / it.widthPixels.toFloat()
                }
                // toInt truncates, so a product such as 1279.9 becomes 1279 and is then raised to
                // 1280.
                val tentativeWidth = (720 * ratio).toInt()
                (if (tentativeWidth % 2 != 0) tentativeWidth + 1 else tentativeWidth) to 720
            }

            val (intent, densityDpi) = broadcastDeviceScreenIntentHolder.let {
                it.intent to it.displayMetrics.densityDpi
            }

            // The bitrate comes from the settings for the current connection type, while the frame
            // rate is fixed at 30.
            val isVideoPrepared = rtmpDisplay.prepareVideo(
                width, height,
                30,
                broadcastSettings.getBitrate(connection.type),
                0,
                densityDpi
            )
            if (!isVideoPrepared) return@defer Completable.error(
                BroadcastException(
                    Type.VIDEO, "video failed to initialize"
                )
            )

            // The Completable finishes as soon as streaming is requested, and whether the
            // connection succeeds is reported only through the setupAndMonitor Flowable.
            rtmpDisplay.startStream(url, -1, intent)

            Completable.complete()
        }
    }

    override fun isMuted(): Boolean {
        // Reports unmuted when no display exists.
        return rtmpDisplay?.isAudioMuted ?: false
    }

    override fun setMuted(value: Boolean) {
        // Does nothing before setup or after release.
        if (value) rtmpDisplay?.disableAudio()
        else rtmpDisplay?.enableAudio()
    }

    override fun stop() {
        // The display is kept, so start can be called again without another setup.
        rtmpDisplay?.run { if (isStreaming) stopStream() }
    }

    override fun release() {
        rtmpDisplay?.run { if (isStreaming) stopStream() }
        // Clearing the field lets setupAndMonitor succeed on its next subscription.
        rtmpDisplay = null
    }
}
