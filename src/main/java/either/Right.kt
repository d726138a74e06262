/*
 * Right case of Either. Its left type is Nothing, and it is the only case that map and flatMap
 * transform.
 */
package either

data class Right<out T>(val value: T) : Either<Nothing, T>()
