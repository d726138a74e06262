/*
 * Shows the progress of a purchase repair as one of three panels: waiting, failed with retry, or
 * success. onFinishInflate inflates all three panels into the wrapper without attaching them.
 * ViewStateTransitioner then displays whichever panel viewForState returns for the state the
 * presenter sets. The panels are lateinit, so setState and setInvoiceId only work after inflation
 * has finished; the presenter is registered on attach and dropped on detach.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.screen.SparkleBlockRepairPurchaseScreen

class SparkleBlockRepairPurchaseScreenView(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs) {
    @Inject
    lateinit var presenter: SparkleBlockRepairPurchaseScreen.Presenter
    /**
     * Assigned only in onFinishInflate. Reading these before that, or in edit mode, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repairWaiting: View
    lateinit var repairError: ViewGroup
    lateinit var repairSuccess: ViewGroup

    enum class State {
        WAITING, FAILED, SUCCESS
    }

    private lateinit var viewStateTransitioner: ViewStateTransitioner<State>


    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return

        // Passing the wrapper with attachToRoot false gives the panel the wrapper's layout params
        // without adding it; the transitioner decides what appears.
        repairWaiting = LayoutInflater.from(getContext())
            .inflate(R.layout.sparkle_block_repair_waiting, findViewById<FrameLayout>(R.id.wrapper), false)

        // The cast throws ClassCastException if the error layout's root is not a ViewGroup.
        repairError = LayoutInflater.from(getContext())
            .inflate(R.layout.sparkle_block_repair_error, findViewById<FrameLayout>(R.id.wrapper), false) as ViewGroup

        repairSuccess = LayoutInflater.from(getContext())
            .inflate(R.layout.sparkle_block_repair_success, findViewById<FrameLayout>(R.id.wrapper), false) as ViewGroup

        repairError.findViewById<Button>(R.id.retryRepair).setOnClickListener {
            presenter.onClickRetryRepair()
        }

        repairSuccess.findViewById<Button>(R.id.sweetRepair).setOnClickListener {
            presenter.onClickOK()
        }

        // Passes viewForState as a function reference, so the transitioner looks up the panel for
        // a state when that state is set.
        viewStateTransitioner = ViewStateTransitioner(findViewById<FrameLayout>(R.id.wrapper) as ViewGroup, ::viewForState)

        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.back_arrow_button)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { presenter.onNavigationIconClicked() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return

        // Registration happens after onFinishInflate has built the panels, so the presenter's
        // setState calls find them.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) presenter.dropView(this)
        super.onDetachedFromWindow()
    }

    fun setInvoiceId(invoiceId: String) {
        // The invoice id is written only into the error panel, which is displayed for the FAILED
        // state.
        repairError.findViewById<TextView>(R.id.errorInvoiceId).text = resources.getString(R.string.sparkleBlockIncompletePurchaseInvoiceId, invoiceId)
    }

    fun setState(state: State) {
        viewStateTransitioner.setState(state)
    }

    /**
     * A different state maps to a different panel, and the when covers all three constants.
     */
    private fun viewForState(state: State) = when (state) {
        SparkleBlockRepairPurchaseScreenView.State.WAITING -> repairWaiting
        SparkleBlockRepairPurchaseScreenView.State.FAILED -> repairError
        SparkleBlockRepairPurchaseScreenView.State.SUCCESS -> repairSuccess
    }
}
