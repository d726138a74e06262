/*
 * ChannelData variant for a Stream, bundled with its panels, start time and suggested streams.
 */
package me.stream.uidata.channel

import java.util.Date

import me.stream.data.profile.Panel
import me.stream.data.search.MultiStream
import me.stream.data.search.Stream

/**
 * multiStream is the only nullable field, so consumers must handle its absence; every other field
 * is required at construction.
 */
data class ChannelDataStream(val stream: Stream,
                             val panelList: List<Panel>,
                             val userHasArchives: Boolean,
                             val streamStartTime: Date,
                             val multiStream: MultiStream?,
                             val suggestedStreams: List<Stream>) : ChannelData()
