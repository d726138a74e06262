/*
 * Drives the referral screen's RecyclerView by mapping each ReferralListItem to a view-type
 * constant, inflating the matching layout into a GenericViewHolder and binding it. Assigning items
 * diffs the old list against the new one and dispatches only the changes. A link row whose only
 * change is its showingDetails flag gets a true payload, and the partial bind turns that into an
 * arrow animation instead of a full rebind. The three callback properties are captured in click
 * listeners at bind time, so replacing one triggers a full rebind.
 */
package me.stream.screen.referral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import me.stream.R
import me.stream.data.util.toUserFacingString
import me.stream.uidata.referral.ReferralLinkDetailsItem
import me.stream.uidata.referral.ReferralLinkItem
import me.stream.uidata.referral.ReferralListErrorItem
import me.stream.uidata.referral.ReferralListHasMoreItem
import me.stream.uidata.referral.ReferralListItem
import me.stream.uidata.referral.ReferralListLoadingMore
import me.stream.uidata.referral.ReferralListNoMore
import me.stream.uidata.referral.ReferralMyLinksHeaderItem
import me.stream.uidata.referral.ReferralNoLinksItem
import me.stream.uidata.referral.ReferralShareButtonItem
import me.stream.view.GenericViewHolder

class ReferralListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ReferralListItem> = listOf()
        set(value) {
            // The diff runs while the field still holds the old list, so inside the callback items
            // is the old list and value is the new one.
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                // Identity is by class alone, so a link row that stays in the same slot counts as
                // the same item, and its changes come through as change events with a payload
                // rather than as a removal plus an insertion.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    items[oldItemPosition]::class == value[newItemPosition]::class

                override fun getOldListSize(): Int = items.size

                override fun getNewListSize(): Int = value.size

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    items[oldItemPosition] == value[newItemPosition]

                // Payload is true when the same link only toggled its details
                override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                    val oldItem = items[oldItemPosition] as? ReferralLinkItem
                    // A payload is produced only when both the old and the new item are link rows.
                    // Any other pair returns null and gets a full rebind.
                    val newItem = value[newItemPosition] as? ReferralLinkItem ?: return null
                    return when (oldItem) {
                        null -> null
                        else -> {
                            // For example, if the publicId, redirectUri and source match and
                            // showingDetails goes from false to true, the payload is true. If
                            // those match and showingDetails is also equal, some other field
                            // differs and the payload is false. Any mismatch in those three fields
                            // also gives false.
                            if (oldItem.publicId == newItem.publicId &&
                                oldItem.redirectUri == newItem.redirectUri &&
                                oldItem.source == newItem.source
                            ) {
                                oldItem.showingDetails != newItem.showingDetails
                            } else {
                                false
                            }
                        }
                    }
                }

            })
            // The field is set before dispatch so that counts and binds triggered by the
            // dispatched updates read the new list.
            field = value
            diff.dispatchUpdatesTo(this)
        }

    var showDetailsCb: (ReferralLinkItem, Boolean) -> Unit = { _, _ -> }
        set(value) {
            field = value
            // Rows already bound hold the previous callback in their click listeners, so every row
            // is rebound.
            notifyDataSetChanged()
        }

    var showShareModalCb: () -> Unit = {}
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var showReferralFAQCb: () -> Unit = {}
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    companion object {
        const val SHARE_BUTTON = 0
        const val MY_LINKS = 1
        const val NO_LINKS = 2
        const val NO_MORE = 3
        const val LOADING_MORE = 4
        const val LINK_ITEM = 5
        const val LINK_DETAILS_ITEM = 6
        const val ERROR = 7
        const val BLANK = 8
    }

    /**
     * Any unknown view type falls back to an empty Space.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GenericViewHolder(
        when (viewType) {
            SHARE_BUTTON -> LayoutInflater.from(parent.context)
                .inflate(R.layout.referral_share_my_channel, parent, false)
            MY_LINKS -> LayoutInflater.from(parent.context)
                .inflate(R.layout.referral_my_links_text, parent, false)
            NO_LINKS -> LayoutInflater.from(parent.context)
                .inflate(R.layout.referral_no_links_text, parent, false)
            NO_MORE -> LayoutInflater.from(parent.context)
                .inflate(R.layout.generic_list_completed, parent, false)
            LOADING_MORE -> LayoutInflater.from(parent.context)
                .inflate(R.layout.loading_more2, parent, false)
            LINK_ITEM -> LayoutInflater.from(parent.context)
                .inflate(R.layout.referral_link, parent, false)
            LINK_DETAILS_ITEM -> LayoutInflater.from(parent.context)
                .inflate(R.layout.referral_link_details, parent, false)
            ERROR -> LayoutInflater.from(parent.context)
                .inflate(R.layout.referral_error_text, parent, false)
            BLANK -> Space(parent.context)
            else -> Space(parent.context)
        }
    )

    /**
     * The casts require that the referral_link and referral_link_details layouts have
     * ReferralLinkView and ReferralLinkDetailsView as their root views.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val v = (holder as GenericViewHolder).itemView
        when (item) {
            is ReferralLinkItem -> (v as ReferralLinkView).setItem(
                item,
                showDetailsCb,
                item.showingDetails
            )
            is ReferralLinkDetailsItem -> (v as ReferralLinkDetailsView).setItem(item)
            is ReferralListErrorItem -> v.findViewById<TextView>(R.id.error).text =
                v.resources.getString(
                    R.string.unexpectedErrorWithCode,
                    item.throwable.toUserFacingString()
                )
            // The object items are matched by equality and only wire click listeners, so callbacks
            // are always read at click time.
            ReferralShareButtonItem -> v.findViewById<View>(R.id.share)
                .setOnClickListener { showShareModalCb() }
            ReferralMyLinksHeaderItem -> v.findViewById<View>(R.id.faq)
                .setOnClickListener { showReferralFAQCb() }
            else -> {}
        }
    }

    /**
     * This is the partial bind. Non-link rows, and any link row without a true Boolean payload,
     * fall through to the base implementation, which performs the full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = items[position]
        val v = (holder as GenericViewHolder).itemView
        return when (item) {
            !is ReferralLinkItem -> super.onBindViewHolder(holder, position, payloads)
            else -> {
                // Only the first payload is examined, even when several have been coalesced.
                if (payloads.isNotEmpty() && payloads.first() is Boolean) {
                    // A true payload means only the expanded flag changed, so the arrow is
                    // animated in place. A false payload means the row's contents changed and it
                    // is fully rebound.
                    if (payloads.first() == true) {
                        (v as ReferralLinkView).updateShowingDetails(item.showingDetails)
                    } else {
                        super.onBindViewHolder(holder, position, payloads)
                    }
                } else {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        }
    }

    /**
     * This when has no else branch, so any new ReferralListItem subtype must be mapped here before
     * it compiles. The has-more and loading-more items share the loading layout.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        ReferralShareButtonItem -> SHARE_BUTTON
        ReferralMyLinksHeaderItem -> MY_LINKS
        ReferralNoLinksItem -> NO_LINKS
        ReferralListNoMore -> NO_MORE
        is ReferralListHasMoreItem, ReferralListLoadingMore -> LOADING_MORE
        is ReferralLinkItem -> LINK_ITEM
        is ReferralLinkDetailsItem -> LINK_DETAILS_ITEM
        is ReferralListErrorItem -> ERROR
    }
}
