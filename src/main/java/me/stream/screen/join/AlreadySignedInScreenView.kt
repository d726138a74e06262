/*
 * Hosts the already-signed-in layout: it injects its presenter, routes the toolbar back arrow and
 * the continue and sign-out buttons to it, and hands itself to the presenter only while attached
 * to a window.
 */
package me.stream.screen.join

import android.content.Context
import android.util.AttributeSet

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.profile.Me
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar

class AlreadySignedInScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs) {

    @Inject
    lateinit var presenter: AlreadySignedInScreen.Presenter

    init {
        // Injection is skipped in the layout editor, so presenter stays uninitialised there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.onNavigationIconClicked()
        }
        findViewById<ThemedTextView>(R.id.alreadySignedInContinue).setOnClickListener {
            presenter.onContinueClicked()
        }
        findViewById<ThemedTextView>(R.id.alreadySignedInSignOut).setOnClickListener {
            presenter.onSignOutClicked()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        // Taking the view runs the presenter's onLoad, which calls setMe, so the description is
        // filled in only after attachment.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * When displayName is null, the username fills the description's placeholder instead.
     */
    fun setMe(myAccount: Me) {
        findViewById<ThemedTextView>(R.id.description).text =
                resources.getString(R.string.alreadySignedInDescription, myAccount.displayName ?: myAccount.username)
    }
}
