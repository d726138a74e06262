// Stand-in for ExoPlayer 1.x, which no registry serves: the video renderer. It takes the output
// Surface by message (MSG_SET_SURFACE; null clears it) and, once prepared, reports the video size
// known from the playlist; no frames are decoded or drawn.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.hls.HlsSampleSource;

public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {
    public static final int MSG_SET_SURFACE = 1;

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void onDroppedFrames(int count, long elapsed);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onDrawnToSurface(Surface surface);
    }

    private final Context context;
    private final EventListener eventListener;
    private volatile Surface surface;

    public MediaCodecVideoTrackRenderer(Context context, HlsSampleSource source, Handler eventHandler,
                                        EventListener eventListener) {
        super(source, eventHandler);
        this.context = context;
        this.eventListener = eventListener;
    }

    @Override
    protected void prepare() throws ExoPlaybackException {
        super.prepare();
        final Format format = source.getFormat();
        // The video size comes from the master playlist's first variant and is posted once at
        // preparation, with rotation 0 and ratio 1; ExoPlayer's renderer reports it from the
        // decoder's output format.
        if (format != null && format.width > 0 && format.height > 0 && eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onVideoSizeChanged(format.width, format.height, 0, 1f);
                }
            });
        }
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
        } else {
            super.handleMessage(messageType, message);
        }
    }

    @Override
    protected void release() {
        surface = null;
    }
}
