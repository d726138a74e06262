// Stand-in for ExoPlayer 1.x, which no registry serves: fetches a manifest URL through a
// UriDataSource on its own thread, parses it and hands the result (or the IOException) to a callback
// on the given Looper.
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.IOException;
import java.io.InputStream;

public class ManifestFetcher<T> {

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    private final String manifestUri;
    private final UriDataSource uriDataSource;
    private final UriLoadable.Parser<T> parser;

    public ManifestFetcher(String manifestUri, UriDataSource uriDataSource, UriLoadable.Parser<T> parser) {
        this.manifestUri = manifestUri;
        this.uriDataSource = uriDataSource;
        this.parser = parser;
    }

    /** Loads the manifest once; exactly one of the callback's methods is then called on callbackLooper. */
    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
        final Handler handler = new Handler(callbackLooper);
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                T manifest = null;
                IOException error = null;
                try {
                    manifest = load();
                } catch (IOException e) {
                    error = e;
                } catch (RuntimeException e) {
                    error = new IOException(e);
                }
                final T result = manifest;
                final IOException failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onSingleManifestError(failure);
                        } else {
                            callback.onSingleManifest(result);
                        }
                    }
                });
            }
        }, "ManifestFetcher");
        loader.setDaemon(true);
        loader.start();
    }

    private T load() throws IOException {
        synchronized (uriDataSource) {
            try {
                InputStream in = uriDataSource.open(manifestUri);
                String finalUri = uriDataSource.getUri() != null ? uriDataSource.getUri() : manifestUri;
                return parser.parse(finalUri, in);
            } finally {
                uriDataSource.close();
            }
        }
    }
}
