/*
 * Settings screen for the signed-in user. The Presenter first loads the current user through
 * MeManager, zipped with a short animation delay. It then starts two requests side by side: one
 * for push notification preferences and one for account notification settings. The results are
 * cached in fields that the view reads back through query methods like
 * shouldEnableNotificationControls. Toggle handlers copy the cached data, change one flag, save it
 * and, on failure, show the earlier values again. Each stream keeps its latest Disposable in its
 * own field, and dropView disposes all of them.
 */
package me.stream.screen

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import dagger.Subcomponent

import flow.Flow
import flow.History
import flow.path.Path

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.api.notification.NotificationPreferences
import me.stream.data.profile.Me
import me.stream.data.profile.MeManager
import me.stream.data.profile.Session
import me.stream.data.site.EndpointManager
import me.stream.data.util.Optional
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.data.util.toUserFacingString
import me.stream.manager.SMNotificationManager
import me.stream.model.SessionHelper
import me.stream.model.account.SettingsNotifications
import me.stream.screen.home.HomeScreen
import me.stream.screen.splash.SplashScreen
import me.stream.service.StreamStartedNotification
import me.stream.theme.SiteThemeHelper
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.StringUtil
import me.stream.view.PreferenceItemView
import me.stream.view.SettingsView

import mortar.ViewPresenter

import org.slf4j.Logger
import org.slf4j.LoggerFactory

@Layout(R.layout.settings)
@WithModule(SettingsScreen.Module::class)
@WithSubcomponent(plus = SettingsScreen.Component::class,
        parent = MainActivityComponent::class)
/**
 * Path key for the settings screen; all behavior lives in Presenter, and the annotations bind it
 * to its layout, module and subcomponent.
 */
class SettingsScreen : Path() {
    /**
     * Screen-scoped subcomponent built from Module; it performs field injection for SettingsView
     * and PreferenceItemView.
     */
    @Subcomponent(modules = arrayOf(Module::class))
    @ScreenScope
    interface Component {
        fun inject(view: SettingsView)
        fun inject(view: PreferenceItemView)
    }

    @dagger.Module
    class Module {
    }

    /**
     * One instance per screen scope; it is shared by the view and the preference item views
     * injected through Component.
     */
    @ScreenScope
    class Presenter @Inject constructor(
            private val meManager: MeManager,
            private val endpointManager: EndpointManager,
            private val shortAnimTimeDelay: ShortAnimTimeDelay,
            val smNotificationManager: SMNotificationManager,
            val settingsNotifications: SettingsNotifications,
            private val streamStartedNotification: StreamStartedNotification,
            private val sessionHelper: SessionHelper,
            private val session: Session,
            private val siteThemeHelper: SiteThemeHelper
    ) : ViewPresenter<SettingsView>() {
        val logger: Logger = LoggerFactory.getLogger(Presenter::class.java)

        /**
         * Every handle starts already disposed, so dropView can dispose all five even when the
         * matching request never ran.
         */
        private var meDisposable: Disposable = Disposables.disposed()
        var smNotificationManagerDisposable: Disposable = Disposables.disposed()
        var settingsNotificationsDisposable: Disposable = Disposables.disposed()
        private var signOutDisposable: Disposable = Disposables.disposed()
        private var themeDisposable: Disposable = Disposables.disposed()

        /**
         * Cached from the last user load; a non-blank myUserSlug is the signed-in test used by
         * usersSignedIn and checked before every save.
         */
        var myUserSlug: String? = null
        var myUserPublicId: String? = null
        var myUsername: String? = null
        var notificationPreferences: NotificationPreferences? = null
        var settingsNotificationsData: SettingsNotifications.Data? = null
        /**
         * Set while a load or save is in flight, which disables the notification controls. Several
         * streams share this one flag, and each of them clears it when it finishes.
         */
        var waitingForResponse: Boolean = false

        /**
         * init runs on every load, and again from onResume, so account and notification data are
         * refetched each time.
         */
        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            init()
        }

        /**
         * Disposes every stream before detaching, so no callback touches the view after it is
         * dropped.
         */
        override fun dropView(view: SettingsView) {
            meDisposable.dispose()
            signOutDisposable.dispose()
            smNotificationManagerDisposable.dispose()
            settingsNotificationsDisposable.dispose()
            themeDisposable.dispose()
            super.dropView(view)
        }

        /**
         * Read from endpointManager on each access, so it shows any override set through
         * chooseServer.
         */
        val server: String
            get() = endpointManager.baseApiUrl

        fun onSetDebugServerClicked() {
            view.showDebugServerMenu()
        }

        /**
         * Any casing of "default" passes null to clear the override; any other string is stored as
         * the host key as given.
         */
        fun chooseServer(view: SettingsView, server: String) {
            endpointManager.setOverrideHostKey(
                    if (server.equals("default", ignoreCase = true)) null else server)
            view.notifySomethingChanged()
            view.hideDebugServerMenu()
        }

        fun onNavigationIconClicked(view: SettingsView) {
            Flow.get(view).goBack()
        }

        /**
         * Does nothing unless preferences are loaded and a slug is known. For checked = true, a
         * copy with streamStarted true is shown at once. The field only takes the copy after a
         * successful save. On failure the view is reset from the unchanged field and an error
         * string is shown.
         */
        fun onNotificationsStreamClicked(view: SettingsView, checked: Boolean) {
            val np = notificationPreferences
            if (np != null) {
                if (!StringUtil.isBlank(myUserSlug)) {
                    val tmp = NotificationPreferences.copyOf(np)
                    tmp.setStreamStarted(checked)
                    view.setNotificationPreferences(tmp, myUsername)
                    val prevDisposable = smNotificationManagerDisposable
                    val disposable = smNotificationManager.savePreferences(myUserSlug!!, tmp)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                waitingForResponse = true
                                view.notifySomethingChanged()
                            }
                            .subscribe({
                                notificationPreferences = tmp
                                waitingForResponse = false
                                view.setNotificationPreferences(notificationPreferences, myUsername)
                                // Passing 0 clears any earlier error message.
                                view.setNotificationPreferencesError(0)
                                view.notifySomethingChanged()
                            }) {
                                waitingForResponse = false
                                view.setNotificationPreferences(notificationPreferences, myUsername)
                                view.setNotificationPreferencesError(R.string.errorFailedToSaveNotificationPreferences)
                                view.notifySomethingChanged()
                            }
                    // The previous save handle is handed to disposeAndReplace together with the
                    // new one, and the result becomes the tracked handle.
                    smNotificationManagerDisposable = disposeAndReplace(prevDisposable, disposable)
                    view.notifySomethingChanged()
                }
            }
        }

        /**
         * Both settings toggles follow the same pattern: copy the cached data, flip one field and
         * delegate to saveSettingsNotifications.
         */
        fun onSettingsNotificationsStreamsEmail(view: SettingsView, checked: Boolean) {
            val prevData = settingsNotificationsData
            if (prevData != null) {
                if (!StringUtil.isBlank(myUserSlug)) {
                    val data = prevData.copy()
                    data.streamsEmail = checked
                    saveSettingsNotifications(view, prevData, data)
                }
            }
        }

        fun onSettingsNotificationsAtChatFollowOnly(view: SettingsView, checked: Boolean) {
            val prevData = settingsNotificationsData
            if (prevData != null) {
                if (!StringUtil.isBlank(myUserSlug)) {
                    val data = prevData.copy()
                    data.atChatFollowOnly = checked
                    saveSettingsNotifications(view, prevData, data)
                }
            }
        }

        /**
         * Unlike the stream toggle, this updates the cached field to the new data as soon as the
         * request starts, before any reply. The view is only set from data after success. On
         * error, both the field and the view go back to prevData.
         */
        private fun saveSettingsNotifications(view: SettingsView,
                                              prevData: SettingsNotifications.Data,
                                              data: SettingsNotifications.Data) {
            if (!StringUtil.isBlank(myUserSlug)) {
                val prevDisposable = settingsNotificationsDisposable
                val disposable = settingsNotifications.put(myUserSlug!!, data)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            settingsNotificationsData = data.copy()
                            waitingForResponse = true
                            view.notifySomethingChanged()
                        }
                        .subscribe({
                            waitingForResponse = false
                            view.setSettingsNotificationsData(data)
                            view.setNotificationPreferencesError(0)
                            view.notifySomethingChanged()
                        }) {
                            waitingForResponse = false
                            // The field and the view fall back to the values shown before this toggle.
                            settingsNotificationsData = prevData.copy()
                            view.setSettingsNotificationsData(prevData)
                            view.setNotificationPreferencesError(R.string.errorFailedToSaveNotificationPreferences)
                            view.notifySomethingChanged()
                        }
                settingsNotificationsDisposable = disposeAndReplace(prevDisposable, disposable)
            }
        }

        /**
         * All four must hold: no request pending, device registered, preferences loaded and a user
         * slug known.
         */
        fun shouldEnableNotificationControls(): Boolean {
            return !waitingForResponse && smNotificationManager.isRegistered && notificationPreferences != null && !StringUtil.isBlank(myUserSlug)
        }

        fun notificationsEnabledOnDevice(): Boolean {
            return streamStartedNotification.isEnabledOnDevice()
        }

        fun usersSignedIn(): Boolean {
            return !StringUtil.isBlank(myUserSlug)
        }

        /**
         * Only navigates, with a history of just HomeScreen behind SignOutScreen; no local fields
         * are cleared here.
         */
        fun signOut(view: SettingsView) {
            Flow.get(view).set(SignOutScreen(History.single(HomeScreen())))
        }

        /**
         * Without a publicId the Completable finishes at once, so the local sign-out steps run
         * with no server call.
         */
        fun signOutSessions(view: SettingsView) {
            signOutDisposable.dispose()
            val publicId = myUserPublicId
            val observable = if (publicId != null) {
                sessionHelper
                        .deleteAllSessions(publicId)
            } else {
                Completable.complete()
            }
            val disposable = observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // On success the cached user is cleared, the token and session id are
                        // reset, and the history is replaced by HomeScreen alone. The local
                        // ACTION_STOP broadcast is sent last. On failure all state is kept and
                        // only a message is shown.
                        myUserSlug = null
                        myUserPublicId = null
                        view.notifySomethingChanged()
                        session.setAccessToken(null, null)
                        session.sessionId = ""
                        Flow.get(view).setHistory(History.single(HomeScreen()), Flow.Direction.REPLACE)
                        val manager = LocalBroadcastManager.getInstance(view.context)
                        manager.sendBroadcast(Intent("me.stream.ACTION_STOP"))
                    }) { view.showSignOutSessionsFailed() }
            signOutDisposable = disposable
        }

        /**
         * Returns true only while the hide flag is stored as true; a missing key reads as false,
         * so the reset action stays disabled.
         */
        fun shouldEnableResetChannelActionSubscribeBanners(view: SettingsView): Boolean {
            val pm = PreferenceManager.getDefaultSharedPreferences(view.context)
            return pm.getBoolean("hideChannelActionSubscribeBanners", false)
        }

        /**
         * Removing the key makes later reads fall back to false; the redraw then disables the
         * reset action.
         */
        fun resetChannelActionSubscribeBanners(view: SettingsView) {
            PreferenceManager
                    .getDefaultSharedPreferences(view.context)
                    .edit()
                    .remove("hideChannelActionSubscribeBanners")
                    .apply()
            view.notifySomethingChanged()
        }

        /**
         * On success the history is replaced by SplashScreen over HomeScreen. On error a message
         * with the error text is shown and the history stays as it is.
         */
        fun onClearThemeDataClicked() {
            val prevDisposable = themeDisposable
            val disposable = siteThemeHelper
                    .clearAllThemes()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // On success, return to the splash screen as the theme
                        // data has been cleared
                        Flow.get(view)
                                .setHistory(History.single(SplashScreen(History.single(HomeScreen()))),
                                        Flow.Direction.REPLACE)
                    }) {
                        view.showError(R.string.unexpectedErrorWithCode, it.toUserFacingString())
                    }
            themeDisposable = disposeAndReplace(prevDisposable, disposable)
        }

        fun onResume() {
            init()
        }

        /**
         * The non-short-circuit or runs both hide calls. Back is consumed if either one hid
         * something.
         */
        fun onBackPressed(): Boolean {
            return view.hideError() or view.hideDebugServerMenu()
        }

        /**
         * The intent is chosen by API level. From O it opens the settings for the stream-started
         * notification channel. From LOLLIPOP it opens the app notification page with the package
         * and uid extras. Before that it opens the app details page through a package: URI.
         */
        fun onSystemNotificationSettingsClicked() {
            val intent: Intent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, streamStartedNotification.channelId())
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, view.context.packageName)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra("app_package", view.context.packageName)
                intent.putExtra("app_uid", view.context.applicationInfo.uid)
            } else {
                intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + view.context.packageName)
            }
            view.context.startActivity(intent)
        }

        private fun init() {
            // Captures the view now; every callback below updates this reference rather than
            // reading view again.
            val v = view
            waitingForResponse = true
            val prevDisposable = meDisposable
            // Single.zip emits only after both sources emit, so the user result is delivered no
            // earlier than the delay Single. Only the first element of the pair is used.
            val disposable = Single.zip(meManager.get(), shortAnimTimeDelay.single2, pairF<Optional<Me>, Any>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val (myUserOptional) = it
                        // When no user is stored, the cached fields are cleared and neither
                        // notification request is started.
                        if (myUserOptional is Optional.None) {
                            waitingForResponse = false
                            myUserSlug = null
                            myUserPublicId = null
                            myUsername = null
                            v.notifySomethingChanged()
                            return@subscribe
                        }

                        // After a Some, the fields are set from Me, and both notification requests
                        // start side by side with their own tracked handles.
                        val me = (myUserOptional as Optional.Some<Me>).element
                        v.notifySomethingChanged()
                        myUserSlug = me.slug
                        myUserPublicId = me.publicId
                        myUsername = me.username
                        val prevDisposableNested = smNotificationManagerDisposable
                        val disposableNested = smNotificationManager.getPreferences(myUserSlug)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doAfterTerminate {
                                    v.notifySomethingChanged()
                                }
                                .subscribe({
                                    notificationPreferences = it
                                    waitingForResponse = false
                                    v.setNotificationPreferences(notificationPreferences, myUsername)
                                    v.setNotificationPreferencesError(0)
                                    v.notifySomethingChanged()
                                }) {
                                    waitingForResponse = false
                                    logger.error("failed to load preferences: {}", it.message, it)
                                    // On a load failure the view gets null preferences, and the
                                    // controls stay disabled because notificationPreferences is
                                    // still null.
                                    v.setNotificationPreferences(null, null)
                                    v.setNotificationPreferencesError(R.string.errorFailedToGetNotificationPreferences)
                                    v.notifySomethingChanged()
                                }
                        smNotificationManagerDisposable = disposeAndReplace(prevDisposableNested, disposableNested)

                        val prevDisposableIter = settingsNotificationsDisposable
                        val disposableIter = settingsNotifications.get(me.slug)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doAfterTerminate {
                                    v.notifySomethingChanged()
                                }
                                .subscribe({
                                    settingsNotificationsData = it
                                    waitingForResponse = false
                                    v.setSettingsNotificationsData(it)
                                    v.setNotificationPreferencesError(0)
                                    v.notifySomethingChanged()
                                }) {
                                    waitingForResponse = false
                                    logger.error("failed to load settings notifications: {}", it.message, it)
                                    v.setSettingsNotificationsData(null)
                                    v.setNotificationPreferencesError(R.string.errorFailedToGetNotificationPreferences)
                                    v.notifySomethingChanged()
                                }
                        settingsNotificationsDisposable = disposeAndReplace(prevDisposableIter, disposableIter)
                    }) {
                        waitingForResponse = false
                        myUserSlug = null
                        myUserPublicId = null
                        myUsername = null
                        v.showError(R.string.couldNotLoadAccountDetails, it.toUserFacingString())
                        v.notifySomethingChanged()
                    }
            // Tracks the newest load so that dropView, or a later init from onResume, can pass it
            // to disposeAndReplace.
            meDisposable = disposeAndReplace(prevDisposable, disposable)
        }
    }
}
