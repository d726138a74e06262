/*
 * Turns chat data into immutable message objects in two ways: by decoding a positional JSON array,
 * where a "say" manifest gives the index of each field, or by building local event, error and
 * notice messages. The manifest path reads the top-level fields, then the actor sub-array and the
 * optional original room. It then hands tags, mentions, links, emoticons and badges to private
 * parsers, each of which indexes its own sub-arrays through the manifest. Every image URL goes
 * through getUrl, which fills a stored template in order. Local factories set a random UUID id,
 * the current time and userColor -1, and only isHidden and isIgnored can change after
 * construction.
 */
package me.stream.chat.message

import java.util.Date
import java.util.UUID
import java.util.regex.Pattern

import me.stream.chat.command.ChatCommandException
import me.stream.chat.command.internal.ChatMessageParserException
import me.stream.chat.message.internal.manifest.Actor
import me.stream.chat.message.internal.manifest.Emoticon
import me.stream.chat.message.internal.manifest.Manifest
import me.stream.chat.message.internal.manifest.Manifests
import me.stream.chat.message.internal.manifest.Mention
import me.stream.chat.message.internal.manifest.Tag
import me.stream.chat.message.internal.manifest.UrlTemplate
import me.stream.chat.settings.RoomMode
import me.stream.data.common.Link
import me.stream.data.exception.ApiRequestException
import me.stream.data.greetings.Greeting
import me.stream.data.util.ColorParser
import me.stream.data.util.toUserFacingString
import org.json.JSONArray

/**
 * The constructor is private, so every instance comes from a companion factory; the list
 * parameters are nullable and are normalized by the properties below.
 */
class ChatMessage private constructor(
    val username: String,
    val userSlug: String? = null,
    val userColor: Int,
    val message: String? = null,
    val messageId: String,
    val type: Type,
    val avatar: Link? = null,
    val role: String? = null,
    val timestamp: Date,
    val note: String? = null,
    chatTags: List<ChatTag>? = null,
    chatMentions: List<ChatMention>? = null,
    chatLinks: List<ChatLink>? = null,
    emoticons: List<ChatEmoticon>? = null,
    chatBadges: List<Link>? = null,
    val roomLink: RoomLink? = null,
    val originalRoom: OriginalRoom? = null,
    val targetUsername: String? = null,
    val theme: String? = null,
    val greeting: Greeting? = null,
    val throwable: Throwable? = null
) {

  /**
   * Each nullable list argument becomes an empty list, so readers of these five properties never
   * have to check for null.
   */
  val chatTags: List<ChatTag> = chatTags ?: emptyList()
  val chatMentions: List<ChatMention> = chatMentions ?: emptyList()
  val chatLinks: List<ChatLink> = chatLinks ?: emptyList()
  val emoticons: List<ChatEmoticon> = emoticons ?: emptyList()
  val chatBadges: List<Link> = chatBadges ?: emptyList()

  /**
   * Both flags start false and nothing in this class sets them; toString includes isHidden but not
   * isIgnored.
   */
  var isHidden: Boolean = false
  var isIgnored: Boolean = false

  override fun toString(): String {
    return "ChatMessage{username='$username', avatar=$avatar, messageId='$messageId', role=$role, message='$message', hidden=$isHidden, chatLinks$chatLinks}"
  }

  enum class Type {
    FOLLOW, DONATE, CHAT_MESSAGE, WHISPER_MESSAGE, SUBSCRIBE, RESUBSCRIBE, GIFT_SUBSCRIPTION,
    ERROR, NOTICE, GIFT, ROLE_CHANGE, MODE_CHANGE, GREETING
  }

  class RoomLink(val title: String, val href: String)
  class OriginalRoom(val href: String?, val username: String)

  companion object {

    /**
     * Passes a null recipient, so the message gets no targetUsername.
     */
    fun fromV2Manifest(array: JSONArray, manifests: Manifests, colorParser: ColorParser, whisper: Boolean, signedInUserSlug: String?): ChatMessage {
      return ChatMessage.fromV2Manifest(array, manifests, null, colorParser, whisper, signedInUserSlug)
    }

    fun fromV2Manifest(array: JSONArray, manifests: Manifests, messageRecipient: String?, colorParser: ColorParser, whisper: Boolean, signedInUserSlug: String?): ChatMessage {
      // The whisper flag only chooses the message Type; parsing is the same for both values.
      val type = if (whisper) Type.WHISPER_MESSAGE else Type.CHAT_MESSAGE
      return ChatMessage.fromV2Manifest(array, manifests, messageRecipient, colorParser, type, greeting = null, signedInUserSlug = signedInUserSlug)
    }

    /**
     * Always reads the "say" manifest, whatever Type is passed, so every caller's array must
     * follow that layout; any missing or mistyped required slot makes the org.json getters throw.
     */
    fun fromV2Manifest(array: JSONArray, manifests: Manifests, messageRecipient: String?, colorParser: ColorParser, type: Type, greeting: Greeting?, signedInUserSlug: String?): ChatMessage {
      val manifest = manifests.getManifest("say")
      val actorManifest = manifest.actor
      val mentionManifest = manifest.mention
      val tagManifest = manifest.tag
      val linkManifest = manifest.link
      val emoticonManifest = manifest.emoticon
      val roomManifest = manifest.originalRoom

      val message = array.getString(manifest.getIndexOf(Manifest.MT.MESSAGE))
      val messageId = array.getString(manifest.getIndexOf(Manifest.MT.ID))
      val timeInSeconds = array.getLong(manifest.getIndexOf(Manifest.MT.TIMESTAMP))
      // The payload gives the time in seconds and Date takes milliseconds, so 1500 becomes
      // Date(1500000).
      val timestamp = Date(timeInSeconds * 1000)
      // Theme stays null unless the manifest defines a THEME slot and that slot holds a non-null
      // value.
      val theme = if (manifest.has(Manifest.MT.THEME) && array.isNull(manifest.getIndexOf(Manifest.MT.THEME)).not()) {
        array.getString(manifest.getIndexOf(Manifest.MT.THEME))
      } else {
        null
      }

      val actorArray = array.getJSONArray(manifest.getIndexOf(Manifest.MT.ACTOR))
      // Title and href are set together: both come from the room sub-array, or both are null when
      // the ORIGINAL_ROOM slot is JSON null.
      var roomTitle: String?
      var roomHref: String?

      if (array.isNull(manifest.getIndexOf(Manifest.MT.ORIGINAL_ROOM)).not()) {
        val roomArray = array.getJSONArray(manifest.getIndexOf(Manifest.MT.ORIGINAL_ROOM))
        val roomUrlTemplateArray = roomArray.getJSONArray(roomManifest.getIndexOf(me.stream.chat.message.internal.manifest.OriginalRoom.T.URL_TEMPLATE))
        val roomUrlTemplateManifest = roomManifest.urlTemplate
        roomTitle = roomArray.getString(roomManifest.getIndexOf(me.stream.chat.message.internal.manifest.OriginalRoom.T.TITLE))
        roomHref = getUrl(manifests, roomUrlTemplateArray, roomUrlTemplateManifest, null)
      } else {
        roomHref = null
        roomTitle = null
      }

      // An empty actor array gives an empty username, slug and role, and an empty avatar array, so
      // no actor index is read out of range.
      val username = if (actorArray.length() > 0) {
        actorArray.getString(actorManifest.getIndexOf(Actor.AT.USERNAME))
      } else {
        ""
      }
      val slug = if (actorArray.length() > 0) {
        actorArray.getString(actorManifest.getIndexOf(Actor.AT.SLUG))
      } else {
        ""
      }
      val role = if (actorArray.length() > 0) {
        actorArray.getString(actorManifest.getIndexOf(Actor.AT.ROLE))
      } else {
        ""
      }
      val avatarArray = if (actorArray.length() > 0) {
        actorArray.getJSONArray(actorManifest.getIndexOf(Actor.AT.AVATAR))
      } else {
        JSONArray()
      }
      val avatarTemplateManifest = actorManifest.avatar
      // The avatar URL is null when there is no avatar array or no matching template, but a Link
      // is still built with that null href.
      val avatarUrlString = if (avatarArray.length() > 0) {
        getUrl(manifests, avatarArray, avatarTemplateManifest, null)
      } else {
        null
      }
      val avatarLink = Link(avatarUrlString, avatarUrlString, "GET")
      // Without an actor, the color is a fixed value for the "greeting" theme and white otherwise.
      val userColorString = if (actorArray.length() > 0) {
        actorArray.getString(actorManifest.getIndexOf(Actor.AT.COLOR))
      } else if (theme == "greeting") {
        "#4cd7d3"
      } else {
        "#ffffff"
      }
      // Shorthand colors are widened before parsing, so "#abc" becomes "#aabbcc". Seven-character
      // strings are parsed as they are, and any other length falls back to white.
      val userColor = when {
        userColorString == null -> colorParser.parse("#ffffff")
        userColorString.length == 4 -> {
          val x = userColorString[1]
          val y = userColorString[2]
          val z = userColorString[3]
          colorParser.parse("#$x$x$y$y$z$z")
        }
        userColorString.length == 7 -> colorParser.parse(userColorString)
        else -> colorParser.parse("#ffffff")
      }

      // Each parser reads its own slot from the top-level array again, so their order does not
      // matter.
      val mentions = parseChatMentions(array, manifest, mentionManifest, signedInUserSlug)
      val tags = parseChatTags(array, manifest, tagManifest)
      val emoticons = parseChatEmoticons(array, manifests, manifest, emoticonManifest)
      val links = parseChatLinks(array, manifest, linkManifest)
      val badges = parseChatBadges(array, manifests, manifest, actorManifest)
      // This value is an OriginalRoom, not a RoomLink, and is built only when the title is not
      // blank. Its href may still be null, and the roomLink property is never set on this path.
      val roomLink = if (roomTitle.isNullOrBlank()) null else OriginalRoom(roomHref, roomTitle!!)

      return ChatMessage(username, slug, userColor, message, messageId, type, avatarLink, role, timestamp, chatTags = tags, chatMentions = mentions, chatLinks = links, emoticons = emoticons, chatBadges = badges, originalRoom = roomLink, targetUsername = messageRecipient, theme = theme, greeting = greeting)
    }

    /**
     * Gives one ChatTag per tag entry, holding every position at which that tag appears.
     */
    private fun parseChatTags(array: JSONArray, manifest: Manifest, tagManifest: Tag): List<ChatTag> {
      // Tags
      val tagsArray = array.getJSONArray(manifest.getIndexOf(Manifest.MT.TAGS))
      return (0 until tagsArray.length()).map {
        tagsArray.getJSONArray(it)
      }.map {
        val positionsArray = it.getJSONArray(tagManifest.getIndexOf(Tag.TT.POSITIONS))
        val text = it.getString(tagManifest.getIndexOf(Tag.TT.TEXT))
        val slug = it.getString(tagManifest.getIndexOf(Tag.TT.SLUG))
        val length = it.getInt(tagManifest.getIndexOf(Tag.TT.LENGTH))
        val positions = (0 until positionsArray.length()).map {
          positionsArray.getInt(it)
        }

        ChatTag(text, slug, length, positions)
      }
    }

    /**
     * Unlike tags and mentions, each position becomes its own ChatLink, and the lists are
     * flattened. For example, a link entry with positions [3, 20] gives two ChatLinks that share
     * the same href and length.
     */
    private fun parseChatLinks(array: JSONArray, manifest: Manifest, linkManifest: me.stream.chat.message.internal.manifest.Link): List<ChatLink> {
      // Links
      val linksArray = array.getJSONArray(manifest.getIndexOf(Manifest.MT.LINKS))
      return (0 until linksArray.length()).map {
        linksArray.getJSONArray(it)
      }.map { apiLink ->
        val positionsArray = apiLink.getJSONArray(linkManifest.getIndexOf(me.stream.chat.message.internal.manifest.Link.LT.POSITIONS))

        (0 until positionsArray.length()).map {
          val position = positionsArray.getInt(it)
          // Href and length are read again for each position; they are the same for every position
          // of one entry.
          val href = apiLink.getString(linkManifest.getIndexOf(me.stream.chat.message.internal.manifest.Link.LT.HREF))
          val length = apiLink.getInt(linkManifest.getIndexOf(me.stream.chat.message.internal.manifest.Link.LT.LENGTH))

          ChatLink(position, href, length)
        }
      }.flatten()
    }

    /**
     * Marks each mention that refers to the signed-in user, so it can be highlighted later.
     */
    private fun parseChatMentions(array: JSONArray, manifest: Manifest, mentionManifest: Mention, signedInUserSlug: String?): List<ChatMention> {
      // Mentions
      val mentionsArray = array.getJSONArray(manifest.getIndexOf(Manifest.MT.MENTIONS))

      return (0 until mentionsArray.length()).map {
        mentionsArray.getJSONArray(it)
      }.map {
        val positionsArray = it.getJSONArray(mentionManifest.getIndexOf(Mention.MT.POSITIONS))
        val slug = it.getString(mentionManifest.getIndexOf(Mention.MT.SLUG))
        val username = it.getString(mentionManifest.getIndexOf(Mention.MT.USERNAME))
        val length = it.getInt(mentionManifest.getIndexOf(Mention.MT.LENGTH))
        val positions = (0 until positionsArray.length()).map {
          positionsArray.getInt(it)
        }
        // The match is an exact slug comparison; when signedInUserSlug is null, a slug that
        // getString returns as a string never matches.
        val isSignedInUser = slug == signedInUserSlug

        ChatMention(username, slug, length, positions, isSignedInUser)
      }
    }

    private fun parseChatEmoticons(array: JSONArray, manifests: Manifests, manifest: Manifest, emoticonManifest: Emoticon): List<ChatEmoticon> {
      // Emoticons
      val emoticonUrlTemplateManifest = emoticonManifest.urlTemplate
      val emoticonsArray = array.getJSONArray(manifest.getIndexOf(Manifest.MT.EMOTICONS))
      // The four field indices are looked up once, outside the loop, and reused for every emoticon
      // entry.
      val emoticonPositionsIndex = emoticonManifest.getIndexOf(Emoticon.ET.POSITIONS)
      val emoticonUrlTemplateIndex = emoticonManifest.getIndexOf(Emoticon.ET.URL_TEMPLATE)
      val emoticonPatternIndex = emoticonManifest.getIndexOf(Emoticon.ET.PATTERN)
      val emoticonLengthIndex = emoticonManifest.getIndexOf(Emoticon.ET.LENGTH)

      return (0 until emoticonsArray.length()).map {
        emoticonsArray.getJSONArray(it)
      }.map {
        val emoticonPositionsArray = it.getJSONArray(emoticonPositionsIndex)
        val urlTemplateArray = it.getJSONArray(emoticonUrlTemplateIndex)
        // The png URL is always requested. The gif URL is requested only when the template says it
        // has several types, and stays null otherwise.
        val emoticonUrl = getUrl(manifests, urlTemplateArray, emoticonUrlTemplateManifest, "png")
        val emoticonGifUrl = if (urlTemplateArray.hasMultipleTypes(emoticonUrlTemplateManifest)) {
          getUrl(manifests, urlTemplateArray, emoticonUrlTemplateManifest, "gif")
        } else {
          null
        }
        val pattern = it.getString(emoticonPatternIndex)
        val length = it.getInt(emoticonLengthIndex)
        val positions = (0 until emoticonPositionsArray.length()).map {
          emoticonPositionsArray.getInt(it)
        }

        ChatEmoticon(pattern, emoticonGifUrl, emoticonUrl, length, positions)
      }
    }

    /**
     * Reads the actor array again instead of taking values from fromV2Manifest.
     */
    private fun parseChatBadges(array: JSONArray, manifests: Manifests, manifest: Manifest, actorManifest: Actor): List<Link> {
      // Badges
      val badgeTemplate = actorManifest.badges
      val actorArray = array.getJSONArray(manifest.getIndexOf(Manifest.MT.ACTOR))
      // optJSONArray returns null when the slot is missing, out of range (as with an empty actor)
      // or not an array, so such messages get no badges.
      val badgeArray = actorArray.optJSONArray(actorManifest.getIndexOf(Actor.AT.BADGES)) ?: return emptyList()

      return (0 until badgeArray.length())
          .map { index -> badgeArray.getJSONArray(index) }
          .mapNotNull { array -> getUrl(manifests, array, badgeTemplate, "png") }
          .map { url -> Link(url, url, "GET") }
    }

    /**
     * Only the value 1 counts as "multiple types"; any other integer means a single template.
     */
    private fun JSONArray.hasMultipleTypes(urlTemplateManifest: UrlTemplate): Boolean {
      return this.getInt(urlTemplateManifest.getIndexOf(UrlTemplate.UT.HAS_MULTIPLE_TYPES)) == 1
    }

    /**
     * Finds a template by key, then fills its placeholders. Returns null when no template exists
     * for the key, or for the requested type when the template has several types.
     */
    private fun getUrl(manifests: Manifests, array: JSONArray, urlTemplateManifest: UrlTemplate, specificTemplateType: String?): String? {
      val keyIndex = urlTemplateManifest.getIndexOf(UrlTemplate.UT.KEY)
      val key = array.getString(keyIndex)

      val varsIndex = urlTemplateManifest.getIndexOf(UrlTemplate.UT.VARS)
      // A null VARS slot is treated as no variables, so the template comes back unchanged.
      val vars = if (array.isNull(varsIndex)) JSONArray() else array.getJSONArray(varsIndex)

      var fullUrlTemplate = if (array.hasMultipleTypes(urlTemplateManifest)) {
        // Templates with several types are kept in a map for each key, and specificTemplateType
        // ("png" or "gif" here) picks one of them.
        manifests.getUrlTemplatesForType(key)[specificTemplateType]
      } else {
        manifests.getUrlTemplates()[key]
      } ?: return null

      (0 until vars.length()).forEach {
        // Each variable replaces the next literal "{{n}}". Pattern.quote keeps the braces from
        // being read as regex syntax. For example, "a/{{n}}/{{n}}.png" with vars ["x","y"] becomes
        // "a/x/y.png". Extra placeholders are left in place, and extra vars change nothing.
        fullUrlTemplate = fullUrlTemplate.replaceFirst(Pattern.quote("{{n}}").toRegex(), vars.getString(it))
      }

      return fullUrlTemplate
    }

    fun fromFollow(username: String): ChatMessage {
      // The local factories below all set a random UUID id, the current time and userColor -1,
      // which means no parsed color.
      return ChatMessage(username, messageId = UUID.randomUUID().toString(), type = Type.FOLLOW, timestamp = Date(), userColor = -1)
    }

    fun fromGift(username: String, amount: String): ChatMessage {
      // For gifts and donations, the amount string is stored in the message field; donations also
      // carry the note.
      return ChatMessage(username, messageId = UUID.randomUUID().toString(), type = Type.GIFT, timestamp = Date(), userColor = -1, message = amount)
    }

    fun fromDonation(username: String, amount: String, note: String?): ChatMessage {
      return ChatMessage(username, messageId = UUID.randomUUID().toString(), type = Type.DONATE, timestamp = Date(), userColor = -1, message = amount, note = note)
    }

    fun fromSubscription(username: String): ChatMessage {
      return ChatMessage(username, messageId = UUID.randomUUID().toString(), type = Type.SUBSCRIBE, timestamp = Date(), userColor = -1)
    }

    fun fromResubscription(username: String): ChatMessage {
      return ChatMessage(username, messageId = UUID.randomUUID().toString(), type = Type.RESUBSCRIBE, timestamp = Date(), userColor = -1)
    }

    fun fromGiftSubscription(username: String, message: String): ChatMessage {
      return ChatMessage(username, messageId = UUID.randomUUID().toString(), type = Type.GIFT_SUBSCRIPTION, timestamp = Date(), userColor = -1, message = message)
    }

    fun fromRoleChange(username: String, role: String, previousRole: String): ChatMessage {
      // The old and new roles are packed into the message field, and fromRoleChangeMessage unpacks
      // them.
      return ChatMessage(username, messageId = UUID.randomUUID().toString(), type = Type.ROLE_CHANGE, timestamp = Date(), userColor = -1, message = toRoleChangeMessage(role, previousRole))
    }

    fun toRoleChangeMessage(role: String, previousRole: String): String {
      // Joins the two roles with "//"; for example, ("mod", "user") becomes "mod//user".
      return "$role//$previousRole"
    }

    fun fromRoleChangeMessage(message: String): Pair<String, String> {
      // Anything other than exactly two parts gives ("", ""). This happens when a role itself
      // contains "//" or when the separator is missing, so callers cannot tell an invalid message
      // from two empty roles.
      val list = message.split("//")
      return if (list.size != 2) {
        Pair("", "")
      } else {
        list[0] to list[1]
      }
    }

    fun fromModeChange(mode: RoomMode): ChatMessage {
      // System messages use a fixed username instead of a real sender, and store the mode in the
      // form RoomMode gives for the API.
      return ChatMessage("stream.me", messageId = UUID.randomUUID().toString(), type = Type.MODE_CHANGE, timestamp = Date(), userColor = -1, message = RoomMode.modeToApiMode(mode))
    }

    fun fromErrorString(errorText: String, throwable: Throwable? = null): ChatMessage {
      // capitalize upper-cases only the first character, so the text "" stays empty.
      return ChatMessage("stream.me", messageId = UUID.randomUUID().toString(), type = Type.ERROR, timestamp = Date(), userColor = -1, message = errorText.capitalize(), throwable = throwable)
    }

    fun fromNoticeString(noticeText: String): ChatMessage {
      return ChatMessage("stream.me", messageId = UUID.randomUUID().toString(), type = Type.NOTICE, timestamp = Date(), userColor = -1, message = noticeText.capitalize())
    }

    /**
     * Maps a failure to a displayable message. An API error reports the first reason it gives, as
     * an error or as a notice depending on its level. Other known exception types get fixed texts,
     * and anything else gets a generic message.
     */
    fun fromException(throwable: Throwable): ChatMessage {
      if (throwable is ApiRequestException) {
        val reason = throwable.reasons.firstOrNull()

        return if (reason == null) {
          ChatMessage.fromErrorString("Unknown error occurred: ${throwable.toUserFacingString()}", throwable)
        } else {
          val reasonMessage = reason.message

          if (reasonMessage == null) {
            ChatMessage.fromErrorString("Unknown error occurred: ${throwable.toUserFacingString()}", throwable)
          } else {
            // Only the level "error" gives an ERROR message; any other level becomes a NOTICE, and
            // the throwable is not attached.
            if (reason.level == "error") {
              ChatMessage.fromErrorString(reasonMessage, throwable)
            } else {
              ChatMessage.fromNoticeString(reasonMessage)
            }
          }
        }
      } else if (throwable is ChatCommandException) {
        // Command failures produce an ERROR message with empty text; the details stay only in the
        // attached throwable.
        return ChatMessage.fromErrorString("", throwable)
      } else if (throwable is ChatMessageParserException) {
        return if (throwable.isManifestException) {
          // Attaches the parser exception's cause, not the parser exception itself.
          ChatMessage.fromErrorString("Unable to load chat manifest", throwable.cause)
        } else {
          ChatMessage.fromErrorString("Unable to parse message response", throwable.cause)
        }
      }

      // Every throwable not matched above, and ApiRequestExceptions without a usable reason, end
      // up with this generic text.
      return ChatMessage.fromErrorString("Unknown error occurred: ${throwable.toUserFacingString()}", throwable)
    }
  }
}
