/*
 * Immutable pair of nullable text and slug with value-based equality.
 */
package me.stream.data.common.raw

data class Tag(val text: String?,
               val slug: String?)
