package me.stream.screen.join

import android.os.Bundle

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.History
import flow.path.Path

import javax.inject.Inject

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.profile.Me
import me.stream.screen.Layout
import me.stream.screen.SignOutScreen
import me.stream.screen.ThemedScreenComponent
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.screen.home.HomeScreen
import me.stream.screen.signin.SignInScreen

import mortar.ViewPresenter

/**
 * Shown instead of the join or sign-in screen when a link leads there while someone is already
 * signed in: it names the account, and offers to carry on with it or to sign out and sign in again.
 */
@Layout(R.layout.already_signed_in_screen)
@WithModule(AlreadySignedInScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = AlreadySignedInScreen.Component::class)
class AlreadySignedInScreen(private val myAccount: Me) : Path() {

    @ScreenScope
    @Subcomponent(modules = [Module::class])
    interface Component : ThemedScreenComponent {
        fun inject(view: AlreadySignedInScreenView)
    }

    @dagger.Module
    class Module(private val screen: AlreadySignedInScreen) {
        @Provides
        fun myAccount(): Me = screen.myAccount
    }

    @ScreenScope
    class Presenter @Inject constructor(
            private val myAccount: Me
    ) : ViewPresenter<AlreadySignedInScreenView>() {

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            view.setMe(myAccount)
        }

        fun onNavigationIconClicked() {
            Flow.get(view).goBack()
        }

        /**
         * Carries on with the signed-in account: home replaces the whole history.
         */
        fun onContinueClicked() {
            Flow.get(view).setHistory(History.single(HomeScreen()), Flow.Direction.REPLACE)
        }

        /**
         * After signing out, the sign-in screen is shown with home behind it.
         */
        fun onSignOutClicked() {
            Flow.get(view).set(SignOutScreen(History.emptyBuilder()
                    .push(HomeScreen())
                    .push(SignInScreen())
                    .build()))
        }
    }
}
