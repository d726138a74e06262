/*
 * Declares color operations that read, build and adjust colors held as Int values.
 */
package me.stream.data.util

interface ColorParser {
    fun parse(colorString: String): Int
    fun rgb(r: Int,
                     g: Int,
                     b: Int): Int
    fun desaturate(colorIn: Int): Int
    fun towardsGrey(colorIn: Int,
                          percent: Float): Int
}
