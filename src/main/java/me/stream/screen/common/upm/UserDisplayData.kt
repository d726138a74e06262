package me.stream.screen.common.upm

import me.stream.chat.message.ChatMessage
import me.stream.data.search.Stream
import me.stream.data.util.ImageUrlFromTemplate

/**
 * User data shown in the user profile modal. Built either from a [Stream] or from a guest [ChatMessage].
 *
 * @param userSlug          slug of the user
 * @param userPublicId      public id of the user, empty for guests
 * @param username          name of the user
 * @param displayName       display name of the user
 * @param avatarUrlTemplate template for building the avatar url
 * @param webUrl            web url of the user
 * @param isActive          whether the user is active
 * @param isFollowing       whether the user is followed
 * @param showMyReferrals   whether to show the referrals entry
 *
 * @param humanFollowers formatted follower count
 * @param rawFollowers   raw follower count
 * @param humanFollowing formatted following count
 * @param rawFollowing   raw following count
 *
 * @param humanTotalViews  formatted view count
 * @param rawTotalViews    raw view count
 * @param humanSubscribers formatted subscriber count
 * @param rawSubscribers   raw subscriber count
 */
data class UserDisplayData(
  val userSlug: String,
  val userPublicId: String,
  val username: String,
  val displayName: String?,
  val avatarUrlTemplate: String?,
  val webUrl: String?,
  val isActive: Boolean,
  val isFollowing: Boolean,

  val humanFollowers: String,
  val rawFollowers: Long,
  val humanFollowing: String,
  val rawFollowing: Long,

  val humanTotalViews: String,
  val rawTotalViews: Long,
  val humanSubscribers: String,
  val rawSubscribers: Long,

  val showMyReferrals: Boolean
) {

  companion object {
    /**
     * Every field comes from the stream and its stats and images, except showMyReferrals, which
     * the caller supplies.
     */
    fun from(stream: Stream, showMyReferrals: Boolean): UserDisplayData = UserDisplayData(
      userSlug = stream.userSlug,
      userPublicId = stream.userPublicId,
      username = stream.username,
      displayName = stream.displayName,
      avatarUrlTemplate = stream.streamImages.avatarUrlTemplate,
      webUrl = stream.webUrl,
      isActive = stream.isActive,
      isFollowing = stream.isFollowing,
      humanFollowers = stream.stats.humanFollowers,
      rawFollowers = stream.stats.rawFollowers,
      humanFollowing = stream.stats.humanFollowing,
      rawFollowing = stream.stats.rawFollowing,
      humanTotalViews = stream.stats.humanTotalViews,
      rawTotalViews = stream.stats.rawTotalViews,
      humanSubscribers = stream.stats.humanSubscribers,
      rawSubscribers = stream.stats.rawSubscribers,
      showMyReferrals = showMyReferrals
    )

    fun from(chatMessage: ChatMessage): UserDisplayData {
      // Only messages with the "guest" role are accepted; any other role throws
      // IllegalArgumentException, so callers must check the role before building from a chat
      // message.
      if (chatMessage.role != "guest") {
        throw IllegalArgumentException("don't use this for non-troll message")
      }
      // A guest has no public id, so userPublicId is empty and the slug reuses the username.
      // Guests are never shown as active or followed, every count is 0 with the text "0", and the
      // referrals entry is hidden.
      return UserDisplayData(
        userSlug = chatMessage.username,
        userPublicId = "",
        username = chatMessage.username,
        displayName = null,
        avatarUrlTemplate = chatMessage.avatar?.template,
        webUrl = null,
        isActive = false,
        isFollowing = false,
        humanFollowers = "0",
        rawFollowers = 0,
        humanFollowing = "0",
        rawFollowing = 0,

        humanTotalViews = "0",
        rawTotalViews = 0,
        humanSubscribers = "0",
        rawSubscribers = 0,
        showMyReferrals = false
      )
    }
  }

  /**
   * Returns null when there is no avatar template; otherwise the url is built from the template
   * for the requested width and height.
   */
  fun getAvatarUrl(width: Int, height: Int): String? {
    return avatarUrlTemplate?.let { ImageUrlFromTemplate.getUrl(it, width, height) }
  }
}
