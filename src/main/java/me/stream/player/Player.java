/*
 * prepare sets a BUILDING state and starts the HlsRendererBuilder, which calls back onRenderers or
 * onRenderersError; onRenderers gives the kept surface to the new video renderer and then prepares
 * ExoPlayer. ExoPlayer's own state changes come back through onPlayerStateChanged. Every path that
 * alters the combined state ends in maybeReportPlayerState, which compares it against the last
 * reported pair. Renderer events go to the optional InfoListener and InternalErrorListener, each a
 * single slot that may be null. Listener is a list that can change while it is being looped over.
 */
package me.stream.player;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.util.PlayerControl;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps an ExoPlayer whose renderers are built by an HlsRendererBuilder. While the renderers are
 * being built the player reports STATE_PREPARING; listeners hear one combined state (play flag,
 * ExoPlayer state, buffered percentage) only when it changes, on the Looper of the thread that
 * made the Player.
 */
public class Player implements ExoPlayer.Listener, MediaCodecVideoTrackRenderer.EventListener,
        MediaCodecAudioTrackRenderer.EventListener {

    /**
     * playbackState is one of ExoPlayer's STATE_* values.
     */
    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState, int bufferedPercentage);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    /**
     * Errors the player recovers from or reports on its own; for diagnostics.
     */
    public interface InternalErrorListener {
        void onRendererInitializationError(Exception e);

        void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onLoadError(int sourceId, IOException e);

        void onDrmSessionManagerError(Exception e);

        void onAudioTrackInitializationError(AudioTrack.InitializationException e);

        void onAudioTrackWriteError(AudioTrack.WriteException e);

        void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    }

    /**
     * Events for logging and statistics.
     */
    public interface InfoListener {
        void onVideoFormatEnabled(Format format, int trigger, long mediaTimeMs);

        void onAudioFormatEnabled(Format format, int trigger, long mediaTimeMs);

        void onDroppedFrames(int count, long elapsed);

        void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate);

        void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs,
                           long mediaEndTimeMs);

        void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                             long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);

        void onAvailableRangeChanged(int sourceId, TimeRange availableRange);
    }

    /**
     * RENDERER_COUNT sizes both the ExoPlayer and the builder's renderer array; TYPE_VIDEO and
     * TYPE_AUDIO are the slots in that array.
     */
    static final int RENDERER_COUNT = 2;
    static final int TYPE_VIDEO = 0;
    static final int TYPE_AUDIO = 1;

    /**
     * The renderer build moves through three states: IDLE before prepare and after an error or
     * release, BUILDING until the builder calls back, and BUILT once ExoPlayer has the renderers.
     */
    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;

    /**
     * These are handed to ExoPlayer as the milliseconds of media it buffers before starting, and
     * before resuming after the buffer runs dry.
     */
    private static final int MIN_BUFFER_MS = 1000;
    private static final int MIN_REBUFFER_MS = 5000;

    private final HlsRendererBuilder rendererBuilder;
    private final ExoPlayer player;
    private final PlayerControl playerControl;
    private final Handler mainHandler;
    /**
     * A CopyOnWriteArrayList lets a listener add or remove listeners from inside a callback
     * without disturbing the loop that is calling them.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private int rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
    /**
     * This holds the last state sent to listeners. Because it starts at STATE_IDLE and false, the
     * first check reports only when something differs from that pair.
     */
    private int lastReportedPlaybackState = ExoPlayer.STATE_IDLE;
    private boolean lastReportedPlayWhenReady;

    private Surface surface;
    /**
     * Null until onRenderers runs, and null again from each prepare on; while it is null,
     * pushSurface does nothing and the surface waits in its field.
     */
    private TrackRenderer videoRenderer;

    private InfoListener infoListener;
    private InternalErrorListener internalErrorListener;

    public Player(HlsRendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        // If the creating thread has no Looper, as on a plain worker thread, callbacks fall back
        // to the main Looper.
        mainHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT, MIN_BUFFER_MS, MIN_REBUFFER_MS);
        player.addListener(this);
        playerControl = new PlayerControl(player);
    }

    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
        internalErrorListener = listener;
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    /**
     * The surface is kept, so renderers built later render to it too; null clears it without
     * waiting.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
        // The surface is sent without waiting; if no video renderer exists yet, the call only
        // stores it.
        pushSurface(false);
    }

    /**
     * Returns only once the video renderer has let go of the surface.
     */
    public void blockingClearSurface() {
        surface = null;
        // Uses blockingSendMessage, so the caller's thread waits until ExoPlayer's thread has
        // handled the message.
        pushSurface(true);
    }

    /**
     * Builds the renderers anew (dropping a build in progress) and prepares the player with them.
     * Callable again after an error or on a player that already played.
     */
    public void prepare() {
        // Only a player that was given renderers is stopped; in IDLE or BUILDING there is nothing
        // prepared to stop.
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
            player.stop();
        }
        // Cancelling first keeps an earlier, slower build from delivering its renderers or its
        // error after the new build has started.
        rendererBuilder.cancel();
        videoRenderer = null;
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILDING;
        // STATE_PREPARING is reported at once, because getPlaybackState now answers from the
        // BUILDING state rather than from ExoPlayer.
        maybeReportPlayerState();
        rendererBuilder.buildRenderers(this);
    }

    /**
     * Called by the renderer builder once the renderers exist.
     */
    void onRenderers(TrackRenderer[] renderers) {
        videoRenderer = renderers[TYPE_VIDEO];
        // The stored surface is passed to the new renderer before ExoPlayer is prepared with it,
        // so a surface set during the build is not lost.
        pushSurface(false);
        player.prepare(renderers);
        // Set after prepare; from here on, getPlaybackState reads ExoPlayer's own state.
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILT;
    }

    /**
     * Called by the renderer builder when the renderers could not be built.
     */
    void onRenderersError(Exception e) {
        if (internalErrorListener != null) {
            internalErrorListener.onRendererInitializationError(e);
        }
        for (Listener listener : listeners) {
            listener.onError(e);
        }
        // Dropping back to IDLE makes getPlaybackState return ExoPlayer's state again; the report
        // below sends it if it differs from the STATE_PREPARING last sent.
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        maybeReportPlayerState();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void release() {
        rendererBuilder.cancel();
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        surface = null;
        // ExoPlayer is released only after the pending build is cancelled, so that build cannot
        // prepare a released player.
        player.release();
    }

    Handler getMainHandler() {
        return mainHandler;
    }

    private int getPlaybackState() {
        // ExoPlayer has no renderers for this build yet, so its own state is not used, and
        // listeners see STATE_PREPARING instead.
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILDING) {
            return ExoPlayer.STATE_PREPARING;
        }
        return player.getPlaybackState();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // The arguments are ignored; the combined state is read again, so the BUILDING override
        // and the change check still apply.
        maybeReportPlayerState();
    }

    @Override
    public void onPlayerError(ExoPlaybackException exception) {
        // Because the state becomes IDLE, a later prepare does not call stop. No state report is
        // sent from here.
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        for (Listener listener : listeners) {
            listener.onError(exception);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for (Listener listener : listeners) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {
        if (infoListener != null) {
            infoListener.onDroppedFrames(count, elapsed);
        }
    }

    @Override
    public void onDrawnToSurface(Surface surface) {
        // Nothing to report.
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onDecoderInitializationError(e);
        }
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onCryptoError(e);
        }
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
        if (infoListener != null) {
            infoListener.onDecoderInitialized(decoderName, elapsedRealtimeMs, initializationDurationMs);
        }
    }

    @Override
    public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onAudioTrackInitializationError(e);
        }
    }

    @Override
    public void onAudioTrackWriteError(AudioTrack.WriteException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onAudioTrackWriteError(e);
        }
    }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        if (internalErrorListener != null) {
            internalErrorListener.onAudioTrackUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }
    }

    private void maybeReportPlayerState() {
        // ExoPlayer's flag is read each time rather than tracked from setPlayWhenReady, so changes
        // made through PlayerControl are seen as well.
        boolean playWhenReady = player.getPlayWhenReady();
        int playbackState = getPlaybackState();
        // The buffered percentage alone never triggers a report; it is sent only with a change of
        // flag or state. For example, going from PREPARING to READY with playWhenReady still true
        // reports once, and a later call with the same pair sends nothing.
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            int bufferedPercentage = player.getBufferedPercentage();
            for (Listener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState, bufferedPercentage);
            }
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
        }
    }

    private void pushSurface(boolean blockForSurfacePush) {
        // Before any renderer exists there is nowhere to send the surface; onRenderers calls this
        // again once one does.
        if (videoRenderer == null) {
            return;
        }
        if (blockForSurfacePush) {
            // The message reaches the renderer on ExoPlayer's own thread; the blocking form waits
            // until it has been handled, while the other returns at once.
            player.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        } else {
            player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        }
    }
}
