/*
 * Binds one incomplete purchase to a card: its invoice id, a localized status, a formatted
 * timestamp, and a retry button. The button is enabled only when the purchase belongs to the
 * current user, and a wrong-account notice shows otherwise. A retry press is passed to whatever
 * Callback has been assigned.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView

import androidx.cardview.widget.CardView

import java.text.DateFormat

import me.stream.R
import me.stream.model.store.SparkleBlockPurchaseData
import me.stream.model.store.SparkleBlockPurchasedStatus
import me.stream.util.ViewHelper

class SparkleBlockIncompletePurchaseView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    interface Callback {
        fun retryVerification(item: SparkleBlockPurchaseData)
    }

    /**
     * Read when the button is clicked, not when bound, so it can be assigned after setItem. While
     * it is null, clicks do nothing.
     */
    var callback: Callback? = null

    fun setItem(item: SparkleBlockPurchaseData) {
        findViewById<TextView>(R.id.invoiceId).text = resources.getString(R.string.sparkleBlockIncompletePurchaseInvoiceId, item.invoiceId)
        findViewById<TextView>(R.id.status).text = getStatusTextForStatus(item.status)
        // Formats item.ts with the default locale's date-time style.
        findViewById<TextView>(R.id.date).text = resources.getString(R.string.sparkleBlockIncompletePurchaseDate, DateFormat.getDateTimeInstance().format(item.ts))
        // The enabled state and the wrong-account notice are always opposites for the same item.
        findViewById<Button>(R.id.retryVerification).isEnabled = item.currentUser
        ViewHelper.show(findViewById<TextView>(R.id.sparkleBlockPurchaseWrongAccount), !item.currentUser)
        // The listener is replaced on each setItem, so a reused card retries the item it was last
        // bound to.
        findViewById<Button>(R.id.retryVerification).setOnClickListener { callback?.retryVerification(item) }
    }

    fun getStatusTextForStatus(status: SparkleBlockPurchasedStatus): CharSequence {
        val resources = getResources()
        // Used as an expression over the enum, this when must cover every constant. A new status
        // therefore fails to compile until it is mapped here.
        val textRes = when (status) {
            SparkleBlockPurchasedStatus.UNKNOWN -> R.string.sparkleBlockIncompletePurchaseStatusUnknown
            SparkleBlockPurchasedStatus.GOOD -> R.string.sparkleBlockIncompletePurchaseStatusGood
            SparkleBlockPurchasedStatus.ERROR -> R.string.sparkleBlockIncompletePurchaseStatusError
            SparkleBlockPurchasedStatus.NEW -> R.string.sparkleBlockIncompletePurchaseStatusNew
            SparkleBlockPurchasedStatus.FAILED -> R.string.sparkleBlockIncompletePurchaseStatusFailed
            SparkleBlockPurchasedStatus.COMPLETE -> R.string.sparkleBlockIncompletePurchaseStatusComplete
            SparkleBlockPurchasedStatus.NOT_FOUND -> R.string.sparkleBlockIncompletePurchaseStatusNotFound
        }
        return resources.getString(textRes)
    }
}
