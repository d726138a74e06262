/*
 * Runs the camera broadcast screen. It shows the camera preview sized to the video aspect ratio, a
 * swipeable pager of chat and stream-details pages, top and bottom button rows, and modal dialogs,
 * and a presenter drives all of it through public methods. The presenter is attached in
 * onAttachedToWindow and dropped in onDetachedFromWindow. showPermissionOverlay, showMetaOverlay
 * (wired with a start-broadcast callback) and showLiveOverlay (wired with a stop callback) each
 * reconfigure the pager adapter, tabs, input buttons and button visibility. Both adapters share
 * the single Chat2View inflated in onFinishInflate. Waiting text and video size are kept in fields
 * and applied through posted updateView calls and layout-change handling, while dialogs live in
 * genericDialogContainer and are found by type and tag.
 */
package me.stream.screen.broadcast.camera

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.snackbar.Snackbar
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.Single

import javax.inject.Inject

import kotlinx.android.synthetic.main.broadcast_camera_view.view.*

import me.stream.R
import me.stream.android.chat.ChatMessageImageManager
import me.stream.broadcast.MyOpenGlView
import me.stream.broadcast.PreviewViewHelper
import me.stream.chat.message.ChatMessage
import me.stream.chat.roster.RosterActor
import me.stream.core.Injector
import me.stream.data.profile.Me
import me.stream.data.search.AutocompleteItem
import me.stream.data.search.Stream
import me.stream.data.search.Topic
import me.stream.screen.broadcast.BroadcastPermissionOverlayView
import me.stream.screen.common.chat.Chat2InputView
import me.stream.screen.common.chat.Chat2View
import me.stream.screen.common.chat.ChatUserListView
import me.stream.screen.common.subandgift.SubAndGiftModalView
import me.stream.screen.common.upm.TrollModalView
import me.stream.screen.common.upm.UserProfileModalView
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.util.HandlesBackButton
import me.stream.util.KeyboardHider
import me.stream.util.changeGravity
import me.stream.util.changeMargins
import me.stream.util.changeWidthHeight
import me.stream.util.filterChildren
import me.stream.util.measureUnspecified
import me.stream.util.ViewHelper
import me.stream.view.AutocompleteAdapter
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.GenericErrorDialog
import me.stream.view.NeedsCameraPermissionResponse
import me.stream.view.NeedsMicrophonePermissionResponse
import me.stream.view.NeedsPauseResumeEvents
import me.stream.view.SettingsContainerView
import me.stream.view.StickersView
import me.stream.view.UpdateViewHandler

import org.slf4j.LoggerFactory

class BroadcastCameraView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs),
        UpdateViewHandler.UpdatableView,
        HandlesBackButton,
        NeedsPauseResumeEvents,
        NeedsCameraPermissionResponse,
        NeedsMicrophonePermissionResponse,
        View.OnLayoutChangeListener,
        Chat2InputView.AutocompleteContainer {
    private val logger = LoggerFactory.getLogger(BroadcastCameraView::class.java)

    /**
     * Each value maps to a message in setErrorType; UNKNOWN has no entry there, so it falls to the
     * generic message, which embeds the enum name.
     */
    enum class ErrorType {
        CAMERA_TIMEOUT,
        TEXTURE_FAILURE,
        CAMERA_FAILURE,
        BROADCAST_KEY_FAILURE,
        BROADCAST_STREAM_FAILURE,
        NO_NETWORK,
        BROADCAST_CONNECT_FAILURE,
        BROADCAST_TIMEOUT,
        BROADCAST_PUBLISH_ERROR,
        BROADCAST_VIDEO_INIT_FAILURE,
        BROADCAST_AUDIO_FAILURE,
        BROADCAST_HANDSHAKE_FAILURE,
        BROADCAST_SERVICE_FAILURE,
        TITLE_FAILURE,
        BROADCAST_DEVELOPER,
        UNKNOWN,
    }

    /**
     * Pager shown while live, with three pages: a blank page so only the preview shows, a
     * truncated chat that mirrors the shared chat's message adapter, and the full chat. The
     * truncated view mirrors only while its page exists; destroyItem stops the mirroring, so
     * instantiate and destroy must stay paired.
     */
    private class LiveOverlayPagerAdapter(
            private val chatView: Chat2View,
            private val broadcastLiveTruncatedChatView: BroadcastLiveTruncatedChatView
    ) : PagerAdapter() {
        /**
         * Each position adds its view to the container itself and returns that same view as the
         * page key, which isViewFromObject then compares by equality.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): View {
            when (position) {
                0 -> {
                    // Page 0 is an empty View, so the pager has a page whose only content is the
                    // camera preview behind it.
                    val view = View(container.context)
                    container.addView(view)
                    return view
                }
                1 -> {
                    container.addView(broadcastLiveTruncatedChatView)
                    // Mirroring starts only when the page is added, so the truncated view never
                    // reads the chat adapter while it is detached.
                    broadcastLiveTruncatedChatView.startMirroring(chatView.chatMessageListAdapter)
                    return broadcastLiveTruncatedChatView
                }
                2 -> {
                    container.addView(chatView)
                    // The same chatView instance is also used by MetaOverlayPagerAdapter, so it
                    // must be removed by one adapter before the other adds it.
                    chatView.showExpandedChatView = true
                    return chatView
                }
                else -> {
                    // getCount returns 3, so any other position means the pager and adapter
                    // disagree.
                    throw IllegalArgumentException("somehow asked for page $position")
                }
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
            // Only the truncated view holds a mirror registration, so it is the only page that
            // needs extra teardown.
            if (`object` == broadcastLiveTruncatedChatView) {
                broadcastLiveTruncatedChatView.stopMirroring(chatView.chatMessageListAdapter)
            }
        }

        override fun isViewFromObject(view: View, `object`: Any) = view == `object`

        override fun getCount() = 3
    }

    /**
     * Pager shown before going live: page 0 is a stream-details overlay for editing the title and
     * topics, and page 1 is the shared chat. The chat room is bound only when the chat page is
     * instantiated, through postAddChatViewCb.
     */
    private class MetaOverlayPagerAdapter(
            private val initialTitle: String,
            private val initialTopics: List<Topic>,
            private val onTitleChangeCb: (String) -> Unit,
            private val onTopicsChangeCb: (List<Topic>) -> Unit,
            private val chatView: Chat2View,
            private val postAddChatViewCb: () -> Unit
    ) : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): View {
            when (position) {
                0 -> {
                    // A new details overlay is inflated every time the page is instantiated, so
                    // its title and topics are re-seeded from the initial values rather than from
                    // earlier edits in the view.
                    val view = LayoutInflater.from(container.context)
                            .inflate(R.layout.broadcast_meta_overlay, container, false) as BroadcastMetaOverlayView
                    container.addView(view)
                    view.setCallbacks(
                            onTitleChangeCb,
                            onTopicsChangeCb
                    )
                    view.setStreamTitle(initialTitle)
                    view.setInitialTopics(initialTopics)
                    return view
                }
                1 -> {
                    container.addView(chatView)
                    // The callback runs after chatView is in the container, so setChatRoomId acts
                    // on an attached chat view.
                    postAddChatViewCb()
                    chatView.showExpandedChatView = true
                    return chatView
                }
                else -> {
                    // getCount returns 2, so positions outside 0..1 are rejected here.
                    throw IllegalArgumentException("somehow asked for page $position")
                }
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any) = view == `object`

        override fun getCount() = 2
    }

    @Inject lateinit var presenter: BroadcastCameraScreen.Presenter
    @Inject lateinit var updateViewHandler: UpdateViewHandler
    @Inject lateinit var chatMessageImageManager: ChatMessageImageManager
    @Inject lateinit var keyboardHider: KeyboardHider

    /**
     * Default video size, used for the preview aspect ratio until setVideoSize supplies the real
     * one: 1280 / 720 gives about 1.778.
     */
    private var stateVideoWidth: Int = 1280
    private var stateVideoHeight: Int = 720

    /**
     * A null or blank value hides the waiting label in updateView.
     */
    private var stateWaitingText: String? = null

    private var startStopAnimator: Animator? = null

    /**
     * The two gradient colors are read once at construction; every background gradient in this
     * view is built by interpolating between them.
     */
    private val behindBroadcastLiveGradientDark: Int = ResourcesCompat.getColor(resources, R.color.behindBroadcastLiveGradientDark, null)
    private val behindBroadcastLiveGradientLight: Int = ResourcesCompat.getColor(resources, R.color.behindBroadcastLiveGradientLight, null)
    private val backgroundEvaluator = ArgbEvaluator()
    /**
     * One drawable is shared as the chat container background, and transitionBackgroundVisibility
     * only replaces its colors.
     */
    private val backgroundGradientDrawable = GradientDrawable()
    /**
     * Holds the running background animation so a new transition can cancel it before starting.
     */
    private var backgroundAnimator: ValueAnimator? = null
    private val backgroundCurrentFractionEvaluator = FloatEvaluator()
    /**
     * Three gradient stops, top to bottom (default GradientDrawable orientation), each ranging
     * from 0 (light color) to 1 (dark color). All three start at 1, so the background is fully
     * dark until the first transition.
     */
    private val backgroundGradientDrawableCurrentFractions: FloatArray = floatArrayOf(1f, 1f, 1f)

    private lateinit var chatView: Chat2View
    /**
     * Looked up lazily, so the lookup only happens after inflation, when onFinishInflate first
     * touches the view.
     */
    private val inputRowView : Chat2InputView by lazy { findViewById<View>(R.id.inputRow) as Chat2InputView }
    private val bottomButtonsView : BroadcastCameraBottomButtonView by lazy { findViewById<View>(R.id.bottomButtons) as BroadcastCameraBottomButtonView }

    @Inject lateinit var previewViewHelper: PreviewViewHelper

    /**
     * Set only by setChatRoomId; showUserProfileModal does nothing while it is null.
     */
    private var myChatRoomId:String? = null
    private var myUserSlug:String? = null

    init {
        if (!isInEditMode)  {
            // Injection is skipped in the layout editor, where the lateinit dependencies stay
            // unset; every lifecycle method below returns early in edit mode for that reason.
            Injector.inject(context, this)
        }
    }

    /**
     * Runs when updateViewHandler delivers a posted update. The label is visible only when
     * stateWaitingText has non-blank text.
     */
    override fun updateView() {
        ViewHelper.show(waitingForBroadcast, !stateWaitingText.isNullOrBlank())
        waitingForBroadcast.text = stateWaitingText
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }

        // These default callbacks route camera switching and muting to the presenter; the
        // start/stop callback is set later by the overlay methods.
        bottomButtonsView.setCallbacks(
            { -> presenter.onSwitchCameraClicked() },
            { shouldMuteAudio -> presenter.muteAudio(this, shouldMuteAudio) }
        )
        // This listener passes no chat room. setChatRoomId replaces it with one that does once a
        // room is known.
        showSettings.setOnClickListener { _ ->
            presenter.showBroadcastSettings(true)
        }

        goBack.setOnClickListener {
            presenter.onGoBackClicked(this)
        }

        // The listener hands the insets back without consuming anything.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets -> insets }

        // The chat container stays hidden until a meta or live overlay is shown.
        ViewHelper.show(topBottomChatContainer, false)
        inputRowView.show()
        topButtons.show()
        bottomButtonsView.show()

        // Inflated once and kept for the view's lifetime; the pager adapters add and remove this
        // same instance.
        chatView = LayoutInflater.from(context).inflate(
                R.layout.chat2, chatPager, false) as Chat2View

        // A limit of 3 covers every page of both adapters, so pages are kept alive rather than
        // destroyed when swiped away. This also keeps the truncated chat mirroring while it is off
        // screen.
        chatPager.offscreenPageLimit = 3

        chatPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The meta adapter always uses a fully dark background. The live adapter uses none
                // on the blank page, the bottom stop only on the truncated chat, and all stops on
                // the full chat.
                if (chatPager.adapter is MetaOverlayPagerAdapter) {
                    transitionBackgroundVisibility(true, false)
                } else if (chatPager.adapter is LiveOverlayPagerAdapter) {
                    when (position) {
                        0 -> transitionBackgroundVisibility(false, false)
                        1 -> transitionBackgroundVisibility(true, true)
                        2 -> transitionBackgroundVisibility(true, false)
                        else -> {}
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // > Indicates that the pager is in an idle, settled state. The current page is fully in view
                // > and no animation is in progress. (ViewPager#SCROLL_STATE_IDLE)
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Button rows change only once the pager settles, so they don't flicker during
                    // a drag. On the details page or blank live page the bottom buttons show
                    // instead of the input row; on chat pages the input row replaces them.
                    if (chatPager.adapter is MetaOverlayPagerAdapter) {
                        if (chatPager.currentItem == 0) {
                            inputRowView.hide()
                            bottomButtonsView.show()
                            topButtons.show()
                        } else {
                            // chat view, need to show inputRow
                            inputRowView.show()
                            bottomButtonsView.hide()
                            topButtons.show()
                        }
                    } else if (chatPager.adapter is LiveOverlayPagerAdapter) {
                        if (chatPager.currentItem == 0) {
                            inputRowView.hide()
                            bottomButtonsView.show()
                            // On the blank live page the top buttons are hidden too, leaving only
                            // the preview and bottom buttons.
                            topButtons.hide()
                        } else {
                            // chat view, need to show inputRow
                            inputRowView.show()
                            bottomButtonsView.hide()
                            topButtons.show()
                        }
                    }
                }
            }
        })

        // Seeds the gradient from the current stop fractions without animating. With the initial
        // all-1 fractions, each stop evaluates to the dark color.
        topBottomChatContainer.background = backgroundGradientDrawable.apply {
            colors = backgroundGradientDrawableCurrentFractions.map {
                backgroundEvaluator.evaluate(it, behindBroadcastLiveGradientLight, behindBroadcastLiveGradientDark) as Int
            }.toIntArray()
        }

        autocompleteOuter.apply {
            // this make autocomplete window stack on top of inputRow
            (layoutParams as LayoutParams).behavior = object : CoordinatorLayout.Behavior<ViewGroup>() {
                override fun onLayoutChild(parent: CoordinatorLayout, child: ViewGroup, layoutDirection: Int): Boolean {
                    parent.onLayoutChild(child, layoutDirection)
                    ViewCompat.offsetTopAndBottom(child, -this@BroadcastCameraView.findViewById<View>(R.id.inputRow).measuredHeight)
                    return true
                }
            }
        }

        chatView.setDrawnOnTranslucentBackground(true)
        inputRowView.setDrawnOnTranslucentBackground(true)

        // must be at the end to override all those show() calls
        autocompleteOuter.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(isInEditMode) {
            return
        }
        // The layout listener drives preview sizing in onLayoutChange. It is removed again in
        // onDetachedFromWindow, so attach and detach must stay balanced.
        addOnLayoutChangeListener(this)
        // Once the presenter takes the view, it may call any public method here.
        presenter.takeView(this)

        // apply right-to-left for language support
        onConfigurationChanged(resources.configuration)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        removeOnLayoutChangeListener(this)
        // Releases the preview before the presenter is dropped; no updates from the preview should
        // arrive after detach.
        previewViewHelper.removePreviewView(previewContainer)
        startStopAnimator?.cancel()
        startStopAnimator = null
        presenter.dropView(this)
    }

    /**
     * Shows or clears the single fatal error dialog. errorType and confirmCb must be both null
     * (clear) or both non-null (show); any other pairing throws before touching the UI.
     */
    fun setErrorType(errorType: ErrorType?, confirmCb: ((View) -> Unit)?) {
        logger.debug("error type set to: {}", errorType)

        if (errorType == null) {
            if (confirmCb != null) {
                throw IllegalArgumentException("if errorType is null, confirmCb must be null")
            }

            // remove one - note that this may also show a hidden one or previously
            // unshown one, that is fine
            genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class, "fatal")
        } else {
            if (confirmCb == null) {
                throw IllegalArgumentException("if errorType is not null, confirmCb must be not null")
            }

            val msg: CharSequence = when (errorType) {
                ErrorType.CAMERA_TIMEOUT -> resources.getString(R.string.broadcastCameraTimeout)
                ErrorType.TEXTURE_FAILURE -> resources.getString(R.string.broadcastCameraTextureFailure)
                ErrorType.CAMERA_FAILURE -> resources.getString(R.string.broadcastCameraFailure)
                ErrorType.BROADCAST_KEY_FAILURE -> resources.getString(R.string.broadcastKeyError)
                ErrorType.BROADCAST_STREAM_FAILURE -> resources.getString(R.string.broadcastStreamError)
                ErrorType.NO_NETWORK -> resources.getString(R.string.noNetworkError)
                ErrorType.BROADCAST_AUDIO_FAILURE -> resources.getString(R.string.broadcastAudioFailure)
                ErrorType.BROADCAST_CONNECT_FAILURE -> resources.getString(R.string.error_broadcastConnectFailed)
                ErrorType.BROADCAST_TIMEOUT -> resources.getString(R.string.error_broadcastTimeout)
                ErrorType.BROADCAST_PUBLISH_ERROR -> resources.getString(R.string.error_broadcastPublishError)
                ErrorType.BROADCAST_VIDEO_INIT_FAILURE -> resources.getString(R.string.error_broadcastVideoInitFailed)
                ErrorType.BROADCAST_HANDSHAKE_FAILURE -> resources.getString(R.string.error_broadcastHandshakeFailed)
                // These last three use getText, so styled text in the string resource is kept; the
                // entries above use getString and get plain strings.
                ErrorType.BROADCAST_SERVICE_FAILURE -> resources.getText(R.string.broadcastCouldNotConnectToService)
                ErrorType.TITLE_FAILURE -> resources.getText(R.string.error_broadcastTitleFailed)
                ErrorType.BROADCAST_DEVELOPER -> resources.getText(R.string.error_broadcastDeveloperFailed)
                else -> resources.getString(R.string.unexpectedErrorWithCode, errorType)
            }

            // getOrCreateView reuses the first GenericErrorDialog already in the container,
            // whatever its tag, and retags it "fatal". Outside clicks cannot dismiss it, so only
            // the confirm button closes the flow.
            val view = genericDialogContainer.getOrCreateView<GenericErrorDialog>(R.layout.generic_error_dialog,
                    tag = "fatal", dismissOnOutsideClick = false)

            // Only a title and a confirm button are set; with null retry values, only the confirm
            // button is wired.
            view.setValues(
                    titleText=msg,
                    body1Text=null,
                    body2Text=null,
                    retryText=null,
                    retryCb=null,
                    confirmText=view.resources.getText(R.string.bummer),
                    confirmCb=confirmCb
            )
        }
    }

    fun showSnackbar(titleResId: Int) {
        Snackbar.make(this, titleResId, Snackbar.LENGTH_SHORT)
                .show()
    }

    /**
     * Idempotent: it looks only at direct ProgressBar children tagged "loading". Showing twice
     * adds one spinner, and hiding removes every tagged spinner.
     */
    fun showLoading(show: Boolean) {
        val loadingElements = filterChildren(ProgressBar::class)
                .filter { it.tag == "loading" }
        if (show) {
            if (loadingElements.isNotEmpty()) {
                return
            }

            // The spinner is half the generic button's width and height and is centered over the
            // whole screen.
            addView(ProgressBar(context).apply { tag = "loading" }, LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.generic_button_width) / 2,
                    resources.getDimensionPixelSize(R.dimen.generic_button_height) / 2).apply {
                gravity = Gravity.CENTER
            })
        } else if (loadingElements.isNotEmpty()) {
            loadingElements.forEach {
                removeView(it)
            }
        }
    }

    fun setSwitchCameraViewEnabled(enabled: Boolean, visible: Boolean) {
        bottomButtonsView.setSwitchCameraViewEnabled(enabled, visible)
    }

    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed(this)
    }

    /**
     * Stores the size that onLayoutChange uses for the aspect ratio. requestLayout triggers that
     * layout pass so the preview is resized to the new ratio.
     */
    fun setVideoSize(size: Point) {
        stateVideoWidth = size.x
        stateVideoHeight = size.y
        requestLayout()
        updateViewHandler.postUpdateView(this)
    }

    /**
     * Replaces the preview surface inside previewContainer. The layout and view update run only
     * after the Single succeeds, so they act on the new preview view; on error nothing here runs.
     */
    fun setupNewPreviewView(): Single<MyOpenGlView> {
        return previewViewHelper.resetSurfaceTexture(previewContainer)
                .doOnSuccess {
                    requestLayout()
                    updateViewHandler.postUpdateView(this)
                } // post the view update here to make sure that previewContainer has been updated
    }

    fun setViewers(humanViewers: String) {
        viewers.text = humanViewers
    }

    /**
     * A stringId of 0 clears the waiting text, which hides the label on the next updateView.
     */
    fun setWaitingStringId(stringId: Int) {
        stateWaitingText = if(stringId == 0) {
            null
        } else {
            resources.getString(stringId)
        }
        updateViewHandler.postUpdateView(this)
    }

    /**
     * Same as above, with extra substituted as the format argument of the string.
     */
    fun setWaitingStringId(stringId: Int, extra: String) {
        stateWaitingText = if(stringId == 0) {
            null
        } else {
            resources.getString(stringId, extra)
        }
        updateViewHandler.postUpdateView(this)
    }

    /**
     * Shows one permission overlay, reusing an existing one if present. Only buttons for
     * permissions not yet granted are enabled, and every button row and the chat container are
     * hidden while it is up.
     */
    fun showPermissionOverlay(
            cameraGranted: Boolean,
            cameraCallback: () -> Unit,
            microphoneGranted: Boolean,
            microphoneCallback: () -> Unit,
            closePermissionOverlayCallback: () -> Unit
    ) {
        val view = (filterChildren(BroadcastPermissionOverlayView::class).firstOrNull()
                ?: LayoutInflater.from(context).inflate(
                        R.layout.broadcast_permission_overlay,
                        this, false)) as BroadcastPermissionOverlayView
        // A reused overlay already has this view as its parent, so only a freshly inflated one is
        // added.
        if (view.parent == null) {
            addView(view)
        }

        view.enableButtons(
                enableCameraButton=!cameraGranted, cameraCallback=cameraCallback,
                enableMicrophoneButton=!microphoneGranted, microphoneCallback=microphoneCallback
        )
        view.setCloseCallback(closePermissionOverlayCallback)
        bottomButtonsView.hide()
        topButtons.hide()
        ViewHelper.show(topBottomChatContainer, false)
    }

    fun showMetaOverlay(initialTitle: String, initialTopics: List<Topic>, chatRoomId: String, myAccount: Me,
                        startBroadcastCb: () -> Unit, showUsernameColorsCb: () -> Unit,
                        onTitleChangeCb: (String) -> Unit,
                        onTopicsChangeCb: (List<Topic>) -> Unit
    ) {
        // Entering either overlay mode first removes every permission overlay.
        filterChildren(BroadcastPermissionOverlayView::class).forEach(this::removeView)

        ViewHelper.show(topBottomChatContainer, true)

        // The roster button is clickable here but not while live.
        viewersShowRoster.isClickable = true

        // Replacing the adapter makes the pager destroy the previous adapter's pages, which frees
        // chatView to be added again by this one.
        chatPager.adapter = MetaOverlayPagerAdapter(initialTitle, initialTopics, onTitleChangeCb, onTopicsChangeCb, chatView) {
            setChatRoomId(chatRoomId, myAccount, showUsernameColorsCb)
        }

        resetChatPagerTabs()

        // Two configurations share this call: before going live it gets the start callback and
        // true, and while live it gets the stop callback and false. setStartStopCallback below
        // receives the same pair.
        inputRowView.setupNotFocusedButtons(null, null, null, null, false,
                { startBroadcastCb() }, true,
                { shouldMuteAudio -> presenter.muteAudio(this, shouldMuteAudio) },
                { presenter.onSwitchCameraClicked() })
        bottomButtonsView.setStartStopCallback(startBroadcastCb, true)

        // set current page
        chatPager.currentItem = 0

        transitionBackgroundVisibility(true, false)

        // visibility
        inputRowView.hide()
        bottomButtonsView.show()
        topButtons.show()

        // Tells the coordinator that views depending on inputRowView must recompute, since its
        // visibility just changed.
        topBottomChatContainer.dispatchDependentViewsChanged(inputRowView)
    }

    fun showLiveOverlay(chatRoomId: String, myAccount: Me, stopBroadcastCb: () -> Unit, showUsernameColorsCb: () -> Unit) {
        filterChildren(BroadcastPermissionOverlayView::class).forEach(this::removeView)

        ViewHelper.show(topBottomChatContainer, true)

        // disable all clickers while we're live
        viewersShowRoster.isClickable = false

        // A fresh truncated chat view is inflated on every call and owned by the new live adapter.
        val broadcastLiveTruncatedChatView = LayoutInflater.from(chatPager.context)
                .inflate(R.layout.broadcast_live_truncated_chat, chatPager, false)
                as BroadcastLiveTruncatedChatView

        chatPager.adapter = LiveOverlayPagerAdapter(chatView,
                broadcastLiveTruncatedChatView)

        // Unlike the meta overlay, the chat room is bound immediately, because the live adapter
        // has no post-add callback.
        setChatRoomId(chatRoomId, myAccount, showUsernameColorsCb)

        resetChatPagerTabs()
        inputRowView.setupNotFocusedButtons(null, null, null, null, false,
                { stopBroadcastCb() }, false,
                { shouldMuteAudio -> presenter.muteAudio(this, shouldMuteAudio) },
                { presenter.onSwitchCameraClicked() })
        bottomButtonsView.setStartStopCallback(stopBroadcastCb, false)

        // set current page
        chatPager.currentItem = 1

        transitionBackgroundVisibility(true, true)

        // visibility
        inputRowView.show()
        bottomButtonsView.hide()
        topButtons.show()

        topBottomChatContainer.dispatchDependentViewsChanged(inputRowView)
    }

    fun refreshUsernameColor(chatRoomId: String, myUserPublicId: String?) {
        inputRowView.refreshUsernameColor(chatRoomId, myUserPublicId)
    }

    /**
     * Both mute controls are updated, so the bottom buttons and the input row show the same mute
     * state.
     */
    fun setMuteAudio(muted: Boolean) {
        bottomButtonsView.setMuteAudio(muted)
        inputRowView.setBroadcastMuteAudio(muted)
    }

    override fun onPause() {
        presenter.onPause()
        // chatView has a parent only while a pager adapter holds it, so pause and resume are
        // passed on only when it is actually in the hierarchy.
        if (chatView.parent != null) {
            chatView.onPause()
        }
        inputRowView.onPause()
        stickersContainer.filterChildren(StickersView::class).forEach { it.onPause() }
    }

    override fun onResume() {
        presenter.onResume(this)
        if (chatView.parent != null) {
            chatView.onResume()
        }
        inputRowView.onResume()
        stickersContainer.filterChildren(StickersView::class).forEach { it.onResume() }
    }

    override fun receivedCameraPermissionResponse(permission: Permission) =
            presenter.receivedPermissionResponse(this, permission)

    /**
     * Both permission exception handlers show a short snackbar and then tell the presenter; the
     * throwable itself is not used.
     */
    override fun receivedCameraPermissionException(throwable: Throwable) {
        Snackbar.make(this, R.string.broadcastPermissionCameraToast, Snackbar.LENGTH_SHORT)
                .show()
        presenter.receivedPermissionException(this)
    }

    override fun receivedMicrophonePermissionResponse(permission: Permission) =
            presenter.receivedPermissionResponse(this, permission)

    override fun receivedMicrophonePermissionException(throwable: Throwable) {
        Snackbar.make(this, R.string.broadcastPermissionMicrophoneToast, Snackbar.LENGTH_SHORT)
                .show()
        presenter.receivedPermissionException(this)
    }

    /**
     * Sizes previewContainer so the video fills at least the whole view at its aspect ratio.
     * Portrait uses the inverted ratio. Example: video 1280x720 in portrait at 1080x1920: the
     * ratio is 0.5625, width is less than height, so width = 1920 * 0.5625 = 1080. In landscape at
     * 1920x1080: width = 1920 / 1.778 = 1080.
     */
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // update size of previewContainer

        val videoAspectRatio: Float = stateVideoWidth / stateVideoHeight.toFloat()

        val resources = v.resources
        val aspectRatioToSet = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            1f / videoAspectRatio
        } else {
            videoAspectRatio
        }
        var previewViewWidth = right - left
        var previewViewHeight = bottom - top
        if (previewViewWidth >= previewViewHeight) {
            previewViewHeight = (previewViewWidth / aspectRatioToSet).toInt()
        } else {
            previewViewWidth = (previewViewHeight * aspectRatioToSet).toInt()
        }

        // The size math runs before this check, but edit mode stops here, before touching injected
        // helpers or the container's layout params.
        if (isInEditMode) {
            return
        }

        val lp2 = previewContainer.layoutParams as FrameLayout.LayoutParams
        // The layout params change only for positive sizes that differ from the current ones, so
        // the posted requestLayout can't loop forever through this listener.
        if (previewViewWidth > 0 && previewViewHeight > 0 && (previewViewWidth != lp2.width || previewViewHeight != lp2.height)) {
            // The params change is posted because changing layout from inside a layout callback
            // would interfere with the pass in progress.
            post {
                lp2.apply {
                    width = previewViewWidth
                    height = previewViewHeight
                }
                previewContainer.requestLayout()
            }

            updateViewHandler.postUpdateView(this)
        }
    }

    /**
     * Also called from onAttachedToWindow. The work is posted so the layout direction has been
     * resolved when RTL is checked. Landscape turns the top buttons into a column at the start
     * edge and the bottom buttons into one at the other edge, with the input row between them;
     * portrait restores full-width rows.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        post {
            val isRtl = ViewCompat.getLayoutDirection(this@BroadcastCameraView) == LAYOUT_DIRECTION_RTL
            val buttonMargin = resources.getDimensionPixelSize(R.dimen.broadcastTopBottomButtonRowMargin)

            val isHorizontal = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE

            if (isHorizontal) {
                topButtons.apply {
                    // Each change step reports whether it changed anything, and requestLayout runs
                    // only when one did, so repeated calls with the same orientation cost no
                    // layout pass.
                    val dirty1 = if (orientation != LinearLayout.HORIZONTAL) {
                        orientation = LinearLayout.HORIZONTAL
                        true
                    } else {
                        false
                    }

                    val lp = layoutParams as CoordinatorLayout.LayoutParams

                    val dirty2 = lp.changeGravity(Gravity.START)

                    val dirty3 = lp.changeWidthHeight(
                        ViewGroup.LayoutParams.WRAP_CONTENT, // -2
                        ViewGroup.LayoutParams.MATCH_PARENT) // -1

                    if(dirty1 or dirty2 or dirty3) {
                        requestLayout()
                    }
                }

                topButtonsInner.apply {
                    val dirty1 = if (orientation != LinearLayout.VERTICAL) {
                        orientation = LinearLayout.VERTICAL
                        true
                    } else {
                        false
                    }
                    val lp = layoutParams as LinearLayout.LayoutParams
                    val dirty2 = lp.changeGravity(Gravity.CENTER)
                    val dirty3 = lp.changeWidthHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // The column's outer margin goes on the physical left in RTL and on the right
                    // otherwise, following which side the column sits on.
                    val dirty4 = if (isRtl) {
                        // in rtl the margin goes on the left side of the screen
                        lp.changeMargins(buttonMargin, 0, 0, 0)
                    } else {
                        lp.changeMargins(0, 0, buttonMargin, 0)
                    }

                    if(dirty1 or dirty2 or dirty3 or dirty4) {
                        requestLayout()
                    }
                }

                // keep the input row between the top and bottom button columns
                val inputRow = findViewById<View>(R.id.inputRow)

                // Both rows are measured first so their widths are known here; the input row's
                // side margins are then set to those widths, keeping it between the two button
                // columns.
                topButtons.measureUnspecified()
                bottomButtons.measureUnspecified()

                (inputRow.layoutParams as CoordinatorLayout.LayoutParams).changeMargins(
                    topButtons.measuredWidth, 0,
                    bottomButtons.measuredWidth, 0).apply {
                    if(false or this) {
                        inputRow.requestLayout()
                    }
                }

                // Each gradient is dark at the screen edge where its buttons sit and light toward
                // the center: left-to-right for the top column, right-to-left for the bottom one.
                topButtons.background = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(behindBroadcastLiveGradientDark, behindBroadcastLiveGradientLight))

                bottomButtons.background = GradientDrawable(
                        GradientDrawable.Orientation.RIGHT_LEFT,
                        intArrayOf(behindBroadcastLiveGradientDark, behindBroadcastLiveGradientLight))
            } else {
                topButtons.apply {
                    val dirty1 = if (orientation != LinearLayout.VERTICAL) {
                        orientation = LinearLayout.VERTICAL
                        true
                    } else {
                        false
                    }

                    val lp = (layoutParams as CoordinatorLayout.LayoutParams)

                    val dirty2 = lp.changeGravity(Gravity.TOP)
                    val dirty3 = lp.changeWidthHeight(
                        ViewGroup.LayoutParams.MATCH_PARENT, // -1
                        ViewGroup.LayoutParams.WRAP_CONTENT) // -2

                    if(dirty1 or dirty2 or dirty3) {
                        requestLayout()
                    }
                }

                topButtonsInner.apply {
                    val dirty1 = if (orientation != LinearLayout.HORIZONTAL) {
                        orientation = LinearLayout.HORIZONTAL
                        true
                    } else {
                        false
                    }

                    val lp = layoutParams as LinearLayout.LayoutParams
                    val dirty2 = lp.changeGravity(Gravity.CENTER)
                    val dirty3 = lp.changeWidthHeight(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)

                    val dirty4 = lp.changeMargins(0, 0, 0, buttonMargin)

                    if(dirty1 or dirty2 or dirty3 or dirty4) {
                        requestLayout()
                    }
                }

                // the input row spans the full width again
                (inputRow.layoutParams as CoordinatorLayout.LayoutParams).changeMargins(
                     0, 0, 0, 0).apply {
                    if(false or this) {
                        inputRow.requestLayout()
                    }
                }

                // In portrait the gradients run vertically: dark at the top edge behind the top
                // row, and dark at the bottom edge behind the bottom row.
                topButtons.background = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(behindBroadcastLiveGradientDark, behindBroadcastLiveGradientLight))

                bottomButtons.background = GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        intArrayOf(behindBroadcastLiveGradientDark, behindBroadcastLiveGradientLight))
            }
        }
    }

    fun clearInputFocus(): Boolean {
        return inputRowView.clearInputFocus()
    }

    fun notifyChatMessageImageLoaded() {
        chatView.notifyChatMessageImageLoaded()
    }

    /**
     * Reuses or inflates the roster dialog. With the getOrCreateView defaults, a tap outside it
     * removes it, and its close button calls hideRoster.
     */
    fun showRoster(myUserSlug: String?, enableFilters: Boolean, canAuditRoster: Boolean, callback: ((RosterActor) -> Unit)?) =
            genericDialogContainer.getOrCreateView<ChatUserListView>(R.layout.chat_user_list)
                    .apply { setCloseCb { hideRoster() } }
                    .setup(myUserSlug, enableFilters, canAuditRoster, callback)

    fun hideRoster() = genericDialogContainer.dialogRemoveChildrenByType(ChatUserListView::class)

    fun showUserProfileModal(
            theirUserSlug: String,
            clientSlug: String,
            myUserSlug: String,
            myUserPublicId: String,
            chatMessage: ChatMessage?,
            closeCb: () -> Unit
    ) {
        // Without a chat room from setChatRoomId there is nothing to moderate, so the call returns
        // without showing anything.
        val myChatRoomId = myChatRoomId ?: return

        val view = genericDialogContainer.getOrCreateView<UserProfileModalView>(R.layout.user_profile_modal)

        view.initializeForChatModeration(
                theirUserSlug=theirUserSlug,
                clientSlug=clientSlug,
                showDoneButton=true,
                stream=null,
                myUserSlug=myUserSlug,
                myUserPublicId=myUserPublicId,
                moderationForChatRoomId=myChatRoomId,
                chatMessage=chatMessage,
                callback=presenter,
                closeCb=closeCb
        )
    }

    fun hideUserProfileModal() = genericDialogContainer.dialogRemoveChildrenByType(UserProfileModalView::class)

    fun showTrollModal(theirUserSlug: String, clientSlug: String, myUserSlug: String?, myUserPublicId: String?, moderationForChatRoomId: String, chatMessage: ChatMessage, closeCb: () -> Unit) {
        // Any dialog tagged "error" is cleared first so the troll modal doesn't stack on top of
        // it.
        genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class, "error")

        val existingTrollModalView = genericDialogContainer.run {
            (0 until childCount).map { getChildAt(it) }.filterIsInstance<TrollModalView>().firstOrNull()
        }
        // The early return keeps an open modal from being re-initialized for a different user.
        // getOrCreateView alone would reuse it and overwrite its state.
        if (existingTrollModalView != null) {
            logger.warn("ignoring request to add another TrollModalView for {} while one already visible", theirUserSlug)
            return
        }

        val view = genericDialogContainer.getOrCreateView<TrollModalView>(R.layout.troll_modal)
        view.background = null

        view.initialize(
                theirUserSlug=theirUserSlug,
                clientSlug=clientSlug,
                myUserSlug=myUserSlug,
                myUserPublicId=myUserPublicId,
                moderationForChatRoomId=moderationForChatRoomId,
                chatMessage=chatMessage,
                callback = presenter,
                closeCb=closeCb
        )
    }

    fun hideTrollModal() = genericDialogContainer.dialogRemoveChildrenByType(TrollModalView::class)

    fun hidePinnedMessage() {
        chatView.setPinnedMessage(null)
    }

    fun showModifyAccountError() {
        Snackbar.make(this, R.string.broadcastModifyAccountDisabled, Snackbar.LENGTH_SHORT)
                .show()
    }

    /**
     * Restarts polling with a fresh view: hideStickersView removes any existing StickersView
     * first. A new one is then inserted at index 0 when the container is empty; otherwise the
     * child at index 0 is used.
     */
    fun startStickerPoll(userPublicId: String) {
        hideStickersView()

        val stickersView = if (stickersContainer.childCount == 0) {
            val stickersView =
                    LayoutInflater.from(context).inflate(R.layout.stickers, stickersContainer, false) as
                            StickersView
            stickersContainer.addView(stickersView, 0)
            stickersView
        } else {
            stickersContainer.getChildAt(0) as StickersView
        }

        stickersView.startPolling(userPublicId)
    }

    fun hideStickersView() {
        // The loop keeps the last StickersView it finds, and only that one is removed.
        var stickersView:StickersView? = null
        for(idx in 0 until stickersContainer.childCount) {
            if (stickersContainer.getChildAt(idx) is StickersView) {
                stickersView = stickersContainer.getChildAt(idx) as StickersView
            }
        }
        if(stickersView != null) {
            stickersContainer.removeView(stickersView)
        }
    }

    fun setChatInputText(text: String, moveCursorToEnd: Boolean) {
        inputRowView.setChatInputText(text, moveCursorToEnd)
    }

    /**
     * The clip text takes the form "<name> message", and its label names the sender.
     */
    fun copyMessageToClipboard(chatMessage: ChatMessage) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(
                ClipData.newPlainText(
                        "Chat message from ${chatMessage.username}",
                        "<${chatMessage.username}> ${chatMessage.message}"
                )
        )
        Toast.makeText(context, R.string.copiedTextToClipboard, Toast.LENGTH_SHORT).show()
    }

    /**
     * Binds one chat room to the chat view, the input row, the roster button and the settings
     * button. Replies to whispers go to the presenter, and messages typed in the input row are
     * sent through chatView.
     */
    private fun setChatRoomId(chatRoomId: String, myAccount: Me, showUsernameColorsCb: () -> Unit) {
        chatView.setChatRoom(chatRoomId, true, myAccount) {
            presenter.onReplyToWhisperClick(it)
        }
        myChatRoomId = chatRoomId

        inputRowView.setChatRoom(chatRoomId=chatRoomId, myUserPublicId=myAccount.publicId)
        inputRowView.setupFocusedButtons(showUsernameColorsCb)
        inputRowView.sendChatMessageCb = { chatView.sendChatMessage(it) }

        // register roster callback
        viewersShowRoster.setOnClickListener { presenter.onShowRosterClicked() }

        // register settings callback
        showSettings.setOnClickListener {
            presenter.showBroadcastSettings(true, chatRoomId)
        }
    }

    fun showSubAndGiftModal(
            stream: Stream,
            myAccount: Me,
            mode: SubAndGiftModalView.Mode
    ) {
        // Only the three username-color modes are supported here; any other mode throws before any
        // dialog is touched.
        if (mode == SubAndGiftModalView.Mode.USERNAME_COLOR ||
                mode == SubAndGiftModalView.Mode.USERNAME_COLOR_ALL_OPTIONS ||
                mode == SubAndGiftModalView.Mode.USERNAME_COLOR_PURCHASED_ONLY) {
            // ok
        } else {
            throw IllegalArgumentException("can't handle sub and gift modal mode: $mode")
        }

        genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class, "error")

        // Always inflates the username-colors layout, so only modes that fit that layout are
        // accepted above.
        val view =
                genericDialogContainer.getOrCreateView<SubAndGiftModalView>(R.layout.sub_and_gift_modal_outer_username_colors)

        view.setStream(stream, myAccount, mode)
    }

    fun hideSubAndGiftModal() = genericDialogContainer.dialogRemoveChildrenByType(SubAndGiftModalView::class)

    /**
     * Adds or removes the single settings overlay and returns true only when it changed something.
     * Showing while one exists, or hiding while none exists, returns false.
     */
    fun showBroadcastSettings(show: Boolean, tmpChatRoomId: String? = null): Boolean {
        // there should only be one visible at one time
        val settingsView = filterChildren(SettingsContainerView::class).firstOrNull()

        if (settingsView == null && show) {
            val newSettings = LayoutInflater.from(context)
                    .inflate(R.layout.settings_container, this, false) as SettingsContainerView

            // A tap on the overlay and its close button both go to the presenter with false, which
            // is the path for hiding it.
            newSettings.setOnClickListener { presenter.onBroadcastSettingsClicked(false, tmpChatRoomId) }
            newSettings.setOnCloseClickListener { presenter.onBroadcastSettingsClicked(false, tmpChatRoomId) }

            // The cards are set up in a post, after the view has been added below: the broadcast
            // card, and the chat room's card once there is a chat room.
            post {
                newSettings.showBroadcastSettingsView(false)
                tmpChatRoomId?.let { newSettings.showRoomSettingsView(it) }
            }
            // addView runs before the posted block, so the cards are set up on a view already in
            // the hierarchy. Requesting insets lets the new child receive window insets.
            addView(newSettings)
            ViewCompat.requestApplyInsets(this)
            return true
        } else if (settingsView != null && !show) {
            removeView(settingsView)
            return true
        }
        return false
    }

    fun setMyUserSlug(myUserSlug: String) {
        this.myUserSlug = myUserSlug
    }

    fun showBroadcastSettingsChangedWarning() {
        Snackbar.make(this, R.string.settingsTakeEffectNextBroadcast, Snackbar.LENGTH_SHORT)
                .show()
    }

    fun showNotLeavingScreen(url: String, referer: StreamScreenRequestState.Referer) {
        // Confirmation dialog tagged "link". Both buttons remove every "link"-tagged dialog; only
        // confirm then asks the presenter to open the url. Outside clicks don't dismiss it.
        genericDialogContainer.getOrCreateView<GenericErrorDialog>(R.layout.generic_error_dialog,
                tag = "link", dismissOnOutsideClick = false)
                .setValues(titleText=resources.getString(R.string.broadcastLinkTouchedWhileActive),
                        body1Text=resources.getString(R.string.broadcastLinkTouchedWhileActive2),
                        body2Text=url,
                        retryText=resources.getText(R.string.cancel),
                        confirmText=resources.getText(R.string.proceed),
                        retryCb={ genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class, "link") },
                        // confirmCb is what actually will launch to the given url, the others will teardown
                        confirmCb={
                            genericDialogContainer.dialogRemoveChildrenByType(GenericErrorDialog::class, "link")
                            presenter.reallyOpenUrl(url, referer)
                        })
    }

    /**
     * Shows or hides the autocomplete list for the input row. Work is skipped only when the list
     * equals the adapter's current items and the popup is already visible.
     */
    override fun updateAutocompleteAdapter(list: List<AutocompleteItem>, adapter: AutocompleteAdapter) {
        // setup real items
        if (adapter.items != list || autocompleteOuter.visibility != View.VISIBLE) {
            adapter.items = list

            // An empty list tears the popup down completely: it is hidden, its click handling is
            // removed and the inflated list is dropped.
            if (list.isEmpty()) {
                autocompleteOuter.visibility = View.GONE
                autocompleteOuter.setOnClickListener(null)
                autocompleteOuter.isClickable = false
                autocompleteInner.removeAllViews()
            } else {
                // The list view is built once and kept while the popup is visible; it is inflated
                // again only after the popup has been cleared.
                var root = autocompleteInner.getChildAt(0)
                if (root == null) {
                    root = LayoutInflater.from(context).inflate(R.layout.autocomplete_list, autocompleteInner, false)
                    val autocompleteList = root.findViewById<RecyclerView>(R.id.autocompleteList)
                    autocompleteList.adapter = adapter
                    // stackFromEnd keeps the items pinned to the bottom, next to the input row the
                    // popup sits above.
                    autocompleteList.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }

                    val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                    ResourcesCompat.getDrawable(resources, R.drawable.blank_divider, null)?.let {
                        divider.setDrawable(it)
                    }
                    autocompleteList.addItemDecoration(divider)
                    autocompleteInner.addView(root)
                }
                root.findViewById<RecyclerView>(R.id.autocompleteList).scrollToPosition(0)

                // Tapping outside the list recurses with an empty list, which runs the teardown
                // branch above.
                autocompleteOuter.setOnClickListener { updateAutocompleteAdapter(emptyList(), adapter) }
                autocompleteOuter.visibility = View.VISIBLE
            }
        } // else do nothing, we must already exist and be visible
    }

    /**
     * Same teardown as an empty list, but it returns whether a visible popup was actually hidden.
     */
    fun hideAutocomplete(): Boolean {
        if (autocompleteOuter.visibility == View.VISIBLE) {
            autocompleteOuter.visibility = View.GONE
            autocompleteOuter.setOnClickListener(null)
            autocompleteOuter.isClickable = false
            autocompleteInner.removeAllViews()
            return true
        }
        return false
    }

    /**
     * The default page is the truncated chat (1) while live and the details page (0) before going
     * live. Returns true only when the page changed; with no overlay adapter it returns false.
     */
    fun goToDefaultChatPagerPage() =
            if (chatPager.adapter is LiveOverlayPagerAdapter) {
                if (chatPager.currentItem != 1) {
                    chatPager.currentItem = 1
                    true
                } else { // else do nothing, it's in the correct state already
                    false
                }
            } else if(chatPager.adapter is MetaOverlayPagerAdapter) {
                if (chatPager.currentItem != 0) {
                    chatPager.currentItem = 0
                    true
                } else { // else do nothing, it's in the correct state already
                    false
                }
            } else {
                false
            }

    /** returns true if any meta overlay reported hiding its topic input **/
    fun hideTopicInput(): Boolean {
        // map calls hideTopicInput on every details overlay before counting, so all of them are
        // hidden even after one reports true.
        return chatPager.filterChildren(BroadcastMetaOverlayView::class).map {
            it.hideTopicInput()
        }.count { it == true } > 0
    }

    /** rebuilds the tabs of [tabLayout] so there is one per page of [chatPager]'s adapter */
    private fun resetChatPagerTabs() {
        // setupWithViewPager links the tabs to the pager. The tabs are then rebuilt with the
        // custom tab layout, and the tab-selected listeners are cleared, so tapping a tab no
        // longer moves the pager and the tabs only follow it.
        tabLayout.setupWithViewPager(chatPager, true)
        tabLayout.isEnabled = false
        tabLayout.removeAllTabs()

        for (idx in 0 until (chatPager.adapter?.count ?: 0)) {
            tabLayout.addTab(tabLayout.newTab().apply {
                setCustomView(R.layout.generic_pager_tab)
            })
        }
        tabLayout.clearOnTabSelectedListeners()
    }

    /**
     * returns the first direct child of type [T] in the container, inflating [layoutId] into it if there is none,
     * then tags it with [tag] and enables the container
     */
    private inline fun <reified T : View> DialogContainerFrameLayout.getOrCreateView(
            layoutId: Int,
            tag: String? = null,
            dismissOnOutsideClick: Boolean = true
    ): T {
        // Matching is by type only: an existing child of type T is reused whatever its tag, and
        // the tag argument overwrites the old one.
        val view = (0 until childCount).map { getChildAt(it) }.filterIsInstance<T>().firstOrNull()
                ?: (LayoutInflater.from(context).inflate(layoutId, this, false) as T).also { addView(it) }
        // When dismissOnOutsideClick is false, no listener is set here, so any click listener
        // already on the container stays.
        if (dismissOnOutsideClick) {
            setOnClickListener { removeView(view) }
        }
        view.setTag(R.id.genericDialogTagId, tag)
        isEnabled = true
        return view
    }

    /**
     * Animates the three gradient stops from their current values to the target. visible=false
     * gives all stops 0 (light). visible=true with visibleBottomOnly gives [0, 0, 1], dark only at
     * the bottom, and plain visible=true gives [1, 1, 1].
     */
    private fun transitionBackgroundVisibility(visible: Boolean, visibleBottomOnly: Boolean) {
        // Starting from a copy of the live fractions means a transition that interrupts another
        // continues smoothly from wherever that one stopped.
        val initialFractions = backgroundGradientDrawableCurrentFractions.clone()
        val targetFractions = FloatArray(initialFractions.size) {
            if(it == initialFractions.size - 1) {
                if(visible) {
                    1f
                } else {
                    0f
                }
            } else {
                if(visible && visibleBottomOnly) {
                    0f
                } else if(visible) {
                    1f
                } else {
                    0f
                }
            }
        }

        ValueAnimator.ofInt(0, 1).apply {
            // Cancelling the previous animator stops it from writing into the shared fractions
            // array while this one runs.
            backgroundAnimator?.cancel()
            backgroundAnimator = this

            // Only animatedFraction is used, not the animated int value. Each stop is interpolated
            // between its start and target, turned into a color between light and dark, and stored
            // back so the next transition starts from here.
            addUpdateListener { animator ->
                val valueFraction = animator.animatedFraction
                val fractions = FloatArray(initialFractions.size).apply {
                    indices.forEach {
                        this[it] = backgroundCurrentFractionEvaluator.evaluate(valueFraction, initialFractions[it], targetFractions[it])
                    }
                }
                val colors = IntArray(fractions.size).apply {
                    indices.forEach {
                        this[it] = backgroundEvaluator.evaluate(fractions[it],
                                behindBroadcastLiveGradientLight,
                                behindBroadcastLiveGradientDark) as Int
                    }
                }
                fractions.indices.forEach {
                    backgroundGradientDrawableCurrentFractions[it] = fractions[it]
                }
                backgroundGradientDrawable.colors = colors
                topBottomChatContainer.invalidate()
            }
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            setEvaluator(backgroundEvaluator)
            start()
        }
    }
}
