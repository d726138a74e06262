/*
 * Hands out LoggerAdapter instances cached by a shortened tag, so every name that shortens to the
 * same tag gets the same logger. Each adapter keeps the LOG_STORE it was given at creation, so
 * LOG_STORE has to be set before loggers are first requested, and replacing it later leaves cached
 * adapters writing to the old store.
 */
package me.stream.log

import java.util.concurrent.ConcurrentHashMap

import org.slf4j.ILoggerFactory
import org.slf4j.Logger

class LoggerFactory : ILoggerFactory {

    companion object {
        var LOG_STORE: LogStore = NoOpLogStore
    }

    private val loggerMap = ConcurrentHashMap<String, Logger>()

    override fun getLogger(name: String): Logger {
        val tag = createTag(name)
        return loggerMap[tag] ?: LoggerAdapter(tag, LOG_STORE).also { loggerMap[tag] = it }
    }

    // Keeps as many trailing dot-separated segments as fit in 23 characters,
    // falling back to the last 23 characters of the name.
    internal fun createTag(name: String) = if (name.length > 23) {
        val parts = name.split('.')
        var tag = ""
        for (i in parts.indices) {
            // Segments are taken from the last one back. For me.stream.log.LoggerFactory (27
            // chars), LoggerFactory gives 13, log makes 17, and stream would make 24, so the tag
            // is log.LoggerFactory.
            val s = parts[parts.size - 1 - i]
            val separatorLength = if (i != 0) 1 else 0
            if (s.length + tag.length + separatorLength > 23) {
                break
            }
            tag = if (i != 0) {
                "$s.$tag"
            } else {
                s
            }
        }
        // The tag is empty when the last segment alone is over 23 characters, for example a
        // 30-character name with no dots, which then keeps only its last 23 characters.
        if (tag == "") name.takeLast(23) else tag
    } else name
}
