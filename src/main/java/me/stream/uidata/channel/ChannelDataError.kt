/*
 * Failure variant of ChannelData, carrying an error code string and the Throwable behind it.
 */
package me.stream.uidata.channel

data class ChannelDataError(val errorCode: String, val cause: Throwable): ChannelData()
