/*
 * Shows a pager of action tiles for moderating another chat user from a profile modal. An injected
 * presenter is bound while the view is attached and released when it is detached. setDisplayValue
 * turns one Data value into a list of tile factories and hands them to the pager. Message tiles
 * come first and appear only when a chat message is present, followed by the user-level toggles.
 * Each tile either calls the Data's callback or the presenter, and most then close the modal
 * through closeCb.
 */
package me.stream.screen.common.upm

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import javax.inject.Inject
import me.stream.R
import me.stream.chat.message.ChatMessage
import me.stream.core.Injector
import me.stream.theme.widget.ThemedImageToggleButton
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.view.BaseMultiLineModalView
import me.stream.widget.AutoGroupViewAdapter
import me.stream.widget.AutoGroupViewPager

class UserProfileModalModerateView(context: Context, attrs: AttributeSet)
    : ThemedLinearLayout(context, attrs), BaseMultiLineModalView.DisplaysValue<Data> {

    // Callback

    interface Callback {
        /**
         * Implementation whose methods all do nothing, for when no reply, whisper or copy handling
         * is wanted.
         */
        object NO_OP : Callback {
            override fun startReply(theirUsername: String) {}

            override fun startWhisper(theirUsername: String) {}

            override fun copyMessageToClipboard(chatMessage: ChatMessage) {}
        }

        fun startReply(theirUsername: String)
        fun startWhisper(theirUsername: String)
        fun copyMessageToClipboard(chatMessage: ChatMessage)
    }

    // injection

    @Inject
    lateinit var presenter: UserProfileModalModeratePresenter

    /**
     * Injection is skipped in the layout editor, so presenter stays uninitialized there; every
     * direct presenter use below is guarded by the same isInEditMode check.
     */
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    // state

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) presenter.takeView(this)
    }

    /**
     * The pager gets an empty adapter before the presenter is dropped, so it no longer holds the
     * tile factories, whose closures capture t, its callbacks and the presenter.
     */
    override fun onDetachedFromWindow() {
        val pager: AutoGroupViewPager = findViewById(R.id.pager)
        pager.autoGroupViewAdapter = AutoGroupViewAdapter(emptyList())
        if (!isInEditMode) presenter.dropView(this)
        super.onDetachedFromWindow()
    }

    // BaseMultiLineModalView

    @SuppressLint("InflateParams")
    override fun setDisplayValue(t: Data) {
        // A null ignored, timeout, muted, banned or moderator means that tile is left out
        // entirely; a non-null value sets the tile's checked state.
        val userSlug = t.userDisplayData.userSlug
        val ignored = t.ignored
        val timeout = t.timeout
        val muted = t.muted
        val banned = t.banned
        val moderator = t.moderator
        val chatMessage = t.chatMessage
        val canErase = t.canErase

        val userProfileModalModerateCallback = t.userProfileModalModerateCallback
        val showReplyButton = t.showReplyButton
        val showWhisperButton = t.showWhisperButton

        val inflater = LayoutInflater.from(context)

        // Each entry is a factory, so a tile's layout is inflated only when the lambda is called,
        // not while this list is built. Order here is the order passed to the pager: reply,
        // whisper, copy, erase, ignore, timeout, mute, ban, mod.
        val views: MutableList<() -> View> = mutableListOf()
        // All four message tiles need the message itself, so without one none of them is built,
        // even when showReplyButton or canErase is true.
        if (chatMessage != null) {
            if (showReplyButton) {
                views.add {
                    val viewSlide = inflater.inflate(R.layout.user_profile_modal_moderate_reply, null, false)
                    val buttonView: ThemedImageToggleButton = viewSlide.findViewById(R.id.icon)
                    // Action tiles are not toggles, so their icon is always shown as checked.
                    buttonView.setChecked(true)
                    viewSlide.setOnClickListener { _ ->
                        userProfileModalModerateCallback.startReply(chatMessage.username)
                        t.closeCb()
                    }
                    viewSlide
                }
            }
            if (showWhisperButton) {
                views.add {
                    val viewSlide = inflater.inflate(R.layout.user_profile_modal_moderate_whisper, null, false)
                    val buttonView: ThemedImageToggleButton = viewSlide.findViewById(R.id.icon)
                    buttonView.setChecked(true)
                    viewSlide.setOnClickListener { _ ->
                        userProfileModalModerateCallback.startWhisper(chatMessage.username)
                        t.closeCb()
                    }
                    viewSlide
                }
            }
            // Copy is always offered when there is a message. Unlike the other tiles, its click
            // does not call closeCb, so the modal stays open after copying.
            views.add {
                val viewSlide = inflater.inflate(R.layout.user_profile_modal_moderate_copy, null, false)
                val buttonView: ThemedImageToggleButton = viewSlide.findViewById(R.id.icon)
                buttonView.setChecked(true)
                viewSlide.setOnClickListener { _ ->
                    userProfileModalModerateCallback.copyMessageToClipboard(chatMessage)
                }
                viewSlide
            }
            // Erasing goes through the presenter rather than the Data callback, and only when
            // canErase is set.
            if (canErase) {
                views.add {
                    val viewSlide = inflater.inflate(R.layout.user_profile_modal_moderate_erase, null, false)
                    val buttonView: ThemedImageToggleButton = viewSlide.findViewById(R.id.icon)
                    buttonView.setChecked(true)
                    viewSlide.setOnClickListener { _ ->
                        presenter.eraseMessage(chatMessage)
                        t.closeCb()
                    }
                    viewSlide
                }
            }
        }

        if (ignored != null) {
            views.add {
                val viewSlide = inflater.inflate(R.layout.user_profile_modal_moderate_ignore, null, false)
                val buttonView: ThemedImageToggleButton = viewSlide.findViewById(R.id.icon)
                // The checked state mirrors the current value, and the click sends its inverse;
                // for example ignored = true shows checked and calls setChatRoomIgnore(userSlug,
                // false). The ban and mod tiles follow the same pattern.
                buttonView.setChecked(ignored)
                viewSlide.setOnClickListener { _ ->
                    presenter.setChatRoomIgnore(userSlug, !ignored)
                    t.closeCb()
                }
                viewSlide
            }
        }
        if (timeout != null) {
            views.add {
                val viewSlide = inflater.inflate(R.layout.user_profile_modal_moderate_timeout, null, false)
                val buttonView: ThemedImageToggleButton = viewSlide.findViewById(R.id.icon)
                // Timeout and mute share the presenter's unmute call for turning the state off, so
                // either tile clears both the same way.
                buttonView.setChecked(timeout)
                viewSlide.setOnClickListener { _ ->
                    if (timeout) {
                        presenter.setChatRoomUnmute(userSlug)
                    } else {
                        // Turning a timeout on passes 600 to setChatRoomMute, while the mute tile
                        // passes no second argument.
                        presenter.setChatRoomMute(userSlug, 600)
                    }
                    t.closeCb()
                }
                viewSlide
            }
        }
        if (muted != null) {
            views.add {
                val viewSlide = inflater.inflate(R.layout.user_profile_modal_moderate_mute, null, false)
                val buttonView: ThemedImageToggleButton = viewSlide.findViewById(R.id.icon)
                buttonView.setChecked(muted)
                viewSlide.setOnClickListener { _ ->
                    if (muted) {
                        presenter.setChatRoomUnmute(userSlug)
                    } else {
                        presenter.setChatRoomMute(userSlug)
                    }
                    t.closeCb()
                }
                viewSlide
            }
        }
        if (banned != null) {
            views.add {
                val viewSlide = inflater.inflate(R.layout.user_profile_modal_moderate_ban, null, false)
                val buttonView: ThemedImageToggleButton = viewSlide.findViewById(R.id.icon)
                buttonView.setChecked(banned)
                viewSlide.setOnClickListener { _ ->
                    presenter.setChatRoomBan(userSlug, !banned)
                    t.closeCb()
                }
                viewSlide
            }
        }
        if (moderator != null) {
            views.add {
                val viewSlide = inflater.inflate(R.layout.user_profile_modal_moderate_mod, null, false)
                val buttonView: ThemedImageToggleButton = viewSlide.findViewById(R.id.icon)
                buttonView.setChecked(moderator)
                viewSlide.setOnClickListener { _ ->
                    presenter.setChatRoomModerator(userSlug, !moderator)
                    t.closeCb()
                }
                viewSlide
            }
        }

        // Assigning a new adapter replaces whatever tiles a previous setDisplayValue call
        // installed.
        val pager: AutoGroupViewPager = findViewById(R.id.pager)
        pager.autoGroupViewAdapter = AutoGroupViewAdapter(views)
    }
}
