/*
 * Maps a link entry's manifest keys, through TT_MAP, to the Node index of each known LT field.
 * Unrecognized keys are dropped.
 */
package me.stream.chat.message.internal.manifest;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class Link {

  public enum LT {
    LENGTH, POSITIONS, HREF
  }

  private static final Map<String, LT> TT_MAP = new HashMap<>();

  static {
    TT_MAP.put("length", LT.LENGTH);
    TT_MAP.put("positions", LT.POSITIONS);
    TT_MAP.put("href", LT.HREF);
  }

  private final Map<LT, Integer> mIndexes = new HashMap<>();

  public Link(@NotNull Map<String, Node> v) {
    for (String k : v.keySet()) {
      if (TT_MAP.containsKey(k)) {
        mIndexes.put(TT_MAP.get(k), v.get(k).getIndex());
      }
    }
  }

  public int getIndexOf(LT value) {
    // Asking for an LT that the manifest lacks unboxes null and throws NullPointerException.
    return mIndexes.get(value);
  }
}
