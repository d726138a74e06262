/*
 * Renders one contest section: an HTML title with an icon, a column of HTML body paragraphs and a
 * bulleted HTML list. The text sizes and the gap under paragraphs come from styled attributes that
 * are read once at construction. setContestSection rebuilds the body and list containers on every
 * call. It also gives every text view one shared movement method, which hands any tapped URL link
 * to the caller's Callback instead of the default link handling.
 */
package me.stream.view.contest

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import me.stream.R
import me.stream.core.Injector
import me.stream.data.contest.Contest
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView

class ContestSectionView(context: Context, attrs: AttributeSet) :
    ThemedLinearLayout(context, attrs) {

    private val contestTextBottomPadding: Int
    private val titleTextSize: Float
    private val bodyTextSize: Float

    /**
     * The value onLinkClicked returns becomes the touch handler's result for that tap.
     */
    interface Callback {
        fun onLinkClicked(url: String): Boolean
    }

    /**
     * The TypedArray is recycled in finally, so it is released even if a lookup throws. The
     * defaults are 18 and 16 for the text sizes and 0 for the padding.
     */
    init {
        val array = context.theme.obtainStyledAttributes(
                attrs, R.styleable.ContestSectionView, 0, 0)

        var s: Float

        try {
            titleTextSize = array.getDimension(R.styleable.ContestSectionView_csTitleTextSize, 18f)
            bodyTextSize = array.getDimension(R.styleable.ContestSectionView_csBodyTextSize, 16f)
            s = array.getDimension(R.styleable.ContestSectionView_csContestTextBottomPadding, 0f)
            // The resolved dimension is scaled by display density, so a value of 4 on a density
            // 2.0 screen gives 8 pixels of padding.
            contestTextBottomPadding = (s * resources.displayMetrics.density).toInt()
        } finally {
            array.recycle()
        }
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }
        val title = findViewById<View>(R.id.title) as ThemedTextView
        // Only the title size is set here, because body and bullet views are created later in
        // setContestSection and sized there.
        title.textSize = titleTextSize
    }

    fun setContestSection(
        section: Contest.Section, iconResId: Int,
        callback: Callback
    ) {
        val movementMethod = MyLinkMovementMethod(callback)
        val linkColor = ResourcesCompat
                .getColorStateList(resources, R.color.rules_link, null)

        val title = findViewById<View>(R.id.title) as ThemedTextView
        title.text = Html.fromHtml(section.title)
        val titleView = findViewById<View>(R.id.title) as ThemedTextView
        titleView.setLinkTextColor(linkColor)
        titleView.isClickable = true
        titleView.movementMethod = movementMethod

        // A negative icon id clears the image instead of loading a resource.
        if (iconResId < 0) {
            (findViewById<View>(R.id.icon) as ImageView).setImageBitmap(null)
        } else {
            (findViewById<View>(R.id.icon) as ImageView).setImageResource(iconResId)
        }

        (findViewById<View>(R.id.body) as LinearLayout).removeAllViews()

        // The body container was emptied just above, so repeated calls replace paragraphs instead
        // of appending them.
        val bodyIt = section.body.iterator()
        while (bodyIt.hasNext()) {

            val s = bodyIt.next()
            val body = ThemedTextView(getContext())
            body.text = Html.fromHtml(s)
            body.textSize = bodyTextSize
            body.setLinkTextColor(linkColor)
            body.isClickable = true
            body.movementMethod = movementMethod

            // Every paragraph except the last gets bottom padding, and the last gets it too when
            // bullets follow. Two paragraphs with an empty list pad only the first, while adding
            // one bullet pads both.
            if (bodyIt.hasNext() || !section.list.isEmpty()) {
                body.setPadding(0, 0, 0, contestTextBottomPadding)
            }

            (findViewById<View>(R.id.body) as LinearLayout).addView(body)
        }

        (findViewById<View>(R.id.list) as LinearLayout).removeAllViews()

        for (s in section.list) {
            val bullet = ThemedTextView(getContext())
            bullet.text = Html.fromHtml(s)
            bullet.textSize = bodyTextSize
            bullet.setLinkTextColor(linkColor)
            bullet.isClickable = true
            bullet.movementMethod = movementMethod
            bullet.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_bullet, 0, 0, 0)
            // The gap between the bullet drawable and its text is 8 scaled by density, for example
            // 16 pixels at density 2.0.
            bullet.compoundDrawablePadding = (8f * resources.displayMetrics.density).toInt()
            (findViewById<View>(R.id.list) as LinearLayout).addView(bullet)
        }
    }

    private inner class MyLinkMovementMethod(private val mCallback: Callback) : LinkMovementMethod() {

        /**
         * On a finger lift, the touch point is mapped to a character offset: padding is removed,
         * scroll is added, and the layout gives the line and then the horizontal offset. If that
         * offset lies in a URLSpan, the first span's URL goes to the callback and its answer is
         * returned without default handling. Every other event, and any lift off a link, falls
         * through to LinkMovementMethod.
         */
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            val action = event.action

            if (action == MotionEvent.ACTION_UP) {
                var x = event.x.toInt()
                var y = event.y.toInt()

                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())

                val link = buffer.getSpans(off, off, URLSpan::class.java)

                if (link.isNotEmpty()) {
                    return mCallback.onLinkClicked(link[0].url)
                }
            }

            return super.onTouchEvent(widget, buffer, event)
        }
    }
}
