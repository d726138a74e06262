/*
 * Tracks a per-key State in a BehaviorSubject, so monitor() subscribers see each transition mapped
 * to T by the subclass's mapState. positive() and negative() wrap a caller's Completable.
 * Subscribing emits the matching TO_ state, completion emits the target state, and an error emits
 * the opposite settled state. Each of these calls restarts a CACHE_TIMEOUT_MS timer for the key,
 * and setKnownState() ignores outside values while that timer runs. One ReentrantLock guards the
 * subject map and the timer resets.
 */
package me.stream.data.profile

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class StateChangeManager<K, T> {
    enum class State { POSITIVE, NEGATIVE, TO_POSITIVE, TO_NEGATIVE }

    /**
     * Reentrant because setKnownState() calls getStateSubject() while already holding it, and
     * getStateSubject() takes it again.
     */
    private val lock: ReentrantLock = ReentrantLock()
    private val stateCache = LinkedHashMap<K, BehaviorSubject<State>>()
    /**
     * A concurrent map because each timer's doOnTerminate removes its entry on a computation
     * thread without taking the lock.
     */
    private val stateCacheTimeoutDisposables = ConcurrentHashMap<K, Disposable>()

    internal abstract val mapInState: (T) -> State
    internal abstract val mapState: (State) -> T

    fun positive(key: K, cb: Completable): Completable = Completable.defer {
        // Setup cache timeout.
        lock.withLock {
            // The old timer is disposed first, so its doOnTerminate never runs and cannot remove
            // the new timer stored by setupCacheTimeout().
            stateCacheTimeoutDisposables[key]?.dispose()
            setupCacheTimeout(key)
        }

        val subject = getStateSubject(key)

        cb
                .observeOn(Schedulers.computation())
                .doOnError {
                    subject.onNext(State.NEGATIVE)
                }
                .doOnComplete {
                    subject.onNext(State.POSITIVE)
                }
                .doOnSubscribe { subject.onNext(State.TO_POSITIVE) }
    }

    fun negative(key: K, cb: Completable): Completable = Completable.defer {
        // Setup cache timeout.
        lock.withLock {
            stateCacheTimeoutDisposables[key]?.dispose()
            setupCacheTimeout(key)
        }

        val subject = getStateSubject(key)

        cb
                .observeOn(Schedulers.computation())
                .doOnError {
                    subject.onNext(State.POSITIVE)
                }
                .doOnComplete {
                    subject.onNext(State.NEGATIVE)
                }
                .doOnSubscribe { subject.onNext(State.TO_NEGATIVE) }
    }

    fun monitor(key: K): Flowable<T> = Flowable.defer {
        val subject = getStateSubject(key)

        subject
                .map { mapState(it) }
                .toFlowable(BackpressureStrategy.BUFFER)
    }

    fun setKnownState(key: K, inState: T) {
        // Only apply the known state when no recent positive()/negative() change for this key
        // is still cached, so a fresher local state change isn't overwritten.
        lock.withLock {
            // Example: positive() at 0 s starts a 10 s timer, so setKnownState() at 5 s is
            // skipped; at 12 s the entry has been removed and the value is emitted.
            if (stateCacheTimeoutDisposables[key] == null || stateCacheTimeoutDisposables[key]!!.isDisposed) {
                setupCacheTimeout(key)
                getStateSubject(key).onNext(inState.let(mapInState))
            }
        }
    }


    fun clearAllCaches() {
        lock.withLock {
            stateCacheTimeoutDisposables.forEach { (_, u) -> u.dispose() }
            stateCacheTimeoutDisposables.clear()
            // Subjects are dropped, so later calls create new ones; existing monitor() subscribers
            // stay on the old subjects and get no further values.
            stateCache.clear()
        }
    }

    private fun setupCacheTimeout(key: K) {
        val timeout = Flowable.timer(CACHE_TIMEOUT_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
                .doOnTerminate {
                    stateCacheTimeoutDisposables.remove(key)
                }
                .subscribe()
        stateCacheTimeoutDisposables[key] = timeout
    }

    private fun getStateSubject(key: K): BehaviorSubject<State> = lock.withLock {
        stateCache[key] ?: BehaviorSubject.create<State>().apply {
            stateCache[key] = this
        }
    }

    companion object {
        const val CACHE_TIMEOUT_MS = 10_000L
    }
}
