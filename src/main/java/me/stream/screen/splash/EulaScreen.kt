/*
 * Implements a Flow path screen for accepting terms and conditions: the user can open the terms,
 * accept them with a birthdate, or go to sign-in. The path carries the history to show after
 * acceptance; Module hands it to Dagger, the subcomponent injects the view, and Presenter receives
 * it by injection. Presenter reveals the view's contents after a short delay, saves the birthdate
 * on acceptance, and then swaps in the stored history. Load and acceptance share one subscription
 * field, which dropView disposes.
 */
package me.stream.screen.splash

import android.net.Uri
import android.os.Bundle
import dagger.Provides
import dagger.Subcomponent
import flow.Flow
import flow.History
import flow.path.Path
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import java.util.Date
import javax.inject.Inject
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.android.data.profile.AndroidBirthdate
import me.stream.data.profile.Birthdate
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString
import me.stream.screen.Layout
import me.stream.screen.ThemedScreenComponent
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.screen.signin.SignInScreen
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.UrlHandler
import mortar.ViewPresenter

@Layout(R.layout.eula_screen)
@WithModule(EulaScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = EulaScreen.Component::class)
class EulaScreen(private val nextHistory: History) : Path() {

  @dagger.Module class Module(private val screen: EulaScreen) {
    @Provides fun nextHistory(): History {
      return screen.nextHistory
    }
  }

  @ScreenScope
  @Subcomponent(modules = [Module::class])
  interface Component : ThemedScreenComponent {
    fun inject(view: EulaScreenView)
  }

  @ScreenScope
  class Presenter @Inject constructor(
      private val shortAnimTimeDelay: ShortAnimTimeDelay,
      private val birthdate: Birthdate,
      private val nextHistory: History,
      private val urlHandler: UrlHandler
  ) : ViewPresenter<EulaScreenView>() {

    /**
     * Starts out disposed, so disposing it in dropView before any subscription exists does
     * nothing.
     */
    private var disposable = Disposables.disposed()

    override fun onLoad(savedInstanceState: Bundle?) {
      super.onLoad(savedInstanceState)
      disposable = shortAnimTimeDelay.completable2
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { view.showContents() }
    }

    override fun dropView(view: EulaScreenView) {
      listOf(disposable).forEach { it.dispose() }
      super.dropView(view)
    }

    fun viewEula() {
      // The relative terms path is parsed as a Uri, and urlHandler picks the screen that Flow then
      // pushes.
      Flow.get(view).set(urlHandler.getScreenForUrl(view,
          Uri.parse("/pages/terms-and-conditions")))
    }

    // Stores the birthdate, then after a short delay replaces the history with the next screens.
    fun acceptEula(birthdate: Date) {
      // Waits for the birthdate write to finish before the delay, so navigation happens only after
      // a successful save.
      disposable = disposable.disposeAndReplace(this.birthdate.setBirthdate(birthdate)
          .andThen(shortAnimTimeDelay.single2)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({
            // Replacing the whole history removes this screen from the back stack.
            Flow.get(view).setHistory(nextHistory, Flow.Direction.REPLACE)
          }, {
            // An age rejection shows the locked-out view; every other error shows a generic
            // message built from the error.
            error -> if (error is AndroidBirthdate.TooYoungException) {
              view.showLockedOutError()
            } else {
              view.showGenericError(error.toUserFacingString())
            }
          }))
    }

    fun alreadyHaveAnAccountClicked() {
      Flow.get(view).set(SignInScreen())
    }
  }
}
