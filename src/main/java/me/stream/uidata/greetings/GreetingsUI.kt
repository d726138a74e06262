/*
 * Repeatedly fetches a chat room's greetings and emits each one once its delay has passed. Every
 * fetch result is fed back into a subject, and switchOnNext keeps only the newest scheduled fetch,
 * so each response schedules at most one follow-up. A failed fetch retries after
 * RETRY_AFTER_FAILURE_S seconds and an empty list completes the stream. Otherwise due greetings
 * are relayed, and then either rescheduled or retired. Follow greetings wait on async checks held
 * in followDisposables, which each new monitor call disposes.
 */
package me.stream.uidata.greetings

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import me.stream.data.greetings.Greeting
import me.stream.data.greetings.GreetingType
import me.stream.data.greetings.Greetings
import me.stream.data.profile.FollowManager
import me.stream.data.profile.Session
import org.slf4j.LoggerFactory

class GreetingsUI @Inject constructor(private val greetings : Greetings,
                                      private val followManager : FollowManager,
                                      private val session: Session) {

    private val logger = LoggerFactory.getLogger(GreetingsUI::class.java)

    /**
     * Shared across monitor calls: replaced at each subscription, and used by
     * conditionallyRelayGreeting to track follow checks.
     */
    private var followDisposables = CompositeDisposable()

    fun monitor(chatRoom : String) : Flowable<me.stream.data.greetings.Greeting> {
        return Flowable.create({emitter: FlowableEmitter<me.stream.data.greetings.Greeting> ->
            val subject = PublishSubject.create<Flowable<Pair<Boolean, List<Greeting>>>>()

            // Taken once at subscription, so initialDelay counts from here: now=1000 and
            // initialDelay=30 make the greeting due at 1030, and a response at 1010 asks for a 20
            // s wait.
            val now = Schedulers.computation().now(TimeUnit.SECONDS)
            // Next due time of repeating greetings after they were shown; later fetches find
            // entries only through Greeting equality.
            val retryAfter = LinkedHashMap<Greeting, Long>()
            val shownOnce = mutableSetOf<Greeting>()

            // Cancels pending follow checks of any earlier monitor subscription before this one
            // starts its own.
            followDisposables.dispose()
            followDisposables = CompositeDisposable()
            // Captured locally so that cancelling this subscription disposes its own set even
            // after a later call replaces the field.
            val follows = followDisposables

            // each request pushed into the subject replaces the one still pending
            val disposable = Flowable.switchOnNext(subject.toFlowable(BackpressureStrategy.BUFFER))
                    .doOnError {
                        logger.error("somehow failed to get greetings", it)
                    }
                    .onErrorResumeNext(Function {
                        Flowable.empty<Pair<Boolean, List<Greeting>>>()
                    })
                    .subscribe {response ->
                        val nowS = Schedulers.computation().now(TimeUnit.SECONDS)
                        // getForChatRoom turns fetch errors into false with an empty list.
                        if (!response.first) {
                            subject.onNext(getForChatRoom(RETRY_AFTER_FAILURE_S, chatRoom))
                            return@subscribe
                        }

                        if (response.second.isEmpty()) {
                            emitter.onComplete()
                            return@subscribe
                        }

                        var nextDelay: Long? = null
                        response.second.forEach {
                            // Greetings that don't repeat are never emitted twice.
                            if (shownOnce.contains(it)) return@forEach
                            val nextTargetTime = retryAfter.get(it) ?: (now + it.initialDelay)
                            val secondsUntilNextGreeting = nextTargetTime - nowS
                            if (secondsUntilNextGreeting > 0) {
                                // Because of switchOnNext only one request stays active, so the
                                // earliest delay found in this loop is requested once after it.
                                nextDelay = minOf(nextDelay ?: secondsUntilNextGreeting, secondsUntilNextGreeting)
                            } else {
                                conditionallyRelayGreeting(it, emitter)

                                if (it.repeating) {
                                    // With repeatDelay=60 and nowS=2000, the next showing is due
                                    // at 2060, and a fetch is requested in 60 s unless an earlier
                                    // delay was found.
                                    retryAfter[it] = nowS + it.repeatDelay
                                    nextDelay = minOf(nextDelay ?: it.repeatDelay, it.repeatDelay)
                                } else {
                                    shownOnce.add(it)
                                }
                            }
                        }
                        // When no delay was found, no further fetch is scheduled and the stream
                        // stays open without emitting.
                        nextDelay?.let { subject.onNext(getForChatRoom(it, chatRoom)) }
                    }

            emitter.setCancellable {
                disposable.dispose()
                follows.dispose()
            }
            // The first fetch runs at once, because a delay of 0 skips delaySubscription.
            subject.onNext(getForChatRoom(0, chatRoom))
        }, BackpressureStrategy.LATEST)

    }

    /**
     * FOLLOW greetings are emitted only after an async check reports not following, and a failed
     * check drops them. SIGNUP greetings are emitted only when signed out, and every other type is
     * always emitted.
     */
    private fun conditionallyRelayGreeting(greeting : Greeting, emitter: FlowableEmitter<me.stream.data.greetings.Greeting>) {
        if (greeting.type == GreetingType.FOLLOW) {
            followDisposables.add(followManager.isFollowingUsingGreeting(greeting)
                    .subscribe({ isFollowing ->
                        if (!isFollowing) {
                            emitter.onNext(greeting)
                        }
                    }, {
                        logger.error("ignoring greeting because we couldn't determine follow status: {}", it)
                    }))
        } else if (greeting.type == GreetingType.SIGNUP) {
            if (!session.isSignedIn) {
                emitter.onNext(greeting)
            }
        } else {
            emitter.onNext(greeting)
        }
    }

    private fun getForChatRoom(delay : Long, chatRoom : String) : Flowable<Pair<Boolean, List<Greeting>>> {
        // Deferred so that the fetch starts on subscription, which comes after any delay; errors
        // become Pair(false, empty list) rather than failing the stream.
        var retval = Flowable.defer<Pair<Boolean, List<Greeting>>> {
            greetings.getForChatRoom(chatRoom)
                    .map { it -> Pair(true, it) }
                    .onErrorResumeNext(Function { Single.just(Pair(false, listOf())) })
                    .toFlowable()
        }

        if (delay > 0) {
            retval = retval.delaySubscription(delay, TimeUnit.SECONDS, Schedulers.computation())
        }

        return retval
    }

    companion object {
        const val RETRY_AFTER_FAILURE_S: Long = 300
    }
}
