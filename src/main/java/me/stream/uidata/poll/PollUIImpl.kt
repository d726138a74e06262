/*
 * Exposes a chat room's poll as a stream of UI data that refreshes on an interval and lets the
 * user vote in it. monitorForChatRoom fetches the poll once and pushes it into a BehaviorSubject.
 * Each value passing through that subject decides whether a repeating API monitor should start or
 * stop, and that monitor feeds its results back into the same subject. voteInPoll reads the
 * subject's current value and pushes an optimistic voted state before calling the vote API.
 * monitorApi fetches the poll together with its creator's avatar template, which
 * makeAvatarUrlSingle caches for the most recent creator.
 */
package me.stream.uidata.poll

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

import javax.inject.Inject

import me.stream.data.poll.Poll
import me.stream.data.profile.Session
import me.stream.data.search.StreamMonitor
import me.stream.data.util.pairF

import org.slf4j.LoggerFactory

class PollUIImpl @Inject constructor(
        private val poll: Poll,
        private val session: Session,
        private val streamMonitor: StreamMonitor)
      : PollUI {

  private val logger = LoggerFactory.getLogger(PollUI::class.java)

  /**
   * Shared by monitorForChatRoom and voteInPoll. It is null when no stream is active, and
   * voteInPoll then completes without voting.
   */
  private var pollUIDataBS: BehaviorSubject<InternalData>? = null
  private var apiMonitorDisposable: Disposable = Disposables.disposed()
  /**
   * Holds the last creator id with its avatar template. It is replaced only after a lookup
   * succeeds.
   */
  private var avatarUrlTemplateBS: Pair<String, Single<String>> = "" to Single.just("")
  private val avatarUrlTemplateLock : Lock = ReentrantLock()

  override fun monitorForChatRoom(
      chatRoom: String,
      clientSlug: String,
      intervalMs: Long): Flowable<PollUIData> {

    if (pollUIDataBS?.hasObservers() == true) {
      logger.error(
          "calling complete on an observer, this means you called " +
          "monitorForChatRoom twice without unsubscribing!")
    }
    // Completing the old subject ends any earlier stream, so only the latest call's subject is
    // fed.
    pollUIDataBS?.onComplete()

    val data = BehaviorSubject.create<InternalData>()
    pollUIDataBS = data

    return Single.defer {
      // The first fetch uses answer index -1 and is flagged as first time, so the monitor it
      // starts waits one interval instead of fetching again at once.
      monitorApi(chatRoom, clientSlug, -1, intervalMs)
          .take(1)
          .firstOrError()
          .map {InternalData(it, true, true, -1)}
          .doOnSuccess({ data.onNext(it) })
    }
        .flatMapPublisher { data.toFlowable(BackpressureStrategy.BUFFER) }
        .doOnNext { (pollUIData,
            firstTimeWeHeardAboutThisPoll,
            enableMonitor,
            answerIndex) ->
          if (!enableMonitor) {
            // A false flag comes from voteInPoll while a vote request is in flight, and it pauses
            // polling.
            if (!apiMonitorDisposable.isDisposed) {
              apiMonitorDisposable.dispose()
            }
          }

          if (enableMonitor && pollUIData.open) {
            // Only one monitor runs at a time; a running one is left alone.
            if (apiMonitorDisposable.isDisposed) {
              apiMonitorDisposable = monitorApi(
                  chatRoom,
                  clientSlug,
                  answerIndex,
                  intervalMs)
                  .let {
                    // On the first emission the fetch above has just run, so the monitor's first
                    // request is delayed by intervalMs.
                    when (firstTimeWeHeardAboutThisPoll) {
                      true -> it.delaySubscription(
                          intervalMs,
                          TimeUnit.MILLISECONDS,
                          Schedulers.computation())

                      false -> it
                    }
                  }
                  .onErrorResumeNext { _: Throwable -> Flowable.just(PollUIData.NONE)}
                  .subscribe(
                      { data.onNext(InternalData(it, false, true, answerIndex)) },
                      { data.onError(it) },
                      { })
            }
          }
        }
        .doFinally {
          // Runs on completion, error or cancellation. Clearing the subject afterwards makes later
          // voteInPoll calls do nothing.
          apiMonitorDisposable.apply {
            dispose()
          }

          pollUIDataBS = null
        }
        .map {
          // Example: an open, unvoted poll has the last field of every answer reset to false,
          // while a voted or closed poll passes through unchanged.
          if (it.pollUIData.alreadyVoted || !it.pollUIData.open) {
            it.pollUIData
          } else {
            // keep every answer field except the last one, which is reset to false
            val refreshedPollUIAnswers = it.pollUIData.answers.map { answer ->
              answer.copy(
                  answer.component1(),
                  answer.component2(),
                  answer.component3(),
                  answer.component4(),
                  answer.component5(),
                  false)
            }

            it.pollUIData.copy(answers = refreshedPollUIAnswers)
          }
        }
  }

  override fun voteInPoll(pollPublicId: String, answerIndex: Int): Completable {
    return pollUIDataBS?.let { bs ->
      bs
          .firstOrError()
          .map {
            it.pollUIData
          }
          .flatMapCompletable { data ->
            if (data.answers.getOrNull(answerIndex) == null) {
              // Example: index 3 with three answers fails here, and the vote API is never called.
              Single.error(IllegalArgumentException("somehow asked to vote on invalid index: $answerIndex, answer count: ${data.answers.size}"))
            } else {
              val newPollUIData = data.copy(
                  answers = PollUIData.overrideAnswersForVote(data.answers, answerIndex),
                  totalVotes = data.totalVotes + 1,
                  alreadyVoted = true,
                  open = false,
                  allowVoting = false)

              Single.just(newPollUIData)
            }.flatMapCompletable { tempPollUIData ->
              poll.voteInPoll(pollPublicId, answerIndex)
                  .doOnComplete {
                    // Monitoring is enabled again, but the optimistic data has open set to false,
                    // so the doOnNext above does not restart the monitor.
                    bs.onNext(InternalData(tempPollUIData, true, true, answerIndex))
                  }.doOnSubscribe {
                    // Emitted on subscribe, before the request, so that polling pauses and the UI
                    // shows the vote at once.
                    bs.onNext(InternalData(tempPollUIData, true, false, answerIndex))
                  }.doOnError {
                    // Restores the data from before the vote with monitoring enabled, which
                    // restarts the monitor if that poll was open.
                    bs.onNext(InternalData(data, true, true, -1))
                  }
            }
          }
    }
    ?: Completable.complete()
  }

  private fun monitorApi(
      chatRoom: String,
      clientSlug: String,
      answerIndex: Int,
      intervalMs: Long): Flowable<PollUIData> {
    // Deferring makes each repeat call the API again. repeatWhen waits intervalMs after each
    // completion, and takeUntil stops the monitor after it emits a closed poll.
    return Flowable.defer {
      poll.getForChatRoom(chatRoom)
          .flatMap {
            Single.just(it)
                .zipWith(makeAvatarUrlSingle(it.pollCreatorUserPublicId, clientSlug), pairF())
          }
          .map {
            PollUIData.fromApi(it.first, it.second, session.isSignedIn, answerIndex)
          }

          .onErrorResumeNext { Single.just(PollUIData.NONE) }
          .toFlowable()
    }.repeatWhen { it.flatMap { Flowable.timer(intervalMs, TimeUnit.MILLISECONDS, Schedulers.computation()) } }
    .takeUntil { !it.open }
  }

  private fun makeAvatarUrlSingle(userPublicId: String, clientSlug: String): Single<String> {
    avatarUrlTemplateLock.lock()
    try {
      // The lock covers only choosing the Single. The cache is written later, in doOnSuccess, once
      // the lookup emits. Example: the same creator id twice returns the cached Single without
      // subscribing to stream changes again, and a missing template or empty stream gives "".
      return when {
        userPublicId == avatarUrlTemplateBS.first ->
            avatarUrlTemplateBS.second

        else -> streamMonitor.monitorStreamChangesByUserPublicId(userPublicId, clientSlug)
            .firstElement()
            .map { it.streamImages.avatarUrlTemplate ?: "" }
            .toSingle("")
            .doOnSuccess { avatarUrlTemplate ->
              avatarUrlTemplateBS = userPublicId to Single.just(avatarUrlTemplate)
            }
      }
    } finally {
      avatarUrlTemplateLock.unlock()
    }
  }

  /**
   * Carries the poll data together with the flags that drive the monitor logic in
   * monitorForChatRoom, plus the answer index used for the next API mapping.
   */
  private data class InternalData(
      val pollUIData: PollUIData,
      val firstTimeWeHeardAboutThisPoll: Boolean,
      val enableMonitor: Boolean,
      val answerIndex: Int)
}
