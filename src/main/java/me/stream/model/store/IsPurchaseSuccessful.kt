/*
 * Predicate for filtering billing responses, passing only those that report success.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.response.Response
import rx.functions.Func1

object IsPurchaseSuccessful : Func1<Response, Boolean> {
    override fun call(response: Response): Boolean = response.isSuccess
}
