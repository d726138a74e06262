/*
 * Shows one chat poll in a ChatPollView and sends votes for it. setData and toggleDisplayOfAnswers
 * push values into two BehaviorSubjects, which onLoad merges into one stream that renders the
 * poll, with its answers emptied while they are hidden. A vote reads the current poll from the
 * same subject. dropView disposes both subscriptions.
 */
package me.stream.screen.common.chat

import android.os.Bundle
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import me.stream.android.ScreenScope
import me.stream.data.exception.ApiRequestException
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.data.util.toUserFacingString
import me.stream.uidata.poll.PollUI
import me.stream.uidata.poll.PollUIData
import mortar.ViewPresenter
import org.slf4j.LoggerFactory

@ScreenScope
class ChatPollPresenter @Inject constructor(
    @ScreenScope private val pollUI: PollUI
) : ViewPresenter<ChatPollView>() {

    private val logger = LoggerFactory.getLogger(ChatPollPresenter::class.java)

    /**
     * Starting as already disposed lets disposeAndReplace run the same way on the first call.
     */
    private var pollDisposable: Disposable = Disposables.disposed()
    private var pollVoteDisposable: Disposable = Disposables.disposed()

    private val pollUIDataBS = BehaviorSubject.create<PollUIData>()
    private val showAnswersBS = BehaviorSubject.createDefault(false)
    /**
     * Set only while setData resets showAnswersBS, so the filter in onLoad drops that in-between
     * emission.
     */
    private var disableViewUpdates: Boolean = false

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)
        // combineLatest emits nothing until setData has supplied a poll, because only
        // showAnswersBS has a default value.
        pollDisposable = pollDisposable.disposeAndReplace(
            Flowable.combineLatest(
                pollUIDataBS.toFlowable(BackpressureStrategy.LATEST),
                showAnswersBS.toFlowable(BackpressureStrategy.BUFFER),
                pairF()
            )
                .retry()
                .filter { !disableViewUpdates }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (pollUIData, showAnswers) ->
                    view.setDataFromPresenter(
                        if (showAnswers == true) {
                            pollUIData
                        } else {
                            pollUIData.copy(
                                answers = emptyList()
                            )
                        }
                    )
                }
        )
    }

    /**
     * Both subscriptions are disposed before super.dropView, so neither callback touches the view
     * after it is released.
     */
    override fun dropView(view: ChatPollView) {
        pollDisposable.dispose()
        pollVoteDisposable.dispose()

        super.dropView(view)
    }

    fun setData(pollUIData: PollUIData) {
        // A first poll, or one with a new publicId, starts with answers hidden. The flag keeps the
        // old poll from being redrawn paired with false before the new one arrives.
        if (!pollUIDataBS.hasValue() || pollUIData.publicId != pollUIDataBS.value?.publicId) {
            disableViewUpdates = true
            showAnswersBS.onNext(false)
            disableViewUpdates = false
        }

        pollUIDataBS.onNext(pollUIData)
    }

    fun voteInPoll(answerIndex: Int) {
        // Calling again disposes any vote still pending. firstOrError takes the poll currently
        // held, or waits for the first one set.
        pollVoteDisposable = pollVoteDisposable.disposeAndReplace(
            pollUIDataBS
                .firstOrError()
                .flatMapCompletable {
                    pollUI.voteInPoll(it.publicId, answerIndex)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { logger.error("failed to vote: {}", it.message, it) }
                .subscribe({

                }, {
                    // The first reason from an ApiRequestException is preferred; otherwise the
                    // generic user-facing text is shown.
                    val message = (it as? ApiRequestException)?.reasons?.firstOrNull()?.message
                        ?: it.toUserFacingString()

                    view.showPollVoteError(message)
                })
        )
    }

    fun toggleDisplayOfAnswers() {
        showAnswersBS.onNext(!(showAnswersBS.value ?: false))
    }

    /**
     * Returns true to consume the back press only when it closes visible answers.
     */
    fun onBackPressed(): Boolean {
        return if (showAnswersBS.value == true) {
            toggleDisplayOfAnswers()

            true
        } else {
            false
        }
    }
}
