package me.stream.chat.message

/**
 * A tag in a chat history message.
 *
 * @property text                  The tag's text.
 * @property slug                  The tag's slug.
 * @property replaceLength         The length of the text to replace.
 * @property replaceStartPositions The start positions of the text to replace.
 */
class ChatTag(val text: String, val slug: String, val replaceLength: Int, replaceStartPositions: List<Int>) {

    /**
     * Copied so later changes to the caller's list don't alter the tag.
     */
    val replaceStartPositions = replaceStartPositions.toList()
}
