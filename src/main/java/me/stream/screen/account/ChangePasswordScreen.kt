/*
 * Screen path for setting or changing the account password. On load, the presenter waits for a
 * short delay and fetches the current account in parallel, then tells the view whether to show the
 * form for changing an existing password or for setting a first one. Submissions go through
 * ChangePassword, and the presenter reports loading, success or a failure code back to the view.
 * Loading and submitting share one disposable slot, so starting either cancels whichever is still
 * running, and dropping the view cancels it too.
 */
package me.stream.screen.account

import android.os.Bundle
import dagger.Subcomponent
import flow.Flow
import flow.History
import flow.path.Path
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.profile.ChangePassword
import me.stream.data.profile.MeManager
import me.stream.data.exception.ApiRequestException
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.data.util.toUserFacingString
import me.stream.log.ErrorReporter
import me.stream.screen.Layout
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.screen.home.HomeScreen
import me.stream.util.ShortAnimTimeDelay
import mortar.ViewPresenter
import org.slf4j.LoggerFactory

@Layout(R.layout.change_password)
@WithModule(ChangePasswordScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = ChangePasswordScreen.Component::class)
class ChangePasswordScreen : Path() {
    @dagger.Module
    class Module

    @ScreenScope
    @Subcomponent(modules = arrayOf(Module::class))
    interface Component {
        fun inject(view: ChangePasswordScreenView)
    }

    @ScreenScope
    class Presenter @Inject constructor(
            private val shortAnimTimeDelay: ShortAnimTimeDelay,
            private val meManager: MeManager,
            private val changePassword: ChangePassword,
            internal val errorReporter: ErrorReporter) : ViewPresenter<ChangePasswordScreenView>() {
        private val logger = LoggerFactory.getLogger(Presenter::class.java)
        /**
         * Starts already disposed so the first disposeAndReplace has nothing live to cancel;
         * afterwards it holds the single current load or submit.
         */
        private var disposable = Disposables.disposed()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            // The first load waits on this delay completable as well as the account fetch before
            // the form appears.
            loadMyAccount(shortAnimTimeDelay.completable2)
        }

        override fun dropView(view: ChangePasswordScreenView) {
            // Disposed before the view is released so no pending callback that touches view runs
            // after it is dropped.
            disposable.dispose()
            super.dropView(view)
        }

        fun onNavigationIconClicked() {
            Flow.get(view).goBack()
        }

        fun submitPassword(currentPassword: String, newPassword: String) {
            // True makes showSuccess use the wording for replacing an existing password.
            reallySubmitPassword(changePassword.change(currentPassword, newPassword), true)
        }

        fun submitPassword(newPassword: String) {
            // Used when the account has no password yet, so the success wording is for a newly set
            // one.
            reallySubmitPassword(changePassword.setPassword(newPassword), false)
        }

        /**
         * Replaces any running load or submit, shows loading from subscribe until termination, and
         * logs and silently reports every error before mapping it to a code for the view.
         */
        private fun reallySubmitPassword(submit: Completable, alreadyHasPassword: Boolean) {
            disposable = disposable.disposeAndReplace(submit
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.showLoading(true) }
                    .doAfterTerminate { view.showLoading(false) }
                    .doOnError { err ->
                        logger.error("failed to change password: {}", err.message, err)
                        errorReporter.handleSilentException(logger, err)
                    }
                    .subscribe({
                        view.showSuccess(alreadyHasPassword) {
                            Flow.get(view).goBack()
                        }
                    }, { err ->
                        val code = if (err is ApiRequestException && err.reasons.isNotEmpty()) {
                            // Only the first reason's code is shown; an empty reason list, a null
                            // code or any other error type all yield "Unknown".
                            err.reasons.first().code ?: "Unknown"
                        } else {
                            "Unknown"
                        }
                        // Dismissing only hides the failure, leaving the form in place so the user
                        // can retry.
                        view.showChangePasswordFailure(code) {
                            view.hideChangePasswordFailure()
                        }
                    }))
        }

        private fun loadMyAccount(init: Completable) {
            // zip emits only once both the delay and the account fetch succeed; toSingleDefault
            // gives the delay a placeholder value that the destructuring discards, and a failure
            // in either fails the load.
            disposable = disposable.disposeAndReplace(Single
                    .zip(init.toSingleDefault(Any()), meManager.getOrError(), pairF())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Clears any error still showing from an earlier attempt, which matters on
                        // retry.
                        view.hideErrorLoadingAccount()
                        view.showLoading(true)
                    }
                    .doAfterTerminate { view.showLoading(false) }
                    .subscribe({ (_, me) ->
                        view.showForm(me.hasPassword())
                    }, { err ->
                        // Not signed in: replace the history with the home screen.
                        if (err.isHttpExceptionCode(401)) {
                            view.showErrorNotSignedIn()
                            // History.single leaves HomeScreen as the only entry, so this screen
                            // is not left behind it.
                            Flow.get(view).setHistory(History.single(HomeScreen()), Flow.Direction.REPLACE)
                        } else {
                            view.showErrorLoadingAccount(err.toUserFacingString(), {
                                view.hideErrorLoadingAccount()
                                // Retry passes an already complete Completable, so it skips the
                                // initial delay.
                                loadMyAccount(Completable.complete())
                            }, {
                                // Second callback lets the user give up and leave the screen
                                // instead of retrying.
                                Flow.get(view).goBack()
                            })
                        }
                    }))
        }
    }
}
