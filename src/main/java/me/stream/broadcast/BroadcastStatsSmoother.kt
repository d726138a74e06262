/*
 * Turns each ClientStats sample into a BroadcastStats averaged over up to the ten most recent
 * samples. The samples are kept in instance lists, so one smoother carries state across calls.
 */
package me.stream.broadcast

import io.reactivex.Flowable
import io.reactivex.functions.Function

class BroadcastStatsSmoother : Function<ClientStats, Flowable<BroadcastStats>> {

  private val frames = ArrayList<Int>()
  private val bytes = ArrayList<Int>()

  override fun apply(stats: ClientStats): Flowable<BroadcastStats> {
    frames.add(0, stats.frames)
    bytes.add(0, stats.bytes)

    val numFrames = frames.size
    val fps = frames.sum() / numFrames
    // Bytes become bits through integer division. For example, byte samples 1000 and 3000 give
    // 4000*8/2 = 16000.
    val bps = (bytes.sum() * 8) / numFrames

    // The lists are trimmed to nine after averaging, so the next call averages at most ten.
    while (frames.size >= 10) {
      frames.removeAt(9)
    }
    while (bytes.size >= 10) {
      bytes.removeAt(9)
    }

    return Flowable.just(BroadcastStats(
        fps = fps,
        bps = bps,
        droppedFrames = 0L))
  }

}
