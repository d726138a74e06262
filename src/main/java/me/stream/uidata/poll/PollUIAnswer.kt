/*
 * Display state of one poll answer: votes, relative bar width, flags.
 */
package me.stream.uidata.poll

data class PollUIAnswer(
    val answer: String,
    val votes: Int,
    val widthOfBar: Float,
    val open: Boolean,
    val userVotedForThis: Boolean,
    val showVotes: Boolean
)
