/*
 * Builds a new Player on each call, wrapping an HLS renderer builder set up with the given
 * context, user agent and playback URL.
 */
package me.stream.player;

import android.content.Context;

public class PlayerFactory {

    public Player create(Context context, String userAgent, String playbackUrl) {
        return new Player(new HlsRendererBuilder(context, userAgent, playbackUrl));
    }
}
