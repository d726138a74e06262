/*
 * Forwards every player error callback, unchanged, to the single lambda given at construction.
 */
package me.stream.player

import android.media.MediaCodec
import com.google.android.exoplayer.MediaCodecTrackRenderer
import com.google.android.exoplayer.audio.AudioTrack
import java.io.IOException

class MyErrorListener(private val callback: (exception: Exception) -> Unit) : Player.InternalErrorListener {
    override fun onRendererInitializationError(e: Exception) {
        callback(e)
    }

    override fun onDecoderInitializationError(e: MediaCodecTrackRenderer.DecoderInitializationException) {
        callback(e)
    }

    override fun onCryptoError(e: MediaCodec.CryptoException) {
        callback(e)
    }

    override fun onLoadError(sourceId: Int, e: IOException) {
        callback(e)
    }

    override fun onDrmSessionManagerError(e: Exception) {
        callback(e)
    }

    override fun onAudioTrackInitializationError(e: AudioTrack.InitializationException) {
        callback(e)
    }

    override fun onAudioTrackWriteError(e: AudioTrack.WriteException) {
        callback(e)
    }

    /**
     * Underruns are ignored and never reach the callback, so the callback sees only exceptions.
     */
    override fun onAudioTrackUnderrun(bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) {
    }
}
