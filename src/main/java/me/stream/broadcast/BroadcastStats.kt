/*
 * Carries averaged fps, bps and dropped frames produced by BroadcastStatsSmoother.
 */
package me.stream.broadcast

class BroadcastStats(val fps: Int, val bps: Int, val droppedFrames: Long)
