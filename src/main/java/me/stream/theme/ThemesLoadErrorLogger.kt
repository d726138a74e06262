/*
 * Logs a failed theme request with its message, passing the throwable last so its trace is
 * recorded.
 */
package me.stream.theme

import io.reactivex.functions.Consumer

internal class ThemesLoadErrorLogger(
    private val owner: ThemesApiCallable
) : Consumer<Throwable> {
  override fun accept(t: Throwable) {
    owner.impl.logger.error("failed to get themes: {}", t.message, t)
  }
}
