/*
 * Converts between UTC ISO-8601 timestamps with second precision, epoch milliseconds and relative
 * "time ago" text.
 */
package me.stream.util;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

public class TimeUtil {

    @Inject
    public TimeUtil() {
        super();
    }

    public static String messageTimestampToHumanTimeAgo(String messageDate) {
        // Fractional seconds are stripped because the pattern has no millisecond field, so
        // ":45.123Z" becomes ":45Z". A string that still fails to parse yields "".
        messageDate = messageDate.replaceFirst("\\.[0-9]*Z$", "Z");
        SimpleDateFormat sdf = getISO8601SDF();

        // The pattern's Z is a literal character, not a zone, so UTC must be set on the formatter
        // for both parsing and formatting.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = sdf.parse(messageDate);
            return messageTimestampToHumanTimeAgo(date);
        } catch (ParseException ignored) {
            return "";
        }
    }

    public static String messageTimestampToHumanTimeAgo(Date messageDate) {
        // The span is measured from the current time, giving text such as "5 minutes ago".
        return String.valueOf(DateUtils.getRelativeTimeSpanString(messageDate.getTime()));
    }


    public static String toISO8601(long timeMillis) {
        Date date = new Date();
        date.setTime(timeMillis);
        SimpleDateFormat sdf = getISO8601SDF();
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat getISO8601SDF() {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe and
        // callers change its time zone.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    }
}
