// Stand-in for ExoPlayer 1.x, which no registry serves: a renderer fed by an HLS sample source and
// decoded by MediaCodec on a device. Decoding is a device the stand-in does not drive: preparing
// fetches and checks the stream's playlists (an HTTP error ends as an ExoPlaybackException whose
// cause is that error).
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.os.Handler;

import com.google.android.exoplayer.hls.HlsSampleSource;

import java.io.IOException;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    public interface EventListener {
        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    /** No decoder could be set up for the stream's format. */
    public static class DecoderInitializationException extends Exception {
        /** The decoder that failed, or null when none was found. */
        public final String decoderName;

        public DecoderInitializationException(String message, Throwable cause, String decoderName) {
            super(message, cause);
            this.decoderName = decoderName;
        }
    }

    protected final HlsSampleSource source;
    protected final Handler eventHandler;

    protected MediaCodecTrackRenderer(HlsSampleSource source, Handler eventHandler) {
        this.source = source;
        this.eventHandler = eventHandler;
    }

    @Override
    protected void prepare() throws ExoPlaybackException {
        try {
            source.prepare();
        } catch (IOException e) {
            throw new ExoPlaybackException(e);
        }
    }

    @Override
    protected long getDurationUs() {
        return source.getDurationUs();
    }
}
