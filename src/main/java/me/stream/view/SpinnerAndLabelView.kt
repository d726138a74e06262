/*
 * Shows a themed label above a spinner in a vertical layout, and makes the whole row act as one
 * control. The label text comes from the salvLabel attribute, and a tap on the row opens the
 * spinner's drop-down. A caller's item-selected listener is wrapped so it only hears selections
 * made after such a tap. The tap clears disableItemSelectedListener, while setSelectedItem sets it
 * again before it changes the selection in code.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import me.stream.R
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView

class SpinnerAndLabelView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs) {

    /**
     * Lazy because field initializers run before init inflates the layout, so the label view does
     * not exist yet when the object is built.
     */
    private val labelPreferenceItemView: TextView by lazy {
        findViewById<ThemedTextView>(R.id.label) as TextView
    }

    /**
     * Only the salvLabel attribute of the styleable is read. The TypedArray is recycled in finally, so
     * it is returned even if getString throws.
     */
    private val labelTitle: String? = context.theme.obtainStyledAttributes(attrs, R.styleable.SpinnerAndLabelView, 0, 0).let {
        try {
            it.getString(R.styleable.SpinnerAndLabelView_salvLabel)
        } finally {
            it.recycle()
        }
    }

    /**
     * Holds the wrapping listener, not the caller's one, so onFinishInflate can attach whatever
     * wrapper is already set to the spinner again.
     */
    private var onItemSelectedListener: AdapterView.OnItemSelectedListener? = null

    private var items = Array<String>(0, {""})
    /**
     * Starts true, so selection events that arrive before the first tap are not forwarded.
     */
    private var disableItemSelectedListener = true

    init {
        View.inflate(context, R.layout.spinner_and_label, this)

        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Skips the view lookups and listener wiring in the layout editor.
        if (isInEditMode) return

        labelPreferenceItemView.text = labelTitle

        findViewById<Spinner>(R.id.spinner).onItemSelectedListener = onItemSelectedListener

        findViewById<ThemedTextView>(R.id.label).setOnClickListener {
            disableItemSelectedListener = false // reset to receive selection updates
            findViewById<Spinner>(R.id.spinner).performClick()
        }

        // A click on the row itself also opens the drop-down. Because onInterceptTouchEvent takes
        // every touch, taps on any part of the row are handled by this view.
        setOnClickListener {
            disableItemSelectedListener = false // reset to receive selection updates
            findViewById<Spinner>(R.id.spinner).performClick()
        }
    }

    fun setOnItemSelectedListener(itemSelectedListener: AdapterView.OnItemSelectedListener?) {
        this.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // forward only selections that follow a click, not programmatic ones
                if (!disableItemSelectedListener) {
                    itemSelectedListener?.onItemSelected(parent, view, position, id)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                if (!disableItemSelectedListener) {
                    itemSelectedListener?.onNothingSelected(parent)
                }
            }
        }
        findViewById<Spinner>(R.id.spinner).onItemSelectedListener = this.onItemSelectedListener
    }

    /**
     * The closed spinner draws the chosen entry with spinner_current_item and the open list with
     * spinner_drop_down_item. The adapter is built from the array passed in.
     */
    fun setItems(items: Array<String>) {
        this.items = items.clone()
        System.arraycopy(items, 0, items, 0, items.size);

        val adapter = ArrayAdapter(context, R.layout.spinner_current_item, items)
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        val spinner = findViewById<Spinner>(R.id.spinner)
        spinner.adapter = adapter
    }

    /**
     * Callers pass an adapter index. Setting the flag first keeps this change, and any later
     * event, from reaching the caller's listener until the next tap.
     */
    fun setSelectedItem(i: Int) {
        disableItemSelectedListener = true // disable before set selection of spinner
        findViewById<Spinner>(R.id.spinner).setSelection(i)
    }

    // intercept all touch events so that children never receive them
    override fun onInterceptTouchEvent(ev: MotionEvent) = true
}
