/*
 * Shows a user's profile in a modal made of animated rows, with a follow toggle, a watch/done
 * button, an edit button, an error panel and an optional user list. The injected presenter is
 * attached on window attach and dropped on detach, and it receives the setup calls and every
 * click. The follow button views are built once in onFinishInflate and swapped by a
 * ViewStateTransitioner keyed by FollowState. The show/hide methods switch between the content and
 * error panels. The wrapper's orientation and the list's margins follow the device orientation;
 * they are recomputed on attach, on configuration change and whenever a list is shown.
 */
package me.stream.screen.common.upm

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.ViewSwitcher

import com.google.android.material.snackbar.CustomSnackbar
import com.google.android.material.snackbar.Snackbar

import flow.Flow

import javax.inject.Inject

import kotlin.NoWhenBranchMatchedException

import me.stream.R
import me.stream.chat.message.ChatMessage
import me.stream.core.Injector
import me.stream.data.profile.FollowState
import me.stream.data.search.SearchResultType
import me.stream.data.search.Stream
import me.stream.screen.ModifyAccountScreen
import me.stream.screen.profile.SearchResultView
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.filterChildren
import me.stream.util.ViewHelper
import me.stream.view.BaseMultiLineModalView
import me.stream.view.StreamStatsNumberButtonView
import me.stream.view.ViewStateTransitioner

class UserProfileModalView(context: Context, attrs: AttributeSet) : BaseMultiLineModalView<Data>(context, attrs) {

  init {
    // Injection is skipped in layout preview, so presenter stays unset there; the attach and
    // detach hooks check the same flag before touching it.
    if (!isInEditMode) {
      Injector.inject(context, this)
    }
  }

  /**
   * The setter drops every assignment, so the duration stays 0 whatever the base class or callers
   * assign.
   */
  override var defaultAnimationDurationMs: Long = 0L
    set(value) { /* do not let anyone mutate this */ }

  @Inject lateinit var presenter: UserProfileModalPresenter
  /**
   * Assigned in onFinishInflate; as a lateinit, reading it earlier, as showFollowing does, throws.
   */
  lateinit var viewStateTransition: ViewStateTransitioner<in FollowState>

  /**
   * Each of these getters runs findViewById on every access; none of the views is cached.
   */
  private val watchStream: ThemedTextView get() = findViewById(R.id.watchStream)
  private val toggleFollowWrapper: ThemedFrameLayout get() = findViewById(R.id.toggleFollowWrapper)
  private val content: LinearLayout get() = findViewById(R.id.content)
  private val error: LinearLayout get() = findViewById(R.id.error)
  private val close: View get() = findViewById(R.id.close)
  private val toAnimate: LinearLayout get() = findViewById(R.id.toAnimate)
  private val topViewVW: ViewSwitcher get() = findViewById(R.id.topViewVW)
  private val midViewVW: ViewSwitcher get() = findViewById(R.id.midViewVW)
  private val botViewVW: ViewSwitcher get() = findViewById(R.id.botViewVW)
  private val moderateViewVW: ViewSwitcher get() = findViewById(R.id.moderateViewVW)
  private val scrollView: ScrollView get() = findViewById(R.id.scrollView)
  private val editButton: ThemedTextView get() = findViewById(R.id.editButton)
  private val errorBody: ThemedTextView get() = findViewById(R.id.errorBody)
  private val errorTitle: ThemedTextView get() = findViewById(R.id.errorTitle)
  private val retry: ThemedTextView get() = findViewById(R.id.retry)
  private val wrapper: LinearLayout get() = findViewById(R.id.wrapper)

  /**
   * showUserList maps each value to a search type; SUBSCRIBED_TO searches by public id, the others
   * by slug.
   */
  enum class UserListType {
    FOLLOWERS,
    FOLLOWING,
    SUBSCRIBERS,
    SUBSCRIBED_TO,
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Applied on attach as well, because the orientation may have changed while the view was
    // detached.
    updateWrapperLayoutForConfiguration(resources.configuration)
    if (!isInEditMode) {
      presenter.takeView(this)
    }
  }

  override fun onDetachedFromWindow() {
    if (!isInEditMode) {
      presenter.dropView(this)
    }
    super.onDetachedFromWindow()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    // keep the button invisible and inert until data is shown
    ViewHelper.show(watchStream, View.INVISIBLE)
    watchStream.isClickable = false

    // Both buttons come from the same layout and differ only in text; they are inflated without
    // attaching, so the transitioner decides which one sits in toggleFollowWrapper.
    val boolUnselected = R.layout.user_profile_modal_toggle_follow_button
    val followButtonUnselected = LayoutInflater.from(context).inflate(boolUnselected, toggleFollowWrapper, false) as ThemedTextView
    followButtonUnselected.text = followButtonUnselected.resources.getString(R.string.follow)
    val boolSelected = R.layout.user_profile_modal_toggle_follow_button
    val followButtonSelected = LayoutInflater.from(context).inflate(boolSelected, toggleFollowWrapper, false) as ThemedTextView
    followButtonSelected.text = followButtonSelected.resources.getString(R.string.following)
    // Each transitional state shows the same button as its target state, so TO_FOLLOWING already
    // reads as following.
    viewStateTransition = ViewStateTransitioner(toggleFollowWrapper) {
      when (it) {
        FollowState.FOLLOWING -> followButtonSelected
        FollowState.TO_FOLLOWING -> followButtonSelected
        FollowState.NOT_FOLLOWING -> followButtonUnselected
        FollowState.TO_NOT_FOLLOWING -> followButtonUnselected
      }
    }

    ViewHelper.show(content, true)
    ViewHelper.show(error, false)
    close.setOnClickListener {
      presenter.onCloseClicked()
    }

    // Relies on the layout giving toAnimate a LayoutTransition; CHANGING is off by default, so
    // without this, size changes of its children would not animate.
    toAnimate.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
  }

  /**
   * Rows 0 to 3 map to the four switchers, top to moderation; any other row yields null.
   */
  override fun viewSwitcherForRow(row: Int): ViewSwitcher? = when (row) {
    0 -> topViewVW
    1 -> midViewVW
    2 -> botViewVW
    3 -> moderateViewVW
    else -> null
  }

  /**
   * Only row 1 gets an out animation, and it is a bare Animation with no transformation, so it
   * only fills time. Its offset is 275 + config_mediumAnimTime + 5, e.g. 680 ms if that integer
   * were 400, followed by 300 ms.
   */
  override fun outAnimationForRow(row: Int): Animation? = when (row) {
    1 -> {
      object : Animation() {}.apply {
        val startOffset = 275L + resources.getInteger(android.R.integer.config_mediumAnimTime) + 5
        setStartOffset(startOffset)
        duration = 300L
      }
    }
    else -> null
  }

  /**
   * Drives alpha, scale and slide together: 0 gives alpha 0, scale 0.75 and a shift of one full
   * height down; 0.5 gives scale 0.875 and half a height; 1 gives scale 1 at rest.
   */
  override var customAnimatedValue: Float = 0f
    set(value) {
      field = value
      alpha = value
      toAnimate.scaleX = value / 4.0f + 0.75f
      toAnimate.scaleY = value / 4.0f + 0.75f
      toAnimate.translationY = (1 - value) * height
    }

  fun initialize(
    theirUserSlug: String,
    clientSlug: String,
    showDoneButton: Boolean,
    stream: Stream?,
    myUserSlug: String?,
    showMyReferrals: Boolean,
    closeCb: () -> Unit
  ) {
    // no moderation panel outside of chat moderation
    ViewHelper.show(moderateViewVW, false)
    // Remeasure the scroll view now that the moderation row is gone.
    scrollView.requestLayout()
    presenter.setStream(theirUserSlug, clientSlug, showDoneButton, stream, myUserSlug, showMyReferrals, closeCb)
  }

  fun initializeForChatModeration(
    theirUserSlug: String,
    clientSlug: String,
    showDoneButton: Boolean,
    stream: Stream?,
    myUserSlug: String?,
    myUserPublicId: String?,
    moderationForChatRoomId: String,
    chatMessage: ChatMessage?,
    callback: UserProfileModalModerateView.Callback,
    closeCb: () -> Unit
  ) {
    // Show the moderation panel
    ViewHelper.show(moderateViewVW, true)
    // Widens the scroll view to the full parent width; initialize does not set the width back.
    scrollView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    scrollView.requestLayout()
    // The presenter takes callback before myUserPublicId, unlike this method's parameter order.
    presenter.setStreamForChatModeration(theirUserSlug, clientSlug,
        showDoneButton, stream, myUserSlug, callback, myUserPublicId,
        moderationForChatRoomId, chatMessage, false, closeCb)
  }

  fun showData(
    userDisplayData: UserDisplayData,
    isSignedInUser: Boolean,
    showDoneButton: Boolean,
    myUserSlug: String?,
    ignored: Boolean?,
    timeout: Boolean?,
    muted: Boolean?,
    banned: Boolean?,
    moderator: Boolean?,
    chatMessage: ChatMessage?,
    canErase: Boolean,
    userProfileModalModerateCallback: UserProfileModalModerateView.Callback,
    closeCb: () -> Unit,
    showReplyButton: Boolean,
    showWhisperButton: Boolean
  ) {
    // Wraps everything in Data for the base class. The list-click lambda captures this user's
    // slug, public id and myUserSlug, so a stats-row click opens the list for the user shown here.
    setDisplayValue(Data(userDisplayData, isSignedInUser, ignored, timeout, muted, banned, moderator, chatMessage, canErase, { userListType: UserListType ->
      presenter.onUserListClicked(userDisplayData.userSlug, userDisplayData.userPublicId, userListType, myUserSlug)
    }, userProfileModalModerateCallback, closeCb, showReplyButton, showWhisperButton))

    // Done wins over the stream labels; otherwise an active user gets watchStream and an inactive
    // one visitChannel.
    watchStream.setText(when {
      showDoneButton -> R.string.done
      userDisplayData.isActive -> R.string.watchStream
      else -> R.string.visitChannel
    })
    // setOnClickListener also makes the view clickable again, undoing isClickable = false from
    // onFinishInflate or showLoadStreamError.
    watchStream.setOnClickListener {
      if (showDoneButton) {
        // close the modal
        presenter.onCloseClicked()
      } else {
        presenter.watchStreamClicked(this@UserProfileModalView, userDisplayData.userSlug)
      }
    }

    // make sure everything is visible
    ViewHelper.show(watchStream, true)
    ViewHelper.show(content, true)
    ViewHelper.show(error, false)
  }

  fun showFollowing(followState: FollowState, humanBaseFollowers: String, rawBaseFollowers: Long, followersOffset: Int, cb: (View) -> Unit) {
    // The offset is added only if it is nonzero and the display string ends in a digit. For
    // example, "950", raw 950 and offset 1 give 951, while "1.2K" keeps the raw count.
    // humanBaseFollowers must be non-empty when the offset is nonzero, because last() throws on an
    // empty string.
    val updatedFollowers = when {
      followersOffset != 0 && humanBaseFollowers.last() in '0'..'9' -> rawBaseFollowers + followersOffset
      else -> rawBaseFollowers
    }

    // Every child of botViewVW is cast to UserProfileModalStreamStatsView, so this expects no
    // other child type there.
    val postordered = (0 until botViewVW.childCount).map { botViewVW.getChildAt(it) }
    postordered.forEach {
      val modalView = it as UserProfileModalStreamStatsView
      // The plural form uses the unclamped count, but the shown number is clamped at 0; raw 0 with
      // offset -1 on "0" gives -1, which is shown as "0".
      modalView.findViewById<StreamStatsNumberButtonView>(R.id.showFollowers).setValues(
        resources.getQuantityText(R.plurals.followersPlural, updatedFollowers.toInt()).toString().capitalize(),
        updatedFollowers.coerceAtLeast(0).toString()
      )
    }
    viewStateTransition.setState(followState)
    // The callback receives this modal view, not the clicked wrapper.
    toggleFollowWrapper.setOnClickListener { cb(this) }
    ViewHelper.show(toggleFollowWrapper, true)
  }

  fun hideFollowButton() {
    ViewHelper.show(toggleFollowWrapper, false)
  }

  fun showEditButton(cb: () -> Unit) {
    ViewHelper.show(editButton, true)
    editButton.setOnClickListener {
      cb()
    }
  }

  fun hideEditButton() {
    ViewHelper.show(editButton, false)
    // Clears the listener so the hidden button holds no callback.
    editButton.setOnClickListener(null)
  }

  /**
   * When notVerified is true, theirUsername and errorCode are unused, and the longer snackbar
   * offers navigation to ModifyAccountScreen through Flow.
   */
  fun showFollowStateChangeError(theirUsername: String, follow: Boolean, notVerified: Boolean, errorCode: String) {
    if (!notVerified) {
      val messageFormat = if (follow) R.string.errorFailedToFollow else R.string.errorFailedToUnfollow
      val message = resources.getString(messageFormat, theirUsername, errorCode)
      Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()
    } else {
      CustomSnackbar.make(this, R.string.errorFailedToFollowNotVerified, Snackbar.LENGTH_LONG)
        .apply {
          setAction(R.string.errorFailedToFollowNotVerifiedGoToAccount) { Flow.get(this@UserProfileModalView).set(ModifyAccountScreen()) }
        }.show()
    }
  }

  fun showLoadStreamError(errorCode: String, self: Boolean, retryCb: () -> Unit) {
    // A blank code, including whitespace only, falls back to the generic message without a code.
    if (errorCode.isBlank()) {
      errorBody.text = resources.getString(R.string.unexpectedError)
    } else {
      errorBody.text = resources.getString(R.string.unexpectedErrorWithCode, errorCode)
    }

    // The two branches cover both values of self, so the else branch cannot be reached.
    val titleString = when {
      self -> resources.getString(R.string.errorCouldNotGetSelfProfileTitleNoCode)
      !self -> resources.getString(R.string.errorCouldNotGetOtherProfileTitle)
      else -> throw NoWhenBranchMatchedException()
    }

    errorTitle.text = titleString
    // showData later brings back content, error and watchStream, but not toggleFollowWrapper or
    // editButton; those return only through showFollowing and showEditButton.
    ViewHelper.show(content, false)
    ViewHelper.show(error, true)
    ViewHelper.show(watchStream, View.INVISIBLE)
    watchStream.isClickable = false
    ViewHelper.show(toggleFollowWrapper, false)
    ViewHelper.show(editButton, false)
    retry.setOnClickListener { retryCb() }
  }

  fun showUserList(userSlug: String, userPublicId: String, userListType: UserListType, myUserSlug: String?) {
    // Reuses the first SearchResultView already in wrapper and inflates a new one only when none
    // exists, so repeated calls replace the parameters rather than stack lists.
    val searchResultViews = wrapper.filterChildren(SearchResultView::class)
    val searchResultView = when {
      searchResultViews.isNotEmpty() -> searchResultViews.first()
      else -> {
        LayoutInflater.from(context).inflate(R.layout.search_result_in_user_modal, wrapper, false).let {
          val inflated = it as SearchResultView
          wrapper.addView(inflated)
          inflated
        }
      }
    }

    // Runs after a possible addView, so a freshly inflated list gets the orientation-specific
    // margins and weights too.
    updateWrapperLayoutForConfiguration(resources.configuration)

    // setSearchParameters reports whether the list could be set up. The inner else cannot match
    // any current enum value; if reached, it returns before any removal or selection update.
    val modalResultsSet = when (userListType) {
      UserListType.SUBSCRIBED_TO ->
        searchResultView.setSearchParameters(userPublicId, SearchResultType.USERS_SUBSCRIBED_TO_ACTIVE, myUserSlug)
      else -> when (userListType) {
        UserListType.FOLLOWING -> searchResultView.setSearchParameters(userSlug, SearchResultType.USERS_FOLLOWING, myUserSlug)
        UserListType.FOLLOWERS -> searchResultView.setSearchParameters(userSlug, SearchResultType.USERS_FOLLOWERS, myUserSlug)
        UserListType.SUBSCRIBERS -> searchResultView.setSearchParameters(userSlug, SearchResultType.USERS_SUBSCRIBERS, myUserSlug)
        else -> return
      }
    }
    // On failure the view is removed, including one reused from an earlier call, and no stats row
    // is left selected.
    if (!modalResultsSet) {
      // the view could not be set - remove it
      wrapper.removeView(searchResultView)
    }

    updateSelectedUserList(if (modalResultsSet) userListType else null)
  }

  /**
   * Returns whether a list was open; the selection highlight is cleared before the first list view
   * is removed.
   */
  fun hideUserList(): Boolean {
    val searchResultViews = wrapper.filterChildren(SearchResultView::class)
    if (searchResultViews.isEmpty()) return false
    updateSelectedUserList(null)
    wrapper.removeView(searchResultViews.first())
    return true
  }

  private fun updateSelectedUserList(userListType: UserListType?) {
    // The else branch is reached only if filterChildren returns a type other than the two
    // requested.
    val postordered = botViewVW.filterChildren(UserProfileModalStreamStatsView::class, UserProfileModalCurrentUserStreamStatsView::class)
    postordered.forEach { when (it) {
      is UserProfileModalStreamStatsView -> it.setSelectedUserList(userListType)
      is UserProfileModalCurrentUserStreamStatsView -> it.setSelectedUserList(userListType)
      else -> throw IllegalArgumentException("should not have gotten here with $it")
    }}
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    updateWrapperLayoutForConfiguration(newConfig)
  }

  private fun updateWrapperLayoutForConfiguration(newConfig: Configuration) {
    // Only portrait stacks vertically; landscape and an undefined orientation both lay out side by
    // side.
    wrapper.orientation = when (newConfig.orientation) {
      Configuration.ORIENTATION_PORTRAIT -> LinearLayout.VERTICAL
      else -> LinearLayout.HORIZONTAL
    }

    val horizontalMargin = resources.getDimensionPixelSize(R.dimen.userProfileModalHorizontalMargin)
    // small density-based shift applied to the horizontal margins
    val cardAdjustment = (resources.displayMetrics.density * 2).toInt()
    val effHorizontalMargin = horizontalMargin + cardAdjustment
    val effVerticalMargin = when (newConfig.orientation) {
      Configuration.ORIENTATION_PORTRAIT -> resources.getDimensionPixelSize(R.dimen.userProfileModalVerticalMarginBetweenElements)
      else -> 0
    }
    wrapper.filterChildren(SearchResultView::class).forEach {
      with ((it.layoutParams as LinearLayout.LayoutParams)) {
        // shift the view towards the end side by the adjustment
        setMargins(effHorizontalMargin, effVerticalMargin, horizontalMargin - cardAdjustment, effVerticalMargin)
        // The list takes the remaining space along the stacking axis: in portrait it is full width
        // and shares height by weight, otherwise it is full height and shares width.
        when (newConfig.orientation) {
          Configuration.ORIENTATION_PORTRAIT -> {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = 0
            weight = 1f
          }
          else -> {
            width = 0
            height = ViewGroup.LayoutParams.MATCH_PARENT
            weight = 1f
          }
        }
      }
      wrapper.requestLayout()
    }
  }
}
