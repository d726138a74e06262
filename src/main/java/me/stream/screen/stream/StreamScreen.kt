/*
 * Defines a navigation path that opens a live stream or an archive, together with the Dagger
 * subcomponent and module scoped to it and the presenter that drives playback, metadata, chat and
 * modal callbacks for StreamView. The presenter's onLoad waits for a long animation delay and for
 * the first surface passed to setSurface, then loads the account and calls runPlayableMonitor.
 * runPlayableMonitor subscribes to a polling playable monitor and pushes each playable's metadata
 * to the view. It also zips the first playable and variant with the first playback state into a
 * FirstResult, which processFirstResult uses to start or keep playback, bind the play, pause and
 * settings actions, start the follow and like monitors, and queue chat setup. Each Rx subscription
 * is held in a Disposable field; onPause records the playback position and disposes all of them,
 * and onResume restarts the monitor with autoplay off and that position as startFromMs.
 */
package me.stream.screen.stream

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.view.WindowManager

import com.google.android.gms.analytics.HitBuilders

import dagger.Provides
import dagger.Subcomponent

import either.Either
import either.Left
import either.Right

import flow.Flow
import flow.History
import flow.path.Path

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import me.stream.ChatUIModule
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.android.chat.ChatMessageImageManager
import me.stream.android.data.stream.ReportView
import me.stream.chat.Chat
import me.stream.chat.event.ChatStateChangeEvent
import me.stream.chat.message.ChatMessage
import me.stream.chat.message.UsernameColor
import me.stream.chat.message.UsernameColors
import me.stream.chat.role.RoleInfo2
import me.stream.chat.role.RoleInfoApiRequest
import me.stream.chat.roster.RosterActor
import me.stream.data.chat.SubAnniversary
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.placements.Placements
import me.stream.data.placements.PurchasableSticker
import me.stream.data.placements.Sticker
import me.stream.data.profile.FollowManager
import me.stream.data.profile.LikeManager
import me.stream.data.profile.LikeState
import me.stream.data.profile.Me
import me.stream.data.profile.MeManager
import me.stream.data.profile.Panel
import me.stream.data.search.ActivityLog
import me.stream.data.search.Archive
import me.stream.data.search.MultiStream
import me.stream.data.search.Stream
import me.stream.data.search.Topic
import me.stream.data.search.User
import me.stream.data.site.EndpointManager
import me.stream.data.util.Optional
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.data.util.toUserFacingString
import me.stream.data.util.tripleF
import me.stream.log.ErrorReporter
import me.stream.model.archive.ScrollPreview
import me.stream.model.archive.ScrollPreviewImpl
import me.stream.player2.Playable
import me.stream.player2.PlayableArchive
import me.stream.player2.PlayableStream
import me.stream.player2.Player2ConnectionState
import me.stream.player2.Player2Manager
import me.stream.player2.Player2PlaybackState
import me.stream.player2.getCurrentVariantIndex
import me.stream.player2.isSameAs
import me.stream.screen.Layout
import me.stream.screen.OnScreenDirectionChange
import me.stream.screen.OverrideDaggerScope
import me.stream.screen.SetSoftInputMode
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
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
import me.stream.screen.common.referral.ReferralModalView
import me.stream.screen.common.subandgift.GiftSubscriptionView
import me.stream.screen.common.subandgift.SubAndGiftModalHeaderView
import me.stream.screen.common.subandgift.SubAndGiftModalLabelView
import me.stream.screen.common.subandgift.SubAndGiftModalPresenter
import me.stream.screen.common.subandgift.SubAndGiftModalStickerView
import me.stream.screen.common.subandgift.SubAndGiftModalStickersView
import me.stream.screen.common.subandgift.SubAndGiftModalSubAndGiftView
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorView
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorsView
import me.stream.screen.common.subandgift.SubAndGiftModalView
import me.stream.screen.common.subandgift.SubAndGiftSparkleBlocksItemView
import me.stream.screen.common.subandgift.SubAndGiftSubscribeOptionsView
import me.stream.screen.common.upm.TrollModalHeaderView
import me.stream.screen.common.upm.TrollModalModerateView
import me.stream.screen.common.upm.TrollModalPresenter
import me.stream.screen.common.upm.TrollModalView
import me.stream.screen.common.upm.UserProfileModalComponent
import me.stream.screen.common.upm.UserProfileModalModerateView
import me.stream.screen.common.upm.UserProfileModalPresenter
import me.stream.screen.home.HomeScreen
import me.stream.screen.profile.SearchResultView
import me.stream.uidata.channel.Channel
import me.stream.util.Analytics
import me.stream.util.EMPTY_FUN0
import me.stream.util.GATracker
import me.stream.util.MyLinkConverter
import me.stream.util.OpenUrl
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.UrlHandler
import me.stream.view.ArchiveItemView
import me.stream.view.AutocompleteUserItemView
import me.stream.view.BalloonView
import me.stream.view.ChatInputEmoticonItemView
import me.stream.view.ChatMessageView
import me.stream.view.ChatPinnedMessageView
import me.stream.view.GifableTextView
import me.stream.view.PanelView
import me.stream.view.PlacePurchasableStickerPresenter
import me.stream.view.PlacePurchasableStickerView
import me.stream.view.PreferenceItemView
import me.stream.view.PurchaseStickerItemView
import me.stream.view.PurchaseViewStateNone
import me.stream.view.PurchaseViewStatePlaceSticker
import me.stream.view.ReplaceCurrentlyPlayingView
import me.stream.view.RosterActorView
import me.stream.view.RosterView
import me.stream.view.StickerView
import me.stream.view.StickersView
import me.stream.view.SubAnniversaryCelebrateDialogView
import me.stream.view.SuggestedStreamView
import me.stream.view.TextInserter
import me.stream.view.TopicItemView
import me.stream.view.search.UserView

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

/**
 * The request state is the only constructor data. It is exposed to the screen graph through
 * Module.streamScreenRequestState, and it is folded into both the Dagger scope name and toString.
 */
@Layout(R.layout.stream)
@WithModule(StreamScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = StreamScreen.Component::class)
class StreamScreen(
    private val streamScreenRequestState: StreamScreenRequestState
) : Path(), SetSoftInputMode, OverrideDaggerScope, OnScreenDirectionChange {

    /**
     * Starts as FORWARD until Flow reports the real direction through setDirection.
     * Module.provideDirection hands the value to the presenter, and the presenter only sends its
     * referer analytics event when the value is FORWARD.
     */
    private var direction: Flow.Direction = Flow.Direction.FORWARD

    /**
     * Called through OnScreenDirectionChange. It has to run before the Presenter is created,
     * because provideDirection reads the field at injection time and the presenter keeps that
     * copy.
     */
    override fun setDirection(direction: Flow.Direction) {
        this.direction = direction
    }

    /**
     * With ADJUST_PAN, the window pans to keep the focused chat input visible instead of resizing
     * the layout around the player.
     */
    override fun getSoftInputModeForScreen(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    }

    /**
     * The scope name is the class name, the request state and hashCode() joined by slashes, so
     * screens whose request states print the same can still differ by hash in the scope name.
     */
    override fun getDaggerScope(): String {
        return javaClass.name + "/" + streamScreenRequestState + "/" + hashCode()
    }

    override fun toString(): String {
        return "StreamScreen{" +
                "streamScreenRequestState=" + streamScreenRequestState +
                '}'
    }

    /**
     * Both values are compile-time constants shared with the rest of the package.
     */
    companion object {
        /**
         * Poll interval in milliseconds, passed to every monitorForStreamScreen call in the
         * presenter: 5000 ms, which is one refresh every five seconds.
         */
        const val CHANNEL_INTERVAL_MS = 5000L
        const val QS_MULTI_STREAM_PUBLIC_ID = "QS_MULTI_STREAM_PUBLIC_ID"
    }

    @Subcomponent(modules = [(StreamScreen.Module::class), (ChatUIModule::class)])
    @ScreenScope
    interface Component : UserProfileModalComponent {
        fun inject(i: AdminSettingsView)
        fun inject(i: Chat2InputView)
        fun inject(i: Chat2View)
        fun inject(i: ChatPollAnswerView)
        fun inject(i: ChatPollView)
        fun inject(i: ChatSettingsView)
        fun inject(i: ChatUserListView)
        fun inject(i: IgnoredView)
        fun inject(i: RaffleView)
        fun inject(i: RoomSettingsView)
        fun inject(i: ReferralModalView)
        fun inject(i: GiftSubscriptionView)
        fun inject(i: SubAndGiftModalHeaderView)
        fun inject(i: SubAndGiftModalLabelView)
        fun inject(i: SubAndGiftModalStickerView)
        fun inject(i: SubAndGiftModalStickersView)
        fun inject(i: SubAndGiftModalSubAndGiftView)
        fun inject(i: SubAndGiftModalUsernameColorView)
        fun inject(i: SubAndGiftModalUsernameColorsView)
        fun inject(i: SubAndGiftModalView)
        fun inject(i: SubAndGiftSparkleBlocksItemView)
        fun inject(i: SubAndGiftSubscribeOptionsView)
        fun inject(i: TrollModalHeaderView)
        fun inject(i: TrollModalModerateView)
        fun inject(i: TrollModalView)
        fun inject(i: SearchResultView)
        fun inject(i: ArchivesPageView)
        fun inject(i: MultiStreamMembersModalHeaderView)
        fun inject(i: MultiStreamMembersModalLabelView)
        fun inject(i: MultiStreamMembersModalListView)
        fun inject(i: MultiStreamMembersModalView)
        fun inject(i: MultiStreamModalHeaderView)
        fun inject(i: MultiStreamModalListItemView)
        fun inject(i: MultiStreamModalView)
        fun inject(i: MultiStreamThumbnailsView)
        fun inject(i: OfflineBannerView)
        fun inject(i: StreamChatAndInputCoordinatorLayout)
        fun inject(i: StreamMetaView)
        fun inject(i: StreamQualityView)
        fun inject(i: StreamTopButtonsView)
        fun inject(i: StreamView)
        fun inject(i: ArchiveItemView)
        fun inject(i: AutocompleteUserItemView)
        fun inject(i: BalloonView)
        fun inject(i: ChatInputEmoticonItemView)
        fun inject(i: ChatMessageView)
        fun inject(i: ChatPinnedMessageView)
        fun inject(i: GifableTextView)
        fun inject(i: PanelView)
        fun inject(i: PlacePurchasableStickerView)
        fun inject(i: PreferenceItemView)
        fun inject(i: PurchaseStickerItemView)
        fun inject(i: ReplaceCurrentlyPlayingView)
        fun inject(i: RosterActorView)
        fun inject(i: RosterView)
        fun inject(i: StickerView)
        fun inject(i: StickersView)
        fun inject(i: SubAnniversaryCelebrateDialogView)
        fun inject(i: SuggestedStreamView)
        fun inject(i: TextInserter)
        fun inject(i: TopicItemView)
        fun inject(i: UserView)
    }

    /**
     * Binds screen-specific values, and maps the single Presenter to every callback interface it
     * implements. Every view that asks for a callback therefore talks to the same presenter.
     */
    @dagger.Module
    class Module(private val screen: StreamScreen) {

        /**
         * Hands the constructor's request state to the graph. Presenter receives it as
         * initialStreamScreenRequestState, and it never changes for the life of this screen.
         */
        @Provides
        fun streamScreenRequestState(): StreamScreenRequestState {
            return screen.streamScreenRequestState
        }

        /**
         * The sticker-placement view reaches the presenter through this binding, which ends in
         * onClickPlacePurchasableSticker or onClickCancelPlacePurchasable.
         */
        @Provides
        fun providePlacePurchasableStickerPresenterCallback(
            presenter: StreamScreen.Presenter
        ): PlacePurchasableStickerPresenter.Callback = presenter

        /**
         * Reads the field when the binding is resolved, so the presenter gets whatever
         * setDirection stored before injection.
         */
        @Provides
        fun provideDirection(): Flow.Direction {
            return screen.direction
        }

        /**
         * Lets callers depend on the ScrollPreview interface while ScrollPreviewImpl is the
         * injected implementation.
         */
        @Provides
        fun provideScrollPreview(impl: ScrollPreviewImpl): ScrollPreview {
            return impl
        }

        /**
         * Taps on links in the stream title and in chat messages come back to the presenter's
         * onLinkify methods.
         */
        @Provides
        fun linkifyCallback(presenter: Presenter): MyLinkConverter.Callback = presenter

        @Provides
        fun userProfileModalCallback(presenter: Presenter): UserProfileModalPresenter.Callback = presenter

        @Provides
        fun userProfileModalModerateCallback(presenter: Presenter): UserProfileModalModerateView.Callback = presenter

        /**
         * Each of the following bindings returns the same presenter instance cast to another
         * callback interface.
         */
        @Provides
        fun trollModalCallback(presenter: Presenter): TrollModalPresenter.Callback = presenter

        @Provides
        fun chatPinnedMessageCallback(presenter: Presenter): ChatPinnedMessageView.Callback = presenter

        @Provides
        fun multiStreamModalCallback(presenter: Presenter): MultiStreamModalPresenter.Callback = presenter

        @Provides
        fun multiStreamMembersModalCallback(presenter: Presenter): MultiStreamMembersModalPresenter.Callback = presenter

        @Provides
        fun subAndGiftModalCallback(presenter: Presenter): SubAndGiftModalPresenter.Callback = presenter

        @Provides
        fun streamChatAndInput(presenter: Presenter): StreamChatAndInputCoordinatorLayout.Callback = presenter
    }

    /**
     * Screen-scoped presenter for StreamView. It owns all playback and chat subscriptions for one
     * screen, and it takes callbacks from the modals and views injected through the Component
     * above.
     */
    @ScreenScope
    class Presenter @Inject constructor(
        private val initialStreamScreenRequestState: StreamScreenRequestState,
        private val meManager: MeManager,
        val player2Manager: Player2Manager,
        private val reportView: ReportView,
        private val activityLog: ActivityLog,
        val errorReporter: ErrorReporter,
        val playableObservableProvider: PlayableObservableProvider,
        private val usernameColors: UsernameColors,
        private val shortAnimTimeDelay: ShortAnimTimeDelay,
        private val placements: Placements,
        private val channel: Channel,
        private val sharedPreferences: SharedPreferences,
        val urlHandler: UrlHandler,
        private val scrollPreview: ScrollPreview,
        val subAnniversary: SubAnniversary,
        private val analytics: Analytics,
        private val roleInfoApiRequest: RoleInfoApiRequest,
        private val chatMessageImageManager: ChatMessageImageManager,
        val openUrl: OpenUrl,
        private val endpointManager: EndpointManager,
        private val screenScopedChatHolder: ScreenScopedChatHolder,
        val followManager: FollowManager,
        val likeManager: LikeManager,
        val gaTracker: GATracker,
        private val direction: Flow.Direction
    ) :
        ViewPresenter<StreamView>(),
        PlacePurchasableStickerPresenter.Callback,
        MyLinkConverter.Callback,
        UserProfileModalPresenter.Callback,
        UserProfileModalModerateView.Callback,
        TrollModalPresenter.Callback,
        MultiStreamModalPresenter.Callback,
        MultiStreamMembersModalPresenter.Callback,
        ChatPinnedMessageView.Callback,
        SubAndGiftModalPresenter.Callback,
        PanelView.Callback,
        StreamChatAndInputCoordinatorLayout.Callback {

        // Set by onLoad's meManager call: null when the account lookup fails or returns no value.
        // Callbacks read it at click time, so actions that need a login quietly do nothing while
        // it is null.
        internal var myAccount: Me? = null

        // Updated by the cast monitor. It is true while a cast is Connected or Connecting, and
        // then the settings callbacks pass Playable.NONE and index 0 so no quality choice is
        // offered.
        private var shouldDisableQualityControls = false
        // Snapshot of the player's duration taken in onPause. While it or currentMsOnPause is
        // above zero, the seekbar ticker shows the snapshot instead of live values.
        private var durationMsOnPause: Long = 0
        // Snapshot of the playback position taken in onPause. onResume passes it as startFromMs so
        // a later restart continues from there.
        private var currentMsOnPause: Long = 0

        // The chat room id from the latest FirstResult. Roster clicks use it and are ignored while
        // it is null.
        private var chatRoomId: String? = null
        // Set only when the sub anniversary dialog has been shown, so the check in
        // setupChatConditionally runs again after each new setup until then.
        internal var alreadyShowedSubAnniversaryDialog: Boolean = false

        internal val logger = LoggerFactory.getLogger(Presenter::class.java)

        // The helper classes beside this presenter (ChatMessageClickConsumer and the others) reach
        // the view through this: mortar's getView() is protected.
        internal val view: StreamView get() = getView()

        // Every subscription field starts as an already-disposed Disposable. That way dispose()
        // and isDisposed checks work before the first subscribe, with no null handling.
        private var reportViewDisposable: Disposable = Disposables.disposed()
        private var activityLogDisposable: Disposable = Disposables.disposed()
        private var player2CastDisposable: Disposable = Disposables.disposed()
        // Internal because helper classes in the package can reach it; it holds the zip that
        // produces the single FirstResult.
        internal var firstComboResultDisposable: Disposable = Disposables.disposed()
        private var monitorPlaybackStateDisposable: Disposable = Disposables.disposed()
        private var subAnniversaryDisposable: Disposable = Disposables.disposed()
        private var usernameColorDisposable: Disposable = Disposables.disposed()
        private var chatMessageImageManagerDisposable: Disposable = Disposables.disposed()

        var followDisposable: Disposable = Disposables.disposed()
        internal var archiveLikeDisposable: Disposable = Disposables.disposed()

        private var currentStreamDisposable: Disposable = Disposables.disposed()
        private var currentChatDisposable: Disposable = Disposables.disposed()
        private var monitorFollowDisposable: Disposable = Disposables.disposed()
        private var monitorArchiveLikeDisposable: Disposable = Disposables.disposed()
        private var giveGiftDisposable: Disposable = Disposables.disposed()
        private var initDisposable: Disposable = Disposables.disposed()
        // Receives surfaces from setSurface. onLoad's init chain takes only its first value
        // through firstOrError.
        private val surfacePublishSubject = PublishSubject.create<Surface>()

        private var scrollPreviewDisposable: Disposable = Disposables.disposed()
        private var scrollPreviewTimeoutDisposable: Disposable = Disposables.disposed()

        // Non-disposed only while the 33 ms seekbar ticker runs; requestUpdateSeekbar uses that
        // state as its on/off guard.
        private var requestUpdateSeekbarDisposable: Disposable = Disposables.disposed()

        // Holds the latest chat-setup action. Because a BehaviorSubject replays its last value,
        // streamAndChatReady runs the action even if processFirstResult queued it first.
        private val streamAndChatReadyBehaviorSubject = BehaviorSubject.create<() -> Unit>()
        private var streamAndChatReadyDisposable: Disposable = Disposables.disposed()

        // Starts as the constructor state and moves to the latest state given to
        // runPlayableMonitor (after retry, for example). onResume and onRosterActorClick read it.
        internal var lastStreamScreenRequestState: StreamScreenRequestState = initialStreamScreenRequestState

        // Snapshot joined once per runPlayableMonitor call: the first playable with its chosen
        // variant index, the first playback state seen, the chat room id, and two chat
        // permissions.
        data class FirstResult(
            val playableAndVariant: Pair<Playable, Int>,
            val playbackState: Player2PlaybackState,
            val chatRoomId: String?,
            val canChangeRoom: Boolean,
            val canAuditRoster: Boolean
        )

        // Picks a label for error messages. Before data arrives (Playable.NONE) it falls back to
        // the request's user slug or archive url id; after that it uses the stream's username or
        // the archive's title. Any other playable type gives null. Example: a Stream request for
        // slug "abc" that has not loaded yet yields "abc".
        private fun makeHumanReadableIdentifier(
            playable: Playable,
            requestState: StreamScreenRequestState
        ): String? {
            /**
             * The when on requestState has no else branch, so it must cover every subtype of
             * StreamScreenRequestState; adding a subtype requires a branch here.
             */
            return if (playable == Playable.NONE) {
                when (requestState) {
                    is StreamScreenRequestState.Stream -> requestState.userSlug
                    is StreamScreenRequestState.Archive -> requestState.urlId
                }
            } else if (playable is PlayableStream) {
                playable.stream.username
            } else if (playable is PlayableArchive) {
                playable.archive.title
            } else {
                null
            }
        }

        // Builds the FirstResult by adding chat permissions to the playable and playback state.
        // Archives and streams with no chat room skip the network and get RoleInfo2(false, false).
        private fun makeFirstResult(
            playableAndVariant: Pair<Playable, Int>,
            playbackState: Player2PlaybackState
        ): Single<FirstResult> {
            val first = playableAndVariant.first
            val multiStream = (first as? PlayableStream)?.multiStream

            // A multistream's shared room wins over the member stream's own room. Example: a
            // PlayableStream that has a multiStream with room "m1" and its own room "s1" gives
            // "m1".
            val chatroomId = when {
                first is PlayableStream && multiStream != null -> multiStream.chatroomId
                first is PlayableStream -> first.stream.chatroomId
                else -> null
            }

            // The request is wrapped so both the no-room case and any error from permissions end
            // in RoleInfo2(false, false). Because of that, this Single never fails because of role
            // info.
            val roleInfoRequest = (
                    if (first is PlayableStream && chatroomId != null) {
                        roleInfoApiRequest.permissions(chatroomId)
                    } else {
                        Single.just(RoleInfo2(false, false))
                    }
                    )
                .onErrorResumeNext(Function<Throwable, Single<RoleInfo2>> {
                    // A failed permission lookup only disables changing the room and auditing the
                    // roster; playback setup continues.
                    Single.just(RoleInfo2(false, false))
                })

            // Every success turns into exactly one FirstResult carrying the permissions from
            // roleInfo.
            return roleInfoRequest
                .flatMap { roleInfo ->
                    Single.just(
                        FirstResult(
                            playableAndVariant,
                            playbackState,
                            chatroomId,
                            roleInfo.canChangeRoom,
                            roleInfo.canAuditRoster
                        )
                    )
                }
        }

        // Starts watching a request. It resets the subscriptions tied to the previous request,
        // wires three chains (first-result zip, playback-state monitor, playable monitor) that
        // share local state through closures, and records requestState. startFromMs is only used
        // if the first result begins playback.
        internal fun runPlayableMonitor(
            streamView: StreamView,
            autoPlay: Boolean,
            initialHumanReadableIdentifier: String?,
            monitor: Flowable<Playable>,
            requestState: StreamScreenRequestState,
            startFromMs: Long = 0
        ) {
            // Recorded before anything subscribes, so onResume and roster clicks see the new
            // request even if it fails later.
            lastStreamScreenRequestState = requestState

            // Report and activity subscriptions belong to the previous playable; disposing them
            // stops a late report for it.
            reportViewDisposable.dispose()
            activityLogDisposable.dispose()

            // Receives exactly one pair, the first playable with its variant index, then
            // completes. On a monitor error it completes with no value.
            val notify = PublishSubject.create<Pair<Playable, Int>>()
            // Fed with every playback state from the playback monitor. The zip below takes only
            // the first one.
            val notifyChatReady = PublishSubject.create<Player2PlaybackState>()

            // Local state shared by the closures below. lastHumanReadableIdentifier starts from
            // the caller's label and improves once data arrives, so later error messages can name
            // the stream.
            var lastPlayable: Playable = Playable.NONE
            var lastHumanReadableIdentifier: String? = initialHumanReadableIdentifier
            // Fixed at -1, so variant selection below falls through to the empty check and the
            // saved preferences.
            val lastCurrentVariantIndex: Int = -1

            // Resets the play/pause control to a buffering placeholder with a no-op action until
            // processFirstResult installs the real callback.
            streamView.setPlayPauseCallback(Player2PlaybackState.Buffering(Playable.NONE, 0), false, EMPTY_FUN0)

            // zip pairs the first item of each source, so the first result fires only when a 500
            // ms timer, the first playable and the first playback state are all present. If notify
            // completes empty, zip completes empty and firstOrError sends an error to the error
            // consumer below.
            firstComboResultDisposable = disposeAndReplace(
                firstComboResultDisposable,
                Flowable
                    .zip(
                        Flowable.just(Any()).delay(500, TimeUnit.MILLISECONDS, Schedulers.computation()),
                        notify.toFlowable(BackpressureStrategy.BUFFER),
                        notifyChatReady.toFlowable(BackpressureStrategy.BUFFER),
                        tripleF()
                    )
                    .flatMap({ (_, playableAndVariant, playbackState) ->
                        makeFirstResult(playableAndVariant, playbackState)
                            .toFlowable()
                    })
                    .firstOrError()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ firstResult ->
                        processFirstResult(
                            firstResult,
                            myAccount,
                            requestState,
                            autoPlay,
                            startFromMs
                        )

                        // With autoPlay, clears the pause snapshot so the seekbar switches from
                        // the values frozen at onPause to live player values.
                        if (autoPlay) {
                            currentMsOnPause = 0
                            durationMsOnPause = 0
                        }
                    }, { e ->
                        logger.error("failed combined first result state: {}", e.message, e)
                        // The error path shows a generic error, stops the player with ERROR and
                        // cancels the report and sub anniversary work, so nothing keeps running
                        // for a failed start.
                        errorReporter.handleSilentException(logger, e)
                        streamView.showGenericError(
                            lastHumanReadableIdentifier,
                            e.toUserFacingString(),
                            requestState,
                            false
                        )

                        streamView.hideStickersView()
                        player2Manager.stop(Player2Manager.StopReason.ERROR)

                        reportViewDisposable.dispose()
                        subAnniversaryDisposable.dispose()
                    })
            )

            // Carries each playable to the playback monitor. It is a BehaviorSubject so
            // combineLatest gets the latest playable even if the playable monitor emitted before
            // it subscribed.
            val monitorZip: BehaviorSubject<Playable> = BehaviorSubject.create()

            // combineLatest emits only after both the player's state and at least one playable
            // exist. Each emission goes to notifyChatReady and sets keepScreenOn: on only while
            // Playing.
            monitorPlaybackStateDisposable = disposeAndReplace(
                monitorPlaybackStateDisposable,
                Flowable.combineLatest(
                    player2Manager.monitorPlaybackState(),
                    monitorZip.toFlowable(BackpressureStrategy.BUFFER),
                    pairF()
                )
                    .distinctUntilChanged { (aPlaybackState, aPlayable), (bPlaybackState, bPlayable) ->
                        aPlaybackState == bPlaybackState
                                && aPlayable === bPlayable
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ (playbackState, _) ->
                        notifyChatReady.onNext(playbackState)

                        // Playing keeps the display awake. An Error also hides stickers and shows
                        // a generic error named by the latest identifier. Every other state lets
                        // the screen sleep.
                        when (playbackState) {
                            is Player2PlaybackState.Playing -> {
                                streamView.keepScreenOn = true
                            }
                            is Player2PlaybackState.Error -> {
                                streamView.hideStickersView()
                                streamView.showGenericError(
                                    lastHumanReadableIdentifier,
                                    playbackState.throwable.toUserFacingString(),
                                    requestState,
                                    false
                                )
                                streamView.keepScreenOn = false
                            }
                            else -> {
                                streamView.keepScreenOn = false
                            }
                        }
                    }, { e ->
                        logger.error("failed to combine monitor stuff {}", e.message, e)
                        streamView.keepScreenOn = false
                    })
            )

            // Main monitor chain. Each distinct playable updates the title, variant, player
            // visibility and metadata, and only the first one is passed to notify.
            currentStreamDisposable = disposeAndReplace(
                currentStreamDisposable,
                monitor
                    .doOnNext { monitorZip.onNext(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Runs at subscribe time and blanks the metadata and title to
                        // Playable.NONE, so nothing from a previous request stays visible while
                        // the new one loads.
                        streamView.setPlayableMeta(
                            Playable.NONE,
                            Date(0L),
                            emptyList(),
                            emptyList(),
                            false,
                            false,
                            myAccount?.slug
                        )

                        streamView.setPlayerVisible(false)
                        updateTitleTopicsDisplay(Playable.NONE)
                        setOtherMeta(Playable.NONE, Playable.NONE.makeInteractionsData())
                    }
                    .doAfterTerminate {
                        // When the monitor ends, for whatever reason, the first-result zip and
                        // playback monitor for this request are disposed with it.
                        updateTitleTopicsDisplay(Playable.NONE)

                        // Disposes the zip too, so a first result that has not arrived yet is
                        // never processed after the monitor has stopped.
                        firstComboResultDisposable.dispose()
                        monitorPlaybackStateDisposable.dispose()
                    }
                    .map { it to it.makeInteractionsData() }
                    .distinctUntilChanged()
                    .subscribe({ (playable, interactionsData) ->
                        val isStream = playable is PlayableStream
                        val panelList: List<Panel>
                        val userHasArchives: Boolean
                        val streamStartTime: Date
                        val suggestedStreams: List<Stream>

                        // Archives always report userHasArchives true and no suggested streams. A
                        // playable that is neither a stream nor an archive gets empty lists and
                        // Date(0).
                        when (playable) {
                            is PlayableStream -> {
                                panelList = playable.channelData.panelList
                                userHasArchives = playable.channelData.userHasArchives
                                streamStartTime = playable.channelData.streamStartTime
                                suggestedStreams = playable.channelData.suggestedStreams
                            }
                            is PlayableArchive -> {
                                panelList = playable.channelData.panelList
                                streamStartTime = playable.channelData.streamStartTime
                                suggestedStreams = emptyList()
                                userHasArchives = true
                            }
                            else -> {
                                panelList = emptyList()
                                streamStartTime = Date(0)
                                suggestedStreams = emptyList()
                                userHasArchives = false
                            }
                        }

                        // Updated before the metadata calls, so any error after this point is
                        // named by the current playable, for example the stream's username.
                        lastPlayable = playable
                        lastHumanReadableIdentifier = makeHumanReadableIdentifier(
                            playable,
                            requestState
                        )

                        updateTitleTopicsDisplay(playable)

                        // Variant choice: with no variants the index is -1, which later stops
                        // playback and view reporting. Otherwise a saved origin preference picks
                        // the origin variant, and if there is none the saved bitrate goes to
                        // getCurrentVariantIndex.
                        val variantIndex = when {
                            lastCurrentVariantIndex in 0 until playable.variants.size ->
                                lastCurrentVariantIndex
                            // -1 makes getOrNull below return null, so the player counts as not
                            // audio-only and stays visible.
                            playable.variants.isEmpty() -> -1
                            else -> {
                                // Takes the first variant flagged origin. Example: variants [720p,
                                // 480p, origin] with LAST_SELECTED_USE_ORIGIN true give index 2.
                                val originVariant = playable
                                    .variants
                                    .firstOrNull {
                                        it.origin
                                    }
                                // Both preference keys are written by userSelectedVariant in
                                // processFirstResult. With no saved bitrate the default is -1.
                                if (sharedPreferences.getBoolean("LAST_SELECTED_USE_ORIGIN", false)
                                    && originVariant != null
                                ) {
                                    playable
                                        .variants
                                        .indexOf(originVariant)
                                } else {
                                    getCurrentVariantIndex(
                                        playable.variants,
                                        sharedPreferences.getInt("LAST_SELECTED_BITRATE", -1)
                                    )
                                }
                            }
                        }

                        // getOrNull keeps an index of -1 or an out-of-range index from throwing
                        // here.
                        val variant = playable.variants.getOrNull(variantIndex)

                        // Audio-only variants hide the video surface; a missing variant counts as
                        // video.
                        val isAudioOnly = variant?.audioOnly ?: false

                        streamView.setPlayerVisible(!isAudioOnly)

                        streamView.setPlayableMeta(
                            playable,
                            streamStartTime,
                            suggestedStreams,
                            panelList,
                            userHasArchives,
                            isStream,
                            myAccount?.slug
                        )

                        setOtherMeta(playable, interactionsData)

                        // notify carries only the first playable. Later polls update the metadata
                        // but never reach the first-result zip, and hasComplete is checked so
                        // onNext is never called after completion.
                        if (!notify.hasComplete()) {
                            notify.onNext(playable to variantIndex)
                            notify.onComplete()
                        }
                    }, { e ->
                        logger.error("failed to get stream data: {}", e.message, e)

                        // A 404 means the stream or archive does not exist, so it is logged but
                        // not sent to errorReporter.
                        if (!e.isHttpExceptionCode(404)) {
                            errorReporter.handleSilentException(logger, e)
                        }

                        // Set when the not-found or data error has already been shown, so the
                        // generic error below is not shown over it.
                        var done = false

                        // Only an error before the first playable shows not-found or data-error
                        // screens. Completing notify here also makes the zip complete empty.
                        if (!notify.hasComplete()) {
                            notify.onComplete()

                            if (e.isHttpExceptionCode(404)) {
                                streamView.showPlayableNotFoundError(
                                    lastHumanReadableIdentifier,
                                    requestState
                                )
                            } else {
                                streamView.showPlayableGeneralDataError(
                                    lastHumanReadableIdentifier,
                                    e.toUserFacingString(),
                                    requestState
                                )
                            }

                            done = true
                        }

                        // Completing notifyChatReady ends the state stream the zip uses. The
                        // generic error appears only when no specific error was shown above.
                        if (!notifyChatReady.hasComplete()) {
                            notifyChatReady.onComplete()

                            if (!done) {
                                streamView.showGenericError(
                                    lastHumanReadableIdentifier,
                                    e.toUserFacingString(),
                                    requestState,
                                    false
                                )
                            }
                        }

                        // Every monitor error ends with stickers hidden, the player stopped with
                        // ERROR and the pending view report cancelled.
                        streamView.hideStickersView()
                        player2Manager.stop(Player2Manager.StopReason.ERROR)

                        reportViewDisposable.dispose()
                    })
            )
        }

        // Restarts the original request from the start with autoplay, ignoring any later request
        // stored in lastStreamScreenRequestState.
        fun playPlayableFromRequestState() {
            // Puts the player back on the screen surface before stopping, so the play that follows
            // renders on this screen.
            player2Manager.useScreenSurfaceForExo(true)
            player2Manager.stop(Player2Manager.StopReason.USER)

            // The label for errors is the stream's user slug or the archive's url id.
            val userSlug = when (val requestState = initialStreamScreenRequestState) {
                is StreamScreenRequestState.Stream -> requestState.userSlug
                is StreamScreenRequestState.Archive -> requestState.urlId
            }

            runPlayableMonitor(
                streamView = view,
                autoPlay = true,
                initialHumanReadableIdentifier = userSlug,
                monitor = playableObservableProvider
                    .monitorForStreamScreen(
                        initialStreamScreenRequestState,
                        CHANNEL_INTERVAL_MS
                    ),
                requestState = initialStreamScreenRequestState,
                startFromMs = 0
            )
        }

        // Passes the position straight to the player. The seekbar ticker shows the effect on its
        // next tick.
        fun seekToMs(position: Long) {
            player2Manager.seekToMs(position)
        }

        // Resume path: stops any playback, resets the view, resubscribes the cast and image
        // monitors, and shows the pause snapshot on the toolbar. It then restarts the last request
        // without autoplay, with the pause position as startFromMs.
        fun onResume() {
            // Stopped with USER before the monitor restarts, so processFirstResult decides again
            // whether to play.
            player2Manager.stop(Player2Manager.StopReason.USER)

            val streamView = view
            // Both monitors were disposed in onPause's unsubscribeAll, so they must be subscribed
            // again before the new monitor runs.
            streamView.resetForResume()
            subscribeCastAndImageMonitors(streamView)
            streamView.setScrollPreviewBitmap(null)
            // coerceAtLeast(0) keeps a negative snapshot from the player off the toolbar; a
            // duration of -1 shows as 0.
            streamView.setPlaybackToolbarData(
                currentMsOnPause.coerceAtLeast(0),
                durationMsOnPause.coerceAtLeast(0),
                0
            )

            // Uses lastStreamScreenRequestState, so a stream switched to by retry comes back
            // instead of the original request.
            runPlayableMonitor(
                streamView,
                autoPlay = false,
                initialHumanReadableIdentifier = null,
                monitor = playableObservableProvider
                    .monitorForStreamScreen(
                        lastStreamScreenRequestState,
                        CHANNEL_INTERVAL_MS
                    ),
                requestState = lastStreamScreenRequestState,
                startFromMs = currentMsOnPause
            )
        }

        // The snapshot is taken before unsubscribeAll, while the player still reports its real
        // position and duration.
        fun onPause() {
            durationMsOnPause = player2Manager.durationMs
            currentMsOnPause = player2Manager.currentPositionMs

            view.hideStickersView()

            // Disposes every subscription, including the seekbar ticker and chat lookups, so no
            // callback touches the view while it is paused.
            unsubscribeAll()
            // Chat is cleared here and rebuilt when the next first result queues chat setup.
            screenScopedChatHolder.clearChat()
        }

        // Lists every Disposable field. A new field must be added here, or it will outlive pause
        // and dropView.
        private fun unsubscribeAll() {
            arrayOf(
                currentStreamDisposable,
                player2CastDisposable,
                giveGiftDisposable,
                initDisposable,
                requestUpdateSeekbarDisposable,
                firstComboResultDisposable,
                monitorPlaybackStateDisposable,
                scrollPreviewDisposable,
                scrollPreviewTimeoutDisposable,
                reportViewDisposable,
                activityLogDisposable,
                subAnniversaryDisposable,
                usernameColorDisposable,
                chatMessageImageManagerDisposable,
                streamAndChatReadyDisposable,
                currentChatDisposable,
                monitorFollowDisposable,
                followDisposable,
                monitorArchiveLikeDisposable,
                archiveLikeDisposable
            ).forEach { it.dispose() }
        }

        override fun onChatPinnedMessageClickUri(uri: Uri) {
            openUrl.open(uri.toString(), myAccount, StreamScreenRequestState.Referer.CHAT_MESSAGE)
        }

        override fun onChatPinnedMessageClickChatMessage(chatMessage: ChatMessage) {
            onClickChatMessage(chatMessage)
        }

        override fun onLinkifyClickUri(uri: Uri) {
            openUrl.open(uri.toString(), myAccount, StreamScreenRequestState.Referer.STREAM_TITLE)
        }

        override fun onLinkifyClickUriFromChatMessage(uri: Uri) {
            openUrl.open(uri.toString(), myAccount, StreamScreenRequestState.Referer.CHAT_MESSAGE)
        }

        override fun onLinkifyClickChatMessage(chatMessage: ChatMessage) {
            onClickChatMessage(chatMessage)
        }

        // Every tap replaces the earlier chat lookup. ChatMessageClickConsumer handles the tap
        // with the current chat's room id.
        private fun onClickChatMessage(chatMessage: ChatMessage) {
            currentChatDisposable = disposeAndReplace(
                currentChatDisposable,
                screenScopedChatHolder
                    .currentChat()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ChatMessageClickConsumer(this, chatMessage))
            )
        }

        override fun onChatPinnedMessageClickHidePinned() {
            view.hidePinnedMessage()
        }

        override fun onCloseUserProfileModalClicked() {
            view.hideUserProfileModal()
        }

        override fun onCloseTrollModalClicked() {
            view.hideTrollModal()
        }

        override fun onCloseMultiStreamModalClicked() {
            view.hideMultiStreamModal()
        }

        override fun onCloseMultiStreamMembersModalClicked() {
            view.hideMultiStreamMembersModal()
        }

        // Opens a member of a multistream. The player is stopped first so the new screen starts
        // from a stopped player, and the multistream id and "web" client slug go into the new
        // request.
        override fun onMultiStreamMemberClicked(multiStream: MultiStream, user: User) {
            player2Manager.stop(Player2Manager.StopReason.USER)

            // set() pushes a new StreamScreen, and its own presenter and scope take over playback.
            Flow
                .get(view)
                .set(
                    StreamScreen(
                        StreamScreenRequestState.Stream(
                            user.userSlug,
                            "web",
                            multiStream.publicId,
                            StreamScreenRequestState.Referer.MULTISTREAM_MEMBER_LIST
                        )
                    )
                )
        }

        override fun onCloseSubAndGiftModalClicked() {
            view.hideSubAndGiftModal()
        }

        override fun onPurchasableStickerClicked(
            sticker: PurchasableSticker,
            theirUserPublicId: String
        ) {
            // Switches the purchase UI into placement mode for this sticker; the placement
            // callbacks below switch it back to none.
            view.setPurchaseViewState(PurchaseViewStatePlaceSticker(theirUserPublicId, sticker))
        }

        override fun onAvailableUsernameColorClicked(
            usernameColor: UsernameColor,
            myUserPublicId: String,
            chatroomId: String
        ) {
            // Saves the colour, then fetches it again, and refreshes the view on both success and
            // failure. After a failure the view shows the stored colour again rather than the one
            // that was picked.
            usernameColorDisposable = disposeAndReplace(
                usernameColorDisposable,
                usernameColors
                    .set(chatroomId, myUserPublicId, usernameColor)
                    .andThen(
                        usernameColors.get(
                            chatroomId,
                            myUserPublicId,
                            false,
                            true,
                            true
                        )
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view.refreshUsernameColor(chatroomId, myUserPublicId)
                    }, { e ->
                        logger.error("failed to set username color: {}", e.message, e)

                        // A snackbar tells the user the change failed; the refresh that follows
                        // restores the shown colour.
                        view.showSnackbar(R.string.chatSetUsernameColorFailed)
                        view.refreshUsernameColor(chatroomId, myUserPublicId)
                    })
            )
        }

        override fun onDonateClicked(stream: Stream) {
            // The three addresses are built from baseApiUrl: the donate page for this stream (user
            // public id with the username as a query parameter) and the cancel and success pages.
            view.showDonateDialog(
                endpointManager.baseApiUrl + "/embed/donate/" + stream.userPublicId + "?username=" + stream.username,
                endpointManager.baseApiUrl + "/embed/donate/cancel",
                endpointManager.baseApiUrl + "/embed/donate/success"
            )
        }

        // Opens a multistream with no specific member, so the request has a null user slug and
        // only the multistream id and client slug.
        override fun onMultiStreamClicked(multiStream: MultiStream, clientSlug: String) {
            player2Manager.stop(Player2Manager.StopReason.USER)

            Flow
                .get(view)
                .set(
                    StreamScreen(
                        StreamScreenRequestState.Stream(
                            null,
                            clientSlug,
                            multiStream.publicId,
                            StreamScreenRequestState.Referer.MULTISTREAM_MEMBER_LIST
                        )
                    )
                )
        }

        // Keeps the multistream id of the current playable while switching to the tapped member,
        // and marks the referer as a thumbnail tap.
        fun onMultiStreamThumbnailClicked(playable: PlayableStream, specificStream: Stream) {
            player2Manager.stop(Player2Manager.StopReason.USER)

            Flow
                .get(view)
                .set(
                    StreamScreen(
                        StreamScreenRequestState.Stream(
                            specificStream.userSlug,
                            specificStream.clientSlug,
                            playable.multiStream?.publicId,
                            StreamScreenRequestState.Referer.MULTISTREAM_THUMBNAIL
                        )
                    )
                )
        }

        // A suggested stream is opened on its own, with no multistream id.
        fun onSuggestedStreamClicked(stream: Stream) {
            player2Manager.stop(Player2Manager.StopReason.USER)

            Flow
                .get(view)
                .set(
                    StreamScreen(
                        StreamScreenRequestState.Stream(
                            stream.userSlug,
                            stream.clientSlug,
                            null,
                            StreamScreenRequestState.Referer.SUGGESTED_STREAM_STREAM_SCREEN
                        )
                    )
                )
        }

        override fun startWhisper(theirUsername: String) {
            view.hideUserProfileModal()
            // Prefills "/w name " as a whisper command. The trailing space leaves the cursor ready
            // for the message.
            view.setChatInputText("/w $theirUsername ", true)
        }

        override fun startReply(theirUsername: String) {
            view.hideUserProfileModal()
            // Prefills an @mention for a reply, with a trailing space.
            view.setChatInputText("@$theirUsername ", true)
        }

        override fun copyMessageToClipboard(chatMessage: ChatMessage) {
            view.hideUserProfileModal()
            view.copyMessageToClipboard(chatMessage)
        }

        fun onReplyToWhisperClick(chatMessage: ChatMessage) {
            // Builds the same whisper prefix from the sender of the tapped whisper, without
            // closing any modal.
            view.setChatInputText("/w ${chatMessage.username} ", true)
        }

        override fun onImageClick(panel: Panel) {
            val imageTargetHref = panel.imageTargetHref

            // Panels without a target link ignore taps.
            if (imageTargetHref != null) {
                openUrl.open(imageTargetHref, myAccount, StreamScreenRequestState.Referer.PANEL_IMAGE)
            }
        }

        fun onStreamMetaUserClick(userSlug: String, clientSlug: String) {
            // The third argument is always true here because the meta header always shows the
            // broadcaster. Closing the modal just hides it.
            view.showUserProfileModal(
                userSlug,
                clientSlug,
                true,
                null,
                myAccount?.slug,
                myAccount?.publicId,
                null,
                null
            ) {
                view.hideUserProfileModal()
            }
        }

        fun onTopicClick(topic: Topic) {
            Flow.get(view).set(
                urlHandler.getScreenForUrl(
                    view,
                    UrlHandler.makeForTopic(topic)
                )
            )
        }

        private fun onRosterActorClick(actor: RosterActor, chatRoomId: String) {
            // The third argument is true only when the actor is the broadcaster of the current
            // Stream request; for archive requests it is false.
            view.showUserProfileModal(
                actor.userSlug,
                actor.clientSlug,
                (lastStreamScreenRequestState as? StreamScreenRequestState.Stream)?.userSlug == actor.userSlug,
                null,
                myAccount?.slug,
                myAccount?.publicId,
                chatRoomId,
                null
            ) {
                view.hideUserProfileModal()
            }
        }

        // Retry from the error view: hides the error, stops the player and restarts the given
        // request with autoplay from the beginning. The given state becomes
        // lastStreamScreenRequestState.
        fun retry(
            view: StreamView,
            state: StreamScreenRequestState
        ) {
            // The error is hidden first, so the placeholder state from runPlayableMonitor is
            // visible while loading.
            view.hideError()

            player2Manager.stop(Player2Manager.StopReason.USER)

            runPlayableMonitor(
                view,
                autoPlay = true,
                initialHumanReadableIdentifier = null,
                monitor = playableObservableProvider
                    .monitorForStreamScreen(
                        state,
                        CHANNEL_INTERVAL_MS
                    ),
                requestState = state,
                startFromMs = 0
            )
        }

        // Hides the error and stops playback without starting a monitor; the screen stays idle
        // until the user acts.
        fun cancel(view: StreamView) {
            view.hideError()

            player2Manager.stop(Player2Manager.StopReason.USER)
        }

        override fun onClickPlacePurchasableSticker(
            targetUserPublicId: String,
            cost: Int,
            stickerId: String,
            x: Float,
            y: Float
        ) {
            view.setPurchaseViewState(PurchaseViewStateNone())

            // The purchase UI is reset before this check, so a logged-out tap closes placement
            // without posting.
            val postedByPublicId = myAccount
                ?.publicId
                ?: return

            // Posts the placement. Only a Sticker result logs the confirm event and is shown; any
            // other placement type succeeds silently.
            giveGiftDisposable = disposeAndReplace(
                giveGiftDisposable,
                placements.post(
                    postedByPublicId,
                    targetUserPublicId,
                    stickerId,
                    x,
                    y
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ placementItem ->
                        if (placementItem is Sticker) {
                            // The confirm event logs the sticker id taken from the server's result
                            // together with the cost.
                            val bundle = Bundle()
                            bundle.putString("sticker", placementItem.id)
                            bundle.putInt("cost", cost)
                            analytics.logEvent("giftStickerConfirm", bundle)

                            view.showPurchasedSticker(placementItem)
                        }
                    }, {
                        // The error event logs the requested sticker id, because there is no
                        // result to read.
                        val bundle = Bundle()
                        bundle.putString("sticker", stickerId)
                        bundle.putInt("cost", cost)
                        analytics.logEvent("giftStickerError", bundle)

                        view.showPurchaseGiftStickerFailed()
                    })
            )
        }

        override fun onClickCancelPlacePurchasable() {
            view.setPurchaseViewState(PurchaseViewStateNone())
        }

        // Returns true only when the view consumes back itself, for example by closing a modal.
        // Otherwise it returns false, and playback is stopped unless it is Playing.
        fun onBackPressed(view: StreamView): Boolean {
            if (view.onBackPressedFromPresenter()) {
                return true
            }

            // While Playing, leaving is allowed without stopping the player, so playback can
            // continue after navigation.
            when (player2Manager.lastPlaybackState) {
                is Player2PlaybackState.Playing -> return false
                else -> player2Manager.stop(Player2Manager.StopReason.USER)
            }

            return false
        }

        // First load: resets callbacks to their empty state, starts the init chain and the cast
        // and image monitors, and sends the referer analytics event for forward navigation.
        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            val streamView: StreamView = view

            // getMe fills myAccount as a side effect. Its errors still travel on to the init
            // chain's error handler.
            val getMe = meManager
                .get()
                .doOnSuccess {
                    myAccount = (it as? Optional.Some<Me>)?.element
                }
                .doOnError {
                    myAccount = null
                }
                .doOnError {
                    streamView.setFollowStateCb(null, null)
                }

            // Clears settings, follow and play/pause actions, so nothing is clickable before the
            // first result installs real callbacks.
            streamView.setShowSettingsCb(null)
            streamView.setFollowStateCb(null, null)
            streamView.setPlayPauseCallback(Player2PlaybackState.NotPlaying, false, EMPTY_FUN0)

            // Waits for both the long animation delay and the first surface, loads the account,
            // then attaches the surface and starts the monitor. If the surface never arrives,
            // nothing after the zip runs.
            initDisposable = disposeAndReplace(
                initDisposable,
                Single
                    .zip(
                        shortAnimTimeDelay.getLongDelaySingle2(),
                        surfacePublishSubject.firstOrError(),
                        pairF()
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap { (_, surface) ->
                        getMe.map { surface to it }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ (surface, _) ->
                        player2Manager.setScreenSurface(surface)

                        // The initial label comes from the request itself, because no playable has
                        // loaded yet.
                        runPlayableMonitor(
                            streamView,
                            autoPlay = true,
                            initialHumanReadableIdentifier = makeHumanReadableIdentifier(
                                Playable.NONE,
                                initialStreamScreenRequestState
                            ),
                            monitor = playableObservableProvider
                                .monitorForStreamScreen(
                                    initialStreamScreenRequestState,
                                    CHANNEL_INTERVAL_MS
                                ),
                            requestState = initialStreamScreenRequestState,
                            startFromMs = 0
                        )
                    }, { e ->
                        when (initialStreamScreenRequestState) {
                            is StreamScreenRequestState.Stream -> streamView.showGenericError(
                                initialStreamScreenRequestState.userSlug,
                                e.toUserFacingString(),
                                initialStreamScreenRequestState,
                                true
                            )
                            is StreamScreenRequestState.Archive -> streamView.showGenericError(
                                initialStreamScreenRequestState.urlId,
                                e.toUserFacingString(),
                                initialStreamScreenRequestState,
                                true
                            )
                        }

                        // On an init failure the player stops and the history is replaced with a
                        // single HomeScreen after the error is shown.
                        player2Manager.stop(Player2Manager.StopReason.ERROR)

                        logger.error("failed to init something? shouldn't ever happen: {}", e.message, e)
                        errorReporter.handleSilentException(logger, e)

                        // REPLACE leaves no way back to this failed screen.
                        Flow.get(streamView).setHistory(History.single(HomeScreen()), Flow.Direction.REPLACE)
                    })
            )

            // Cast and image monitors start at load and again on each resume.
            subscribeCastAndImageMonitors(streamView)

            // Sends one event per forward arrival. Back navigation and DONT_REPORT referers are
            // skipped; the category tells stream requests from archive requests.
            if (direction == Flow.Direction.FORWARD && initialStreamScreenRequestState.referer != StreamScreenRequestState.Referer.DONT_REPORT) {
                val eventBuilder = HitBuilders.EventBuilder()

                if (initialStreamScreenRequestState is StreamScreenRequestState.Stream) {
                    eventBuilder.setCategory("streamScreenStreamReferer")
                } else if (initialStreamScreenRequestState is StreamScreenRequestState.Archive) {
                    eventBuilder.setCategory("streamScreenArchiveReferer")
                }

                eventBuilder.setAction("streamScreenReferred")
                eventBuilder.setLabel(initialStreamScreenRequestState.referer.toString())

                gaTracker.send(eventBuilder.build())
            }
        }

        // Subscribes the cast-state and chat-image monitors. onResume calls it again because
        // onPause disposes both.
        private fun subscribeCastAndImageMonitors(streamView: StreamView) {
            player2CastDisposable = disposeAndReplace(
                player2CastDisposable,
                player2Manager
                    .monitorCastState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ castState ->
                        streamView.showCastButton(castState != Player2ConnectionState.Unavailable)
                        // While casting or connecting, the controls stay visible, and quality
                        // controls are turned off for settings opened afterwards.
                        streamView.lockControlsVisibleWhileCasting(
                            castState == Player2ConnectionState.Connected
                                    || castState == Player2ConnectionState.Connecting
                        )
                        // Read when the settings callback runs, not when it was installed, so a
                        // cast that starts later still takes effect.
                        shouldDisableQualityControls =
                            castState == Player2ConnectionState.Connected
                                    || castState == Player2ConnectionState.Connecting
                    }, {
                        logger.error("failed to get cast state: {}", it.message, it)
                    })
            )

            // retry() resubscribes after any error, so image-loaded notifications resume;
            // onBackpressureBuffer keeps bursts from overflowing.
            chatMessageImageManagerDisposable = disposeAndReplace(
                chatMessageImageManagerDisposable,
                chatMessageImageManager
                    .monitorImageLoading()
                    .onBackpressureBuffer()
                    .retry()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { streamView.notifyChatMessageImageLoaded() }
            )
        }

        // Tear-down order: dispose subscriptions, detach the surface and stop the player using it,
        // release keep-awake and clear chat, all before super.dropView, while the view is still
        // attached.
        override fun dropView(v: StreamView) {
            unsubscribeAll()

            player2Manager.setScreenSurface(null)
            player2Manager.useScreenSurfaceForExo(false)

            view.setKeepScreenOn(false)

            screenScopedChatHolder.clearChat()

            super.dropView(v)
        }

        // surfacePublishSubject is a PublishSubject and does not replay. A non-null surface
        // therefore reaches the init chain only if onLoad has already subscribed. Once the init
        // chain has taken a surface, later non-null surfaces are ignored. A null
        // surface bypasses the subject and detaches the player's screen surface at once.
        fun setSurface(surface: Surface?) {
            if (surface != null) {
                surfacePublishSubject.onNext(surface)
            } else
                player2Manager.setScreenSurface(surface)
        }

        // Pops this screen from the Flow that owns the given view.
        fun goBack(view: View) {
            val flow = Flow.get(view)
            flow.goBack()
        }

        // Turns a 33 ms seekbar refresh (about 30 per second) on or off. Enabling twice keeps the
        // running ticker.
        fun requestUpdateSeekbar(enable: Boolean) {
            if (enable) {
                // A running ticker is left alone so two tickers never run at once.
                if (!requestUpdateSeekbarDisposable.isDisposed)
                    return

                requestUpdateSeekbarDisposable = disposeAndReplace(
                    requestUpdateSeekbarDisposable,
                    Flowable
                        .interval(33, TimeUnit.MILLISECONDS)
                        .onBackpressureDrop()
                        .onErrorResumeNext(Function<Throwable, Flowable<Long>> {
                            Flowable.empty()
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // While onPause's snapshot is set, the frozen values are shown with
                            // buffer 0. After autoplay or a variant switch clears it, live
                            // position, duration and buffer are shown instead.
                            if (currentMsOnPause > 0 || durationMsOnPause > 0) {
                                view.setPlaybackToolbarData(
                                    currentMsOnPause,
                                    durationMsOnPause,
                                    0
                                )
                            } else {
                                view.setPlaybackToolbarData(
                                    player2Manager.currentPositionMs,
                                    player2Manager.durationMs,
                                    player2Manager.bufferPositionMs
                                )
                            }
                        })
                )
            } else
                requestUpdateSeekbarDisposable.dispose()
        }

        // Fetches a thumbnail for the dragged position. Each call cancels the previous fetch, and
        // a loading indicator appears only when a fetch runs longer than 500 ms.
        fun userIsDraggingSeekBarPositionMs(
            archive: Archive,
            positionMs: Long,
            viewWidth: Int,
            viewHeight: Int
        ) {
            // Only the newest position's fetch may deliver a bitmap.
            scrollPreviewDisposable.dispose()

            // Archives without scroll previews clear the bitmap and the pending loading timer.
            if (!archive.hasScroll()) {
                scrollPreviewTimeoutDisposable.dispose()

                view.setScrollPreviewBitmap(null)
                return
            }

            // The timer starts only when none is pending, so quick successive drags share one
            // timer instead of pushing the indicator back each time.
            if (scrollPreviewTimeoutDisposable.isDisposed) {
                scrollPreviewTimeoutDisposable =
                    Flowable
                        .timer(500, TimeUnit.MILLISECONDS)
                        .onErrorResumeNext(Function<Throwable, Flowable<Long>> {
                            Flowable.empty()
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view.showScrollPreviewLoading(true)
                        })
            }

            // doAfterTerminate runs only when the fetch completes or fails, not when it is
            // cancelled by the next drag; the next call takes over the loading state.
            scrollPreviewDisposable =
                scrollPreview
                    .get(
                        archive,
                        view.context,
                        positionMs,
                        viewWidth,
                        viewHeight
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate {
                        if (!scrollPreviewTimeoutDisposable.isDisposed) {
                            scrollPreviewTimeoutDisposable.dispose()
                        }

                        view.showScrollPreviewLoading(false)
                    }
                    .subscribe({
                        // Left clears the bitmap; Right shows the decoded thumbnail.
                        when (it) {
                            is Left -> {
                                view.setScrollPreviewBitmap(null)
                            }
                            is Right -> {
                                val bitmap = it.value
                                view.setScrollPreviewBitmap(bitmap)
                            }
                        }
                    }, { _ ->
                        view.setScrollPreviewBitmap(null)
                    })
        }

        // Counts any state other than NotPlaying as playing, so Paused, Buffering and Error all
        // return true.
        val isPlaying: Boolean
            get() = player2Manager.lastPlaybackState != Player2PlaybackState.NotPlaying

        // The actor click is passed on only while chatRoomId is known; before the first result,
        // roster taps do nothing.
        fun onShowRosterClick(myUserSlug: String?, enableFilters: Boolean, canAuditRoster: Boolean) {
            view.showRoster(
                myUserSlug,
                enableFilters,
                canAuditRoster
            ) {
                chatRoomId?.let { chatRoomId ->
                    onRosterActorClick(it, chatRoomId)
                }
            }
        }

        // Stores the colours on the shared channel object; the presenter itself keeps no copy.
        fun setPanelTextColors(panelTextColor: Int, panelLinkColor: Int) {
            channel.setPanelTextColors(panelTextColor, panelLinkColor)
        }

        // The three modal openers below each return early when logged out and differ only in the
        // modal mode.
        private fun onShowSubAndGiftClick(playableStream: PlayableStream) {
            val myAccount = myAccount ?: return

            view.showSubAndGiftModal(
                playableStream.stream,
                myAccount,
                SubAndGiftModalView.Mode.SUB_AND_GIFT
            )
        }

        private fun onShowStickersClick(playableStream: PlayableStream) {
            val myAccount = myAccount ?: return

            view.showSubAndGiftModal(
                playableStream.stream,
                myAccount,
                SubAndGiftModalView.Mode.STICKER
            )
        }

        private fun onShowUsernameColorsClick(playableStream: PlayableStream) {
            val myAccount = myAccount ?: return

            view.showSubAndGiftModal(
                playableStream.stream,
                myAccount,
                SubAndGiftModalView.Mode.USERNAME_COLOR
            )
        }

        // Sends the celebration message. Success is silent; failure is logged and shown as a
        // celebrate error.
        fun sendSubAnniversaryCelebrationMessage(
            myUserPublicId: String,
            theirUserPublicId: String,
            chatRoom: String,
            resubDate: String,
            message: String
        ) {
            subAnniversaryDisposable = disposeAndReplace(
                subAnniversaryDisposable,
                subAnniversary.celebrate(
                    myUserPublicId,
                    theirUserPublicId,
                    chatRoom,
                    resubDate,
                    message
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({},
                        { e ->
                            logger.error("failed to send sub celebration message {}", e.message, e)
                            view.showSubAnniversaryCelebrateError()
                        })
            )
        }

        // Records the dismissal, and if asked, stops showing the dialog until the next resub. It
        // shares subAnniversaryDisposable with the celebrate call, so one replaces the other.
        fun dismissSubAnniversaryDialog(
            myUserPublicId: String,
            theirUserPublicId: String,
            dontShowUntilNextResub: Boolean,
            resubDate: String
        ) {
            subAnniversaryDisposable = disposeAndReplace(
                subAnniversaryDisposable,
                subAnniversary.dismiss(
                    myUserPublicId,
                    theirUserPublicId,
                    dontShowUntilNextResub,
                    resubDate
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({},
                        { e ->
                            logger.error("failed to dismiss  sub celebration message {}", e.message, e)
                        })
            )
        }

        // Called when the view's stream and chat parts are ready. Subscribing to the
        // BehaviorSubject runs the latest queued setup now and any later one when it is queued.
        override fun streamAndChatReady() {
            streamAndChatReadyDisposable = disposeAndReplace(
                streamAndChatReadyDisposable,
                streamAndChatReadyBehaviorSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ it() }) { e ->
                        logger.error("error handling stream and chat ready: {}", e.message, e)
                    }
            )
        }

        // Binds chat for live streams only. It also starts the sub anniversary check when the
        // account is subscribed to a single, active stream.
        private fun setupChatConditionally(
            playable: Playable,
            myAccount: Me?,
            chatRoomId: String?,
            canAuditRoster: Boolean
        ) {
            // Archives and empty playables never set up chat.
            if (playable !is PlayableStream) {
                return
            }

            if (chatRoomId != null) {
                // The second argument is true when the logged-in slug matches the broadcaster's
                // slug, and the fifth tells chat whether a user is logged in.
                view.setChatRoom(
                    chatRoomId,
                    myAccount?.slug == playable
                        .stream
                        .userSlug,
                    playable.stream,
                    myAccount,
                    myAccount != null,
                    canAuditRoster
                )
                // The colour is refreshed right after binding the room, so the user's own colour
                // applies at once.
                view.refreshUsernameColor(chatRoomId, myAccount?.publicId)
            } else {
                logger.error(
                    "stream somehow has no chat room id?: {} {}",
                    playable.stream.userSlug,
                    playable.stream.publicId
                )
            }

            // The dialog needs a public id, an active non-multistream, a subscription and no
            // earlier display on this screen.
            if (myAccount != null) {
                val publicId = myAccount.publicId

                // A multistream is left out because the stream and chat may belong to different
                // members.
                if (publicId != null
                    && playable.isActive
                    && playable.multiStream == null
                    && playable.stream.isUserSubscribed
                    && !alreadyShowedSubAnniversaryDialog
                ) {
                    // Waits for the first CONNECTED event on the current chat before asking for
                    // the anniversary status, so the dialog appears only once chat is usable.
                    subAnniversaryDisposable = disposeAndReplace(
                        subAnniversaryDisposable,
                        screenScopedChatHolder
                            .currentChat()
                            .flatMap { chat -> chat.monitor() }
                            .filter { event -> (event as? ChatStateChangeEvent)?.state == Chat.State.CONNECTED }
                            .firstOrError()
                            .flatMap(SubAnniversaryStatusMapper(publicId, this, playable))
                            .observeOn(AndroidSchedulers.mainThread())
                            // The consumer sets the flag only when the dialog is actually shown. A
                            // NONE status leaves it unset, so a later setup can ask again.
                            .subscribe(SubAnniversaryStatusConsumer(publicId, this, playable), { t ->
                                logger.error("failed to get the sub anniversary state: {}", t.message, t)
                            })
                    )
                }
            }
        }

        // Builds the action callbacks for the metadata bar. A null callback hides or disables that
        // action, and which ones are null depends on login, the stream's state and its settings.
        private fun setOtherMeta(
            playable: Playable,
            interactionsData: Playable.InteractionsData
        ) {
            val myAccount = myAccount
            val webUrl = playable.webUrl

            // Referral needs a login with the referOtherUsers permission and a web address; an
            // empty playable never offers it.
            val showReferralModalCb: (() -> Unit)? =
                if (myAccount != null && myAccount.permitted("referOtherUsers") && webUrl != null) {
                    {
                        view.showReferralModal(webUrl) { view.hideReferralModal() }
                    }
                } else {
                    null
                }

            when (playable) {
                is PlayableStream -> {
                    val stream = playable.stream
                    val isOtherUser = myAccount != null && myAccount.slug != stream.userSlug

                    // An active stream that is part of multistreams opens the members list when it
                    // is already inside one, and the picker otherwise.
                    val showMultiStreamCb: (() -> Unit)? = if (stream.multiStreams.isNotEmpty() && playable.isActive) {
                        {
                            val multiStream = playable.multiStream
                            if (multiStream != null) {
                                view.showMultiStreamMembersModal(multiStream, playable.stream)
                            } else {
                                view.showMultiStreamModal(playable.stream, playable.multiStream)
                            }
                        }
                    } else {
                        null
                    }
                    // Sub/gift needs someone else's stream that is active or already subscribed,
                    // plus a coin cost, gifts or an existing subscription. Example: an active
                    // stream with cost 0, gifts off and no subscription gets no callback.
                    val showSubAndGiftCb: (() -> Unit)? = if (isOtherUser
                        && (
                                playable.isActive
                                        || stream.isUserSubscribed
                                )
                        && (stream.subscribeCoinCost > 0
                                || stream.areGiftsEnabled()
                                || stream.isUserSubscribed
                                )
                    ) {
                        {
                            onShowSubAndGiftClick(playable)
                        }
                    } else {
                        null
                    }
                    // Stickers need someone else's active stream with stickers turned on.
                    val showStickersCb: (() -> Unit)? = if (isOtherUser
                        && stream.areStickersEnabled()
                        && playable.isActive
                    ) {
                        {
                            onShowStickersClick(playable)
                        }
                    } else {
                        null
                    }
                    // Username colours are offered to any logged-in user, including on their own
                    // stream.
                    val showUsernameColorsCb: (() -> Unit)? = if (myAccount != null) {
                        {
                            onShowUsernameColorsClick(playable)
                        }
                    } else {
                        null
                    }

                    // For streams the third flag is true and the sixth follows isActive. Archives
                    // pass false and null for every stream-only action.
                    view.setOtherMeta(
                        interactionsData,
                        showReferralModalCb,
                        true,
                        showMultiStreamCb,
                        showSubAndGiftCb,
                        playable.isActive,
                        showStickersCb,
                        showUsernameColorsCb
                    )
                }
                is PlayableArchive -> view.setOtherMeta(
                    interactionsData,
                    showReferralModalCb,
                    false,
                    null,
                    null,
                    false,
                    null,
                    null
                )
                else -> view.setOtherMeta(
                    interactionsData,
                    null,
                    false,
                    null,
                    null,
                    false,
                    null,
                    null
                )
            }
        }

        // An inactive stream shows an empty title and no topics but keeps its tags. Archives show
        // their title with no tags or topics, and anything else clears both.
        fun updateTitleTopicsDisplay(playable: Playable) {
            when (playable) {
                is PlayableStream -> {
                    val stream = playable.stream
                    val title = if (playable.isActive) stream.title else ""
                    val topics = if (playable.isActive) stream.topics else emptyList()

                    view.setTitle(title, stream.tags)
                    view.setTopics(topics)
                }
                is PlayableArchive -> {
                    val archive = playable.archive
                    val title = archive.title

                    view.setTitle(title, emptyList())
                    view.setTopics(emptyList())
                }
                else -> {
                    view.setTitle("", emptyList())
                    view.setTopics(emptyList())
                }
            }
        }

        // Acts on the single first result: shows errors, starts the activity, follow and like
        // monitors, decides whether to play, installs the play/pause and settings callbacks,
        // queues chat setup and reports the view.
        private fun processFirstResult(
            firstResult: FirstResult,
            myAccount: Me?,
            requestState: StreamScreenRequestState,
            autoPlay: Boolean,
            startFromMs: Long
        ) {
            val playable = firstResult.playableAndVariant.first
            val variantIndex = firstResult.playableAndVariant.second
            val playbackState = firstResult.playbackState
            val wasPlayable = playbackState.playable
            val chatRoomId = firstResult.chatRoomId
            val canChangeRoom = firstResult.canChangeRoom
            val canAuditRoster = firstResult.canAuditRoster

            val humanReadableIdentifier = makeHumanReadableIdentifier(
                playable,
                requestState
            )

            // Saved for roster clicks, which are ignored while it is null.
            this.chatRoomId = chatRoomId

            // The state the play/pause button is built from. It may be replaced below with
            // Buffering after starting playback, or with NotPlaying when another playable is
            // already on the player.
            var overridePlaybackState: Player2PlaybackState = playbackState
            val isError = playbackState is Player2PlaybackState.Error

            // A playback error at first result is shown by name, and stickers are hidden.
            if (playbackState is Player2PlaybackState.Error) {
                view.showGenericError(
                    humanReadableIdentifier,
                    playbackState.throwable.toUserFacingString(),
                    requestState,
                    false
                )
                view.hideStickersView()
            }

            // All account-bound monitors require a login; logged-out users get the follow and like
            // actions cleared below.
            if (myAccount != null) {
                if (playable is PlayableStream) {
                    val multiStream = playable.multiStream
                    // Activity is reported against the multistream when there is one, and
                    // otherwise against the stream. Failures are swallowed by onErrorComplete.
                    val report = if (multiStream == null) {
                        activityLog.reportActivity(
                            myAccount.publicId,
                            playable.stream
                        )
                    } else {
                        activityLog.reportActivity(
                            myAccount.publicId,
                            multiStream
                        )
                    }

                    activityLogDisposable = disposeAndReplace(
                        activityLogDisposable,
                        report
                            .onErrorComplete()
                            .subscribe()
                    )
                }

                // run lets return@run skip follow monitoring for empty playables without leaving
                // processFirstResult.
                run {
                    val (userSlug, username) = when (playable) {
                        is PlayableStream -> playable.stream.userSlug to playable.stream.username
                        is PlayableArchive -> playable.archive.userSlug to playable.archive.username
                        else -> null
                    } ?: return@run

                    // The old follow monitor is disposed by hand before the field is reassigned.
                    // Errors are logged and end the stream quietly, without reaching the consumer.
                    this.monitorFollowDisposable.dispose()
                    this.monitorFollowDisposable = this
                        .followManager
                        .monitorFollowState(userSlug)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError {
                            logger.error("fully unexpected error monitoring follow state: {}", it.message, it)
                        }
                        .onErrorResumeNext(Flowable.empty())
                        .subscribe(FollowStateConsumer(username, userSlug, this, myAccount))
                }

                // Only archives have likes; other playables clear the like action.
                if (playable is PlayableArchive) {
                    val archiveUrlId = playable.archive.urlId
                    val errorCb = { t: Throwable, isLiked: Boolean ->
                        logger.error("failed to change like state: {}", t.message, t)

                        view.showLikeError(t.toUserFacingString(), isLiked)
                    }

                    // Each like state replaces the view's toggle. The toggle asks for the opposite
                    // of the state it was built with: LIKED sends false, anything else sends true.
                    this.monitorArchiveLikeDisposable = disposeAndReplace(
                        this.monitorArchiveLikeDisposable,
                        this
                            .likeManager
                            .monitorLikeState(archiveUrlId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError {
                                logger.error("fully unexpected error monitoring like state: {}", it.message, it)
                            }
                            .onErrorResumeNext(Function<Throwable, Flowable<LikeState>> {
                                Flowable.empty()
                            })
                            .doOnSubscribe {
                                // Seeds likeManager with the liked flag from the fetched archive
                                // when the subscription starts.
                                likeManager.setKnownLikeState(archiveUrlId, playable.archive.liked)
                            }
                            .subscribe { liked ->
                                val cb = {
                                    archiveLikeDisposable = disposeAndReplace(
                                        archiveLikeDisposable,
                                        likeManager
                                            .setLikeState(myAccount, archiveUrlId, liked != LikeState.LIKED)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({}, { t -> errorCb(t, liked != LikeState.LIKED) })
                                    )
                                }

                                // On failure, errorCb shows the message along with the value that
                                // was being set.
                                view.setLikeStateCb(liked, cb)
                            }
                    )
                } else {
                    this.view.setLikeStateCb(null, null)
                }
            } else {
                view.setFollowStateCb(null, null)
                view.setLikeStateCb(null, null)
            }

            // whether this result counts as a new view to report
            val shouldReportView = if (!isError && playable.isActive && variantIndex >= 0) {
                // Only an active playable with a valid variant and no error reaches these
                // branches. The branch depends on what the player held at the first state:
                // nothing, the same playable, or a different one.
                when {
                    // Nothing was playing, so the player takes this screen's surface. Playback
                    // starts only with autoPlay, and only then is the button set to Buffering.
                    // This counts as a new view.
                    wasPlayable == Playable.NONE -> {
                        player2Manager.useScreenSurfaceForExo(true)
                        // Starting here clears the pause snapshot so the seekbar shows live
                        // values.
                        if (autoPlay) {
                            player2Manager.play(playable, variantIndex, startFromMs)

                            currentMsOnPause = 0
                            durationMsOnPause = 0L

                            if (playable is PlayableStream) {
                                view.startStickerPoll(playable.stream.userPublicId)
                            } else {
                                view.hideStickersView()
                            }

                            overridePlaybackState = Player2PlaybackState.Buffering(
                                playable,
                                0
                            )
                        }

                        view.showControls(false)

                        view.lockControlsVisibleGeneral(false)

                        true
                    }
                    // The player already holds this playable, for example after coming back to the
                    // screen. Stickers and controls are restored without restarting, and no view
                    // is reported.
                    playable.isSameAs(wasPlayable) -> {
                        player2Manager.useScreenSurfaceForExo(true)

                        if (playable is PlayableStream) {
                            view.startStickerPoll(playable.stream.userPublicId)
                        } else {
                            view.hideStickersView()
                        }

                        view.showControls(false)

                        view.lockControlsVisibleGeneral(false)

                        false
                    }
                    else -> {
                        // A different playable is on the player. It keeps its own output, a
                        // replace dialog is offered, and the button shows NotPlaying so a tap
                        // restarts with this request.
                        player2Manager.useScreenSurfaceForExo(false)
                        view.showReplaceDialog(playable)

                        view.hideStickersView()

                        view.showControls(true)

                        view.lockControlsVisibleGeneral(true)

                        overridePlaybackState = Player2PlaybackState.NotPlaying
                        false
                    }
                }
            } else {
                // Errors, inactive playables and missing variants end up here; errors also lock
                // the controls visible. This branch yields true, so a view report is sent.
                if (isError) {
                    view.lockControlsVisibleGeneral(true)
                }
                true
            }

            // overridePlaybackState is not changed after this point, so the action taken by a tap
            // is fixed by the first result. A tap on NotPlaying or Error restarts the monitor with
            // autoplay, a tap on Playing or Buffering pauses, and a tap on Paused resumes.
            view.setPlayPauseCallback(overridePlaybackState, playable.isActive) {
                when {
                    // The restart reuses this result's request, label and startFromMs.
                    overridePlaybackState == Player2PlaybackState.NotPlaying
                            || overridePlaybackState is Player2PlaybackState.Error -> {
                        player2Manager.stop(Player2Manager.StopReason.USER)
                        view.hideStickersView()

                        runPlayableMonitor(
                            view,
                            autoPlay = true,
                            initialHumanReadableIdentifier = humanReadableIdentifier,
                            monitor = playableObservableProvider
                                .monitorForStreamScreen(
                                    requestState,
                                    CHANNEL_INTERVAL_MS
                                ),
                            requestState = requestState,
                            startFromMs = startFromMs
                        )
                    }
                    // Pausing a stream also hides stickers, and resuming brings the sticker poll
                    // back.
                    overridePlaybackState is Player2PlaybackState.Playing
                            || overridePlaybackState is Player2PlaybackState.Buffering -> {
                        player2Manager.pause()

                        if (playable is PlayableStream) {
                            view.hideStickersView()
                        }
                    }
                    overridePlaybackState is Player2PlaybackState.Paused -> {
                        player2Manager.resume()

                        if (playable is PlayableStream) {
                            view.startStickerPoll(playable.stream.userPublicId)
                        }
                    }
                }
            }

            // Called from settings with a playable and index. An index at or past the end falls
            // back to 0: with 3 variants, index 5 becomes 0. The choice is saved, then the player
            // stops and starts the chosen variant.
            val userSelectedVariant = { selectedPlayable: Playable, variantIndexFromPlayer: Int ->
                val variantIndexSelected = if (variantIndexFromPlayer >= selectedPlayable.variants.size) {
                    0
                } else {
                    variantIndexFromPlayer
                }

                if (selectedPlayable.variants[variantIndexSelected].origin) {
                    // Choosing origin saves only the origin flag, and the last saved bitrate stays
                    // as it was.
                    sharedPreferences.edit().putBoolean("LAST_SELECTED_USE_ORIGIN", true).apply()
                } else {
                    // Any other choice clears the origin flag and saves its bitrate, or -1 when
                    // the format has none. runPlayableMonitor reads both keys for later playables.
                    sharedPreferences
                        .edit()
                        .putBoolean("LAST_SELECTED_USE_ORIGIN", false)
                        .putInt(
                            "LAST_SELECTED_BITRATE",
                            selectedPlayable
                                .variants[variantIndexSelected]
                                .format
                                ?.bitrate
                                ?: -1
                        )
                        .apply()
                }

                view.setPlayerVisible(!selectedPlayable.variants[variantIndexSelected].audioOnly)

                player2Manager.stop(Player2Manager.StopReason.SWITCH_VARIANT)

                // Playback starts here even when onResume held the pause snapshot, so the seekbar
                // switches to live player values.
                currentMsOnPause = 0
                durationMsOnPause = 0

                player2Manager.play(
                    selectedPlayable,
                    variantIndexSelected
                )
            }

            when {
                // Stream settings include room changes and the stopStream and suspend permissions
                // of the account. Casting turns quality off at the moment the panel opens.
                playable is PlayableStream -> view.setShowSettingsCb {
                    view.showSettings(
                        playable.stream,
                        if (shouldDisableQualityControls) Playable.NONE else playable,
                        if (shouldDisableQualityControls) 0 else variantIndex,
                        userSelectedVariant,
                        canChangeRoom,
                        myAccount
                            ?.permitted("stopStream")
                            ?: false,
                        myAccount
                            ?.permitted("suspend")
                            ?: false
                    )
                }
                // Archive settings offer only quality. Other combinations leave the existing
                // settings callback unchanged.
                playable is PlayableArchive && requestState is StreamScreenRequestState.Archive -> {
                    view.setShowSettingsCb {
                        view.showSettings(
                            null,
                            if (shouldDisableQualityControls) Playable.NONE else playable,
                            if (shouldDisableQualityControls) 0 else variantIndex,
                            userSelectedVariant,
                            false,
                            false,
                            false
                        )
                    }
                }
                // An empty playable removes the settings action.
                playable == Playable.NONE -> {
                    view.setShowSettingsCb(null)
                }
            }

            // Queues chat setup in the BehaviorSubject. It runs now if streamAndChatReady has
            // already subscribed, and otherwise once it does.
            streamAndChatReadyBehaviorSubject.onNext {
                setupChatConditionally(playable, myAccount, chatRoomId, canAuditRoster)
            }
            // Failures are swallowed by onErrorComplete. The field is reset in runPlayableMonitor,
            // so a pending report is cancelled when a new request starts.
            if (shouldReportView) {
                reportViewDisposable = disposeAndReplace(
                    reportViewDisposable,
                    reportView.report(playable).onErrorComplete().subscribe()
                )
            }
        }
    }
}
