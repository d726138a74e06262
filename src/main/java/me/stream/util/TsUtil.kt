/*
 * Formats a duration in milliseconds as a clock string through the top-level hms lambda.
 */
package me.stream.util

import java.util.concurrent.TimeUnit

/**
 * From one hour up it gives hh:mm:ss, otherwise mm:ss with leftover milliseconds dropped; e.g.
 * 3725000 gives 01:02:05 and 65000 gives 01:05.
 */
val hms = { millis: Long ->
    if (millis >= 3600000) String.format("%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))
    else String.format("%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))
}
