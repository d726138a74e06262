/*
 * Drives a Flowable that polls SeerLongPollRequest.run for one public id. It emits a bare Object
 * whenever the call returns true, and completes once the call returns false or the subscriber
 * cancels. subscribe blocks its thread throughout.
 */
package me.stream.screen.stream;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import me.stream.api.stream.SeerLongPollRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Периодически запрашивает сервер на наличие событий.
 */
public class LongPollOnSubscribe implements FlowableOnSubscribe {
    @NotNull
    private final String mPublicId;
    private final long mStartTime;

    private final SeerLongPollRequest mSeerLongPollRequest;

    public LongPollOnSubscribe(@NotNull String publicId, long startTime, SeerLongPollRequest longPollRequest) {
        mPublicId = publicId;
        // The same start time is sent on every poll and never advances.
        mStartTime = startTime;
        mSeerLongPollRequest = longPollRequest;
    }

    @Override
    public void subscribe(FlowableEmitter e) {
        while (!e.isCancelled()) {
            final long startTime = System.currentTimeMillis();
            final boolean needUpdate = mSeerLongPollRequest.run(mPublicId, mStartTime);
            if (!needUpdate) {
                // event stop occurred
                e.onComplete();
                return;
            }
            e.onNext(new Object());
            // Paces rounds to one per minute: a 20000 ms call is followed by a 40000 ms sleep, and
            // a call of a minute or longer by no sleep.
            if (System.currentTimeMillis() - startTime < 60000) {
                try {
                    Thread.sleep(60000 - (System.currentTimeMillis() - startTime));
                } catch (InterruptedException ignore) {
                }
            }
        }
        e.onComplete();
    }
}
