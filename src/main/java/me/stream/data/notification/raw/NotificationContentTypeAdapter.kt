/*
 * Turns each notification JSON object into a NotificationContent by reading its type string,
 * picking the matching ApiNotification subclass, and letting the supplied Gson fill it
 * reflectively. Unmapped types fall back to ApiUnknownNotification. A failure while binding fields
 * yields a placeholder instead of aborting the surrounding parse.
 */
package me.stream.data.notification.raw

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal class NotificationContentTypeAdapter(private val gson: Gson) : JsonDeserializer<NotificationContent> {
    /**
     * Keys are case-sensitive. resub and sub share one class, so their payloads are read
     * identically.
     */
    private val typeToClass: Map<String, Class<out ApiNotification>> = mapOf(
            "chat" to ApiChatNotification::class.java,
            "donation" to ApiDonationNotification::class.java,
            "emoticon" to ApiEmoticonNotification::class.java,
            "follow" to ApiFollowNotification::class.java,
            "gift" to ApiGiftNotification::class.java,
            "giftedUserSubscription" to ApiGiftedUserSubscriptionNotification::class.java,
            "giftSubscription" to ApiGiftSubscriptionNotification::class.java,
            "kickedStream" to ApiKickedStreamNotification::class.java,
            "oneLink" to ApiOneLinkNotification::class.java,

            "productReceiptNotify" to ApiProductReceiptNotification::class.java,

            "plainText" to ApiPlainTextNotification::class.java,
            "raffle" to ApiRaffleNotification::class.java,

            "raffleOwner" to ApiRaffleOwnerNotification::class.java,

            "referralReward" to ApiReferralRewardNotification::class.java,

            "resub" to ApiSubscribedToYouNotification::class.java,
            "sub" to ApiSubscribedToYouNotification::class.java,

            "subAmountChange" to ApiSubAmountChangeNotification::class.java,

            "subGiftExpiry" to ApiSubGiftExpiryNotification::class.java
    )

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NotificationContent? {
        // This line sits outside the try, so a missing or non-string type field throws out of
        // deserialize rather than producing the placeholder.
        val key = json.asJsonObject["type"].asString
        // For example, the type "poll" is not a key, so the object is bound to
        // ApiUnknownNotification and keeps only what ApiNotification declares.
        val clazz = typeToClass.getOrElse(key) { ApiUnknownNotification::class.java }
        return try {
            // The passed context is unused. Fields are bound with the injected gson, so that
            // instance's settings apply.
            val data = gson.fromJson<ApiNotification>(json.asJsonObject, clazz)
            NotificationContent(data = data)
        } catch (e: Exception) {
            // On any parse failure, return an empty unknown notification
            NotificationContent(data = ApiUnknownNotification().apply {
                // id -1 and new false mark this placeholder, since nothing was parsed from the
                // payload.
                id = -1
                type = ""
                created = ""
                new = false
            })
        }
    }
}
