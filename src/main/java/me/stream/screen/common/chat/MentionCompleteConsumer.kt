/*
 * Handles each debounced mention string for one chat room by first cancelling the presenter's
 * previous lookup. Null or blank input stops there. Otherwise a new lookup is stored back on the
 * presenter. The lookup logs errors, falls back to an empty list, and passes results to
 * MentionResultsConsumer on the main thread.
 */
package me.stream.screen.common.chat

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class MentionCompleteConsumer(internal val presenter: Chat2InputPresenter,
                                       private val chatRoomId: String)
    : Consumer<String> {
    override fun accept(userInput: String?) {
        presenter.mentionCompleteDisposable.dispose()
        if (userInput == null || userInput.isBlank()) {
            return
        }
        presenter.mentionCompleteDisposable = presenter.mentionComplete.get(userInput, chatRoomId)
                .doOnError(MentionCompleteErrorLogger(this, userInput))
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(EmptyUserListOnError)
                .doOnSuccess(MentionResultsConsumer(this))
                .subscribe()
    }
}
