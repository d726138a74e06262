/*
 * Maps the known property names of a tag entry to the integer index each carries, keyed by the TT
 * enum, so later lookups use a constant rather than a string.
 */
package me.stream.chat.message.internal.manifest;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class Tag {
    private static final Map<String, TT> TAG_PROPERTY_MAP = new HashMap<>();
    static {
        TAG_PROPERTY_MAP.put("length", TT.LENGTH);
        TAG_PROPERTY_MAP.put("positions", TT.POSITIONS);
        TAG_PROPERTY_MAP.put("slug", TT.SLUG);
        TAG_PROPERTY_MAP.put("text", TT.TEXT);
    }

    private final Map<TT, Integer> mIndexes = new HashMap<>();

    public Tag(@NotNull Map<String, Node> indexes) {
        for(final String property : indexes.keySet()) {
            // Names not in the static map are skipped silently.
            if(TAG_PROPERTY_MAP.containsKey(property)) {
                mIndexes.put(TAG_PROPERTY_MAP.get(property), indexes.get(property).getIndex());
            }
        }
    }

    public int getIndexOf(TT property) {
        // The stored Integer is unboxed, so asking for a property that was absent throws
        // NullPointerException.
        return mIndexes.get(property);
    }

    public enum TT {
        LENGTH, POSITIONS, SLUG, TEXT
    }
}
