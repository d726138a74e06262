/*
 * Shows the contests for one Contests.Status, loaded when the view attaches. The status passed to
 * the screen constructor reaches the presenter through Module.provideStatus, so a screen and its
 * presenter filter by the same status. The presenter zips the contest list with a short animation
 * delay. It shows an empty waiting list first, then the items or an error state, and it disposes
 * its single subscription when the view is dropped. Tapping a contest opens ContestScreen for that
 * contest's id.
 */
package me.stream.screen

import android.os.Bundle
import dagger.Provides
import dagger.Subcomponent
import flow.Flow
import flow.path.Path
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.contest.Contest
import me.stream.data.contest.Contests
import me.stream.data.util.pairF
import me.stream.util.ShortAnimTimeDelay
import me.stream.view.ContestHistoryScreenView
import mortar.ViewPresenter

@Layout(R.layout.contest_history_screen)
@WithModule(ContestHistoryScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = ContestHistoryScreen.Component::class)
class ContestHistoryScreen(private val status: Contests.Status) : Path() {

    @ScreenScope
    @Subcomponent(modules = arrayOf(Module::class))
    interface Component {
        fun inject(i: ContestHistoryScreenView)
    }

    @dagger.Module
    class Module(private val screen: ContestHistoryScreen) {

        @Provides
        fun provideStatus(): Contests.Status = screen.status
    }

    @ScreenScope
    class Presenter @Inject constructor(
        private val shortAnimTimeDelay: ShortAnimTimeDelay,
        private val contests: Contests,
        private val status: Contests.Status
    ) : ViewPresenter<ContestHistoryScreenView>() {

        /**
         * Starts as an already-disposed placeholder, so dropView can call dispose even if onLoad
         * never subscribed.
         */
        private var disposable: Disposable = Disposables.disposed()

        /**
         * The two middle setItems flags track the state: (true, false) while waiting, (false,
         * false) on success, (false, true) on error. The last flag is true only for UNLISTED.
         */
        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            val animSingle = shortAnimTimeDelay.single2

            // The list is delivered no sooner than the short animation delay ends
            disposable = Single.zip<List<Contest>, Any, Pair<List<Contest>, Any>>(
                    contests.list(status),
                    animSingle,
                    pairF()
                )
                .map { it.first }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.setItems(emptyList(), true, false, status == Contests.Status.UNLISTED) }
                .subscribe(
                    { view.setItems(it, false, false, status == Contests.Status.UNLISTED) },
                    { view.setItems(emptyList(), false, true, status == Contests.Status.UNLISTED) })
        }

        /**
         * Disposing before super stops a pending list result from calling setItems after the view
         * is detached.
         */
        override fun dropView(view: ContestHistoryScreenView) {
            disposable.dispose()
            super.dropView(view)
        }

        fun onNavigationIconClicked() {
            Flow.get(view).goBack()
        }

        fun onContestClicked(contest: Contest) {
            // Both history flags are false, so the opened contest screen passes false twice to
            // showShowContestHistoryButton.
            Flow.get(view).set(ContestScreen(contest.id, false, false))
        }
    }

}
