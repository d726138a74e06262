// Stand-in for ExoPlayer 1.x, which no registry serves: a parsed HLS playlist and the URL it
// was read from.
package com.google.android.exoplayer.hls;

public class HlsPlaylist {
    public final String baseUri;

    public HlsPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
