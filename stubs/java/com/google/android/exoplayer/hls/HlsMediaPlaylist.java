// Stand-in for ExoPlayer 1.x, which no registry serves: an HLS media playlist (segments); the
// stand-in keeps only its total duration and whether it is live (no #EXT-X-ENDLIST).
package com.google.android.exoplayer.hls;

public class HlsMediaPlaylist extends HlsPlaylist {
    /** Total of the segment durations in microseconds, or -1 for a live playlist. */
    public final long durationUs;
    public final boolean live;
    public final int segmentCount;

    public HlsMediaPlaylist(String baseUri, long durationUs, boolean live, int segmentCount) {
        super(baseUri);
        this.durationUs = durationUs;
        this.live = live;
        this.segmentCount = segmentCount;
    }
}
