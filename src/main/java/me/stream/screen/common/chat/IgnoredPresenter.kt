/*
 * Loads the ignored-user list for a user slug into an IgnoredView and wires unignore clicks to the
 * current chat. onLoad subscribes to the chat holder, and each chat it emits replaces the view's
 * unignoreCallback with one that sends a raw /unignore command; send and chat errors are only
 * logged. No list request is made until setup supplies the slug. dropView disposes both
 * subscriptions.
 */
package me.stream.screen.common.chat

import android.os.Bundle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject

import me.stream.chat.ignore.IgnoreApiRequest
import me.stream.data.util.disposeAndReplace

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

class IgnoredPresenter @Inject constructor(
        private val ignoreApiRequest: IgnoreApiRequest,
        private val screenScopedChatHolder: ScreenScopedChatHolder
) : ViewPresenter<IgnoredView>() {

    private val logger = LoggerFactory.getLogger(IgnoredPresenter::class.java)
    private var disposable: Disposable = Disposables.disposed()
    /**
     * Stays null until setup is called, and refresh does nothing while it is null.
     */
    private var myUserSlug: String? = null

    private var chatDisposable: Disposable = Disposables.disposed()

    override fun onLoad(savedState: Bundle?) {
        super.onLoad(savedState)
        chatDisposable = chatDisposable.disposeAndReplace(
                screenScopedChatHolder.currentChat()
                        .subscribe({ chat ->
                            view.unignoreCallback = {
                                chat.sendRaw("/unignore $it").subscribe({ }, { error ->
                                    logger.error("failed to send unignore: {}", error.message, error)
                                })
                            }
                        }, { error ->
                            logger.error("failed to get current chat: {}", error.message, error)
                        })
        )
        refresh(view)
    }

    override fun dropView(view: IgnoredView) {
        disposable.dispose()
        chatDisposable.dispose()
        super.dropView(view)
    }

    fun setup(myUserSlug: String) {
        this.myUserSlug = myUserSlug
        refresh(view)
    }

    fun refresh(view: IgnoredView) {

        // A subscription that is not yet disposed means a request is still running, so a second
        // refresh is dropped instead of starting another.
        if (!disposable.isDisposed) {
            return
        }

        myUserSlug?.let {
            // The list is cleared on subscribe so old names don't show while loading; on failure
            // it stays empty and the view shows its list failure state.
            disposable = disposable.disposeAndReplace(
                    ignoreApiRequest
                            .getList(it)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { view.setItems(listOf()) }
                            .subscribe({ ignored ->
                                view.setItems(ignored)
                            }, { error ->
                                logger.error("failed to load ignored users: {}", error.message, error)
                                view.showListFailure()
                            })
            )
        }
    }
}
