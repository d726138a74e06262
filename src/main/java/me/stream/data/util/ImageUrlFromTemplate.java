/*
 * Fills the {width} and {height} placeholders of an image URL. It prefers a Link's template and
 * falls back to its href.
 */
package me.stream.data.util;

import me.stream.data.common.Link;

import org.jetbrains.annotations.NotNull;

public class ImageUrlFromTemplate {
    @NotNull
    public static String getUrl(@NotNull final String template, final int width, final int height) {
        // String.replace swaps every occurrence. For example, "img/{width}x{height}" with width
        // 100 and height 50 gives "img/100x50", and text without placeholders comes back
        // unchanged.
        return template
                .replace("{width}", width + "")
                .replace("{height}", height + "");
    }

    @NotNull
    public static String getUrl(@NotNull final Link link,
                                final int width,
                                final int height) {
        // getTemplate() is called twice, so it must return the same value both times. A null href
        // on the fallback path fails inside replace with a NullPointerException.
        if (link.getTemplate() != null) {
            return getUrl(link.getTemplate(), width, height);
        }

        return getUrl(link.getHref(), width, height);
    }

    private ImageUrlFromTemplate() {
    }
}
