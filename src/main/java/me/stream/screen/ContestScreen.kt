/*
 * Shows one contest with a paged leaderboard, falling back to the primary contest when no id is
 * given. The constructor values reach the presenter through named Module providers. On view load
 * the presenter waits for a short animation delay, then reload fetches the contest, shows it and
 * starts the first leaderboard page. Later pages load from scrolledToEnd, using the nextPage
 * single that updateLeaderboardList saves. Three disposables track the delay, the contest fetch
 * and the leaderboard fetch, and both reload and dropView dispose all of them.
 */
package me.stream.screen

import android.net.Uri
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
import javax.inject.Named
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.contest.BaseLeaderboardUser
import me.stream.data.contest.Contests
import me.stream.data.contest.FooterLeaderboardUser
import me.stream.data.contest.Leaderboard
import me.stream.data.contest.LeaderboardUser
import me.stream.data.contest.LoadingMoreLeaderboardUser
import me.stream.data.site.EndpointManager
import me.stream.data.util.disposeAndReplace
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.UriHelper
import me.stream.util.UrlHandler
import me.stream.view.LeaderboardAdapter
import me.stream.view.contest.ContestRulesView
import me.stream.view.contest.ContestSectionView
import me.stream.view.contest.ContestView
import me.stream.view.contest.LeaderboardUserView
import mortar.ViewPresenter

@Layout(R.layout.contest)
@WithModule(ContestScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = ContestScreen.Component::class)
class ContestScreen(
    private val contestId: String?,
    private val showContestHistory: Boolean,
    private val showContestUnlisted: Boolean
) : Path(), OverrideDaggerScope {

    /**
     * The name varies with the contest id: id "42" gives "ContestScreen 42", while every null id
     * gives the same "ContestScreen null".
     */
    override fun getDaggerScope(): String = "ContestScreen $contestId"

    @ScreenScope
    @Subcomponent(modules = arrayOf(Module::class))
    interface Component {

        fun inject(i: ContestRulesView)
        fun inject(i: ContestSectionView)
        fun inject(i: ContestView)
        fun inject(i: LeaderboardUserView)
    }

    @dagger.Module
    class Module(private val screen: ContestScreen) {

        @Provides
        @Named("contestId")
        fun provideContestId(): String? = screen.contestId

        @Provides
        @Named("showContestHistory")
        fun provideShowContestHistory(): Boolean = screen.showContestHistory

        @Provides
        @Named("showContestUnlisted")
        fun provideShowContestUnlisted(): Boolean = screen.showContestUnlisted
    }

    @ScreenScope
    class Presenter @Inject constructor(
        @Named("contestId") private val contestId: String?,
        @Named("showContestHistory") private val showContestHistory: Boolean,
        @Named("showContestUnlisted") private val showContestUnlisted: Boolean,
        private val contests: Contests,
        internal val leaderboard: Leaderboard,
        private val urlHandler: UrlHandler,
        private val uriHelper: UriHelper,
        private val endpointManager: EndpointManager,
        private val shortAnimTimeDelay: ShortAnimTimeDelay
    ) : ViewPresenter<ContestView>(),
        LeaderboardAdapter.OnUserClickListener,
        ContestSectionView.Callback {

        /**
         * Holds the next leaderboard page. It is null before the first page, when there are no
         * more pages, and after any load error, and while it is null scrolledToEnd requests
         * nothing.
         */
        private var nextPage: Single<ItemsAndNextPageSingle<LeaderboardUser>>? = null

        private var initDisposable: Disposable = Disposables.disposed()
        private var contestDisposable: Disposable = Disposables.disposed()
        /**
         * Doubles as the in-flight flag. An RxJava Single subscription reports isDisposed once it
         * succeeds or fails, so this is disposed whenever no page request is running.
         */
        internal var leaderboardDisposable: Disposable = Disposables.disposed()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            view.showShowContestHistoryButton(showContestHistory, showContestUnlisted)

            // The first reload starts only after the animation-delay completable finishes, and it
            // runs on the main thread.
            initDisposable = disposeAndReplace(
                initDisposable,
                shortAnimTimeDelay.completable2
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { reload() }
            )
        }

        override fun dropView(view: ContestView?) {
            unsubscribeAll()

            super.dropView(view)
        }

        fun onNavigationIconClicked() {
            val flow = Flow.get(view)
            flow.goBack()
        }

        fun reload() {
            // Cancels any pending delay, contest fetch or page load, so responses from an earlier
            // reload cannot overwrite this one.
            unsubscribeAll()

            val contestSource =
                contestId?.let { contests.specific(it) } ?: contests.primary()

            contestDisposable = disposeAndReplace(
                contestDisposable,
                contestSource
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Clears a previous error as soon as the new fetch starts, before any
                        // result arrives.
                        view.hideError()
                    }
                    .subscribe(
                        { contest ->
                            view.setContest(contest)
                            view.showWaiting(false)
                            // Until the first page arrives, the leaderboard shows only the loading
                            // placeholder row.
                            view.setLeaderboardUsers(listOf(LoadingMoreLeaderboardUser))

                            // The leaderboard request is chained inside the contest success
                            // handler because its URL comes from the loaded contest.
                            leaderboardDisposable = disposeAndReplace(
                                leaderboardDisposable,
                                leaderboard.list(contest.leaderboardUrl)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        { updateLeaderboardList(it) },
                                        { reportLeaderboardError() }
                                    )
                            )
                        },
                        {
                            // A contest failure passes true to showError, while a leaderboard
                            // failure passes false. It also clears the contest and the list, and
                            // nulling nextPage stops paging.
                            view.showError(true)
                            view.setContest(null)
                            view.setLeaderboardUsers(listOf())
                            nextPage = null
                        }
                    )
            )
        }

        private fun unsubscribeAll() {
            listOf(initDisposable, contestDisposable, leaderboardDisposable).forEach {
                it.dispose()
            }
        }

        /**
         * Builds the rows from this page's items plus one trailing row. Items [a, b] with a
         * further page become [a, b, LoadingMore]; with no further page they become [a, b,
         * Footer].
         */
        internal fun updateLeaderboardList(itemsAndNextPage: ItemsAndNextPageSingle<LeaderboardUser>) {
            view.hideError()
            view.showWaiting(false)

            val items = mutableListOf<BaseLeaderboardUser>().apply {
                addAll(itemsAndNextPage.items)
                addFooter(this, itemsAndNextPage.nextPage == null)
            }

            view.setLeaderboardUsers(items)

            nextPage = itemsAndNextPage.nextPage
        }

        /**
         * Keeps the rows already shown. Clearing nextPage stops scrolledToEnd from retrying until
         * reload runs.
         */
        internal fun reportLeaderboardError() {
            view.showError(false)
            view.showWaiting(false)

            nextPage = null
        }

        fun scrolledToEnd() {
            // A page is requested only when one exists and no leaderboard request is running.
            // Repeated end-of-scroll calls during a load are ignored.
            if (nextPage != null && leaderboardDisposable.isDisposed) {
                // Assigns the subscription directly, because the guard above ensures the previous
                // one is already disposed.
                leaderboardDisposable = nextPage!!
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { updateLeaderboardList(it) },
                        { reportLeaderboardError() }
                    )
            }
        }

        override fun onUserClick(user: LeaderboardUser) {
            Flow.get(view)
                .set(
                    urlHandler.getScreenForUrl(
                        view.context,
                        UrlHandler.makeForUser(user.user.userSlug),
                        StreamScreenRequestState.Referer.LEADERBOARD
                    )
                )
        }

        override fun onLinkClicked(url: String): Boolean {
            // Only links under the API base URL are turned into in-app screens and return true.
            // All other URLs return false.
            if (url.startsWith(endpointManager.baseApiUrl)) {
                Flow.get(view).set(
                    urlHandler.getScreenForUrl(
                        view.context,
                        uriHelper.parse(url)
                    )
                )
                return true
            }

            return false
        }

        fun onContestHistoryClicked() {
            Flow.get(view).set(
                urlHandler.getScreenForUrl(
                    view.context,
                    Uri.parse("/contest-history")
                )
            )
        }

        fun onContestHistoryUnlistedClicked() {
            // The unlisted history is opened as a ContestHistoryScreen directly, while the regular
            // history above goes through urlHandler with a fixed path.
            Flow.get(view).set(ContestHistoryScreen(Contests.Status.UNLISTED))
        }
    }

    companion object {

        /**
         * Removes any loading placeholder, then appends exactly one trailing row:
         * FooterLeaderboardUser when done, LoadingMoreLeaderboardUser otherwise. For example, [a,
         * LoadingMore] with done true becomes [a, Footer].
         */
        private fun addFooter(items: MutableList<BaseLeaderboardUser>, done: Boolean) {
            items.removeAll { it is LoadingMoreLeaderboardUser }

            items.add(if (done) {
                FooterLeaderboardUser
            } else {
                LoadingMoreLeaderboardUser
            })
        }
    }

}
