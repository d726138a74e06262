/*
 * Renders the referral list as a pull-to-refresh RecyclerView with themed dividers, a toolbar and
 * a dialog container for the share modal. The presenter is injected at construction, and the
 * adapter callbacks and refresh gesture are wired to it after inflation. The view holds the
 * presenter only while attached to the window: takeView starts its load and dropView stops it. The
 * presenter sends items back through setItems and opens or closes the share modal through
 * showShareModal and hideShareModal.
 */
package me.stream.screen.referral

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlinx.android.synthetic.main.referral_list_screen.view.*
import me.stream.R
import me.stream.core.Injector
import me.stream.screen.common.referral.ReferralModalView
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.uidata.referral.ReferralListItem
import me.stream.uidata.referral.ReferralListLoadingMore
import me.stream.util.HandlesBackButton
import me.stream.view.DividerItemDecoration
import me.stream.widget.setNavigationOnClickListener

class ReferralListScreenView(context: Context, attrs: AttributeSet) :
    ThemedCoordinatorLayout(context, attrs), HandlesBackButton, DividerItemDecoration.SuppressDividerCallback {

    @Inject
    lateinit var presenter: ReferralListScreen.Presenter

    private var dividerItemDecoration: DividerItemDecoration? = null

    init {

        // No injection happens in the layout editor, so presenter stays uninitialized. The attach
        // and detach hooks check the same flag to avoid touching it.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        // Adds the divider color key to the monitored keys, and applyThemeElements reads this key
        // for the divider color.
        additionalKeysToMonitor = setOf("color-primary-outline")
    }

    inner class MyOnScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Load more if we can't scroll vertically anymore.
            if (recyclerView.canScrollVertically(1).not()) {
                presenter.scrolledToEnd()
            }
        }
    }

    private val myOnScrollListener = MyOnScrollListener()
    private val adapter = ReferralListAdapter()

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)

        // Each time a theme is applied, the previous decoration is removed first. This way
        // re-theming replaces the divider instead of stacking a second one.
        val itemDecoration = dividerItemDecoration
        if (itemDecoration != null) {
            list.removeItemDecoration(itemDecoration)
        }

        val divider = ColorDrawable(map["color-primary-outline"].getColorOrThrow("missing divider color", "color-primary-outline"))
        divider.setBounds(0, 0, 1000, 0)
        val decoration = DividerItemDecoration(divider, false, false)
        // The view itself decides for each row whether a divider is drawn, through
        // suppressDividerForView.
        decoration.setSuppressDividerCallback(this)
        list.addItemDecoration(decoration)
        dividerItemDecoration = decoration
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(context)
        toolbar.setNavigationOnClickListener(presenter::onBackPressed)
        adapter.showDetailsCb = { item, show ->
            presenter.onClickToggleShowDetailsForItem(item, show)
        }
        refresh.setOnRefreshListener { presenter.refresh() }
        refresh.setColorSchemeColors(* resources.getIntArray(R.array.refresh_colors))
        adapter.showShareModalCb = {
            presenter.showShareModal()
        }
        adapter.showReferralFAQCb = {
            presenter.showReferralFAQ()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        // takeView makes the presenter run onLoad, which starts its subscription. The scroll
        // listener exists only while the view is attached, so paging requests stop together with
        // that subscription.
        presenter.takeView(this)
        list.addOnScrollListener(myOnScrollListener)
    }

    override fun onDetachedFromWindow() {
        if (isInEditMode) return super.onDetachedFromWindow()
        presenter.dropView(this)
        list.removeOnScrollListener(myOnScrollListener)
        super.onDetachedFromWindow()
    }

    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }

    fun setItems(items: List<ReferralListItem>) {
        // A list holding only the loading-more marker is shown as the swipe spinner over an empty
        // list rather than as a row. Any other list, including an empty one or a single error
        // item, stops the spinner and is shown as given.
        if (items.size == 1 && items.first() == ReferralListLoadingMore) {
            refresh.isRefreshing = true
            adapter.items = emptyList()
        } else {
            refresh.isRefreshing = false
            adapter.items = items
        }
    }

    override fun suppressDividerForView(adapterPosition: Int): Boolean {
        // View types 1, 2 and 3 are drawn without a divider.
        val itemViewType = adapter.getItemViewType(adapterPosition)
        return itemViewType == 1 || itemViewType == 2 || itemViewType == 3
    }


    fun showShareModal(url: String) {
        val referralModalView = genericDialogContainer
            .dialogGetOrInflateChild<ReferralModalView>(R.layout.referral_modal)
        // The close callback removes the modal from the container, the same path a back press
        // takes through the presenter.
        referralModalView.setup(url) {
            hideShareModal()
        }
    }

    fun hideShareModal(): Boolean {
        return genericDialogContainer.dialogRemoveChildrenByType(ReferralModalView::class)
    }

}
