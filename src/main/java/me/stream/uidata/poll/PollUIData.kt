/*
 * Holds display-ready poll state and builds it from PollData. fromApi maps each answer to a bar
 * width relative to the most-voted answer. overrideAnswersForVote re-derives those answers locally
 * after a vote, adding one vote and revealing counts.
 */
package me.stream.uidata.poll

import me.stream.data.poll.PollData

data class PollUIData(
    val publicId: String,
    val pollCreatorUserPublicId: String,
    val pollCreatorAvatarUrlTemplate: String,
    val question: String,
    val answers: List<PollUIAnswer>,
    val totalVotes: Int,
    val open: Boolean,
    val alreadyVoted: Boolean,
    val allowVoting: Boolean
) {

    companion object {

        /**
         * Empty placeholder that fromApi returns for PollData.NONE.
         */
        val NONE = PollUIData("", "", "", "", emptyList(), 0, false, false, false)

        fun fromApi(
            api: PollData,
            pollCreatorAvatarUrlTemplate: String,
            userSignedIn: Boolean,
            indexOfAnswerUserPicked: Int
        ): PollUIData {
            if (api == PollData.NONE) return NONE
            // Most-voted answer; null when the list is empty, which the width check below handles.
            val maxVotes = api.answers.maxBy { it.votes }
            val answers: List<PollUIAnswer> = api.answers.mapIndexed { index, answer ->
                val widthOfBar = if ((maxVotes != null) && (maxVotes.votes > 0)) {
                    // Width is relative to the leader, not the total: votes 2 and 4 give widths
                    // 0.5 and 1.0.
                    answer.votes.toFloat() / maxVotes.votes.toFloat()
                } else {
                    // With no answers or only zero votes, every bar is empty and the division by
                    // zero is skipped.
                    0f
                }
                // Counts are shown once the user has voted or the poll has expired.
                PollUIAnswer(
                    answer.answer,
                    answer.votes,
                    widthOfBar,
                    !api.expired,
                    index == indexOfAnswerUserPicked,
                    api.alreadyVoted || api.expired
                )
            }
            // Voting is allowed only for a signed-in user on an unexpired poll they have not voted
            // in.
            return PollUIData(
                api.publicId,
                api.pollCreatorUserPublicId,
                pollCreatorAvatarUrlTemplate,
                api.question,
                answers,
                api.totalVotes,
                !api.expired,
                api.alreadyVoted,
                userSignedIn && !api.alreadyVoted && !api.expired
            )
        }
        /**
         * Adds one vote to answerIndex, recomputes widths, marks only that answer and shows all
         * counts; an out-of-range index adds no vote and marks none.
         */
        fun overrideAnswersForVote(answers: List<PollUIAnswer>, answerIndex: Int): List<PollUIAnswer> {
            // Add in the users vote to the number of votes to that answer
            val answersWithUserVoteAdded = answers.mapIndexed { index, answer ->
                answer.copy(
                    votes =(if (index == answerIndex) (answer.votes + 1) else answer.votes)
                )
            }
            // Get the max votes again
            val maxVotes = answersWithUserVoteAdded.maxBy { it.votes }
            // Now update all the answers again: recompute bar widths, mark the picked answer
            // and show the votes
            val answersWithUserVoteUpdated = answersWithUserVoteAdded.mapIndexed { index, au ->
                val widthOfBar = if ((maxVotes != null) && (maxVotes.votes > 0)) {
                    // Example: votes 3 and 1 with a vote for index 1 become 3 and 2, giving widths
                    // 1.0 and about 0.67.
                    au.votes.toFloat() / maxVotes.votes.toFloat()
                } else {
                    0f
                }
                au.copy(
                    widthOfBar = widthOfBar,
                    userVotedForThis = (index == answerIndex),
                    showVotes = true
                )
            }
            return answersWithUserVoteUpdated
        }
    }
}
