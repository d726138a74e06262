/*
 * Hosts a chat view and an input row for the stream screen, forwarding chat-room setup, lifecycle,
 * text and back-button events to those two child views and drawing the input row's autocomplete
 * list. Injection runs during construction, the children are found lazily by id, and the injected
 * callback is told the stream and chat are ready when the view attaches. The input row's sends
 * reach the chat view only once setChatRoom has set sendChatMessageCb. Layout shifts the chat
 * wrapper up by the input row's height so the two don't overlap.
 */
package me.stream.screen.stream

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import me.stream.R
import me.stream.chat.message.ChatMessage
import me.stream.core.Injector
import me.stream.data.profile.Me
import me.stream.data.search.AutocompleteItem
import me.stream.screen.common.chat.Chat2InputView
import me.stream.screen.common.chat.Chat2View
import me.stream.util.HandlesBackButton
import me.stream.view.AutocompleteAdapter
import me.stream.view.NeedsPauseResumeEvents

class StreamChatAndInputCoordinatorLayout(
    context: Context,
    attrs: AttributeSet
) :
    CoordinatorLayout(context, attrs), Chat2InputView.AutocompleteContainer, NeedsPauseResumeEvents,
    HandlesBackButton {

    interface Callback {
        fun streamAndChatReady()
    }

    @Inject
    lateinit var callback: Callback

    /**
     * Lazy lookups cache the first result, and the cast throws if the id isn't inflated yet when
     * first read.
     */
    private val chatView: Chat2View by lazy { findViewById<View>(R.id.chatWrapper) as Chat2View }
    private val inputRowView: Chat2InputView by lazy { findViewById<View>(R.id.inputRow) as Chat2InputView }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        callback.streamAndChatReady()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        chatView.setDrawnOnTranslucentBackground(false)
        inputRowView.setDrawnOnTranslucentBackground(false)
        chatView.showExpandedChatView = true
    }

    init {
        // Runs before onFinishInflate and onAttachedToWindow, so the lateinit callback is expected
        // to be set before it is read on attach.
        Injector.inject(context, this)
    }

    fun setInputRowCallbacks(
        showReferralModalCb: (() -> Unit)?,
        showMultiStreamCb: (() -> Unit)?,
        showSubAndGiftCb: (() -> Unit)?,
        showStickersCb: (() -> Unit)?,
        showUsernameColorsCb: (() -> Unit)?
    ) {
        inputRowView.apply {
            // Only the first four slots take the caller's callbacks; the other arguments are fixed
            // for this screen.
            setupNotFocusedButtons(
                showReferralModalCb,
                showMultiStreamCb,
                showSubAndGiftCb,
                showStickersCb,
                true,
                null,
                false,
                null,
                null
            )
            setupFocusedButtons(showUsernameColorsCb)
        }
    }

    fun setSelectedModal(selectedModal: Chat2InputView.SelectedModal) {
        inputRowView.setSelectedModal(selectedModal)
    }

    override fun onLayoutChild(
        child: View,
        layoutDirection: Int
    ) {
        super.onLayoutChild(child, layoutDirection)
        // Keep the chat above the input row
        if (child.id == R.id.chatWrapperParent) {
            val inputRow = findViewById<View>(R.id.inputRow)
            ViewCompat.offsetTopAndBottom(child, -inputRow.measuredHeight)
        }
    }

    override fun onPause() {
        chatView.onPause()
        inputRowView.onPause()
    }

    override fun onResume() {
        chatView.onResume()
        inputRowView.onResume()
    }

    override fun onBackPressed(): Boolean {
        // Each step consumes the press, so one back press dismisses autocomplete, then the next
        // drops input focus, and only then does the chat view get it.
        if (inputRowView.hideAutocomplete()) {
            return true
        }
        if (inputRowView.clearInputFocus()) {
            // The chat relayout is posted to run after the focus change rather than immediately.
            post { chatView.requestLayout() }
            return true
        }
        if (chatView.onBackPressed()) {
            return true
        }
        // False leaves the back press to whoever called this.
        return false
    }

    fun setChatRoom(
        chatRoomId: String,
        yourChannel: Boolean,
        myAccount: Me?,
        replyToWhisperCb: (ChatMessage) -> Unit
    ) {
        chatView.setChatRoom(chatRoomId, yourChannel, myAccount, replyToWhisperCb)
        inputRowView.setChatRoom(chatRoomId, myAccount?.publicId)
        // Messages typed in the input row are sent through the chat view.
        inputRowView.sendChatMessageCb = { chatView.sendChatMessage(it) }
    }

    fun notifyChatMessageImageLoaded() {
        chatView.notifyChatMessageImageLoaded()
    }

    fun setPinnedMessage(chatMessage: ChatMessage?) {
        chatView.setPinnedMessage(chatMessage)
    }

    fun setChatInputText(
        text: String,
        moveCursorToEnd: Boolean
    ) {
        inputRowView.setChatInputText(text, moveCursorToEnd)
    }

    fun clearInputFocus(): Boolean {
        return inputRowView.clearInputFocus()
    }

    fun refreshUsernameColor(chatRoomId: String, myUserPublicId: String?) {
        inputRowView.refreshUsernameColor(chatRoomId, myUserPublicId)
    }

    override fun updateAutocompleteAdapter(
        list: List<AutocompleteItem>,
        adapter: AutocompleteAdapter
    ) {
        // Lists compare by content, so an identical list already on screen is skipped and its
        // scroll position is not reset.
        if (adapter.items == list && findViewById<CoordinatorLayout>(R.id.autocompleteOuter).visibility == View.VISIBLE) {
            return
        }

        adapter.items = list
        // Removing the inner view means the next non-empty list inflates and configures a fresh
        // one.
        if (list.isEmpty()) {
            findViewById<CoordinatorLayout>(R.id.autocompleteOuter).apply {
                visibility = View.GONE
                setOnClickListener(null)
                isClickable = false
            }
            findViewById<FrameLayout>(R.id.autocompleteInner).removeAllViews()
        } else {
            val inner = findViewById<FrameLayout>(R.id.autocompleteInner)
            // The view at index 0 is reused if present, so the adapter and decoration are attached
            // once per inflation.
            val autocompleteList = inner.getChildAt(0) ?: run {
                LayoutInflater.from(context).inflate(
                    R.layout.autocomplete_list, inner, false
                ).apply {
                    val rv = findViewById<RecyclerView>(R.id.autocompleteList)
                    rv.adapter = adapter

                    val linearLayoutManager = LinearLayoutManager(context)
                    // Items fill from the bottom of the list, next to the input row.
                    linearLayoutManager.stackFromEnd = true
                    rv.layoutManager = linearLayoutManager

                    val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                    // If the drawable can't be loaded, the decoration keeps its default divider.
                    ResourcesCompat.getDrawable(resources, R.drawable.blank_divider, null)?.let {
                        decoration.setDrawable(it)
                    }
                    rv.addItemDecoration(decoration)

                    inner.addView(this)
                }
            }

            autocompleteList.findViewById<RecyclerView>(R.id.autocompleteList).scrollToPosition(0)
            findViewById<CoordinatorLayout>(R.id.autocompleteOuter).apply {
                // A tap on the outer area dismisses by running this same method with an empty
                // list.
                setOnClickListener { updateAutocompleteAdapter(listOf(), adapter) }
                visibility = View.VISIBLE
            }
        }
    }

}
