/*
 * Blank-text checks and conversion of error codes into localized messages.
 */
package me.stream.util;

import android.content.res.Resources;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public class StringUtil {

    private StringUtil() {
        super();
    }

    /**
     * trim strips leading and trailing characters up to the space character, so null, "" and "  "
     * all count as blank.
     */
    public static boolean isBlank(@Nullable CharSequence cs) {
        return cs == null || "".equals(cs.toString().trim());
    }

    @Nullable
    public static String errorCodeToString(Resources res, @Nullable String errorCode) {
        if (isBlank(errorCode)) {
            return null;
        }
        // Looks up a string resource named error_<code> in package me.stream, so "timeout" maps to
        // error_timeout. getIdentifier returns 0 when no such resource exists, and the raw code is
        // returned instead.
        int resId = res.getIdentifier("error_" + errorCode, "string", "me.stream");
        return resId != 0 ? res.getString(resId) : errorCode;
    }
}
