/*
 * Right-biased helpers over Either. fold turns either side into one result. map and flatMap work
 * only on Right values and return a Left unchanged, so the first Left in a chain skips every later
 * step.
 */
package either

fun <L, R, T> Either<L, R>.fold(left: (L) -> T, right: (R) -> T): T = when (this) {
    is Left -> left(value)
    is Right -> right(value)
}

fun <L, R, T> Either<L, R>.map(f: (R) -> T): Either<L, T> =
    when (this) {
        is Right -> Right(f(value))
        is Left -> this
    }

fun <L, R, T> Either<L, R>.flatMap(f: (R) -> Either<L, T>): Either<L, T> =
    when (this) {
        is Right -> f(value)
        is Left -> this
    }
