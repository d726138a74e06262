/*
 * Maps an original-room entry's title and urlTemplate keys to their Node indexes, and keeps the
 * URL template it was given.
 */
package me.stream.chat.message.internal.manifest;

import java.util.HashMap;
import java.util.Map;

public class OriginalRoom {

  public enum T {
    TITLE, URL_TEMPLATE
  }

  private static final Map<String, T> T_MAP = new HashMap<>();

  static {
    T_MAP.put("title", T.TITLE);
    T_MAP.put("urlTemplate", T.URL_TEMPLATE);
  }

  private final Map<T, Integer> mIndexes = new HashMap<>();

  private final UrlTemplate mUrlTemplate;

  public OriginalRoom(Map<String, Node> v, UrlTemplate urlTemplate) {
    mUrlTemplate = urlTemplate;

    for (String k : v.keySet()) {
      if (T_MAP.containsKey(k)) {
        mIndexes.put(T_MAP.get(k), v.get(k).getIndex());
      }
    }
  }

  public int getIndexOf(T value) {
    // Asking for a T the manifest lacks unboxes null and throws NullPointerException.
    return mIndexes.get(value);
  }

  public UrlTemplate getUrlTemplate() {
    return mUrlTemplate;
  }
}
