// Stand-in for ExoPlayer 1.x, which no registry serves: an HTTP source of bytes and its errors.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface HttpDataSource extends UriDataSource {

    /** The server answered with a status outside 2xx. */
    class InvalidResponseCodeException extends IOException {
        public final int responseCode;
        public final Map<String, List<String>> headerFields;
        public final String uri;

        public InvalidResponseCodeException(int responseCode, Map<String, List<String>> headerFields, String uri) {
            super("Response code: " + responseCode);
            this.responseCode = responseCode;
            this.headerFields = headerFields != null ? headerFields : Collections.<String, List<String>>emptyMap();
            this.uri = uri;
        }
    }
}
