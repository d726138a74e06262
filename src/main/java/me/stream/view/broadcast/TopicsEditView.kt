/*
 * A broadcast topic editor that shows the chosen topics and lets the user open a search chooser to
 * add more, handing add, remove and search actions to an injected TopicsEditPresenter. Assigning
 * `topics` is the central step: it redraws the chosen list, calls the callback set by setCallback,
 * updates the input hint, and rebinds every click listener to the new list. The presenter and the
 * layout and text listeners are attached in onAttachedToWindow and released in
 * onDetachedFromWindow. setTopicsChooser fills the chooser with only those candidates that are not
 * already chosen.
 */
package me.stream.view.broadcast

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.Topic
import me.stream.theme.widget.ThemedEditText
import me.stream.theme.widget.ThemedTextView
import me.stream.util.KeyboardHider
import me.stream.util.ViewHelper
import me.stream.view.TopicsView

class TopicsEditView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    @Inject lateinit var presenter: TopicsEditPresenter
    @Inject lateinit var keyboardHider: KeyboardHider

    init {
        // In the layout editor preview nothing is injected, so the lifecycle methods below return
        // early there as well.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    // Child views of the inflated layout, looked up on every access
    private val currentTopics: TopicsView get() = findViewById(R.id.currentTopics)
    private val topicsChooser: TopicsView get() = findViewById(R.id.topicsChooser)
    private val topicInput: ThemedEditText get() = findViewById(R.id.topicInput)
    private val topicsChooserWrapper: LinearLayout get() = findViewById(R.id.topicsChooserWrapper)
    private val topicsChooserNoMatch: ThemedTextView get() = findViewById(R.id.topicsChooserNoMatch)
    private val topicsWrapper: FrameLayout get() = findViewById(R.id.topicsWrapper)
    private val closeAdd: FrameLayout get() = findViewById(R.id.closeAdd)

    /**
     * A no-op until setCallback replaces it.
     */
    private var topicsChangeCb: (List<Topic>) -> Unit = {}

    var topics: List<Topic>
        get() = currentTopics.topics
        set(value) {
            currentTopics.topics = value
            // Fires on every assignment, including the one made by setInitialTopics.
            topicsChangeCb(value)

            // The Android hint appears at most once. If the first list has no "android" slug, the
            // hint is shown and the flag is set, so later lists clear it. If the first list does
            // contain "android", the flag stays false, and a later list without it can still show
            // the hint.
            if (!alreadyShowedAndroidHint) {
                if (value.filter { it.slug == "android" }.isEmpty()) {
                    topicInput.hint = resources.getString(R.string.broadcastStreamAddTopicsTryAndroid)
                    alreadyShowedAndroidHint = true
                } else {
                    topicInput.hint = null
                }
            } else {
                topicInput.hint = null
            }

            // Listeners are rebuilt on each assignment so the presenter gets this `value` as the
            // base list for removing and adding.
            currentTopics.topicButtonOnClickListener = { topic ->
                presenter.removeTopic(this, topic, value)
            }

            // Opening the chooser clears the search, hides the add button and enables the chosen
            // list. closeAdd below reverses each of these steps.
            currentTopics.addButtonOnClickListener = {
                ViewHelper.show(topicsChooserWrapper, true)
                topicInput.setText("")
                currentTopics.hideAddButton = true
                currentTopics.isEnabled = true
            }

            closeAdd.setOnClickListener {
                ViewHelper.show(topicsChooserWrapper, false)
                resetTopicSearch()
                currentTopics.hideAddButton = false
                currentTopics.isEnabled = false
            }

            topicsChooser.topicButtonOnClickListener = { topic ->
                presenter.addTopic(this, topic, value)
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) return

        presenter.takeView(this)
        topicsWrapper.addOnLayoutChangeListener(onLayoutChangeListenerTopics)
        topicsChooserWrapper.addOnLayoutChangeListener(onLayoutChangeListenerTopicsChooser)
        // The watcher only exists while attached, so text typed outside that window never reaches
        // the presenter.
        topicInput.addTextChangedListener(addTopicTextWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (isInEditMode) return

        topicsWrapper.removeOnLayoutChangeListener(onLayoutChangeListenerTopics)
        topicsChooserWrapper.removeOnLayoutChangeListener(onLayoutChangeListenerTopicsChooser)
        topicInput.removeTextChangedListener(addTopicTextWatcher)
        presenter.dropView(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The chosen list stays disabled until the chooser is opened.
        currentTopics.isEnabled = false
    }

    private var alreadyShowedAndroidHint: Boolean = false

    private val onLayoutChangeListenerTopics = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            val width = right - left
            val oldWidth = oldRight - oldLeft

            // A width is only pushed when it changes, so layout passes that merely move the view
            // leave the topics untouched.
            if (width != oldWidth) {
                currentTopics.allowedHorizontalSpace = width
            }
        }
    }

    private val onLayoutChangeListenerTopicsChooser = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            val width = right - left
            val oldWidth = oldRight - oldLeft

            if (width != oldWidth) {
                topicsChooser.allowedHorizontalSpace = width
            }
        }
    }

    private val addTopicTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Clearing the input with setText("") also lands here, which sends an empty search
            // term.
            presenter.setTopicSearchTerm(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    fun setInitialTopics(list: List<Topic>) {
        topics = list
    }

    fun setTopicsChooser(list_: List<Topic>, showNoMatch: Boolean) {
        // Drops candidates whose id is already chosen. For example, candidates 1, 2, 3 with 2
        // chosen leave 1 and 3. The no-match label follows showNoMatch, not the filtered size.
        list_
                .filter { candidate -> currentTopics.topics.find{ it.id == candidate.id } == null }
                .let {
                    topicsChooser.topics = it
                    ViewHelper.show(topicsChooserNoMatch, showNoMatch)
                    ViewHelper.show(topicsChooser, it.isNotEmpty())
                }
    }

    fun resetTopicSearch() {
        topicInput.setText("")
        keyboardHider.hide(topicInput)
    }

    fun addTopicExternal(topic: Topic) {
        // The current `topics` is the base the presenter adds to.
        presenter.addTopic(this, topic, topics)
    }

    fun hideTopicInput(): Boolean {
        // If ViewHelper.show returns false, nothing is reset and false is returned. Otherwise the
        // same teardown as closeAdd runs.
        if (!ViewHelper.show(topicsChooserWrapper, false)) {
            return false
        }
        resetTopicSearch()
        currentTopics.hideAddButton = false
        currentTopics.isEnabled = false
        return true
    }

    fun setCallback(onTopicsChangeCb: (List<Topic>) -> Unit) {
        // Only one callback is held, so a new call replaces the old one.
        topicsChangeCb = onTopicsChangeCb
    }
}
