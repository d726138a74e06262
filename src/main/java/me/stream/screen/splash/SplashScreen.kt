/*
 * Shows a splash screen that applies day or night colors and then loads the current site theme and
 * the user profile at the same time. While it loads, the view shows which of the two is still
 * pending. When both finish it navigates to the injected history, or to an EulaScreen wrapping
 * that history. The Presenter holds two subscriptions: one for the load chain and one for the
 * progress stream. A failure shows an error whose retry either signs out or restarts the load with
 * all themes cleared.
 */
package me.stream.screen.splash

import android.os.Bundle
import android.view.View
import dagger.Provides
import dagger.Subcomponent
import flow.Flow
import flow.History
import flow.path.Path
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.exception.NoNetworkException
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.profile.Birthdate
import me.stream.data.profile.MeManager
import me.stream.data.profile.Session
import me.stream.data.util.Optional
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString
import me.stream.data.util.tripleF
import me.stream.log.ErrorReporter
import me.stream.screen.Layout
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.screen.home.HomeScreen
import me.stream.screen.join.OnboardJoinSocialScreen
import me.stream.theme.SiteThemeHelper
import me.stream.util.RecordUserInformationForCrashlytics
import me.stream.util.ShortAnimTimeDelay
import mortar.ViewPresenter
import org.slf4j.LoggerFactory

/**
 * Path that carries the history to show once loading succeeds; Module hands it to the Presenter
 * through injection as nextHistory.
 */
@Layout(R.layout.splash_screen)
@WithModule(SplashScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = SplashScreen.Component::class)
class SplashScreen(private val nextHistory: History) : Path() {

    @dagger.Module
    class Module(private val screen: SplashScreen) {
        @Provides
        fun nextHistory() = screen.nextHistory
    }

    @Subcomponent(modules = [Module::class])
    @ScreenScope
    interface Component {
        fun inject(view: SplashScreenView)
    }

    @ScreenScope
    class Presenter @Inject constructor(
            private val shortAnimTimeDelay: ShortAnimTimeDelay,
            private val meManager: MeManager,
            private val siteThemeHelper: SiteThemeHelper,
            val birthdate: Birthdate,
            val nextHistory: History,
            @Named("themeLogoTextSplashResId")
            private val themeLogoTextResId: Int,
            @Named("themeLogoTextSplashLightResId")
            private val themeLogoTextLightResId: Int,
            @Named("versionName")
            private val versionName: String,
            private val session: Session,
            private val errorReporter: ErrorReporter) : ViewPresenter<SplashScreenView>() {

        private val logger = LoggerFactory.getLogger(Presenter::class.java)
        /**
         * Both subscriptions start disposed so that the isDisposed guard in start lets the first
         * call through; dropView and a failed load dispose them again.
         */
        private var disposable: Disposable = Disposables.disposed()
        private var waitingOnDisposable: Disposable = Disposables.disposed()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            val backgroundColor: Int
            val logoTextResId: Int
            val logo: Int
            val textColor: Int
            // Only the "night" key picks the light logo on the night background; any other key,
            // including an unknown one, uses the day resources.
            when (siteThemeHelper.currentThemeKey) {
                "night" -> {
                    backgroundColor = R.color.splashBackgroundNight
                    logoTextResId = themeLogoTextLightResId
                    logo = R.raw.logo_light
                    textColor = R.color.textColorPrimaryInverse
                }
                else -> {
                    backgroundColor = R.color.splashBackgroundDay
                    logoTextResId = themeLogoTextResId
                    logo = R.raw.logo
                    textColor = R.color.textColorPrimary
                }
            }
            view.setSplashThemeResources(backgroundColor, logoTextResId, logo, textColor)

            // The first load keeps cached themes; only a retry clears them.
            start(false)
        }

        override fun dropView(view: SplashScreenView) {
            // Disposing both chains stops their callbacks, which touch the view, once it has been
            // dropped.
            listOf(disposable, waitingOnDisposable).forEach(Disposable::dispose)
            super.dropView(view)
        }

        /**
         * Called from the error state; signOut decides between leaving and reloading.
         */
        fun retry(view: View, signOut: Boolean) {
            if (signOut) {
                // Signing out clears the access token and session id, then replaces the history
                // directly, skipping any profile load.
                session.setAccessToken(null, null)
                session.sessionId = ""
                Flow.get(view).setHistory(nextHistory, Flow.Direction.REPLACE)
            } else {
                start(true)
            }
        }

        private fun start(clearAllThemes: Boolean) {
            // Already loading
            if (!disposable.isDisposed) return

            // Progress state shared with the stream below. The set starts with both items, and
            // each finished load removes one; after the theme loads first, the view gets
            // {USER_PROFILE}. A copy is passed so the view never holds the live set.
            val waitingOnSet = mutableSetOf(SplashScreenView.WaitingOn.SITE_THEME, SplashScreenView.WaitingOn.USER_PROFILE)
            val waitingSubject: PublishSubject<SplashScreenView.WaitingOn> = PublishSubject.create()
            val longDelaySingle2 = shortAnimTimeDelay.longDelaySingle2
            // The subject is only subscribed once single2 emits, so the progress display appears
            // after that short delay, not at once.
            waitingOnDisposable = waitingOnDisposable.disposeAndReplace(shortAnimTimeDelay.single2
                    .flatMapObservable { waitingSubject }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.showProgress(waitingOnSet.toSet()) }
                    .subscribe {
                        waitingOnSet.remove(it)
                        view.showProgress(waitingOnSet.toSet())
                    })

            // Deferring means the theme helper calls run only when the zip below subscribes, in
            // order: clear if asked, then load.
            val siteThemeCompletable = (when (clearAllThemes) {
                true -> Completable.defer { siteThemeHelper.clearAllThemes() }
                else -> Completable.complete()
            })
                    .andThen(Completable.defer { siteThemeHelper.loadCurrentTheme(AndroidSchedulers.mainThread(), view.context.applicationContext) })
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { t -> longDelaySingle2.flatMapCompletable { Completable.error(SplashException(false, t)) } }
                    .doOnComplete { waitingSubject.onNext(SplashScreenView.WaitingOn.SITE_THEME) }

            // Profile load; the result is an Optional, because a 401 is turned into Optional.None
            // instead of an error, while other errors are wrapped with fromMeManager=true.
            val meSingle = meManager.get()
                    .compose(RecordUserInformationForCrashlytics().recordSingle2(versionName))
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { t ->
                        longDelaySingle2.flatMap {
                            return@flatMap when {
                                t.isHttpExceptionCode(401) -> Single.just(Optional.None)
                                else -> Single.error(SplashException(true, t))
                            }
                        }
                    }
                    .doOnSuccess { waitingSubject.onNext(SplashScreenView.WaitingOn.USER_PROFILE) }

            // zip needs the theme, the profile and a long delay to all succeed, so the splash
            // shows for at least that delay. The Completable becomes a Single of 1 only so it can
            // take part, and only the profile is kept. A further delay comes before
            // prepareToGoHome and another before navigating.
            disposable = disposable.disposeAndReplace(Single
                    .zip(siteThemeCompletable.toSingleDefault(1), meSingle, longDelaySingle2, tripleF())
                    .map { it.second }
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap { longDelaySingle2.map { _ -> it } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { view.prepareToGoHome() }
                    .flatMap { longDelaySingle2.map { _ -> it } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // When the target is HomeScreen, a None profile with no stored birthdate
                        // puts OnboardJoinSocialScreen on top of Home; otherwise Home is shown
                        // alone. Any other target history is used unchanged.
                        val history = if (nextHistory.top<Any>() is HomeScreen) {
                            if (it is Optional.None && birthdate.getBirthdate() == null) {
                                History.emptyBuilder()
                                    .push(HomeScreen())
                                    .push(OnboardJoinSocialScreen(true))
                                    .build()
                            } else {
                                History.single(HomeScreen())
                            }
                        } else {
                            nextHistory
                        }
                        // A present profile or a known birthdate goes straight to the chosen
                        // history; otherwise EulaScreen is shown first and holds that history.
                        // post defers the change to the view's queue, and view?.let skips it if
                        // the presenter has lost its view by then.
                        if (it is Optional.Some || birthdate.getBirthdate() != null) {
                            view.post { view?.let { Flow.get(it).setHistory(history, Flow.Direction.REPLACE) } }
                        } else {
                            view.post {
                                view?.let { v -> Flow.get(v).setHistory(History.single(EulaScreen(history)), Flow.Direction.REPLACE) }
                            }
                        }
                    }, { error ->
                        logger.error("splash screen error, dang: {}", error.message, error)
                        // Every failure is reported silently; disposing the progress stream stops
                        // further progress updates before the error is shown.
                        errorReporter.handleSilentException(logger, error)
                        waitingOnDisposable.dispose()
                        if (error is SplashException) {
                            // The user-facing message and the network check come from the wrapped
                            // cause, not from the wrapper.
                            view.showError(error.fromMeManager, error.cause?.toUserFacingString(), error.cause is NoNetworkException)
                        } else {
                            view.showError(false, error.toUserFacingString(), error is NoNetworkException)
                        }
                    }))
        }
    }

    /**
     * fromMeManager is true for profile failures and false for theme failures.
     */
    class SplashException(val fromMeManager: Boolean, t: Throwable) : Exception(t)
}
