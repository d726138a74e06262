/*
 * Defines a Flow path screen that shows three static text pages, one for each Page value, and
 * opens on a chosen page. The Dagger module gives the screen's initial page to the screen-scoped
 * presenter. The subcomponent injects the screen view and its page views. On load, the presenter
 * waits for a short animation delay, fetches the three texts and passes the view one map from page
 * to content, or shows an error. Its single subscription is replaced on each reload and disposed
 * when the view is dropped.
 */
package me.stream.screen.terms

import android.os.Bundle
import dagger.Provides
import dagger.Subcomponent
import flow.path.Path
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function4
import javax.inject.Inject
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.site.StaticTextContent
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString
import me.stream.screen.Layout
import me.stream.screen.ThemedScreenComponent
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.util.ShortAnimTimeDelay
import mortar.ViewPresenter
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@Layout(R.layout.terms_screen)
@WithModule(TermsScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = TermsScreen.Component::class)
class TermsScreen(private val initialPage: TermsScreen.Page) : Path() {

  enum class Page {
    TERMS_AND_CONDITIONS,
    PRIVACY,
    TERMS_OF_SALE
  }

  @dagger.Module
  class Module(private val screen: TermsScreen) {

    @Provides
    @ScreenScope
    fun initialPage() = screen.initialPage
  }

  @ScreenScope
  class Presenter @Inject constructor(
      private val shortAnimTimeDelay: ShortAnimTimeDelay,
      private val staticTextContent: StaticTextContent,
      private val initialPage: Page) : ViewPresenter<TermsScreenView>() {

    private val logger: Logger = LoggerFactory.getLogger(Presenter::class.java)

    /**
     * Starts as an already disposed handle, so the first disposeAndReplace and dropView need no
     * null checks.
     */
    private var disposable: Disposable = Disposables.disposed()

    override
    fun onLoad(savedInstanceState: Bundle?) {
      super.onLoad(savedInstanceState)
      // Passing the delay means content appears only after that completable finishes, even when
      // the texts arrive sooner.
      reload(shortAnimTimeDelay.completable2)
    }

    override fun dropView(view: TermsScreenView) {
      // Disposing before super.dropView stops a pending load from calling into a view that is
      // being released.
      disposable.dispose()
      super.dropView(view)
    }

    /**
     * With the default init, which completes at once, a reload starts fetching without any delay.
     */
    fun reload(init: Completable = Completable.complete()) {
      disposable = disposable.disposeAndReplace(
          Single.zip(
              init.toSingleDefault(Any()),
              staticTextContent.get("terms-and-conditions"),
              staticTextContent.get("privacy"),
              staticTextContent.get("terms-of-sale"),
              Function4 { _: Any, tNC: StaticTextContent.Item, pr: StaticTextContent.Item, tOS: StaticTextContent.Item ->
                mapOf(
                    Page.TERMS_AND_CONDITIONS to tNC,
                    Page.PRIVACY to pr,
                    Page.TERMS_OF_SALE to tOS
                )
              })
              .observeOn(AndroidSchedulers.mainThread())
              .doOnSubscribe { view.showWaiting() }
              .subscribe({ pageContentMap ->
                view.setPageContents(initialPage, pageContentMap)
              },
                  { e ->
                    logger.error("could not load some terms: {}", e.message, e)
                    // Any one failed fetch shows a single error for the whole screen; the message
                    // and exception are also logged.
                    view.showError(e.toUserFacingString())
                  })
      )
    }
  }

  @Subcomponent(modules = [Module::class])
  @ScreenScope
  interface Component : ThemedScreenComponent {

    fun inject(i: TermsScreenView)

    fun inject(i: TermsScreenPageView)
  }
}
