/*
 * Keeps recent chat history in memory as two newest-first lists: one with every message, and one
 * that leaves out messages whose role is guest. Observers are told when either list changes. Every
 * mutator edits both lists under one lock and trims them to the size cap, and only then signals a
 * subject outside the lock. Changes to list shape feed the stream that monitorChatMessages turns
 * into fresh snapshots. In-place flag edits (ignore, hide) are announced on a separate contents
 * stream, and celebration-themed messages also go to their own stream.
 */
package me.stream.chat.message

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ChatMessageListHolder {
    /**
     * Index 0 is the newest message, and trim drops entries from the end.
     */
    private val chatMessageList = mutableListOf<ChatMessage>()
    /**
     * Guests do not count toward this list's cap, so it can keep older non-guest messages that
     * have already been trimmed from the full list.
     */
    private val chatMessageNoTrollsList = mutableListOf<ChatMessage>()
    private val messageListChangedPublishSubject = PublishSubject.create<Any>()
    private val messageContentsChanged = PublishSubject.create<Any>()
    private val specialMessagePublishSubject = PublishSubject.create<ChatMessage>()

    private val lock = ReentrantLock()

    companion object {
        const val MAX_LIST_LENGTH = 200
        const val GUEST = "guest"
    }

    fun clear() {
        lock.withLock {
            chatMessageList.clear()
            chatMessageNoTrollsList.clear()
        }
        messageListChangedPublishSubject.onNext(false)
    }

    fun addChatMessage(chatMessage: ChatMessage) {
        lock.withLock {
            // There is no duplicate check here, unlike the look-back variant below.
            chatMessageList.add(0, chatMessage)
            if (chatMessage.role != GUEST) {
                chatMessageNoTrollsList.add(0, chatMessage)
            }
        }
        trim()

        messageListChangedPublishSubject.onNext(false)

        if (chatMessage.theme == "celebration") {
            specialMessagePublishSubject.onNext(chatMessage)
        }
    }

    fun addChatMessagesAndSort(chatMessages: List<ChatMessage>) {
        // Newest first; duplicates are recognised by id, author, text and type.
        lock.withLock {
            // Existing entries come before the new ones and the sort is stable, so distinctBy
            // keeps the newest-stamped copy of a duplicate, and on a timestamp tie it keeps the
            // copy already held.
            val potentiallyEfficientResult = (chatMessageList + chatMessages).asSequence()
                    .sortedByDescending { it.timestamp }
                    .distinctBy { listOf(it.messageId, it.username, it.message, it.type) }
                    .toList()
            val noTrollsEfficientResult = (chatMessageNoTrollsList + chatMessages.filter { it.role != "guest"}).asSequence()
                .sortedByDescending { it.timestamp }
                .distinctBy { listOf(it.messageId, it.username, it.message, it.type) }
            chatMessageList.clear()
            chatMessageList.addAll(potentiallyEfficientResult)
            chatMessageNoTrollsList.clear()
            chatMessageNoTrollsList.addAll(noTrollsEfficientResult)
        }
        trim()

        messageListChangedPublishSubject.onNext(Any())
    }

    fun addChatMessageUnlessIdMatchesRecentHistory(chatMessage: ChatMessage, lookBack: Int) {
        lock.withLock {
            // Only the newest lookBack entries are checked. With lookBack 3, a matching id at
            // index 5 does not block the add, and lookBack 0 always adds. Each list is checked on
            // its own.
            if (chatMessageList.asSequence().take(lookBack).all { it.messageId != chatMessage.messageId }) {
                chatMessageList.add(0, chatMessage)
            }
            if (chatMessage.role != GUEST &&
                chatMessageNoTrollsList.asSequence().take(lookBack).all { it.messageId != chatMessage.messageId }) {
                chatMessageNoTrollsList.add(0, chatMessage)
            }
        }
        trim()

        messageListChangedPublishSubject.onNext(Any())
        if (chatMessage.theme == "celebration") {
            specialMessagePublishSubject.onNext(chatMessage)
        }
    }

    fun removeMessageFromList(chatMessage: ChatMessage) {
        val refreshUi = lock.withLock {
            // Both removals must run, so no short-circuit here.
            chatMessageList.remove(chatMessage) or chatMessageNoTrollsList.remove(chatMessage)
        }

        // Observers are told only when the message was found in at least one list.
        if (refreshUi) {
            messageListChangedPublishSubject.onNext(Any())
        }
    }

    private fun trim() {
        lock.withLock {
            // Removing from the tail means the oldest messages go first.
            while (chatMessageList.size > MAX_LIST_LENGTH) {
                chatMessageList.removeAt(chatMessageList.lastIndex)
            }
            while (chatMessageNoTrollsList.size > MAX_LIST_LENGTH) {
                chatMessageNoTrollsList.removeAt(chatMessageNoTrollsList.lastIndex)
            }
        }
    }

    fun ignoreMessagesByUsername(username: String) {
        changeIgnore(username, true)
    }

    fun unignoreMessagesByUsername(username: String) {
        changeIgnore(username, false)
    }

    private fun changeIgnore(username: String, ignore: Boolean) {
        val listChanged = lock.withLock {
            // The infix or evaluates both sides, so the second list is updated even when the first
            // already had matches.
            callForMessagesByUsername(chatMessageList, username) {
                it.isIgnored = ignore
            } or
            callForMessagesByUsername(chatMessageNoTrollsList, username) {
                it.isIgnored = ignore
            }
        }
        if (listChanged) {
            messageContentsChanged.onNext(Any())
        }
    }

    private fun callForMessagesByUsername(list: List<ChatMessage>, username: String, cb: (ChatMessage) -> Unit) : Boolean {
        val matches = list.filter {
            // Matching ignores case, so "Bob" hits "bob". Every message in the list needs a
            // non-null username, or the !! throws.
            username.toLowerCase() == it.username!!.toLowerCase() }
        matches.forEach(cb)
        return matches.isNotEmpty()
    }

    fun monitorChatMessages(trollsEnabled: Boolean): Flowable<List<ChatMessage>> {
        val listToUse = if (trollsEnabled) chatMessageList else chatMessageNoTrollsList
        // This first snapshot is copied when the method is called, not when a subscriber arrives.
        val initial = lock.withLock {
            Flowable.just(
                if (listToUse.isNotEmpty())
                    listToUse.toList()
                else emptyList()
            )
        }
        // LATEST keeps only the newest pending change signal. Each signal makes a fresh copy under
        // the lock, so subscribers never hold the live list.
        return messageListChangedPublishSubject.toFlowable(BackpressureStrategy.LATEST)
                .switchMap<List<ChatMessage>> {
                    lock.withLock {
                        val listToUse = if (trollsEnabled) chatMessageList else chatMessageNoTrollsList
                        Flowable.just(listToUse.toList())
                    }
                }
                .startWith(initial)
    }

    fun monitorSpecialMessages(): Flowable<ChatMessage> {
        return specialMessagePublishSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    fun eraseMessages(messageIds: Set<String>) {
        val changed = lock.withLock {
            var subchanged = false
            chatMessageList.forEach {
                if (messageIds.contains(it.messageId)) {
                    // Erased messages stay in the lists and are only flagged; observers learn of
                    // it through the contents stream.
                    it.isHidden = true
                    subchanged = true
                }
            }
            chatMessageNoTrollsList.forEach {
                if (messageIds.contains(it.messageId)) {
                    it.isHidden = true
                    subchanged = true
                }
            }
            subchanged
        }
        if (changed) {
            messageContentsChanged.onNext(Any())
        }
    }

    fun monitorMessageContentsChanged(): Flowable<Any> {
        return messageContentsChanged.toFlowable(BackpressureStrategy.BUFFER)
    }

    fun getMessageIdsForUser(userSlug: String): Set<String> {
        // Both lists are searched because the guest-free list may still hold ids already trimmed
        // from the full one, and the set merges the overlap.
        return lock.withLock {
            (chatMessageList.filter { it.userSlug == userSlug }.map(ChatMessage::messageId)
                    + chatMessageNoTrollsList.filter { it.userSlug == userSlug }.map(ChatMessage::messageId)).toHashSet()
        }
    }
}
