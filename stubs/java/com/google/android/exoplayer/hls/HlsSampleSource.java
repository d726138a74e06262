// Stand-in for ExoPlayer 1.x, which no registry serves: the source that feeds renderers from an
// HLS URL. Preparing really fetches the playlist through the data source (and, for a master
// playlist, its first variant's media playlist) to learn the format and duration; media segments
// are not loaded (decoding is a device). Renderers sharing one source prepare it once.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.IOException;
import java.io.InputStream;

public class HlsSampleSource {
    private final UriDataSource dataSource;
    private final String url;
    private final HlsPlaylistParser parser = new HlsPlaylistParser();
    private boolean prepared;
    private Format format;
    private long durationUs = -1;

    public HlsSampleSource(UriDataSource dataSource, String url) {
        this.dataSource = dataSource;
        this.url = url;
    }

    public synchronized void prepare() throws IOException {
        if (prepared) {
            return;
        }
        HlsPlaylist playlist = load(url);
        if (playlist instanceof HlsMasterPlaylist) {
            HlsMasterPlaylist master = (HlsMasterPlaylist) playlist;
            if (master.variants.isEmpty()) {
                throw new IOException("no variants in " + url);
            }
            Variant first = master.variants.get(0);
            format = first.format;
            playlist = load(first.url);
        }
        if (playlist instanceof HlsMediaPlaylist) {
            durationUs = ((HlsMediaPlaylist) playlist).durationUs;
        }
        prepared = true;
    }

    /** The format known from the master playlist, or null. */
    public synchronized Format getFormat() {
        return format;
    }

    /** Microseconds, or -1 for a live stream or before prepare. */
    public synchronized long getDurationUs() {
        return durationUs;
    }

    private HlsPlaylist load(String uri) throws IOException {
        synchronized (dataSource) {
            try {
                InputStream in = dataSource.open(uri);
                return parser.parse(dataSource.getUri() != null ? dataSource.getUri() : uri, in);
            } finally {
                dataSource.close();
            }
        }
    }
}
