/*
 * Shows the three static text pages in a tabbed pager, driven by TermsScreen.Presenter while the
 * view is attached. The presenter calls showWaiting while it loads and then either
 * setPageContents, which builds one page view per TermsScreen.Page and wires the adapter, tabs and
 * scroll reset, or showError, which puts a retry or cancel dialog over the screen. Retry removes
 * the dialog and calls presenter.reload, so the cycle starts again; cancel leaves the screen.
 */
package me.stream.screen.terms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import flow.Flow

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.site.StaticTextContent
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTabLayout
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.ViewHelper
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.GenericErrorDialog

/**
 * The three static text pages side by side in a pager, one tab each.
 */
class TermsScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs) {

    @Inject
    lateinit var presenter: TermsScreen.Presenter

    init {
        // Injection is skipped in the layout editor, so presenter stays uninitialised there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The back arrow goes back through Flow directly, without asking the presenter.
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener { Flow.get(this).goBack() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Removing any error dialog left from an earlier failure means a retry shows only the spinner.
     */
    fun showWaiting() {
        findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(GenericErrorDialog::class)
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), true)
    }

    /**
     * Pages follow the order of TermsScreen.Page, and the pager opens on initialPage.
     */
    fun setPageContents(initialPage: TermsScreen.Page, pageContents: Map<TermsScreen.Page, StaticTextContent.Item>) {
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), false)
        val pager = findViewById<ViewPager>(R.id.pager)
        // Pages are built in enum order, so a page's list index equals its ordinal; a page with no
        // content gets an empty string.
        val pages = TermsScreen.Page.values().map { page ->
            (LayoutInflater.from(context).inflate(R.layout.terms_screen_page, pager, false) as TermsScreenPageView).also {
                it.setText(pageContents[page]?.content ?: "", baseUrlForPage(page))
            }
        }
        // Titles are mapped in the same enum order, so title i belongs to page i.
        pager.adapter = TermsPagerAdapter(pages, TermsScreen.Page.values().map { resources.getString(titleForPage(it)) })
        // A reload replaces the pages, so listeners of the old ones go; the tabs add theirs again
        // below. A page shows its top whenever it is selected.
        pager.clearOnPageChangeListeners()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pages[position].scrollToTop()
            }
        })
        // Tabs are set up after the listeners are cleared, because clearing would also remove the
        // listener the tab layout adds.
        findViewById<ThemedTabLayout>(R.id.tabLayout).setupWithViewPager(pager)
        // The ordinal indexes the pager directly; for example, an initial page with ordinal 1
        // opens on the second tab.
        pager.currentItem = initialPage.ordinal
    }

    fun showError(code: String) {
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), false)
        val container = findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
        // Reuse an existing error dialog in the container, or inflate a new one
        val dialog = (0 until container.childCount).map { container.getChildAt(it) }
                .filterIsInstance<GenericErrorDialog>()
                .firstOrNull()
                ?: (LayoutInflater.from(container.context)
                        .inflate(R.layout.generic_error_dialog, container, false) as GenericErrorDialog)
                        .also { container.addView(it) }
        // The tag marks this dialog as the error dialog in the shared container.
        dialog.setTag(R.id.genericDialogTagId, "error")
        container.isEnabled = true
        dialog.setValues(
                resources.getString(R.string.unexpectedErrorWithCode, code),
                null,
                null,
                resources.getString(R.string.retry),
                resources.getString(R.string.cancel),
                {
                    // Retry loads again at once; cancel leaves the screen.
                    container.dialogRemoveChildrenByType(GenericErrorDialog::class)
                    // Reload asks the presenter for the pages again; its result arrives through
                    // showWaiting and then setPageContents or showError.
                    presenter.reload()
                },
                {
                    Flow.get(this).goBack()
                }
        )
    }

    /**
     * Relative links on a page resolve against the web address of that page.
     */
    private fun baseUrlForPage(page: TermsScreen.Page): String = when (page) {
        // These are paths only, with no host; each is passed to its page's setText as the base for
        // that page's links.
        TermsScreen.Page.TERMS_AND_CONDITIONS -> "/pages/terms-and-conditions"
        TermsScreen.Page.PRIVACY -> "/pages/privacy"
        TermsScreen.Page.TERMS_OF_SALE -> "/pages/terms-of-sale"
    }

    private fun titleForPage(page: TermsScreen.Page): Int = when (page) {
        TermsScreen.Page.TERMS_AND_CONDITIONS -> R.string.termsTermsAndConditions
        TermsScreen.Page.PRIVACY -> R.string.termsPrivacy
        TermsScreen.Page.TERMS_OF_SALE -> R.string.termsTermsOfSale
    }

    /**
     * Serves the page views built in setPageContents, so the pager creates nothing itself: each
     * page is added when instantiated and removed when destroyed, keeping the same view object
     * between visits.
     */
    private class TermsPagerAdapter(private val pages: List<View>, private val titles: List<String>) : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pages[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        /**
         * The item returned by instantiateItem is the view itself, so matching is plain equality.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view == item

        override fun getCount(): Int = pages.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }
}
