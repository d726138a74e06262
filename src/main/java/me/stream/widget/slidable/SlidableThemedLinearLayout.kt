/*
 * A themed linear layout that implements SlideInOrOutOfScreen and keeps, per instance, the
 * animator, animation state and flags that interface declares as properties.
 */
package me.stream.widget.slidable

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet

import me.stream.theme.widget.ThemedLinearLayout
import me.stream.widget.SlideInOrOutOfScreen

/**
 * The primary constructor accepts a null attrs, while the secondary constructor requires one.
 */
open class SlidableThemedLinearLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ThemedLinearLayout(context, attrs, defStyleAttr), SlideInOrOutOfScreen {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    override var slideInOrOutObjectAnimator: ObjectAnimator? = null
    override var slideInOrOutAnimState: SlideInOrOutOfScreen.AnimState = SlideInOrOutOfScreen.AnimState.NONE
    override var slideInOrOutChangesVisibility: Boolean = true
    /**
     * Marked open, so subclasses may override this flag, which defaults to true.
     */
    open override var requestLayoutWhenSetVisibleFractionChanges = true

}
