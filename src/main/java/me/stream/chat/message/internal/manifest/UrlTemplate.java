/*
 * Maps the known property names of a URL template entry to the integer index each carries, keyed
 * by the UT enum.
 */
package me.stream.chat.message.internal.manifest;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class UrlTemplate {
    private static final Map<String, UT> URL_PROPERTY_MAP = new HashMap<>();
    static {
        URL_PROPERTY_MAP.put("hasMultipleTypes", UT.HAS_MULTIPLE_TYPES);
        URL_PROPERTY_MAP.put("key", UT.KEY);
        URL_PROPERTY_MAP.put("vars", UT.VARS);
    }

    private final Map<UT, Integer> mIndexes = new HashMap<>();

    public UrlTemplate(@NotNull Map<String, Node> indexes) {
        for(final String property : indexes.keySet()) {
            // Names not in the static map are skipped silently, so extra keys are harmless.
            if(URL_PROPERTY_MAP.containsKey(property)) {
                mIndexes.put(URL_PROPERTY_MAP.get(property), indexes.get(property).getIndex());
            }
        }
    }

    public int getIndexOf(UT property) {
        // Unboxing a missing entry throws NullPointerException, so only ask for properties that
        // were present.
        return mIndexes.get(property);
    }

    public enum UT {
        HAS_MULTIPLE_TYPES, KEY, VARS
    }
}
