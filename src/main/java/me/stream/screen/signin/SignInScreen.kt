/*
 * Defines the sign-in navigation path, the Dagger subcomponent that injects its view, and a
 * screen-scoped presenter that turns the view's user actions into navigation. Each click handler
 * gets the Flow from the view passed to it and sets a new screen: credential sign-in, one of four
 * social networks, password recovery, or whatever screen the URL handler resolves for the terms
 * path.
 */
package me.stream.screen.signin

import android.net.Uri
import dagger.Subcomponent
import flow.Flow
import flow.path.Path
import javax.inject.Inject
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.api.auth.SocialNetwork
import me.stream.screen.ForgotPasswordScreen
import me.stream.screen.Layout
import me.stream.screen.SocialNetworkSignInScreen
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.util.UrlHandler
import mortar.ViewPresenter

@Suppress("unused")
@Layout(R.layout.sign_in)
@WithModule(SignInScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = SignInScreen.Component::class)
class SignInScreen : Path() {
  @Subcomponent(modules = arrayOf(Module::class))
  @ScreenScope
  interface Component {
    fun inject(view: SignInScreenView)
  }

  @dagger.Module class Module

  @ScreenScope
  class Presenter @Inject constructor(
      private val urlHandler: UrlHandler
  ) : ViewPresenter<SignInScreenView>() {
    /**
     * Uses the presenter's own current view, not a parameter, so it only works between takeView
     * and dropView; returns whether Flow handled the back step.
     */
    fun onBackPressed(): Boolean = Flow.get(view).goBack()

    fun onClickSignIn(view: SignInScreenView, username: String, password: String) {
      // Both fields are trimmed here, so surrounding whitespace never reaches the next screen; for
      // example " bob " arrives as "bob".
      Flow.get(view).set(SocialNetworkSignInScreen(username.trim(), password.trim()))
    }

    fun onClickGoogle(view: SignInScreenView) {
      Flow.get(view).set(SocialNetworkSignInScreen(SocialNetwork.GOOGLE))
    }

    fun onClickTwitter(view: SignInScreenView) {
      Flow.get(view).set(SocialNetworkSignInScreen(SocialNetwork.TWITTER))
    }

    fun onClickFacebook(view: SignInScreenView) {
      Flow.get(view).set(SocialNetworkSignInScreen(SocialNetwork.FACEBOOK))
    }

    fun onClickInstagram(view: SignInScreenView) {
      Flow.get(view).set(SocialNetworkSignInScreen(SocialNetwork.INSTAGRAM))
    }

    fun onClickForgotPassword(view: SignInScreenView) {
      Flow.get(view).set(ForgotPasswordScreen())
    }

    fun onClickSignInTermsReminder(view: SignInScreenView) {
      // The terms page is found by resolving the "/terms" path through the URL handler rather than
      // by naming a screen, so the shown screen is whatever the handler maps that path to.
      Flow.get(view).set(
          urlHandler.getScreenForUrl(view.context, Uri.parse("/terms")))
    }
  }
}
