/*
 * Shows the multi-stream members as a vertical RecyclerView list that stays hidden until data
 * arrives. Each theme update rebuilds the divider decoration from the "color-primary-outline"
 * color, removing the previous one first. setDisplayValue creates a new adapter and layout manager
 * on every call. It routes clicks on User items to the Data's member callback.
 */
package me.stream.screen.stream

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager

import me.stream.R
import me.stream.data.search.User
import me.stream.screen.home.HomeListAdapter
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.util.ViewHelper
import me.stream.view.BaseMultiLineModalView
import me.stream.view.DividerItemDecoration
import me.stream.workarounds.RecyclerViewWorkaround187261

class MultiStreamMembersModalListView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs),
        BaseMultiLineModalView.DisplaysValue<MultiStreamMembersModalView.Data> {

    private var lastItemDecoration: DividerItemDecoration? = null

    init {
        // Adds the outline color key to the keys this view monitors. applyThemeElements reads that
        // key to color the dividers.
        additionalKeysToMonitor = setOf("color-primary-outline")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        ViewHelper.show(findViewById<RecyclerViewWorkaround187261>(R.id.multiStreamMembersList), false)
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)

        // Removing the previous decoration before adding the new one leaves a single divider
        // decoration. Without this, each theme update would stack another set of dividers.
        lastItemDecoration?.let { findViewById<RecyclerViewWorkaround187261>(R.id.multiStreamMembersList).removeItemDecoration(it) }
        val dividerColor = map["color-primary-outline"].getColorOrThrow("we were asked to use a non-color to set divider color", "color-primary-outline")

        val itemDecoration = DividerItemDecoration(ColorDrawable(dividerColor))

        findViewById<RecyclerViewWorkaround187261>(R.id.multiStreamMembersList).addItemDecoration(itemDecoration)
        lastItemDecoration = itemDecoration
    }

    override fun setDisplayValue(t: MultiStreamMembersModalView.Data) {
        val adapter = HomeListAdapter()
        findViewById<RecyclerViewWorkaround187261>(R.id.multiStreamMembersList).adapter = adapter
        findViewById<RecyclerViewWorkaround187261>(R.id.multiStreamMembersList).layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // Only User items reach memberCb; clicks on other item types fall through the when and do
        // nothing.
        adapter.itemClickCallback = { _, item ->
            when (item) {
                is User -> {
                    t.memberCb(item)
                }
            }
        }
        // The completion lambda is empty, so the list is shown right away rather than after the
        // items are applied.
        adapter.setItems(t.members) {}
        ViewHelper.show(findViewById<RecyclerViewWorkaround187261>(R.id.multiStreamMembersList), true)
    }
}
