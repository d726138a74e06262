/*
 * Presents the multi-stream members modal. setMultiStream converts the multi-stream's live streams
 * into users and appends its offline users. It pushes the combined list to the view as one Data,
 * wiring member clicks and close clicks to the injected Callback. A view must be attached when
 * setMultiStream is called.
 */
package me.stream.screen.stream

import javax.inject.Inject

import me.stream.data.search.MultiStream
import me.stream.data.search.Stream
import me.stream.data.search.User

import mortar.ViewPresenter

class MultiStreamMembersModalPresenter @Inject constructor(private val callback: Callback): ViewPresenter<MultiStreamMembersModalView>() {

    interface Callback {
        fun onCloseMultiStreamMembersModalClicked()
        fun onMultiStreamMemberClicked(multiStream: MultiStream, user: User)
    }

    fun setMultiStream (multiStream: MultiStream, stream: Stream) {
        // Live members come first, in the order of multiStream.streams, followed by offlineUsers.
        // For example, 2 streams and 1 offline user give a list of 3 with the offline user last.
        val streamsAsUsers = multiStream.streams.map { User.createFromStream(it) }

        view.setDisplayValue(
                MultiStreamMembersModalView.Data(
                        multiStream,
                        stream,
                        streamsAsUsers + multiStream.offlineUsers,
                        {
                            callback.onMultiStreamMemberClicked(multiStream, it)
                        }
                )
        )
    }

    fun onCloseClicked () {
        callback.onCloseMultiStreamMembersModalClicked()
    }

}
