/*
 * Renders a product receipt notification with description, amount, invoice id and timestamp.
 * updateView casts the notification and reports it to the injected callback. For the
 * "subscription" name with a non-blank username, it swaps the username placeholder in a template
 * for a tappable span. Otherwise it writes plain text and, for other names, clears the movement
 * method. The two template strings are read once per view instance, right after injection.
 */
package me.stream.screen.notification

import android.content.Context
import android.net.Uri
import androidx.annotation.ColorInt
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.notification.Notification
import me.stream.data.notification.ProductReceiptNotification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.LinkTouchMovementMethod
import me.stream.util.StringUtil
import me.stream.util.TimeUtil
import me.stream.util.TouchableSpan
import me.stream.util.ViewHelper

class ProductReceiptNotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {

    @Inject
    lateinit var callback: NotificationItemViewCallback

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    /**
     * Must contain "{{username}}" for the tappable branch, or indexOf returns -1 and replace
     * throws.
     */
    private val subscribeNotification = resources.getString(R.string.subscribeNotification)
    private val subscribeNotificationInvoiceId = resources.getString(R.string.subscribeNotificationInvoiceId)

    override fun updateView(@ColorInt linkColor: Int, @ColorInt linkPressedColor: Int, notification: Notification) {
        val productReceiptNotification = notification as ProductReceiptNotification
        callback.onDisplayNotification(notification)

        // Only an exact, case-sensitive "subscription" name uses the template; any other name is
        // shown verbatim as the description.
        if ("subscription" == productReceiptNotification.name) {
            if (!StringUtil.isBlank(productReceiptNotification.username)) {
                val onelinkSpannableString = SpannableString(productReceiptNotification.username)

                onelinkSpannableString.setSpan(object : TouchableSpan(linkColor, 0, linkPressedColor, 0) {
                    override fun onClick(widget: View) {
                        when {
                            // Prefers the username link when present and falls back to opening the
                            // user by username.
                            !StringUtil.isBlank(productReceiptNotification.usernameLink) -> {
                                val onelinkUrl = Uri.parse(productReceiptNotification.usernameLink)
                                callback.onClickUri(onelinkUrl)
                            }
                            !StringUtil.isBlank(productReceiptNotification.username) -> callback.onClickUser(productReceiptNotification.username)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }, 0, onelinkSpannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) // apply style to the username only

                val spannableStringBuilder = SpannableStringBuilder(subscribeNotification)
                // 12 is the length of "{{username}}". Example: template "{{username}} subscribed"
                // with username "ann" becomes "ann subscribed", and only "ann" carries the span.
                spannableStringBuilder.replace(subscribeNotification.indexOf("{{username}}"), subscribeNotification.indexOf("{{username}}") + 12, onelinkSpannableString)


                findViewById<ThemedTextView>(R.id.description).run {
                    movementMethod = LinkTouchMovementMethod.getInstance()
                }

                ViewHelper.setText(findViewById<ThemedTextView>(R.id.description), spannableStringBuilder)

            } else {
                // With a blank username the raw template is shown, placeholder included.
                ViewHelper.setText(findViewById<ThemedTextView>(R.id.description), subscribeNotification)
            }

        } else findViewById<ThemedTextView>(R.id.description).run {
            // Clears link handling that an earlier subscription bind may have set on this same
            // view.
            movementMethod = null
            ViewHelper.setText(this, productReceiptNotification.name)
        }

        ViewHelper.setText(findViewById<ThemedTextView>(R.id.amount), productReceiptNotification.amount)
        // Replaces every case-sensitive "{{invoiceId}}" occurrence; a template without it is shown
        // unchanged.
        val notificationInvoiceId = subscribeNotificationInvoiceId.replace("{{invoiceId}}", productReceiptNotification.invoiceId, false)
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.invoiceId), notificationInvoiceId)
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.timeAgo), TimeUtil.messageTimestampToHumanTimeAgo(notification.date))
    }
}
