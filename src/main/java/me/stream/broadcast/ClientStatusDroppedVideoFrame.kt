/*
 * Memberless ClientStatus whose type alone signals a dropped video frame.
 */
package me.stream.broadcast

class ClientStatusDroppedVideoFrame : ClientStatus
