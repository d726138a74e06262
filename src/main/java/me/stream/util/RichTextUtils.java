package me.stream.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public class RichTextUtils {
    /**
     * Replaces each span in the text of type A with a span of type B.
     * The converter defines the conversion from A to B.
     * The input source must be a Spanned instance so
     * that the spans can be extracted. This is a copying operation:
     * the input is not itself modified.
     *
     * @param source The text to operate on
     * @param a The class whose spans you want to replace
     * @param converter Defines how to convert from A to B
     * @return The SpannableString with spans swapped as desired
     */
    public static <A extends CharacterStyle, B extends CharacterStyle> Spannable replaceAll(
            Spanned source,
            Class<A> a,
            SpanConverter<A, B> converter)
    {
        // All spans are copied into a new string, so the source is left unchanged.
        SpannableString spannableString = new SpannableString(source);
        int end = spannableString.length();
        // The span array is taken before the loop, so newly set spans are never visited or
        // converted again.
        for (A span : spannableString.getSpans(0, end, a)) {
            int spanStart = spannableString.getSpanStart(span);
            int spanEnd = spannableString.getSpanEnd(span);
            int flags = spannableString.getSpanFlags(span);
            // Removing first ensures the old span is dropped before its replacement is set.
            spannableString.removeSpan(span);
            // The replacement keeps the original start, end and flags, so it keeps the same extend
            // and inclusion behavior.
            spannableString.setSpan(converter.convert(span), spanStart, spanEnd, flags);
        }
        return spannableString;
    }

    /**
     * Implement this interface to describe how to convert between two span types.
     *
     * @param <A> The input type
     * @param <B> The output type
     */
    public interface SpanConverter <A extends CharacterStyle, B extends CharacterStyle> {
        /**
         * Convert an instance of A into an instance of B. For example,
         * if you want to replace all bold spans with URL spans, use
         * {@code URLSpan convert(StyleSpan s)}
         *
         * @param span The input span
         * @return The output span
         */
        B convert(A span);
    }
}
