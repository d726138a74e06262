/*
 * Shows one user as a search-result row and connects it to an injected UserPresenter while the row
 * is attached to a window. setUser fills in the name, handle, avatar and live badge, sets the row
 * click, and passes the user on to the presenter. updateFollowState draws the follow toggle, and
 * reportError shows a toast when following or unfollowing fails. A global layout listener runs
 * after each layout pass and widens the follow toggle's touch area.
 */
package me.stream.view.search

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TouchDelegate
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.profile.FollowState
import me.stream.data.search.SearchResultItem
import me.stream.data.search.User
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.theme.widget.ThemedImageToggleButton
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.StringUtil
import me.stream.util.ViewHelper
import me.stream.widget.ToggleBackgroundFrameLayout

class UserView : ThemedLinearLayout, ViewTreeObserver.OnGlobalLayoutListener {
    @Inject lateinit var presenter: UserPresenter
    @Inject lateinit var requestManager: RequestManager
    /**
     * Created once per view and reused for every avatar load.
     */
    private val avatarTransformation = CircleBitmapTransformation(context, Color.WHITE, 0)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // In layout previews injection is skipped, so presenter and requestManager are never set
        // there.
        if (!isInEditMode)
            Injector.inject(context, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(this)
        // Detaching undoes these steps in reverse order: the presenter drops the view first, then
        // the listener is removed.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.dropView(this)
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDetachedFromWindow()
    }

    // Stretches the follow button's touch area over the full row height and a horizontal padding.
    override fun onGlobalLayout() {
        val toggleFollow = findViewById<ToggleBackgroundFrameLayout>(R.id.toggleFollow)
        if (toggleFollow.visibility == View.GONE) {
            (toggleFollow.parent as View).touchDelegate = null
            return
        }
        val touchRect = Rect()
        // The hit rect is in the parent's coordinates, which is why the delegate is set on the
        // parent.
        toggleFollow.getHitRect(touchRect)
        touchRect.top = 0
        touchRect.bottom = bottom - top
        val followButtonTouchDelegateHorizontalPadding = resources.getDimensionPixelSize(R.dimen.followButtonTouchDelegateHorizontalPadding)
        touchRect.left -= followButtonTouchDelegateHorizontalPadding
        // For example, with 12px of padding, a hit rect from 300 to 348 grows to 288 to 360.
        touchRect.right += followButtonTouchDelegateHorizontalPadding
        (toggleFollow.parent as View).touchDelegate = TouchDelegate(touchRect, toggleFollow)
    }

    fun setUser(user: User, myUserSlug: String?, cb: (View, SearchResultItem) -> Unit, followFailedUserNotVerifiedCallback: () -> Unit) {
        val displayName = findViewById<ThemedTextView>(R.id.displayName)
        val username = findViewById<ThemedTextView>(R.id.username)
        val avatar = findViewById<ImageView>(R.id.avatar)
        displayName.text = user.displayName
        username.text = "@${user.username}"
        if (StringUtil.isBlank(user.avatarUrl)) {
            // Cancels any earlier Glide request so a reused row cannot later show the previous
            // user's avatar.
            Glide.clear(avatar)
            avatar.setImageBitmap(null)
        } else {
            requestManager.load(user.avatarUrl)
                .transform(avatarTransformation)
                .into(avatar)
        }
        ViewHelper.show(findViewById<ImageView>(R.id.liveNow), user.isActive)
        setOnClickListener({ cb(this, user) })
        presenter.setUser(user, myUserSlug, followFailedUserNotVerifiedCallback)
    }

    fun updateFollowState(state: FollowState?, cb: () -> Unit) {
        val toggleFollow = findViewById<ToggleBackgroundFrameLayout>(R.id.toggleFollow)
        val following = findViewById<ThemedImageToggleButton>(R.id.following)
        // Each call replaces the earlier click listener.
        toggleFollow.setOnClickListener { cb() }
        when (state) {
            FollowState.NOT_FOLLOWING -> {
                following.isChecked = false
                toggleFollow.isChecked = false
            }
            FollowState.FOLLOWING -> {
                following.isChecked = true
                toggleFollow.isChecked = true
            }
            else -> {
                following.isChecked = state != FollowState.TO_NOT_FOLLOWING
                toggleFollow.isChecked = state != FollowState.TO_NOT_FOLLOWING
            }
        }
        ViewHelper.show(toggleFollow, state != null)
    }

    fun reportError(username: String, code: String, follow: Boolean) {
        val messageId = if (follow) R.string.errorFailedToFollow else R.string.errorFailedToUnfollow
        // The message resource is formatted with the username and the error code as its arguments.
        Toast.makeText(context, resources.getString(messageId, username, code), Toast.LENGTH_LONG).show()
    }
}
