// Stand-in for ExoPlayer 1.x, which no registry serves: one renderer (video, audio) driven by the
// player. The player prepares it off the main thread and sends it messages on its own thread.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {
    public static final long UNKNOWN_TIME_US = -1;

    /** Gets ready to render; may block on I/O. An error fails the player's preparation. */
    protected abstract void prepare() throws ExoPlaybackException;

    /** The media's duration in microseconds, or UNKNOWN_TIME_US (live, or not prepared). */
    protected long getDurationUs() {
        return UNKNOWN_TIME_US;
    }

    protected void release() {
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
