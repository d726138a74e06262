/*
 * Builds text in which a placeholder is swapped for a value and that value is shown in a given
 * colour.
 */
package me.stream.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannableStringHelper {

    private SpannableStringHelper() {
        super();
    }

    public static SpannableString getStringWithTintedSection(String string,
                                                             String subString,
                                                             String replaceSubString,
                                                             int tint) {
        // The start index is taken before replacing and the end from the replacement's length. For
        // example, "Hi {n}!" with "{n}" and "Bob" gives start 3, end 6 and the text "Hi Bob!", so
        // "Bob" is tinted. subString must occur in string; every occurrence is replaced but only
        // the first is tinted.
        int startIndex = string.indexOf(subString);
        int endIndex = startIndex + replaceSubString.length();
        string = string.replace(subString, replaceSubString);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(tint), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
