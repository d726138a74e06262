package me.stream.model.store

import rx.Observable
import rx.functions.Func1

object IsPurchasingAvailableFallback : Func1<Throwable, Observable<out Boolean>> {
    /**
     * The error, which may be null, is ignored, so downstream never sees it.
     */
    override fun call(e: Throwable?): Observable<Boolean> = Observable.just(false) // on error, report purchasing as unavailable
}
