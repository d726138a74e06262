/*
 * Lists the greeting categories, with UNKNOWN for unrecognized server types.
 */
package me.stream.data.greetings

enum class GreetingType {
    SIGNUP, FOLLOW, NEW_STREAMER, UNKNOWN
}
