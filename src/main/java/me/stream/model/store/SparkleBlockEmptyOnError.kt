package me.stream.model.store

import com.github.lukaspili.reactivebilling.model.Purchase
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import kotlin.Triple

// Any error while mapping purchases ends the stream without items
internal object SparkleBlockEmptyOnError :
  Function<Throwable, Publisher<out Triple<String, String, Purchase>>> {
  /**
   * Purchases mapped before the error are still emitted; only the remaining ones are dropped.
   */
  override fun apply(e: Throwable): Flowable<Triple<String, String, Purchase>> = Flowable.empty()
}
