// Stand-in for ExoPlayer 1.x, which no registry serves: reads http(s) URLs with HttpURLConnection
// (sending the given User-Agent, following redirects, failing with InvalidResponseCodeException on a
// non-2xx status), file URIs and plain paths from disk, and content:// / android.resource:// URIs
// through the ContentResolver.
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultUriDataSource implements UriDataSource {
    private static final int CONNECT_TIMEOUT_MS = 8000;
    private static final int READ_TIMEOUT_MS = 8000;
    private static final int MAX_REDIRECTS = 20;

    private final Context context;
    private final String userAgent;
    private HttpURLConnection connection;
    private InputStream stream;
    private String uri;

    public DefaultUriDataSource(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    @Override
    public InputStream open(String uriString) throws IOException {
        close();
        String scheme = Uri.parse(uriString).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            stream = openHttp(uriString);
        } else if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            String path = scheme == null ? uriString : Uri.parse(uriString).getPath();
            stream = new FileInputStream(path);
            uri = uriString;
        } else {
            // Any scheme other than http(s) and file goes to the ContentResolver here; ExoPlayer's
            // DefaultUriDataSource hands schemes it does not recognise to its HTTP source.
            stream = context.getContentResolver().openInputStream(Uri.parse(uriString));
            if (stream == null) {
                throw new FileNotFoundException("could not open " + uriString);
            }
            uri = uriString;
        }
        return stream;
    }

    private InputStream openHttp(String uriString) throws IOException {
        URL url = new URL(uriString);
        for (int redirects = 0; redirects <= MAX_REDIRECTS; redirects++) {
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout(CONNECT_TIMEOUT_MS);
            c.setReadTimeout(READ_TIMEOUT_MS);
            c.setInstanceFollowRedirects(false); // followed here so http <-> https hops work too
            if (userAgent != null) {
                c.setRequestProperty("User-Agent", userAgent);
            }
            connection = c;
            int code = c.getResponseCode();
            if (code == 300 || code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
                String location = c.getHeaderField("Location");
                c.disconnect();
                connection = null;
                if (location == null) {
                    throw new IOException("redirect without Location from " + url);
                }
                url = new URL(url, location);
                continue;
            }
            uri = url.toString();
            if (code < 200 || code > 299) {
                java.util.Map<String, java.util.List<String>> headers = c.getHeaderFields();
                c.disconnect();
                connection = null;
                throw new HttpDataSource.InvalidResponseCodeException(code, headers, uri);
            }
            return c.getInputStream();
        }
        throw new IOException("too many redirects from " + uriString);
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (stream != null) {
                stream.close();
            }
        } finally {
            stream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
