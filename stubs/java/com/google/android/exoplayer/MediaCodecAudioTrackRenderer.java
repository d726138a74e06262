// Stand-in for ExoPlayer 1.x, which no registry serves: the audio renderer. Audio output is a
// device the stand-in does not drive; preparing checks the stream like the video renderer.
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.hls.HlsSampleSource;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void onAudioTrackInitializationError(AudioTrack.InitializationException e);

        void onAudioTrackWriteError(AudioTrack.WriteException e);

        void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    }

    private final EventListener eventListener;

    public MediaCodecAudioTrackRenderer(HlsSampleSource source, Handler eventHandler, EventListener eventListener) {
        super(source, eventHandler);
        this.eventListener = eventListener;
    }
}
