/*
 * A RecyclerView adapter that always reports zero items. onCreateViewHolder wraps a Space in a
 * GenericViewHolder, and binding does nothing.
 */
package me.stream.widget

import android.view.ViewGroup
import android.widget.Space

import androidx.recyclerview.widget.RecyclerView

import me.stream.view.GenericViewHolder

class EmptyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GenericViewHolder(Space(parent.context))

    override fun getItemCount() = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) { }
}
