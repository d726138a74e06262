/*
 * Lets a screen supply, or decline with null, animators for its entering and leaving transitions.
 */
package me.stream.screen

import android.animation.Animator
import android.view.View

public interface HasCustomScreenToScreenAnimation {
    public fun animatorForScreenIn(previousScreenView: View): Animator?
    public fun animatorForScreenOut(nextScreenView: View): Animator?
}
