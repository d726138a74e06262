/*
 * A themed coordinator layout that also implements SlideInOrOutOfScreen, holding the mutable
 * properties that interface declares as overrides so each instance keeps its own slide state.
 */
package me.stream.widget.slidable

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet

import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.widget.SlideInOrOutOfScreen

open class SlidableThemedCoordinatorLayout(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
    ThemedCoordinatorLayout(context, attrs, defStyleAttr), SlideInOrOutOfScreen {

    /**
     * Delegates with defStyleAttr 0, so no default style attribute is applied.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)


    override var requestLayoutWhenSetVisibleFractionChanges = true

    /**
     * The state begins at NONE and the animator stays null until one is assigned.
     */
    override var slideInOrOutAnimState = SlideInOrOutOfScreen.AnimState.NONE
    override var slideInOrOutObjectAnimator: ObjectAnimator? = null
    override var slideInOrOutChangesVisibility = true

}
