/*
 * Builds a pager of moderation buttons from a Data value and wires each button to the presenter or
 * to the Data's callback. Injection runs at construction, the presenter takes this view on attach
 * and drops it on detach, and setDisplayValue fills the pager in between. Each button is produced
 * by a deferred generator, added only when its Data field allows, and most clicks close the modal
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
import me.stream.core.Injector
import me.stream.theme.widget.ThemedImageToggleButton
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.view.BaseMultiLineModalView
import me.stream.widget.AutoGroupViewAdapter
import me.stream.widget.AutoGroupViewPager

/**
 * Shows the moderation actions for a user and their chat message as pages of toggle buttons.
 */
class TrollModalModerateView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs),
        BaseMultiLineModalView.DisplaysValue<Data> {

    /**
     * Stays uninitialised in edit mode because injection is skipped there, so the lifecycle calls
     * below check isInEditMode before touching it.
     */
    @Inject
    lateinit var presenter: TrollModalModeratePresenter

    init {
        // isInEditMode is true inside layout preview tools, where the injector cannot run.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            presenter.takeView(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Swapping in an empty adapter makes the pager release the pages from the last
        // setDisplayValue, whose click listeners capture the presenter and the Data.
        val pager = findViewById<AutoGroupViewPager>(R.id.pager)
        pager.autoGroupViewAdapter = AutoGroupViewAdapter(emptyList())
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        // The superclass call comes last, after the pager and presenter have been cleared.
        super.onDetachedFromWindow()
    }

    /**
     * The lint warning is suppressed because each page is inflated with a null root and only gets
     * its parent when the pager adds it.
     */
    @SuppressLint("InflateParams")
    override fun setDisplayValue(t: Data) {
        // Each nullable Boolean controls one button: null leaves that button out, and true or
        // false sets the icon's checked state.
        val userSlug = t.userDisplayData.userSlug
        val ignored = t.ignored
        val timeout = t.timeout
        val muted = t.muted
        val banned = t.banned
        val moderator = t.moderator
        val chatMessage = t.chatMessage
        val canErase = t.canErase
        val userProfileModalModerateCallback = t.userProfileModalModerateCallback

        val inflater = LayoutInflater.from(context)
        // Generators are stored instead of views, so inflation waits until the adapter calls them.
        // The order of the add calls is the order of the pages.
        val viewGenerators = mutableListOf<() -> View>()
        if (chatMessage != null) {
            // A guest message still gets copy, and erase if allowed, but not reply or whisper.
            if (chatMessage.role != "guest") {
                viewGenerators.add {
                    val replyView = inflater.inflate(R.layout.user_profile_modal_moderate_reply, null, false)
                    // These one-shot actions always show a checked icon and have no state to
                    // reflect.
                    replyView.findViewById<ThemedImageToggleButton>(R.id.icon).setChecked(true)
                    replyView.setOnClickListener {
                        userProfileModalModerateCallback.startReply(chatMessage.username)
                        t.closeCb.invoke()
                    }
                    replyView
                }
                viewGenerators.add {
                    val whisperView = inflater.inflate(R.layout.user_profile_modal_moderate_whisper, null, false)
                    whisperView.findViewById<ThemedImageToggleButton>(R.id.icon).setChecked(true)
                    whisperView.setOnClickListener {
                        userProfileModalModerateCallback.startWhisper(chatMessage.username)
                        t.closeCb.invoke()
                    }
                    whisperView
                }
            }
            viewGenerators.add {
                val copyView = inflater.inflate(R.layout.user_profile_modal_moderate_copy, null, false)
                copyView.findViewById<ThemedImageToggleButton>(R.id.icon).setChecked(true)
                copyView.setOnClickListener {
                    // This is the only action that does not call closeCb, so the modal stays open
                    // after copying.
                    userProfileModalModerateCallback.copyMessageToClipboard(chatMessage)
                }
                copyView
            }
            if (canErase) {
                viewGenerators.add {
                    val eraseView = inflater.inflate(R.layout.user_profile_modal_moderate_erase, null, false)
                    eraseView.findViewById<ThemedImageToggleButton>(R.id.icon).setChecked(true)
                    eraseView.setOnClickListener {
                        presenter.eraseMessage(chatMessage)
                        t.closeCb.invoke()
                    }
                    eraseView
                }
            }
        }

        if (ignored != null) {
            viewGenerators.add {
                val ignoreView = inflater.inflate(R.layout.user_profile_modal_moderate_ignore, null, false)
                ignoreView.findViewById<ThemedImageToggleButton>(R.id.icon).setChecked(ignored)
                ignoreView.setOnClickListener {
                    // The click sends the opposite of the shown state. For example, ignored = true
                    // calls setChatRoomIgnore(userSlug, false).
                    presenter.setChatRoomIgnore(userSlug, !ignored)
                    t.closeCb.invoke()
                }
                ignoreView
            }
        }

        if (timeout != null) {
            viewGenerators.add {
                val timeoutView = inflater.inflate(R.layout.user_profile_modal_moderate_timeout, null, false)
                timeoutView.findViewById<ThemedImageToggleButton>(R.id.icon).setChecked(timeout)
                timeoutView.setOnClickListener {
                    // Both a timed-out and a muted user are released through setChatRoomUnmute.
                    // Only the mute call differs between the two buttons.
                    if (timeout) {
                        presenter.setChatRoomUnmute(userSlug)
                    } else {
                        // This passes 600 as the second argument, whereas the mute button below
                        // calls the overload without it.
                        presenter.setChatRoomMute(userSlug, 600)
                    }
                    t.closeCb.invoke()
                }
                timeoutView
            }
        }

        if (muted != null) {
            viewGenerators.add {
                val timeoutView = inflater.inflate(R.layout.user_profile_modal_moderate_mute, null, false)
                timeoutView.findViewById<ThemedImageToggleButton>(R.id.icon).setChecked(muted)
                timeoutView.setOnClickListener {
                    if (muted) {
                        presenter.setChatRoomUnmute(userSlug)
                    } else {
                        presenter.setChatRoomMute(userSlug)
                    }
                    t.closeCb.invoke()
                }
                timeoutView
            }
        }

        if (banned != null) {
            viewGenerators.add {
                val banView = inflater.inflate(R.layout.user_profile_modal_moderate_ban, null, false)
                banView.findViewById<ThemedImageToggleButton>(R.id.icon).setChecked(banned)
                banView.setOnClickListener {
                    presenter.setChatRoomBan(userSlug, !banned)
                    t.closeCb.invoke()
                }
                banView
            }
        }

        if (moderator != null) {
            viewGenerators.add {
                val modView = inflater.inflate(R.layout.user_profile_modal_moderate_mod, null, false)
                modView.findViewById<ThemedImageToggleButton>(R.id.icon).setChecked(moderator)
                modView.setOnClickListener {
                    presenter.setChatRoomModerator(userSlug, !moderator)
                    t.closeCb.invoke()
                }
                modView
            }
        }

        // Example: for a guest message with canErase false, where only banned is non-null, the
        // list holds two generators, giving pages copy then ban.
        findViewById<AutoGroupViewPager>(R.id.pager).autoGroupViewAdapter = AutoGroupViewAdapter(viewGenerators)
    }
}
