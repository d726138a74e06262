/*
 * Runs the screen-capture broadcast screen, where the presenter holds all of the state. The setup
 * runs as a chain: onLoad loads the account, monitorStream follows that account's stream, the
 * first stream snapshot calls bindService, and monitorService then follows the service's errors
 * and state. The service's state picks the panel through setScreenState. Starting a broadcast
 * takes two steps: onStartClicked asks the activity for capture permission, and
 * receivedScreenCaptureIntentResponse sets up capture, saves the title and topics, and then starts
 * the service. Each subscription lives in its own Disposable field, and dropView disposes all of
 * them.
 */
package me.stream.screen

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import me.stream.MainActivity
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.broadcast.BroadcastService
import me.stream.broadcast.BroadcastServiceHelper
import me.stream.broadcast.BroadcastState
import me.stream.broadcast.DeviceVersionTooLowException
import me.stream.broadcast.MetaChangeApiRequest
import me.stream.broadcast.PermissionDeniedException
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.profile.Me
import me.stream.data.profile.MeManager
import me.stream.data.search.AutocompleteItem
import me.stream.data.search.AutocompleteTagItem
import me.stream.data.search.AutocompleteTopicItem
import me.stream.data.search.Stream
import me.stream.data.search.StreamMonitor
import me.stream.data.search.TagComplete
import me.stream.data.search.Topic
import me.stream.data.search.Topics
import me.stream.data.util.disposeAndReplace
import me.stream.screen.broadcast.BroadcastDrawOverPermissionScreen
import me.stream.screen.broadcast.BroadcastScreen
import me.stream.screen.broadcast.BroadcastSettingsView
import me.stream.util.LocalBroadcastManagerHelper
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.UrlHandler
import me.stream.view.BroadcastDeviceScreenView
import me.stream.view.PreferenceItemView
import me.stream.view.SettingsContainerView
import me.stream.view.broadcast.TopicsEditView

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

/**
 * Screen for broadcasting what the device shows (screen capture). With startBroadcastOnLoad the
 * broadcast is started as soon as the service and the stream are known, as when coming back from
 * the draw-over permission screen.
 */
@Layout(R.layout.broadcast_device_screen)
@WithModule(BroadcastDeviceScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = BroadcastDeviceScreen.Component::class)
class BroadcastDeviceScreen(private val startBroadcastOnLoad: Boolean) : Path(), BroadcastScreen {

    @ScreenScope
    @Subcomponent(modules = arrayOf(Module::class))
    interface Component {
        fun inject(i: BroadcastDeviceScreenView)
        fun inject(i: PreferenceItemView)
        fun inject(i: SettingsContainerView)
        fun inject(i: BroadcastSettingsView)
        fun inject(i: TopicsEditView)
    }

    @dagger.Module
    class Module(private val screen: BroadcastDeviceScreen) {
        /**
         * Supplies the Boolean that the Presenter's startBroadcastOnLoad constructor parameter
         * receives, so the flag travels from the screen instance into the presenter.
         */
        @Provides fun startBroadcastOnLoad() = screen.startBroadcastOnLoad
    }

    /**
     * Loads the account and its stream, binds the broadcast service, and follows the service's
     * state to pick the panel the view shows. All view work is done on the main thread.
     */
    @ScreenScope
    class Presenter @Inject constructor(
            private val shortAnimTimeDelay: ShortAnimTimeDelay,
            private val broadcastServiceHelper: BroadcastServiceHelper,
            private val meManager: MeManager,
            private val streamMonitor: StreamMonitor,
            private val metaChangeApiRequest: MetaChangeApiRequest,
            private val sharedPreferences: SharedPreferences,
            private val urlHandler: UrlHandler,
            private val startBroadcastOnLoad: Boolean,
            private val localBroadcastManagerHelper: LocalBroadcastManagerHelper,
            private val tagComplete: TagComplete,
            private val topics: Topics
    ) : ViewPresenter<BroadcastDeviceScreenView>() {

        companion object {
            /**
             * Passed as the second argument to monitorStreamChanges together with the account
             * slug.
             */
            private const val CLIENT_SLUG = "web"
            /**
             * onLoad reads this key, and onContinueClicked is the only place that writes it (as
             * true), so once the terms are accepted the intro is skipped on later loads.
             */
            private const val PREF_BROADCAST_DEVICE_TERMS_ACCEPTED = "PREF_BROADCAST_DEVICE_TERMS_ACCEPTED"
        }

        private val logger = LoggerFactory.getLogger(Presenter::class.java)

        /**
         * Set when the account loads. receivedScreenCaptureIntentResponse, onResume and
         * saveTitleAndTopics all need it to be non-null.
         */
        private var me: Me? = null
        /**
         * Set when the bind succeeds and cleared in dropView. While it is null, stream snapshots
         * are only stored, and a start shows the SERVICE error.
         */
        private var service: BroadcastService? = null
        /**
         * Holds the latest stream snapshot, so a service that binds later, or is started later,
         * can be given the current one.
         */
        private var stream: Stream? = null

        /**
         * Last title and topics typed in the view; sent to the server when the screen is left
         * without going live.
         */
        private var broadcastTitle: String = ""
        private var broadcastTopics: List<Topic> = emptyList()
        /**
         * Starts from the stored preference and is changed in memory by
         * setTermsAndConditionsAccepted. It chooses INTRO or DETAIL and gates leaving the intro.
         */
        private var termsAccepted = false
        /**
         * Always mirrors the last panel sent to the view, because every change goes through
         * setScreenState.
         */
        private var screenState = BroadcastDeviceScreenView.ScreenState.WAITING_FOR_STATE
        /**
         * Set once the start asked for on load has been made, so a later stream update does not
         * start again.
         */
        private var startedOnLoad = false

        /**
         * Each field starts as an already-disposed Disposable, so dropView can dispose all of them
         * even if onLoad never subscribed anything.
         */
        private var meDisposable = Disposables.disposed()
        private var streamDisposable = Disposables.disposed()
        private var serviceDisposable = Disposables.disposed()
        private var stateDisposable = Disposables.disposed()
        private var errorsDisposable = Disposables.disposed()
        private var startDisposable = Disposables.disposed()
        private var tagCompleteDebouncerDisposable = Disposables.disposed()
        /**
         * Replaced for every debounced query and disposed before the next one runs, so a slow
         * earlier search cannot overwrite the results of a newer query.
         */
        private var tagCompleteDisposable: Disposable = Disposables.disposed()

        /**
         * Fed by setTitleAutocompleteText. A PublishSubject does not replay values, so text sent
         * before startTagComplete subscribes is lost.
         */
        private val tagCompleteDebouncer: PublishSubject<String> = PublishSubject.create()

        /**
         * Runs every time a view is taken. The presenter is screen-scoped, so it can outlive one
         * view and load again for the next view.
         */
        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            // Without a view nothing is subscribed, so the whole chain (account, stream, service)
            // never starts.
            val localView = view ?: return

            // Example: on the first visit the stored flag is absent and reads as false, so the
            // terms checkbox area is shown and the idle panel will be INTRO.
            termsAccepted = sharedPreferences.getBoolean(PREF_BROADCAST_DEVICE_TERMS_ACCEPTED, false)
            localView.setTermsAndConditionsAccepted(termsAccepted)
            localView.setTermsAndConditionsVisible(!termsAccepted)
            // Keeps the fields in step with what the user types, so saving on pause or leave, and
            // the start on load, use the latest text.
            localView.setTitleTopicCallbacks({ broadcastTitle = it }, { broadcastTopics = it })
            // Stays WAITING_FOR_STATE until the bound service reports its first state.
            setScreenState(BroadcastDeviceScreenView.ScreenState.WAITING_FOR_STATE)

            // Subscribes the debouncer before the view can send text for autocomplete.
            startTagComplete()

            // The account is loaded after the short animation delay, so the screen transition is
            // not held up by the request.
            meDisposable = meDisposable.disposeAndReplace(
                    Single.zip(meManager.getOrError(), shortAnimTimeDelay.single2, BiFunction { me: Me, _: Any -> me })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ me ->
                                this.me = me
                                // The stream is followed only after the account is known, because
                                // the request needs the account's slug.
                                monitorStream(me)
                            }, { t ->
                                logger.error("could not get me: {}", t.message, t)
                                // With no account the stream is never followed, so the service is
                                // never bound and the screen stays on this error.
                                view?.showFatalError(BroadcastDeviceScreenView.FatalErrorType.ME)
                            })
            )
        }

        /**
         * A broadcast that has started keeps running without the screen; an idle service is
         * released. The field is cleared either way, so the next load binds again.
         */
        override fun dropView(view: BroadcastDeviceScreenView) {
            // Must run while service is still set. After the field is cleared, service?.state
            // would be null, not LIVE, and a live broadcast's title would be sent again.
            saveTitleAndTopics()
            // Stops every pending request and monitor, including a start that is in flight, so no
            // callback reaches a dropped view.
            arrayOf(meDisposable, streamDisposable, serviceDisposable, stateDisposable, errorsDisposable,
                    startDisposable, tagCompleteDebouncerDisposable, tagCompleteDisposable).forEach { it.dispose() }
            // The state is checked before the field is cleared. Any state other than IDLE leaves
            // the service running, and only the reference is dropped.
            service?.let { service ->
                if (service.state == BroadcastState.IDLE) {
                    service.release()
                }
                this.service = null
            }
            // super.dropView is called after cleanup, so the callbacks above could still have used
            // view until this point.
            super.dropView(view)
        }

        /**
         * The stream is followed for as long as the screen is shown: the first snapshot fills in
         * title and topics and binds the service, every snapshot is handed to the service, which
         * goes LIVE once the stream is active.
         */
        private fun monitorStream(me: Me) {
            // A local flag, so each call to monitorStream (one per load) treats its own first
            // snapshot as the first one and binds the service again.
            var firstResult = true
            streamDisposable = streamDisposable.disposeAndReplace(
                    streamMonitor.monitorStreamChanges(me.slug, CLIENT_SLUG)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ stream ->
                                this.stream = stream
                                // Only the first snapshot seeds the title and topics from the
                                // server. Later snapshots must not overwrite what the user has
                                // typed since.
                                if (firstResult) {
                                    firstResult = false
                                    broadcastTitle = stream.title
                                    broadcastTopics = stream.topics.toList()
                                    view?.setStreamTitle(stream.title)
                                    view?.setInitialTopics(stream.topics.toList())
                                    // Binding waits for the first snapshot, so that bindService
                                    // can hand the service a stream at once.
                                    bindService()
                                } else {
                                    // While a bind is still pending, service is null and the
                                    // snapshot is only kept in this.stream; bindService forwards
                                    // it once the bind completes.
                                    service?.setStream(stream)
                                }
                            }, { t ->
                                logger.error("failed to get stream data: {}", t.message, t)
                                // A stream error ends the monitoring, so the service keeps the
                                // last snapshot it was given.
                                view?.showFatalError(BroadcastDeviceScreenView.FatalErrorType.STREAM)
                            })
            )
        }

        /**
         * Called from the first snapshot and from onResume. Both paths already have an account and
         * a stream.
         */
        private fun bindService() {
            serviceDisposable = serviceDisposable.disposeAndReplace(
                    broadcastServiceHelper.bind()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ service ->
                                this.service = service
                                // Gives the newly bound service the latest snapshot, which may be
                                // newer than the one that triggered the bind.
                                stream?.let { service.setStream(it) }
                                // Monitoring starts only now, so the first state the service
                                // reports moves the screen out of WAITING_FOR_STATE.
                                monitorService(service)
                            }, { t ->
                                logger.error("could not bind the broadcast service: {}", t.message, t)
                                // Without a service nothing can start, and onResume will not try
                                // again because it only binds when an account and a stream are
                                // present.
                                view?.showFatalError(BroadcastDeviceScreenView.FatalErrorType.SERVICE)
                            })
            )
        }

        /**
         * Both subscriptions replace any earlier ones, so binding again after onResume does not
         * double the handlers.
         */
        private fun monitorService(service: BroadcastService) {
            errorsDisposable = errorsDisposable.disposeAndReplace(
                    service.monitorBroadcastErrors()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ type ->
                                view?.setLastBroadcastErrorString(type.name)
                            }, { t ->
                                logger.error("failed to monitor broadcast errors: {}", t.message, t)
                                // A failure of the error monitor is shown with the STATE error,
                                // the same as a failure of the state monitor.
                                view?.showFatalError(BroadcastDeviceScreenView.FatalErrorType.STATE)
                            })
            )

            // distinctUntilChanged runs after observeOn, so a repeated state (for example IDLE
            // twice) does not recompute the panel or trigger the start on load again.
            stateDisposable = stateDisposable.disposeAndReplace(
                    service.monitorBroadcastState()
                            .observeOn(AndroidSchedulers.mainThread())
                            .distinctUntilChanged()
                            .subscribe({ state ->
                                val localView = view ?: return@subscribe
                                // The raw state is passed to the view before the panel is chosen.
                                localView.setState(state)
                                if (state == BroadcastState.IDLE) {
                                    // The permission panels stay up until the user leaves them.
                                    if (screenState == BroadcastDeviceScreenView.ScreenState.WAITING_FOR_STATE ||
                                            screenState == BroadcastDeviceScreenView.ScreenState.LIVE) {
                                        // Example: on returning after the terms were accepted, the
                                        // panel goes from WAITING_FOR_STATE to DETAIL; on a first
                                        // visit it goes to INTRO. A LIVE panel falls back the same
                                        // way when a broadcast ends.
                                        setScreenState(if (termsAccepted) BroadcastDeviceScreenView.ScreenState.DETAIL
                                                       else BroadcastDeviceScreenView.ScreenState.INTRO)
                                    }
                                    // startedOnLoad lives on the screen-scoped presenter, so the
                                    // start happens once per presenter, even though each new load
                                    // binds again and sees IDLE again.
                                    if (startBroadcastOnLoad && !startedOnLoad) {
                                        startedOnLoad = true
                                        // Uses the title and topics seeded from the first stream
                                        // snapshot, or typed since then, because the service is
                                        // bound only after that snapshot.
                                        onStartClicked(broadcastTitle, broadcastTopics)
                                    }
                                } else {
                                    // Every state other than IDLE shows the LIVE panel, not only
                                    // the LIVE state itself.
                                    setScreenState(BroadcastDeviceScreenView.ScreenState.LIVE)
                                }
                            }, { t ->
                                logger.error("failed to monitor the broadcast state: {}", t.message, t)
                                // If this monitor fails, the panel no longer follows the service.
                                view?.showFatalError(BroadcastDeviceScreenView.FatalErrorType.STATE)
                            })
            )
        }

        private fun setScreenState(state: BroadcastDeviceScreenView.ScreenState) {
            screenState = state
            view?.setScreenState(state)
        }

        /**
         * Asks the activity for the screen capture intent; the answer comes back through
         * receivedScreenCaptureIntentResponse.
         */
        fun onStartClicked(title: String, topics: List<Topic>) {
            // Storing the values here keeps them available while the activity is asking for
            // permission.
            broadcastTitle = title
            broadcastTopics = topics.toList()
            // Only a local broadcast is sent here; the actual start happens in
            // receivedScreenCaptureIntentResponse.
            localBroadcastManagerHelper.sendBroadcast(Intent(MainActivity.REQUEST_SCREEN_CAPTURE_INTENT))
        }

        fun receivedScreenCaptureIntentResponse(granted: Boolean, title: String, topics: List<Topic>) {
            broadcastTitle = title
            broadcastTopics = topics.toList()
            // A refused capture request does not reach the service, and the permission panel stays
            // until the user goes back from it.
            if (!granted) {
                setScreenState(BroadcastDeviceScreenView.ScreenState.MISSING_SCREEN_PERMISSION)
                return
            }

            // The view is checked before service and me, so a missing view ends the start
            // silently.
            val localView = view ?: return
            val service = service ?: run {
                localView.showFatalError(BroadcastDeviceScreenView.FatalErrorType.SERVICE)
                return
            }
            val me = me ?: run {
                localView.showFatalError(BroadcastDeviceScreenView.FatalErrorType.ME)
                return
            }

            // The title and topics are only sent once the screen capture could be set up, and the
            // broadcast only starts once they are saved.
            startDisposable = startDisposable.disposeAndReplace(
                    service.useScreenCapture()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // The title request takes over startDisposable, so dropView or a
                                // new start also cancels it.
                                startDisposable = startDisposable.disposeAndReplace(
                                        metaChangeApiRequest.setStreamTitleAndTopics(title, topics)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe({
                                                    // The service is started only after the server has
                                                    // accepted the title and topics. It then gets the
                                                    // latest snapshot, which may have changed while the
                                                    // requests ran.
                                                    service.start(me.slug)
                                                    stream?.let { service.setStream(it) }
                                                }, { t ->
                                                    logger.error("failed to set the title and topics: {}", t.message, t)
                                                    // The broadcast is not started when the title or
                                                    // topics cannot be saved.
                                                    view?.showFatalError(BroadcastDeviceScreenView.FatalErrorType.TITLE)
                                                })
                                )
                            }, { t -> onScreenCaptureError(t) })
            )
        }

        /**
         * Turns a capture setup failure into a permission panel, a navigation, or a fatal error.
         * Only the final branch, for unexpected errors, is logged.
         */
        private fun onScreenCaptureError(t: Throwable) {
            val localView = view ?: return
            when (t) {
                is PermissionDeniedException -> when (t.type) {
                    PermissionDeniedException.Type.MICROPHONE ->
                        setScreenState(BroadcastDeviceScreenView.ScreenState.MISSING_AUDIO_PERMISSION)
                    PermissionDeniedException.Type.SCREEN ->
                        setScreenState(BroadcastDeviceScreenView.ScreenState.MISSING_SCREEN_PERMISSION)
                    // The permission screen brings the user back here with a start on load; if the
                    // permission is still missing then, the error is shown instead of looping.
                    PermissionDeniedException.Type.DRAW_OVER -> if (startBroadcastOnLoad) {
                        localView.showFatalError(BroadcastDeviceScreenView.FatalErrorType.OVERLAY)
                    } else {
                        // Leaves this screen for the permission screen instead of showing an
                        // error.
                        Flow.get(localView).set(BroadcastDrawOverPermissionScreen())
                    }
                    else -> localView.showFatalError(BroadcastDeviceScreenView.FatalErrorType.PERMISSION)
                }
                is DeviceVersionTooLowException -> localView.showFatalError(BroadcastDeviceScreenView.FatalErrorType.UNKNOWN)
                else -> {
                    logger.error("failed to set up the screen capture: {}", t.message, t)
                    localView.showFatalError(BroadcastDeviceScreenView.FatalErrorType.UNKNOWN)
                }
            }
        }

        fun onStopClicked() {
            // Does nothing while no service is bound. The panel changes only when the service
            // later reports IDLE.
            service?.stop()
        }

        /**
         * Leaves the intro (the terms are accepted for good) or the error dialog for the detail
         * panel.
         */
        fun onContinueClicked() {
            val localView = view ?: return
            // Clears the error string first, which closes an error dialog from any panel.
            localView.setLastBroadcastErrorString(null)
            if (screenState == BroadcastDeviceScreenView.ScreenState.INTRO) {
                // With the terms unchecked, the intro stays and nothing is stored.
                if (!termsAccepted) {
                    return
                }
                // apply writes the flag in the background, and the next onLoad reads it and skips
                // the intro.
                sharedPreferences.edit().putBoolean(PREF_BROADCAST_DEVICE_TERMS_ACCEPTED, true).apply()
                localView.setTermsAndConditionsVisible(false)
                setScreenState(BroadcastDeviceScreenView.ScreenState.DETAIL)
            }
        }

        fun setTermsAndConditionsAccepted(value: Boolean) {
            // Held in memory only; it is stored only when Continue is pressed on the intro.
            termsAccepted = value
        }

        fun onTermsAndConditionsClicked() {
            val localView = view ?: return
            // The parsed path is resolved to a screen by urlHandler, and Flow then moves to that
            // screen.
            Flow.get(localView).set(urlHandler.getScreenForUrl(localView, Uri.parse("/terms")))
        }

        fun onFeedbackClicked() {
            val localView = view ?: return
            // The error string is cleared before leaving, so it is not shown again on return.
            localView.setLastBroadcastErrorString(null)
            Flow.get(localView).set(FeedbackScreen())
        }

        fun onPermissionBackClicked() {
            // Example: terms accepted means DETAIL, otherwise INTRO, the same choice the IDLE
            // state makes.
            setScreenState(if (termsAccepted) BroadcastDeviceScreenView.ScreenState.DETAIL
                           else BroadcastDeviceScreenView.ScreenState.INTRO)
        }

        /**
         * A permission panel goes back to the detail panel; anything else leaves the screen. A
         * live broadcast keeps running, its overlay shows once the app is in the background.
         */
        fun onBackPressed(): Boolean {
            // Returning true tells the caller that back was handled here, so the screen is not
            // left.
            if (screenState == BroadcastDeviceScreenView.ScreenState.MISSING_AUDIO_PERMISSION ||
                    screenState == BroadcastDeviceScreenView.ScreenState.MISSING_SCREEN_PERMISSION) {
                onPermissionBackClicked()
                return true
            }
            // Without a view, back is reported as not handled.
            val localView = view ?: return false
            return Flow.get(localView).goBack()
        }

        /**
         * Binds again if the service was lost while the app was away.
         */
        fun onResume() {
            // All three conditions are needed: the account and the stream must be known for a bind
            // to be useful, and a missing service means it was cleared or never bound.
            if (me != null && stream != null && service == null) {
                bindService()
            }
        }

        /**
         * Keeps what was typed when the app goes to the background.
         */
        fun onPause() {
            saveTitleAndTopics()
        }

        /**
         * Called from dropView and onPause, so leaving or pausing both keep the typed text.
         */
        private fun saveTitleAndTopics() {
            // Nothing is sent before the account and first snapshot exist, since the fields hold
            // no server values yet. Nothing is sent while LIVE either, because the start already
            // saved them.
            if (me == null || stream == null || service?.state == BroadcastState.LIVE) {
                return
            }
            // Fire-and-forget: errors are logged and swallowed.
            metaChangeApiRequest.setStreamTitleAndTopics(broadcastTitle, broadcastTopics)
                    .doOnError { logger.error("failed to set the title/topics: {}", it.message, it) }
                    .onErrorComplete()
                    .subscribe()
        }

        private fun startTagComplete() {
            // Example: typing within 200 ms of the previous key restarts the wait, so only the
            // last text is searched. For six matching topics of which four have a tag, three
            // topics come first, followed by up to three tags.
            tagCompleteDebouncerDisposable = tagCompleteDebouncerDisposable.disposeAndReplace(
                    tagCompleteDebouncer
                            .debounce(200, TimeUnit.MILLISECONDS, Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ query ->
                                tagCompleteDisposable.dispose()
                                // The in-flight search was already disposed just above, so an
                                // empty query only cancels the search and leaves the results as
                                // they are.
                                if (query == "") {
                                    return@subscribe
                                }

                                // Up to 3 tagged topics first, then up to 3 tags.
                                tagCompleteDisposable = Single.zip(
                                        topics.search(query, 6),
                                        tagComplete.get(query, 3),
                                        BiFunction { topics: ItemsAndNextPageSingle<Topic>, tags: List<AutocompleteTagItem> ->
                                            topics.items
                                                    .asSequence()
                                                    .filterNot { it.autocompleteTag == null }
                                                    .map { topic -> AutocompleteTopicItem(topic) }
                                                    .take(3)
                                                    .toList() + tags
                                        })
                                        .subscribeOn(Schedulers.computation())
                                        .doOnError { logger.error("failed to get tags for query {}: {}", query, it.message, it) }
                                        .onErrorResumeNext { _ -> Single.just(emptyList<AutocompleteItem>()) }
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ view?.setAutocompleteResults(it) }, { view?.setAutocompleteResults(emptyList()) })
                            }, { t ->
                                logger.error("failed to debounce", t)
                            })
            )
        }

        fun setTitleAutocompleteText(title: String?) {
            if (title == null) {
                // Cancels any running search at once, instead of waiting for the debounce.
                tagCompleteDisposable.dispose()
                // Pushes the empty query through the debouncer, so text typed within the last 200
                // ms is replaced and does not bring results back.
                tagCompleteDebouncer.onNext("")
                view?.setAutocompleteResults(emptyList())
            } else {
                // A non-null title only reaches the search after 200 ms without further text.
                tagCompleteDebouncer.onNext(title)
            }
        }
    }
}
