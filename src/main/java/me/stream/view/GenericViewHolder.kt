/*
 * Wraps any item view in a RecyclerView.ViewHolder and exposes it as view.
 */
package me.stream.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val view = itemView
}
