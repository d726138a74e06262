/*
 * RxJava 1 Action0 that tears down a purchase flow by disposing two RxJava 2 disposables held in
 * shared mutable refs.
 */
package me.stream.model.store

import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import rx.functions.Action0

internal class PurchaseFlowUnsubscriber(
    private val wrappedPFDisposable: Ref.ObjectRef<Disposable>,
    private val invoiceToPurchaseDisposable: Ref.ObjectRef<Disposable>
) : Action0 {
  override fun call() {
    // The refs are read when call runs, so the disposables assigned after construction are the
    // ones disposed.
    wrappedPFDisposable.element.dispose()
    invoiceToPurchaseDisposable.element.dispose()
  }
}
