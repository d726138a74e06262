/*
 * Each buildRenderers call replaces the current AsyncRendererBuilder. That builder asks a
 * ManifestFetcher for one load of the playlist, with callbacks on the Looper of the Player's main
 * handler, and then hands either a renderer array or the IOException back to the Player.
 * Cancelling only sets a flag that the callbacks check, so the load itself is not stopped.
 */
package me.stream.player;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

/**
 * Builds a Player's video and audio renderers for one HLS URL: the playlist is fetched and parsed
 * first, off the main thread, and a fetch or parse error is handed to the player as a renderer
 * error. Both renderers read from one sample source at the URL the playlist was really read from.
 */
public class HlsRendererBuilder {

    private final Context context;
    private final String userAgent;
    private final String url;
    /**
     * Set by buildRenderers to the build it most recently started; null before the first build and
     * after cancel.
     */
    private AsyncRendererBuilder currentAsyncBuilder;

    public HlsRendererBuilder(Context context, String userAgent, String url) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    void buildRenderers(Player player) {
        // No earlier build is cancelled here; Player.prepare calls cancel before it calls this.
        currentAsyncBuilder = new AsyncRendererBuilder(context, userAgent, url, player);
        currentAsyncBuilder.init();
    }

    /**
     * A build in progress then reports nothing to its player.
     */
    void cancel() {
        if (currentAsyncBuilder != null) {
            currentAsyncBuilder.cancel();
            currentAsyncBuilder = null;
        }
    }

    private static final class AsyncRendererBuilder implements ManifestFetcher.ManifestCallback<HlsPlaylist> {

        private final Context context;
        private final String userAgent;
        private final Player player;
        private final ManifestFetcher<HlsPlaylist> playlistFetcher;

        /**
         * Written only by cancel; both callbacks check it before touching the player, so an
         * abandoned build stays silent.
         */
        private boolean canceled;

        AsyncRendererBuilder(Context context, String userAgent, String url, Player player) {
            this.context = context;
            this.userAgent = userAgent;
            this.player = player;
            playlistFetcher = new ManifestFetcher<>(url, new DefaultUriDataSource(context, userAgent),
                    new HlsPlaylistParser());
        }

        void init() {
            // The callbacks arrive on the Looper of the player's main handler, the same thread the
            // Player reports its state on.
            playlistFetcher.singleLoad(player.getMainHandler().getLooper(), this);
        }

        void cancel() {
            canceled = true;
        }

        @Override
        public void onSingleManifestError(IOException e) {
            if (canceled) {
                return;
            }
            player.onRenderersError(e);
        }

        @Override
        public void onSingleManifest(HlsPlaylist manifest) {
            if (canceled) {
                return;
            }
            Handler mainHandler = player.getMainHandler();
            // A second DefaultUriDataSource is made for the media segments; the playlist fetcher's
            // source is not reused.
            HlsSampleSource sampleSource = new HlsSampleSource(new DefaultUriDataSource(context, userAgent),
                    manifest.baseUri);
            MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, sampleSource,
                    mainHandler, player);
            MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                    mainHandler, player);

            // The array is sized by RENDERER_COUNT and indexed by Player's TYPE_ constants, which
            // must match the renderer count given to ExoPlayer in Player's constructor.
            TrackRenderer[] renderers = new TrackRenderer[Player.RENDERER_COUNT];
            renderers[Player.TYPE_VIDEO] = videoRenderer;
            renderers[Player.TYPE_AUDIO] = audioRenderer;
            player.onRenderers(renderers);
        }
    }
}
