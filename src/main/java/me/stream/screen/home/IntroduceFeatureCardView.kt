package me.stream.screen.home

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import me.stream.R
import me.stream.data.search.SearchResultItem
import me.stream.theme.widget.ThemedFrameLayout

/**
 * A full-width home list card that introduces a feature, with a button to try it and one to
 * dismiss the card. ThemedFrameLayout injects it through HomeScreen.Component.
 */
class IntroduceFeatureCardView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs) {

    /**
     * The card's list item introducing site themes. onTryIt runs on the try button, onDismiss on
     * the dismiss button.
     */
    class IntroduceFeatureTheme(val onTryIt: () -> Unit, val onDismiss: () -> Unit) : SearchResultItem

    fun setData(data: IntroduceFeatureTheme) {
        findViewById<Button>(R.id.tryIt).setOnClickListener { data.onTryIt() }
        findViewById<Button>(R.id.dismiss).setOnClickListener { data.onDismiss() }
    }
}
