// Stand-in for ExoPlayer 1.x, which no registry serves: a failure of playback; its cause is the
// underlying error (for instance HttpDataSource.InvalidResponseCodeException).
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
