/*
 * Edits a broadcast's title and topics over the camera view and hands the work to an injected
 * presenter. The constructor injects dependencies, onFinishInflate wires the horizontal
 * autocomplete list and a '#'-triggered watcher, and window attach/detach registers and removes
 * the title watchers and the presenter link. Title edits reach the presenter through the
 * autocomplete watcher and reach the host through titleChangeCb. The presenter's suggestions
 * return through setAutocompleteResults.
 */
package me.stream.screen.broadcast.camera

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.AutocompleteItem
import me.stream.data.search.Topic
import me.stream.theme.widget.ThemedEditText
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.util.AutocompleteTextWatcher
import me.stream.util.AutocompleteUtil
import me.stream.view.AutocompleteAdapter
import me.stream.view.broadcast.TopicsEditView
import me.stream.workarounds.RecyclerViewWorkaround187261

class BroadcastMetaOverlayView : ThemedLinearLayout {

    @Inject
    lateinit var presenter: BroadcastMetaOverlayPresenter

    private lateinit var autocompleteTextWatcher: AutocompleteTextWatcher

    /**
     * Looked up with findViewById on every access, never cached.
     */
    private val autocompleteView: RecyclerViewWorkaround187261
        get() = findViewById(R.id.autocompleteView)

    private val overlayTitle: ThemedEditText
        get() = findViewById(R.id.overlayTitle)

    /**
     * Reports every title change, including those made by setStreamTitle, to the callback
     * setCallbacks last installed; null text is sent as an empty string.
     */
    private val generalOverlayTitleTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text = s?.toString() ?: ""
            titleChangeCb(text)
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // In layout preview nothing is injected, so presenter stays uninitialized; the lifecycle
        // methods below skip their work in that mode.
        if (!isInEditMode()) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (isInEditMode()) {
            return
        }

        // The adapter field initializer has already run during construction, before inflation
        // finishes.
        autocompleteView.setAdapter(autocompleteAdapter)
        autocompleteView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        // Autocomplete is triggered by '#' in the title
        autocompleteTextWatcher = AutocompleteTextWatcher(
            overlayTitle,
            '#',
            autocompleteAdapter,
            { s -> if (s != null) presenter.setTitleAutocompleteText(s) }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!isInEditMode()) {
            presenter.takeView(this)
            // The watcher is built in onFinishInflate, which runs before attach. Removing the
            // listeners on detach keeps repeated attaches from stacking them.
            overlayTitle.addTextChangedListener(autocompleteTextWatcher)
            overlayTitle.addTextChangedListener(generalOverlayTitleTextWatcher)
        }
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode()) {
            overlayTitle.removeTextChangedListener(autocompleteTextWatcher)
            overlayTitle.removeTextChangedListener(generalOverlayTitleTextWatcher)
            // The presenter is dropped only after the listeners are gone, so it gets no title
            // changes once detached.
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    fun setStreamTitle(title: String) {
        overlayTitle.setText(title)
        // setText has already fired the title watchers, so titleChangeCb receives the new title;
        // the cursor then moves to the start.
        overlayTitle.setSelection(0)
        overlayTitle.isEnabled = true
    }

    fun setInitialTopics(topics: List<Topic>) {
        topicsEditView.setInitialTopics(topics)
    }

    fun setAutocompleteResults(items: List<AutocompleteItem>) {
        AutocompleteUtil.setAutocompleteResults(autocompleteView, overlayTitle, autocompleteAdapter, autocompleteTextWatcher, topicsEditView, items)
    }

    /**
     * Defaults to a no-op, so title changes before setCallbacks are ignored.
     */
    private var titleChangeCb: (String) -> Unit = {}

    fun setCallbacks(onTitleChangeCb: (String) -> Unit, onTopicsChangeCb: (List<Topic>) -> Unit) {
        titleChangeCb = onTitleChangeCb
        topicsEditView.setCallback(onTopicsChangeCb)
    }

    /**
     * Resolved once on first use and cached, so it must not be touched before inflation.
     */
    private val topicsEditView by lazy {
        findViewById<View>(R.id.topicsEdit) as TopicsEditView
    }

    private val autocompleteAdapter = AutocompleteAdapter()

    fun hideTopicInput(): Boolean {
        return topicsEditView.hideTopicInput()
    }
}
