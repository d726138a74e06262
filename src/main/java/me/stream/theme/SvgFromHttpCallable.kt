/*
 * Returns the Maybe it was given unchanged, so Maybe.defer can take it as a source.
 */
package me.stream.theme

import io.reactivex.Maybe

import java.util.concurrent.Callable

internal class SvgFromHttpCallable(private val fromHttp: Maybe<String>) : Callable<Maybe<String>> {
  override fun call(): Maybe<String> {
    return fromHttp
  }
}
