/*
 * Defines a navigation screen that carries purchase data, and a presenter that repairs that
 * purchase while showing waiting, success or failed states. The Module passes the screen's data
 * into the Dagger subcomponent, which injects it into the presenter along with SparkleBlock and
 * the delay. On load the presenter shows the invoice id and starts a delayed repair. One
 * disposable holds the running repair and is disposed when the view drops.
 */
package me.stream.screen

import android.os.Bundle

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.util.disposeAndReplace
import me.stream.model.store.SparkleBlock
import me.stream.model.store.SparkleBlockPurchaseData
import me.stream.util.FlowUtil
import me.stream.util.ShortAnimTimeDelay
import me.stream.view.SparkleBlockRepairPurchaseScreenView

import mortar.ViewPresenter

@Layout(R.layout.sparkle_block_repair_purchase_screen)
@WithModule(SparkleBlockRepairPurchaseScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = SparkleBlockRepairPurchaseScreen.Component::class)
class SparkleBlockRepairPurchaseScreen(private val sparkleBlockPurchaseData: SparkleBlockPurchaseData) : Path()
{

    @Subcomponent(modules = arrayOf(Module::class))
    @ScreenScope
    interface Component
    {
        fun inject(view: SparkleBlockRepairPurchaseScreenView)
    }


    @dagger.Module
    class Module(private val screen: SparkleBlockRepairPurchaseScreen)
    {
        @Provides
        fun provideSparkleBlockPurchaseData(): SparkleBlockPurchaseData = screen.sparkleBlockPurchaseData
    }


    @ScreenScope
    class Presenter @Inject constructor(private val shortAnimTimeDelay: ShortAnimTimeDelay,
                                        private val sparkleBlock: SparkleBlock,
                                        private val sparkleBlockPurchaseData: SparkleBlockPurchaseData)
        : ViewPresenter<SparkleBlockRepairPurchaseScreenView>()
    {

        /**
         * This starts out already disposed, so the first disposeAndReplace has no live repair to
         * cancel.
         */
        var disposable: Disposable = Disposables.disposed()


        override fun onLoad(savedInstanceState: Bundle?)
        {
            super.onLoad(savedInstanceState)

            val view = view
            view.setInvoiceId(sparkleBlockPurchaseData.invoiceId)
            // The first attempt waits on the shortAnimTimeDelay completable, while a retry passes
            // Completable.complete() and starts at once.
            repair(shortAnimTimeDelay.completable2)
        }

        override fun dropView(view: SparkleBlockRepairPurchaseScreenView)
        {
            // Disposing stops a pending repair, so its callbacks never call setState on a dropped
            // view.
            disposable.dispose()
            super.dropView(view)
        }


        fun onNavigationIconClicked()
        {
            Flow.get(view).goBack()
        }

        fun onClickRetryRepair()
        {
            repair(Completable.complete())
        }

        fun onClickOK()
        {
            // Go back past this screen and the incomplete purchase list
            FlowUtil.goBackSkipScreen(Flow.get(view)) { historyElement ->
                (historyElement is SparkleBlockRepairPurchaseScreen
                        || historyElement is SparkleBlockIncompletePurchaseListScreen)
            }
        }


        private fun repair(initial: Completable)
        {
            disposable = disposable.disposeAndReplace(initial
                    .andThen(Completable.defer { sparkleBlock.repair(sparkleBlockPurchaseData) })
                    .doOnSubscribe(Consumer { view.setState(SparkleBlockRepairPurchaseScreenView.State.WAITING) })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action { view.setState(SparkleBlockRepairPurchaseScreenView.State.SUCCESS) },
                            Consumer { view.setState(SparkleBlockRepairPurchaseScreenView.State.FAILED) }))
        }
    }
}
