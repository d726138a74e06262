/*
 * Builds the camera broadcast screen. The path object carries the account and client slug, Module
 * exposes them and the one screen-scoped Presenter under each callback interface it implements,
 * and Component injects the screen's views. On load, Presenter waits for the first stream snapshot
 * and a short delay, then calls initService, which binds or reuses a BroadcastService, opens the
 * camera on a new preview, and starts watching stream data and then broadcast state. Title and
 * topics are shared state: they are seeded from the server, overwritten on start, and sent back
 * when the view is dropped. Pause and drop dispose every subscription and stop the service unless
 * it is live.
 */
package me.stream.screen.broadcast.camera

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import com.pedro.encoder.input.video.CameraOpenException
import com.tbruyelle.rxpermissions2.Permission

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Named

import me.stream.ChatUIModule
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.android.chat.ChatMessageImageManager
import me.stream.broadcast.BroadcastService
import me.stream.broadcast.BroadcastServiceHelper
import me.stream.broadcast.BroadcastState
import me.stream.broadcast.MetaChangeApiRequest
import me.stream.chat.message.ChatMessage
import me.stream.chat.message.UsernameColor
import me.stream.chat.message.UsernameColors
import me.stream.chat.roster.RosterActor
import me.stream.data.placements.PurchasableSticker
import me.stream.data.profile.Me
import me.stream.data.search.Stream
import me.stream.data.search.StreamMonitor
import me.stream.data.search.Topic
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.log.ErrorReporter
import me.stream.model.Connection
import me.stream.model.broadcast.BroadcastSettings
import me.stream.screen.BroadcastPermissionDeniedScreen
import me.stream.screen.Layout
import me.stream.screen.SetSoftInputMode
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.screen.broadcast.BroadcastPermissionOverlayView
import me.stream.screen.broadcast.BroadcastScreen
import me.stream.screen.broadcast.BroadcastSettingsView
import me.stream.screen.common.chat.AdminSettingsView
import me.stream.screen.common.chat.Chat2InputView
import me.stream.screen.common.chat.Chat2View
import me.stream.screen.common.chat.ChatPollAnswerView
import me.stream.screen.common.chat.ChatPollView
import me.stream.screen.common.chat.ChatSettingsView
import me.stream.screen.common.chat.ChatUserListView
import me.stream.screen.common.chat.IgnoredView
import me.stream.screen.common.chat.RaffleView
import me.stream.screen.common.chat.RoomSettingsView
import me.stream.screen.common.chat.ScreenScopedChatHolder
import me.stream.screen.common.subandgift.SubAndGiftModalHeaderView
import me.stream.screen.common.subandgift.SubAndGiftModalLabelView
import me.stream.screen.common.subandgift.SubAndGiftModalPresenter
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorView
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorsView
import me.stream.screen.common.subandgift.SubAndGiftModalView
import me.stream.screen.common.subandgift.SubAndGiftSparkleBlocksItemView
import me.stream.screen.common.upm.TrollModalHeaderView
import me.stream.screen.common.upm.TrollModalModerateView
import me.stream.screen.common.upm.TrollModalPresenter
import me.stream.screen.common.upm.TrollModalView
import me.stream.screen.common.upm.UserProfileModalComponent
import me.stream.screen.common.upm.UserProfileModalModerateView
import me.stream.screen.common.upm.UserProfileModalPresenter
import me.stream.screen.profile.SearchResultView
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.util.GATracker
import me.stream.util.LocalBroadcastManagerHelper
import me.stream.util.MyLinkConverter
import me.stream.util.OpenUrl
import me.stream.util.ShortAnimTimeDelay
import me.stream.view.AutocompleteUserItemView
import me.stream.view.BalloonView
import me.stream.view.ChatInputEmoticonItemView
import me.stream.view.ChatMessageView
import me.stream.view.ChatPinnedMessageView
import me.stream.view.GifableTextView
import me.stream.view.PreferenceItemView
import me.stream.view.RosterActorView
import me.stream.view.RosterView
import me.stream.view.SettingsContainerView
import me.stream.view.StickerView
import me.stream.view.StickersView
import me.stream.view.TextInserter
import me.stream.view.broadcast.TopicsEditView
import me.stream.view.search.UserView

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

/**
 * Layout picks the view inflated for this path, and WithModule plus WithSubcomponent build
 * Component as a child of MainActivityComponent with this screen's Module, so every view listed in
 * Component shares one screen-scoped object graph.
 */
@Layout(R.layout.broadcast_camera_screen)
@WithModule(BroadcastCameraScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = BroadcastCameraScreen.Component::class)
class BroadcastCameraScreen(
        private val myAccount: Me,
        private val clientSlug: String
) : Path(), SetSoftInputMode, BroadcastScreen {

    /**
     * Adjust-pan makes the window pan to keep the focused input visible when the soft keyboard
     * opens, rather than resizing the layout.
     */
    @Suppress("unused")
    override fun getSoftInputModeForScreen(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    }

    /**
     * Because Presenter is ScreenScope, each view injected through this component and each
     * callback provided by Module receives the same Presenter instance.
     */
    @Subcomponent(modules = [Module::class, ChatUIModule::class])
    @ScreenScope
    interface Component : UserProfileModalComponent {
        /**
         * MetaChangeApiRequest is a member-injection target here alongside the views, so it can
         * receive bindings from this screen's graph.
         */
        fun inject(metaChangeApiRequest: MetaChangeApiRequest)
        fun inject(broadcastPermissionOverlayView: BroadcastPermissionOverlayView)
        fun inject(broadcastSettingsView: BroadcastSettingsView)
        fun inject(broadcastCameraView: BroadcastCameraView)
        fun inject(broadcastLiveTruncatedChatView: BroadcastLiveTruncatedChatView)
        fun inject(broadcastMetaOverlayView: BroadcastMetaOverlayView)
        fun inject(adminSettingsView: AdminSettingsView)
        fun inject(chat2InputView: Chat2InputView)
        fun inject(chat2View: Chat2View)
        fun inject(chatPollAnswerView: ChatPollAnswerView)
        fun inject(chatPollView: ChatPollView)
        fun inject(chatSettingsView: ChatSettingsView)
        fun inject(chatUserListView: ChatUserListView)
        fun inject(ignoredView: IgnoredView)
        fun inject(raffleView: RaffleView)
        fun inject(roomSettingsView: RoomSettingsView)
        fun inject(subAndGiftModalHeaderView: SubAndGiftModalHeaderView)
        fun inject(subAndGiftModalLabelView: SubAndGiftModalLabelView)
        fun inject(subAndGiftModalUsernameColorView: SubAndGiftModalUsernameColorView)
        fun inject(subAndGiftModalUsernameColorsView: SubAndGiftModalUsernameColorsView)
        fun inject(subAndGiftModalView: SubAndGiftModalView)
        fun inject(subAndGiftSparkleBlocksItemView: SubAndGiftSparkleBlocksItemView)
        fun inject(trollModalHeaderView: TrollModalHeaderView)
        fun inject(trollModalModerateView: TrollModalModerateView)
        fun inject(trollModalView: TrollModalView)
        fun inject(searchResultView: SearchResultView)
        fun inject(autocompleteUserItemView: AutocompleteUserItemView)
        fun inject(balloonView: BalloonView)
        fun inject(chatInputEmoticonItemView: ChatInputEmoticonItemView)
        fun inject(chatMessageView: ChatMessageView)
        fun inject(chatPinnedMessageView: ChatPinnedMessageView)
        fun inject(gifableTextView: GifableTextView)
        fun inject(preferenceItemView: PreferenceItemView)
        fun inject(rosterActorView: RosterActorView)
        fun inject(rosterView: RosterView)
        fun inject(settingsContainerView: SettingsContainerView)
        fun inject(stickerView: StickerView)
        fun inject(stickersView: StickersView)
        fun inject(textInserter: TextInserter)
        fun inject(topicsEditView: TopicsEditView)
        fun inject(userView: UserView)
    }

    /**
     * Keeps the screen so its private constructor values can be handed to the graph.
     */
    @dagger.Module
    class Module(private val screen: BroadcastCameraScreen) {
        /**
         * The Named qualifier separates this string from any other String binding; Presenter's
         * constructor asks for the same name.
         */
        @Provides @Named("clientSlug") fun provideClientSlug() = screen.clientSlug
        @Provides fun myAccount() = screen.myAccount
        /**
         * Each callback provider casts the single Presenter to one interface; the casts succeed
         * because Presenter declares all six, so views asking for any callback type reach the same
         * object.
         */
        @Provides fun linkifyCallback(presenter: Presenter) = presenter as MyLinkConverter.Callback
        @Provides fun userProfileModalCallback(presenter: Presenter) = presenter as UserProfileModalPresenter.Callback
        @Provides fun userProfileModalModerateCallback(presenter: Presenter) = presenter as UserProfileModalModerateView.Callback
        @Provides fun trollModalCallback(presenter: Presenter) = presenter as TrollModalPresenter.Callback
        @Provides fun chatPinnedMessageCallback(presenter: Presenter) = presenter as ChatPinnedMessageView.Callback
        @Provides fun subAndGiftModalCallback(presenter: Presenter) = presenter as SubAndGiftModalPresenter.Callback
    }

    /**
     * Holds the bound service, the camera facing, the title and topics, and one Disposable per
     * asynchronous task, so each task can be replaced or cancelled on its own.
     */
    @ScreenScope
    @Suppress("MemberVisibilityCanBePrivate")
    class Presenter @Inject constructor(
            private val streamMonitor: StreamMonitor,
            private val broadcastSettings: BroadcastSettings,
            @Named("clientSlug") internal val clientSlug: String,
            private val connection: Connection,
            private val metaChangeApiRequest: MetaChangeApiRequest,
            private val shortAnimTimeDelay: ShortAnimTimeDelay,
            internal val myAccount: Me,
            private val broadcastServiceHelper: BroadcastServiceHelper,
            private val screenScopedChatHolder: ScreenScopedChatHolder,
            private val errorReporter: ErrorReporter,
            private val chatMessageImageManager: ChatMessageImageManager,
            private val usernameColors: UsernameColors,
            internal val localBroadcastManagerHelper: LocalBroadcastManagerHelper,
            internal val openUrl: OpenUrl,
            internal val gaTracker: GATracker
    ) : ViewPresenter<BroadcastCameraView>(),
            MyLinkConverter.Callback,
            UserProfileModalPresenter.Callback,
            UserProfileModalModerateView.Callback,
            TrollModalPresenter.Callback,
            ChatPinnedMessageView.Callback,
            SubAndGiftModalPresenter.Callback {

        /**
         * Assigned in initService as soon as the service and preview are ready, and cleared by
         * disconnectFromBroadcastService; the link, back and mute handlers branch on whether it is
         * null.
         */
        internal var service: BroadcastService? = null
        /**
         * Flipped on every switch click and passed to useCamera each time initService opens the
         * camera, so a rebind keeps the side last chosen.
         */
        private var useFrontFacingCamera = true
        /**
         * Recomputed in processStreamResult; while true, startStream refuses to go live and shows
         * a snackbar instead.
         */
        private var startStreamDisabledBecauseAlreadyActive = false
        internal val logger = LoggerFactory.getLogger(Presenter::class.java)
        /**
         * Last known title, sent to the server in dropView together with broadcastTopics.
         */
        internal var broadcastTitle: String = ""
        internal var broadcastTopics = listOf<Topic>()

        /**
         * Every handle starts as already disposed, so dispose calls and isDisposed checks behave
         * before the first subscription; startStream uses clickStartWithTitleDisposable's
         * isDisposed as a request-in-flight flag.
         */
        private var currentStreamDisposable = Disposables.disposed()
        private var usernameColorDisposable = Disposables.disposed()
        private var chatMessageImageManagerDisposable = Disposables.disposed()
        private var currentChatDisposable = Disposables.disposed()
        internal var broadcastErrorDisposable = Disposables.disposed()
        private var broadcastStateDisposable = Disposables.disposed()
        private var initDisposable = Disposables.disposed()
        internal var statsDisposable = Disposables.disposed()
        private var clickStartWithTitleDisposable = Disposables.disposed()
        internal var broadcastSettingsDisposable = Disposables.disposed()
        private var previewViewDisposable = Disposables.disposed()
        private var broadcastSetupDisposable = Disposables.disposed()
        private var serviceDisposable = Disposables.disposed()

        /**
         * Only updates the mute indicator in the view; it does not call muteAudio on the service.
         */
        private val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "me.stream.ACTION_MUTE" -> view.setMuteAudio(true)
                    "me.stream.ACTION_UNMUTE" -> view.setMuteAudio(false)
                }
            }
        }

        /**
         * Starts the first initialisation, image-load monitoring and the mute receiver for this
         * view.
         */
        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            // The view is captured once so later callbacks work on this view rather than whatever
            // is attached when they fire.
            val localView = view ?: return
            // firstOrError turns the stream monitor into a Single of its first emission; that
            // snapshot seeds title and topics, and the loading consumers bracket the request for
            // the view.
            val monitorTitleChanges = streamMonitor.monitorStreamChanges(myAccount.slug, clientSlug)
                    .firstOrError()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { stream ->
                        broadcastTitle = stream.title
                        // Copied into a new list so later changes to the stream's collection do
                        // not alter the kept topics.
                        broadcastTopics = stream.topics.toList()
                    }
                    .doOnSubscribe(LoadingStartedConsumer(localView))
                    .doAfterTerminate(LoadingFinishedAction(localView))
            // Zipping with single2 makes initialisation wait for both the first stream and this
            // delay, whichever finishes later.
            val delay = shortAnimTimeDelay.single2
            // StreamFromPairFunction reduces the zipped pair to the stream; initService then runs
            // with that stream and a null service, so a fresh service is bound. Errors are logged
            // and then passed to LoadErrorConsumer. Since initService stores its own chain in
            // initDisposable, it replaces this subscription from inside its success callback.
            initDisposable = initDisposable.disposeAndReplace(
                    Single.zip(monitorTitleChanges, delay, pairF())
                            .map(StreamFromPairFunction)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess { localView.setMyUserSlug(myAccount.slug) }
                            .doOnError { logger.error("init failure", it) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ initService(localView, it, null) }, LoadErrorConsumer(localView))
            )
            // Image-load events are buffered under backpressure and retry() resubscribes after any
            // error, so this monitor keeps running until it is disposed.
            chatMessageImageManagerDisposable = chatMessageImageManagerDisposable.disposeAndReplace(
                    chatMessageImageManager
                            .monitorImageLoading()
                            .onBackpressureBuffer()
                            .retry()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ChatImageLoadedConsumer(localView))
            )

            // These action strings must match those checked in broadcastReceiver.
            val filter = IntentFilter().apply {
                addAction("me.stream.ACTION_MUTE")
                addAction("me.stream.ACTION_UNMUTE")
            }
            // From TIRAMISU on, the overload taking a flag is used and RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps away from this receiver; earlier releases use the plain
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                localView.context.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                localView.context.registerReceiver(broadcastReceiver, filter)
            }
        }

        /**
         * Wraps the bind in a Single whose emitter is handed to the two consumers. The inner
         * subscription is kept in serviceDisposable rather than tied to the emitter, so disposing
         * the outer Single does not cancel the bind; disconnectFromBroadcastService does.
         */
        private fun startService(): Single<BroadcastService> = Single.create { emitter ->
            val disposable = broadcastServiceHelper.bind()
                    .subscribe(ServiceSuccessConsumer(emitter), ServiceErrorConsumer(emitter))
            serviceDisposable = serviceDisposable.disposeAndReplace(disposable)
        }

        /**
         * Subscriptions are disposed before the view is detached, so no callback reaches a view
         * that is going away; then the service is disconnected and the receiver unregistered.
         */
        override fun dropView(view: BroadcastCameraView) {
            unsubscribeAll()
            disconnectFromBroadcastService()
            view.context.unregisterReceiver(broadcastReceiver)
            super.dropView(view)

            // Runs after the view is gone and is not stored in any handle, so teardown does not
            // cancel it; errors are logged and swallowed by onErrorComplete.
            metaChangeApiRequest.setStreamTitleAndTopics(broadcastTitle, broadcastTopics)
                    .doOnError { logger.error("failed to set the title/topics on our way out of the screen: {}", it.message, it) }
                    .onErrorComplete()
                    .subscribe()
        }

        /**
         * Disposes every screen subscription except serviceDisposable, which
         * disconnectFromBroadcastService owns.
         */
        private fun unsubscribeAll() {
            broadcastErrorDisposable.dispose()
            broadcastStateDisposable.dispose()
            initDisposable.dispose()
            statsDisposable.dispose()
            clickStartWithTitleDisposable.dispose()
            broadcastSettingsDisposable.dispose()
            previewViewDisposable.dispose()
            broadcastSetupDisposable.dispose()
            currentStreamDisposable.dispose()
            usernameColorDisposable.dispose()
            chatMessageImageManagerDisposable.dispose()
            currentChatDisposable.dispose()
        }

        /**
         * Shared by onPause and dropView.
         */
        private fun disconnectFromBroadcastService() {
            serviceDisposable.dispose()


            // A LIVE service is left running and only the reference is dropped, so pausing or
            // leaving does not end a live broadcast; any other state is stopped and released.
            // Either way the field is cleared, so the next onResume binds a new service.
            service?.let { service ->
                if (service.state != BroadcastState.LIVE) {
                    service.stop()
                    service.release()
                }
                this.service = null
            }
        }

        /**
         * Called for every stream item from beginMonitoringStream; firstResult is true only for
         * the first one.
         */
        private fun processStreamResult(view: BroadcastCameraView, service: BroadcastService, stream: Stream, firstResult: Boolean) {
            // Only the first result seeds title and topics, loads the username colour and decides
            // whether the sticker view is shown; later results just refresh viewers and the
            // service's stream.
            if (firstResult) {
                broadcastTitle = stream.title
                broadcastTopics = stream.topics.toList()
                view.refreshUsernameColor(stream.chatroomId, myAccount.publicId)
                if (stream.areStickersEnabled()) {
                    view.startStickerPoll(stream.userPublicId)
                } else {
                    view.hideStickersView()
                }
            }

            view.setViewers(stream.stats.humanViewers)
            service.setStream(stream)
            // A stream with an empty publicId leaves the flag unchanged. Example: the server
            // reports isActive true while the local service is IDLE, so the flag becomes true and
            // startStream is refused; once the service leaves IDLE, the next update sets it back
            // to false.
            if (!TextUtils.isEmpty(stream.publicId)) {
                startStreamDisabledBecauseAlreadyActive = stream.isActive && service.state == BroadcastState.IDLE
            }
        }

        /**
         * After onPause the service field is null, so this binds a new service; otherwise the
         * current one is reused.
         */
        fun onResume(view: BroadcastCameraView) {
            initService(view, null, service)
        }

        /**
         * Same teardown as dropView, but the view stays attached and the receiver stays
         * registered.
         */
        fun onPause() {
            unsubscribeAll()
            disconnectFromBroadcastService()
        }

        @Suppress("ReplaceSingleLineLet")
        internal fun initService(view: BroadcastCameraView, stream: Stream?, service: BroadcastService?) {
            // A passed service is reused as is; otherwise a new one is bound through startService.
            val serviceSingle = if (service == null) startService() else Single.just(service)
            // A new preview is set up on every call, and its result is the second argument to
            // useCamera.
            val previewViewSingle = view.setupNewPreviewView()
            initDisposable = initDisposable.disposeAndReplace(
                    serviceSingle.zipWith(previewViewSingle, pairF())
                            .doOnSuccess { this.service = it.first }
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap { it.first.useCamera(useFrontFacingCamera, it.second).andThen(Single.just(it.first)) }
                            .flatMap(InitServiceMapper(this, view, stream))
                            .flatMap { service ->
                                val ps = PublishSubject.create<Stream>()
                                currentStreamDisposable = currentStreamDisposable.disposeAndReplace(beginMonitoringStream(view, stream, service, ps))
                                Single.just(service).zipWith(ps.firstOrError(), pairF())
                            }
                            .doOnSuccess(ClearErrorConsumer(view))
                            .subscribe(
                                    {
                                        // State monitoring starts only when both the service and
                                        // the first stream are known, and it receives that stream.
                                        broadcastStateDisposable = broadcastStateDisposable.disposeAndReplace(beginMonitoringState(view, it.first, it.second))
                                    },
                                    InitServiceErrorConsumer(this, view)
                            )
            )
        }

        /**
         * The facing flag flips even without a service, so the next initService opens the chosen
         * side.
         */
        fun onSwitchCameraClicked() {
            useFrontFacingCamera = !useFrontFacingCamera

            service?.let { service ->
                try {
                    service.switchCamera()
                } catch (e: CameraOpenException) {
                    errorReporter.handleSilentException(logger, e)
                    if (service != null) {
                        stopStream(view, service, false)
                    }
                    view.setErrorType(BroadcastCameraView.ErrorType.CAMERA_FAILURE, { _ -> initService(view, null, service) })
                }
            }
        }

        @Suppress("ReplaceSingleLineLet")
        internal fun startStream(view: BroadcastCameraView, service: BroadcastService, title: String, topics: List<Topic>, stream: Stream) {
            // A handle that is not disposed means an earlier title request is still pending, so
            // repeated taps return here.
            if (!clickStartWithTitleDisposable.isDisposed) {
                return
            }

            view.hideTopicInput()

            // Set by processStreamResult when the server already has an active stream while the
            // local service is idle.
            if (startStreamDisabledBecauseAlreadyActive) {
                view.showSnackbar(R.string.broadcastStreamAlreadyActive)
                return
            }

            // The overlay's stop action restarts the service so the preview comes back; the second
            // action opens the modal in username-colour-purchased-only mode.
            view.showLiveOverlay(stream.chatroomId, myAccount, { stopStream(view, service, true ) }, { view.showSubAndGiftModal(stream, myAccount, SubAndGiftModalView.Mode.USERNAME_COLOR_PURCHASED_ONLY) })
            view.refreshUsernameColor(stream.chatroomId, myAccount.publicId)
            statsDisposable.dispose()

            // A null connection type counts as no network: the error offers a retry through
            // initService, the screen may sleep, and nothing is sent.
            if (connection.type == null) {
                view.setErrorType(BroadcastCameraView.ErrorType.NO_NETWORK, { _ -> initService(view, null, service) })
                view.setKeepScreenOn(false)
                return
            }

            // Stored before the request, so dropView still sends them if the request fails.
            broadcastTitle = title
            broadcastTopics = topics.toList()
            // The service starts only after the server accepts the title and topics; then the
            // screen is kept on, errors are cleared and the authenticating text is shown. Failures
            // go to StreamErrorConsumer.
            clickStartWithTitleDisposable = clickStartWithTitleDisposable.disposeAndReplace(
                    metaChangeApiRequest.setStreamTitleAndTopics(title, topics)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { service.start(myAccount.slug); view.setKeepScreenOn(true); view.setErrorType(null, null); view.setWaitingStringId(R.string.stateAuthenticating) },
                                    StreamErrorConsumer(this, view, service)
                            )
            )
        }

        /**
         * With restartService true, initService runs again on the same service to bring the
         * preview back; reallyOpenUrl and the camera-failure path pass false.
         */
        internal fun stopStream(view: BroadcastCameraView, service: BroadcastService, restartService: Boolean) {
            statsDisposable.dispose()
            service.stop()

            if (restartService) {
                initService(view, null, service)
            }
        }

        fun onNavigationIconClicked() {
            Flow.get(view).goBack()
        }

        fun onShowRosterClicked() {
            view.showRoster(myAccount.slug, true, true, { onRosterActorClick(it) })
        }

        @Suppress("UNUSED_PARAMETER")
        fun onBroadcastSettingsClicked(show: Boolean, tmpChatRoomId: String? = null) {
            view.hideTopicInput()
            view.showBroadcastSettings(show, tmpChatRoomId)
        }

        fun showBroadcastSettings(show: Boolean, tmpChatRoomId: String? = null) {
            view.showBroadcastSettings(show, tmpChatRoomId)
        }

        /**
         * Not granted and no rationale to show is treated as a permanent denial, so the screen is
         * replaced; a grant or a denial that may still be asked again retries initService.
         */
        fun receivedPermissionResponse(view: BroadcastCameraView, permission: Permission) {
            if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                Flow.get(view as View).set(BroadcastPermissionDeniedScreen()) // user checked "never ask again"
                return
            }

            initService(view, null, service)
        }

        /**
         * A failed permission request still retries initialisation.
         */
        fun receivedPermissionException(view: BroadcastCameraView) {
            initService(view, null, service)
        }

        /**
         * The || chain short-circuits, so only the first overlay that reports it was closed
         * consumes the press; the order sets the priority from autocomplete down to the chat pager
         * page.
         */
        fun onBackPressed(view: BroadcastCameraView): Boolean {
            if (
                    view.hideAutocomplete() ||
                    view.hideSubAndGiftModal() ||
                    view.hideUserProfileModal() ||
                    view.hideRoster() ||
                    view.hideTopicInput() ||
                    view.showBroadcastSettings(false) ||
                    view.clearInputFocus() ||
                    view.goToDefaultChatPagerPage()
            ) {
                return true
            }

            // With nothing to close, a service that is not IDLE is stopped and restarted and the
            // press is consumed; an idle or missing service returns false so the caller handles
            // back.
            return service?.let { service ->
                if (handleBackPressForService(service)) {
                    return true
                }

                return false
            } ?: false
        }

        /**
         * Unlike onBackPressed, ignores overlays: no service navigates back at once, a busy
         * service is stopped and restarted instead of leaving, and an idle one navigates back.
         */
        fun onGoBackClicked(view: BroadcastCameraView) {
            val service = this.service ?: run {
                Flow.get(view as View).goBack()
                return
            }

            if (handleBackPressForService(service)) {
                return
            }

            Flow.get(view as View).goBack()
        }

        /**
         * Links open right away only while the service is IDLE. A null service makes the
         * comparison false, so the view's not-leaving prompt is shown with the URL and referer.
         */
        override fun onLinkifyClickUri(uri: Uri) {
            if (service?.state == BroadcastState.IDLE) {
                openUrl.open(uri.toString(), myAccount, StreamScreenRequestState.Referer.STREAM_TITLE)
            } else {
                view.showNotLeavingScreen(uri.toString(), StreamScreenRequestState.Referer.STREAM_TITLE)
            }
        }

        /**
         * Same rule as onLinkifyClickUri, tagged with the chat-message referer.
         */
        override fun onLinkifyClickUriFromChatMessage(uri: Uri) {
            if (service?.state == BroadcastState.IDLE) {
                openUrl.open(uri.toString(), myAccount, StreamScreenRequestState.Referer.CHAT_MESSAGE)
            } else {
                view.showNotLeavingScreen(uri.toString(), StreamScreenRequestState.Referer.CHAT_MESSAGE)
            }
        }

        /**
         * Pinned-message links follow the same rule and also use the chat-message referer.
         */
        override fun onChatPinnedMessageClickUri(uri: Uri) {
            if (service?.state == BroadcastState.IDLE) {
                openUrl.open(uri.toString(), myAccount, StreamScreenRequestState.Referer.CHAT_MESSAGE)
            } else {
                view.showNotLeavingScreen(uri.toString(), StreamScreenRequestState.Referer.CHAT_MESSAGE)
            }
        }

        override fun onLinkifyClickChatMessage(chatMessage: ChatMessage) {
            onClickChatMessage(chatMessage)
        }

        override fun onChatPinnedMessageClickChatMessage(chatMessage: ChatMessage) {
            onClickChatMessage(chatMessage)
        }

        /**
         * Looks up the current chat and passes it, with the message, to ChatMessageClickConsumer;
         * a newer click replaces a lookup still pending.
         */
        private fun onClickChatMessage(chatMessage: ChatMessage) {
            currentChatDisposable = currentChatDisposable.disposeAndReplace(
                    screenScopedChatHolder
                            .currentChat()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ChatMessageClickConsumer(this, view, chatMessage))
            )
        }

        /**
         * Any service is stopped without a restart, even an idle one, before the URL is opened.
         */
        fun reallyOpenUrl(url: String, referer: StreamScreenRequestState.Referer) {
            service?.let { service ->
                stopStream(view, service, false)
            }

            openUrl.open(url, myAccount, referer)
        }

        override fun onChatPinnedMessageClickHidePinned() {
            view.hidePinnedMessage()
        }

        /**
         * Any state other than IDLE is treated as broadcasting: the stream is stopped, the service
         * restarted, and the press consumed.
         */
        private fun handleBackPressForService(service: BroadcastService): Boolean {
            if (service.state != BroadcastState.IDLE) {
                logger.info("user clicked back button to stop")
                stopStream(view, service, true)
                return true
            }

            return false
        }

        /**
         * With a service, the request is applied to the service and mirrored in the view; without
         * one nothing is muted and the view is set to the opposite of mute.
         */
        fun muteAudio(view: BroadcastCameraView, mute: Boolean) {
            service?.let { service ->
                service.muteAudio(mute)
                view.setMuteAudio(mute)
            } ?: run {
                view.setMuteAudio(!mute)
            }
        }

        /**
         * Broadcast errors are mapped to view error types and handled on the main thread; the
         * caller keeps the returned Disposable.
         */
        internal fun beginMonitoringErrors(view: BroadcastCameraView, service: BroadcastService): Disposable {
            return service.monitorBroadcastErrors()
                    .map(ExceptionToErrorTypeMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ErrorTypeConsumer(this, view, service), MonitorFailureConsumer(this, view, service))
        }

        /**
         * distinctUntilChanged drops repeated states, so the consumer runs only when the state
         * actually changes.
         */
        private fun beginMonitoringState(view: BroadcastCameraView, service: BroadcastService, stream: Stream): Disposable {
            return service.monitorBroadcastState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .distinctUntilChanged()
                    .subscribe(BroadcastStateConsumer(this, service, view, stream), StateErrorConsumer(this, view, service))
        }

        /**
         * Applies the current resolution on subscribe, then reacts to each settings change. During
         * a broadcast it only warns; while IDLE, a change that needs a restart stops the service
         * and rebinds a new one with the given stream.
         */
        internal fun beginMonitoringSettingsChanges(view: BroadcastCameraView, stream: Stream?, service: BroadcastService): Disposable {
            return broadcastSettings
                    .monitorChanges()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Two-slot array filled by getResolution; slot 0 becomes the point's x and
                        // slot 1 its y.
                        val integers = arrayOf(0, 0)
                        broadcastSettings.getResolution(integers)
                        view.setVideoSize(Point(integers[0], integers[1]))
                    }
                    .subscribe({ mustRestart ->
                        if (service.state != BroadcastState.IDLE) {
                            view.showBroadcastSettingsChangedWarning()
                        } else if (mustRestart) {
                            service.stop()
                            initService(view, stream, null)
                        }

                        // Resolution is reapplied after every change, whichever branch ran.
                        val integers = arrayOf(0, 0)
                        broadcastSettings.getResolution(integers)
                        view.setVideoSize(Point(integers[0], integers[1]))
                    })
        }

        /**
         * When a stream is already known it is emitted first, so the first result arrives without
         * waiting for the monitor.
         */
        private fun beginMonitoringStream(view: BroadcastCameraView, stream: Stream?, service: BroadcastService, firstResultPs: PublishSubject<Stream>): Disposable {
            val flowable = if (stream == null) {
                streamMonitor.monitorStreamChanges(myAccount.slug, clientSlug)
            } else {
                Flowable.just(stream)
                        .concatWith(streamMonitor.monitorStreamChanges(myAccount.slug, clientSlug))
            }

            // Only touched inside the subscriber, which runs on the main thread after observeOn.
            var processedFirstResult = false

            // Errors are logged, then RetryFlatMapper decides whether to resubscribe; failures
            // it passes on reach BeginMonitoringStreamFailureConsumer.
            return flowable
                    .doOnError { logger.error("failed to get stream data (retrying): {}", it.message, it) }
                    .retryWhen(RetryFlatMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { stream ->
                                if (!processedFirstResult) {
                                    // The first item is processed before it is pushed to the
                                    // subject, so title, topics and stickers are set before
                                    // initService's chain moves on; completing the subject lets
                                    // firstOrError finish.
                                    processStreamResult(view, service, stream, true)
                                    firstResultPs.onNext(stream)
                                    firstResultPs.onComplete()
                                    processedFirstResult = true
                                } else {
                                    processStreamResult(view, service, stream, false)
                                }
                            },
                            BeginMonitoringStreamFailureConsumer(this, view, service)
                    )
        }

        /**
         * Opens the profile modal for the tapped roster actor, and its close action hides the
         * modal again.
         */
        private fun onRosterActorClick(actor: RosterActor) {
            view.showUserProfileModal(actor.userSlug, clientSlug, myAccount.slug, myAccount.publicId, null, { view.hideUserProfileModal() })
        }

        override fun onCloseUserProfileModalClicked() {
            view.hideUserProfileModal()
        }

        override fun onCloseTrollModalClicked() {
            view.hideTrollModal()
        }

        /**
         * Prefills the input with a whisper command and a trailing space, so the message text can
         * follow directly.
         */
        override fun startWhisper(theirUsername: String) {
            view.hideUserProfileModal()
            view.setChatInputText("/w $theirUsername ", true)
        }

        /**
         * Prefills an @ mention with a trailing space.
         */
        override fun startReply(theirUsername: String) {
            view.hideUserProfileModal()
            view.setChatInputText("@$theirUsername ", true)
        }

        override fun copyMessageToClipboard(chatMessage: ChatMessage) {
            view.hideUserProfileModal()
            view.copyMessageToClipboard(chatMessage)
        }

        @Suppress("unused")
        fun onReplyToWhisperClick(chatMessage: ChatMessage) {
            view.setChatInputText("/w ${chatMessage.username} ", true)
        }

        override fun onCloseSubAndGiftModalClicked() {
            view.hideSubAndGiftModal()
        }

        /**
         * Sets the colour on the server and reads it back with the given flags. Both success and
         * failure refresh the username colour, so the view shows the server's value either way;
         * failure also shows a snackbar.
         */
        override fun onAvailableUsernameColorClicked(usernameColor: UsernameColor, myUserPublicId: String, chatroomId: String) {
            usernameColorDisposable = usernameColorDisposable.disposeAndReplace(
                    usernameColors.set(chatroomId, myUserPublicId, usernameColor)
                            .andThen(usernameColors.get(chatroomId, myUserPublicId, false, true, true))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { view.refreshUsernameColor(chatroomId, myUserPublicId) },
                                    { t: Throwable ->
                                        logger.error("failed to set username color: {}", t.message, t)
                                        view.showSnackbar(R.string.chatSetUsernameColorFailed)
                                        view.refreshUsernameColor(chatroomId, myUserPublicId)
                                    }
                            )
            )
        }

        override fun onPurchasableStickerClicked(sticker: PurchasableSticker, theirUserPublicId: String) {
        }

        @Suppress("UNUSED_PARAMETER", "UNUSED")
        override fun onDonateClicked(stream: Stream) {
        }
    }
}
