/*
 * Holds the four event fields used to track a greeting view or click. create turns the raw API
 * object into one, or returns null when the object is unusable.
 */
package me.stream.data.greetings

data class GreetingAnalytics(
    val hitType: String,
    val eventCategory: String,
    val eventAction: String,
    val eventLabel: String
) {

    companion object {

        internal fun create(
            api: Greetings.ApiGreetingAnalytics?
        ): GreetingAnalytics? {
            // A single blank field, for example eventLabel "", discards the whole object.
            if (api == null || api.hitType.isBlank() || api.eventCategory.isBlank() ||
                api.eventAction.isBlank() || api.eventLabel.isBlank()
            ) {
                return null
            }
            return GreetingAnalytics(
                api.hitType,
                api.eventCategory,
                api.eventAction,
                api.eventLabel
            )
        }
    }
}
