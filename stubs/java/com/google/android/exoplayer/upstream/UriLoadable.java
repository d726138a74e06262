// Stand-in for ExoPlayer 1.x, which no registry serves: groups what is loaded from a URI; here
// only the parser that turns a loaded body into an object.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

public final class UriLoadable {
    private UriLoadable() {
    }

    /** Turns the body read from connectionUrl (the URL after redirects) into a T. */
    public interface Parser<T> {
        T parse(String connectionUrl, InputStream inputStream) throws IOException;
    }
}
