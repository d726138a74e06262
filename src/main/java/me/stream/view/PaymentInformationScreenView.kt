/*
 * Hosts the payment information screen and hands its behaviour to an injected
 * PaymentInformationScreen.Presenter. The toolbar navigation click goes to the presenter, and the
 * view registers with the presenter while attached to a window. Outside edit mode, each takeView
 * is matched by a dropView. All wiring is skipped in edit mode, where no presenter is injected.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.screen.PaymentInformationScreen
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedToolbar

class PaymentInformationScreenView(context: Context, attrs: AttributeSet): ThemedCoordinatorLayout(context, attrs) {

    @Inject
    lateinit var presenter: PaymentInformationScreen.Presenter

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }

        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                presenter.onNavigationIconClicked()
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }

        presenter.takeView(this)
    }

    /**
     * The view is dropped before super runs, which mirrors the takeView that runs after super in
     * onAttachedToWindow.
     */
    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }
}
