package me.stream.screen.common.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.workarounds.RecyclerViewWorkaround187261

/**
 * The list of users that the signed-in user ignores, each with an unignore button. ChatUserListView
 * inflates it from the ignored layout into its content frame and hands it the user's slug.
 */
class IgnoredView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    @Inject
    lateinit var presenter: IgnoredPresenter

    private val adapter = IgnoredAdapter()

    /**
     * Called with the username of a row whose unignore button was tapped; rows are rebound so they
     * pick up the new callback.
     */
    var unignoreCallback: ((String) -> Unit)?
        get() = adapter.unignoreCallback
        set(value) {
            adapter.unignoreCallback = value
            adapter.notifyDataSetChanged()
        }

    init {
        // The layout editor has no injector, so presenter stays unset there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }

        findViewById<RecyclerViewWorkaround187261>(R.id.list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerViewWorkaround187261>(R.id.list).adapter = adapter
        adapter.retryCallback = { presenter.refresh(this) }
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

    fun setupForUser(myUserSlug: String) {
        presenter.setup(myUserSlug)
    }

    /**
     * The whole list at once; the trailing row says there are none when it is empty.
     */
    fun setItems(items: List<String>) {
        adapter.setItems(items)
        adapter.endItemType = IgnoredAdapter.COMPLETED
    }

    fun showListFailure() {
        // With no users the failure row offers a retry; otherwise the loaded users stay above it.
        adapter.endItemType = if (adapter.items.isEmpty()) {
            IgnoredAdapter.FAILED_EMPTY
        } else {
            IgnoredAdapter.FAILED
        }
    }
}
