/*
 * Combines a playable and its video variant, the playback state and the chat room id with the room
 * permissions from a RoleInfo2. The result is one FirstResult, returned as a Single that emits at
 * once.
 */
package me.stream.screen.stream

import io.reactivex.Single
import io.reactivex.functions.Function

import kotlin.Pair

import me.stream.chat.role.RoleInfo2
import me.stream.player2.Playable
import me.stream.player2.Player2PlaybackState
import me.stream.player2.VideoVariant

internal class MakeFirstResultFunction(
        private val playableAndVariant: Pair<Playable, VideoVariant>,
        private val playbackState: Player2PlaybackState,
        private val chatRoomId: String)
    : Function<RoleInfo2, Single<StreamScreen.Presenter.FirstResult>> {

    override fun apply(it: RoleInfo2) = Single.just(StreamScreen.Presenter.FirstResult(
            playableAndVariant,
            playbackState,
            chatRoomId,
            it.canChangeRoom,
            it.canAuditRoster
    ))
}
