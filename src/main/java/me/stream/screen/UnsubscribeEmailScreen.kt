/*
 * Flow path for a screen that confirms an email unsubscribe identified by a hash string. The
 * Module exposes the path's hash as a named String for the screen-scoped Presenter, and the
 * Component injects the view. The Presenter holds one Disposable at a time: loading starts a
 * delayed switch to INIT, confirming replaces it with the combined delay-and-unsubscribe request,
 * and dropping the view disposes whatever is pending. A successful unsubscribe resets navigation
 * to the home screen, while cancel just goes back.
 */
package me.stream.screen

import android.os.Bundle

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
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.model.account.UnsubscribeEmail
import me.stream.screen.home.HomeScreen
import me.stream.util.ShortAnimTimeDelay
import me.stream.view.UnsubscribeEmailScreenView

import mortar.ViewPresenter

@Layout(R.layout.unsubscribe_email_screen)
@WithModule(UnsubscribeEmailScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus =
        UnsubscribeEmailScreen.Component::class
)
class UnsubscribeEmailScreen(
        private val hash: String
) : Path() {

    @Subcomponent(modules = arrayOf(
            UnsubscribeEmailScreen.Module::class
    ))
    @ScreenScope
    interface Component {
        fun inject(i: UnsubscribeEmailScreenView)
    }

    @dagger.Module
    class Module(private val screen: UnsubscribeEmailScreen) {
        @Provides @Named("hash") fun hash(): String = screen.hash
    }

    @ScreenScope
    class Presenter @Inject constructor(
            @Named("hash") private val hash: String,
            private val unsubscribeEmail: UnsubscribeEmail,
            private val shortAnimTimeDelay: ShortAnimTimeDelay
    ) : ViewPresenter<UnsubscribeEmailScreenView>() {

        /**
         * Starts as an already-disposed placeholder so the first disposeAndReplace has a non-null
         * value to act on. Each new request is stored here so dropView can dispose whichever one
         * is active.
         */
        private var disposable: Disposable = Disposables.disposed()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            // After the short animation delay, the view moves to INIT on the main thread. The
            // returned subscription takes the place of any earlier one.
            disposable = disposable
                    .disposeAndReplace(shortAnimTimeDelay.completable2
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                view.setState(UnsubscribeEmailScreenView.State.INIT)
                            })
        }

        override fun dropView(view: UnsubscribeEmailScreenView) {
            disposable.dispose()

            super.dropView(view)
        }

        /**
         * The unsubscribe result becomes a Single with a placeholder value so it can be zipped
         * with the delay, and only the second element is kept. An error from either source goes to
         * the FAILED branch.
         */
        fun onConfirmClicked(view: UnsubscribeEmailScreenView) {
            // Waits for both the animation delay and the unsubscribe call before reporting the result
            disposable = disposable
                    .disposeAndReplace(Single.zip(shortAnimTimeDelay.single2, unsubscribeEmail
                            .unsubscribe(hash)
                            .toSingleDefault(Object()), pairF<Any, Any>())
                            .map(Pair<*, Any>::second)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                // Runs on subscription, before either source emits, so the view
                                // shows WAITING while the request is pending.
                                view.setState(UnsubscribeEmailScreenView.State.WAITING)
                            }
                            .subscribe({
                                view.setState(UnsubscribeEmailScreenView.State.SUCCESS)
                                // REPLACE with a single-entry history clears the back stack, so
                                // going back from home does not return here.
                                Flow.get(view).setHistory(History.single(HomeScreen()), Flow.Direction.REPLACE)
                            }) {
                                view.setState(UnsubscribeEmailScreenView.State.FAILED)
                            })
        }

        fun onCancelClicked(view: UnsubscribeEmailScreenView) {
            Flow.get(view).goBack()
        }
    }
}
