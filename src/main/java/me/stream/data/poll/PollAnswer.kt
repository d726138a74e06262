/*
 * Pairs one answer's text with the number of votes it received.
 */
package me.stream.data.poll

data class PollAnswer(
        val answer: String,
        val votes: Int
)
