/*
 * Formats epoch-millisecond times as UTC ISO 8601 strings to the second.
 */
package me.stream.data.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object TimeUtil {
    fun toISO8601(time: Long): String {
        val date = Date()
        date.time = time

        val sdf = getISO8601SDF()
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        return sdf.format(date)
    }

    /**
     * Returns a new formatter on each call, in the default time zone, so callers set UTC
     * themselves.
     */
    fun getISO8601SDF() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
}
