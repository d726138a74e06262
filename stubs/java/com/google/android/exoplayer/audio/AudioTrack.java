// Stand-in for ExoPlayer 1.x, which no registry serves: holds the audio output's error types (the
// audio output itself is a device the stand-in does not drive).
package com.google.android.exoplayer.audio;

public final class AudioTrack {
    private AudioTrack() {
    }

    /** The platform audio track could not be set up. */
    public static final class InitializationException extends Exception {
        public InitializationException(String message) {
            super(message);
        }
    }

    /** Writing to the platform audio track failed with errorCode. */
    public static final class WriteException extends Exception {
        public final int errorCode;

        public WriteException(int errorCode) {
            super("AudioTrack write failed: " + errorCode);
            this.errorCode = errorCode;
        }
    }
}
