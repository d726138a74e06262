/*
 * Shows a notification feed in a RecyclerView where each row is either a real Notification (Left)
 * or a synthetic list-state row such as loading, end of list or failure (Right). getItemViewType
 * turns each item into an int constant, onCreateViewHolder turns that constant into a layout
 * wrapped in a GenericViewHolder, and onBindViewHolder reads the same constant to cast the item
 * back and bind it. setItems hands a new list to ListAdapter, which diffs it with MyDiffCallback.
 * Assigning itemCallback makes every row rebind.
 */
package me.stream.view

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import either.Either
import either.Left
import either.Right

import me.stream.R
import me.stream.data.notification.ChatNotification
import me.stream.data.notification.DonationNotification
import me.stream.data.notification.EmoticonNotification
import me.stream.data.notification.FollowNotification
import me.stream.data.notification.GiftNotification
import me.stream.data.notification.GiftSubscriptionNotification
import me.stream.data.notification.GiftedUserSubscriptionNotification
import me.stream.data.notification.IncompleteNotification
import me.stream.data.notification.KickedStreamNotification
import me.stream.data.notification.Notification
import me.stream.data.notification.OneLinkNotification
import me.stream.data.notification.PlainTextNotification
import me.stream.data.notification.ProductReceiptNotification
import me.stream.data.notification.RaffleNotification
import me.stream.data.notification.RaffleOwnerNotification
import me.stream.data.notification.ReferralRewardNotification
import me.stream.data.notification.SubAmountChangeNotification
import me.stream.data.notification.SubGiftExpiryNotification
import me.stream.data.notification.SubscribedToYouNotification
import me.stream.data.notification.UnknownNotification
import me.stream.data.util.toUserFacingString
import me.stream.screen.notification.BaseNotificationView
import me.stream.screen.notification.NotificationItemViewCallback

class NotificationListAdapter: ListAdapter<Either<Notification, SyntheticNotification>, RecyclerView.ViewHolder>(MyDiffCallback()) {

    /**
     * Real types use 0 to 16, and UNKNOWN and INCOMPLETE use 10010 and 10011. Synthetic types use
     * 10000 to 10004. No two constants are equal, so each view type picks exactly one layout. A
     * constant returned by getItemViewType must also appear in onCreateViewHolder, or inflation
     * throws.
     */
    companion object {
        // Synthetic notifications
        const val MORE = 10000
        const val COMPLETED = 10001
        const val COMPLETED_EMPTY = 10002
        const val FAILED = 10003
        const val FAILED_MY_ACCOUNT = 10004

        // Real notifications
        const val UNKNOWN = 10010
        const val INCOMPLETE = 10011

        const val CHAT = 0
        const val DONATION = 1
        const val EMOTICON = 2
        const val FOLLOW = 3
        const val GIFT = 4
        const val GIFTED_USER_SUBSCRIPTION = 5
        const val GIFT_SUBSCRIPTION = 6
        const val KICKED_STREAM = 7
        const val ONE_LINK = 8
        const val PLAIN_TEXT = 9
        const val PRODUCT_RECEIPT = 10
        const val RAFFLE = 11
        const val RAFFLE_OWNER = 12
        const val REFERRAL_REWARD = 13
        const val SUB_AMOUNT_CHANGE = 14
        const val SUB_GIFT_EXPIRY = 15
        const val SUBSCRIBED_TO_YOU = 16
    }

    /**
     * The default does nothing, so the adapter can run before a real callback is assigned.
     */
    var itemCallback = object: NotificationItemViewCallback {
        override fun onClickUri(uri: Uri) {}
        override fun onClickUser(userSlug: String) {}
        override fun onDisplayNotification(notification: Notification) {}
    }
        set(value) {
            field = value
            // Every bound row is rebound after a new callback is assigned.
            notifyDataSetChanged()
        }

    /**
     * viewType always comes from getItemViewType. Any value not listed here, for example 42,
     * reaches else and throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = when (viewType) {
            CHAT -> R.layout.notification_chat
            DONATION -> R.layout.notification_donation
            EMOTICON -> R.layout.notification_emoticon
            FOLLOW -> R.layout.notification_follow
            GIFT -> R.layout.notification_gift
            GIFTED_USER_SUBSCRIPTION -> R.layout.notification_gifted_user_subscription
            GIFT_SUBSCRIPTION -> R.layout.notification_gift_subscription
            KICKED_STREAM -> R.layout.notification_kicked_stream
            ONE_LINK ->  R.layout.notification_one_link
            PLAIN_TEXT -> R.layout.notification_plain_text
            PRODUCT_RECEIPT -> R.layout.notification_product_receipt
            RAFFLE -> R.layout.notification_raffle
            RAFFLE_OWNER -> R.layout.notification_raffle_owner
            REFERRAL_REWARD -> R.layout.notification_referral_reward
            SUB_AMOUNT_CHANGE -> R.layout.notification_sub_amount_change
            SUB_GIFT_EXPIRY -> R.layout.notification_sub_gift_expiry
            SUBSCRIBED_TO_YOU -> R.layout.notification_subscribed_to_you

            COMPLETED -> R.layout.generic_list_completed
            COMPLETED_EMPTY -> R.layout.generic_no_results
            MORE -> R.layout.loading_more2
            // Both failure kinds share one layout. onBindViewHolder sets a different message for
            // each.
            FAILED,
            FAILED_MY_ACCOUNT -> R.layout.generic_list_failed
            INCOMPLETE -> R.layout.notification_incomplete
            UNKNOWN -> R.layout.notification_unknown

            else -> throw IllegalArgumentException("no view for view type ${viewType}")
        }

        // attachToRoot is false because RecyclerView attaches the item view itself.
        val root = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        return GenericViewHolder(root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // The type is recomputed from the same position, so the casts below hold. For example, a
        // FAILED_MY_ACCOUNT row is always a Right holding FailedMyAccountNotification. COMPLETED,
        // COMPLETED_EMPTY and MORE have no branch, so their layouts show exactly as inflated.
        when (getItemViewType(position)) {
            // The safe call skips binding if the layout has no contentMessage view.
            FAILED -> (holder as GenericViewHolder).itemView.findViewById<TextView>(R.id.contentMessage)?.setText(R.string.errorLoadingNotificationPage)
            // The title string is formatted with the user-facing text of the failure's throwable.
            FAILED_MY_ACCOUNT -> (holder as GenericViewHolder).itemView.findViewById<TextView>(R.id.contentMessage)?.text =
                holder.itemView.resources.getString(
                    R.string.errorCouldNotGetSelfProfileTitle,
                    (item as Right).value.let { value ->
                        return@let (value as SyntheticNotification.FailedMyAccountNotification).throwable.toUserFacingString()
                    }
                )
            // The holder's view must be a BaseNotificationView, or the cast throws
            // ClassCastException. The unwrapped Left value is passed to it.
            CHAT,
            DONATION,
            EMOTICON,
            FOLLOW,
            GIFT,
            GIFTED_USER_SUBSCRIPTION,
            GIFT_SUBSCRIPTION,
            KICKED_STREAM,
            ONE_LINK,
            PRODUCT_RECEIPT,
            PLAIN_TEXT -> {
                val notification = (item as Left).value
                ((holder as GenericViewHolder).view as BaseNotificationView).setNotification(
                    notification
                )
            }
            // These types bind exactly like the group above. They are only split into a separate
            // branch.
            RAFFLE,
            RAFFLE_OWNER,
            REFERRAL_REWARD,
            SUB_AMOUNT_CHANGE,
            SUB_GIFT_EXPIRY,
            SUBSCRIBED_TO_YOU -> {
                val notification = (item as Left).value
                ((holder as GenericViewHolder).view as BaseNotificationView).setNotification(
                    notification
                )
            }
            // Notifications the app cannot classify still go through setNotification, in their own
            // layout.
            UNKNOWN -> {
                val notification = (item as Left).value
                ((holder as GenericViewHolder).view as BaseNotificationView).setNotification(
                    notification
                )
            }
            // Incomplete notifications are bound the same way, using the notification_incomplete
            // layout.
            INCOMPLETE -> {
                val notification = (item as Left).value
                ((holder as GenericViewHolder).view as BaseNotificationView).setNotification(
                    notification
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when (item) {
            is Left -> {
                // This inner when is used as a value, so it must be exhaustive. Adding a
                // Notification subtype will not compile until it is given a constant here.
                when (item.value) {
                    is ChatNotification -> CHAT
                    is DonationNotification -> DONATION
                    is EmoticonNotification -> EMOTICON
                    is FollowNotification -> FOLLOW
                    is GiftedUserSubscriptionNotification -> GIFTED_USER_SUBSCRIPTION
                    is GiftNotification -> GIFT
                    is GiftSubscriptionNotification -> GIFT_SUBSCRIPTION
                    is KickedStreamNotification -> KICKED_STREAM
                    is OneLinkNotification -> ONE_LINK
                    is PlainTextNotification -> PLAIN_TEXT
                    is ProductReceiptNotification -> PRODUCT_RECEIPT
                    is RaffleNotification -> RAFFLE
                    is RaffleOwnerNotification -> RAFFLE_OWNER
                    is ReferralRewardNotification -> REFERRAL_REWARD
                    is SubAmountChangeNotification -> SUB_AMOUNT_CHANGE
                    is SubGiftExpiryNotification -> SUB_GIFT_EXPIRY
                    is SubscribedToYouNotification -> SUBSCRIBED_TO_YOU
                    is UnknownNotification -> UNKNOWN
                    is IncompleteNotification -> INCOMPLETE
                }
            }
            is Right -> {
                // The object cases are matched by equality. The two failure cases are matched by
                // type.
                when (item.value) {
                    SyntheticNotification.CompletedNotification -> COMPLETED
                    SyntheticNotification.CompletedEmptyNotification -> COMPLETED_EMPTY
                    SyntheticNotification.MoreNotification -> MORE
                    is SyntheticNotification.FailedListNotification -> FAILED
                    is SyntheticNotification.FailedMyAccountNotification -> FAILED_MY_ACCOUNT
                }
            }
        }
    }

    /**
     * ListAdapter diffs the new list off the main thread and then applies the changes. Submitting
     * the same list instance again is ignored.
     */
    fun setItems(items: List<Either<Notification, SyntheticNotification>>) {
        submitList(items)
    }

    /**
     * Identity is decided per side of the Either. Content is never compared.
     */
    private class MyDiffCallback: DiffUtil.ItemCallback<Either<Notification, SyntheticNotification>>() {

        override fun areItemsTheSame(
            oldItem: Either<Notification, SyntheticNotification>,
            newItem: Either<Notification, SyntheticNotification>
        ): Boolean = when {
            // Two real notifications count as the same row when their ids match. Left paired with
            // Right is never the same row, so a MORE row replaced by a notification becomes a
            // removal plus an insertion.
            oldItem is Left && newItem is Left ->
                oldItem.value.id == newItem.value.id
            // Synthetic rows match by equality, so an object such as MoreNotification always
            // matches itself.
            oldItem is Right && newItem is Right ->
                oldItem.value == newItem.value
            else -> false
        }

        /**
         * This always returns true, so a row matched by areItemsTheSame is never reported as
         * changed and the diff does not rebind it. The diff only produces inserts, removals and
         * moves.
         */
        override fun areContentsTheSame(
            oldItem: Either<Notification, SyntheticNotification>,
            newItem: Either<Notification, SyntheticNotification>
        ): Boolean =
            true
    }
}
