/*
 * Contract for opening a URL string with an optional Me profile and an optional referer.
 */
package me.stream.util;

import me.stream.data.profile.Me;
import me.stream.screen.stream.StreamScreenRequestState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OpenUrl {
    void open(@NotNull String url, @Nullable Me me, @Nullable StreamScreenRequestState.Referer referer);
}
