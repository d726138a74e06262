/*
 * GATracker implementation that only logs hits and screen names at debug level instead of sending
 * them. The three greeting-event overrides just call the interface's default implementations.
 */
package me.stream.util

import org.slf4j.LoggerFactory

import me.stream.data.greetings.Greeting
import me.stream.data.greetings.GreetingAnalytics

class GADebugTracker : GATracker {

    private val logger = LoggerFactory.getLogger(GADebugTracker::class.java)

    override fun send(map: Map<String, String>) {
        logger.debug("would have sent: {}", map)
    }

    override fun setScreenName(name: String) {
        logger.debug("would have set screen name: {}", name)
    }

    override fun sendGreetingClickEvent(greeting: Greeting) {
        super.sendGreetingClickEvent(greeting)
    }

    override fun sendGreetingEvent(greetingAnalytics: GreetingAnalytics) {
        super.sendGreetingEvent(greetingAnalytics)
    }

    override fun sendGreetingViewEvent(greeting: Greeting) {
        super.sendGreetingViewEvent(greeting)
    }

}
