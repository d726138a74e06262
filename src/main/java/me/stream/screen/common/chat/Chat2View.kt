/*
 * Shows a chat message list in a reversed RecyclerView, plus an optional header ViewFlipper that
 * holds a pinned-message view, a poll view and a raffle view. Injection and reading the four
 * theme-colour keys from XML happen in init, list setup happens in onFinishInflate, and the view
 * is handed to Chat2Presenter while it is attached to the window. The header flipper is created by
 * the first setPinnedMessage, setPoll or setRaffle call and is dropped again once its last child
 * is removed. Every header change ends in updateVisibleHeaderView, which picks the child to show
 * and sets the flipper's alpha.
 */
package me.stream.screen.common.chat

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import me.stream.R
import me.stream.android.chat.ChatSettings
import me.stream.chat.event.RaffleEvent
import me.stream.chat.message.ChatMessage
import me.stream.chat.message.ChatMessageListHolder
import me.stream.core.Injector
import me.stream.data.profile.Me
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.uidata.poll.PollUIData
import me.stream.util.ViewHelper
import me.stream.util.filterChildren
import me.stream.util.removeChildrenByType
import me.stream.view.BalloonView
import me.stream.view.ChatMessageListAdapter
import me.stream.view.ChatPinnedMessageView
import me.stream.view.NeedsPauseResumeEvents
import me.stream.workarounds.RecyclerViewWorkaround187261

@SuppressLint("ViewConstructor")
class Chat2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ThemedFrameLayout(context, attrs),
    NeedsPauseResumeEvents {

    /**
     * Null means there is no header; while non-null it is a child of this layout, except between
     * its creation and the addView call that follows.
     */
    private var headerViewFlipper: ViewFlipper? = null

    @Inject
    lateinit var chatMessageListAdapter: ChatMessageListAdapter

    @Inject
    lateinit var chatMessageListHolder: ChatMessageListHolder

    @Inject
    lateinit var presenter: Chat2Presenter

    /**
     * Filled from the chat settings in setChatSettingsData and read back through
     * shouldHideKeyboardAfterSendingMessage().
     */
    private var shouldHideKeyboardAfterSendingMessage = false

    /**
     * With reverseLayout, position 0 sits at the bottom, so dragging reports "not at end" and an
     * idle list whose first visible position is 0 or below reports "at end".
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    presenter.onScrolledToEnd(false)
                }
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val firstVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) for an
                    // empty list, so an empty list also counts as scrolled to the end.
                    if (firstVisibleItemPosition <= 0) {
                        presenter.onScrolledToEnd(true)
                    }
                }
            }
        }
    }

    /**
     * RecyclerView's observable throws IllegalStateException when the same observer is registered
     * twice or unregistered when absent; this flag keeps pauseChat's register and unregister calls
     * balanced.
     */
    private var chatMessageListAdapterDataObserverRegistered = false
    /**
     * While registered (only when chat is not paused), any inserted or changed range jumps the
     * list straight to position 0.
     */
    private val chatMessageListAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            scrollToEnd(true)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            scrollToEnd(true)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter receives the view first, then the listener is attached and the presenter
        // is told the list starts at its end.
        presenter.takeView(this)

        findViewById<RecyclerView>(R.id.list).addOnScrollListener(onScrollListener)
        presenter.onScrolledToEnd(true)
    }

    override fun onDetachedFromWindow() {
        // Teardown runs in reverse of attach: listener off, adapter reset, presenter released, and
        // only then the framework detach.
        findViewById<RecyclerView>(R.id.list).removeOnScrollListener(onScrollListener)
        chatMessageListAdapter.reset()
        presenter.dropView(this)
        super.onDetachedFromWindow()
    }

    /**
     * The keys come from XML attributes in init; the colours are filled in by applyThemeElements,
     * and the defaults below apply until then.
     */
    private val messageTextColorKey: String
    private val messageTranslucentTextColorKey: String
    private val metaTextColorKey: String
    private val metaTranslucentTextColorKey: String
    private var messageTextColor: Int = Color.WHITE
    private var messageTranslucentTextColor: Int = Color.BLACK
    private var metaTextColor: Int = Color.WHITE
    private var metaTranslucentTextColor: Int = Color.BLACK

    init {
        if (!isInEditMode) {
            // Injection is skipped in the layout editor, so the lateinit adapter, holder and
            // presenter are unset there.
            Injector.inject(context, this)
        }

        // Zero for both defStyleAttr and defStyleRes means only the XML attributes and the theme
        // supply values.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.Chat2View,
            0, 0
        )
        try {
            // The !! makes all four attributes mandatory; a layout that omits one fails here with
            // a NullPointerException.
            messageTextColorKey = typedArray.getString(R.styleable.Chat2View_c2vMessageTextColorKey)!!
            messageTranslucentTextColorKey =
                typedArray.getString(R.styleable.Chat2View_c2vMessageTranslucentTextColorKey)!!
            metaTextColorKey = typedArray.getString(R.styleable.Chat2View_c2vMetaTextColorKey)!!
            metaTranslucentTextColorKey = typedArray.getString(R.styleable.Chat2View_c2vMetaTranslucentTextColorKey)!!
        } finally {
            typedArray.recycle()
        }
        // The four keys are handed to the inherited additionalKeysToMonitor alongside the base
        // class's own theme keys.
        additionalKeysToMonitor =
            setOf(messageTextColorKey, messageTranslucentTextColorKey, metaTextColorKey, metaTranslucentTextColorKey)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Adding or removing the header flipper does not animate the layout changes of its
        // siblings.
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING)
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)

        // add RecyclerView stuff
        val layoutManager = LinearLayoutManager(context)
        // Adapter position 0 is drawn at the bottom, and it is the position scrollToEnd targets.
        layoutManager.reverseLayout = true
        findViewById<RecyclerView>(R.id.list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.list).itemAnimator = DefaultItemAnimator().apply {
            removeDuration = 300
        }
        findViewById<RecyclerView>(R.id.list).adapter = chatMessageListAdapter

        // The waiting spinner starts hidden; showWaiting toggles it later.
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), false)
    }

    /**
     * Each colour goes through getColorOrThrow with a message and its key. The adapter gets new
     * colours only on the next setDrawnOnTranslucentBackground call.
     */
    @CallSuper
    override fun applyThemeElements(themeElements: Map<String, ThemeElement>) {
        super.applyThemeElements(themeElements)

        messageTextColor = themeElements[messageTextColorKey].getColorOrThrow(
            "missing text color",
            messageTextColorKey
        )
        messageTranslucentTextColor = themeElements[messageTranslucentTextColorKey].getColorOrThrow(
            "missing translucent text color",
            messageTranslucentTextColorKey
        )

        metaTextColor = themeElements[metaTextColorKey].getColorOrThrow(
            "missing meta text color",
            metaTextColorKey
        )
        metaTranslucentTextColor = themeElements[metaTranslucentTextColorKey].getColorOrThrow(
            "missing translucent meta text color",
            metaTranslucentTextColorKey
        )
    }

    /**
     * The presenter also gets the greetingDedupeLookBack integer resource. The adapter gets the
     * stream-owner flag with the room id, the signed-in slug (null with no account) and the
     * whisper-reply callback.
     */
    fun setChatRoom(
        chatRoomId: String,
        yourChannel: Boolean,
        myAccount: Me?,
        replyToWhisperCb: (ChatMessage) -> Unit
    ) {
        presenter.setChatRoom(
            chatRoomId,
            myAccount,
            resources.getInteger(R.integer.greetingDedupeLookBack),
            yourChannel
        )
        chatMessageListAdapter.setStreamUser(yourChannel, chatRoomId)
        chatMessageListAdapter.setSignedInUserSlug(myAccount?.slug)
        chatMessageListAdapter.setReplyToWhisperCb(replyToWhisperCb)
    }

    /**
     * Immediate jumps now; otherwise the jump is posted to run 500 ms later through the layout
     * manager, which is null-safe if none is set by then.
     */
    fun scrollToEnd(immediate: Boolean) {
        if (immediate) {
            findViewById<RecyclerView>(R.id.list).scrollToPosition(0)
        } else {
            findViewById<RecyclerView>(R.id.list).postDelayed({
                findViewById<RecyclerView>(R.id.list).layoutManager?.scrollToPosition(0)
            }, 500)
        }
    }

    /**
     * Rebinds every row instead of a single item.
     */
    fun notifyChatMessageImageLoaded() {
        chatMessageListAdapter.notifyDataSetChanged()
    }

    /**
     * Resuming hands the adapter the message holder, the troll-chat flag and the look-back start
     * index; pausing only freezes the adapter. For example, an index of -1 enables manual
     * scrolling, while 0 or 5 disables it.
     */
    fun pauseChat(isPaused: Boolean, showTrollChat: Boolean, startLookBackAtIdx: Int) {
        if (!isPaused) {
            chatMessageListAdapter.resumeMessages(chatMessageListHolder, showTrollChat, startLookBackAtIdx)
        } else {
            chatMessageListAdapter.pauseMessages()
        }

        // manual scrolling is only enabled for a negative look-back index
        findViewById<RecyclerView>(R.id.list).post {
            // The layout's list view must be a RecyclerViewWorkaround187261, or this cast fails;
            // the call is posted so it runs on a later pass of the main thread.
            findViewById<RecyclerViewWorkaround187261>(R.id.list).setManualScrollingEnabled(startLookBackAtIdx < 0)
        }

        // unregister/register from/to receiving messages
        if (isPaused) {
            // Unregistering while paused stops incoming inserts from yanking the list back to the
            // bottom.
            if (chatMessageListAdapterDataObserverRegistered) {
                chatMessageListAdapter.unregisterAdapterDataObserver(chatMessageListAdapterDataObserver)
                chatMessageListAdapterDataObserverRegistered = false
            }
        } else {
            if (!chatMessageListAdapterDataObserverRegistered) {
                chatMessageListAdapter.registerAdapterDataObserver(chatMessageListAdapterDataObserver)
                chatMessageListAdapterDataObserverRegistered = true
            }
        }
    }

    fun showWaiting(show: Boolean) {
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), show)
    }

    fun sendChatMessage(message: String) {
        presenter.sendChatMessage(message)
    }

    fun startSubAnniversaryCelebrationBalloons() {
        BalloonView.startCelebration(this, width)
    }

    private var pinnedChatMessage: ChatMessage? = null

    /**
     * With null, only pinned views are removed, and the flipper is discarded when that leaves it
     * empty. Otherwise the existing pinned view is reused, or one is inflated, and then it is
     * updated.
     */
    fun setPinnedMessage(cm: ChatMessage?) {
        if (cm == null) {
            headerViewFlipper?.let {
                it.removeChildrenByType(ChatPinnedMessageView::class)
                if (it.childCount == 0) {
                    removeView(it)
                    headerViewFlipper = null
                }
            }

            updateVisibleHeaderView()
        } else {
            pinnedChatMessage = cm
            // add view flipper if we don't have one
            if (headerViewFlipper == null) {
                headerViewFlipper = ViewFlipper(context)
            }
            headerViewFlipper?.let {
                // A freshly attached flipper starts invisible so the alpha step can fade it in or
                // keep it hidden.
                if (it.parent == null) {
                    it.alpha = 0f
                    addView(it)
                }

                // add pinned message view if we don't have one
                val chatPinnedMessageView = (0 until it.childCount)
                    .map { childIdx -> it.getChildAt(childIdx) }
                    .filterIsInstance<ChatPinnedMessageView>()
                    .firstOrNull()
                    ?: LayoutInflater.from(it.context)
                        .inflate(R.layout.chat_pinned_message, it, false)
                        .let { inflated ->
                            (inflated as ChatPinnedMessageView).also { view -> it.addView(view) }
                        }

                // update message
                chatPinnedMessageView.setChatMessage(cm)

                // ensure in view w/o animation if supposed to
                if (presenter.shouldHeaderViewBeVisible()) {
                    // Fades in when the presenter wants the header shown; otherwise any animation
                    // is cleared and it is hidden at once.
                    it.animate().alpha(1f).start()
                } else {
                    it.clearAnimation()
                    it.alpha = 0f
                }

                // show poll's view
                it.displayedChild = (0 until it.childCount).firstOrNull { childIdx ->
                    it.getChildAt(childIdx) is ChatPollView
                } ?: 0

                // This runs last and recomputes both displayedChild and alpha, so the raffle,
                // poll, pinned priority decides what is shown.
                updateVisibleHeaderView()
            }
        }
    }

    /**
     * Reuses the first ChatPollView in the flipper or inflates R.layout.chat_poll, so at most one
     * poll view is added here.
     */
    fun setPoll(data: PollUIData) {
        // add view flipper if we don't have one
        if (headerViewFlipper == null) {
            headerViewFlipper = ViewFlipper(context)
        }
        headerViewFlipper?.let {
            if (it.parent == null) {
                it.alpha = 0f
                addView(it)
            }

            // add poll view if we don't have one
            val chatPollView = (0 until it.childCount)
                .map { childIdx -> it.getChildAt(childIdx) }
                .filterIsInstance<ChatPollView>()
                .firstOrNull()
                ?: (LayoutInflater.from(
                    it.context
                )
                    .inflate(R.layout.chat_poll, it, false) as ChatPollView).also { view -> it.addView(
                    view
                ) }

            // update data
            chatPollView.setData(data)

            updateVisibleHeaderView()
        }
    }

    /**
     * Example: a flipper holding a pinned message and a poll keeps the pinned view and shows it; a
     * flipper holding only the poll is removed and nulled.
     */
    fun removePoll() {
        headerViewFlipper?.let {
            it.removeChildrenByType(ChatPollView::class)
            if (it.childCount == 0) {
                removeView(it)
                headerViewFlipper = null
            } else {
                updateVisibleHeaderView()
            }
        }
    }

    /**
     * The callback passed with the event lets the raffle view remove itself through removeRaffle.
     */
    fun setRaffle(raffleEvent: RaffleEvent) {
        // add view flipper if we don't have one
        if (headerViewFlipper == null) {
            headerViewFlipper = ViewFlipper(context)
        }
        headerViewFlipper?.let {
            if (it.parent == null) {
                it.alpha = 0f
                addView(it)
            }

            // add raffle view if we don't have one
            val raffleView = (0 until it.childCount)
                .map { childIdx -> it.getChildAt(childIdx) }
                .filterIsInstance<RaffleView>()
                .firstOrNull()
                ?: (LayoutInflater.from(
                    it.context
                )
                    .inflate(R.layout.raffle, it, false) as RaffleView).also { view ->
                    it.addView(view)
                }

            // update data
            raffleView.setRaffleEvent(raffleEvent) {
                // This removes every RaffleView child and may discard the whole flipper.
                removeRaffle()
            }

            updateVisibleHeaderView()
        }
    }

    /**
     * Same rule as removePoll: an empty flipper is detached and nulled, otherwise the next header
     * is chosen.
     */
    fun removeRaffle() {
        headerViewFlipper?.let {
            it.removeChildrenByType(RaffleView::class)
            if (it.childCount == 0) {
                removeView(it)
                headerViewFlipper = null
            } else {
                updateVisibleHeaderView()
            }
        }
    }

    /**
     * Priority is raffle, then poll, then pinned message. For example, children [pinned, poll,
     * raffle] give displayedChild 2, and [pinned, poll] give 1. With none of the three types
     * present, displayedChild stays unchanged.
     */
    private fun updateVisibleHeaderView() {
        headerViewFlipper?.let {
            // determine what is available
            var doesHaveRaffle = false
            var doesHavePoll = false
            var doesHavePinnedMessage = false
            for (i in 0 until it.childCount) {
                val childAt = it.getChildAt(i)
                if (childAt is ChatPinnedMessageView) doesHavePinnedMessage = true
                else if (childAt is ChatPollView) doesHavePoll = true
                else if (childAt is RaffleView) doesHaveRaffle = true
            }

            // set specific item visible as necessary
            if (doesHaveRaffle) {
                it.displayedChild = (0 until it.childCount).indexOfFirst { childIdx ->
                    it.getChildAt(childIdx) is RaffleView
                }
            } else if (doesHavePoll) {
                it.displayedChild = (0 until it.childCount).indexOfFirst { childIdx ->
                    it.getChildAt(childIdx) is ChatPollView
                }
            } else if (doesHavePinnedMessage) {
                it.displayedChild = (0 until it.childCount).indexOfFirst { childIdx ->
                    it.getChildAt(childIdx) is ChatPinnedMessageView
                }
            }

            // ensure in view w/o animation if supposed to
            if (presenter.shouldHeaderViewBeVisible()) {
                // Visibility follows the presenter on every header change, not only when the
                // flipper is first created.
                it.animate().alpha(1f).start()
            } else {
                it.clearAnimation()
                it.alpha = 0f
            }
        }
    }

    /**
     * The setter stores the value, tells the presenter, and fades any header to 1 or 0 from the
     * value alone; with no flipper the safe calls do nothing.
     */
    var showExpandedChatView: Boolean = false
        set(value) {
            field = value
            presenter.showExpandedChatView(value)

            // hide/show header
            headerViewFlipper?.animate()?.alpha(
                if (value) 1f else 0f
            )?.start()
        }

    override fun onResume() {
        // nothing to do on resume
    }

    override fun onPause() { // called when the host screen is paused
        // Pausing is forwarded to the presenter; resume needs no work here.
        presenter.onPause()
    }

    /**
     * Text size, condensed mode and timestamps are pushed to the adapter, followed by one full
     * refresh.
     */
    fun setChatSettingsData(data: ChatSettings.Data) {
        chatMessageListAdapter.setChatTextSize(
            data.textSize
        )
        chatMessageListAdapter.setShowCondensedChat(
            data.shouldShowCondensedChat()
        )
        chatMessageListAdapter.setShowTimestamps(
            data.shouldShowTimestamps()
        )
        chatMessageListAdapter.notifyDataSetChanged()

        shouldHideKeyboardAfterSendingMessage = data.shouldHideKeyboardAfterSendingMessage()
    }

    fun shouldHideKeyboardAfterSendingMessage(): Boolean {
        return shouldHideKeyboardAfterSendingMessage
    }

    fun toggleIgnoreUser(theirUserSlug: String, ignore: Boolean) {
        // Ignoring goes out as an ordinary chat command, for example "/ignore" followed by the
        // slug, through the normal send path.
        if (ignore) presenter.sendChatMessage("/ignore $theirUserSlug")
        else presenter.sendChatMessage("/unignore $theirUserSlug")
    }

    fun showError(resId: Int) {
        // Takes a string resource id and shows it as a long toast.
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
    }

    fun setDrawnOnTranslucentBackground(drawnOnTranslucentBackground: Boolean) {
        // Uses the colours from the last applyThemeElements, or the WHITE and BLACK defaults
        // before any theme has been applied.
        chatMessageListAdapter.setColors(
            if (drawnOnTranslucentBackground) messageTranslucentTextColor else messageTextColor,
            if (drawnOnTranslucentBackground) metaTranslucentTextColor else metaTextColor
        )
        chatMessageListAdapter.notifyDataSetChanged()
    }

    fun onBackPressed(): Boolean {
        // Back is handled by the first ChatPollView in the header; with no flipper or no poll
        // view, the press is reported as not handled.
        return headerViewFlipper?.filterChildren(
            ChatPollView::class
        )?.firstOrNull()?.onBackPressed() ?: false
    }
}
