/*
 * Maps an emoticon entry's manifest keys, through ET_MAP, to the Node index of each known field,
 * and keeps the URL template for building emoticon addresses.
 */
package me.stream.chat.message.internal.manifest;

import java.util.HashMap;
import java.util.Map;

public class Emoticon {

  public enum ET {
    LENGTH, PATTERN, POSITIONS, URL_TEMPLATE
  }

  private static final Map<String, ET> ET_MAP = new HashMap<>();

  static {
    ET_MAP.put("length", ET.LENGTH);
    ET_MAP.put("pattern", ET.PATTERN);
    ET_MAP.put("positions", ET.POSITIONS);
    ET_MAP.put("urlTemplate", ET.URL_TEMPLATE);
  }

  private final Map<ET, Integer> mIndexes = new HashMap<>();

  private final UrlTemplate mUrlTemplate;

  public Emoticon(Map<String, Node> v, UrlTemplate urlTemplate) {
    mUrlTemplate = urlTemplate;

    for (String k : v.keySet()) {
      if (ET_MAP.containsKey(k)) {
        mIndexes.put(ET_MAP.get(k), v.get(k).getIndex());
      }
    }
  }

  public int getIndexOf(ET value) {
    // An ET the manifest did not list returns null here, and unboxing it to int throws
    // NullPointerException.
    return mIndexes.get(value);
  }

  public UrlTemplate getUrlTemplate() {
    return mUrlTemplate;
  }
}
