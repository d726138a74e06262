// Stand-in for ExoPlayer 1.x, which no registry serves: the description of one media format
// (an HLS variant's bitrate, size, codecs). -1 means unknown.
package com.google.android.exoplayer.chunk;

public class Format {
    public final String id;
    public final String mimeType;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int numChannels;
    public final int audioSamplingRate;
    /** Bits per second. */
    public final int bitrate;
    /** The RFC 6381 codecs string, or null. */
    public final String codecs;

    public Format(String id, String mimeType, int width, int height, float frameRate, int numChannels,
                  int audioSamplingRate, int bitrate) {
        this(id, mimeType, width, height, frameRate, numChannels, audioSamplingRate, bitrate, null);
    }

    public Format(String id, String mimeType, int width, int height, float frameRate, int numChannels,
                  int audioSamplingRate, int bitrate, String codecs) {
        this.id = id;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.numChannels = numChannels;
        this.audioSamplingRate = audioSamplingRate;
        this.bitrate = bitrate;
        this.codecs = codecs;
    }

    @Override
    public String toString() {
        return "Format{id=" + id + ", " + width + "x" + height + ", bitrate=" + bitrate + ", codecs=" + codecs + "}";
    }
}
