/*
 * Marks a link in message text by start offset and display length.
 */
package me.stream.chat.message

class ChatLink(
    val start: Int,
    val url: String,
    val displayLength: Int
)
