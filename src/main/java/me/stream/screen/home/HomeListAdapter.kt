/*
 * Shows a mixed list of search and home results in a RecyclerView, one row per SearchResultItem.
 * getItemViewType maps each item's class to one of the int constants, onCreateViewHolder turns
 * that int into an inflated layout (or a bare View for BLANK), and onBindViewHolder casts the
 * holder's view and the item back to their concrete types to fill them. The click callbacks,
 * columnWidth and myUserSlug are shared state read at bind time, so their setters force a full
 * rebind. MySpanSizeLookup lets a GridLayoutManager size each row by the same item classes.
 */
package me.stream.screen.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import me.stream.R
import me.stream.data.search.Archive
import me.stream.data.search.FeaturedCarouselResult
import me.stream.data.search.MultiStream
import me.stream.data.search.MultiStreamMini
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType
import me.stream.data.search.Stream
import me.stream.data.search.StreamMini
import me.stream.data.search.Topic
import me.stream.data.search.User
import me.stream.data.util.toUserFacingString
import me.stream.uidata.search.ErrorCardItem
import me.stream.uidata.search.LinkItem
import me.stream.uidata.search.SearchResultAllMore
import me.stream.uidata.search.SearchResultErrorHasResults
import me.stream.uidata.search.SearchResultErrorNoResults
import me.stream.uidata.search.SearchResultHeader
import me.stream.uidata.search.SearchResultLoadingMore
import me.stream.uidata.search.SearchResultMore
import me.stream.uidata.search.SearchResultNoMore
import me.stream.uidata.search.SearchResultNone
import me.stream.uidata.search.SubscribedToAllButton
import me.stream.uidata.search.UnknownCardItem
import me.stream.util.ViewHelper
import me.stream.view.ArchiveItemView
import me.stream.view.GenericViewHolder
import me.stream.view.IndividualStreamView
import me.stream.view.MultiStreamView
import me.stream.view.TopicItemView
import me.stream.view.search.FeaturedCarouselView
import me.stream.view.search.IndividualStreamMiniView
import me.stream.view.search.MultiStreamMiniView
import me.stream.view.search.SearchHeaderView
import me.stream.view.search.SearchMoreView
import me.stream.view.search.UserView

class HomeListAdapter : ListAdapter<SearchResultItem, RecyclerView.ViewHolder>(HomeDiffUtilCallback()) {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they are also the keys callers pass to setOverrideLayoutIdForType, so each
     * value must stay unique.
     */
    companion object {
        const val STREAM = 0
        const val MULTISTREAM = 1
        const val COMPLETED = 2
        const val COMPLETED_EMPTY = 3
        const val ERROR_HAS_RESULTS = 4
        const val BLANK = 5
        const val LOADING_MORE = 6
        const val ARCHIVE = 7
        const val TOPIC = 8
        const val SEARCH_RESULT_HEADER = 10
        const val STREAM_MINI = 11
        const val MULTISTREAM_MINI = 12
        const val USER = 13
        const val MORE = 14
        const val ERROR_NO_RESULTS = 15
        const val ALL_MORE = 16
        const val BUTTON_SUBSCRIBED_TO_ALL = 17
        const val CARD_UNKNOWN = 18
        const val CARD_ERROR = 19
        const val LINK_ITEM = 20
        const val FEATURED_CAROUSEL = 21
        const val INTRODUCE_FEATURE_THEME = 22
    }

    /**
     * Replaced on every setItems call; the ERROR_NO_RESULTS click listener reads this field when
     * clicked, so it always calls the latest callback rather than the one current at bind time.
     */
    private var reloadCb: (Boolean) -> Unit = {}

    /**
     * Handed to IndividualStreamView.widthOfParent when STREAM rows bind; the equality guard skips
     * a full rebind when the same width is set again, e.g. 0 then 0.
     */
    var columnWidth: Int = 0
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Passed to UserView.setUser for every USER row; changing it rebinds all rows so visible users
     * see the new value.
     */
    var myUserSlug: String? = null
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Row views receive the value this field holds when they bind, so replacing it must rebind
     * every row, or old rows would keep calling the previous lambda.
     */
    var itemClickCallback: (View, SearchResultItem) -> Unit = { _, _ -> }
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var topicClickCallback: (View, Topic) -> Unit = { _, _ -> }
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var userProfileClickCallback: (View, SearchResultItem) -> Unit = { _, _ -> }
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var followFailedUserNotVerifiedCallback: () -> Unit = {}
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * submitList lets ListAdapter diff the new list against the current one with
     * HomeDiffUtilCallback before rows update; the reload callback is stored for ERROR_NO_RESULTS
     * rows.
     */
    fun setItems(input: List<SearchResultItem>, reloadCb: (Boolean) -> Unit) {
        submitList(input)
        this.reloadCb = reloadCb
    }

    /**
     * Layout ids that replace the default layout of a view type; filled and cleared only through
     * setOverrideLayoutIdForType.
     */
    private val overrideLayoutIdsForType: MutableMap<Int, Int> = mutableMapOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // BLANK gets a bare View with no layout, and it returns before the override map is
        // consulted, so BLANK cannot be overridden.
        if (viewType == BLANK) {
            val v = View(parent.context)
            return GenericViewHolder(v)
        }


        // An override wins over the built-in table, which also lets a type missing from the table
        // be inflated instead of reaching the throw.
        val layoutId = overrideLayoutIdsForType[viewType] ?: when (viewType) {
            STREAM -> R.layout.individual_stream_view
            MULTISTREAM -> R.layout.multi_stream_view
            COMPLETED -> R.layout.generic_list_completed
            COMPLETED_EMPTY -> R.layout.generic_no_results
            ERROR_HAS_RESULTS -> R.layout.generic_list_failed
            ARCHIVE -> R.layout.archive_list_item
            TOPIC -> R.layout.topic_list_item
            SEARCH_RESULT_HEADER -> R.layout.search_header
            STREAM_MINI -> R.layout.individual_stream_mini_view
            MULTISTREAM_MINI -> R.layout.multi_stream_mini_view
            USER -> R.layout.user
            LOADING_MORE -> R.layout.loading_more2
            MORE, ALL_MORE -> R.layout.generic_list_more
            ERROR_NO_RESULTS -> R.layout.generic_list_failed_empty
            BUTTON_SUBSCRIBED_TO_ALL -> R.layout.no_active_subscriptions
            CARD_UNKNOWN -> R.layout.card_unknown
            CARD_ERROR -> R.layout.card_error
            LINK_ITEM -> R.layout.link_item
            FEATURED_CAROUSEL -> R.layout.featured_carousel
            INTRODUCE_FEATURE_THEME -> R.layout.introduce_feature_card
            else -> throw IllegalArgumentException("no view for view type $viewType")
        }

        // Inflating against parent with attachToRoot false gives the view the parent's layout
        // params while leaving it to RecyclerView to attach.
        val v = LayoutInflater.from(parent.context).inflate(
                layoutId,
                parent,
                false
        )

        return GenericViewHolder(v)
    }

    /**
     * Holders are recycled only among rows of the same view type, so each branch sets all the
     * state its row shows; any listener or text left unset would keep the previous item's value.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val newItem = getItem(position)
        when (getItemViewType(position)) {
            // findViewById with a safe call means layouts without a progressBar, including BLANK's
            // bare View, are silently skipped.
            COMPLETED, COMPLETED_EMPTY, LOADING_MORE, BLANK -> {
                holder.itemView.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
            }
            ERROR_HAS_RESULTS -> {
                holder.itemView.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.message)?.setText(R.string.errorHasResults)
                // The listener is set on the whole row and captures this position's item, so
                // tapping the error row sends that error item to itemClickCallback.
                holder.itemView.setOnClickListener {
                    itemClickCallback.invoke(it, newItem)
                }
            }
            MORE, ALL_MORE -> {
                ((holder as GenericViewHolder).view as SearchMoreView).setMore(newItem, itemClickCallback)
            }
            // Unlike the other status rows, the progressBar stays visible here and acts as the
            // retry control: a click asks for a reload by calling reloadCb with true.
            ERROR_NO_RESULTS -> {
                holder.itemView.findViewById<View>(R.id.progressBar)?.setOnClickListener {
                    reloadCb.invoke(true)
                }
                holder.itemView.findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.message)?.setText(R.string.errorResults)
            }
            ARCHIVE -> {
                ((holder as GenericViewHolder).view as ArchiveItemView).setArchive(newItem as Archive, itemClickCallback)
            }
            TOPIC -> {
                ((holder as GenericViewHolder).view as TopicItemView).setTopic(newItem as Topic, itemClickCallback)
            }
            // The width must be set before setStream so the view has it while binding the stream.
            STREAM -> {
                ((holder as GenericViewHolder).view as IndividualStreamView).apply {
                    widthOfParent = columnWidth
                    setStream(newItem as Stream, itemClickCallback, userProfileClickCallback, topicClickCallback)
                }
            }
            MULTISTREAM -> {
                ((holder as GenericViewHolder).view as MultiStreamView)
                        .setMultiStream(newItem as MultiStream, itemClickCallback, userProfileClickCallback)
            }
            // StreamMini is a wrapper; only its inner stream goes to the mini view.
            STREAM_MINI -> {
                ((holder as GenericViewHolder).view as IndividualStreamMiniView)
                        .setStream((newItem as StreamMini).stream, itemClickCallback)
            }
            MULTISTREAM_MINI -> {
                ((holder as GenericViewHolder).view as MultiStreamMiniView)
                        .setMultiStreamMini(newItem as MultiStreamMini, itemClickCallback)
            }
            USER -> {
                ((holder as GenericViewHolder).view as UserView).setUser(newItem as User, myUserSlug, itemClickCallback, followFailedUserNotVerifiedCallback)
            }
            // Several search types share one title, e.g. STREAMS_BY_TOPIC reuses the streams
            // string; any type not listed passes 0 as the title resource id.
            SEARCH_RESULT_HEADER -> {
                ((holder as GenericViewHolder).view as SearchHeaderView).titleResId = when ((newItem as SearchResultHeader).type) {
                    SearchResultType.STREAM -> R.string.streams
                    SearchResultType.STREAMS_BY_TOPIC -> R.string.streams
                    SearchResultType.MULTISTREAM -> R.string.multiStreams
                    SearchResultType.USER -> R.string.users
                    SearchResultType.ARCHIVE -> R.string.archives
                    SearchResultType.ARCHIVES_BY_TOPIC -> R.string.archives
                    SearchResultType.TOPIC -> R.string.topics
                    SearchResultType.RECENT_ACTIVITY -> R.string.recentActivity
                    else -> 0
                }
            }
            BUTTON_SUBSCRIBED_TO_ALL -> {
                // This uses findViewById without a safe call, so the layout for this type must
                // contain android.R.id.button1.
                holder.itemView.findViewById<TextView>(android.R.id.button1).setOnClickListener {
                    itemClickCallback.invoke(it, newItem)
                }
            }
            // Only the title is filled; ViewHelper.show is called with false on the second text
            // view.
            CARD_UNKNOWN -> {
                val hui = newItem as UnknownCardItem
                holder.itemView.findViewById<TextView>(android.R.id.text1).text = hui.title
                ViewHelper.show(holder.itemView.findViewById<TextView>(android.R.id.text2), false)
            }
            CARD_ERROR -> {
                val hui = newItem as ErrorCardItem
                holder.itemView.findViewById<TextView>(android.R.id.text1).text = hui.title
                // The second line is the unexpectedErrorWithCode format string filled with the
                // throwable's user-facing text.
                holder.itemView.findViewById<TextView>(android.R.id.text2).text = holder.itemView.resources.getString(R.string.unexpectedErrorWithCode, hui.throwable.toUserFacingString())
            }
            LINK_ITEM -> {
                val hui = newItem as LinkItem
                holder.itemView.findViewById<TextView>(android.R.id.text1).text = hui.title
                holder.itemView.setOnClickListener {
                    itemClickCallback.invoke(it, newItem)
                }
            }
            FEATURED_CAROUSEL -> {
                ((holder as GenericViewHolder).view as FeaturedCarouselView)
                        .setFeatured(newItem as FeaturedCarouselResult)
            }
            // The view type is decided by the item's class, so this cast relies on the inflated
            // introduce_feature_card root being an IntroduceFeatureCardView.
            INTRODUCE_FEATURE_THEME -> {
                ((holder as GenericViewHolder).itemView as IntroduceFeatureCardView)
                        .setData(newItem as IntroduceFeatureCardView.IntroduceFeatureTheme)
            }
            else -> {
                // noop
            }
        }
    }

    /**
     * Each branch must have a matching case in onCreateViewHolder and onBindViewHolder; any class
     * not listed falls to BLANK and shows as an empty view.
     */
    override fun getItemViewType(position: Int): Int {
        val sri = getItem(position)
        return when (sri) {
            is Stream -> STREAM
            is StreamMini -> STREAM_MINI
            is MultiStream -> MULTISTREAM
            is MultiStreamMini -> MULTISTREAM_MINI
            is User -> USER
            is Archive -> ARCHIVE
            is Topic -> TOPIC
            is FeaturedCarouselResult -> FEATURED_CAROUSEL
            is IntroduceFeatureCardView.IntroduceFeatureTheme -> INTRODUCE_FEATURE_THEME
            is SearchResultHeader -> SEARCH_RESULT_HEADER
            // SearchResultNoMore and SearchResultLoadingMore are matched by equality, not by type,
            // so they are single instances.
            SearchResultNoMore -> COMPLETED
            is SearchResultNone -> COMPLETED_EMPTY
            is SearchResultMore -> MORE
            is SearchResultAllMore -> ALL_MORE
            is SearchResultErrorHasResults -> ERROR_HAS_RESULTS
            is SearchResultErrorNoResults -> ERROR_NO_RESULTS
            SearchResultLoadingMore -> LOADING_MORE
            is UnknownCardItem -> CARD_UNKNOWN
            is ErrorCardItem -> CARD_ERROR
            is SubscribedToAllButton -> BUTTON_SUBSCRIBED_TO_ALL
            is LinkItem -> LINK_ITEM
            else -> BLANK
        }
    }

    /**
     * Passing null removes the override and goes back to the built-in layout; notifyDataSetChanged
     * rebinds rows, but a view holder already created for the type keeps the layout it was
     * inflated with.
     */
    fun setOverrideLayoutIdForType(type: Int, layoutId: Int?) {
        if (layoutId == null) {
            overrideLayoutIdsForType.remove(type)
        } else {
            overrideLayoutIdsForType[type] = layoutId
        }
        notifyDataSetChanged()
    }

    /**
     * Gives each row a span count for a GridLayoutManager and must follow the same classes as
     * getItemViewType. For example, built with (6, 3, 2) on a 6-span grid, streams, users and
     * archives sit two per row, topics three per row, and headers and status rows fill a whole
     * row.
     */
    inner class MySpanSizeLookup(private val fullWidthColumns: Int, private val midSizedColumns: Int, private val smallSizedColumns: Int) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val sri = getItem(position)
            return when {
                sri is Stream -> midSizedColumns
                sri is StreamMini -> midSizedColumns
                sri is MultiStream -> midSizedColumns
                sri is MultiStreamMini -> midSizedColumns
                sri is User -> midSizedColumns
                sri is Archive -> midSizedColumns
                sri is Topic -> smallSizedColumns
                sri is FeaturedCarouselResult -> fullWidthColumns
                sri is IntroduceFeatureCardView.IntroduceFeatureTheme -> fullWidthColumns
                sri is SearchResultHeader -> fullWidthColumns
                sri == SearchResultNoMore -> fullWidthColumns
                sri is SearchResultNone -> fullWidthColumns
                sri is SearchResultMore -> fullWidthColumns
                sri is SearchResultAllMore -> fullWidthColumns
                sri is SearchResultErrorHasResults -> fullWidthColumns
                sri is SearchResultErrorNoResults -> fullWidthColumns
                sri == SearchResultLoadingMore -> fullWidthColumns
                sri is SubscribedToAllButton -> fullWidthColumns
                sri is LinkItem -> fullWidthColumns
                sri is UnknownCardItem -> fullWidthColumns
                sri is ErrorCardItem -> fullWidthColumns
                else -> 1
            }
        }

    }
}
