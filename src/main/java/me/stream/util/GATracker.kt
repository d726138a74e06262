/*
 * Sends analytics hits: default methods turn a Greeting's view or click analytics into an event
 * hit map that goes to send, so implementers supply only send and setScreenName.
 */
package me.stream.util

import com.google.android.gms.analytics.HitBuilders

import me.stream.data.greetings.Greeting
import me.stream.data.greetings.GreetingAnalytics

interface GATracker {
    fun send(map: Map<String, String>)

    fun setScreenName(name: String)

    fun sendGreetingViewEvent(greeting: Greeting) {
        // A greeting without view analytics sends nothing, and only the "event" hit type produces
        // a hit.
        val greetingAnalytics = greeting.viewAnalytics ?: return
        when (greetingAnalytics.hitType) {
            "event" -> sendGreetingEvent(greetingAnalytics)
        }
    }

    fun sendGreetingClickEvent(greeting: Greeting) {
        val greetingAnalytics = greeting.clickAnalytics ?: return
        when (greetingAnalytics.hitType) {
            "event" -> sendGreetingEvent(greetingAnalytics)
        }
    }

    fun sendGreetingEvent(greetingAnalytics: GreetingAnalytics) {
        // Category, action and label become the hit map.
        val builder = HitBuilders.EventBuilder()
        builder.setCategory(greetingAnalytics.eventCategory)
        builder.setAction(greetingAnalytics.eventAction)
        builder.setLabel(greetingAnalytics.eventLabel)
        val build = builder.build()
        send(build)
    }
}
