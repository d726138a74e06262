/*
 * Sealed two-sided value type; its only subclasses here are Left and Right.
 */
package either

sealed class Either<out L, out R>
