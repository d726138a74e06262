/*
 * Holds a chat's raw mode text and its pins as a nullable JSON array.
 */
package me.stream.chat.message.internal.manifest.raw

import com.google.gson.JsonArray

internal class RawChatMeta(
        var mode: String?,
        var pin: JsonArray?
)
