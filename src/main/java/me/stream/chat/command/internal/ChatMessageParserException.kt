/*
 * Wraps a parser failure, with a flag that separates manifest lookup failures from malformed
 * input.
 */
package me.stream.chat.command.internal

class ChatMessageParserException(
        exception: Throwable,
        val isManifestException: Boolean
) : Exception(exception)
