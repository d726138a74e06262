/*
 * Declares one hook that takes an SLF4J Logger and a Throwable to handle.
 */
package me.stream.log

import org.slf4j.Logger

interface ErrorReporter {
    fun handleSilentException(logger: Logger, t: Throwable)
}
