/*
 * Holds a poll in app form and builds it from the API payload, which either comes from Poll or is
 * parsed by Gson from a chat JSON string. fromApi maps blank or deleted polls to the shared NONE
 * value, rejects answer and vote lists of different sizes, and otherwise pairs each answer with
 * its vote count.
 */
package me.stream.data.poll

import com.google.gson.Gson

data class PollData(
        val publicId: String,
        val pollCreatorUserPublicId: String,
        val question: String,
        val answers: List<PollAnswer>,
        val totalVotes: Int,
        val expired: Boolean,
        val alreadyVoted: Boolean
) {
    companion object {
        /**
         * Sentinel with empty ids and no answers; data class equality makes any PollData with
         * these same values equal to it.
         */
        val NONE = PollData(
                "",
                "",
                "",
                emptyList(),
                0,
                expired = false,
                alreadyVoted = false
        )

        /**
         * Shares fromApi's mapping, so it can throw IllegalArgumentException on a size mismatch.
         * Malformed JSON makes Gson throw instead.
         */
        fun fromChat(json: String): PollData {
            return Gson().fromJson(json, Poll.Api::class.java).run(::fromApi)
        }

        internal fun fromApi(api: Poll.Api): PollData {
            return when {
                // This branch is checked first, so a deleted poll yields NONE even when its lists
                // differ in size.
                api.pollPublicId.isBlank() ||
                        api.deleted -> {
                    NONE
                }
                // an empty votes list is allowed and counts as zero votes per answer
                api.answers.size != api.votes.size &&
                        api.votes.isNotEmpty() -> {
                    throw IllegalArgumentException("votes/answers array size mismatch")
                }
                else -> {
                    val list: MutableList<PollAnswer> = ArrayList()
                    // With answers [A, B], empty votes give A:0 and B:0, while votes [3, 1] give
                    // A:3 and B:1. totalVotes is copied as sent, not summed from the votes.
                    api.answers.indices.forEach {
                        list.add(
                                PollAnswer(
                                        api.answers[it],
                                        api.votes.getOrNull(it) ?: 0
                                )
                        )
                    }
                    PollData(
                            api.pollPublicId,
                            api.userPublicId,
                            api.question,
                            list,
                            api.totalVotes,
                            api.expired,
                            api.alreadyVoted
                    )
                }
            }
        }
    }
}
