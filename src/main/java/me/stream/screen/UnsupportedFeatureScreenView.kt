/*
 * Custom layout for the unsupported-feature screen that binds itself to that screen's presenter
 * across window attachment. It gets the presenter by injection at construction, hands itself over
 * on attach and releases itself on detach. Its description shows the URL the presenter passes to
 * setUrl.
 */
package me.stream.screen

import android.content.Context
import android.util.AttributeSet

import flow.Flow

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar

class UnsupportedFeatureScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs) {

    @Inject
    lateinit var presenter: UnsupportedFeatureScreen.Presenter

    init {
        // Edit mode is the layout editor preview, where the app's injection graph isn't set up.
        // The presenter stays uninitialized there, so attach and detach skip it too.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return

        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        toolbar.setNavigationOnClickListener {
            Flow.get(this@UnsupportedFeatureScreenView).goBack()
        }
    }

    fun setUrl(url: String) {
        description.text = resources.getString(R.string.unsupportedFeatureDescription, url)
    }

    /**
     * Looked up on each access rather than cached, so it works only after inflation has added the
     * child views.
     */
    private val description: ThemedTextView
        get() = findViewById<ThemedTextView>(R.id.description)

    private val toolbar: ThemedToolbar
        get() = findViewById<ThemedToolbar>(R.id.toolbar)
}
