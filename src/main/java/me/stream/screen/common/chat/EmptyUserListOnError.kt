/*
 * Turns any mention-lookup error into an empty user list, so the autocomplete view is cleared
 * instead of the lookup failing.
 */
package me.stream.screen.common.chat

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import me.stream.data.search.AutocompleteUserItem

internal object EmptyUserListOnError : Function<Throwable, SingleSource<out List<AutocompleteUserItem>>> {
    override fun apply(it: Throwable): Single<List<AutocompleteUserItem>> {
        return Single.just(listOf())
    }
}
