/*
 * Turns any role lookup error into a RoleInfo2 that allows neither room change nor roster audit,
 * so the error does not propagate further.
 */
package me.stream.screen.stream

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

import me.stream.chat.role.RoleInfo2

internal object RoleInfoRequestFallback : Function<Throwable, SingleSource<out RoleInfo2>> {

    override fun apply(it: Throwable): Single<RoleInfo2> = Single.just(RoleInfo2(
            canChangeRoom = false,
            canAuditRoster = false
    ))
}
