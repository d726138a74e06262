/*
 * Discards every log call and keeps no buffer: getLogsAndClearBuffer returns an empty list,
 * restoreLogs ignores its input, and traceLoggingEnabled is false, so LoggerAdapter drops trace
 * calls before formatting them. It is the LOG_STORE that LoggerFactory uses until another store is
 * assigned.
 */
package me.stream.log

object NoOpLogStore : LogStore {

    override val traceLoggingEnabled: Boolean
        get() = false

    override fun debug(
        tag: String,
        message: String?,
        throwable: Throwable,
    ) {}

    override fun error(
        tag: String,
        message: String?,
        throwable: Throwable,
    ) {}

    override fun error(tag: String, message: String?) {}

    override fun info(
        tag: String,
        message: String?,
        throwable: Throwable,
    ) {}

    override fun info(tag: String, message: String?) {}

    override fun trace(
        tag: String,
        message: String?,
        throwable: Throwable,
    ) {}

    override fun trace(tag: String, message: String?) {}

    override fun verbose(
        tag: String,
        message: String?,
        throwable: Throwable,
    ) {}

    override fun verbose(tag: String, message: String?) {}

    override fun warn(
        tag: String,
        message: String?,
        throwable: Throwable,
    ) {}

    override fun warn(tag: String, message: String?) {}

    /**
     * Nothing is ever buffered here, so there are never lines to hand back.
     */
    override fun getLogsAndClearBuffer(): List<String> = emptyList()

    override fun restoreLogs(lines: List<String>) {}

    /**
     * Receives LoggerAdapter's debug calls that have no Throwable, because their String tag
     * matches this Any overload.
     */
    override fun debug(tagObj: Any, message: String?) {}

    override fun error(tagObj: Any, message: String?) {}

    override fun info(tagObj: Any, message: String?) {}
}
