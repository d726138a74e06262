/*
 * Shows the site themes the user may pick and applies the chosen one. On load it fetches the
 * current user, derives a permission flag from it, then fetches the theme list and the current
 * theme together and passes either the list or an error text to the view on the main thread. A
 * theme click asks the helper to change the theme and, on success, restarts navigation from a
 * splash screen. Loading and changing share one subscription field, so starting a change cancels
 * an unfinished load.
 */
package me.stream.screen.common.theme

import android.os.Bundle

import flow.Flow
import flow.History

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject

import me.stream.data.profile.Me
import me.stream.data.profile.MeManager
import me.stream.data.util.Optional
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.data.util.toUserFacingString
import me.stream.screen.home.HomeScreen
import me.stream.screen.splash.SplashScreen
import me.stream.theme.SiteTheme
import me.stream.theme.SiteThemeHelper

import mortar.ViewPresenter

class ThemeSelectModalPresenter @Inject constructor(
        private val meManager: MeManager,
        private val siteThemeHelper: SiteThemeHelper,
        private val callback: Callback
) : ViewPresenter<ThemeSelectModalView>() {

    interface Callback {
        fun onCloseThemeSelectModalClicked()
    }

    /**
     * Starts as an already-disposed Disposable, so replacing or disposing it before any work has
     * begun has no effect.
     */
    private var themeDisposable: Disposable = Disposables.disposed()

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)

        themeDisposable = themeDisposable.disposeAndReplace(
                meManager.get()
                        .onErrorResumeNext { Single.just(Optional.None) }
                        .onErrorResumeNext { Single.just(Optional.None) }
                        .flatMap {
                            // A missing user, or a failed user lookup, counts as lacking the
                            // "manageContest" permission, so getThemes receives false.
                            val mePermissions = (it as? Optional.Some<Me>)?.element?.permitted("manageContest") ?: false
                            // An error from either theme call becomes a Triple with an empty list,
                            // SiteTheme.Empty and the throwable, so the subscriber below needs no
                            // error handler.
                            Single.zip(
                                    siteThemeHelper.getThemes(mePermissions),
                                    siteThemeHelper.getCurrentTheme(),
                                    pairF()).map { t -> Triple<List<SiteTheme>, SiteTheme, Throwable?>(t.first, t.second, null) }
                        }
                        .onErrorResumeNext { Single.just(Triple<List<SiteTheme>, SiteTheme, Throwable?>(listOf(), SiteTheme.Empty, it)) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { result ->
                                    if (result.third != null) {
                                        view.showCouldNotLoadThemes(result.third!!.toUserFacingString())
                                    } else {
                                        view.setAvailableThemes(result.first, result.second)
                                    }
                                }
                        )
        )
    }

    override fun dropView(view: ThemeSelectModalView) {
        super.dropView(view)
        // Cancels a pending load or theme change so that no result reaches a view that has gone.
        themeDisposable.dispose()
    }

    fun onThemeClicked(theme: SiteTheme) {
        themeDisposable = themeDisposable.disposeAndReplace(
                siteThemeHelper.changeTheme(theme)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // Replaces the whole back stack with a splash screen whose
                                    // follow-on history is the home screen.
                                    Flow.get(view).setHistory(
                                            History.single(SplashScreen(History.single(HomeScreen()))),
                                            Flow.Direction.REPLACE)
                                },
                                {
                                    view.showCouldNotChangeTheme(it.toUserFacingString())
                                }
                        )
        )
    }

    fun onBackPressed() {
        callback.onCloseThemeSelectModalClicked()
    }
}
