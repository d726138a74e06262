/*
 * Holds either one value, Some, or nothing, None; sealed, so matches on it are exhaustive.
 */
package me.stream.data.util

sealed class Optional<out T> {
    class Some<T>(val element: T) : Optional<T>()
    object None : Optional<Nothing>()
}
