/*
 * Defines a Flow screen that checks an account verification token, for either a first email
 * verification or an email change, and updates its view from the result. The Dagger module passes
 * the screen's token and flag, by name, to the screen-scoped presenter. When the view loads, the
 * presenter waits for both a short animation delay and the verification call. On the main thread
 * it then either shows success and moves to a new HomeScreen, or shows an error type. Load, retry
 * and resend share one disposable, and dropping the view disposes it.
 */
package me.stream.screen

import android.os.Bundle
import android.view.View

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables

import javax.inject.Inject
import javax.inject.Named

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.profile.AccountField
import me.stream.data.profile.VerifyAccount
import me.stream.data.util.pairF
import me.stream.screen.home.HomeScreen
import me.stream.util.FlowUtil
import me.stream.util.ShortAnimTimeDelay
import me.stream.view.VerifyAccountScreenView

import mortar.ViewPresenter

@Layout(R.layout.verify_account_screen)
@WithModule(VerifyAccountScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = VerifyAccountScreen.Component::class)
class VerifyAccountScreen(private val token: String,
                          private val verifyEmailChange: Boolean) : Path() {
    /**
     * Child component that lives for this screen and injects the presenter and other screen-scoped
     * objects into the view.
     */
    @ScreenScope
    @Subcomponent(modules = arrayOf(Module::class))
    interface Component {
        fun inject(view: VerifyAccountScreenView)
    }

    @dagger.Module
    class Module(private val screen: VerifyAccountScreen){
        @Provides
        @Named("token")
        fun provideToken(): String = screen.token

        @Provides
        @Named("verifyEmailChange")
        fun provideVerifyEmailChange(): Boolean = screen.verifyEmailChange
    }

    @ScreenScope
    class Presenter
    @Inject
    constructor(@Named("token") private val token: String,
                private val verifyAccount: VerifyAccount,
                private val shortAnimTimeDelay: ShortAnimTimeDelay,
                @Named("verifyEmailChange") private val verifyEmailChange: Boolean)
        : ViewPresenter<VerifyAccountScreenView>() {
        // Starts out disposed, so the isDisposed checks in retry and resend pass when no request
        // has been started yet.
        private var disposable = Disposables.disposed()

        // Zipping with the delay keeps the waiting state on screen for at least the delay, even if
        // verification answers sooner; map then drops the delay's value. An error from either
        // source goes to handleError.
        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            // wait for the short animation delay as well as the verification result
            disposable = Single.zip(shortAnimTimeDelay.single2,
                    verify(),
                    pairF())
                    .map { it.second }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.showWaiting() }
                    .subscribe(this::handleSuccess, this::handleError)
        }

        // Disposing before super stops any pending result from calling into a view that is being
        // dropped.
        override fun dropView(view: VerifyAccountScreenView) {
            disposable.dispose()
            super.dropView(view)
        }

        fun onNavigationIconClicked() {
            Flow.get(view as View).goBack()
        }

        // Returns early while a request is still held as live. Unlike onLoad, it does not wait for
        // the animation delay.
        fun retry() {
            if(!disposable.isDisposed) {
                return
            }

            disposable = verify()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.showWaiting() }
                    .subscribe(this::handleSuccess, this::handleError)
        }

        fun resend() {
            if (!disposable.isDisposed) {
                return
            }

            // Resend gets its own error type, SERVER_ERROR_RESEND, for any failure. There is no
            // 404 check here.
            disposable = verifyAccount.resend()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.showWaiting() }
                    .subscribe({
                        // go back to the previous screen
                        view.showVerifyAccountResendSuccess()
                        Flow.get(view as View).goBack()
                    }, {
                        view.showError(VerifyAccountScreenView.ErrorType.SERVER_ERROR_RESEND)
                    })
        }

        fun cancel() {
            Flow.get(view as View).goBack()
        }

        fun editAccount() {
            FlowUtil.goToScreen(Flow.get(view as View), ModifyAccountScreen(),
                    VerifyAccountScreen::class.java)
        }

        // Both calls yield a map from account field to a message, and an empty map means the token
        // was accepted.
        private fun verify(): Single<Map<AccountField, String>> {
            return when(verifyEmailChange) {
                true -> verifyAccount.verifyEmailChange(token)
                false -> verifyAccount.verifyEmail(token)
            }
        }

        /**
         * Success
         */
        private fun handleSuccess(t: Map<AccountField, String>) {
            // A non-empty map counts as failure even when the call itself succeeded. The EMAIL key
            // decides the error: {EMAIL, other} gives INVALID_EMAIL, while a map without EMAIL
            // gives SERVER_ERROR.
            if(t.isNotEmpty()) {
                // verification failed!
                if(t.containsKey(AccountField.EMAIL)) { // invalid email
                    view.showError(VerifyAccountScreenView.ErrorType.INVALID_EMAIL)
                }
                else { // server error most likely
                    view.showError(VerifyAccountScreenView.ErrorType.SERVER_ERROR)
                }
            }
            else {
                // verification succeeded
                when(verifyEmailChange) {
                    // verifying the email address
                    false -> view.showVerifyAccountSuccess()

                    // finishing the email change
                    true -> view.showVerifyAccountEmailChangeSuccess()
                }

                // go to the home screen
                Flow.get(view as View).set(HomeScreen())
            }
        }

        /**
         * Error.
         */
        private fun handleError(e: Throwable) {
            // HTTP 404 means the token is invalid
            if(e.isHttpExceptionCode(404)) {
                // The status code is the only thing checked. Any other exception, including
                // non-HTTP ones, falls to SERVER_ERROR.
                view.showError(VerifyAccountScreenView.ErrorType.INVALID_TOKEN)
            }
            else {
                // assume all other errors are server errors
                view.showError(VerifyAccountScreenView.ErrorType.SERVER_ERROR)
            }
        }
    }
}
