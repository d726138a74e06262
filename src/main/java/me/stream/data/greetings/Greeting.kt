/*
 * Holds one chat greeting as loaded from the server: its action, start and repeat delays, message
 * content as a JSONArray, category, and optional view and click analytics. Equality and hashing
 * are overridden so that greetings with the same content compare equal.
 */
package me.stream.data.greetings

import org.json.JSONArray

data class Greeting(
    val action: String,
    val initialDelay: Long,
    val repeating: Boolean,
    val repeatDelay: Long,
    val messageArray: JSONArray,
    val type: GreetingType,
    val viewAnalytics: GreetingAnalytics?,
    val clickAnalytics: GreetingAnalytics?
) {

    // JSONArray has no value equality, so it is compared by its string form; analytics are not compared
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Greeting

        if (action != other.action) return false
        if (initialDelay != other.initialDelay) return false
        if (repeating != other.repeating) return false
        if (repeatDelay != other.repeatDelay) return false
        if (type != other.type) return false
        return messageArray.toString() == other.messageArray.toString()
    }

    /**
     * Hashes the same fields that equals compares, including messageArray by its string form and
     * leaving out both analytics, so any two greetings that are equal also share a hash.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + initialDelay.hashCode()
        result = 31 * result + repeating.hashCode()
        result = 31 * result + repeatDelay.hashCode()
        result = 31 * result + messageArray.toString().hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
