// Stand-in for ExoPlayer 1.x, which no registry serves: one stream of an HLS master playlist:
// its absolute URL and its format (null when unknown).
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.Format;

public class Variant {
    public final String url;
    public final Format format;

    public Variant(String url, Format format) {
        this.url = url;
        this.format = format;
    }

    @Override
    public String toString() {
        return "Variant{" + url + ", " + format + "}";
    }
}
