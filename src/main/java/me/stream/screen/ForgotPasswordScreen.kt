/*
 * Drives a password-reset form through four states: idle, waiting, success and error. The view
 * sets identity, and both identity and lastStatus re-render through updateView whenever they
 * change. updateView maps the current status and identity onto the view's button, input and
 * indicator flags. onLoad renders once after a delay. onClickGo sends the request, moving the
 * status to WAITING and then to SUCCESS or ERROR. dropView cancels the request and resets a
 * waiting status.
 */
package me.stream.screen

import android.os.Bundle

import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.api.signin.ForgotPasswordApiRequest
import me.stream.data.util.disposeAndReplace
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.StringUtil
import me.stream.view.ForgotPasswordScreenView

import mortar.ViewPresenter

@Layout(R.layout.forgot_password)
@WithModule(ForgotPasswordScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = ForgotPasswordScreen.Component::class)
class ForgotPasswordScreen : Path() {
    @dagger.Module
    class Module

    @Subcomponent(modules = arrayOf(Module::class))
    @ScreenScope
    interface Component {
        fun inject(view: ForgotPasswordScreenView)
    }

    @ScreenScope
    class Presenter @Inject constructor(
            private val shortAnimTimeDelay: ShortAnimTimeDelay,
            private val forgotPasswordApiRequest: ForgotPasswordApiRequest
    ): ViewPresenter<ForgotPasswordScreenView>() {
        /**
         * Every assignment re-renders, so while the status is NONE the Go button follows whether
         * StringUtil.isBlank judges the text blank.
         */
        var identity: String = ""
            set(value: String) {
                field = value
                updateView()
            }

        enum class Status {
            NONE,
            WAITING,
            SUCCESS,
            ERROR
        }
        /**
         * Each transition in onClickGo and its callbacks re-renders through this setter, with no
         * separate updateView call.
         */
        private var lastStatus: Status = Status.NONE
            set(value) {
                field = value
                updateView()
            }

        private var disposable: Disposable = Disposables.disposed()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            // Until the delay completes, the view is rendered only if identity or status changes
            // first.
            disposable = disposable.disposeAndReplace(
                shortAnimTimeDelay.completable2
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            updateView()
                        }
            )
        }

        override fun dropView(view: ForgotPasswordScreenView) {
            disposable.dispose()
            // The disposed request can never report back, so a WAITING status would otherwise
            // leave input locked with the spinner showing. The reset runs before super.dropView,
            // so its updateView still has a view.
            if (lastStatus == Status.WAITING) {
                lastStatus = Status.NONE
            }
            super.dropView(view)
        }

        fun onNavigationIconClicked() {
            Flow.get(view).goBack()
        }

        fun onClickGo() {
            // Ignore clicks while a previous subscription is still active
            if (!disposable.isDisposed) {
                return
            }

            // Reached only when nothing is in flight. That means the onLoad delay has finished or
            // the last request has succeeded or failed, because a finished lambda subscriber
            // reports itself disposed.
            lastStatus = Status.WAITING
            disposable = forgotPasswordApiRequest.run(identity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        lastStatus = Status.SUCCESS
                    }, {
                        lastStatus = Status.ERROR
                    })
        }

        fun onClickGoBack() {
            Flow.get(view).goBack()
        }

        internal fun updateView() {
            // Every branch sets all five view flags, so the screen depends only on lastStatus and
            // identity, never on earlier renders.
            when (lastStatus) {
                Status.NONE -> {
                    view.enableGoButton(!StringUtil.isBlank(identity))
                    view.enableInput(true)
                    view.showError(false)
                    view.showWaiting(false)
                    view.showSuccess(false)
                }
                Status.WAITING -> {
                    view.enableGoButton(false)
                    view.enableInput(false)
                    view.showError(false)
                    view.showWaiting(true)
                    view.showSuccess(false)
                }
                Status.ERROR -> {
                    // Unlike NONE, ERROR enables Go without checking identity, so a retry is
                    // always possible.
                    view.enableGoButton(true)
                    view.enableInput(true)
                    view.showError(true)
                    view.showSuccess(false)
                    view.showWaiting(false)
                }
                Status.SUCCESS -> {
                    // SUCCESS locks the whole form; only the back actions leave it.
                    view.enableGoButton(false)
                    view.enableInput(false)
                    view.showError(false)
                    view.showSuccess(true)
                    view.showWaiting(false)
                }
            }
        }
    }
}
