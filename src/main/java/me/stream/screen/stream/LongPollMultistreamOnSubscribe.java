/*
 * Drives a Flowable that polls SeerLongPollRequest.runMultistream for one multistream and its
 * public ids. It emits a bare Object each time the call returns true, and completes when the call
 * returns false or the subscriber cancels. subscribe blocks its thread for the whole polling life.
 */
package me.stream.screen.stream;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import me.stream.api.stream.SeerLongPollRequest;

/**
 * Периодически запрашивает сервер на наличие событий.
 */
public class LongPollMultistreamOnSubscribe implements FlowableOnSubscribe {

  private final String mMultistreamId;

  /**
   * The ids are copied here, so later edits to the caller's list do not change what is polled.
   */
  private final List<String> mPublicIds = new ArrayList<>();

  private final long mStartTime;

  private final SeerLongPollRequest mSeerLongPollRequest;

  public LongPollMultistreamOnSubscribe(String id, List<String> publicIds, long startTime, SeerLongPollRequest longPollRequest) {
    mMultistreamId = id;

    mPublicIds.addAll(publicIds);

    mStartTime = startTime;
    mSeerLongPollRequest = longPollRequest;
  }

  @Override
  public void subscribe(FlowableEmitter e) {
    while (!e.isCancelled()) {
      final long startTime = System.currentTimeMillis();
      final boolean needUpdate = mSeerLongPollRequest.runMultistream(mMultistreamId, mPublicIds, mStartTime);
      if (!needUpdate) {
        // event stop occurred
        e.onComplete();
        return;
      }
      e.onNext(new Object());
      // Rounds start at most once per minute. A call taking 15000 ms is followed by a 45000 ms
      // sleep, while one taking 70000 ms polls again at once.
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
