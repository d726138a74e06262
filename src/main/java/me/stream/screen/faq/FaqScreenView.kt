/*
 * A coordinator layout that hosts the FAQ markdown list, a toolbar, a progress bar and an error
 * dialog container, wired to FaqScreen.Presenter. It registers with the presenter on attach. On
 * detach it hands the list's layout manager state to saveState before dropping itself. Text and
 * link colors are looked up through theme keys read from XML attributes and are applied when
 * setText renders the markdown. Errors show a reusable generic dialog whose retry reloads through
 * the presenter and whose cancel navigates back.
 */
package me.stream.screen.faq

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar

import flow.Flow

import javax.inject.Inject
import javax.inject.Named

import me.stream.R
import me.stream.core.Injector
import me.stream.data.util.MarkdownToSpannable
import me.stream.theme.ThemeElement
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.ViewHelper
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.GenericErrorDialog
import me.stream.widget.MarkdownRecyclerView

class FaqScreenView(context: Context, attrs: AttributeSet) :
        ThemedCoordinatorLayout(context, attrs) {

    @Inject
    lateinit var markdownToSpannable: MarkdownToSpannable

    @Inject
    lateinit var presenter: FaqScreen.Presenter

    @Inject
    @field:Named("themeColorMissing")
    @JvmField
    var themeColorMissing: Int = 0

    /**
     * These initializers run before the init block performs injection, so both start from
     * themeColorMissing's default of 0 until applyThemeElements assigns them.
     */
    private var themedTextColor: Int = themeColorMissing
    private var themedLinkColor: Int = themeColorMissing

    private val themedTextColorKey: String
    private val themedLinkColorKey: String

    init {
        // In the layout editor preview there is no injection; attach and detach also skip the
        // presenter in that mode.
        if (!isInEditMode) Injector.inject(context, this)

        // Reads the two theme key names from XML; recycling in finally releases the TypedArray
        // even if reading throws.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.FaqScreenView, 0, 0)
        try {
            themedTextColorKey = array.getString(R.styleable.FaqScreenView_themedTextColorKey)
            themedLinkColorKey = array.getString(R.styleable.FaqScreenView_themedLinkColorKey)
        } finally {
            array.recycle()
        }
        additionalKeysToMonitor = setOf(themedTextColorKey, themedLinkColorKey)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        // Edit mode skips saving and the presenter entirely.
        if (isInEditMode) return super.onDetachedFromWindow()
        // State is saved before dropView so the list is still intact; a missing layout manager
        // stores an empty Bundle instead.
        presenter.saveState(
                (findViewById<MarkdownRecyclerView>(R.id.list).layoutManager?.onSaveInstanceState() ?: Bundle())
        )
        presenter.dropView(this)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The toolbar's navigation button goes back in the Flow history.
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener { _ -> Flow.get(this).goBack() }
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)
        // A key absent from the theme map falls back to themeColorMissing instead of keeping the
        // old color.
        themedTextColor = map[themedTextColorKey]?.color ?: themeColorMissing
        themedLinkColor = map[themedLinkColorKey]?.color ?: themeColorMissing
    }

    fun setText(text: String, previousState: Parcelable?) {
        // Renders with the colors current at this call.
        findViewById<MarkdownRecyclerView>(R.id.list).setText(text, themedTextColor, themedLinkColor, "/faq")
        // The presenter passes Bundle.EMPTY when there is no saved position, so this restore still
        // runs, with an empty state.
        if (previousState != null) {
            findViewById<MarkdownRecyclerView>(R.id.list).layoutManager?.onRestoreInstanceState(previousState)
        }
    }

    fun showWaiting() {
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), true)
    }

    fun showError(errorCode: String) {
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), false)
        val genericDialogContainer = findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
        // Reuse an existing error dialog in the container, or inflate a new one
        val genericErrorDialog: GenericErrorDialog = (0 until genericDialogContainer.childCount)
                .map { genericDialogContainer.getChildAt(it) }
                .filterIsInstance(GenericErrorDialog::class.java)
                .firstOrNull()
                ?: run {
                    // Inflated against the container for its layout params but not attached
                    // (false), then added explicitly on the next line.
                    val inflatedChild = LayoutInflater
                            .from(genericDialogContainer.context)
                            .inflate(
                                    R.layout.generic_error_dialog,
                                    genericDialogContainer,
                                    false)
                    (inflatedChild as GenericErrorDialog)
                            .also { genericDialogContainer.addView(it) }
                }
        // Tags the dialog and enables the container each time, whether the dialog was reused or
        // newly inflated.
        genericErrorDialog.setTag(R.id.genericDialogTagId, "error")
        genericDialogContainer.isEnabled = true
        // The message embeds the user-facing error code; the two nulls are followed by the retry
        // and cancel labels and their callbacks, in that order.
        genericErrorDialog.setValues(
                resources.getString(R.string.unexpectedErrorWithCode, errorCode),
                null,
                null,
                resources.getString(R.string.retry),
                resources.getString(R.string.cancel),
                {
                    // Retry removes every GenericErrorDialog from the container before reloading,
                    // so a later error inflates a fresh one.
                    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
                            .dialogRemoveChildrenByType(GenericErrorDialog::class)
                    presenter.reload()
                },
                {
                    // Cancel leaves the screen through Flow rather than retrying.
                    Flow.get(this).goBack()
                }
        )
    }

}
