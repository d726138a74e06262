/*
 * Shows the agreement step of onboarding: the user picks a birthdate, can open the agreement,
 * accept it, or say they already have an account, and each action goes to an injected presenter.
 * The picked birthdate is kept as a Date in the birthdate view's tag. That tag decides whether the
 * accept button is enabled and is what gets sent on accept. The presenter is attached in
 * onAttachedToWindow and detached in onDetachedFromWindow. Error dialogs are reused from, or added
 * to, a shared dialog container, and updatePositions switches the contents between a side-by-side
 * and a stacked layout depending on orientation and a boolean resource.
 */
package me.stream.screen.splash

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.HandlesBackButton
import me.stream.util.ViewHelper
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.GenericErrorDialog

class EulaScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs), HandlesBackButton {

    /**
     * Field-injected in init, and skipped in edit mode, so it must not be read in a layout
     * preview: reading an unset lateinit property throws.
     */
    @Inject
    lateinit var presenter: EulaScreen.Presenter

    init {
        // isInEditMode is true while the layout editor renders the view, so the injector is not
        // called there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Set the glad you could make it image
        findViewById<ImageView>(R.id.glad).setImageResource(
                when (siteThemeHelper.currentThemeKey) {
                    "night" -> R.drawable.glad_you_could_night
                    else -> R.drawable.glad_you_could_day
                }
        )

        // Click listener on view eula
        findViewById<ThemedTextView>(R.id.viewEula).setOnClickListener {
            presenter.viewEula()
        }

        // Click listener on accept eula
        findViewById<ThemedTextView>(R.id.acceptEula).setOnClickListener {
            val birthdateView = findViewById<ThemedTextView>(R.id.birthdate)
            // The tag stays null until the picker callback stores a Date, so a tap before any date
            // is picked does nothing.
            val birthdate = birthdateView.tag as Date?
            if (birthdate != null) {
                // The loading overlay stays up until one of the show*Error methods hides it again.
                ViewHelper.show(findViewById<FrameLayout>(R.id.loading), true)
                presenter.acceptEula(birthdate)
            }
        }

        // Click listener on date picker
        findViewById<ThemedTextView>(R.id.birthdate).setOnClickListener {
            // maxCalendar is "now", so birthdates in the future cannot be picked. defaultCalendar
            // is the date the picker opens on, and it is reused as the result inside the callback.
            val defaultCalendar = Calendar.getInstance()
            val maxCalendar = Calendar.getInstance()
            maxCalendar.time = Date()

            val birthdateView = findViewById<ThemedTextView>(R.id.birthdate)
            val birthdateTag = birthdateView.tag
            if (birthdateTag is Date) {
                defaultCalendar.time = birthdateTag
            } else {
                // Calendar months are zero-based, so (1999, 0, 1) is 1 January 1999. This is the
                // start date until the user has picked one.
                defaultCalendar.set(1999, 0, 1)
            }

            SpinnerDatePickerDialogBuilder()
                    .context(context)
                    .callback { _, year, monthOfYear, dayOfMonth ->
                        defaultCalendar.set(Calendar.YEAR, year)
                        // monthOfYear goes straight into Calendar.MONTH, matching defaultDate
                        // below, which also passes the zero-based Calendar.MONTH.
                        defaultCalendar.set(Calendar.MONTH, monthOfYear)
                        defaultCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        findViewById<ThemedTextView>(R.id.birthdate).text = DateFormat
                                .getDateInstance()
                                .format(defaultCalendar.time)
                        // The tag, not the formatted text, holds the date. updateSubmitButton and
                        // the accept listener both read it.
                        findViewById<ThemedTextView>(R.id.birthdate).tag = defaultCalendar.time
                        updateSubmitButton()
                    }
                    .defaultDate(defaultCalendar.get(Calendar.YEAR),
                            defaultCalendar.get(Calendar.MONTH),
                            defaultCalendar.get(Calendar.DAY_OF_MONTH))
                    .dialogTheme(4)
                    .spinnerTheme(R.style.DatePicker)
                    .maxDate(maxCalendar.get(Calendar.YEAR),
                            maxCalendar.get(Calendar.MONTH),
                            maxCalendar.get(Calendar.DAY_OF_MONTH))
                    .minDate(1900, 0, 1)
                    .build()
                    .show()
        }

        // Click listener on already have an account
        findViewById<ThemedTextView>(R.id.alreadyHaveAnAccount).setOnClickListener {
            // Each listener only forwards the tap to the presenter; navigation is not done here.
            presenter.alreadyHaveAnAccountClicked()
        }

        // Enable the submit button only once a birthdate is set
        updateSubmitButton()

        // Hide the loading spinner
        ViewHelper.show(findViewById<FrameLayout>(R.id.loading), false)
    }

    /**
     * The edit-mode return keeps the uninjected presenter from being touched in previews. The
     * layout is fixed for the current configuration before the presenter gets the view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        val config = resources.configuration
        updatePositions(config)
        presenter.takeView(this)
    }

    /**
     * dropView runs before super so the presenter lets go of the view while it is still attached.
     */
    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Back removes any GenericErrorDialog children from the container, and whatever
     * dialogRemoveChildrenByType returns becomes this handler's result.
     */
    override fun onBackPressed() = findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(GenericErrorDialog::class)

    fun showContents() {
        // Stops any animation still running on the contents before they are made visible.
        findViewById<LinearLayout>(R.id.contents).clearAnimation()
        ViewHelper.show(findViewById<LinearLayout>(R.id.contents), true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePositions(newConfig)
    }

    fun updateSubmitButton() {
        // Enabled exactly when the tag holds a Date, so the button turns on only after the first
        // pick.
        findViewById<ThemedTextView>(R.id.acceptEula).isEnabled = findViewById<ThemedTextView>(R.id.birthdate).tag is Date
    }

    /**
     * Reuses the container's first GenericErrorDialog if there is one, so repeat errors do not
     * stack dialogs. It fills the dialog with the too-young message and hides the loading overlay
     * shown on accept.
     */
    fun showLockedOutError() {
        val container = findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
        // Reuse an existing error dialog in the container, or inflate a new one
        val dialog = (0 until container.childCount)
                .map { container.getChildAt(it) }
                .filterIsInstance<GenericErrorDialog>()
                .firstOrNull()
                ?: (LayoutInflater.from(container.context)
                        .inflate(R.layout.generic_error_dialog, container, false) as GenericErrorDialog)
                        .also { container.addView(it) }
        // Tapping outside the dialog dismisses it
        container.setOnClickListener { container.removeView(dialog) }
        // Clears any tag a reused dialog may still carry from an earlier use.
        dialog.setTag(R.id.genericDialogTagId, null)
        container.isEnabled = true

        dialog.setValues(
                resources.getString(R.string.eulaTooYoung),
                null,
                null,
                null,
                resources.getString(R.string.back),
                null
        ) {
            // The back button in the dialog does the same removal as onBackPressed.
            findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(GenericErrorDialog::class)
        }

        ViewHelper.show(findViewById<FrameLayout>(R.id.loading), false)
    }

    /**
     * Same steps as showLockedOutError; only the message differs, with code placed into the
     * unexpectedErrorWithCode format string.
     */
    fun showGenericError(code: String) {
        val container = findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
        // Reuse an existing error dialog in the container, or inflate a new one
        val dialog = (0 until container.childCount)
                .map { container.getChildAt(it) }
                .filterIsInstance<GenericErrorDialog>()
                .firstOrNull()
                ?: (LayoutInflater.from(container.context)
                        .inflate(R.layout.generic_error_dialog, container, false) as GenericErrorDialog)
                        .also { container.addView(it) }
        // Tapping outside the dialog dismisses it
        container.setOnClickListener { container.removeView(dialog) }
        dialog.setTag(R.id.genericDialogTagId, null)
        container.isEnabled = true

        dialog.setValues(
                resources.getString(R.string.unexpectedErrorWithCode, code),
                null,
                null,
                null,
                resources.getString(R.string.back),
                null
        ) {
            findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(GenericErrorDialog::class)
        }

        ViewHelper.show(findViewById<FrameLayout>(R.id.loading), false)
    }

    /**
     * Rebuilds the layout only when it is out of step with config. For example, with the flag on
     * and a vertical container, turning to landscape makes the first check true. The sections then
     * each get width 0 and weight 1, so they split the width evenly, and the top padding is
     * removed.
     */
    private fun updatePositions(config: Configuration) {
        val reactToOrientation = resources.getBoolean(R.bool.onboardReactToOrientation)

        val container = findViewById<LinearLayout>(R.id.contents)
        val text = findViewById<LinearLayout>(R.id.textSection)
        val action = findViewById<LinearLayout>(R.id.actionSection)

        // With the flag off the layout should always be stacked, so only a horizontal container
        // needs fixing. With it on, the container's direction must match the screen's: vertical in
        // portrait, horizontal in landscape.
        val needsRepositionForDeterminingOrientation = if (!reactToOrientation) {
            container.orientation == LinearLayout.HORIZONTAL
        } else {
            config.orientation == Configuration.ORIENTATION_PORTRAIT && container.orientation == LinearLayout.HORIZONTAL
                    || config.orientation == Configuration.ORIENTATION_LANDSCAPE && container.orientation == LinearLayout.VERTICAL
        }

        // These padding checks catch a layout whose direction is already right but whose text
        // padding is not: portrait needs the portrait padding, any other orientation needs zero.
        val needsAdditionalPadding = config.orientation == Configuration.ORIENTATION_PORTRAIT
                && text.paddingTop != resources.getDimensionPixelSize(R.dimen.eulaTextSectionVerticalPaddingPortrait)

        val needsAdditionalReposition = config.orientation != Configuration.ORIENTATION_PORTRAIT
                && text.paddingTop != 0

        if (!needsRepositionForDeterminingOrientation && !needsAdditionalPadding && !needsAdditionalReposition) {
            // Layout already matches the current orientation
            return
        }

        // Any orientation other than portrait, with the flag on, puts the two sections side by
        // side; everything else stacks them.
        if (config.orientation != Configuration.ORIENTATION_PORTRAIT && reactToOrientation) {
            container.orientation = LinearLayout.HORIZONTAL
            (text.layoutParams as LinearLayout.LayoutParams).let {
                it.width = 0
                it.height = LinearLayout.LayoutParams.WRAP_CONTENT
                it.weight = 1.0f
            }
            (action.layoutParams as LinearLayout.LayoutParams).let {
                it.width = 0
                it.height = LinearLayout.LayoutParams.WRAP_CONTENT
                it.weight = 1.0f
            }
            text.setPadding(0, 0, 0, 0)
            // The layout params were changed in place instead of through setLayoutParams, so a new
            // layout pass is requested by hand.
            text.requestLayout()
            action.requestLayout()
        } else {
            container.orientation = LinearLayout.VERTICAL
            (text.layoutParams as LinearLayout.LayoutParams).let {
                it.width = LinearLayout.LayoutParams.MATCH_PARENT
                it.height = LinearLayout.LayoutParams.WRAP_CONTENT
                it.weight = 0.0f
            }
            (action.layoutParams as LinearLayout.LayoutParams).let {
                it.width = LinearLayout.LayoutParams.MATCH_PARENT
                // Height 0 with weight 1 lets the action section fill whatever vertical space the
                // wrap-content text section leaves.
                it.height = 0
                it.weight = 1.0f
            }
            text.setPadding(0, resources.getDimensionPixelSize(R.dimen.eulaTextSectionVerticalPaddingPortrait), 0, resources.getDimensionPixelSize(R.dimen.eulaTextSectionVerticalPaddingPortrait))
            text.requestLayout()
            action.requestLayout()
        }
    }
}
