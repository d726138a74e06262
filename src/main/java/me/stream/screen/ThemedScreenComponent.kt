/*
 * Gathers members-injection methods for the theme-aware widgets and several shared views, so a
 * Dagger component that extends this interface can fill their @Inject fields.
 */
package me.stream.screen

import me.stream.theme.widget.ThemedCardView
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedEditText
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedImageToggleButton
import me.stream.theme.widget.ThemedImageView
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedRadioButton
import me.stream.theme.widget.ThemedTabLayout
import me.stream.theme.widget.ThemedTextInputEditText
import me.stream.theme.widget.ThemedTextInputLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar
import me.stream.view.GenericErrorDialog
import me.stream.widget.FancyShapeBackgroundView
import me.stream.widget.ListDialog
import me.stream.widget.MarkdownRecyclerView
import me.stream.widget.ToggleBackgroundFrameLayout

/**
 * Injection entry points for the Themed* widgets and a few other shared views
 */
interface ThemedScreenComponent {
    /**
     * Each method names one concrete widget type; Dagger injects by the declared parameter type,
     * so a subclass passed here gets only this type's members.
     */
    fun inject(view: ThemedCardView)
    fun inject(view: ThemedEditText)
    fun inject(view: ThemedFrameLayout)
    fun inject(view: ThemedImageToggleButton)
    fun inject(view: ThemedImageView)
    fun inject(view: ThemedTextInputEditText)
    fun inject(view: ThemedTextInputLayout)
    fun inject(view: ThemedLinearLayout)
    fun inject(view: ThemedRadioButton)
    fun inject(view: ThemedTextView)
    fun inject(view: ThemedToolbar)
    fun inject(view: ThemedCoordinatorLayout)
    fun inject(view: ThemedTabLayout)

    /**
     * Dialogs and other custom widgets draw on the same graph as the themed widgets, so any
     * component that extends this interface can inject them.
     */
    fun inject(view: GenericErrorDialog)

    fun inject(view: FancyShapeBackgroundView)
    fun inject(view: ListDialog)
    fun inject(view: MarkdownRecyclerView)
    fun inject(view: ToggleBackgroundFrameLayout)
}
