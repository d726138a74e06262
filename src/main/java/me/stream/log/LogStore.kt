/*
 * Defines the sink that LoggerAdapter writes to: per-level methods keyed by a tag, a flag that
 * decides whether trace calls go through, and a line buffer that can be taken out and put back.
 */
package me.stream.log

interface LogStore {
    fun debug(tag: String, message: String?, throwable: Throwable)

    /**
     * LogStore has no debug overload with a String tag and no Throwable, so such a debug call with
     * a String tag resolves here.
     */
    fun debug(tagObj: Any, message: String?)

    fun error(tag: String, message: String?, throwable: Throwable)

    fun error(tag: String, message: String?)

    fun error(tagObj: Any, message: String?)

    fun info(tag: String, message: String?, throwable: Throwable)

    fun info(tag: String, message: String?)

    fun info(tagObj: Any, message: String?)

    /**
     * LoggerAdapter reads this on every trace call, so changing it also affects loggers that
     * already exist.
     */
    val traceLoggingEnabled: Boolean

    fun trace(tag: String, message: String?, throwable: Throwable)

    fun trace(tag: String, message: String?)

    fun verbose(tag: String, message: String?, throwable: Throwable)

    fun verbose(tag: String, message: String?)

    fun warn(tag: String, message: String?, throwable: Throwable)

    fun warn(tag: String, message: String?)

    fun getLogsAndClearBuffer(): List<String>

    /**
     * Puts lines taken by getLogsAndClearBuffer back ahead of those logged since.
     */
    fun restoreLogs(lines: List<String>)
}
