/*
 * Lists profile panels in a RecyclerView. onFinishInflate gives the list a vertical
 * LinearLayoutManager once. Each setItems call then installs a new adapter over the given panels,
 * which passes the same callback to every row it binds.
 */
package me.stream.screen.stream

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.stream.R
import me.stream.data.profile.Panel
import me.stream.view.GenericViewHolder
import me.stream.view.PanelView
import me.stream.workarounds.RecyclerViewWorkaround187261

class AboutPageView(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()

        val list : RecyclerViewWorkaround187261 = findViewById(R.id.list)

        list.setLayoutManager(LinearLayoutManager(context))
    }

    fun setItems(items: List<Panel>, panelCallback: PanelView.Callback) {

        val list : RecyclerViewWorkaround187261 = findViewById(R.id.list)

        // The adapter reads the given list directly rather than a copy, and each call replaces the
        // previous adapter.
        list.setAdapter(Adapter(items, panelCallback))
    }

    private class Adapter(private val panels: List<Panel>, private val panelCallback: PanelView.Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            // Every row is inflated from the same panel layout, so viewType is ignored.
            val generic = LayoutInflater.from(parent.getContext()).inflate(R.layout.panel, parent, false)

            return GenericViewHolder(generic)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            (holder.itemView as PanelView).setPanel(panelCallback, panels[position])
        }

        override fun getItemCount() : Int {

            return panels.size
        }
    }
}
