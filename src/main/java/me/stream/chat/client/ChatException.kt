/*
 * Subtype of IllegalStateException built from either a cause or a message.
 */
package me.stream.chat.client

class ChatException : IllegalStateException {
    constructor(throwable: Throwable) : super(throwable)
    constructor(detailMessage: String) : super(detailMessage)
}
