/*
 * Drives a Chat2View from several reactive streams: the current chat's events, chat settings,
 * special messages and pinned messages. Each stream is held in its own disposable, which
 * disposeAndReplace swaps in. onLoad starts them all. A chat state change stops poll and greeting
 * monitoring and restarts both only when the state is CONNECTED. Pinned events go through a
 * PublishSubject into a separate pipeline so they can be re-emitted after images load. The
 * expandedChatView and showTrollChat flags feed every pauseChat call, so each toggle re-applies
 * both.
 */
package me.stream.screen.common.chat

import android.os.Bundle

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import me.stream.R
import me.stream.android.ScreenScope
import me.stream.android.chat.ChatMessageImageManager
import me.stream.android.chat.ChatSettings
import me.stream.chat.Chat
import me.stream.chat.command.ChatCommandException
import me.stream.chat.event.BaseEvent
import me.stream.chat.event.ChatStateChangeEvent
import me.stream.chat.event.PinnedMessageEvent
import me.stream.chat.event.PollChangeEvent
import me.stream.chat.event.PollDeletedEvent
import me.stream.chat.event.RaffleEvent
import me.stream.chat.message.ChatMessageListHolder
import me.stream.data.greetings.GreetingType
import me.stream.data.profile.Me
import me.stream.data.util.disposeAndReplace
import me.stream.log.ErrorReporter
import me.stream.uidata.greetings.GreetingsUI
import me.stream.uidata.poll.PollUI
import me.stream.uidata.poll.PollUIData
import me.stream.util.GATracker

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

@ScreenScope
class Chat2Presenter @Inject constructor(
  private val chatMessageListHolder: ChatMessageListHolder
  , private val chatSettings: ChatSettings
  , private val chatMessageImageManager: ChatMessageImageManager
  , private val screenScopedChatHolder: ScreenScopedChatHolder
  , private val greetingsUI: GreetingsUI
  , private val gaTracker: GATracker
  , @ScreenScope private val pollUI: PollUI
  , @Named("CHAT_POLL_INTERVAL_MS") private val chatPollIntervalMs: Long
  , private val errorReporter: ErrorReporter
) : ViewPresenter<Chat2View>() {

  companion object {
    /**
     * Row count passed to pauseChat while collapsed; every call site passes -1 instead when
     * expandedChatView is true.
     */
    const val MESSAGE_DISPLAY_COUNT_COLLAPSED = 3
    const val MENTION_COMPLETE_DEBOUNCE_MS = 200L
  }

  private val logger = LoggerFactory.getLogger(Chat2Presenter::class.java)
  /**
   * Each disposable starts already disposed, so dropView or onPause can call dispose before onLoad
   * has subscribed anything.
   */
  private var monitorDisposable = Disposables.disposed()
  private var chatSettingsDisposable = Disposables.disposed()
  private var pollUIDisposable = Disposables.disposed()
  private var greetingsUIDisposable = Disposables.disposed()
  private var monitorSpecialMessagesDisposable = Disposables.disposed()
  /**
   * Bridges pinned events out of the chat event stream into the pipeline built at the end of
   * onLoad. onPause does not dispose that pipeline, so it stays subscribed until dropView.
   */
  private val pinnedMessagePublishSubject = PublishSubject.create<PinnedMessageEvent>()
  private var pinnedMessageDisposable = Disposables.disposed()
  private var expandedChatView = false
  private var showTrollChat = false

  override fun onLoad(savedInstanceState: Bundle?) {
    super.onLoad(savedInstanceState)
    // switchMap drops the previous chat's monitor and connect whenever currentChat emits a new
    // chat. connect's completion or error is merged into the same stream, so a connect failure
    // triggers the retry below.
    monitorDisposable = disposeAndReplace(
        monitorDisposable,
        screenScopedChatHolder.currentChat()
            .switchMap { chat ->
              chat.monitor()
                  .mergeWith(chat.connect().toFlowable<BaseEvent>())
                  .observeOn(AndroidSchedulers.mainThread())
                  .doOnNext { event ->
                    when (event) {
                      is PinnedMessageEvent -> {
                        pinnedMessagePublishSubject.onNext(event)
                      }
                      // Restarts poll monitoring for this room; "web" is the client slug passed
                      // everywhere in this class.
                      PollChangeEvent -> beginMonitoringPoll(chat.chatRoomPublicId, "web")
                      PollDeletedEvent -> {
                        pollUIDisposable.dispose()
                        view!!.removePoll()
                      }
                      is RaffleEvent -> view!!.setRaffle(event)
                      is ChatStateChangeEvent -> {
                        // Both monitors are disposed on every state change, so they run only while
                        // the chat is CONNECTED. They are restarted fresh each time it reconnects.
                        pollUIDisposable.dispose()
                        greetingsUIDisposable.dispose()
                        if (event.state == Chat.State.CONNECTED) {
                          beginMonitoringPoll(event.chatRoomId, "web")
                          beginMonitoringGreetings(chat, event.chatRoomId)
                          view!!.pauseChat(false, showTrollChat,
                              if (expandedChatView)
                                -1
                              else
                                MESSAGE_DISPLAY_COUNT_COLLAPSED)
                          view!!.scrollToEnd(true)
                          view!!.showWaiting(false)
                        } else if (event.state == Chat.State.CONNECTING) {
                          view!!.showWaiting(true)
                        }
                      }
                    }
                  }
            }
            .filter { (it is ChatStateChangeEvent) }.cast(ChatStateChangeEvent::class.java)
            .doOnSubscribe {
              // This runs on every subscription, including each resubscription made by retryWhen
              // or repeatWhen, so the waiting indicator reappears during reconnects.
              view!!.showWaiting(true)
            }
            .doOnError { (logger.error("chat error: {}", it.message, it)) }
            .retryWhen { errors ->
              errors.flatMap {
                // Every error is mapped to a timer, so the whole chain from currentChat() is
                // resubscribed indefinitely. The delay is jittered between 3000 and 5000 ms; for
                // example, Math.random() = 0.5 gives 3000 + 1000 = 4000 ms.
                Flowable.timer((3000 + (2000 * Math.random())).toLong(), TimeUnit.MILLISECONDS)
              }
                  .observeOn(AndroidSchedulers.mainThread())
            }
            .repeatWhen { completions ->
              completions.flatMap {
                // On normal completion, the chain resubscribes after the same jittered 3 to 5
                // second delay, so the chat is reconnected rather than left closed.
                Flowable.timer((3000 + (2000 * Math.random())).toLong(), TimeUnit.MILLISECONDS)
              }
                  .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe({}, {
              // Errors are turned into retries, so this handler runs only if the retryWhen or
              // repeatWhen machinery itself fails.
              logger.error("should not have gotten here, retries failed?!: {}", it.message, it)
              errorReporter.handleSilentException(logger, it)
            })
    )

    chatSettingsDisposable = disposeAndReplace(
        chatSettingsDisposable,
        chatSettings.monitorChatSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { (logger.error("chat settings error: {}", it.message, it)) }
            .retryWhen { errors ->
              errors.flatMap {
                // Settings failures retry after a fixed one-second delay, indefinitely.
                Flowable.timer(1000, TimeUnit.MILLISECONDS)
              }
                  .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe { data ->
              view!!.setChatSettingsData(data)
              // When the trolls setting flips, pauseChat is re-applied unpaused with the new flag.
              // Unchanged settings leave the chat untouched.
              if (showTrollChat != data.shouldShowTrolls()) {
                showTrollChat = data.shouldShowTrolls()
                onScrolledToEnd(true)
              }
            }
    )

    monitorSpecialMessagesDisposable = disposeAndReplace(
        monitorSpecialMessagesDisposable,
        chatMessageListHolder.monitorSpecialMessages()
            .retryWhen { errors ->
              errors.flatMap {
                // retryWhen is placed before observeOn, so the retry timer is not moved to the
                // main thread.
                Flowable.timer(1000, TimeUnit.MILLISECONDS)
              }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
              view!!.startSubAnniversaryCelebrationBalloons()
            }
    )

    pinnedMessageDisposable = disposeAndReplace(
        pinnedMessageDisposable,
        pinnedMessagePublishSubject.toFlowable(BackpressureStrategy.BUFFER)
            .flatMap { pinnedMessageEvent ->
              if (pinnedMessageEvent.chatMessage == null) {
                Flowable.just(pinnedMessageEvent)
              } else {
                // re-emit the pinned message once its images have loaded
                Flowable.concat(
                    Flowable.just(pinnedMessageEvent),
                    chatMessageImageManager.monitorImageLoading()
                        .onErrorResumeNext { _: Throwable ->
                          Flowable.empty()
                        }
                        .flatMap { _ ->
                          Flowable.just(pinnedMessageEvent)
                        }
                )
              }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { pinnedMessageEvent ->
              view!!.setPinnedMessage(pinnedMessageEvent.chatMessage)
            }
    )
  }

  /**
   * Unlike onPause, this also disposes the pinned-message pipeline, leaving no subscriptions from
   * onLoad alive.
   */
  override fun dropView(view: Chat2View) {
    monitorDisposable.dispose()
    greetingsUIDisposable.dispose()
    monitorSpecialMessagesDisposable.dispose()
    pollUIDisposable.dispose()
    pinnedMessageDisposable.dispose()
    chatSettingsDisposable.dispose()

    super.dropView(view)
  }

  /**
   * The view may be detached here, hence view?.let. The flag is still stored, so the next
   * pauseChat from any path uses it.
   */
  fun showExpandedChatView(expanded: Boolean) {
    expandedChatView = expanded
    view?.let {
      it.pauseChat(false, showTrollChat,
          if (expandedChatView)
            -1
          else
            MESSAGE_DISPLAY_COUNT_COLLAPSED)
      it.scrollToEnd(true)
    }
  }

  fun setChatRoom(chatRoomId: String, myAccount: Me?, greetingDedupeLookBack: Int,
      userIsRoomOwner: Boolean) {
    // The account slug is null when myAccount is null.
    screenScopedChatHolder.prepareChat(chatRoomId, "web",
        myAccount?.slug, userIsRoomOwner, greetingDedupeLookBack)
  }

  /**
   * true unpauses and false pauses. Both branches pass the current troll flag and the collapsed or
   * expanded row count, the same as the other pauseChat calls. The view must be attached.
   */
  fun onScrolledToEnd(b: Boolean) {
    if (b) {
      view!!.pauseChat(false, showTrollChat,
          if (!expandedChatView)
            MESSAGE_DISPLAY_COUNT_COLLAPSED
          else
            -1)
    } else {
      view!!.pauseChat(true, showTrollChat,
          if (!expandedChatView)
            MESSAGE_DISPLAY_COUNT_COLLAPSED
          else
            -1)
    }
  }

  /**
   * The subscription is not stored, so leaving the screen does not cancel a send.
   */
  fun sendChatMessage(message: String) {
    screenScopedChatHolder.sendChatMessage(message)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError { (logger.error("could not send chat message: {}", it.message, it))
          // Every failure is logged, but only NOT_CONNECTED shows the user an error.
          // onErrorComplete then swallows the error, so the bare subscribe() does not hit RxJava's
          // missing-error-handler path.
          if (it is ChatCommandException
              && (it.type == ChatCommandException.Type.NOT_CONNECTED)) {
            view?.showError(R.string.errorChatNotConnected)
          }
        }
        .onErrorComplete()
        .subscribe()

  }

  /**
   * The header is shown only in expanded mode.
   */
  fun shouldHeaderViewBeVisible(): Boolean {
    return expandedChatView
  }

  fun onPause() {
    // Clears the pinned message and stops the other streams, but leaves the pinned pipeline
    // subscribed. Requires an attached view.
    view!!.setPinnedMessage(null)
    monitorDisposable.dispose()
    greetingsUIDisposable.dispose()
    monitorSpecialMessagesDisposable.dispose()
    pollUIDisposable.dispose()
    chatSettingsDisposable.dispose()
  }

  //subscription
  private fun beginMonitoringPoll(chatRoomId: String, clientSlug: String) {
    // Replaces any earlier poll subscription, so repeated PollChangeEvents keep only one poll
    // monitor running. NONE and errors both remove the poll; after an error, monitoring stays
    // stopped until the next PollChangeEvent or CONNECTED.
    pollUIDisposable = disposeAndReplace(
        pollUIDisposable,
        pollUI.monitorForChatRoom(chatRoomId, clientSlug, chatPollIntervalMs)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pollUIData ->
              if (pollUIData == PollUIData.NONE) {
                view!!.removePoll()
              } else {
                view!!.setPoll(pollUIData)
              }
            }, {
              logger.error("failed in setPoll: {}", it.message, it)
              view!!.removePoll()
            })
    )
  }

  //subscription
  private fun beginMonitoringGreetings(chat: Chat, chatRoomId: String) {
    // Greeting errors silently end monitoring until the next CONNECTED. UNKNOWN greetings are
    // neither tracked nor passed to the chat.
    greetingsUIDisposable = disposeAndReplace(
        greetingsUIDisposable,
        greetingsUI.monitor(chatRoomId)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { _: Throwable ->
              Flowable.empty()
            }
            .subscribe { greeting ->
              if (greeting.type != GreetingType.UNKNOWN) {
                gaTracker.sendGreetingViewEvent(greeting)
                chat.handleGreeting(greeting)
              }
            }
    )
  }

}
