/*
 * Loads a chat room's roster page by page into a RosterView. The room id and app slug come from
 * the screen-scoped current chat, and the filter comes from setup, so refresh loads only once both
 * are present. Each result stores its next-page Single, which scrolledToEnd subscribes to; a null
 * next page marks the list complete. One Disposable guards the first page and every later page
 * alike, so at most one load runs at a time.
 */
package me.stream.screen

import android.os.Bundle

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer

import javax.inject.Inject

import me.stream.chat.roster.Roster
import me.stream.chat.roster.RosterActor
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.screen.common.chat.ScreenScopedChatHolder
import me.stream.view.RosterView

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

class RosterPresenter @Inject constructor(
        private val roster: Roster,
        private val screenScopedChatHolder: ScreenScopedChatHolder
) : ViewPresenter<RosterView>() {
    private val logger = LoggerFactory.getLogger(RosterPresenter::class.java)
    /**
     * Shared by the first-page and next-page loads; "not disposed" means a load is pending, and
     * both entry points return early in that case.
     */
    private var disposable: Disposable = Disposables.disposed()
    private var chatDisposable: Disposable = Disposables.disposed()
    /**
     * Null before any load and after the last page, so scrolledToEnd then does nothing.
     */
    private var nextPage: Single<ItemsAndNextPageSingle<RosterActor>>? = null
    private var chatRoomId = ""
    private var clientSlug = ""
    private var filter: Roster.Filter? = null

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)

        chatDisposable = screenScopedChatHolder.currentChat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    chatRoomId = it.chatRoomPublicId
                    clientSlug = it.appSlug
                    // Cancelling a pending load lets refresh pass its pending-load check and
                    // reload for the new chat.
                    disposable.dispose()
                    refresh(view)
                }) { throwable ->
                    logger.error("failed to load current chat: {}", throwable.message, throwable)
                    view.showListFailure()
                }
    }

    override fun dropView(view: RosterView) {
        disposable.dispose()
        chatDisposable.dispose()
        super.dropView(view)
    }

    fun scrolledToEnd(view: RosterView) {
        // don't attempt to load next page when there is a pending load
        if (!disposable.isDisposed) {
            return
        }
        // Subscribes the Single stored by the previous page. Its result replaces nextPage in turn
        // through updateView.
        nextPage?.let { next ->
            disposable = next
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateView(view), handleError(view))
        }
    }

    fun setup(filter: Roster.Filter, view: RosterView) {
        this.filter = filter
        refresh(view)
    }

    fun refresh(view: RosterView) {
        // don't refresh if there is a pending load
        if (!disposable.isDisposed) {
            return
        }
        // don't load if not chat data - usually on first load
        if (chatRoomId.isBlank()) {
            return
        }
        // don't load if not chat data - usually on first load
        if (clientSlug.isBlank()) {
            return
        }
        // if no filter is specified, don't load
        filter?.let {filter ->
            disposable = roster
                    .get(chatRoomId, clientSlug, filter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Clears the list and shows the first-page indicator when the new load
                        // subscribes, before any items arrive.
                        view.setItems(emptyList())
                        view.showLoadingFirstPage()
                    }
                    .subscribe(updateView(view), handleError(view))
        }

    }

    private fun updateView(view: RosterView): Consumer<ItemsAndNextPageSingle<RosterActor>> {
        return Consumer { getChatsResponse ->
            nextPage = getChatsResponse.nextPage

            view.setItems(getChatsResponse.items)
            // A null next page is how the end of the roster is detected.
            if (nextPage == null) {
                view.showListComplete()
            }
        }
    }

    private fun handleError(view: RosterView): Consumer<Throwable> {
        // nextPage is left unchanged on error, so a later scrolledToEnd retries the same page once
        // this subscription has ended.
        return Consumer {
            logger.error("failed to load roster for {} / {}: {}", chatRoomId, filter, it.message, it)
            view.showListFailure()
        }
    }

}
