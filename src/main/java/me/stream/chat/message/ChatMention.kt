/*
 * Describes a user mention, where it replaces text, and if it's the signed-in user.
 */
package me.stream.chat.message

class ChatMention(
    val username: String,
    val userSlug: String,
    val replaceLength: Int,
    replaceStartPositions: List<Int>,
    val isSignedInUser: Boolean
) {
    /**
     * Copied so caller edits don't leak.
     */
    val replaceStartPositions: List<Int> = replaceStartPositions.toList()
}
