/*
 * A themed dialog body that shows an optional title, a scrollable list of choices and a close
 * control. The host calls setValues to pass the texts, the select and cancel callbacks, optional
 * per-row layouts and secondary lines; each call installs a fresh adapter and layout manager.
 * Divider state is shared between setValues and applyThemeElements: the theme supplies the color
 * and builds the decoration, setValues decides whether it is attached, and whichever runs later
 * completes the attachment. The container drives appearance through customAnimatedValue, which is
 * copied into alpha.
 */
package me.stream.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.DividerItemDecoration
import me.stream.view.GenericViewHolder

class ListDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ThemedCoordinatorLayout(context, attrs),
    DialogContainerFrameLayout.ViewHasCustomAnimatedValueProperty {

    /**
     * Injection is skipped in the layout editor. The outline color key is added to the monitored
     * keys because applyThemeElements reads it for the divider color.
     */
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
        additionalKeysToMonitor = setOf("color-primary-outline")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Gives the list a layout manager and a placeholder adapter right after inflation;
        // setValues later replaces both.
        findViewById<MaxHeightRecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
        findViewById<MaxHeightRecyclerView>(R.id.list).adapter = EmptyAdapter()
    }

    /**
     * Stays null until the first applyThemeElements, so dividers requested before any theme is
     * applied are attached only when the theme arrives.
     */
    private var lastItemDecoration: DividerItemDecoration? = null

    /**
     * Remembers the last showDividers choice so that a later theme change re-attaches the rebuilt
     * decoration only when dividers were asked for.
     */
    private var dividersShown = false

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)
        val dividerColor = map["color-primary-outline"].getColorOrThrow(
            "we were asked to use a non-color to set divider color",
            "color-primary-outline")
        // The old decoration is detached before it is replaced, so a theme change never leaves two
        // dividers on the list. The new one is attached when setValues has enabled dividers.
        lastItemDecoration?.let { findViewById<MaxHeightRecyclerView>(R.id.list).removeItemDecoration(it) }
        lastItemDecoration = DividerItemDecoration(ColorDrawable(dividerColor))
        if (dividersShown) {
            lastItemDecoration?.let { findViewById<MaxHeightRecyclerView>(R.id.list).addItemDecoration(it) }
        }
    }

    fun setValues(
        titleText: CharSequence,
        items: List<CharSequence>,
        itemSelectCb: (Int) -> Unit,
        cancelCb: (view: View) -> Unit,
        secondaryText: List<CharSequence?> = emptyList(),
        layoutIds: List<Int?> = emptyList(),
        showDividers: Boolean = true) {
        // A blank title, such as an empty string or only spaces, hides the title view instead of
        // showing empty text.
        if (titleText.isBlank()) {
            ViewHelper.show(findViewById(R.id.title), false)
        } else {
            findViewById<ThemedTextView>(R.id.title).text = titleText
            ViewHelper.show(findViewById(R.id.title), true)
        }

        // While no decoration has been built yet, neither branch does anything, but dividersShown
        // still records the choice for applyThemeElements.
        dividersShown = showDividers
        if (showDividers) {
            lastItemDecoration?.let { findViewById<MaxHeightRecyclerView>(R.id.list).addItemDecoration(it) }
        } else {
            lastItemDecoration?.let { findViewById<MaxHeightRecyclerView>(R.id.list).removeItemDecoration(it) }
        }

        findViewById<MaxHeightRecyclerView>(R.id.list).adapter =
            object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ) : RecyclerView.ViewHolder {
                    // A view type of 0 selects the default row layout; any other type is itself a
                    // layout resource id taken from layoutIds and inflated as is.
                    val inflatedId = when (viewType) {
                        0 -> R.layout.list_dialog_item
                        else -> viewType
                    }

                    val inflatedView = LayoutInflater.from(parent.context).inflate(inflatedId, parent, false)
                    return GenericViewHolder(inflatedView)
                }

                override fun getItemCount() = items.size

                override fun onBindViewHolder(
                    holder: RecyclerView.ViewHolder,
                    position: Int
                ) {
                    val view = (holder as GenericViewHolder).view

                    // Default rows are a bare TextView. Custom rows must contain text1,
                    // textNoDrawable and text2, and secondaryText is indexed directly, so it needs
                    // an entry at every position that has a custom layout.
                    if (getItemViewType(position) == 0) {
                        (view as TextView).text = items[position]
                        view.setOnClickListener { itemSelectCb(position) }
                    } else {
                        val secondaryDescription = secondaryText[position]
                        // Hidden fields are cleared too because holders are reused across
                        // positions. A null secondary line shows the item in text1 alone;
                        // otherwise textNoDrawable holds the item and text2 the secondary line.
                        if (secondaryDescription == null) {
                            view.findViewById<TextView>(android.R.id.text1).text = items[position]
                            view.findViewById<TextView>(R.id.textNoDrawable).text = null
                            view.findViewById<TextView>(android.R.id.text2).text = null
                            ViewHelper.show(view.findViewById<View>(android.R.id.text1), true)
                            ViewHelper.show(view.findViewById<View>(R.id.textNoDrawable), false)
                            ViewHelper.show(view.findViewById<View>(android.R.id.text2), false)
                        } else {
                            view.findViewById<TextView>(android.R.id.text1).text = null
                            view.findViewById<TextView>(R.id.textNoDrawable).text = items[position]
                            view.findViewById<TextView>(android.R.id.text2).text = secondaryDescription
                            ViewHelper.show(view.findViewById<View>(android.R.id.text1), false)
                            ViewHelper.show(view.findViewById<View>(R.id.textNoDrawable), true)
                            ViewHelper.show(view.findViewById<View>(android.R.id.text2), true)
                        }

                        // Call onClick on the button, otherwise on the default view.
                        val buttonView = view.findViewById<View>(R.id.button)
                        (buttonView ?: view).setOnClickListener { itemSelectCb(position) }
                    }
                }

                // Positions past the end of layoutIds, and null entries, fall back to 0. Example:
                // layoutIds = [null, L] gives types 0, L and 0 for positions 0, 1 and 2.
                override fun getItemViewType(position: Int) = layoutIds.getOrNull(position) ?: 0
            }
        // The layout manager is replaced on every call along with the adapter, and the close view
        // passes itself to cancelCb when tapped.
        findViewById<MaxHeightRecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
        findViewById<View>(R.id.close).setOnClickListener { cancelCb(it) }
    }

    /**
     * Assignments are ignored, so this always reads 0.
     */
    override var defaultAnimationDurationMs: Long = 0
        set(value) {}

    /**
     * The animated value goes straight into alpha, so the container's animation shows as a fade of
     * the whole dialog.
     */
    override var customAnimatedValue: Float = 0f
        set(value) {
            field = value
            alpha = value
        }
}
