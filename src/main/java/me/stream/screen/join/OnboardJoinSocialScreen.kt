/*
 * A Flow path for the sign-up choice screen. The Dagger module carries the screen's
 * userForcedToScreen flag, named "forced", into the screen-scoped Presenter. On load, the
 * Presenter passes that flag to the view's showSkipButton. Each click handler then navigates
 * through the Flow found from the view. Back pops the history, skip replaces the whole history
 * with the home screen, and the other handlers push the sign-in, native join or social-network
 * sign-in screens.
 */
package me.stream.screen.join

import android.os.Bundle

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.History
import flow.path.Path

import javax.inject.Inject
import javax.inject.Named

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.api.auth.SocialNetwork
import me.stream.screen.Layout
import me.stream.screen.SocialNetworkSignInScreen
import me.stream.screen.ThemedScreenComponent
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.screen.home.HomeScreen
import me.stream.screen.signin.SignInScreen

import mortar.ViewPresenter

@Layout(R.layout.onboard_join_social_screen)
@WithModule(OnboardJoinSocialScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class,
    plus = OnboardJoinSocialScreen.Component::class)
/**
 * userForcedToScreen goes unchanged to the view's showSkipButton on load.
 */
class OnboardJoinSocialScreen(private val userForcedToScreen: Boolean) : Path() {

    @Subcomponent(modules = [ Module::class ])
    @ScreenScope
    interface Component : ThemedScreenComponent {
        fun inject(view: OnboardJoinSocialScreenView)
    }

    @dagger.Module
    class Module(private val screen: OnboardJoinSocialScreen) {
        @Provides @Named("forced")
        @Suppress("unused")
        fun userForcedToScreen() = screen.userForcedToScreen
    }

    @ScreenScope
    class Presenter @Inject constructor(
            @Named("forced") private val userForcedToScreen: Boolean
    ) : ViewPresenter<OnboardJoinSocialScreenView>() {

        /**
         * Runs once the view is attached, so view is available here.
         */
        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            view.showSkipButton(userForcedToScreen)
        }

        fun onBackPressed(view: OnboardJoinSocialScreenView): Boolean {
            // Returns Flow's result so the caller knows whether Flow consumed the back press.
            return Flow.get(view).goBack()
        }
        fun onSkipPressed(view: OnboardJoinSocialScreenView) {
            // REPLACE with a single-entry history drops this screen and everything before it, so
            // back from home cannot return here.
            Flow.get(view).setHistory(History.single(HomeScreen()), Flow.Direction.REPLACE)
        }
        fun onClickSignIn(view: OnboardJoinSocialScreenView) {
            // set adds the target screen to history, so back returns here.
            Flow.get(view).set(SignInScreen())
        }
        fun onClickNative(view: OnboardJoinSocialScreenView) {
            Flow.get(view).set(OnboardJoinScreen())
        }
        fun onClickGoogle(view: OnboardJoinSocialScreenView) {
            // The four social handlers differ only in the SocialNetwork passed to
            // SocialNetworkSignInScreen.
            Flow.get(view).set(SocialNetworkSignInScreen(SocialNetwork.GOOGLE))
        }
        fun onClickTwitter(view: OnboardJoinSocialScreenView) {
            Flow.get(view).set(SocialNetworkSignInScreen(SocialNetwork.TWITTER))
        }
        fun onClickFacebook(view: OnboardJoinSocialScreenView) {
            Flow.get(view).set(SocialNetworkSignInScreen(SocialNetwork.FACEBOOK))
        }
        fun onClickInstagram(view: OnboardJoinSocialScreenView) {
            Flow.get(view).set(SocialNetworkSignInScreen(SocialNetwork.INSTAGRAM))
        }
    }
}
