/*
 * Contract for streaming poll display data for a chat room and casting votes.
 */
package me.stream.uidata.poll

import io.reactivex.Completable
import io.reactivex.Flowable

interface PollUI {

    fun monitorForChatRoom(chatRoom: String, clientSlug: String, intervalMs: Long): Flowable<PollUIData>

    fun voteInPoll(pollPublicId: String, answerIndex: Int): Completable
}
