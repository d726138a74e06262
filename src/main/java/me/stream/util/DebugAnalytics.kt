/*
 * Analytics implementation that only writes events to the debug log, turning the Bundle entries
 * into a JSON object first.
 */
package me.stream.util

import android.os.Bundle

import org.json.JSONObject
import org.slf4j.LoggerFactory

class DebugAnalytics : Analytics {

    private val logger = LoggerFactory.getLogger(DebugAnalytics::class.java)

    override fun logEvent(key: String, bundle: Bundle) {
        val bundleJson = JSONObject()
        for (k in bundle.keySet()) bundleJson.put(k, bundle.get(k))
        logger.debug("key={}, bundle={}", key, bundleJson)
    }
}
