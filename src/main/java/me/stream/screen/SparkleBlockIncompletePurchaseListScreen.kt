/*
 * Lists incomplete purchases page by page on a Flow screen. On load, the presenter waits for both
 * a short delay and the first page, then hands the items to the view. Each result stores a Single
 * for the next page, which scrolledToEnd subscribes to. One disposable field tracks the current
 * load: refresh and paging start only once it is disposed, and dropView disposes it. Choosing an
 * item opens a repair screen for that purchase.
 */
package me.stream.screen

import android.os.Bundle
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
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.model.store.SparkleBlock
import me.stream.model.store.SparkleBlockPurchaseData
import me.stream.util.ShortAnimTimeDelay
import me.stream.view.SparkleBlockIncompletePurchaseListScreenView
import me.stream.view.SparkleBlockIncompletePurchaseView
import mortar.ViewPresenter

@Layout(R.layout.sparkle_block_incomplete_purchase_list_screen)
@WithModule(SparkleBlockIncompletePurchaseListScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = SparkleBlockIncompletePurchaseListScreen.Component::class)
class SparkleBlockIncompletePurchaseListScreen : Path() {
    @dagger.Module
    class Module {

    }

    @Subcomponent(modules = arrayOf(Module::class))
    @ScreenScope
    interface Component {
        fun inject(view: SparkleBlockIncompletePurchaseListScreenView)
    }

    @ScreenScope
    class Presenter
    @Inject constructor(private val shortAnimTimeDelay: ShortAnimTimeDelay,
                        private val sparkleBlock: SparkleBlock)
        : ViewPresenter<SparkleBlockIncompletePurchaseListScreenView>(), SparkleBlockIncompletePurchaseView.Callback {

        // A null value means no further page is known, either because the last page arrived or
        // because a load failed, so scrolledToEnd does nothing.
        var nextPage: Single<ItemsAndNextPageSingle<SparkleBlockPurchaseData>>? = null

        var disposable: Disposable = Disposables.disposed()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            // zip emits only after both sources succeed, so the list appears no sooner than the
            // delay; pairF pairs the two results and map keeps only the page.
            disposable = Single.zip(shortAnimTimeDelay.single2, getFirstPage(), pairF())
                    .map { it.second } // remove the ShortAnimTime
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleSuccess, this::handleError)
        }

        override fun dropView(view: SparkleBlockIncompletePurchaseListScreenView) {
            // Disposing before super stops handleSuccess or handleError from running against a
            // view that is being dropped.
            disposable.dispose()
            super.dropView(view)
        }

        fun onNavigationIconClicked() {
            Flow.get(view).goBack()
        }

        fun refresh() {
            if (!disposable.isDisposed)
                return

            // No observeOn is needed here because getFirstPage already delivers on the main
            // thread.
            disposable = getFirstPage().subscribe(this::handleSuccess, this::handleError)
        }

        fun cancelLoad() {
            Flow.get(view).goBack()
        }

        fun scrolledToEnd() {
            if (!disposable.isDisposed)
                return

            nextPage?.let {
                disposable = disposable disposeAndReplace
                        it.observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::handleSuccess, this::handleError)
            }
        }

        override fun retryVerification(item: SparkleBlockPurchaseData) {
            Flow.get(view).set(SparkleBlockRepairPurchaseScreen(item))
        }

        private fun getFirstPage(): Single<ItemsAndNextPageSingle<SparkleBlockPurchaseData>> {
            return sparkleBlock
                    .getIncompletePurchases()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.showLoadingFirstPage() }
        }

        private fun handleSuccess(t: ItemsAndNextPageSingle<SparkleBlockPurchaseData>) {
            nextPage = t.nextPage
            view.setItems(t.items)

            // A page without a next page is the last one, so the view is told the list is
            // complete.
            if (nextPage == null)
                view.showListComplete()
        }

        private fun handleError(e: Throwable) {
            // Clearing nextPage keeps scrolledToEnd from paging after a failure, while refresh can
            // still reload the first page.
            nextPage = null
            view.showListFailure()
        }
    }
}
