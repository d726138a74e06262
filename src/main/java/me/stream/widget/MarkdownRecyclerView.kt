/*
 * Shows a markdown text as a vertical list with one TextView row per section. setText splits the
 * text, then installs a new layout manager and an adapter that converts a section with the
 * injected MarkdownToSpannable whenever its row is bound, using the given text color, link color
 * and base URL for the current page. markdownToSpannable must be injected before any row binds,
 * which the init block does outside the layout editor.
 */
package me.stream.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject
import javax.inject.Named

import me.stream.R
import me.stream.core.Injector
import me.stream.data.util.MarkdownToSpannable
import me.stream.view.GenericViewHolder
import me.stream.workarounds.RecyclerViewWorkaround187261

class MarkdownRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    RecyclerViewWorkaround187261(context, attrs) {

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    @Inject
    @field:Named("baseApiUrl")
    lateinit var baseApiUrl: String

    @Inject
    lateinit var markdownToSpannable: MarkdownToSpannable

    fun setText(
        text: String,
        textColor: Int,
        linkColor: Int,
        baseUrlForCurrentPage: String
    ) {
        // Sections are separated by two new lines (\n\n, or "\\n\\n" as a regex).
        val textSections = text.split("\\n\\n".toRegex())

        // split always returns at least one element, so text with no separator, even an empty
        // string, yields a single row. The manager and adapter are replaced on each call.
        layoutManager = LinearLayoutManager(context)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): ViewHolder {
                val inflatedView =
                    LayoutInflater.from(parent.context).inflate(R.layout.markdown, parent, false) as TextView
                // Each row gets a hardware layer and a LinkMovementMethod, which lets link spans
                // in the converted text respond to taps.
                inflatedView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                inflatedView.movementMethod = LinkMovementMethod()
                return GenericViewHolder(inflatedView)
            }

            override fun getItemCount() = textSections.size

            override fun onBindViewHolder(
                holder: ViewHolder,
                position: Int
            ) {
                val view = (holder as GenericViewHolder).view as TextView
                // Conversion runs on every bind, so a row scrolled back into view converts its
                // section again.
                view.text = markdownToSpannable.convert(
                    textSections[position],
                    textColor,
                    linkColor,
                    baseUrlForCurrentPage
                )
            }
        }
    }
}
