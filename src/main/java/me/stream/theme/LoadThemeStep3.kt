package me.stream.theme

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import me.stream.data.exception.isHttpExceptionCode

/**
 * When the chosen theme is no longer in the list (code -1000), waits one second, forgets the
 * saved theme and resolves "day" instead; any other error passes on.
 */
internal class LoadThemeStep3(internal val owner: LoadThemeStep2) : Function<Throwable, SingleSource<SiteTheme>> {
  override fun apply(t: Throwable): SingleSource<SiteTheme> =
      if (t.isHttpExceptionCode(-1000)) {
        Flowable.timer(1, TimeUnit.SECONDS, Schedulers.io())
            .doOnNext(RemoveCurrentThemeConsumer(this))
            .firstOrError()
            .flatMap(DayThemeLookup(this))
      } else Single.error(t)
}
