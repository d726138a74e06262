/*
 * Declares a conversion from a string, two colors and a page URL into a CharSequence.
 */
package me.stream.data.util

interface MarkdownToSpannable {
    fun convert(s: String,
                textColor: Int,
                linkColor: Int,
                baseUrlForCurrentPage: String): CharSequence
}
