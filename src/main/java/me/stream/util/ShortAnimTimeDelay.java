/*
 * Supplies RxJava delays of two configured lengths, in milliseconds, either as a Completable that
 * just completes or as a Single that emits a placeholder Object. Each getter wraps its timer in
 * defer, so the countdown starts on subscription rather than when the getter is called. Every
 * subscriber gets its own timer, subscribed on the computation scheduler.
 */
package me.stream.util;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("WeakerAccess")
public class ShortAnimTimeDelay {

    /**
     * Short delay in milliseconds, used by getCompletable2 and getSingle2.
     */
    private final int mDelayTime;

    /**
     * Long delay in milliseconds, used by the two LongDelay getters.
     */
    private final int mLongDelayTime;

    public ShortAnimTimeDelay(int delayTime, int longDelayTime) {
        this.mDelayTime = delayTime;
        this.mLongDelayTime = longDelayTime;
    }

    public Completable getCompletable2() {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public Completable call() throws Exception {
                // timer emits one 0L after the delay, and ignoreElements drops it so that only
                // completion reaches the subscriber; with 300, completion arrives about 300 ms
                // after subscribing.
                return Flowable.timer(mDelayTime, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .ignoreElements();
            }
        });
    }

    public Completable getLongDelayCompletable2() {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public Completable call() throws Exception {
                return Flowable.timer(mLongDelayTime, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .ignoreElements();
            }
        });
    }

    public Single<Object> getSingle2() {
        return Single.defer(new Callable<SingleSource<Object>>() {
            @Override
            public Single<Object> call() throws Exception {
                // The single tick is mapped to a fresh Object because only its timing matters.
                // firstOrError takes that one item, and because timer always emits one item, the
                // empty-source error is never reached.
                return Flowable.timer(mDelayTime, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .map(new Function<Long, Object>() {
                            @Override
                            public Object apply(Long aLong) throws Exception {
                                return new Object();
                            }
                        })
                        .firstOrError();
            }
        });
    }

    public Single<Object> getLongDelaySingle2() {
        return Single.defer(new Callable<SingleSource<Object>>() {
            @Override
            public Single<Object> call() throws Exception {
                return Flowable.timer(mLongDelayTime, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .map(new Function<Long, Object>() {
                            @Override
                            public Object apply(Long aLong) throws Exception {
                                return new Object();
                            }
                        })
                        .firstOrError();
            }
        });
    }
}
