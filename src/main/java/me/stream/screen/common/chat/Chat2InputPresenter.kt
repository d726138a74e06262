/*
 * Drives the chat input view by subscribing to chat settings, the current chat, emoticons,
 * username colors and mention autocomplete, and pushing each result to the view on the main
 * thread. onLoad starts the settings and chat subscriptions, and setChatRoom wires a 200 ms
 * debounced mention stream plus emoticon loading for one room. dropView disposes every
 * subscription. Mention lookups run in MentionCompleteConsumer, which shares
 * mentionCompleteDisposable, the logger and the view through internal members. Most methods
 * dereference the view with !!, so they need a view attached.
 */
package me.stream.screen.common.chat

import android.graphics.Color
import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import me.stream.android.ScreenScope
import me.stream.android.chat.ChatMessageImageManager
import me.stream.android.chat.ChatSettings
import me.stream.chat.Chat
import me.stream.chat.NoOpChat
import me.stream.chat.command.AutocompleteCommandItem
import me.stream.chat.message.Emoticon
import me.stream.chat.message.MentionComplete
import me.stream.chat.message.UsernameColors
import me.stream.data.util.disposeAndReplace
import mortar.ViewPresenter
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@ScreenScope
class Chat2InputPresenter @Inject internal constructor(
        internal val mentionComplete: MentionComplete,
        private val chatSettings: ChatSettings,
        private val chatMessageImageManager: ChatMessageImageManager,
        private val usernameColors: UsernameColors,
        private val screenScopedChatHolder: ScreenScopedChatHolder)
    : ViewPresenter<Chat2InputView>() {

    /**
     * Internal so MentionCompleteErrorLogger can log through the presenter.
     */
    internal val logger: Logger = LoggerFactory.getLogger(Chat2InputPresenter::class.java)

    // exposes the protected view to the helper consumers in this package
    internal val inputView: Chat2InputView?
        get() = view

    /**
     * The in-flight mention lookup: MentionCompleteConsumer replaces it on each debounced input,
     * and a cleared mention disposes it. It starts disposed so early dispose calls are harmless.
     */
    internal var mentionCompleteDisposable: Disposable = Disposables.disposed()
    private var chatSettingsDisposable: Disposable = Disposables.disposed()
    private var imageManagerDisposable: Disposable = Disposables.disposed()
    private var usernameColorsDisposable: Disposable = Disposables.disposed()
    private var chatDisposable: Disposable = Disposables.disposed()

    /**
     * Stays NoOpChat until currentChat emits, so command completion before then queries NoOpChat.
     */
    private var chat: Chat = NoOpChat
    private var mentionCompleteDebouncerDisposable = Disposables.disposed()
    /**
     * Only the pipeline built in setChatRoom subscribes, and a PublishSubject does not replay, so
     * text sent before setChatRoom is dropped.
     */
    private val mentionCompleteDebouncer = PublishSubject.create<String>()
    /**
     * Remembers that the last input was a slash command, so the result list is cleared once when
     * the input stops being one.
     */
    private var completingCommand = false

    var selectedModal: Chat2InputView.SelectedModal = Chat2InputView.SelectedModal.NONE
        set(modal) {
            field = modal
            view?.setSelectedModalFromPresenter(field, drawnOnTranslucentBackground)
        }

    var drawnOnTranslucentBackground: Boolean = false
        set(translucent) {
            field = translucent
            view?.setSelectedModalFromPresenter(selectedModal, field)
        }

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)

        // doOnError logs each failure, then RetryAfterDelay resubscribes one second later, with no
        // retry limit.
        chatSettingsDisposable = chatSettingsDisposable.disposeAndReplace(chatSettings.monitorChatSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(object : Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        logger.error("chat settings error: {}", t?.message, t)
                    }
                })
                .retryWhen(RetryAfterDelay)
                .subscribe {
                    view!!.setChatSettingsData(it)
                })
        // No retry here: after an error, chat keeps its last value.
        chatDisposable = chatDisposable.disposeAndReplace(screenScopedChatHolder.currentChat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    chat = it
                },
                        { t: Throwable ->
                            logger.error("failed to get chat: {}", t.message, t)
                        }))
        // Applies modal state that may have been set while no view was attached.
        view!!.setSelectedModalFromPresenter(selectedModal, drawnOnTranslucentBackground)
    }

    override fun dropView(view: Chat2InputView) {
        mentionCompleteDisposable.dispose()
        usernameColorsDisposable.dispose()
        imageManagerDisposable.dispose()
        chatDisposable.dispose()
        chatSettingsDisposable.dispose()
        mentionCompleteDebouncerDisposable.dispose()

        super.dropView(view)
    }

    fun setChatRoom(chatRoomId: String, myUserPublicId: String?) {
        // Clears suggestions left from the previous room. Replacing the debouncer subscription
        // binds the new chatRoomId to later lookups.
        view!!.setMentionCompleteResults(listOf())
        // Typing "a", "ab", "abc" within 200 ms triggers a single lookup, for "abc".
        mentionCompleteDebouncerDisposable = mentionCompleteDebouncerDisposable.disposeAndReplace(mentionCompleteDebouncer
                .debounce(200, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MentionCompleteConsumer(this, chatRoomId), object : Consumer<Throwable> {
                    override fun accept(error: Throwable?) {
                        // hope this never happens lol
                        logger.error("debouncer failed somehow: {}", error?.message, error)
                    }
                }))
        // A load error becomes an empty map, so the view gets an empty list. After the list is
        // set, switchMap hooks onto monitorImageLoading, and each image-load event triggers a
        // redraw. An error there ends the redraws silently.
        imageManagerDisposable = imageManagerDisposable.disposeAndReplace(chatMessageImageManager.loadEmoticonsForChannel(chatRoomId, myUserPublicId)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(EmptyEmoticonsOnError)
                .doOnSuccess(object : Consumer<Map<String, List<Emoticon>>> {
                    override fun accept(emoticonMap: Map<String, List<Emoticon>>) {
                        // Flattens all groups into one list, e.g. {"a": [e1, e2], "b": [e3]} gives
                        // [e1, e2, e3].
                        view!!.setAvailableEmoticons(emoticonMap.map { it.value }.flatten(), chatMessageImageManager)
                    }
                })
                .toFlowable() // cute switch -> trick, only hook up renders on the flowable that tells us emtoicons are done loading
                .switchMap {
                    chatMessageImageManager.monitorImageLoading()
                }
                .onErrorResumeNext(EmptyFlowableOnError)
                .subscribe {
                    view!!.notifyEmoticonDataSetChanged()
                })
    }

    fun refreshUsernameColor(chatRoomId: String, myUserPublicId: String?) {
        // Without a user id there is no color to look up, so the default is used.
        if (myUserPublicId != null) {
            usernameColorsDisposable = usernameColorsDisposable.disposeAndReplace(usernameColors.get(chatRoomId, myUserPublicId,
                    includeUnpurchased = false, includeSupporter = true, includeSubscriber = true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        val color = result
                                .map { group ->
                                    group.value.firstOrNull { usernameColor ->
                                        usernameColor.isCurrent == true
                                    }
                                }
                                .filterNotNull()
                        if (color.size > 1) {
                            logger.error("somehow got more than one 'current' color")
                        }
                        // Falls back to light gray when no entry is current. When more than one is
                        // current, the error is logged and the first is used.
                        view!!.setCurrentUsernameColor(if (color.isEmpty()) Color.LTGRAY else color[0].color)
                    },
                            { t: Throwable? ->
                                logger.error("failed to get current color: {}", t?.message, t)
                                // fall back to light gray when the current color can't be loaded
                                view!!.setCurrentUsernameColor(Color.LTGRAY)
                            }))
        } else {
            // just set sane default of gray
            view!!.setCurrentUsernameColor(Color.LTGRAY)
        }
    }

    fun setCurrentMentionForAutoComplete(view: Chat2InputView, username: String?) {
        // Sending "" makes the debounced consumer cancel and return. The pending lookup is also
        // disposed and the results are cleared at once, without waiting the 200 ms.
        if (username == null) {
            mentionCompleteDebouncer.onNext("")
            mentionCompleteDisposable.dispose()
            view.setMentionCompleteResults(listOf())
        } else {
            mentionCompleteDebouncer.onNext(username)
        }
    }

    fun setCurrentChatInputText(text: String) {
        // "/ba" splits to ["ba"] and lists matching commands. "/ban user" splits to two words and
        // clears the list. A bare "/" gives [""], so getCommands receives "".
        if (text.startsWith("/")) {
            completingCommand = true
            val modifiedText = text.replace("^/".toRegex(), "").split("\\s+".toRegex())
            if (modifiedText.size != 1 && completingCommand) {
                view!!.setMentionCompleteResults(listOf())
                completingCommand = false
            } else {
                val command = modifiedText.first().replace("^/".toRegex(), "")
                chat.getCommands(command)
                        .map({
                            AutocompleteCommandItem(commandItem = it)
                        })
                        .let {
                            view!!.setMentionCompleteResults(it)
                        }
            }
        } else if (completingCommand) {
            view!!.setMentionCompleteResults(listOf())
            completingCommand = false
        }
    }
}
