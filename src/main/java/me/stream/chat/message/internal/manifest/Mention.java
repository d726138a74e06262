/*
 * Maps a mention entry's manifest keys, through MT_MAP, to the Node index of each known field.
 * Keys outside the five listed are ignored.
 */
package me.stream.chat.message.internal.manifest;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class Mention {

  public enum MT {
    LENGTH, POSITIONS, PUBLIC_ID, SLUG, USERNAME
  }

  private static final Map<String, MT> MT_MAP = new HashMap<>();

  static {
    MT_MAP.put("length", MT.LENGTH);
    MT_MAP.put("positions", MT.POSITIONS);
    MT_MAP.put("publicId", MT.PUBLIC_ID);
    MT_MAP.put("slug", MT.SLUG);
    MT_MAP.put("username", MT.USERNAME);
  }

  private final Map<MT, Integer> mIndexes = new HashMap<>();

  public Mention(@NotNull Map<String, Node> v) {
    for (String k : v.keySet()) {
      if (MT_MAP.containsKey(k)) {
        mIndexes.put(MT_MAP.get(k), v.get(k).getIndex());
      }
    }
  }

  public int getIndexOf(MT value) {
    // An MT that is absent from the manifest yields null, and unboxing it to int throws
    // NullPointerException.
    return mIndexes.get(value);
  }

}
