/*
 * Shows a Flow screen that carries a users channel URL into a Dagger subcomponent and a Mortar
 * presenter. Module binds that URL, and Component injects the screen's views. The screen-scoped
 * Presenter streams referral items from ReferralsUI into ReferralListScreenView and passes the
 * view's actions (refresh, end of scroll, detail toggles, share, FAQ, back) to ReferralsUI or the
 * Flow backstack. The stream runs from onLoad until dropView disposes it.
 */
package me.stream.screen.referral

import android.os.Bundle
import dagger.Provides
import dagger.Subcomponent
import flow.Flow
import flow.path.Path
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function
import javax.inject.Inject
import javax.inject.Named
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.util.disposeAndReplace
import me.stream.log.ErrorReporter
import me.stream.screen.Layout
import me.stream.screen.ThemedScreenComponent
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.screen.common.referral.ReferralModalView
import me.stream.screen.faq.FaqScreen
import me.stream.uidata.referral.ReferralLinkItem
import me.stream.uidata.referral.ReferralListErrorItem
import me.stream.uidata.referral.ReferralsUI
import me.stream.util.ShortAnimTimeDelay
import mortar.ViewPresenter
import org.slf4j.LoggerFactory

@Layout(R.layout.referral_list_screen)
@WithModule(ReferralListScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = ReferralListScreen.Component::class)
class ReferralListScreen(private val usersChannelUrl: String) : Path() {

    @dagger.Module
    class Module(private val screen: ReferralListScreen) {

        @Provides
        @Named(Presenter.USERS_CHANNEL_URL)
        fun usersChannelUrl(): String {
            return screen.usersChannelUrl
        }
    }

    @Subcomponent(modules = [Module::class])
    @ScreenScope
    interface Component : ThemedScreenComponent {
        fun inject(i: ReferralListScreenView)
        fun inject(i: ReferralLinkView)
        fun inject(i: ReferralLinkDetailsView)
        fun inject(i: ReferralModalView)
    }

    @ScreenScope
    class Presenter @Inject constructor(
        private val referralsUI: ReferralsUI,
        @Named(USERS_CHANNEL_URL) private val usersChannelUrl: String,
        private val shortAnimTimeDelay: ShortAnimTimeDelay,
        private val errorReporter: ErrorReporter
    ) : ViewPresenter<ReferralListScreenView>() {

        private val logger = LoggerFactory.getLogger(Presenter::class.java)

        companion object {
            const val USERS_CHANNEL_URL = "USERS_CHANNEL_URL"
            const val SHOW_REFER_SHARE_BUTTON = "SHOW_REFER_SHARE_BUTTON"
        }

        /**
         * It starts as an already-disposed instance, so a dropView that comes before any load
         * still has something to dispose.
         */
        private var disposable: Disposable = Disposables.disposed()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            // The stream waits for the short animation delay and then subscribes lazily to the
            // monitor. Subscribing also calls refresh to start the first load. Any error is
            // reported silently and replaced by a one-item list holding a ReferralListErrorItem.
            // That list completes the stream, so no further updates arrive until the view loads
            // again. Items are delivered to the view on the main thread.
            disposable = disposable.disposeAndReplace(
                shortAnimTimeDelay.completable2
                .andThen(Flowable.defer { referralsUI.monitor() })
                .doOnError { errorReporter.handleSilentException(logger, it) }
                .onErrorResumeNext(Function { error: Throwable ->
                    Flowable.just(listOf(ReferralListErrorItem(error)))
                })
                .doOnSubscribe { referralsUI.refresh() /* Kick of initial load. */ }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.setItems(it) }
            )
        }

        override fun dropView(view: ReferralListScreenView) {
            arrayOf(disposable).forEach { it.dispose() }
            super.dropView(view)
        }

        fun refresh() {
            referralsUI.refresh()
        }

        fun scrolledToEnd() {
            referralsUI.loadNextPage()
        }

        fun onClickToggleShowDetailsForItem(item: ReferralLinkItem, show: Boolean) {
            referralsUI.toggleShowDetailsForItem(item, show)
        }

        /**
         * Returns true when an open share modal was closed. Only when no modal was open does Flow
         * go back, and its result tells the caller whether back was handled.
         */
        fun onBackPressed(): Boolean {
            return view.hideShareModal() || Flow.get(view).goBack()
        }

        fun showShareModal() {
            view.showShareModal(usersChannelUrl)
        }

        fun showReferralFAQ() {
            Flow.get(view).set(FaqScreen("referrals"))
        }

    }

}
