/*
 * Lays out and drives a stream screen: a player area (StreamWrapperView), a pager of chat and
 * panels, play/pause and seek controls, and a dialog container that hosts every modal, toast-like
 * dialog and error. The presenter attaches in onAttachedToWindow and detaches in
 * onDetachedFromWindow, and between them it pushes playable metadata, playback progress and
 * callbacks into the setters here. Control visibility is one piece of state, lastShowMetaView,
 * changed only through toggleControls. showControls can schedule an automatic hide, and the three
 * lock flags block that hide. Orientation changes swap the CoordinatorLayout behaviors of the
 * player and chat pane, replay the last cached window insets onto them and update system UI flags.
 * Modals are reused when one of the same type is already in the dialog container, and the chat
 * input's selected-modal button follows that container's first child.
 */
package me.stream.screen.stream

import android.animation.LayoutTransition
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.CustomSnackbar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

import flow.Flow

import java.util.Date

import javax.inject.Inject

import me.stream.R
import me.stream.android.chat.ChatMessageImageManager
import me.stream.chat.message.ChatMessage
import me.stream.chat.roster.RosterActor
import me.stream.core.Injector
import me.stream.data.common.Tag
import me.stream.data.placements.Sticker
import me.stream.data.profile.FollowState
import me.stream.data.profile.LikeState
import me.stream.data.profile.Me
import me.stream.data.profile.Panel
import me.stream.data.search.MultiStream
import me.stream.data.search.Stream
import me.stream.data.search.Topic
import me.stream.log.ErrorReporter
import me.stream.player2.Playable
import me.stream.player2.PlayableArchive
import me.stream.player2.PlayableStream
import me.stream.player2.Player2PlaybackState
import me.stream.screen.ModifyAccountScreen
import me.stream.screen.common.chat.Chat2InputView
import me.stream.screen.common.chat.Chat2InputView.SelectedModal
import me.stream.screen.common.chat.ChatUserListView
import me.stream.screen.common.referral.ReferralModalView
import me.stream.screen.common.subandgift.SubAndGiftModalView
import me.stream.screen.common.subandgift.SubAndGiftModalView.Mode
import me.stream.screen.common.upm.TrollModalView
import me.stream.screen.common.upm.UserProfileModalModerateView
import me.stream.screen.common.upm.UserProfileModalView
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedImageView
import me.stream.theme.widget.ThemedTextView
import me.stream.util.HandlesBackButton
import me.stream.util.KeyboardHider
import me.stream.util.UpdateSystemUiFlagHelper
import me.stream.util.ViewHelper
import me.stream.util.filterChildren
import me.stream.util.getMarginLayoutParams
import me.stream.util.hms
import me.stream.util.removeChildrenByType
import me.stream.util.setBehavior
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.GenericErrorDialog
import me.stream.view.NeedsPauseResumeEvents
import me.stream.view.PanelView
import me.stream.view.PurchaseViewState
import me.stream.view.PurchaseViewStateNone
import me.stream.view.PurchaseViewStatePlaceSticker
import me.stream.view.ReplaceCurrentlyPlayingView
import me.stream.view.SettingsContainerView
import me.stream.view.SubAnniversaryCelebrateDialogView
import me.stream.view.TopicsModalView
import me.stream.widget.slidable.SlidableThemedFrameLayout
import me.stream.widget.slidable.SlidableThemedLinearLayout

import org.slf4j.LoggerFactory

/**
 * Back presses go from onBackPressed to the presenter, which is expected to call back into
 * onBackPressedFromPresenter. Pause and resume are forwarded to the pager's attached children
 * before the presenter sees them.
 */
class StreamView(
    context: Context,
    attrs: AttributeSet
) : ThemedCoordinatorLayout(
    context, attrs
),
    HandlesBackButton,
    NeedsPauseResumeEvents {

    /**
     * Filled by Injector.inject in init, which is skipped in the layout editor. Every lifecycle
     * method below returns early in edit mode so this lateinit field is never read uninitialised
     * there.
     */
    @Inject
    lateinit var presenter: StreamScreen.Presenter

    @Inject
    lateinit var chatMessageImageManager: ChatMessageImageManager

    @Inject
    lateinit var errorReporter: ErrorReporter

    @Inject
    lateinit var keyboardHider: KeyboardHider

    @Inject
    lateinit var updateSystemUiFlagHelper: UpdateSystemUiFlagHelper
    /**
     * Width divided by height of the channel banner source, read from integer resources in init.
     * For instance, a 1600 by 400 source gives 4.0. Used as the player aspect only for an offline
     * channel with no start time and no suggested streams.
     */
    private val bannerSourceRatioWH: Float
    /**
     * Inflated in onFinishInflate and handed to the pager adapter only when the channel has chat,
     * yet many methods call into it directly. It must therefore exist before any presenter call,
     * which holds because takeView happens on attach, after inflation.
     */
    private lateinit var chatAndInput: StreamChatAndInputCoordinatorLayout
    /**
     * These three flags are independent locks. showControls skips its delayed hide while any one
     * of them is true, and each is cleared only by its own setter or by the playable setters
     * below.
     */
    private var lockControlsVisibleGeneral: Boolean = false
    private var lockControlsVisibleWhileCasting: Boolean = false
    private var lockControlsVisibleWhileStreamInactive: Boolean = false
    /**
     * Cached from the insets listener so that behaviors created later in onConfigurationChanged
     * can be given the current insets at once. Without it, they would wait for the next insets
     * dispatch.
     */
    private var myLastWindowInsets: WindowInsetsCompat? = null
    /**
     * Holds -1 when unused. onStopTrackingTouch stores the dropped position here so
     * setPlaybackToolbarData keeps drawing the seek target instead of the stale player position. A
     * Playing state in setPlayPauseCallback resets it to -1.
     */
    private var overrideSeekBarProgress = -1
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of the archive seek bar.
     * While it is true, player position updates do not move the bar and the time label follows the
     * thumb.
     */
    private var seekbarDragging = false
    /**
     * Shared by streams (keyed by publicId) and archives (keyed by urlId). A repeated
     * showReplaceDialog call with the same id does nothing, so the dialog is built once per
     * distinct offered playable.
     */
    private var uniqueIdOfStreamShownOnReplaceDialog: String? = null
    private val logger = LoggerFactory.getLogger(StreamView::class.java)
    /**
     * The same child as streamWrapper below, cast to its concrete type once and cached. The plain
     * View getter is used where only clickability or behaviors are touched.
     */
    internal val streamWrapperView by lazy { findViewById<View>(R.id.streamWrapper) as StreamWrapperView }

    /**
     * Each of these getters calls findViewById on every access rather than caching. They are cheap
     * enough for occasional calls but are invoked repeatedly on hot paths such as
     * setPlaybackToolbarData.
     */
    private val chatPager: ViewPager get() = findViewById(R.id.chatPager)
    private val chatPagerContainer: SlidableThemedFrameLayout get() = findViewById(R.id.chatPagerContainer)
    private val chatPagerDivider: ThemedImageView get() = findViewById(R.id.chatPagerDivider)
    private val genericDialogContainer: DialogContainerFrameLayout get() = findViewById(R.id.genericDialogContainer)
    private val playPause: ImageButton get() = findViewById(R.id.playPause)
    private val playPauseWrapper: SlidableThemedFrameLayout get() = findViewById(R.id.playPauseWrapper)
    private val scrollPreviewLoading: ProgressBar get() = findViewById(R.id.scrollPreviewLoading)
    private val scrollPreviewThumb: ImageView get() = findViewById(R.id.scrollPreviewThumb)
    private val scrollPreviewThumbWrapper: FrameLayout get() = findViewById(R.id.scrollPreviewThumbWrapper)
    private val seekbar: AppCompatSeekBar get() = findViewById(R.id.seekbar)
    private val seekbarWrapper: SlidableThemedLinearLayout get() = findViewById(R.id.seekbarWrapper)
    private val streamWrapper: View get() = findViewById(R.id.streamWrapper)
    private val time: ThemedTextView get() = findViewById(R.id.time)

    private val animationTime: Int
    private val uiFlagsControlsHidden: Int
    private val uiFlagsControlsVisible: Int
    private val unexpectedError: String
    private val streamNotFound: String
    /**
     * Both listeners are kept as fields so that the exact instances added in onAttachedToWindow
     * can be removed in onDetachedFromWindow.
     */
    private val kitkatOnLayoutChangeListener = KitkatOnLayoutChangeListener()
    private val onLayoutChangeListener = MyOnLayoutChangeListener()

    /**
     * Posted by showControls when an automatic hide is allowed. It hides controls through
     * toggleControls, drops any other pending copy of itself and fades the scroll preview
     * thumbnail out, which onStartTrackingTouch faded in.
     */
    private val hideControlsRunnable: Runnable = object : Runnable {
        override fun run() {
            toggleControls(false)
            removeCallbacks(this)
            scrollPreviewThumbWrapper.animate().alpha(0f).start()
        }
    }

    /**
     * Public so callers can set the video's real aspect before calling setPlayableMeta. It is only
     * copied to the wrapper there and only for an active playable, so changing it alone does not
     * resize anything.
     */
    var videoAspectRatioWH = 16f / 9f

    /**
     * Starts true, meaning controls are treated as already shown. The first toggleControls(true)
     * therefore does no show work and only updates the play button and seek requests.
     */
    internal var lastShowMetaView = true

    init {
        // The width is converted to Float before dividing, so the height integer is promoted and
        // the result keeps its fraction instead of being truncated by integer division.
        bannerSourceRatioWH =
            resources.getInteger(R.integer.channel_banner_source_width_pixels).toFloat() /
            resources.getInteger(R.integer.channel_banner_source_height_pixels)
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        unexpectedError = resources.getString(R.string.unexpectedError)
        streamNotFound = resources.getString(R.string.streamNotFound)
        animationTime = resources.getInteger(android.R.integer.config_shortAnimTime)

        // Both branches use the same visible flags, which keep content laid out behind the system
        // bars. The hidden set adds immersive full screen with hidden navigation on Lollipop and
        // later, and only the low-profile flag on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uiFlagsControlsVisible =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            uiFlagsControlsHidden = uiFlagsControlsVisible or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        } else {
            uiFlagsControlsVisible =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            uiFlagsControlsHidden = uiFlagsControlsVisible or View.SYSTEM_UI_FLAG_LOW_PROFILE
        }

        // These are exactly the three theme keys read in applyThemeElements.
        additionalKeysToMonitor = (
            setOf("color-primary-text", "color-primary-background", "color-softer-link-text")
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (isInEditMode) {
            return
        }

        // Inflated with chatPager supplying layout params but not attached to it. The pager
        // adapter decides where it goes, and it is passed to the adapter only when the channel has
        // chat.
        chatAndInput =
                LayoutInflater.from(
                    context
                ).inflate(
                    R.layout.stream_chat_and_input, chatPager, false
                ) as StreamChatAndInputCoordinatorLayout
        // Keeps up to three pages on each side of the current one alive, so chat and panel pages
        // are not torn down when the user swipes between tabs.
        chatPager.offscreenPageLimit = 3
        chatAndInput.visibility = View.VISIBLE

        // Child add and remove animations stay enabled, but siblings jump to their new bounds
        // instead of animating when a modal or roster appears or disappears.
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING)
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)

        // The listener records the insets, then forwards them by hand to the behaviors of the
        // player, chat pane and dialog container. It returns them unconsumed so normal dispatch to
        // children continues.
        ViewCompat.setOnApplyWindowInsetsListener(
            this
        ) { _, insets ->
            myLastWindowInsets = insets
            (streamWrapperView.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior?.onApplyWindowInsets(
                this, streamWrapperView, insets
            )
            (chatPagerContainer.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior?.onApplyWindowInsets(
                this, chatPagerContainer, insets
            )
            (genericDialogContainer.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior?.onApplyWindowInsets(
                this, genericDialogContainer, insets
            )
            insets
        }
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)

        // Panel text colors go to the presenter rather than to a view, because panel views are
        // created by the pager adapter through the presenter's callback.
        presenter.setPanelTextColors(
            map["color-primary-text"].getColorOrThrow("missing panel primary text", "color-primary-text"),
            map["color-softer-link-text"].getColorOrThrow("missing panel link text", "color-softer-link-text")
        )

        chatPager.background = ColorDrawable(
            map["color-primary-background"].getColorOrThrow(
                "missing chat pager background", "color-primary-background"
            )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) {
            return
        }

        // Pairs with dropView on detach. From here the presenter may call any public setter, which
        // relies on chatAndInput already having been inflated in onFinishInflate.
        presenter.takeView(this)

        addOnLayoutChangeListener(onLayoutChangeListener)
        // On versions below Lollipop, a second listener also posts a relayout whenever this view's
        // bounds change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            addOnLayoutChangeListener(kitkatOnLayoutChangeListener)
        }

        // The player's texture surface is handed to the presenter when the wrapper reports it,
        // which decouples surface creation timing from playback start.
        streamWrapperView.setupTextureView { surface ->
            presenter.setSurface(
                surface
            )
        }
        // The seek row starts hidden and disabled. Only setPlayableArchive enables it, and
        // toggleControls shows it only while it is enabled.
        seekbarWrapper.hide(true)
        seekbarWrapper.isEnabled = false

        // Posted so it runs after attachment completes. It applies the portrait or landscape
        // behaviors for the current configuration, which otherwise would only be set on an actual
        // configuration change.
        post { onConfigurationChanged(resources.configuration) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (isInEditMode) {
            return
        }

        removeOnLayoutChangeListener(onLayoutChangeListener)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            removeOnLayoutChangeListener(kitkatOnLayoutChangeListener)
        }

        // Cancels a pending auto-hide so the runnable does not touch controls after the view has
        // left the window.
        removeCallbacks(hideControlsRunnable)

        presenter.dropView(this)
    }

    fun setTitle(titleText: String, tags: List<Tag>) {
        streamWrapperView.setTitle(titleText, tags)
    }

    fun setPlayableMeta(
        playable: Playable,
        streamStartTime: Date,
        suggestedStreams: List<Stream>,
        panels: List<Panel>,
        hasArchives: Boolean,
        hasChat: Boolean,
        myUserSlug: String?
    ) {
        // Sets up controls and pager for the playable type first, then the aspect and wrapper
        // content. Any other Playable type throws IllegalArgumentException.
        if (playable == Playable.NONE) {
            setPlayableNone()
        } else if (playable is PlayableStream) {
            setPlayableStream(playable, panels, hasArchives, hasChat, myUserSlug)
        } else if (playable is PlayableArchive) {
            setPlayableArchive(playable, panels, myUserSlug, hasChat)
        } else {
            throw IllegalArgumentException("unknown playable type $playable")
        }

        // The aspect is chosen in order. NONE gives 16:9. An active playable gives
        // videoAspectRatioWH. An inactive one with a zero start time and no suggestions gives the
        // banner ratio. Anything else gives 16:9. For example, an offline channel with suggested
        // streams falls through to 16:9.
        streamWrapperView.videoAspectRatioWH = (
            if (playable == Playable.NONE) {
                16f / 9f
            } else if (playable.isActive) {
                videoAspectRatioWH
            } else if (streamStartTime.time == 0L && suggestedStreams.isEmpty()) {
                // banner for offline channel w/ no content
                bannerSourceRatioWH
            } else {
                16f / 9f
            }
        )
        // The two lambdas route taps on suggested streams and multistream thumbnails back to the
        // presenter.
        streamWrapperView.setPlayable(
            playable,
            streamStartTime,
            suggestedStreams,
            { morecast -> presenter.onSuggestedStreamClicked(morecast) },
            { multiStream, side -> presenter.onMultiStreamThumbnailClicked(multiStream, side) },
        )
    }

    fun setPlayerVisible(playerVisible: Boolean) {
        streamWrapperView.setPlayerVisible(playerVisible)
    }

    fun setOtherMeta(
        interactionsData: Playable.InteractionsData,
        showReferralModalCb: (() -> Unit)?,
        showReferralModalButtonInChatInput: Boolean,
        showMultiStreamCb: (() -> Unit)?,
        showSubAndGiftCb: (() -> Unit)?,
        showSubAndGiftInChatInput: Boolean,
        showStickersCb: (() -> Unit)?,
        showUsernameColorsCb: (() -> Unit)?,
    ) {
        // Each referral or sub-and-gift callback goes either to the chat input row or to the
        // player wrapper depending on its flag. The wrapper's referral button gets the callback
        // only when the input row does not, so only one of them shows it.
        chatAndInput.setInputRowCallbacks(
            if (showReferralModalButtonInChatInput) showReferralModalCb else null,
            showMultiStreamCb,
            if (showSubAndGiftInChatInput) showSubAndGiftCb else null,
            showStickersCb,
            showUsernameColorsCb,
        )
        streamWrapperView.setViewers(interactionsData.viewersHuman)
        // Sub-and-gift is passed to the wrapper in both cases together with the flag, so the
        // wrapper decides whether to show its own button.
        streamWrapperView.setSubAndGift(
            showSubAndGiftCb, showSubAndGiftInChatInput
        )
        streamWrapperView.setShowReferralButtonCb(if (showReferralModalButtonInChatInput) null else showReferralModalCb)
    }

    fun setTopics(topicList: List<Topic>) {
        val changed: () -> Unit = StreamViewTopicsChanged(this, topicList)
        // `changed` (the more-topics tap) opens the topics modal with the new list, or updates the
        // one already open. An open modal is removed only when the wrapper call returns true and
        // the list is empty.
        if (streamWrapperView.setTopics(topicList, changed)) {
            if (topicList.isEmpty()) {
                genericDialogContainer.dialogRemoveChildrenByType(TopicsModalView::class)
            }
        }
    }

    fun setPlaybackToolbarData(
        currentPositionMilliseconds: Long,
        durationMilliseconds: Long,
        bufferPositionMilliseconds: Long
    ) {
        // Max is reassigned only when the duration changes, which avoids resetting the bar on
        // every position tick.
        if (seekbar.max != durationMilliseconds.toInt()) {
            seekbar.max = durationMilliseconds.toInt()
        }
        // Progress has a fixed priority: a pending seek override wins, otherwise the bar is left
        // alone while dragging, otherwise it follows the player. For example, after dropping at
        // 60000 ms while the player still reports 30000, the bar stays at 60000 until a Playing
        // state clears the override.
        if (overrideSeekBarProgress >= 0) {
            seekbar.progress = overrideSeekBarProgress
        } else if (!seekbarDragging) {
            seekbar.progress = currentPositionMilliseconds.toInt()
        }
        seekbar.secondaryProgress = bufferPositionMilliseconds.toInt()

        // While dragging, the time label follows the thumb rather than the player.
        val ts = if (seekbarDragging) {
            seekbar.progress.toLong()
        } else {
            currentPositionMilliseconds
        }
        // The label is hidden when the position is negative or the duration is zero, and the seek
        // bar is shown only for a positive duration, so live streams without a duration show
        // neither.
        if (ts >= 0L && durationMilliseconds > 0L) {
            updateCurrentPositionView(ts)
            ViewHelper.show(time, true)
        } else {
            ViewHelper.show(time, false)
        }
        ViewHelper.show(seekbar, durationMilliseconds > 0L)
    }

    private fun updateCurrentPositionView(ts: Long) {
        ViewHelper.setText(time, hms(ts))
    }

    fun setScrollPreviewBitmap(bitmap: Bitmap?) {
        scrollPreviewThumb.setImageBitmap(bitmap)
    }

    fun showScrollPreviewLoading(show: Boolean) {
        ViewHelper.show(scrollPreviewLoading, show)
    }

    fun setPlayPauseCallback(
        state: Player2PlaybackState,
        playableIsActive: Boolean,
        cb: () -> Unit
    ) {
        // The button tag stores the last (state, active) pair, so these side effects run only when
        // either value changes. Playing clears the seek override, Buffering changes nothing, and
        // the other states ask the presenter to stop seek bar updates.
        if (playPause.tag != Pair(state, playableIsActive)) {
            when (state) {
                Player2PlaybackState.NotPlaying -> presenter.requestUpdateSeekbar(false)
                is Player2PlaybackState.Playing -> overrideSeekBarProgress = -1
                is Player2PlaybackState.Paused -> presenter.requestUpdateSeekbar(false)
                is Player2PlaybackState.Error -> presenter.requestUpdateSeekbar(false)
                is Player2PlaybackState.Buffering -> {}
            }

            // reshow the controls when a previously inactive playable has become active
            playPause.tag?.let {
                if (it is Pair<*, *>) {
                    val oldPlayableIsActive = it.second as? Boolean
                    if (playableIsActive && oldPlayableIsActive != null && !oldPlayableIsActive &&
                        state is Player2PlaybackState.NotPlaying) {
                        showControls(true)
                    }
                }
            }
        }

        // The display, loading indicator and click listener are reapplied on every call, even when
        // the tag matches. The second argument is true for NotPlaying, Paused and Error, and the
        // loading indicator is shown only for Buffering.
        streamWrapperView.setPlayPauseButtonDisplay(
            playableIsActive,
            state !is Player2PlaybackState.Playing &&
            state !is Player2PlaybackState.Buffering
        )
        streamWrapperView.showLoadingStream(
            state is Player2PlaybackState.Buffering
        )
        // After the callback, controls are shown with no automatic hide, so toggling playback
        // keeps the controls on screen.
        playPause.setOnClickListener {
            cb()
            showControls(true)
        }
        // Stored last so the comparison at the top and the inactive-to-active check see the
        // previous call's values, not this call's.
        playPause.tag = Pair(state, playableIsActive)
    }

    fun showReplaceDialog(replaceWithPlayable: Playable) {
        // Controls are shown indefinitely before anything else, even when the id matches and no
        // dialog is built.
        showControls(true)
        when (replaceWithPlayable) {
            is PlayableStream -> {
                // An existing ReplaceCurrentlyPlayingView is reused and given the new stream.
                // Tapping the container removes it, and both of its callbacks remove it; the
                // accept callback first asks the presenter to play from the requested state.
                if (uniqueIdOfStreamShownOnReplaceDialog != replaceWithPlayable.stream.publicId) {
                    uniqueIdOfStreamShownOnReplaceDialog = replaceWithPlayable.stream.publicId
                    val snackbarContainer = genericDialogContainer
                    val view =
                        snackbarContainer
                            .filterChildren(ReplaceCurrentlyPlayingView::class)
                            .firstOrNull()
                                ?: (
                                        LayoutInflater.from(
                                            snackbarContainer.context
                                        ).inflate(R.layout.replace_currently_playing, snackbarContainer, false) as ReplaceCurrentlyPlayingView
                                    ).also {
                                    snackbarContainer.addView(it)
                                }
                    snackbarContainer.setOnClickListener { snackbarContainer.removeView(view) }
                    view.setTag(R.id.genericDialogTagId, null)
                    snackbarContainer.isEnabled = true
                    view.setStream(
                        replaceWithPlayable.stream,
                        { stream ->
                            presenter.playPlayableFromRequestState()
                            genericDialogContainer
                                .dialogRemoveChildrenByType(ReplaceCurrentlyPlayingView::class)
                        },
                        {
                            genericDialogContainer
                                .dialogRemoveChildrenByType(ReplaceCurrentlyPlayingView::class)
                        }
                    )
                }
            }
            is PlayableArchive -> {
                // The archive branch mirrors the stream branch, keyed by the archive's urlId and
                // filled through setArchive. Any other playable type throws.
                if (uniqueIdOfStreamShownOnReplaceDialog != replaceWithPlayable.archive.urlId) {
                    uniqueIdOfStreamShownOnReplaceDialog = replaceWithPlayable.archive.urlId
                    val snackbarContainer = genericDialogContainer
                    val view =
                        snackbarContainer
                            .filterChildren(ReplaceCurrentlyPlayingView::class)
                            .firstOrNull()
                                ?: (
                                        LayoutInflater.from(
                                            snackbarContainer.context
                                        ).inflate(R.layout.replace_currently_playing, snackbarContainer, false) as ReplaceCurrentlyPlayingView
                                    ).also {
                                    snackbarContainer.addView(it)
                                }
                    snackbarContainer.setOnClickListener { snackbarContainer.removeView(view) }
                    view.setTag(R.id.genericDialogTagId, null)
                    snackbarContainer.isEnabled = true
                    view.setArchive(
                        replaceWithPlayable.archive,
                        { archive ->
                            presenter.playPlayableFromRequestState()
                            genericDialogContainer
                                .dialogRemoveChildrenByType(ReplaceCurrentlyPlayingView::class)
                        },
                        {
                            genericDialogContainer
                                .dialogRemoveChildrenByType(ReplaceCurrentlyPlayingView::class)
                        }
                    )
                }
            }
            else ->
                throw IllegalArgumentException("don't know what to do with $replaceWithPlayable")
        }
    }

    fun showCastButton(show: Boolean) {
        streamWrapperView.showCastButton(
            show
        )
    }

    /**
     * Locking shows controls with no hide. Unlocking does not hide them itself; the next
     * non-indefinite showControls schedules the hide.
     */
    fun lockControlsVisibleWhileCasting(lock: Boolean) {
        lockControlsVisibleWhileCasting = lock
        if (lock) {
            showControls(true)
        }
    }

    /**
     * Same contract as the casting lock, but for the general lock.
     */
    fun lockControlsVisibleGeneral(lock: Boolean) {
        lockControlsVisibleGeneral = lock
        if (lock) {
            showControls(true)
        }
    }

    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed(this)
    }

    /**
     * Handles back in a fixed order and stops at the first layer that consumes it: roster, the
     * donate page's own navigation, sticker placement, the sub-and-gift modal's own back, any
     * remaining dialog, chat input, then the user profile modal.
     */
    fun onBackPressedFromPresenter(): Boolean {
        if (hideRoster()) {
            return true
        }
        val donateDialog =
            genericDialogContainer
                .filterChildren(DonateWebView::class)
                .firstOrNull()
        if (donateDialog != null && donateDialog.onBackPressed()) {
            return true
        }

        // Returns true only when the wrapper had a purchase view to clear, so a plain back press
        // with no sticker placement falls through.
        if (setPurchaseViewState(PurchaseViewStateNone())) {
            return true
        }

        val subAndGiftModalView =
            genericDialogContainer
                .filterChildren(SubAndGiftModalView::class)
                .firstOrNull()
        if (subAndGiftModalView != null && subAndGiftModalView.onBackPressed()) {
            updateChatInputButtonState()
            return true
        }

        // Removes every child of the dialog container at once, not just the topmost, then syncs
        // the chat input buttons.
        if (genericDialogContainer.childCount > 0) {
            genericDialogContainer.removeAllViews()
            updateChatInputButtonState()
            return true
        }

        if (chatAndInput.onBackPressed()) {
            // Closing something in chat can change what is on screen, so system UI flags are
            // recomputed for the current orientation.
            updateSystemUiFlagState(resources.configuration.orientation)
            return true
        }

        return hideUserProfileModal()
    }

    fun showLoadMeFailed() {
        Toast.makeText(context, R.string.couldNotLoadAccountDetails, Toast.LENGTH_SHORT).show()
    }

    /**
     * Any pending hide is cancelled first, so each call restarts the timer. For example, calls at
     * 0 ms and 1000 ms hide the controls at 2700 ms. With indefinite true or any lock set, no hide
     * is scheduled.
     */
    fun showControls(indefinite: Boolean) {
        toggleControls(true)
        removeCallbacks(hideControlsRunnable)
        if (!indefinite &&
            !lockControlsVisibleWhileCasting &&
            !lockControlsVisibleGeneral &&
            !lockControlsVisibleWhileStreamInactive) {
            postDelayed(hideControlsRunnable, 1700L)
        }
    }

    private fun toggleControls(showMetaView: Boolean) {
        // Layout and flag work runs only when the shown state changes. When hiding, the chat pane
        // hides only in landscape and stays in portrait, where it sits below the player.
        if (lastShowMetaView != showMetaView) {
            lastShowMetaView = showMetaView

            streamWrapperView.controlsShown = showMetaView

            if (showMetaView) {
                playPauseWrapper.show()
                // The seek row reappears only if setPlayableArchive enabled it, so live streams
                // never show it with the controls.
                if (seekbarWrapper.isEnabled) {
                    seekbarWrapper.show()
                }
                chatPagerContainer.show()
            } else {
                seekbarWrapper.hide()
                playPauseWrapper.hide()
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    chatPagerContainer.hide()
                } else {
                    chatPagerContainer.show()
                }
            }

            updateSystemUiFlagState(resources.configuration.orientation)
        }

        // update state of playPause button
        playPause.isEnabled = showMetaView
        playPause.isClickable = showMetaView

        // The presenter is asked for seek bar updates only while controls are shown and the seek
        // bar is enabled, which happens only for archives.
        presenter.requestUpdateSeekbar(
            showMetaView && seekbar.isEnabled
        )
    }

    fun showSettings(
        stream: Stream?,
        playable: Playable,
        currentVariantIndex: Int,
        variantCb: (Playable, Int) -> Unit,
        enableRoomSettings: Boolean,
        enableAdminKick: Boolean,
        enableAdminSuspend: Boolean
    ) {
        val snackbarContainer = genericDialogContainer
        // An existing settings view is reused. Tapping it or its close button goes through
        // hideSettings.
        val settingsView =
            snackbarContainer
                .filterChildren(SettingsContainerView::class)
                .firstOrNull()
                    ?: (
                            LayoutInflater.from(
                                snackbarContainer.context
                            )
                                .inflate(R.layout.settings_container, snackbarContainer, false) as
                                    SettingsContainerView
                        )
                        .also {
                            snackbarContainer.addView(
                                it
                            )
                        }
        settingsView.setTag(R.id.genericDialogTagId, null)
        snackbarContainer.isEnabled = true
        settingsView.setOnClickListener { hideSettings() }
        settingsView.setOnCloseClickListener { hideSettings() }

        // ShowSettingsRunnable is posted rather than run inline, so it executes on a later loop
        // pass after the newly added view has been attached.
        post(
            ShowSettingsRunnable(
                settingsView, this, playable, currentVariantIndex, variantCb, stream,
                enableRoomSettings, enableAdminKick, enableAdminSuspend
            )
        )

        showControls(true)
    }

    /**
     * After closing, controls stay up indefinitely when paused and auto-hide when playing. The
     * result is whether any settings view was removed.
     */
    private fun hideSettings(): Boolean {
        showControls(!presenter.isPlaying)
        return genericDialogContainer.dialogRemoveChildrenByType(SettingsContainerView::class)
    }

    fun setChatRoom(
        chatRoomId: String,
        yourChannel: Boolean,
        stream: Stream?,
        myAccount: Me?,
        enableFilters: Boolean,
        canAuditRoster: Boolean
    ) {
        // Whisper reply taps in chat go to the presenter, then system UI flags are recomputed
        // because chat content affects the layout.
        chatAndInput.setChatRoom(
            chatRoomId,
            yourChannel,
            myAccount,
            { v ->
                presenter.onReplyToWhisperClick(v)
            }
        )
        updateSystemUiFlagState(resources.configuration.orientation)
        // The roster button callback is installed only when stream metadata is present.
        if (stream != null) {
            streamWrapperView.setShowRosterCb {
                presenter.onShowRosterClick(myAccount?.slug, enableFilters, canAuditRoster)
            }
        }
    }

    fun refreshUsernameColor(chatRoomId: String, myUserPublicId: String?) {
        chatAndInput.refreshUsernameColor(chatRoomId, myUserPublicId)
    }

    fun showDonateDialog(url: String, cancelBaseUrl: String, successBaseUrl: String) {
        // Reuses an existing donate page or inflates one. The load-completion callback and a tap
        // on the container both remove it.
        val view =
            genericDialogContainer
                .filterChildren(DonateWebView::class).firstOrNull()
                    ?: (
                        LayoutInflater
                            .from(
                                genericDialogContainer.context
                            )
                            .inflate(
                                R.layout.donate_webview,
                                genericDialogContainer, false
                            ) as DonateWebView
                        )
                        .also { genericDialogContainer.addView(it) }

        genericDialogContainer.setOnClickListener { genericDialogContainer.removeView(view) }
        view.setTag(R.id.genericDialogTagId, null)
        genericDialogContainer.isEnabled = true
        view.loadUrl(url, cancelBaseUrl, successBaseUrl) {
            genericDialogContainer.dialogRemoveChildrenByType(DonateWebView::class)
        }
        if (view.parent == null) {
            genericDialogContainer.addView(view)
        }
    }

    fun setShowSettingsCb(cb: (() -> Unit)?) {
        streamWrapperView.setShowSettingsCb(cb)
    }

    fun setFollowStateCb(followState: FollowState?, cb: (() -> Unit)?) {
        streamWrapperView.setFollowStateCb(followState, cb)
    }

    fun setLikeStateCb(likeState: LikeState?, cb: (() -> Unit)?) {
        streamWrapperView.setLikeStateCb(likeState, cb)
    }

    fun showRoster(
        myUserSlug: String?,
        enableFilters: Boolean,
        canAuditRoster: Boolean,
        callback: ((RosterActor) -> Unit)?
    ) {
        // The roster list is added to this layout directly, not to the dialog container, with its
        // own behavior. It is therefore unaffected by removeAllViews on the dialog container and
        // is closed first on back.
        val chatUserListView =
            filterChildren(ChatUserListView::class).firstOrNull()
                    ?: (
                        LayoutInflater
                            .from(
                                context
                            )
                            .inflate(R.layout.chat_user_list, this, false) as ChatUserListView
                        )
                        .also { addView(it) }
        chatUserListView.setBehavior(ChatUserListBehavior())
        chatUserListView.setCloseCb { hideRoster() }
        chatUserListView.setup(myUserSlug, enableFilters, canAuditRoster, callback)
    }

    /**
     * Returns whether any roster view was removed, which lets onBackPressedFromPresenter stop
     * there.
     */
    private fun hideRoster(): Boolean {
        return removeChildrenByType(ChatUserListView::class)
    }

    fun startStickerPoll(userPublicId: String) {
        streamWrapperView.startStickerPoll(userPublicId)
    }

    fun showPurchasedSticker(sticker: Sticker) {
        streamWrapperView.showPurchasedSticker(sticker)
    }

    fun hideStickersView() {
        streamWrapperView.hideStickersView()
    }

    fun showPurchaseGiftStickerFailed() {
        Toast.makeText(context, R.string.purchaseGiftStickerFailed, Toast.LENGTH_LONG).show()
    }

    /**
     * A when used as an expression must be exhaustive, so these two are the only subtypes the
     * compiler accepts here. None returns false when the wrapper had nothing to clear. Placing a
     * sticker makes the player wrapper stop taking clicks until None is applied.
     */
    fun setPurchaseViewState(state: PurchaseViewState): Boolean {
        return when (state) {
            is PurchaseViewStateNone -> {
                if (!streamWrapperView.setPurchaseViewStateNone()) {
                    return false
                }
                streamWrapper.isClickable = true
                true
            }
            is PurchaseViewStatePlaceSticker -> {
                streamWrapperView.setPurchaseViewStatePlaceSticker(state)
                streamWrapper.isClickable = false
                true
            }
        }
    }

    override fun onPause() {
        // Only pages currently attached to the pager receive the event, which with the offscreen
        // limit covers the current page and up to three on each side.
        chatPager.filterChildren(View::class)
            .filterIsInstance<NeedsPauseResumeEvents>()
            .forEach(NeedsPauseResumeEvents::onPause)

        presenter.onPause()
    }

    override fun onResume() {
        chatPager
            .filterChildren(View::class)
            .filterIsInstance(NeedsPauseResumeEvents::class.java)
            .forEach(NeedsPauseResumeEvents::onResume)

        presenter.onResume()
    }

    /**
     * This dialog has no tap-outside dismissal. Retry asks the presenter to retry the same request
     * state, and cancel navigates back. The title depends on whether the request was for an
     * archive.
     */
    fun showPlayableNotFoundError(
        humanReadableIdentifier: String?,
        state: StreamScreenRequestState
    ) {
        val dialog: GenericErrorDialog
        val snackbarContainer = genericDialogContainer
        dialog =
            snackbarContainer.filterChildren(GenericErrorDialog::class).firstOrNull()
                    ?: (
                            LayoutInflater.from(
                                snackbarContainer.context
                            ).inflate(R.layout.generic_error_dialog, snackbarContainer, false) as
                                    GenericErrorDialog
                        )
                        .also { snackbarContainer.addView(it) }
        dialog.setTag(R.id.genericDialogTagId, null)
        snackbarContainer.isEnabled = true

        // A null identifier falls back to the generic unknown text, so the body line is always
        // filled.
        dialog.setValues(
            titleText = resources.getString(
                if (state is StreamScreenRequestState.Archive) {
                    R.string.archiveNotFoundError
                } else {
                    R.string.streamNotFoundError
                }
            ),
            body1Text = resources.getString(
                R.string.streamGenericErrorPlayableIdentifier,
                humanReadableIdentifier
                    ?: resources.getString(R.string.streamGenericErrorUnknown)
            ),
            body2Text = null,
            retryText = resources.getString(R.string.retry),
            confirmText = resources.getString(R.string.cancel),
            retryCb = { presenter.retry(this, state) },
            confirmCb = { presenter.goBack(this) }
        )

        // Clears any buffering indicator left over from the failed load.
        streamWrapperView.showLoadingStream(false)
    }

    fun showPlayableGeneralDataError(
        humanReadableIdentifier: String?,
        userFacingString: String,
        state: StreamScreenRequestState
    ) {
        // Same as the not-found dialog, plus a second body line showing the user-facing error
        // code.
        val dialog: GenericErrorDialog
        val snackbarContainer = genericDialogContainer
        dialog =
            snackbarContainer.filterChildren(GenericErrorDialog::class).firstOrNull()
                    ?: (
                            LayoutInflater.from(
                                snackbarContainer.context
                            ).inflate(R.layout.generic_error_dialog, snackbarContainer, false) as
                                    GenericErrorDialog
                        )
                        .also { snackbarContainer.addView(it) }
        dialog.setTag(R.id.genericDialogTagId, null)
        snackbarContainer.isEnabled = true

        dialog.setValues(
            titleText = resources.getString(
                if (state is StreamScreenRequestState.Archive) {
                    R.string.archiveGenericDataError
                } else {
                    R.string.streamGenericError
                }
            ),
            body1Text = resources.getString(
                R.string.streamGenericErrorPlayableIdentifier,
                humanReadableIdentifier
                    ?: resources.getString(R.string.streamGenericErrorUnknown)
            ),
            body2Text = resources.getString(
                R.string.streamGenericErrorCode,
                userFacingString
            ),
            retryText = resources.getString(R.string.retry),
            confirmText = resources.getString(R.string.cancel),
            retryCb = { presenter.retry(this, state) },
            confirmCb = { presenter.goBack(this) }
        )

        streamWrapperView.showLoadingStream(false)
    }

    fun showGenericError(
        humanReadableIdentifier: String?,
        userFacingString: String,
        state: StreamScreenRequestState,
        fatal: Boolean
    ) {
        val dialog: GenericErrorDialog
        val snackbarContainer = genericDialogContainer
        dialog =
            snackbarContainer.filterChildren(GenericErrorDialog::class).firstOrNull()
                    ?: (
                            LayoutInflater.from(
                                snackbarContainer.context
                            ).inflate(R.layout.generic_error_dialog, snackbarContainer, false) as
                                    GenericErrorDialog
                        )
                        .also { snackbarContainer.addView(it) }
        // Only non-fatal errors can be dismissed by tapping the container. Cancel here only
        // removes the dialog instead of navigating back, and the loading indicator is left as it
        // is.
        if (!fatal) {
            snackbarContainer.setOnClickListener { snackbarContainer.removeView(dialog) }
        }
        dialog.setTag(R.id.genericDialogTagId, null)
        snackbarContainer.isEnabled = true

        dialog.setValues(
            titleText = resources.getString(
                if (state is StreamScreenRequestState.Archive) {
                    R.string.archiveGenericError
                } else {
                    R.string.streamGenericError
                }
            ),
            body1Text = resources.getString(
                R.string.streamGenericErrorPlayableIdentifier,
                humanReadableIdentifier
                    ?: resources.getString(R.string.streamGenericErrorUnknown)
            ),
            body2Text = resources.getString(
                R.string.streamGenericErrorCode,
                userFacingString
            ),
            retryText = resources.getString(R.string.retry),
            confirmText = resources.getString(R.string.cancel),
            retryCb = { presenter.retry(this, state) },
            confirmCb = {
                genericDialogContainer
                    .dialogRemoveChildrenByType(GenericErrorDialog::class)
            }
        )
    }

    /**
     * Returns whether an error dialog was present and removed.
     */
    fun hideError(): Boolean {
        return genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class)
    }

    fun showFollowError(username: String, code: String, follow: Boolean) {
        Toast.makeText(
                context,
                resources.getString(
                    if (follow) R.string.errorFailedToFollow else R.string.errorFailedToUnfollow,
                    username,
                    code
                ),
                Toast.LENGTH_LONG
            )
            .show()
    }

    fun showFollowFailedUserNotVerified() {
        // The action navigates to the account settings screen through Flow. After showing, the
        // snackbar view stops fitting system windows itself and insets are requested again for it.
        CustomSnackbar.make(
                this,
                R.string.errorFailedToFollowNotVerified,
                Snackbar.LENGTH_LONG
            )
            .apply {
                setAction(
                    R.string.errorFailedToFollowNotVerifiedGoToAccount
                ) {
                    Flow.get(this@StreamView).set(ModifyAccountScreen())
                }
                show()
                view.fitsSystemWindows = false
                ViewCompat.requestApplyInsets(view)
            }
    }

    fun showLikeError(code: String, like: Boolean) {
        Toast.makeText(
                context,
                resources.getString(
                    if (like) R.string.errorFailedToLike else R.string.errorFailedToUnLike,
                    code
                ),
                Toast.LENGTH_LONG
            )
            .show()
    }

    fun showSubAnniversaryCelebrateDialog(
        channelUsername: String,
        consecutive: Int,
        myUserPublicId: String,
        theirUserPublicId: String,
        chatRoom: String,
        resubDate: String
    ) {
        // A new dialog slides up over the short animation time; a reused one is only refilled.
        val dialog =
            genericDialogContainer.filterChildren(SubAnniversaryCelebrateDialogView::class)
                    .firstOrNull()
                    ?: run {
                        val newView =
                            LayoutInflater.from(context)
                                .inflate(
                                    R.layout.sub_anniversary_celebrate,
                                    genericDialogContainer,
                                    false
                                ) as SubAnniversaryCelebrateDialogView
                        genericDialogContainer.addView(newView)
                        AnimationUtils.loadAnimation(context, R.anim.slide_in_up).apply {
                            interpolator = AccelerateDecelerateInterpolator()
                            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                            newView.startAnimation(this)
                        }
                        newView
                    }
        // The callback is replaced on each call, so it captures this call's user ids, room and
        // resub date. Close reports skip false, skip reports true, and celebrate sends the
        // message, substituting the hint text when the message is blank.
        dialog.callback = object : SubAnniversaryCelebrateDialogView.Callback {
            override fun onSubAnniversaryCelebrateDialogClose(view: SubAnniversaryCelebrateDialogView) {
                dismiss(view)
                presenter.dismissSubAnniversaryDialog(
                    myUserPublicId, theirUserPublicId, false, resubDate
                )
            }

            override fun onSubAnniversaryCelebrateDialogSkip(view: SubAnniversaryCelebrateDialogView) {
                dismiss(view)
                presenter.dismissSubAnniversaryDialog(
                    myUserPublicId, theirUserPublicId, true, resubDate
                )
            }

            override fun onSubAnniversaryCelebrateDialogCelebrate(
                view: SubAnniversaryCelebrateDialogView,
                message: String
            ) {
                dismiss(view)
                presenter.sendSubAnniversaryCelebrationMessage(
                    myUserPublicId, theirUserPublicId, chatRoom, resubDate,
                    message.ifBlank { resources.getString(R.string.subAnniversaryCelebrateMessageHint) }
                )
            }

            // Starts the slide-out animation and then removes the view from the container straight
            // away.
            private fun dismiss(view: SubAnniversaryCelebrateDialogView) {
                view.clearAnimation()
                AnimationUtils.loadAnimation(context, R.anim.slide_out_down).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                    view.startAnimation(this)
                }
                genericDialogContainer.removeView(view)
            }
        }

        dialog.setValues(channelUsername, consecutive, resubDate)
    }

    fun showSubAnniversaryCelebrateError() {
        Toast.makeText(context, R.string.subAnniversaryCelebrateFailed, Toast.LENGTH_LONG).show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val change = newConfig.diff(resources.configuration) or 0x80
        if (change != 0x0) {
            // Portrait gives the player and chat pane their portrait behaviors and always shows
            // chat. Landscape uses the landscape behaviors and shows chat only when controls are
            // shown. Each new behavior gets the cached insets immediately.
            val orientation = newConfig.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                streamWrapper.setBehavior(
                    StreamWrapperPortraitBehavior().apply {
                        myLastWindowInsets?.let {
                            onApplyWindowInsets(this@StreamView, streamWrapperView, it)
                        }
                    }
                )
                chatPagerContainer.setBehavior(
                    StreamViewPagerPortraitBehavior().apply {
                        myLastWindowInsets?.let {
                            onApplyWindowInsets(this@StreamView, chatPagerContainer, it)
                        }
                    }
                )
                chatPagerContainer.show(true)
                chatPagerContainer.requestLayout()
                streamWrapper.requestLayout()
            } else {
                streamWrapper.setBehavior(
                    StreamWrapperLandscapeBehavior().apply {
                        myLastWindowInsets?.let {
                            onApplyWindowInsets(this@StreamView, streamWrapperView, it)
                        }
                    }
                )
                chatPagerContainer.setBehavior(
                    StreamViewPagerLandscapeBehavior().apply {
                        myLastWindowInsets?.let {
                            onApplyWindowInsets(this@StreamView, chatPagerContainer, it)
                        }
                    }
                )
                if (lastShowMetaView) {
                    chatPagerContainer.show(true)
                } else {
                    chatPagerContainer.hide(true)
                }
                chatPagerContainer.requestLayout()
                streamWrapper.requestLayout()
            }
            // Flags, insets and the divider are refreshed for the new orientation; the divider is
            // visible only in landscape.
            chatPager.requestLayout()
            updateSystemUiFlagState(orientation)
            ViewCompat.requestApplyInsets(this)

            ViewHelper.show(chatPagerDivider, orientation == Configuration.ORIENTATION_LANDSCAPE)
        }
    }

    internal fun updateSystemUiFlagState(orientation: Int) {
        // Portrait always uses the visible flags and lets the player container take insets.
        // Landscape switches to immersive flags and drops player insets only while controls are
        // hidden.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateSystemUiFlagHelper.updateSystemUiFlagIfCurrentScreen(
                this,
                uiFlagsControlsVisible
            )
            streamWrapperView.playerContainerEnableInsets = true
        } else {
            if (!lastShowMetaView) {
                updateSystemUiFlagHelper.updateSystemUiFlagIfCurrentScreen(
                    this,
                    uiFlagsControlsHidden
                )
                streamWrapperView.playerContainerEnableInsets = false
            } else {
                updateSystemUiFlagHelper.updateSystemUiFlagIfCurrentScreen(
                    this,
                    uiFlagsControlsVisible
                )
                streamWrapperView.playerContainerEnableInsets = true
            }
        }
    }

    fun showSnackbar(titleResId: Int) {
        // Shown on the parent rather than on this view.
        Snackbar.make(parent as ViewGroup, titleResId, Snackbar.LENGTH_SHORT).show()
    }

    fun notifyChatMessageImageLoaded() {
        chatAndInput.notifyChatMessageImageLoaded()
    }

    fun showUserProfileModal(
        theirUserSlug: String,
        clientSlug: String,
        showDoneButton: Boolean,
        stream: Stream?,
        myUserSlug: String?,
        myUserPublicId: String?,
        moderationForChatRoomId: String?,
        chatMessage: ChatMessage?,
        closeCb: () -> Unit
    ) {
        // Existing error dialogs are removed first. If a profile modal is already open, the
        // request is logged and ignored, so its contents are not replaced.
        genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class, "error")

        val snackbarContainer = genericDialogContainer
        if (snackbarContainer.filterChildren(UserProfileModalView::class).firstOrNull() != null) {
            logger.warn(
                "ignoring request to add another UserProfileModal for {} while one already visible",
                theirUserSlug
            )
            return
        }
        // The lookup above returned when a modal exists, so this branch inflates a new one. The
        // own-profile layout is chosen when the slugs match.
        val view =
            snackbarContainer
                .filterChildren(
                    UserProfileModalView::class
                )
                .firstOrNull()
                    ?: (
                            LayoutInflater.from(
                                snackbarContainer.context
                            ).inflate(
                                if (theirUserSlug == myUserSlug) {
                                    R.layout.user_profile_modal_current_user
                                } else {
                                    R.layout.user_profile_modal
                                },
                                snackbarContainer,
                                false
                            ) as UserProfileModalView
                                    ).also {
                                        snackbarContainer.addView(
                                            it
                                        )
                                    }
        snackbarContainer.setOnClickListener { snackbarContainer.removeView(view) }
        view.setTag(R.id.genericDialogTagId, null)
        snackbarContainer.isEnabled = true
        view.background = null
        // A null chat room id gives the plain profile. Otherwise the moderation variant is used,
        // which requires the presenter to implement UserProfileModalModerateView.Callback or the
        // cast throws ClassCastException.
        if (moderationForChatRoomId == null) {
            view.initialize(
                theirUserSlug,
                clientSlug,
                showDoneButton,
                stream,
                myUserSlug,
                false,
                closeCb
            )
        } else {
            view.initializeForChatModeration(
                theirUserSlug,
                clientSlug,
                showDoneButton,
                stream,
                myUserSlug,
                myUserPublicId,
                moderationForChatRoomId,
                chatMessage,
                presenter as UserProfileModalModerateView.Callback,
                closeCb
            )
        }
        // Input focus is cleared so the chat keyboard does not stay over the modal.
        chatAndInput.clearInputFocus()
    }

    fun hideUserProfileModal(): Boolean {
        return genericDialogContainer.dialogRemoveChildrenByType(
            UserProfileModalView::class
        )
    }

    fun showTrollModal(
        theirUserSlug: String,
        clientSlug: String,
        myUserSlug: String?,
        myUserPublicId: String?,
        moderationForChatRoomId: String,
        chatMessage: ChatMessage,
        closeCb: () -> Unit
    ) {
        // Follows the same single-instance rule as the profile modal. The presenter must implement
        // the moderation callback interface, and chat input focus is cleared afterwards.
        genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class, "error")

        val snackbarContainer = genericDialogContainer
        if (snackbarContainer.filterChildren(TrollModalView::class).firstOrNull() != null) {
            logger.warn(
                "ignoring request to add another TrollModalView for {} while one already visible",
                theirUserSlug
            )
            return
        }
        val view =
            snackbarContainer
                .filterChildren(
                    TrollModalView::class
                )
                .firstOrNull()
                    ?: (
                            LayoutInflater.from(
                                snackbarContainer.context
                            ).inflate(R.layout.troll_modal, snackbarContainer, false) as TrollModalView
                                    ).also {
                                        snackbarContainer.addView(it)
                                    }
        snackbarContainer.setOnClickListener { snackbarContainer.removeView(view) }
        view.setTag(R.id.genericDialogTagId, null)
        snackbarContainer.isEnabled = true
        view.background = null
        view.initialize(
            theirUserSlug,
            clientSlug,
            myUserSlug,
            myUserPublicId,
            moderationForChatRoomId,
            chatMessage,
            presenter as UserProfileModalModerateView.Callback,
            closeCb
        )
        chatAndInput.clearInputFocus()
    }

    fun hideTrollModal(): Boolean {
        return genericDialogContainer.dialogRemoveChildrenByType(TrollModalView::class)
    }

    fun showMultiStreamModal(stream: Stream, currentMultiStream: MultiStream?) {
        // The multistream modal is reused if present and refilled with the given stream. The chat
        // input buttons are then resynced so the multistream button shows as selected.
        genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class, "error")

        val snackbarContainer = genericDialogContainer
        val view =
            snackbarContainer
                .filterChildren(
                    MultiStreamModalView::class
                )
                .firstOrNull()
                    ?: (
                            LayoutInflater.from(
                                snackbarContainer.context
                            ).inflate(R.layout.multistream_modal, snackbarContainer, false) as MultiStreamModalView
                                    ).also {
                                        snackbarContainer.addView(it)
                                    }
        snackbarContainer.setOnClickListener { snackbarContainer.removeView(view) }
        view.setTag(R.id.genericDialogTagId, null)
        snackbarContainer.isEnabled = true
        view.setStream(stream, currentMultiStream)
        view.background = null
        updateChatInputButtonState()
    }

    fun hideMultiStreamModal(): Boolean {
        return genericDialogContainer.dialogRemoveChildrenByType(
                MultiStreamModalView::class
            )
            .also {
                updateChatInputButtonState()
            }
    }

    fun showMultiStreamMembersModal(multiStream: MultiStream, currentStream: Stream) {
        // Same pattern as the multistream modal, filled with the multistream and the current
        // stream.
        genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class, "error")

        val snackbarContainer = genericDialogContainer
        val view =
            snackbarContainer
                .filterChildren(
                    MultiStreamMembersModalView::class
                )
                .firstOrNull()
                    ?: (
                            LayoutInflater.from(
                                snackbarContainer.context
                            )
                                .inflate(
                                    R.layout.multistream_members_modal,
                                    snackbarContainer,
                                    false
                                ) as MultiStreamMembersModalView
                                    )
                        .also {
                            snackbarContainer.addView(it)
                        }
        snackbarContainer.setOnClickListener { snackbarContainer.removeView(view) }
        view.setTag(R.id.genericDialogTagId, null)
        snackbarContainer.isEnabled = true
        view.setMultiStream(multiStream, currentStream)
        view.background = null
        updateChatInputButtonState()
    }

    fun hideMultiStreamMembersModal(): Boolean {
        return genericDialogContainer.dialogRemoveChildrenByType(
            MultiStreamMembersModalView::class
        )
            .also {
                updateChatInputButtonState()
            }
    }

    fun showSubAndGiftModal(stream: Stream, myAccount: Me, mode: SubAndGiftModalView.Mode) {
        genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class, "error")

        // The layout id matters only when a new view is inflated. An existing SubAndGiftModalView
        // is reused with its original layout, and only setStream passes the new mode.
        val id = when (mode) {
            Mode.SUB_AND_GIFT -> {
                // The tall layout is used only when every condition holds: the user subscribes or
                // subscribing costs coins, the stream is active, and both gifts and donations are
                // enabled.
                if ((stream.isUserSubscribed || stream.subscribeCoinCost > 0) &&
                        stream.isActive &&
                        stream.areGiftsEnabled() &&
                        stream.areDonationsEnabled()) {
                    R.layout.sub_and_gift_modal_outer_sub_and_gift_tall
                } else {
                    R.layout.sub_and_gift_modal_outer_sub_and_gift
                }
            }
            Mode.STICKER -> {
                R.layout.sub_and_gift_modal_outer_stickers
            }
            Mode.USERNAME_COLOR_PURCHASED_ONLY,
            Mode.USERNAME_COLOR_ALL_OPTIONS,
            Mode.USERNAME_COLOR -> {
                R.layout.sub_and_gift_modal_outer_username_colors
            }
        }
        val snackbarContainer = genericDialogContainer
        val view =
            snackbarContainer
                .filterChildren(
                    SubAndGiftModalView::class
                )
                .firstOrNull()
                    ?: (
                            LayoutInflater.from(
                                snackbarContainer.context
                            ).inflate(id, snackbarContainer, false) as SubAndGiftModalView
                                    ).also {
                                        snackbarContainer.addView(it)
                                    }
        snackbarContainer.setOnClickListener { snackbarContainer.removeView(view) }
        view.setTag(R.id.genericDialogTagId, null)
        snackbarContainer.isEnabled = true
        view.background = null
        view.setStream(stream, myAccount, mode)
        // The keyboard is hidden before the chat input buttons are resynced.
        keyboardHider.hide(this)
        updateChatInputButtonState()
    }

    fun hideSubAndGiftModal(): Boolean {
        return genericDialogContainer.dialogRemoveChildrenByType(SubAndGiftModalView::class)
            .also {
                updateChatInputButtonState()
            }
    }

    fun showReferralModal(url: String, closeCb: () -> Unit) {
        genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class, "error")

        val snackbarContainer = genericDialogContainer
        // The referral modal is reused if present. setup passes the link and the close callback,
        // and the chat input buttons are resynced.
        val view =
            snackbarContainer
                .filterChildren(ReferralModalView::class)
                .firstOrNull()
                    ?: (
                            LayoutInflater.from(
                                snackbarContainer.context
                            )
                                .inflate(
                                    R.layout.referral_modal,
                                    snackbarContainer,
                                    false
                                ) as ReferralModalView
                                    )
                        .also {
                            snackbarContainer.addView(it)
                        }
        snackbarContainer.setOnClickListener { snackbarContainer.removeView(view) }
        view.setTag(R.id.genericDialogTagId, null)
        snackbarContainer.isEnabled = true
        view.setup(url, closeCb)
        view.background = null
        updateChatInputButtonState()
    }

    fun hideReferralModal(): Boolean {
        return genericDialogContainer.dialogRemoveChildrenByType(
                ReferralModalView::class
            )
            .also {
                updateChatInputButtonState()
            }
    }

    // the selected modal follows the first child of the dialog container
    private fun updateChatInputButtonState() {
        // Only the first child counts, even if it maps to nothing. For example, with an error
        // dialog first and a sticker modal second, the result is NONE. Username-color modes and
        // any other tag value also give NONE.
        val dialog = genericDialogContainer
        (
            (0 until dialog.childCount)
                .map { dialog.getChildAt(it) }
                .map { view ->
                    when (view) {
                        is MultiStreamModalView -> Chat2InputView.SelectedModal.MULTI_STREAM
                        is SubAndGiftModalView -> {
                            val mode = view.getTag(R.id.sub_and_gift_mode)
                            if (mode == Mode.SUB_AND_GIFT) {
                                SelectedModal.SUB_AND_GIFT
                            } else if (mode == Mode.STICKER) {
                                SelectedModal.STICKERS
                            } else {
                                null
                            }
                        }
                        is ReferralModalView -> Chat2InputView.SelectedModal.REFERRAL
                        else -> null
                    }
                }
                .firstOrNull()
            ?: SelectedModal.NONE
        )
            .also {
                chatAndInput.setSelectedModal(it)
            }
    }

    fun hidePinnedMessage() {
        chatAndInput.setPinnedMessage(null)
    }

    fun setChatInputText(text: String, moveCursorToEnd: Boolean) {
        chatAndInput.setChatInputText(text, moveCursorToEnd)
    }

    fun copyMessageToClipboard(chatMessage: ChatMessage) {
        // Stores the label and the text in the form of the username in angle brackets followed by
        // the message, then confirms with a toast.
        with(context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager) {
            setPrimaryClip(
                ClipData.newPlainText(
                    "Chat message from ${chatMessage.username}",
                    "<${chatMessage.username}> ${chatMessage.message}"
                )
            )
        }
        Toast.makeText(context, R.string.copiedTextToClipboard, Toast.LENGTH_SHORT).show()
    }

    /**
     * Resets everything a previous playable set up: removes the replace dialog, disables seeking,
     * clears the preview image through Glide, releases the inactive lock and stops wrapper taps.
     * The pager adapter is removed only if one exists, and insets are then requested again.
     */
    private fun setPlayableNone() {
        genericDialogContainer.dialogRemoveChildrenByType(ReplaceCurrentlyPlayingView::class)
        seekbarWrapper.isEnabled = false
        seekbarWrapper.hide(true)
        seekbar.setOnSeekBarChangeListener(null)
        seekbar.isEnabled = false
        Glide.clear(scrollPreviewThumb)
        scrollPreviewThumb.setImageBitmap(null)
        ViewHelper.show(scrollPreviewThumbWrapper, false)
        lockControlsVisibleWhileStreamInactive = false
        streamWrapperView.setOnClickListener(null)
        streamWrapperView.isClickable = false
        if (chatPager.adapter != null) {
            chatPager.adapter = null
            ViewCompat.requestApplyInsets(this)
        }
    }

    private fun setPlayableStream(
        playable: PlayableStream,
        panels: List<Panel>,
        hasArchives: Boolean,
        hasChat: Boolean,
        myUserSlug: String?
    ) {
        val stream = playable.stream
        // An offer to replace the playing item is removed only when the new stream is inactive.
        if (!playable.isActive) {
            genericDialogContainer.dialogRemoveChildrenByType(ReplaceCurrentlyPlayingView::class)
        }
        seekbarWrapper.isEnabled = false
        seekbarWrapper.hide(true)
        seekbar.setOnSeekBarChangeListener(null)
        seekbar.isEnabled = false
        Glide.clear(scrollPreviewThumb)
        scrollPreviewThumb.setImageBitmap(null)
        ViewHelper.show(scrollPreviewThumbWrapper, false)
        // An offline stream keeps the controls locked visible. No showControls call is made here,
        // so the lock applies from the next show onward.
        lockControlsVisibleWhileStreamInactive = !playable.isActive
        // Tabs are shown only when the stream is offline.
        setupStreamScreenPagerAdapter(
            stream.userSlug, stream.clientSlug, myUserSlug, panels, hasChat, hasArchives,
            !stream.isActive
        )
        ViewCompat.requestApplyInsets(this)
        // Tapping the player hides the controls when they are shown and shows them indefinitely
        // when they are hidden.
        streamWrapperView.setOnClickListener {
            if (lastShowMetaView) {
                toggleControls(false)
            } else {
                showControls(true)
            }
        }
    }

    private fun setPlayableArchive(
        playable: PlayableArchive,
        panels: List<Panel>,
        myUserSlug: String?,
        hasChat: Boolean
    ) {
        val archive = playable.archive
        // The seek row is enabled before the listener is attached, so toggleControls can show it.
        seekbarWrapper.isEnabled = true
        seekbarWrapper.show()
        seekbar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progressMs: Int,
                    fromUser: Boolean
                ) {
                    // The time label follows every progress change, including programmatic ones
                    // from setPlaybackToolbarData. The scroll preview moves only for user drags in
                    // landscape.
                    val progress = progressMs.toLong()
                    updateCurrentPositionView(progress)
                    if (seekbarDragging && fromUser &&
                        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // The presenter is told about the drag before the duration check, so it is
                        // told even for a zero-length archive.
                        presenter.userIsDraggingSeekBarPositionMs(
                            archive, progress, scrollPreviewThumbWrapper.width,
                            scrollPreviewThumbWrapper.height
                        )
                        val params = scrollPreviewThumbWrapper.getMarginLayoutParams()
                        // A zero duration returns before the preview thumbnail is positioned.
                        val proportion = if (archive.durationSeconds > 0) {
                            progress / (
                                    archive.durationSeconds * 1000f
                                    )
                        } else {
                            return
                        }
                        val scrollPreviewThumbWrapperWidth = scrollPreviewThumbWrapper.width
                        // The thumbnail is centred over the thumb and clamped inside the bar. For
                        // example, width 1000, padding 20 on each side, proportion 0.5 and a 200
                        // wide thumbnail give 960 × 0.5 − 100 = 380. That lies within 0 to 780, so
                        // leftMargin becomes 400.
                        val seekbarThumbX =
                            (
                                (
                                    (
                                        seekBar.width -
                                            (
                                                seekBar.paddingLeft +
                                                    seekBar.paddingRight
                                                )
                                        ) * proportion
                                    ) - scrollPreviewThumbWrapperWidth / 2
                            )
                                .toInt()
                                .coerceAtLeast(0)
                                .coerceAtMost(
                                    seekBar.width -
                                        (
                                            scrollPreviewThumbWrapperWidth +
                                                seekBar.paddingRight
                                            )
                                )
                        params.leftMargin = seekbarThumbX + seekBar.paddingLeft
                        scrollPreviewThumbWrapper.requestLayout()
                    }
                }

                // Controls stay up indefinitely while dragging, and the preview fades in.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    showControls(true)
                    scrollPreviewThumbWrapper.animate().alpha(1f).start()
                    seekbarDragging = true
                }

                // The override is set before seeking, so the next toolbar update draws the dropped
                // position. Afterwards controls auto-hide only if playback is running.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    showControls(!presenter.isPlaying)
                    overrideSeekBarProgress = seekBar.progress
                    presenter.seekToMs(seekBar.progress.toLong())
                    seekbarDragging = false
                }
            }
        )
        seekbar.isEnabled = true
        // The preview box is visible only when the archive has scroll previews and the screen is
        // in landscape.
        ViewHelper.show(
            scrollPreviewThumbWrapper,
            archive.hasScroll() &&
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        )
        // Archives always get tabs and the archives page, with the client slug fixed to "web".
        setupStreamScreenPagerAdapter(
            archive.userSlug, "web", myUserSlug, panels, hasChat, true, true
        )
        ViewCompat.requestApplyInsets(this)
        streamWrapperView.setOnClickListener {
            if (lastShowMetaView) {
                toggleControls(false)
            } else {
                showControls(true)
            }
        }
        streamWrapperView.isClickable = true
        lockControlsVisibleWhileStreamInactive = false
    }

    private fun setupStreamScreenPagerAdapter(
        userSlug: String,
        clientSlug: String,
        myUserSlug: String?,
        panels: List<Panel>,
        hasChat: Boolean,
        hasArchives: Boolean,
        showTabs: Boolean
    ) {
        // A new adapter is built only when the pager has none. Later calls keep the existing
        // adapter even if the slugs or panels differ, until setPlayableNone clears it. A fresh
        // adapter opens on its chat page without animation.
        val adapter = (chatPager.adapter ?: StreamScreenPagerAdapter(
            resources, if (hasChat) chatAndInput else null, userSlug, clientSlug,
            myUserSlug, panels, hasArchives, presenter as PanelView.Callback
        )
            .also {
                chatPager.adapter = it
                chatPager.setCurrentItem(it.chatPage, false)
            }) as StreamScreenPagerAdapter
        if (showTabs) {
            // The tab strip is added once as a pager child. Each tab gets the custom tab layout,
            // and the text colors are set to null and back to the same list, so the setter runs
            // again after the custom views exist.
            if (chatPager.filterChildren(TabLayout::class).firstOrNull() == null) {
                (
                    LayoutInflater.from(context).inflate(
                        R.layout.stream_offline_tab_layout, chatPager, false
                    ) as TabLayout
                )
                    .apply {
                        setupWithViewPager(chatPager)
                        for (i in 0 until adapter.count) {
                            getTabAt(i)?.setCustomView(R.layout.stream_offline_tab)
                        }
                        val textColorStateList = tabTextColors
                        tabTextColors = null
                        tabTextColors = textColorStateList
                    }
                    .also { chatPager.addView(it) }
            }
        } else {
            // Tabs are removed when they are not wanted, for example when an offline stream comes
            // online.
            chatPager.removeChildrenByType(TabLayout::class)
        }
    }

    inner class MyOnLayoutChangeListener : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Compares all four edges. The post always happens, but insets are requested only when
            // bounds moved, and this runs after the current layout pass instead of during it.
            val changed = !(
                left == oldLeft && right == oldRight &&
                    top == oldTop && bottom == oldBottom
                )
            v.post {
                if (changed) {
                    ViewCompat.requestApplyInsets(this@StreamView)
                }
            }
        }
    }

    internal class KitkatOnLayoutChangeListener : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Only on versions below Lollipop: when bounds change, the view is asked to lay out
            // again on the next loop pass.
            if (!(
                    left == oldLeft && right == oldRight &&
                        top == oldTop && bottom == oldBottom
                    )
            ) {
                v.post { v.requestLayout() }
            }
        }
    }

    fun resetForResume() {
    }
}
