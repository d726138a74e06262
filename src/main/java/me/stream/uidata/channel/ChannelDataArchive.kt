/*
 * ChannelData variant that pairs an Archive with its Panel list and a stream start time.
 */
package me.stream.uidata.channel

import java.util.Date

import me.stream.data.profile.Panel
import me.stream.data.search.Archive

data class ChannelDataArchive(val archive: Archive,
                              val panelList: List<Panel>,
                              val streamStartTime: Date): ChannelData()
