/*
 * Maps an error id to a message by looking up a string resource named "error_" plus the id, with a
 * generic fallback.
 */
package me.stream.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import me.stream.R;

public class ErrorUtil {
    private ErrorUtil() {
    }

    public static String getErrorString(String errorId, Context context) {
        // Null or empty id yields null, not the fallback message.
        if (TextUtils.isEmpty(errorId)) {
            return null;
        } else {
            Resources res = context.getResources();
            int errorStringId
                    = res.getIdentifier("error_" + errorId, "string", context.getPackageName());

            // getIdentifier gives 0 when nothing matches, so an id "foo" with no error_foo string
            // yields unexpectedError.
            if (errorStringId != 0)
                return res.getString(errorStringId);
            else
                return res.getString(R.string.unexpectedError);
        }
    }
}
