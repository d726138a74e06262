/*
 * Defines a Flow screen that sets a new password using a token stored in the screen object. The
 * Dagger module exposes that token under the name "token" so that the screen-scoped presenter can
 * receive it, and the subcomponent injects the view. The presenter runs one request at a time and
 * keeps its subscription in a Disposable. On a result it either replaces the history to lead to
 * sign-in or asks the view to show errors.
 */
package me.stream.screen.common

import android.widget.Toast
import dagger.Provides
import dagger.Subcomponent
import flow.Flow
import flow.History
import flow.path.Path
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import javax.inject.Named
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.profile.ResetPasswordApiRequest
import me.stream.data.util.pairF
import me.stream.screen.Layout
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.screen.home.HomeScreen
import me.stream.screen.signin.SignInScreen
import me.stream.util.ShortAnimTimeDelay
import mortar.ViewPresenter

@WithModule(ResetPasswordScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = ResetPasswordScreen.Component::class)
@Layout(R.layout.reset_password)
class ResetPasswordScreen(private val token: String) : Path() {

    @dagger.Module
    class Module(private val screen: ResetPasswordScreen) {
        @Provides
        @Named(value = "token")
        internal fun provideToken(): String {
            return screen.token
        }
    }

    @Subcomponent(modules = arrayOf(Module::class))
    @ScreenScope
    interface Component {
        fun inject(view: ResetPasswordView)
    }

    @ScreenScope
    class Presenter @Inject constructor(
            @Named(value = "token") private val token: String,
            private val apiRequest: ResetPasswordApiRequest,
            private val shortAnimTimeDelay: ShortAnimTimeDelay): ViewPresenter<ResetPasswordView>() {

        /**
         * Starts out already disposed, so the first onSubmit gets past its guard. In RxJava 2, a
         * subscription made with callbacks counts as disposed once it has delivered success or
         * error, so a new submit becomes possible again after each result.
         */
        private var disposable: Disposable = Disposables.disposed()

        fun onNavigationIconClicked() {
            Flow.get(view).goBack()
        }

        /**
         * Disposing here keeps a late result from calling into a view that has been dropped.
         */
        override fun dropView(view: ResetPasswordView) {
            super.dropView(view)
            disposable.dispose()
        }

        fun onSubmit(password: String) {
            // A submit that arrives while a request is still pending is ignored.
            if (!disposable.isDisposed) {
                return
            }
            view.showWaitingView()
            disposable =
                    Single.zip(shortAnimTimeDelay.single2, apiRequest.run(token, password), pairF())
                            .map {
                                it.second
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // An empty error map means success. The history is rebuilt as
                                // HomeScreen with SignInScreen on top, so going back from sign-in
                                // lands on home and not on this screen.
                                if (it.isEmpty()) {
                                    Toast.makeText(view.context, R.string.resetPasswordSuccess, Toast.LENGTH_SHORT).show()
                                    Flow.get(view).setHistory(
                                            History.emptyBuilder()
                                                    .push(HomeScreen())
                                                    .push(SignInScreen())
                                                    .build(),
                                            Flow.Direction.FORWARD)
                                } else {
                                    // Non-empty maps hold error codes that the view turns into one
                                    // message. The waiting view is hidden only on failure paths,
                                    // because on success the screen is replaced.
                                    view.showErrors(it)
                                    view.hideWaitingView()
                                }
                            }, {
                                // A 401 response gets its own message, and any other error falls
                                // back to the general failure text.
                                if (it.isHttpExceptionCode(401)) {
                                    view.showError(R.string.resetPasswordNotSignedIn)
                                } else {
                                    view.showError(R.string.resetPasswordFail)
                                }
                                view.hideWaitingView()
                            })
        }
    }

}
