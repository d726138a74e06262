/*
 * On each call, supplies a Single that immediately emits Optional.None.
 */
package me.stream.screen.common.subandgift

import io.reactivex.Single

import java.util.concurrent.Callable

import me.stream.data.util.Optional

internal object EmptyOptionalSingle : Callable<Single<Optional.None>> {
    override fun call(): Single<Optional.None> = Single.just(Optional.None)
}
