/*
 * Sealed base for channel data variants, so a when over its subclasses can be exhaustive.
 */
package me.stream.uidata.channel

sealed class ChannelData
