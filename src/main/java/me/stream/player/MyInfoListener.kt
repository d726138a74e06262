/*
 * Listens for player info events and logs bandwidth samples and completed media and manifest loads
 * at debug level. The other events are accepted and ignored.
 */
package me.stream.player

import com.google.android.exoplayer.TimeRange
import com.google.android.exoplayer.chunk.Format
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MyInfoListener : Player.InfoListener {
    private val logger: Logger = LoggerFactory.getLogger(MyInfoListener::class.java)

    override fun onVideoFormatEnabled(format: Format?, trigger: Int, mediaTimeMs: Long) {

    }

    override fun onAudioFormatEnabled(format: Format?, trigger: Int, mediaTimeMs: Long) {

    }

    override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrateEstimate: Long) {
        logger.debug("onBandwidthSample: elapsedMs={} bytes={} bitrateEstimate={}", elapsedMs, bytes, bitrateEstimate)
    }

    override fun onDroppedFrames(count: Int, elapsed: Long) {

    }

    override fun onLoadStarted(sourceId: Int, length: Long, type: Int, trigger: Int, format: Format?, mediaStartTimeMs: Long, mediaEndTimeMs: Long) {

    }

    override fun onLoadCompleted(sourceId: Int, bytesLoaded: Long, type: Int, trigger: Int, format: Format?, mediaStartTimeMs: Long, mediaEndTimeMs: Long, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        // Other load types match no branch, so nothing is logged for them.
        when (type) {
            // media chunk
            1 -> {
                // With a null format the bitrate and size are not available, so only a marker line
                // is logged.
                if (format == null)
                    logger.debug("onLoadCompleted MEDIA: null format")
                else
                    logger.debug("onLoadCompleted MEDIA: sourceId={} bytesLoaded={} trigger={} bitrate={} size={}x{} elapsedMs={}", sourceId, bytesLoaded, trigger, format.bitrate, format.width, format.height, mediaEndTimeMs - mediaStartTimeMs)
            }
            // manifest
            4 ->
                logger.debug("onLoadCompleted MANIFEST: {} bytesLoaded={} trigger={}", sourceId, bytesLoaded, trigger)
        }

    }

    override fun onDecoderInitialized(decoderName: String, elapsedRealtimeMs: Long, initializationDurationMs: Long) {

    }

    override fun onAvailableRangeChanged(sourceId: Int, availableRange: TimeRange) {

    }
}
