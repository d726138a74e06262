/*
 * Hosts a three-page join flow inside a swipe-disabled ViewPager, where the presenter drives
 * everything: it picks a setup method, then moves pages, shows verifying state, errors and dialogs
 * through the public methods here. Every setup method replaces the adapter with a fresh
 * OnboardJoinPagerAdapter whose last page is the join-complete view, and form pages implement
 * FormView so the adapter can send values, errors and focus to them. Page scrolling cross-fades
 * the form visuals into the completion visuals, and layout changes re-arrange the title and form
 * side by side or stacked. takeView and dropView follow attach and detach, so presenter calls are
 * only expected while the view is attached.
 */
package me.stream.screen.join

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.RequestManager

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.profile.AccountField
import me.stream.data.profile.Me
import me.stream.screen.HasCustomScreenToScreenAnimation
import me.stream.screen.signin.SignInScreenView
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.HandlesBackButton
import me.stream.util.KeyboardHider
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.GenericErrorDialog
import me.stream.widget.ConditionalSwipeViewPager
import me.stream.widget.FancyShapeBackgroundView

class OnboardJoinScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs),
    HandlesBackButton,
    HasCustomScreenToScreenAnimation,
    View.OnLayoutChangeListener,
    ViewPager.OnPageChangeListener {
    /**
     * Injection is skipped in the layout editor, so the lateinit fields below stay unset there,
     * and every use of presenter is guarded by isInEditMode or happens only after attach.
     */
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    @Inject
    lateinit var presenter: OnboardJoinScreen.Presenter

    @Inject
    lateinit var keyboardHider: KeyboardHider

    @Inject
    lateinit var requestManager: RequestManager

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<FrameLayout>(R.id.goBack).setOnClickListener {
            presenter.onBackPressed()
        }
        // Pages change only through setCurrentItem calls made here, never by user swipes, so the
        // presenter controls the flow order.
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).swipeEnabled = false

        // The theme key comes from the themed base class; only "night" selects the night artwork,
        // and any other key falls back to the day artwork.
        val heyOhResId = when (siteThemeHelper.currentThemeKey) {
            "night" -> R.drawable.hey_oh_night
            else -> R.drawable.hey_oh_day
        }
        findViewById<ImageView>(R.id.heyOh).setImageResource(heyOhResId)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        // Listeners are registered on attach and removed in onDetachedFromWindow, so a view that
        // is detached and attached again does not get duplicate callbacks.
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).addOnPageChangeListener(this)
        addOnLayoutChangeListener(this)
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).removeOnPageChangeListener(this)
        removeOnLayoutChangeListener(this)
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }

    /**
     * Email flow: two form pages plus the completion page, so the form-to-completion fade in
     * onPageScrolled runs between index 1 and index 2.
     */
    fun setFieldValues(fields: Map<AccountField, String>) {
        // Pages are inflated with the pager as parent only to get correct layout params;
        // attachToRoot is false because the adapter's instantiateItem adds them itself.
        val page1 = LayoutInflater.from(context).inflate(
            R.layout.onboard_join_screen_email_first,
            findViewById<ConditionalSwipeViewPager>(R.id.viewPager),
            false
        )
        val page2 = LayoutInflater.from(context).inflate(
            R.layout.onboard_join_screen_email_second,
            findViewById<ConditionalSwipeViewPager>(R.id.viewPager),
            false
        )
        val page3 = LayoutInflater.from(context).inflate(
            R.layout.onboard_join_complete,
            findViewById<ConditionalSwipeViewPager>(R.id.viewPager),
            false
        )
        val adapter = OnboardJoinPagerAdapter(page1, page2, page3)
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter = adapter
        // A limit equal to the page count keeps every page instantiated, so the adapter's page
        // views stay alive and keep their entered text when the user moves between them.
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).pageMargin =
                resources.getDimensionPixelSize(R.dimen.onboardJoinViewPagerPageMargin)
        (findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter as OnboardJoinPagerAdapter).setFieldValues(
            fields = fields,
            textFieldChangeCb = { field, newValue -> presenter.onTextFieldChanged(field, newValue) },
            submitCb = { fields ->
                presenter.onSubmitClick(fields)
            }
        )
    }

    /**
     * At least one flag must be true; otherwise this throws IllegalArgumentException before any
     * view is touched.
     */
    fun setupForIncompleteJoin(missingUsername: Boolean, missingEmail: Boolean) {
        if (!missingUsername && !missingEmail) {
            throw IllegalArgumentException("initializeForIncomplete called when nothing is missing")
        }
        findViewById<ThemedTextView>(R.id.themedJoinFormTitle).text = resources.getString(R.string.onboardIncompleteProfileTitle)

        // A bare View fills index 0, so the form sits at index 1 and completion at index 2, the
        // same three-page shape as the email flow, and the scroll fades work unchanged.
        val placeholderForFancyPreload = View(context)
        val form = LayoutInflater.from(context).inflate(
            R.layout.onboard_join_screen_social_incomplete,
            findViewById<ConditionalSwipeViewPager>(R.id.viewPager),
            false
        )
        val page3 = LayoutInflater.from(context).inflate(
            R.layout.onboard_join_complete,
            findViewById<ConditionalSwipeViewPager>(R.id.viewPager),
            false
        )
        val adapter = OnboardJoinPagerAdapter(placeholderForFancyPreload, form, page3)
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter = adapter
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).pageMargin =
            resources.getDimensionPixelSize(R.dimen.onboardJoinViewPagerPageMargin)
        // Each missing field starts with an empty value; for example missingEmail alone yields
        // {EMAIL: ""}, so the form shows and submits only the email field.
        val fields = mutableMapOf<AccountField, String>()
        if (missingUsername) {
            fields[AccountField.USERNAME] = ""
        }
        if (missingEmail) {
            fields[AccountField.EMAIL] = ""
        }
        (form as FormView).showOnlyFields(fields.keys)
        (findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter as OnboardJoinPagerAdapter).setFieldValues(
            fields = fields,
            textFieldChangeCb = { field, newValue -> presenter.onTextFieldChanged(field, newValue) },
            submitCb = { fields ->
                presenter.onSubmitClick(fields)
            }
        )
        // Jumps straight to the form without animation, skipping the placeholder page.
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).currentItem = 1
    }

    fun showJoinCompleteForm(myAccount: Me, canBroadcastCamera: Boolean) {
        (findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter as OnboardJoinPagerAdapter).setJoinCompleteValues(
            myAccount,
            canBroadcastCamera
        )
        // Animates to the last page, which is the completion page in every adapter built here; the
        // scroll drives the cross-fade in onPageScrolled.
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter?.count?.let { count ->
            findViewById<ConditionalSwipeViewPager>(R.id.viewPager).setCurrentItem(count - 1, true)
        }
    }

    /**
     * Both leading pages are plain Views, so no FormView exists and form calls such as
     * setFieldValues or showFieldError reach no page in this setup.
     */
    fun setupForAlreadyCompletedJoin(myAccount: Me, canBroadcastCamera: Boolean) {
        findViewById<ThemedTextView>(R.id.themedJoinFormTitle).text = resources.getString(R.string.join)
        val placeholderForFancyPreload = View(context)
        val preloadViewPagerPage2 = View(context)
        val page3 = LayoutInflater.from(context).inflate(
            R.layout.onboard_join_complete,
            findViewById<ConditionalSwipeViewPager>(R.id.viewPager),
            false
        )
        val adapter = OnboardJoinPagerAdapter(placeholderForFancyPreload, preloadViewPagerPage2, page3)
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter = adapter
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).pageMargin =
            resources.getDimensionPixelSize(R.dimen.onboardJoinViewPagerPageMargin)
        (findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter as OnboardJoinPagerAdapter).setJoinCompleteValues(
            myAccount,
            canBroadcastCamera
        )
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter?.count?.let { count ->
            findViewById<ConditionalSwipeViewPager>(R.id.viewPager).setCurrentItem(count - 1, true)
        }
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * position is the page at the left edge and positionOffset runs 0..1 toward the next page.
     * With three pages, position 0 keeps the form visuals fully shown, position 2 shows only the
     * completion visuals, and position 1 at offset 0.25 sets fancy and title alpha to 0.75 and the
     * completion background and image to 0.25.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (position == 0) {
            findViewById<FancyShapeBackgroundView>(R.id.fancy).alpha = 1f
            findViewById<ThemedTextView>(R.id.themedJoinFormTitle).alpha = 1f
            findViewById<ThemedFrameLayout>(R.id.onboardCompleteBg).alpha = 0f
            findViewById<ImageView>(R.id.heyOh).alpha = 0f
        } else if (position == (findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter?.count ?: 0) - 1) {
            findViewById<FancyShapeBackgroundView>(R.id.fancy).alpha = 0f
            findViewById<ThemedTextView>(R.id.themedJoinFormTitle).alpha = 0f
            findViewById<ThemedFrameLayout>(R.id.onboardCompleteBg).alpha = 1f
            findViewById<ImageView>(R.id.heyOh).alpha = 1f
        } else {
            // Cross-fade from the form background to the completion background while scrolling
            findViewById<FancyShapeBackgroundView>(R.id.fancy).alpha = 1 - positionOffset
            findViewById<ThemedTextView>(R.id.themedJoinFormTitle).alpha = 1 - positionOffset
            findViewById<ThemedFrameLayout>(R.id.onboardCompleteBg).alpha = positionOffset
            findViewById<ImageView>(R.id.heyOh).alpha = positionOffset
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Each time a scroll settles, every form page is enabled again, whichever page ended up
        // selected.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            (findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter as OnboardJoinPagerAdapter).enableFormInputs()
        }
    }

    /**
     * Returns false when not joining or already at index 0, so the caller knows no page change
     * happened and can handle the back action itself.
     */
    fun goToPreviousForm(joining: Boolean): Boolean {
        if (!joining) {
            return false
        }
        if (findViewById<ConditionalSwipeViewPager>(R.id.viewPager).currentItem > 0) {
            findViewById<ConditionalSwipeViewPager>(R.id.viewPager).setCurrentItem(
                findViewById<ConditionalSwipeViewPager>(R.id.viewPager).currentItem - 1,
                true
            )
            return true
        }
        return false
    }

    fun goToNextForm(): Boolean {
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter?.let { adapter ->
            if (findViewById<ConditionalSwipeViewPager>(R.id.viewPager).currentItem < adapter.count - 2) {
                findViewById<ConditionalSwipeViewPager>(R.id.viewPager).setCurrentItem(
                    findViewById<ConditionalSwipeViewPager>(R.id.viewPager).currentItem + 1,
                    true
                )
                return true
            }
        }
        return false
    }

    fun showVerifying(show: Boolean) {
        val adapter = findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter as OnboardJoinPagerAdapter
        if (show) {
            // Only the form at the current index shows verifying; the adapter sets every other
            // form page to not verifying in the same pass.
            adapter.showVerifying(findViewById<ConditionalSwipeViewPager>(R.id.viewPager).currentItem)
        } else {
            adapter.hideVerifying()
        }
    }

    fun showFieldError(field: AccountField, errorMessage: String) {
        // Use a localized "error_<code>" string when one exists, otherwise show the raw message
        val errorMessageToShow = try {
            // getIdentifier returns 0 when no "error_" + message string exists, and getString(0)
            // then throws Resources.NotFoundException, which the catch turns into the raw message;
            // for example "taken" looks up error_taken.
            val errorStringId = resources.getIdentifier("error_" + errorMessage, "string", context.packageName)
            resources.getString(errorStringId)
        } catch (ex: Exception) {
            errorMessage
        }
        (findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter as OnboardJoinPagerAdapter).showFieldError(
            field,
            errorMessageToShow
        )
    }

    fun showGeneralError(code: String) {
        // Any dialog of this type already shown is removed first, so repeated errors never stack
        // more than one dialog.
        findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(GenericErrorDialog::class)
        findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
            .dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog)
            .setValues(
                resources.getString(R.string.onboardGeneralErrorTitle),
                resources.getString(R.string.unexpectedErrorWithCode, code),
                body2Text = null,
                retryText = null,
                confirmText = resources.getString(R.string.bummer),
                retryCb = null,
                confirmCb = {
                    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(
                        GenericErrorDialog::class
                    )
                }
            )
    }

    fun showAreYouSure(joining: Boolean) {
        // The keyboard is hidden first so it does not cover the dialog.
        keyboardHider.hide(this)
        findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(GenericErrorDialog::class)
        findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
            .dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog)
            .setValues(
                resources.getString(R.string.onboardAreYouSureTitle),
                resources.getString(if (joining) R.string.onboardAreYouSureJoinCancelBody else R.string.onboardAreYouSureModifyCancelBody),
                body2Text = null,
                retryText = resources.getString(R.string.onboardAreYouSureReturn),
                confirmText =
                resources.getString(
                    if (joining) {
                        R.string.onboardAreYouSureJoinCancelConfirm
                    } else {
                        R.string.onboardAreYouSureModifyCancelConfirm
                    }
                ),
                retryCb = {
                    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(
                        GenericErrorDialog::class
                    )
                },
                confirmCb = {
                    presenter.cancelSave()
                }
            )
    }

    fun goToFirstError(fields: Set<AccountField>) {
        val adapter = findViewById<ConditionalSwipeViewPager>(R.id.viewPager).adapter as OnboardJoinPagerAdapter
        // Returns the lowest page index whose form holds any of the fields, or -1 when none does,
        // which throws here instead of scrolling.
        val firstItem = adapter.firstItemThatHasFieldInSet(fields)
        if (firstItem < 0) {
            throw IllegalStateException("somehow could not find form with any field in $fields")
        }
        // Focus is requested before scrolling, so the focused field is on the page that becomes
        // current.
        adapter.focusOnFirstField(firstItem, fields)
        findViewById<ConditionalSwipeViewPager>(R.id.viewPager).setCurrentItem(firstItem, true)
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Positions are recomputed only when the bounds really change, and posting defers the
        // layout-param changes and requestLayout calls until after the current layout pass.
        if (oldTop != top || oldBottom != bottom || oldLeft != left || oldRight != right) {
            post {
                updateViewPositions(right - left, bottom - top)
            }
        }
        // Keep the background shapes out of the area covered by the title and image
        val titleRect = Rect()
        val heyOhRect = Rect()
        // Global visible rects put the title and the image in the same screen coordinates, so
        // their union is one box the shape view keeps clear; this runs on every layout callback,
        // even when the bounds are unchanged.
        findViewById<ThemedTextView>(R.id.themedJoinFormTitle).getGlobalVisibleRect(titleRect)
        findViewById<ImageView>(R.id.heyOh).getGlobalVisibleRect(heyOhRect)
        titleRect.union(heyOhRect)
        findViewById<FancyShapeBackgroundView>(R.id.fancy).setCutout(titleRect)
    }

    private fun updateViewPositions(overallWidth: Int, overallHeight: Int) {
        // A resource flag, so some configurations can keep the stacked layout even in landscape.
        val reactToOrientation = resources.getBoolean(R.bool.onboardReactToOrientation)
        @Suppress("IntroduceWhenSubject")
        val shapeMarginTop = when {
            // The margin is the shorter side divided by the shape count; for example 1080x1920
            // with a count of 4 gives 1080 / 4 = 270 px.
            overallWidth > overallHeight -> overallHeight / findViewById<FancyShapeBackgroundView>(R.id.fancy).minimumShapeCount
            else -> overallWidth / findViewById<FancyShapeBackgroundView>(R.id.fancy).minimumShapeCount
        }
        // Side-by-side layout: the title takes the remaining width through weight 1, and the form
        // gets a fixed width from a dimension resource and fills the height.
        if (overallHeight <= overallWidth && reactToOrientation) {
            findViewById<LinearLayout>(R.id.overallContents).orientation = LinearLayout.HORIZONTAL
            (findViewById<FrameLayout>(R.id.titleWrapper).layoutParams as LinearLayout.LayoutParams).apply {
                width = 0
                height = LinearLayout.LayoutParams.WRAP_CONTENT
                weight = 1f
                topMargin = shapeMarginTop
            }
            (findViewById<LinearLayout>(R.id.formWrapper).layoutParams as LinearLayout.LayoutParams).apply {
                width = resources.getDimensionPixelSize(R.dimen.onboardJoinWidthPlusPadding)
                height = LinearLayout.LayoutParams.MATCH_PARENT
                gravity = Gravity.NO_GRAVITY
                weight = 0f
            }
            findViewById<FrameLayout>(R.id.titleWrapper).requestLayout()
            findViewById<LinearLayout>(R.id.formWrapper).requestLayout()
        } else {
            // Stacked layout: the title wraps its height at full width, and the form fills the
            // leftover height through weight 1, centred horizontally.
            findViewById<LinearLayout>(R.id.overallContents).orientation = LinearLayout.VERTICAL
            (findViewById<FrameLayout>(R.id.titleWrapper).layoutParams as LinearLayout.LayoutParams).apply {
                width = LinearLayout.LayoutParams.MATCH_PARENT
                height = LinearLayout.LayoutParams.WRAP_CONTENT
                weight = 0f
                topMargin = shapeMarginTop
            }
            (findViewById<LinearLayout>(R.id.formWrapper).layoutParams as LinearLayout.LayoutParams).apply {
                width = LinearLayout.LayoutParams.MATCH_PARENT
                height = 0
                gravity = Gravity.CENTER_HORIZONTAL
                weight = 1f
            }
            findViewById<FrameLayout>(R.id.titleWrapper).requestLayout()
            findViewById<LinearLayout>(R.id.formWrapper).requestLayout()
        }
    }

    /**
     * Only transitions to or from the social join and sign-in screens get the plain fade;
     * returning null leaves every other transition to the default animation.
     */
    override fun animatorForScreenIn(previousScreenView: View): Animator? {
        if ((previousScreenView is OnboardJoinSocialScreenView) || (previousScreenView is SignInScreenView)) {
            return AnimatorInflater.loadAnimator(context, R.animator.screen_in_just_fade)
        }
        return null
    }

    override fun animatorForScreenOut(nextScreenView: View): Animator? {
        if ((nextScreenView is OnboardJoinSocialScreenView) || (nextScreenView is SignInScreenView)) {
            return AnimatorInflater.loadAnimator(context, R.animator.screen_out_just_fade)
        }
        return null
    }

    /**
     * Contract for form page views so the adapter can reach them without knowing their concrete
     * types; setupForIncompleteJoin casts its inflated page to this, so that layout's root must
     * implement it.
     */
    interface FormView {
        enum class Verifying {
            VERIFYING,
            NOT_VERIFYING
        }

        fun setFieldValues(
            fields: Map<AccountField, String>,
            textFieldChangeCb: (AccountField, String) -> Unit,
            submitCb: (Set<AccountField>) -> Unit
        )

        fun showOnlyFields(fields: Set<AccountField>)

        fun showFieldError(field: AccountField, errorMessage: String)

        fun formContainsAtLeastOneOf(fields: Set<AccountField>): Boolean

        fun focusOnFirstField(fields: Set<AccountField>)

        fun showVerifying(show: Boolean)
    }

    /**
     * Serves pre-built page views in a fixed order instead of creating them; each bulk method
     * filters pages by type, so placeholder Views are skipped silently.
     */
    private class OnboardJoinPagerAdapter(vararg pages: View) : PagerAdapter() {
        private val pages: Array<out View> = pages

        /**
         * Adds the same stored view each time the pager asks, so a page is never created twice;
         * returning the view itself is what lets isViewFromObject compare by identity.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): View {
            val view = pages[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        override fun isViewFromObject(view: View, item: Any): Boolean {
            return view == item
        }

        override fun getCount(): Int {
            return pages.size
        }

        fun setFieldValues(
            fields: Map<AccountField, String>,
            textFieldChangeCb: (AccountField, String) -> Unit,
            submitCb: (Set<AccountField>) -> Unit
        ) {
            for (view in pages.filterIsInstance<FormView>()) {
                view.setFieldValues(fields, textFieldChangeCb, submitCb)
            }
        }

        fun showFieldError(field: AccountField, errorMessage: String) {
            // Only forms that contain the field get the error, so one message never shows on an
            // unrelated page.
            for (view in pages.filterIsInstance<FormView>().filter { it.formContainsAtLeastOneOf(setOf(field)) }) {
                view.showFieldError(field, errorMessage)
            }
        }

        fun enableFormInputs() {
            for (view in pages.filterIsInstance<FormView>()) {
                (view as View).isEnabled = true
            }
        }

        fun showVerifying(page: Int) {
            // The index from the pager is compared with each page's position, so exactly one form,
            // or none when the index points at a non-form page, shows verifying.
            pages.forEachIndexed { i, view ->
                if (view is FormView) {
                    view.showVerifying(page == i)
                }
            }
        }

        fun hideVerifying() {
            for (view in pages.filterIsInstance<FormView>()) {
                view.showVerifying(false)
            }
        }

        fun firstItemThatHasFieldInSet(fields: Set<AccountField>): Int {
            // The safe cast treats non-form pages as not matching, so placeholders and the
            // completion page are never chosen.
            return pages.indexOfFirst { (it as? FormView)?.formContainsAtLeastOneOf(fields) ?: false }
        }

        /**
         * The page at the given index must implement FormView; any other page makes the cast throw
         * ClassCastException.
         */
        fun focusOnFirstField(page: Int, fields: Set<AccountField>) {
            (pages[page] as FormView).focusOnFirstField(fields)
        }

        fun setJoinCompleteValues(myAccount: Me, canBroadcastCamera: Boolean) {
            // Only the completion view takes account data; calling this before an adapter that
            // contains it is set updates nothing.
            for (view in pages.filterIsInstance<OnboardJoinCompleteView>()) {
                view.setMe(myAccount, canBroadcastCamera)
            }
        }
    }
}
