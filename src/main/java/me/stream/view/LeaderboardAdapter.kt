/*
 * Shows a contest leaderboard in a RecyclerView, with one header row at position 0 and one row per
 * entry in users after it. getItemViewType picks each row's kind: the header depends on points,
 * and each entry's kind depends on its subclass (loading-more, footer or a ranked user).
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in only user and
 * footer rows. Setting contest, users or points redraws the whole list.
 */
package me.stream.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView

import me.stream.R
import me.stream.data.contest.BaseLeaderboardUser
import me.stream.data.contest.Contest
import me.stream.data.contest.FooterLeaderboardUser
import me.stream.data.contest.LeaderboardUser
import me.stream.data.contest.LoadingMoreLeaderboardUser
import me.stream.view.contest.LeaderboardUserView

import org.slf4j.LoggerFactory

class LeaderboardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val logger = LoggerFactory.getLogger(LeaderboardAdapter::class.java)

    companion object {
        // View-type ids; the user, loading-more and footer ids are chained from the header-points
        // id, so they are 4, 5 and 6.
        private var LEADERBOARD_HEADER = 2
        private var LEADERBOARD_HEADER_POINTS = 3
        private var LEADERBOARD_USER = LEADERBOARD_HEADER_POINTS + 1
        private var LEADERBOARD_LOADING_MORE = LEADERBOARD_USER + 1
        private var FOOTER = LEADERBOARD_LOADING_MORE + 1
        private var UNKNOWN = -1
    }

    var contest: Contest? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var users: List<BaseLeaderboardUser> = emptyList()
        set(value) {
            // Copies the list so later edits to the caller's list cannot change what the adapter
            // shows until it is assigned again.
            field = ArrayList(value)
            notifyDataSetChanged()
        }
    var points: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    interface OnUserClickListener {
        fun onUserClick(user: LeaderboardUser)
    }

    var onUserClickListener: OnUserClickListener? = null

    /**
     * The leaderboard_user layout's root must be a LeaderboardUserView, because onBindViewHolder
     * casts itemView to it. Footer and unrecognised types get an empty Space.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = when {
            viewType == LEADERBOARD_USER -> inflater.inflate(R.layout.leaderboard_user, parent, false)
            viewType == LEADERBOARD_HEADER -> inflater.inflate(R.layout.leaderboard_header, parent, false)
            viewType == LEADERBOARD_HEADER_POINTS -> inflater.inflate(R.layout.leaderboard_header_points, parent, false)
            viewType == LEADERBOARD_LOADING_MORE -> inflater.inflate(R.layout.leaderboard_loading_more, parent, false)
            viewType == FOOTER -> Space(parent.context)
            else -> Space(parent.context)
        }
        return GenericViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when {
            viewType == LEADERBOARD_USER -> {
                val view = holder.itemView as LeaderboardUserView
                // Shifted by one for the header, so position 3 shows users[2].
                val user = users.get(position - 1) as LeaderboardUser
                // Prizes are indexed from zero and ranks from one, so rank 1 gets prizesByRank[0].
                // getOrNull gives null when the rank is past the end of the prize list or when
                // there is no contest.
                view.setLeaderboardUser(user, contest?.prizesByRank?.getOrNull(user.rank - 1))
                view.setOnClickListener { onUserClickListener?.onUserClick(user) }
            }
            viewType == FOOTER -> {
                // The value is in pixels, because setMinimumHeight takes pixels.
                holder.itemView.minimumHeight = 16
            }
            viewType == UNKNOWN -> {
                logger.error("asked to bind UNKNOWN TYPE for {}", position)
            }
        }

    }

    override fun getItemCount(): Int {
        // The extra row is the header, so an empty users list still shows one row.
        return users.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                if (points) LEADERBOARD_HEADER_POINTS else LEADERBOARD_HEADER
            }
            users.isEmpty() -> LEADERBOARD_LOADING_MORE
            else -> {
                // Same shift as in binding: position 1 is users[0].
                val user = users[position - 1]
                when (user) {
                    is LoadingMoreLeaderboardUser -> LEADERBOARD_LOADING_MORE
                    is FooterLeaderboardUser -> FOOTER
                    else -> LEADERBOARD_USER
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // The id is just the row position, so it follows the slot, not the user in it.
        return position.toLong()
    }

}
