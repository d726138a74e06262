/*
 * A themed frame layout that implements SlideInOrOutOfScreen by storing, per instance, the
 * overridden properties that interface declares.
 */
package me.stream.widget.slidable

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet

import me.stream.theme.widget.ThemedFrameLayout
import me.stream.widget.SlideInOrOutOfScreen

open class SlidableThemedFrameLayout(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
    ThemedFrameLayout(context, attrs, defStyleAttr), SlideInOrOutOfScreen {

    /**
     * Passes 0 as defStyleAttr, so inflation uses no default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)


    override var requestLayoutWhenSetVisibleFractionChanges = true

    /**
     * Both state values begin empty: NONE, with no animator held.
     */
    override var slideInOrOutAnimState = SlideInOrOutOfScreen.AnimState.NONE
    override var slideInOrOutObjectAnimator: ObjectAnimator? = null
    override var slideInOrOutChangesVisibility = true

}
