/*
 * Presenter that passes roster and ignored-user requests straight to its ChatUserListView.
 */
package me.stream.screen.common.chat

import javax.inject.Inject

import me.stream.chat.roster.Roster
import me.stream.chat.roster.RosterActor

import mortar.ViewPresenter

class ChatUserListPresenter @Inject constructor() : ViewPresenter<ChatUserListView>() {

    fun onRosterFilterClicked(
        filter: Roster.Filter,
        callback: ((RosterActor) -> Unit)?
    ) {
        // view!! throws if no view is currently taken.
        view!!.showRoster(filter, callback)
    }

    fun onIgnoredUsersClicked(myUserSlug: String) {
        view!!.showIgnoredUsers(myUserSlug)
    }

}
