// Stand-in for ExoPlayer 1.x, which no registry serves: a source of bytes addressed by a URI.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

public interface UriDataSource {
    /** Opens uri and returns its body; close() ends it. */
    InputStream open(String uri) throws IOException;

    /** The URI that open() read from after redirects, or null when nothing is open. */
    String getUri();

    void close() throws IOException;
}
