/*
 * Four broadcast states declared in order IDLE, CONNECTING, CONFIGURING, LIVE.
 */
package me.stream.broadcast;

public enum BroadcastState {
    IDLE, CONNECTING, CONFIGURING, LIVE
}
