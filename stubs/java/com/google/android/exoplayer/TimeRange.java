// Stand-in for ExoPlayer 1.x, which no registry serves: the range of media time that can be played.
package com.google.android.exoplayer;

public interface TimeRange {
    /** Writes the current start and end, in milliseconds, into out (length 2) and returns it. */
    long[] getCurrentBoundsMs(long[] out);
}
