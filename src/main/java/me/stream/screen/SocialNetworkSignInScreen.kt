/*
 * Signs a user in, either through a social network or with a username and password, and then moves
 * on from the sign-in screens. The screen object holds the credentials and the Dagger module hands
 * them to the presenter. After a short delay the presenter starts signing in. It passes each
 * sign-in state to the view and waits for the first signed-in state. The user then goes to
 * onboarding or to a fresh home history. Any failure shows a message and goes back. The startup
 * delay and the sign-in run as two separate subscriptions, and both are disposed when the view is
 * dropped.
 */
package me.stream.screen

import android.os.Bundle

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.History
import flow.path.Path

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject
import javax.inject.Named

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.api.auth.SocialNetwork
import me.stream.auth.SignInManager
import me.stream.auth.network.SocialNetworkNotAvailableException
import me.stream.auth.network.UserCanceledException
import me.stream.data.exception.ApiRequestException
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.profile.Me
import me.stream.data.util.Optional
import me.stream.data.util.disposeAndReplace
import me.stream.screen.home.HomeScreen
import me.stream.screen.join.OnboardJoinScreen
import me.stream.screen.join.OnboardJoinSocialScreen
import me.stream.screen.signin.SignInScreen
import me.stream.util.FlowUtil
import me.stream.util.RecordUserInformationForCrashlytics
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.StringUtil
import me.stream.view.SocialNetworkSignInScreenView

import mortar.ViewPresenter

@Layout(R.layout.social_sign_in)
@WithModule(SocialNetworkSignInScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = SocialNetworkSignInScreen.Component::class)
class SocialNetworkSignInScreen : Path {

    /**
     * Null means credential sign-in. The credential constructor always sets it to null.
     */
    val socialNetwork: SocialNetwork?

    var username: String? = null
    var password: String? = null

    /**
     * If this is given null, username and password stay null and signIn throws.
     */
    constructor(socialNetwork: SocialNetwork?) {
        this.socialNetwork = socialNetwork
    }

    constructor(username: String, password: String) {
        socialNetwork = null
        this.username = username
        this.password = password
    }

    @Subcomponent(modules = arrayOf(Module::class))
    @ScreenScope
    interface Component {
        fun inject(i: SocialNetworkSignInScreenView)
        fun presenter(): SocialNetworkSignInScreen.Presenter
    }

    @dagger.Module
    class Module(private val screen: SocialNetworkSignInScreen) {

        /**
         * The module has no binding for a non-null SocialNetwork, so the presenter injects the
         * nullable value as it is.
         */
        @Provides
        fun provideSocialNetwork(): SocialNetwork? {
            return screen.socialNetwork
        }

        @Provides
        @Named("username")
        fun provideUsername(): String? {
            return screen.username
        }

        @Provides
        @Named("password")
        fun providePassword(): String? {
            return screen.password
        }
    }

    @ScreenScope
    class Presenter @Inject constructor(private val shortAnimTimeDelay: ShortAnimTimeDelay,
                                        private val socialNetwork: SocialNetwork?,
                                        @Named("username") private val username: String?,
                                        @Named("password") private val password: String?,
                                        @Named("versionName") private val versionName: String,
                                        private val signInManager: SignInManager) : ViewPresenter<SocialNetworkSignInScreenView>() {

        private var trapUser = false
        private var disposable: Disposable = Disposables.disposed()
        private var signInDisposable: Disposable = Disposables.disposed()

        public override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            // Sign-in starts only after the short animation delay finishes, on the main thread, so
            // the view can show the waiting state.
            disposable = disposable.disposeAndReplace(shortAnimTimeDelay.completable2
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        signIn()
                    })
        }

        override fun dropView(view: SocialNetworkSignInScreenView) {
            disposable.dispose()
            signInDisposable.dispose()
            super.dropView(view)
        }

        /**
         * Called when the navigation icon is clicked; goes to the previous screen.
         */
        fun onNavigationIconClicked() {
            Flow.get(view).goBack()
        }

        fun retry() {
            signIn()
        }

        fun cancel() {
            // return to the previous screen
            Flow.get(view).goBack()
        }

        internal fun signIn() {
            view!!.showWaiting(true)
            // Any earlier attempt is dropped first, so a retry never leaves two sign-in streams
            // updating the view.
            signInDisposable.dispose()
            val flowable: Flowable<SignInManager.State>
            if (socialNetwork == null) {
                // With no social network, both credentials are needed. For example, a screen built
                // from SocialNetworkSignInScreen(null) reaches this throw.
                if (username == null || password == null) {
                    throw IllegalArgumentException("one of username or password was null. must be neither or both.")
                }
                flowable = signInManager.signIn(username, password)
            } else {
                flowable = signInManager.signIn(socialNetwork)
            }
            // Each state is shown as it arrives. Only the first SIGNED_IN state goes further. If
            // the stream ends without one, firstOrError produces an error that reaches error().
            signInDisposable = flowable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext({ state ->
                        if (state == SignInManager.State.WAITING_FOR_NETWORK) {
                            val webViewClient = signInManager.webViewClient
                            if (webViewClient != null) {
                                view.beginBrowserBasedSocialAuth(webViewClient)
                            }
                        }
                        trapUser = state == SignInManager.State.SIGNED_IN
                        view!!.setState(state)
                    })
                    .filter({ state -> state == SignInManager.State.SIGNED_IN })
                    .firstOrError()
                    .flatMap { state ->
                        val me = state.me
                        // A signed-in state with no profile becomes an ApiRequestException
                        // carrying 401, so it ends in error() instead of success().
                        if (me == null)
                            Single.error<Optional.Some<Me>>(ApiRequestException(401))
                        else
                            Single.just(Optional.Some(me))
                    }
                    .compose(RecordUserInformationForCrashlytics().recordSingle2(versionName))
                    .subscribe({
                        success((it as Optional.Some<Me>).element)
                    }) {
                        error(it)
                    }
        }

        /**
         * A random username or a blank email sends the user to onboarding. The matcher names the
         * sign-in and join paths, so goToScreen can match them in the back stack. Other users get
         * a history holding only HomeScreen, so back cannot return here.
         */
        internal fun success(myAccount: Me) {
            if (myAccount.isRandomUsername || StringUtil.isBlank(myAccount.email)) {
                FlowUtil.goToScreen(Flow.get(view), OnboardJoinScreen(), FlowUtil.Matcher { path ->
                    path is SocialNetworkSignInScreen ||
                            path is SignInScreen ||
                            path is OnboardJoinSocialScreen ||
                            path is OnboardJoinScreen
                })
            } else {
                Flow.get(view).setHistory(History.single(HomeScreen()), Flow.Direction.FORWARD)
            }
        }

        /**
         * A 401 means incorrect credentials. An unavailable network gets its own message. A user
         * cancel shows nothing. Any other failure shows a general message, with a flag for 503. In
         * every case the waiting state is cleared, the state is reset to NONE and the screen goes
         * back.
         */
        internal fun error(t: Throwable) {
            if (t.isHttpExceptionCode(401)) {
                view.showSignInFailedIncorrect()
            } else if (t is SocialNetworkNotAvailableException) {
                view.showSignInFailedNotAvailable()
            } else if (t !is UserCanceledException) {
                view.showSignInFailed(t.isHttpExceptionCode(503))
            }
            view.showWaiting(false)
            view.setState(SignInManager.State.NONE)
            Flow.get(view).goBack()
        }

    }

}
