/*
 * Shows the subscribe-and-gift modal and lets its presenter drive it through show/hide methods
 * that swap panels, error dialogs and success screens. The presenter is injected at construction,
 * bound on attach and unbound on detach. setStream forwards the stream to the presenter, and the
 * presenter then calls back into this view. Most optional panels are children of wrapper: each
 * show method reuses an existing child of the matching type, or inflates one and adds it through
 * addViewBelowMainContent. Error, success and failure messages all share one error dialog, so the
 * last call decides its title, body and button actions.
 */
package me.stream.screen.common.subandgift

import android.animation.Animator
import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.ViewSwitcher

import androidx.core.widget.NestedScrollView

import javax.inject.Inject

import kotlinx.android.synthetic.main.sub_and_gift_modal.view.*

import me.stream.R
import me.stream.core.Injector
import me.stream.data.product.ProductException
import me.stream.data.profile.Me
import me.stream.data.search.Stream
import me.stream.data.subscription.StreamSubscription
import me.stream.model.store.SparkleBlockData
import me.stream.theme.widget.ThemedTextView
import me.stream.util.HandlesBackButton
import me.stream.util.SimpleAnimatorListener
import me.stream.util.ViewHelper
import me.stream.util.filterChildren
import me.stream.util.unlessEmptyThen
import me.stream.view.BaseMultiLineModalView

/**
 * Modal for subscribing, gifting, stickers and username colours. It implements HandlesBackButton
 * by handing back presses to the presenter.
 */
class SubAndGiftModalView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : BaseMultiLineModalView<SubAndGiftData>(context, attrs), HandlesBackButton {

    // Set by Injector in init. In edit mode it is never set, so the lifecycle hooks below skip
    // every use of it there.
    @Inject lateinit var presenter: SubAndGiftModalPresenter

    // Injection must come before onAttachedToWindow, because the lateinit presenter is read there.
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    // Overrides the base class default with zero.
    override var defaultAnimationDurationMs: Long = 0

    // Fades in, scales up and slides the content in from below as the value goes from 0 to 1.
    override var customAnimatedValue: Float = 0f
        set(value) {
            field = value
            // Alpha is applied to the whole modal, while scale and translation go to toAnimate. At
            // 0 the modal is transparent, toAnimate is at scale 0.75 and shifted down by the full
            // height. At 0.5 the scale is 0.875 and the shift is height/2. At 1 the alpha is 1,
            // the scale is 1 and the shift is 0.
            alpha = value
            toAnimate.scaleX = 0.75f + (value / 4f)
            toAnimate.scaleY = 0.75f + (value / 4f)
            toAnimate.translationY = height * (1 - value)
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return

        // Binding happens on each attach, and it is paired with dropView in onDetachedFromWindow.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        // The view is dropped before super runs, so the presenter stops using it while it is still
        // attached.
        if (!isInEditMode) presenter.dropView(this)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        close.setOnClickListener { presenter.onCloseClicked() }

        // Starting state: the main content is visible, and both the error dialog and the
        // get-sparkles button are hidden.
        ViewHelper.show(content, true)
        ViewHelper.show(error, false)
        ViewHelper.show(getSparkles, false)
    }

    // Maps the base class's row index to one of the three switchers. Any row outside 0–2 gets
    // null.
    public override fun viewSwitcherForRow(row: Int): ViewSwitcher? =
        when (row) {
            0 -> topViewVW
            1 -> midViewVW
            2 -> botViewVW
            else -> null
        }

    // Only row 1 has an out animation. Every other row returns null.
    public override fun outAnimationForRow(row: Int): Animation? =
        when (row) {
            1 ->
                object : Animation() {}.apply {
                    // The delay is the platform medium animation time plus 280 ms, followed by a
                    // 300 ms run.
                    startOffset =
                        resources.getInteger(android.R.integer.config_mediumAnimTime).toLong() +
                                275 + 5
                    duration = 300
                }
            else -> null
        }

    // Each new value resets the modal to its content view and hides any open error dialog.
    override fun setDisplayValue(t: SubAndGiftData) {
        super.setDisplayValue(t)

        ViewHelper.show(content, true)
        ViewHelper.show(error, false)
        ViewHelper.show(getSparkles, t.showGetSparklesButton)
        // Each call replaces the listener, so a click runs the callback from the most recent data.
        getSparkles.setOnClickListener { t.showSparkleBlocksCb.invoke() }
    }

    fun setStream(stream: Stream, myAccount: Me, mode: Mode) {
        presenter.setStream(stream, myAccount, mode)
        // The mode is also stored as a view tag under sub_and_gift_mode, next to the presenter
        // call.
        setTag(R.id.sub_and_gift_mode, mode)
    }

    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    fun showFailedToLoadStream() {
        presenter.showFailedToLoadStream()
    }

    fun showLoadStoreError(errorCode: String, doneCb: () -> Unit) {
        // The body shows the result of unlessEmptyThen applied to errorCode, with the generic
        // unexpected-error string as the alternative. The title is always the loading-error text.
        val code = errorCode.unlessEmptyThen(resources.getString(R.string.unexpectedError))
        errorBody.text = code

        errorTitle.text = resources.getString(R.string.subAndGiftErrorLoading)
        primaryButton.setText(R.string.done)
        // The primary button and the dialog's close button both run doneCb.
        primaryButton.setOnClickListener { doneCb() }
        errorDialogClose.setOnClickListener { doneCb() }
        ViewHelper.show(error, true)
        ViewHelper.show(getSparkles, false)
    }

    fun showSparkleBlocks(sparkleBlocks: List<SparkleBlockData>, cb: (SparkleBlockData) -> Unit) {
        // Looks for the first sparkle-blocks child of wrapper. If one is found, it is rebound with
        // the new list and callback, so repeated calls never stack a second panel.
        var sparkleBlocksView =
            (0 until wrapper.childCount)
                .map { wrapper.getChildAt(it) }
                .filterIsInstance<SubAndGiftSparkleBlocksView>()
                .firstOrNull()
        if (sparkleBlocksView != null) {
            sparkleBlocksView.setSparkleBlocks(sparkleBlocks, cb)
            return
        }

        // The get-sparkles button fades out only when a new panel is added. hideSparkleBlocks
        // fades it back in.
        getSparkles.animate().alpha(0f).start()
        sparkleBlocksView =
            LayoutInflater.from(context)
                .inflate(R.layout.sub_and_gift_sparkle_blocks, wrapper, false) as
                    SubAndGiftSparkleBlocksView
        sparkleBlocksView.setSparkleBlocks(sparkleBlocks, cb)
        addViewBelowMainContent(sparkleBlocksView)
    }

    // Same lookup-or-inflate pattern as showSparkleBlocks. Here only a back callback is set, which
    // removes the panel, and no block list is given.
    fun showSparkleBlocksPurchasingUnavailable() {
        var sparkleBlocksView =
            (0 until wrapper.childCount)
                .map { wrapper.getChildAt(it) }
                .filterIsInstance<SubAndGiftSparkleBlocksView>()
                .firstOrNull()
        if (sparkleBlocksView != null) {
            sparkleBlocksView.setBackCallback { hideSparkleBlocks() }
            return
        }

        sparkleBlocksView =
            LayoutInflater.from(context)
                .inflate(R.layout.sub_and_gift_sparkle_blocks, wrapper, false) as
                    SubAndGiftSparkleBlocksView
        sparkleBlocksView.setBackCallback { hideSparkleBlocks() }
        addViewBelowMainContent(sparkleBlocksView)
    }

    // The get-sparkles button is faded back in even when there is no panel to remove. Returns
    // whether a panel was removed.
    fun hideSparkleBlocks(): Boolean {
        getSparkles.animate().alpha(1f).start()

        val sparkleBlocksView =
            (0 until wrapper.childCount)
                .map { wrapper.getChildAt(it) }
                .filterIsInstance<SubAndGiftSparkleBlocksView>()
                .firstOrNull() ?: return false
        wrapper.removeView(sparkleBlocksView)
        return true
    }

    fun showSparkleBlockPurchaseInProgress(show: Boolean) {
        ViewHelper.show(waitingForPurchase, show)
    }

    // Reuses the error dialog as a success screen, with no body and a Back button. Both buttons
    // run doneCb.
    fun showSparkleBlockPurchaseSuccess(sparkleBlockData: SparkleBlockData, doneCb: () -> Unit) {
        errorBody.text = null
        errorTitle.setText(R.string.subAndGiftSparklesPurchased)
        primaryButton.text = resources.getString(R.string.back)
        ViewHelper.show(error, true)
        primaryButton.setOnClickListener { doneCb() }
        errorDialogClose.setOnClickListener { doneCb() }
    }

    // Each value selects its own title string in showSparkleBlockPurchaseFailure.
    enum class FailureType {
        BUYING_ERROR_INVOICE,
        PURCHASE_CANCELED,
        BUYING_ERROR,
    }

    // The `when` covers every FailureType, so there is no else branch. Adding a value requires
    // adding its string here.
    fun showSparkleBlockPurchaseFailure(type: FailureType) {
        val code =
            when (type) {
                FailureType.BUYING_ERROR_INVOICE -> R.string.sparkleBlockStoreFailedToGetInvoice
                FailureType.PURCHASE_CANCELED -> R.string.sparkleBlockStoreFailedPurchaseCanceled
                FailureType.BUYING_ERROR -> R.string.sparkleBlockStoreFailedToLoadSparkles
            }

        errorBody.text = null
        errorTitle.setText(code)
        primaryButton.text = resources.getString(R.string.cancel)
        ViewHelper.show(error, true)
        ViewHelper.show(getSparkles, false)
        // Unlike the other dialogs, both buttons go to the presenter instead of a callback passed
        // in by the caller.
        primaryButton.setOnClickListener { presenter.onErrorCancelClicked() }
        errorDialogClose.setOnClickListener { presenter.onErrorCancelClicked() }
    }

    fun hideSparkleBlockPurchaseError(): Boolean {
        return ViewHelper.show(error, false)
    }

    // Reuses the first gift-panel child if one exists and updates its list and callback. Otherwise
    // it inflates and adds a new panel.
    fun showSparkleGifts(gifts: List<Int>, cb: (Int) -> Unit) {
        var sparkleGiftsView =
            (0 until wrapper.childCount)
                .map { wrapper.getChildAt(it) }
                .filterIsInstance<SubAndGiftSparkleGiftsView>()
                .firstOrNull()
        if (sparkleGiftsView != null) {
            sparkleGiftsView.setSparkleGifts(gifts, cb)
            return
        }

        sparkleGiftsView =
            LayoutInflater.from(context)
                .inflate(R.layout.sub_and_gift_sparkle_gifts, wrapper, false) as
                    SubAndGiftSparkleGiftsView
        sparkleGiftsView.setSparkleGifts(gifts, cb)
        addViewBelowMainContent(sparkleGiftsView)
    }

    // Removes the first gift panel and reports whether one was there.
    fun hideSparkleGifts(): Boolean {
        val sparkleGiftsView =
            (0 until wrapper.childCount)
                .map { wrapper.getChildAt(it) }
                .filterIsInstance<SubAndGiftSparkleGiftsView>()
                .firstOrNull() ?: return false
        wrapper.removeView(sparkleGiftsView)
        return true
    }

    // Reuses the first subscribe-options child if one exists, otherwise inflates one. Either way
    // it sets values and auto-renew options the same way.
    fun showSubscribeOptions(
        streamSubscription: StreamSubscription?,
        autoRenewEnabled: Boolean,
        toggleAutoRenewCb: (Boolean) -> Unit,
        subscribeCb: () -> Unit,
        subscribeCoinCost: Int,
        giftSubscriptionCb: () -> Unit,
    ) {
        var view =
            (0 until wrapper.childCount)
                .map { wrapper.getChildAt(it) }
                .filterIsInstance<SubAndGiftSubscribeOptionsView>()
                .firstOrNull()
        if (view != null) {
            view.setValues(streamSubscription, subscribeCb, subscribeCoinCost, giftSubscriptionCb)
            // Auto-renew options get null when there is no subscription or when the subscription
            // is a gift. Example: isSubGift = true passes null even if autoRenewEnabled is true.
            // Otherwise the flag is passed through.
            if (streamSubscription != null) {
                view.setAutoRenewOptions(
                    if (!streamSubscription.isSubGift) autoRenewEnabled else null,
                    toggleAutoRenewCb
                )
            } else {
                view.setAutoRenewOptions(null, toggleAutoRenewCb)
            }
            return
        }

        view =
            LayoutInflater.from(context)
                .inflate(R.layout.sub_and_gift_subscribe_options, wrapper, false) as
                    SubAndGiftSubscribeOptionsView
        view.setValues(streamSubscription, subscribeCb, subscribeCoinCost, giftSubscriptionCb)
        if (streamSubscription != null) {
            view.setAutoRenewOptions(
                if (!streamSubscription.isSubGift) autoRenewEnabled else null,
                toggleAutoRenewCb
            )
        } else {
            view.setAutoRenewOptions(null, toggleAutoRenewCb)
        }
        addViewBelowMainContent(view)
    }

    // Updates only the auto-renew options, with the same null rule as showSubscribeOptions. It
    // does nothing if no options panel is shown.
    fun overrideAutoRenewOptions(
        streamSubscription: StreamSubscription?,
        autoRenewEnabled: Boolean,
        toggleAutoRenewCb: (Boolean) -> Unit
    ) {
        var view =
            (0 until wrapper.childCount)
                .map { wrapper.getChildAt(it) }
                .filterIsInstance<SubAndGiftSubscribeOptionsView>()
                .firstOrNull() ?: return
        if (streamSubscription != null) {
            view.setAutoRenewOptions(
                if (!streamSubscription.isSubGift) autoRenewEnabled else null,
                toggleAutoRenewCb
            )
        } else {
            view.setAutoRenewOptions(null, toggleAutoRenewCb)
        }
    }

    // Removes the first subscribe-options panel and returns whether one was there.
    fun hideSubscribeOptions(): Boolean {
        val subscribeOptionsView =
            (0 until wrapper.childCount)
                .map { wrapper.getChildAt(it) }
                .filterIsInstance<SubAndGiftSubscribeOptionsView>()
                .firstOrNull() ?: return false
        wrapper.removeView(subscribeOptionsView)
        return true
    }

    // If a gift-subscription panel is already present it is rebound, and its close action removes
    // it through hideGiftSubscriptionPrompt.
    fun showGiftSubscriptionPrompt(stream: Stream) {
        val subscribeOptionsView =
            (0 until wrapper.childCount)
                .map { wrapper.getChildAt(it) }
                .filterIsInstance<GiftSubscriptionView>()
                .firstOrNull()
        if (subscribeOptionsView != null) {
            subscribeOptionsView.setValues(stream) { hideGiftSubscriptionPrompt() }
            return
        }

        // The view is set up after addViewBelowMainContent has added it to wrapper.
        val view =
            LayoutInflater.from(context).inflate(R.layout.gift_subscription, wrapper, false)
                as GiftSubscriptionView
        addViewBelowMainContent(view)
        view.setValues(stream) { hideGiftSubscriptionPrompt() }
    }

    fun hideGiftSubscriptionPrompt(): Boolean {
        val view =
            (0 until wrapper.childCount)
                .map { wrapper.getChildAt(it) }
                .filterIsInstance<GiftSubscriptionView>()
                .firstOrNull() ?: return false
        wrapper.removeView(view)
        return true
    }

    // A blank code, empty or whitespace only, gives the generic message. Otherwise the code is
    // formatted into the with-code message.
    fun showChangeAutoRenewFailure(code: String, cancelCb: () -> Unit) {
        errorTitle.setText(R.string.subAndGiftSubscribedAutoRenewChangeFailure)
        val message =
            if (code.isNotBlank()) {
                resources.getString(R.string.unexpectedErrorWithCode, code)
            } else {
                resources.getString(R.string.unexpectedError)
            }
        errorBody.text = message

        primaryButton.setText(R.string.cancel)
        primaryButton.setOnClickListener { cancelCb() }
        errorDialogClose.setOnClickListener { cancelCb() }
        ViewHelper.show(error, true)
    }

    // The message goes into the title and the body is cleared. NON_SUFFICIENT_FUNDS always shows
    // the coin text. Any other type uses the code rule from showChangeAutoRenewFailure.
    fun showProductPurchaseFailure(
        type: ProductException.Type?,
        code: String,
        cancelCb: () -> Unit
    ) {
        val message =
            when (type) {
                ProductException.Type.NON_SUFFICIENT_FUNDS ->
                    resources.getString(R.string.subAndGiftNonSufficientFundsCoins)
                else ->
                    if (code.isNotBlank()) {
                        resources.getString(R.string.unexpectedErrorWithCode, code)
                    } else {
                        resources.getString(R.string.unexpectedError)
                    }
            }

        // Null or NON_SUFFICIENT_FUNDS gives a Back button, and every other type gives Cancel.
        // Example: a null type with code "42" shows the with-code message and a Back button.
        val button =
            if (type == null || type == ProductException.Type.NON_SUFFICIENT_FUNDS) {
                R.string.back
            } else {
                R.string.cancel
            }
        errorBody.text = null
        errorTitle.text = message
        primaryButton.setText(button)
        primaryButton.setOnClickListener { cancelCb() }
        errorDialogClose.setOnClickListener { cancelCb() }
        ViewHelper.show(error, true)
    }

    // This panel is added to the modal itself, not to wrapper. A second call only replaces
    // doneCallback on the existing panel.
    fun showSubscribeSuccess(doneCb: () -> Unit) {
        val subscribeOptionsView =
            filterChildren(SubAndGiftSubscribeSuccessView::class).firstOrNull()
        if (subscribeOptionsView != null) {
            subscribeOptionsView.doneCallback = doneCb
            return
        }

        val view =
            LayoutInflater.from(context).inflate(R.layout.sub_and_gift_subscribe_success, this, false)
                as SubAndGiftSubscribeSuccessView
        view.doneCallback = doneCb

        // A new panel starts transparent and fades in to full alpha.
        view.alpha = 0f
        view.animate().alpha(1f).start()
        addView(view)
    }

    // Returns false when no success panel is a child of the modal.
    fun hideSubscribeSuccess(): Boolean {
        val view =
            filterChildren(SubAndGiftSubscribeSuccessView::class).firstOrNull() ?: return false
        view.animate().alpha(0f).start()
        removeView(view)
        return true
    }

    fun showStickerHelp(closeCb: () -> Unit) {
        // The help panel is found by its "SPARKLE_HELP" tag, not by type, so at most one is added.
        if (wrapper.findViewWithTag<View>("SPARKLE_HELP") != null) {
            return
        }

        val stickerHelp =
            LayoutInflater.from(context)
                .inflate(R.layout.sub_and_gift_modal_sticker_help, wrapper, false)
        stickerHelp.tag = "SPARKLE_HELP"
        stickerHelp.findViewById<View>(R.id.closeStickerHelp).setOnClickListener { closeCb() }

        addViewBelowMainContent(stickerHelp)
    }

    // Removes the tagged help panel and reports whether it was there.
    fun hideStickerHelp(): Boolean {
        val helpView = wrapper.findViewWithTag<View>("SPARKLE_HELP")
        if (helpView != null) {
            wrapper.removeView(helpView)
            return true
        } else {
            return false
        }
    }

    // The two actions differ here. The primary button runs doneCb to get sparkles, and the close
    // button runs closeCb.
    fun showNonSufficientSparkles(doneCb: () -> Unit, closeCb: () -> Unit) {
        errorBody.text = null
        errorTitle.setText(R.string.subAndGiftNonSufficientFundsCoins)
        primaryButton.setText(R.string.subAndGiftGetSparkles)
        primaryButton.setOnClickListener { doneCb() }
        errorDialogClose.setOnClickListener { closeCb() }
        ViewHelper.show(error, true)
    }

    // Unlike the sparkle case, this dialog has a description body, and both buttons run doneCb.
    fun showNonSufficientUnicorns(doneCb: () -> Unit) {
        errorBody.setText(R.string.subAndGiftNonSufficientFundsPointsDesc)
        errorTitle.setText(R.string.subAndGiftNonSufficientFundsPoints)
        primaryButton.setText(R.string.done)
        primaryButton.setOnClickListener { doneCb() }
        errorDialogClose.setOnClickListener { doneCb() }
        ViewHelper.show(error, true)
    }

    // Same layout as the sparkle purchase success: no body, a Back button, and both buttons run
    // doneCb.
    fun showSuccessfulUsernameColorPurchase(doneCb: () -> Unit) {
        errorBody.text = null
        errorTitle.setText(R.string.subAndGiftUsernameColorPurchased)
        primaryButton.text = resources.getString(R.string.back)
        ViewHelper.show(error, true)
        primaryButton.setOnClickListener { doneCb() }
        errorDialogClose.setOnClickListener { doneCb() }
    }

    fun refresh() {
        presenter.refresh()
    }

    // Every panel is added full width with wrapped height, margins from the profile-modal
    // dimensions, and bottom/centre gravity. Views inflated with wrapper as parent but not
    // attached get these params here.
    private fun addViewBelowMainContent(view: View) {
        val marginTopBottom =
            resources.getDimensionPixelSize(R.dimen.userProfileModalVerticalMarginBetweenElements)
        val margin = resources.getDimensionPixelSize(R.dimen.userProfileModalHorizontalMargin)
        val params =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        params.topMargin = marginTopBottom
        params.bottomMargin = marginTopBottom
        params.leftMargin = margin
        params.rightMargin = margin
        params.gravity = Gravity.BOTTOM or Gravity.CENTER
        // wrapper must have a LayoutTransition, because its APPEARING animator is read directly.
        // That animator is shared by every child that appears in wrapper.
        val animator = wrapper.layoutTransition.getAnimator(LayoutTransition.APPEARING)
        // Once the new view has appeared, scroll the surrounding scroll view to the bottom.
        animator.addListener(
            object : SimpleAnimatorListener() {
                // Scrolling waits 100 ms after the animation ends. The parent of wrapper is cast
                // to NestedScrollView and may be null.
                override fun onAnimationEnd(animation: Animator) {
                    postDelayed(
                        {
                            (wrapper?.parent as NestedScrollView?)?.fullScroll(View.FOCUS_DOWN)
                        },
                        100
                    )
                    // The listener removes itself after the first run, so each add leaves no
                    // listener on the shared animator to fire on later appearances.
                    animator.removeListener(this)
                }
            }
        )
        // The listener is registered before the add, so it is in place when the
        // appearing animation for this view runs.
        wrapper.addView(view, params)
    }

    // setStream passes the chosen mode to the presenter and also stores it as the
    // sub_and_gift_mode tag.
    enum class Mode {
        SUB_AND_GIFT,
        STICKER,
        USERNAME_COLOR,
        USERNAME_COLOR_PURCHASED_ONLY,
        USERNAME_COLOR_ALL_OPTIONS;
    }
}
