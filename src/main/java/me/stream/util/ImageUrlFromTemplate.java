/*
 * Fills width and height placeholders in an image URL.
 */
package me.stream.util;

import me.stream.data.common.Link;

import org.jetbrains.annotations.NotNull;

public class ImageUrlFromTemplate {
    @NotNull
    public static String getUrl(@NotNull final String template,
                                final int width,
                                final int height) {
        // Every occurrence is replaced with the decimal number, e.g. "img/{width}x{height}" with
        // 100 and 50 gives "img/100x50"; text without placeholders comes back unchanged.
        return template
                .replace("{width}", "" + width)
                .replace("{height}", "" + height);
    }

    @NotNull
    public static String getUrl(@NotNull final Link link,
                                final int width,
                                final int height) {
        // Without a template, href goes through the same replacement.
        if (link.getTemplate() != null)
            return getUrl(link.getTemplate(), width, height);
        else
            return getUrl(link.getHref(), width, height);
    }

    private ImageUrlFromTemplate() {
    }
}
