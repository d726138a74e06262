/*
 * Describes what the stream screen is asked to open, tagged with the Referer it came from. That is
 * either a stream, identified by slugs and an optional multistream id, or an archive, identified
 * by slugs and a url id. Instances are Java-serializable and are stored through
 * StreamScreenRequestStateTypeAdapter.
 */
package me.stream.screen.stream

import java.io.Serializable

/**
 * The base-class referer field is transient; each subclass overrides referer with its own
 * property.
 */
sealed class StreamScreenRequestState(@Transient open val referer: Referer) : Serializable {

  data class Stream(
      val userSlug: String?,
      val clientSlug: String,
      val multiStreamPublicId: String?,
      override val referer: Referer
  ) : StreamScreenRequestState(referer)

  data class Archive(
      val userSlug: String,
      val clientSlug: String,
      val urlId: String,
      override val referer: Referer
  ) : StreamScreenRequestState(referer)

  /**
   * Java serialization stores enum constants by name, so renaming one makes stored states
   * unreadable.
   */
  enum class Referer {

    HOME,
    SEARCH,
    FEATURED_ITEM,
    CHAT_MESSAGE,
    GREETING,
    STREAM_TITLE,
    NOTIFICATION_IN_APP,
    NOTIFICATION_SYSTEM,
    WEB_LINK,
    SHORT_LINK,
    LEADERBOARD,
    MULTISTREAM_THUMBNAIL,
    MULTISTREAM_MEMBER_LIST,
    USER_LIST_MY_USER_PROFILE,
    USER_LIST_OTHER_USER_PROFILE,
    USER_MODAL,
    STREAM_SUBSCRIPTION_LIST,
    SUGGESTED_STREAM_STREAM_SCREEN,
    PANEL_IMAGE,
    DONT_REPORT,
    UNKNOWN;

  }

}
