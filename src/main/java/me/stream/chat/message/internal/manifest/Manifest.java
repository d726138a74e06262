/*
 * Describes the layout of one message manifest. Top-level keys map through MT_MAP to MT constants,
 * whose stored Node indexes say where each field sits. The nested Actor, Emoticon, Mention, Tag,
 * Link and OriginalRoom descriptors give the same lookup for their own sub-structures. has() lets
 * callers test for a field before calling getIndexOf(), which needs the field to exist.
 */
package me.stream.chat.message.internal.manifest;

import java.util.HashMap;
import java.util.Map;

public class Manifest {

  public enum MT {
    ACTOR, EMOTICONS, ID, LINKS, MENTIONS, MESSAGE, ORIGINAL_ROOM, TAGS, TIMESTAMP, THEME, VERSION
  }

  private static final Map<String, MT> MT_MAP = new HashMap<>();

  static {
    MT_MAP.put("actor", MT.ACTOR);
    MT_MAP.put("emoticons", MT.EMOTICONS);
    MT_MAP.put("id", MT.ID);
    MT_MAP.put("links", MT.LINKS);
    MT_MAP.put("mentions", MT.MENTIONS);
    MT_MAP.put("message", MT.MESSAGE);
    MT_MAP.put("originalRoom", MT.ORIGINAL_ROOM);
    MT_MAP.put("tags", MT.TAGS);
    MT_MAP.put("timestamp", MT.TIMESTAMP);
    MT_MAP.put("theme", MT.THEME);
    MT_MAP.put("version", MT.VERSION);
  }

  private final Map<MT, Integer> mIndexes = new HashMap<>();

  private final Actor mActor;
  private final Emoticon mEmoticon;
  private final Mention mMention;
  private final Tag mTag;
  private final Link mLink;
  private final OriginalRoom mOriginalRoom;

  public Manifest(Map<String, Node> v, Actor actor, Emoticon emoticon, Mention mention, Tag tag, Link link, OriginalRoom originalRoom) {
    mActor = actor;
    mEmoticon = emoticon;
    mMention = mention;
    mTag = tag;
    mLink = link;
    mOriginalRoom = originalRoom;

    for (String k : v.keySet()) {
      if (MT_MAP.containsKey(k)) {
        // Unrecognized keys are ignored. has() therefore answers false both for them and for known
        // keys this manifest omits.
        mIndexes.put(MT_MAP.get(k), v.get(k).getIndex());
      }
    }
  }

  public int getIndexOf(MT value) {
    // Throws NullPointerException when the field is absent, so check has() first.
    return mIndexes.get(value);
  }

  public boolean has(MT value) {
    return mIndexes.containsKey(value);
  }

  public Actor getActor() {
    return mActor;
  }

  public Emoticon getEmoticon() {
    return mEmoticon;
  }

  public Mention getMention() {
    return mMention;
  }

  public Tag getTag() {
    return mTag;
  }

  public Link getLink() {
    return mLink;
  }

  public OriginalRoom getOriginalRoom() {
    return mOriginalRoom;
  }
}
