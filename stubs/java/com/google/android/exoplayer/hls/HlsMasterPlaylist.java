// Stand-in for ExoPlayer 1.x, which no registry serves: an HLS master playlist: its variants
// in the order listed.
package com.google.android.exoplayer.hls;

import java.util.Collections;
import java.util.List;

public class HlsMasterPlaylist extends HlsPlaylist {
    public final List<Variant> variants;

    public HlsMasterPlaylist(String baseUri, List<Variant> variants) {
        super(baseUri);
        this.variants = Collections.unmodifiableList(variants);
    }
}
