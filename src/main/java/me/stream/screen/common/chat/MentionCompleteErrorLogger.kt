/*
 * Logs a failed mention lookup with the input that caused it. It reaches the presenter's logger
 * through the owning MentionCompleteConsumer and leaves the error flowing downstream.
 */
package me.stream.screen.common.chat

import io.reactivex.functions.Consumer

internal class MentionCompleteErrorLogger(private val consumer: MentionCompleteConsumer,
                                          private val userInput: String)
    : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        consumer.presenter.logger.error("mention complete for {} failed: {}", userInput, error?.message, error)
    }
}
