/*
 * Left case of Either. Its right type is Nothing, so it fits any Either with a matching left type.
 */
package either

data class Left<out T>(val value: T) : Either<T, Nothing>()
