package me.stream.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import me.stream.R
import me.stream.data.search.Topic
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.measureUnspecified

/**
 * Shows a list of topics. It is made up of a vertical linear layout of rows, each row being a
 * horizontal linear layout with multiple topic views and possibly an add button. It contains an
 * add button view if a layout for it is given in XML. If a layout for when disabled is given,
 * that layout is used for the topics while the view is disabled. If [maximumRows] is set, the
 * last row ends with a button that shows all rows; the rows can then be collapsed again.
 */
class TopicsView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs) {
    /**
     * If set, don't show the add button.
     */
    var hideAddButton: Boolean = false
        set(value) {
            // Rebuilds only when the value changes; listeners are compared by reference.
            if (field != value) {
                field = value
                updateTopicsViews()
            }
        }

    /**
     * Set the listener for when the add button is clicked. If null, the add button is not
     * clickable.
     */
    var addButtonOnClickListener: (() -> Unit)? = null
        set(value) {
            if (field != value) {
                field = value
                updateTopicsViews()
            }
        }

    /**
     * Set the listener for when a topic is clicked. If null, the topic views are not clickable.
     */
    var topicButtonOnClickListener: ((Topic) -> Unit)? = null
        set(value) {
            if (field != value) {
                field = value
                updateTopicsViews()
            }
        }

    /**
     * Maximum number of rows shown before a button to show the rest; 0 for no limit. Cannot be
     * combined with an add button.
     */
    val maximumRows: Int

    /**
     * The resource id of the topic when the parent is enabled. Used to parse XML layout res.
     * This layout needs to be a [TextView] or a container with one with
     * id [R.id.text] for the topic text.
     */
    val topicLayoutId: Int

    /**
     * The resource id of the topic when the parent is disabled. Used to parse XML layout res.
     * This layout needs to be a [TextView] or a container with one with id
     * [R.id.text] for the topic text.
     */
    val topicLayoutWhenDisabled: Int

    /**
     * The layout of the add button as resource id, -1 if the layout doesn't have an add button.
     * Layout ID is used to parse XML layout res.
     */
    val addButtonLayoutId: Int

    /**
     * The layout of the add button as resource id, -1 if the layout doesn't have one.
     * This view shows only if there are no topics, there has to be a [addButtonLayoutId].
     * Layout ID is used to parse XML layout res.
     */
    val addButtonWhenEmptyLayoutId: Int

    /**
     * Width and height of the individual topics if it is less than these sides, set the
     * bounding box of the individual topic view size to this.
     */
    val topicMinSide: Int

    /** The topics shown */
    var topics: List<Topic> = emptyList()
        set(value) {
            // if equal in the same order, don't update
            if (field.size == value.size && field.filterIndexed { i, o ->
                    value[i] != o
                }.isEmpty()) {
                return
            }

            // Keeps its own list so later changes to the caller's list don't alter the shown
            // topics without an update.
            field = value.toList()
            updateTopicsViews()
        }

    /*
     * Used to indicate that the user wants to show all the topics despite
     * the maximum number of rows specified.
     */
    private var showAllTopicsDespiteMaximumRows = false

    /*
     * Width left when this view was measured last, if this changes, update the topics section.
     */
    var allowedHorizontalSpace: Int = 0
        set(value) {
            if (field != value) {
                field = value
                updateTopicsViews()
            }
        }

    init {
        val array: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.TopicsView, 0, 0)
        try {
            maximumRows = array.getInteger(R.styleable.TopicsView_maximumRows, 0)

            topicLayoutId = array.getResourceId(R.styleable.TopicsView_topicLayout,
                R.layout.topic)

            // Without a disabled layout, disabled topics use the normal layout.
            topicLayoutWhenDisabled = array.getResourceId(R.styleable.TopicsView_topicLayoutWhenDisabled,
                topicLayoutId)

            addButtonLayoutId = array.getResourceId(R.styleable.TopicsView_addButtonLayout, -1)

            addButtonWhenEmptyLayoutId = array.getResourceId(R.styleable.TopicsView_addButtonWhenEmptyLayout,
                -1)

            topicMinSide = array.getDimensionPixelSize(R.styleable.TopicsView_topicMinSide, 0)
        } finally {
            array.recycle()
        }

        // A row limit only works with topic views in the last row, since the removal loop counts
        // every child it removes as a hidden topic.
        if (maximumRows > 0 && (addButtonLayoutId != -1 || addButtonWhenEmptyLayoutId != -1)) {
            throw IllegalArgumentException("cannot have a maximum row count and add button")
        }

        // The "when empty" layout is only shown in the add button slot, which exists only if
        // addButtonLayoutId is set.
        if (addButtonWhenEmptyLayoutId != -1 && addButtonLayoutId == -1) {
            throw IllegalArgumentException("can't have an add button when empty layout " +
                    "without a regular add button layout")
        }

        // Rows are stacked as children of this layout, so it must be vertical whatever the XML
        // says.
        if (orientation != VERTICAL) {
            orientation = VERTICAL
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        removeAllViews()
        // Rebuilds so topics switch between the enabled and disabled layouts and take the new
        // state.
        updateTopicsViews()
    }

    internal fun updateTopicsViews() {
        val unstyledTagLayoutId = if (isEnabled) topicLayoutId else topicLayoutWhenDisabled

        val layoutInflater = LayoutInflater.from(context)

        // With 400 px allowed and 16 px padding on each side this gives 368; if padding exceeds
        // the space it is 0, and then each item gets a row of its own.
        val innerAvailableWidth = (allowedHorizontalSpace -
                (paddingLeft + paddingRight)).coerceAtLeast(0)

        removeAllViews()

        // Without topics and without an add button no rows are created, so the view stays empty.
        if (topics.isEmpty() && addButtonLayoutId == -1) {
            return
        }

        var widthUsed = 0
        var currentRow = 0

        // the horizontal margin and vertical margin used to distinguish between tags
        val marginDistinction = resources.getDimensionPixelSize(R.dimen.individual_stream_grid_padding)

        var currentRowLinearLayout = layoutInflater.inflate(R.layout.topics_row,
            this, false) as ViewGroup
        addView(currentRowLinearLayout, LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        // loop through each index in the range of the amount of topics and add button if included.
        for (i in 0 until topics.size + if (addButtonLayoutId != -1) 1 else 0) {
            val scaledAddButton: View = if (i < topics.size) {
                // topic button
                val topic = topics[i]

                makeTopicView(topic, layoutInflater, unstyledTagLayoutId)
            } else { // add button
                // With no topics the "when empty" layout replaces the regular add button. A hidden
                // add button skips the item before it is measured, so it never opens a row.
                if (!hideAddButton && topics.isEmpty() && addButtonWhenEmptyLayoutId != -1) {
                    makeAddView(layoutInflater, addButtonWhenEmptyLayoutId)
                } else if (!hideAddButton && addButtonLayoutId != -1) {
                    makeAddView(layoutInflater, addButtonLayoutId)
                } else {
                    continue
                }
            }

            // Only topic views follow the enabled state; the add button keeps its own.
            if (i < topics.size) {
                scaledAddButton.isEnabled = isEnabled
            }

            scaledAddButton.measureUnspecified()

            // The natural size is raised to topicMinSide, so a 30 px wide text with a 48 px
            // minimum takes 48.
            val addButtonWidth = scaledAddButton.measuredWidth.coerceAtLeast(topicMinSide)
            val addButtonHeight = scaledAddButton.measuredHeight.coerceAtLeast(topicMinSide)

            // Each item takes its width plus its right margin, and it must fit strictly inside the
            // width. With 368 available, 100 used, a 60 wide item and a margin of 8, the total of
            // 168 fits.
            if (widthUsed + addButtonWidth + marginDistinction < innerAvailableWidth) {
                widthUsed += addButtonWidth + marginDistinction
            } else {
                currentRow++

                // is maximum number of rows allowed reached and user not requesting more rows?
                if (maximumRows != 0 && currentRow >= maximumRows && !showAllTopicsDespiteMaximumRows) {
                    val showMoreButton = layoutInflater.inflate(R.layout.topic_other_button,
                        currentRowLinearLayout, false) as ThemedTextView

                    // maximum rows and an add button can't be combined; validated upon construction.
                    showMoreButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Rebuilds with the row limit lifted for every row.
                            showAllTopicsDespiteMaximumRows = true
                            updateTopicsViews()
                        }
                    })

                    var showMoreButtonWidth = 0
                    var showMoreButtonHeight = 0

                    // remove views from the end of the row until the "+N" button fits
                    currentRow = 0
                    // From here currentRow counts the topic views taken off this row, not rows;
                    // the loop stops once the "+N" button fits or the row is empty.
                    while (currentRow < topics.size && currentRowLinearLayout.childCount > 0) {
                        // N is the topics not shown: those from index i on plus the ones removed.
                        // With 10 topics, topic 6 not fitting and one view removed, the text is
                        // "+5".
                        showMoreButton.text = "+${topics.size + currentRow - i}"
                        showMoreButton.measureUnspecified()

                        showMoreButtonWidth = showMoreButton.measuredWidth.coerceAtLeast(topicMinSide)
                        showMoreButtonHeight = showMoreButton.measuredHeight.coerceAtLeast(topicMinSide)

                        // Uses the same strict fit test as topics so the button never reaches the
                        // last pixel of the row.
                        if (showMoreButtonWidth + marginDistinction + widthUsed < innerAvailableWidth) {
                            break
                        } else {
                            val toRemoveChild = currentRowLinearLayout.getChildAt(
                                currentRowLinearLayout.childCount - 1)
                            toRemoveChild.measureUnspecified()

                            widthUsed -= toRemoveChild.measuredWidth.coerceAtLeast(topicMinSide) +
                                    marginDistinction
                            currentRowLinearLayout.removeView(toRemoveChild)

                            currentRow++
                        }
                    }

                    // skip the button if the removal loop ran through all topics
                    if (currentRow != topics.size) {
                        val showMoreParam = LayoutParams(showMoreButtonWidth, showMoreButtonHeight)
                        showMoreParam.setMargins(0, 0, marginDistinction, 0)
                        currentRowLinearLayout.addView(showMoreButton, showMoreParam)
                    }

                    // no more to be done
                    return
                } else { // can still create rows

                    currentRowLinearLayout = layoutInflater.inflate(R.layout.topics_row,
                        this, false) as ViewGroup

                    val newBarLayoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    newBarLayoutParams.setMargins(0, marginDistinction, 0, 0)
                    addView(currentRowLinearLayout, newBarLayoutParams)

                    // The item that did not fit opens the new row, so the row starts out holding
                    // its width and margin.
                    widthUsed = addButtonWidth + marginDistinction
                }
            }

            val layoutParams = LayoutParams(addButtonWidth, addButtonHeight)
            layoutParams.setMargins(0, 0, marginDistinction, 0)
            currentRowLinearLayout.addView(scaledAddButton, layoutParams)
        }

        // are all rows shown despite the maximum? then add a button to collapse them again
        if (showAllTopicsDespiteMaximumRows && maximumRows != 0 && currentRow >= maximumRows) {
            val showLessButton: View = layoutInflater.inflate(R.layout.topic_hide_button,
                currentRowLinearLayout, false)

            // Updating the views removes this button from the layout, so the rebuild is posted and
            // does not run inside the button's own click.
            showLessButton.setOnClickListener{
                showAllTopicsDespiteMaximumRows = false

                // rebuild the views after the click has been handled
                post(object : Runnable {
                    override fun run() {
                        updateTopicsViews()
                    }
                })
            }

            showLessButton.measureUnspecified()

            val showLessButtonWidth = showLessButton.measuredWidth.coerceAtLeast(topicMinSide)
            val showLessButtonHeight = showLessButton.measuredHeight.coerceAtLeast(topicMinSide)

            // If the collapse button does not fit, it goes on a new row with the same top margin
            // as other rows.
            if (showLessButtonWidth + marginDistinction + widthUsed >= innerAvailableWidth) {
                currentRowLinearLayout = layoutInflater.inflate(R.layout.topics_row,
                    this, false) as ViewGroup

                val newBarLayoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                newBarLayoutParams.setMargins(0, marginDistinction, 0, 0)
                addView(currentRowLinearLayout, newBarLayoutParams)
            }

            val layoutParams = LayoutParams(showLessButtonWidth, showLessButtonHeight)
            currentRowLinearLayout.addView(showLessButton, layoutParams)
        }
    }

    private fun makeTopicView(topic: Topic, layoutInflater: LayoutInflater,
                              tagLayoutId: Int): View {
        val view = layoutInflater.inflate(tagLayoutId, this, false)

        if (view is TextView) {
            view.text = topic.name
        } else {
            // A layout that is not a TextView must hold a TextView with id text, or this call
            // fails.
            val text = view.findViewById<TextView>(R.id.text)
            text.text = topic.name
        }

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                topicButtonOnClickListener?.invoke(topic)
            }
        })

        // Set after setOnClickListener, which makes the view clickable, so a null listener leaves
        // it unclickable.
        view.isClickable = topicButtonOnClickListener != null

        return view
    }

    private fun makeAddView(layoutInflater: LayoutInflater, addLayoutId: Int): View {
        val view = layoutInflater.inflate(addLayoutId, this, false)

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                addButtonOnClickListener?.invoke()
            }
        })

        // Set after setOnClickListener, which makes the view clickable; without a listener the
        // button is not clickable.
        view.isClickable = addButtonOnClickListener != null

        return view
    }
}
