/*
 * A frame layout that takes the user through gifting a subscription: they enter a username,
 * confirm a coin cost, wait for the purchase and may see an error panel. It gets a presenter by
 * injection, passes itself to that presenter on attach and withdraws it on detach. The show
 * methods are given callbacks that carry the user's clicks back out. Two ViewStateTransitioner
 * instances choose the visible child: one switches whole panels inside this layout, and the other
 * switches between the send button, the retry button and a waiting view inside the prompt's send
 * container. Every panel is built in onFinishInflate, so the show methods need inflation to be
 * finished first.
 */
package me.stream.screen.common.subandgift

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.text.NumberFormat
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.product.ProductException
import me.stream.data.search.Stream
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextInputEditText
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.util.trimToString
import me.stream.view.ViewStateTransitioner

class GiftSubscriptionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet)
    : ThemedFrameLayout(context, attrs) {

    /**
     * Filled by Injector in init, except in the layout editor preview, where injection is skipped.
     */
    @Inject lateinit var presenter: GiftSubscriptionPresenter

    init {
        if (!isInEditMode) Injector.inject(context, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with dropView in onDetachedFromWindow, so the presenter holds this view only
        // while it is attached.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.dropView(this)
        super.onDetachedFromWindow()
    }

    /**
     * Contents of the send slot inside the prompt panel.
     */
    private enum class SendButton {
        SEND, RETRY, WAITING
    }

    /**
     * Which top-level panel this layout shows.
     */
    private enum class Mode {
        PROMPT, CONFIRM, WAITING, ERROR
    }

    // views
    private lateinit var confirmContainer: View
    private lateinit var errorContainer: View
    /**
     * The in-projection means the transitioner only takes Mode values as input.
     */
    private lateinit var overallStateTransitioner: ViewStateTransitioner<in Mode>
    private lateinit var promptContainer: View
    private lateinit var purchaseWaitingView: View
    private lateinit var sendContainerStateTransitioner: ViewStateTransitioner<in SendButton>

    /**
     * Inflates every panel with attachToRoot false. Only the prompt panel and the send button are
     * added as children here; the other views are reached only through the transitioner lambdas.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val inflater = LayoutInflater.from(context)

        // initialize username prompt
        val promptContainer = inflater.inflate(R.layout.gift_subscription_prompt, this, false)
        val sendContainer = promptContainer.findViewById<ViewGroup>(R.id.sendContainer)
        // The same button layout is inflated twice, so send and retry are separate view instances
        // that can carry different labels.
        val sendView = (inflater.inflate(R.layout.gift_subscription_send_button, sendContainer, false)
                as TextView)
                .apply { setText(R.string.subAndGiftGiftSubscriptionPromptSend) }
        val retryView = (inflater.inflate(R.layout.gift_subscription_send_button, sendContainer, false)
                as TextView)
                .apply { setText(R.string.subAndGiftGiftSubscriptionPromptRetry) }
        val waitingView = inflater.inflate(R.layout.gift_subscription_send_waiting, sendContainer, false)

        promptContainer
                .findViewById<ThemedTextInputEditText>(R.id.usernameInputView)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {}

                    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                        // Send is enabled only when the trimmed input has at least two characters.
                        // For example, " a " trims to "a", which has length 1, so Send is
                        // disabled, while "ab" enables it. A null sequence also disables it.
                        sendContainer.isEnabled = null != charSequence && charSequence.trim().length >= 2
                    }
                })
        // Removes this layout's LayoutTransition so that adding and swapping children is not
        // animated.
        layoutTransition = null
        // The send button starts as the visible child, which matches the SEND state that
        // showPrompt sets.
        sendContainer.addView(sendView)
        sendContainerStateTransitioner = ViewStateTransitioner(sendContainer) {
            when (it) {
                GiftSubscriptionView.SendButton.SEND -> sendView
                GiftSubscriptionView.SendButton.RETRY -> retryView
                GiftSubscriptionView.SendButton.WAITING -> waitingView
            }
        }
        // Stored in the field because the mode lambda below reads this.promptContainer when it is
        // called.
        this.promptContainer = promptContainer

        // initialize prompters
        confirmContainer = inflater.inflate(R.layout.gift_subscription_confirm, this, false)
        errorContainer = inflater.inflate(R.layout.gift_subscription_purchase_error, this, false)
        purchaseWaitingView = inflater.inflate(R.layout.gift_subscription_purchase_waiting, this, false)

        layoutTransition = null
        // The prompt panel is the first child that is shown.
        addView(this.promptContainer)
        overallStateTransitioner = ViewStateTransitioner(this) {
            when (it) {
                GiftSubscriptionView.Mode.PROMPT -> this.promptContainer
                GiftSubscriptionView.Mode.CONFIRM -> confirmContainer
                GiftSubscriptionView.Mode.ERROR -> errorContainer
                GiftSubscriptionView.Mode.WAITING -> purchaseWaitingView
            }
        }
    }

    fun setValues(stream: Stream,
                  closeCb: () -> Unit) {
        // Forwards the values to the presenter; the view keeps none of them.
        presenter.setValues(stream, closeCb)
    }

    /**
     * Puts the prompt back in a fresh state: the error text is cleared and hidden, and the input
     * is enabled again.
     */
    fun showPrompt(sendCb: (String) -> Unit) {
        promptContainer.findViewById<ThemedTextView>(R.id.errorText).text = ""
        promptContainer
                .findViewById<ThemedTextInputEditText>(R.id.usernameInputView)
                .isEnabled = true
        // Applies the same two-character rule as the text watcher, because the watcher runs only
        // when the text changes and the text may already be filled in.
        promptContainer
                .findViewById<ThemedFrameLayout>(R.id.sendContainer)
                .isEnabled = promptContainer
                .findViewById<ThemedTextInputEditText>(R.id.usernameInputView)
                .text
                .trimToString()
                .length >= 2
        ViewHelper.show(promptContainer
                .findViewById<ThemedTextView>(R.id.errorText), false)
        // Replaces any earlier listener. A click locks the input while sendCb runs and passes it
        // the trimmed username.
        promptContainer
                .findViewById<ThemedFrameLayout>(R.id.sendContainer)
                .setOnClickListener {
                    promptContainer
                            .findViewById<ThemedTextInputEditText>(R.id.usernameInputView)
                            .isEnabled = false
                    sendCb(promptContainer
                            .findViewById<ThemedTextInputEditText>(R.id.usernameInputView)
                            .text
                            .trimToString())
                }
        sendContainerStateTransitioner.setState(SendButton.SEND)
        overallStateTransitioner.setState(Mode.PROMPT)
    }

    fun showUsernameWaiting() {
        // Changes only the send slot; the panel shown stays the same.
        sendContainerStateTransitioner.setState(SendButton.WAITING)
    }

    fun showUsernameError(username: String,
                          userNotFound: Boolean,
                          errorCode: String?,
                          sendCb: (String) -> Unit) {
        // A not-found user gets a message with the username in it; any other failure gets the
        // generic message with errorCode, which may be null.
        promptContainer.findViewById<ThemedTextView>(R.id.errorText).text =
                if (userNotFound) {
                    resources.getString(R.string.userNotFound, username)
                } else {
                    resources.getString(R.string.unexpectedErrorWithCode, errorCode)
                }
        // Putting the rejected name back in the input also triggers the text watcher, which
        // recomputes whether Send is enabled.
        promptContainer.findViewById<ThemedTextInputEditText>(R.id.usernameInputView).setText(username)
        promptContainer
                .findViewById<ThemedTextInputEditText>(R.id.usernameInputView)
                .isEnabled = true
        ViewHelper.show(promptContainer
                .findViewById<ThemedTextView>(R.id.errorText), true)
        promptContainer
                .findViewById<ThemedFrameLayout>(R.id.sendContainer)
                .setOnClickListener {
                    promptContainer
                            .findViewById<ThemedTextInputEditText>(R.id.usernameInputView)
                            .isEnabled = false
                    sendCb(findViewById<ThemedTextInputEditText>(R.id.usernameInputView)
                            .text
                            .trimToString())
                }
        // Shows the retry label instead of send; the click path is the same as in showPrompt.
        sendContainerStateTransitioner.setState(SendButton.RETRY)
        overallStateTransitioner.setState(Mode.PROMPT)
    }

    fun showConfirm(username: String,
                    subscribeCoinCost: Int,
                    confirmCb: () -> Unit,
                    cancelCb: () -> Unit) {
        confirmContainer
                .findViewById<ThemedTextView>(R.id.confirmTitle)
                .text = resources.getString(R.string.subAndGiftGiftSubscriptionConfirmTitle, username)
        // Formatted in the default locale, so 1500 appears as "1,500" in a US locale.
        confirmContainer.findViewById<ThemedTextView>(R.id.confirmSubscribeCost).text =
                NumberFormat.getInstance().format(subscribeCoinCost)
        // Each call replaces the listeners, so only the callbacks from the latest call can run.
        confirmContainer.findViewById<ThemedTextView>(R.id.confirmYes).setOnClickListener { confirmCb() }
        confirmContainer.findViewById<ThemedTextView>(R.id.confirmNo).setOnClickListener { cancelCb() }
        overallStateTransitioner.setState(Mode.CONFIRM)
    }

    fun showPurchaseWaiting() {
        overallStateTransitioner.setState(Mode.WAITING)
    }

    fun showProductPurchaseFailure(productExceptionType: ProductException.Type?,
                                   username: String,
                                   errorCode: String?,
                                   closeCb: () -> Unit) {
        // The checks run in order: insufficient funds wins whatever the code is; otherwise a
        // non-blank code gives the gift error naming the user; otherwise the generic message is
        // used. For example, a null type with the code "  " is blank, so the generic message is
        // shown.
        val titleString = when {
            productExceptionType == ProductException.Type.NON_SUFFICIENT_FUNDS ->
                resources.getString(R.string.subAndGiftNonSufficientFundsCoins)
            errorCode.orEmpty().isNotBlank() ->
                resources.getString(R.string.subAndGiftGiftSubscriptionGiftError, username)
            else -> resources.getString(R.string.unexpectedError)
        }
        errorContainer.findViewById<ThemedTextView>(R.id.purchaseErrorTitle).text = titleString
        // A null code is shown as the literal text "(null)".
        errorContainer.findViewById<ThemedTextView>(R.id.purchaseErrorText).text =
                errorCode ?: "(null)"
        // Done calls closeCb; this view does not change state itself.
        errorContainer.findViewById<ThemedTextView>(R.id.purchaseErrorDone).setOnClickListener { closeCb() }
        overallStateTransitioner.setState(Mode.ERROR)
    }
}
