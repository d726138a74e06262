/*
 * Records where each known field of a message's actor entry sits. Manifest keys are mapped through
 * AT_MAP to AT constants, and the index of each key's Node is stored. The object also carries the
 * avatar and badges URL templates it was given, untouched.
 */
package me.stream.chat.message.internal.manifest;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class Actor {

  public enum AT {
    APP_SLUG, AVATAR, BADGES, COLOR, ROLE, SLUG, USERNAME
  }

  private static final Map<String, AT> AT_MAP = new HashMap<>();

  static {
    AT_MAP.put("appSlug", AT.APP_SLUG);
    AT_MAP.put("avatar", AT.AVATAR);
    AT_MAP.put("badges", AT.BADGES);
    AT_MAP.put("color", AT.COLOR);
    AT_MAP.put("role", AT.ROLE);
    AT_MAP.put("slug", AT.SLUG);
    AT_MAP.put("username", AT.USERNAME);
  }

  private final Map<AT, Integer> mIndexes = new HashMap<>();

  private final UrlTemplate mAvatar;
  private final UrlTemplate mBadges;

  public Actor(@NotNull Map<String, Node> v, UrlTemplate avatar, UrlTemplate badges) {
    mAvatar = avatar;
    mBadges = badges;

    for (String k : v.keySet()) {
      if (AT_MAP.containsKey(k)) {
        // Keys missing from AT_MAP are skipped, so extra fields in the manifest are ignored rather
        // than rejected.
        mIndexes.put(AT_MAP.get(k), v.get(k).getIndex());
      }
    }
  }

  public int getIndexOf(AT value) {
    // Only ask for fields the manifest contained. An absent AT returns null from the map, and
    // unboxing that null to int throws NullPointerException.
    return mIndexes.get(value);
  }

  public UrlTemplate getAvatar() {
    return mAvatar;
  }

  public UrlTemplate getBadges() {
    return mBadges;
  }
}
