/*
 * Bridges SLF4J logging calls to a LogStore under one fixed tag. Each level's public overloads
 * take one of two paths. The format overloads go through a private internal helper that expands {}
 * placeholders with MessageFormatter.arrayFormat. The plain-message and message-plus-Throwable
 * overloads pass the text on without formatting. Both paths use the LogStore overload that takes a
 * Throwable only when one is present. Debug, info, warn and error are always enabled, while trace
 * follows the store's traceLoggingEnabled flag, and MarkerIgnoringBase supplies the marker-taking
 * methods by dropping the marker.
 */
package me.stream.log

import org.slf4j.helpers.MarkerIgnoringBase
import org.slf4j.helpers.MessageFormatter

/**
 * The tag and the store stay fixed for the adapter's lifetime; LoggerFactory passes in whatever
 * LOG_STORE held when it created the adapter.
 */
class LoggerAdapter(private val tag: String, private val logStore: LogStore) :
    MarkerIgnoringBase() {
    override fun debug(
        format: String?,
        arg1: Any?,
        arg2: Any?,
    ) {
        internalDebug(format, arg1, arg2)
    }

    override fun debug(
        format: String?,
        vararg arguments: Any?,
    ) {
        internalDebug(format, *arguments)
    }

    private fun internalDebug(
        format: String?,
        vararg arguments: Any?,
    ) {
        // isDebugEnabled is constantly true here, so this guard only matters if that override is
        // changed.
        if (!isDebugEnabled) {
            return
        }

        // arrayFormat fills each {} with the next argument in order, and a Throwable passed as the
        // last argument can come back separately as tuple.throwable; for example ("retry {} of
        // {}", 2, 5) gives "retry 2 of 5" with no throwable.
        val tuple = MessageFormatter.arrayFormat(format, arguments)

        // Choosing the overload by tuple.throwable keeps the stack trace attached to the entry.
        if (tuple.throwable != null) {
            logStore.debug(tag, tuple.message, tuple.throwable)
        } else {
            // Binds to debug(tagObj: Any, message) with the String tag, the only two-argument
            // debug on LogStore.
            logStore.debug(tag, tuple.message)
        }
    }

    override fun debug(
        format: String?,
        arg: Any?,
    ) {
        internalDebug(format, arg)
    }

    override fun isDebugEnabled(): Boolean = true

    override fun debug(msg: String?) {
        // The null literal binds to the (String?, Throwable?) overload, the most specific
        // two-argument match, so msg is passed on as-is and a literal "{}" stays in the text.
        debug(msg, null)
    }

    override fun debug(
        msg: String?,
        t: Throwable?,
    ) {
        if (!isDebugEnabled) {
            return
        }

        if (t != null) {
            logStore.debug(tag, msg, t)
        } else {
            logStore.debug(tag, msg)
        }
    }

    override fun info(format: String?, vararg arguments: Any?) {
        internalInfo(format, *arguments)
    }

    override fun info(
        format: String?,
        arg: Any?,
    ) {
        internalInfo(format, arg)
    }

    override fun isInfoEnabled(): Boolean = true

    override fun info(msg: String?) {
        info(msg, null)
    }

    override fun info(
        msg: String?,
        t: Throwable?,
    ) {
        if (!isInfoEnabled) {
            return
        }

        if (t != null) {
            logStore.info(tag, msg, t)
        } else {
            logStore.info(tag, msg)
        }
    }

    override fun info(
        format: String?,
        arg1: Any?,
        arg2: Any?,
    ) {
        internalInfo(format, arg1, arg2)
    }

    private fun internalInfo(
        format: String?,
        vararg arguments: Any?,
    ) {
        if (!isInfoEnabled) {
            return
        }

        val tuple = MessageFormatter.arrayFormat(format, arguments)

        if (tuple.throwable != null) {
            logStore.info(tag, tuple.message, tuple.throwable)
        } else {
            logStore.info(tag, tuple.message)
        }
    }

    override fun isErrorEnabled(): Boolean = true

    override fun error(format: String?, vararg arguments: Any?) {
        internalError(format, *arguments)
    }

    override fun error(
        format: String?,
        arg: Any?,
    ) {
        internalError(format, arg)
    }

    override fun error(
        msg: String?,
        t: Throwable?,
    ) {
        if (!isErrorEnabled) {
            return
        }

        if (t != null) {
            logStore.error(tag, msg, t)
        } else {
            logStore.error(tag, msg)
        }
    }

    override fun error(
        format: String?,
        arg1: Any?,
        arg2: Any?,
    ) {
        // For example, error("failed {}", id, ex) with ex a Throwable fills the placeholder from
        // id and sends ex as the Throwable.
        internalError(format, arg1, arg2)
    }

    private fun internalError(
        format: String?,
        vararg arguments: Any?,
    ) {
        if (!isErrorEnabled) {
            return
        }

        val tuple = MessageFormatter.arrayFormat(format, arguments)

        if (tuple.throwable != null) {
            logStore.error(tag, tuple.message, tuple.throwable)
        } else {
            logStore.error(tag, tuple.message)
        }
    }

    override fun error(msg: String?) {
        error(msg, null)
    }

    override fun isWarnEnabled(): Boolean = true

    override fun warn(
        format: String?,
        arg: Any?,
    ) {
        internalWarn(format, arg)
    }

    override fun warn(
        format: String?,
        arg1: Any?,
        arg2: Any?,
    ) {
        internalWarn(format, arg1, arg2)
    }

    override fun warn(
        msg: String?,
        t: Throwable?,
    ) {
        if (!isWarnEnabled) {
            return
        }

        if (t != null) {
            logStore.warn(tag, msg, t)
        } else {
            logStore.warn(tag, msg)
        }
    }

    override fun warn(
        format: String?,
        vararg arguments: Any?,
    ) {
        internalWarn(format, *arguments)
    }

    private fun internalWarn(
        format: String?,
        vararg arguments: Any?,
    ) {
        if (!isWarnEnabled) {
            return
        }

        val tuple = MessageFormatter.arrayFormat(format, arguments)

        if (tuple.throwable != null) {
            logStore.warn(tag, tuple.message, tuple.throwable)
        } else {
            logStore.warn(tag, tuple.message)
        }
    }

    override fun warn(msg: String?) {
        warn(msg, null)
    }

    /**
     * Read from the store on every check rather than cached, so toggling traceLoggingEnabled takes
     * effect on existing adapters.
     */
    override fun isTraceEnabled(): Boolean = logStore.traceLoggingEnabled

    override fun trace(
        format: String?,
        arg1: Any?,
        arg2: Any?,
    ) {
        internalTrace(format, arg1, arg2)
    }

    override fun trace(
        format: String?,
        vararg arguments: Any?,
    ) {
        internalTrace(format, *arguments)
    }

    private fun internalTrace(
        format: String?,
        vararg arguments: Any?,
    ) {
        // Returning before arrayFormat means disabled trace calls do no string building.
        if (!isTraceEnabled) {
            return
        }

        val tuple = MessageFormatter.arrayFormat(format, arguments)

        if (tuple.throwable != null) {
            logStore.trace(tag, tuple.message, tuple.throwable)
        } else {
            logStore.trace(tag, tuple.message)
        }
    }

    override fun trace(
        format: String?,
        arg: Any?,
    ) {
        internalTrace(format, arg)
    }

    override fun trace(msg: String?) {
        // Like the other plain-message overloads, this lands on trace(msg, t) with t null, so the
        // text is not formatted.
        trace(msg, null)
    }

    override fun trace(
        msg: String?,
        t: Throwable?,
    ) {
        if (!isTraceEnabled) {
            return
        }

        if (t != null) {
            logStore.trace(tag, msg, t)
        } else {
            logStore.trace(tag, msg)
        }
    }
}
