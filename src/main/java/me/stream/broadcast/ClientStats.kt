/*
 * One raw client sample: interval length, frames, bytes and backlog bytes.
 */
package me.stream.broadcast

data class ClientStats (val intervalMS: Long, val frames: Int, val bytes: Int, val backlogBytes: Int)
