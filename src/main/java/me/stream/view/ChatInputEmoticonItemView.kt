/*
 * Relays pause and resume events to the emoticon GifableTextView child, looking it up by id on
 * each call, so that child must already be inflated.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import me.stream.R

class ChatInputEmoticonItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), NeedsPauseResumeEvents {

    override fun onPause() {
        findViewById<GifableTextView>(R.id.emoticon).onPause()
    }

    override fun onResume() {
        findViewById<GifableTextView>(R.id.emoticon).onResume()
    }
}
