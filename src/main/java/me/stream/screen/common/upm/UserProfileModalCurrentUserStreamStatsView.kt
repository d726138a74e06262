/*
 * Shows the current user's stats and account actions as buttons in a paged, auto-grouped pager
 * inside the profile modal. setDisplayValue gathers factory lambdas rather than views, in display
 * order, and hands them to an AutoGroupViewAdapter. The follower, following, subscriber and
 * subscriptions factories also record their button in a field when they run. setSelectedUserList
 * later uses those fields to mark which user list is open. onFinishInflate must run first so that
 * the pager's per-page counts are set.
 */
package me.stream.screen.common.upm

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import flow.Flow
import flow.History
import me.stream.R
import me.stream.screen.SignOutScreen
import me.stream.screen.account.ChangePasswordScreen
import me.stream.screen.home.HomeScreen
import me.stream.screen.referral.ReferralListScreen
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.view.BaseMultiLineModalView
import me.stream.view.StreamStatsButtonView
import me.stream.view.StreamStatsNumberButtonView
import me.stream.widget.AutoGroupViewAdapter
import me.stream.widget.AutoGroupViewPager

/**
 * Receives its data through the modal's DisplaysValue contract.
 */
class UserProfileModalCurrentUserStreamStatsView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs), BaseMultiLineModalView.DisplaysValue<Data> {

  /**
   * These stay null until the matching factory has run, so setSelectedUserList cannot mark a
   * button before it exists.
   */
  private var showFollowers: ThemedLinearLayout? = null
  private var showFollowing: ThemedLinearLayout? = null
  private var showSubscribers: ThemedLinearLayout? = null
  private var showSubscribedTo: ThemedLinearLayout? = null

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Landscape and portrait each take their own per-page count from integer resources.
    findViewById<AutoGroupViewPager>(R.id.pager).overrideCountPerPageLandscape = resources.getInteger(R.integer.autoGroupViewPager_currentUserStreamStats_countPerPageLandscape)
    findViewById<AutoGroupViewPager>(R.id.pager).overrideCountPerPagePortrait = resources.getInteger(R.integer.autoGroupViewPager_currentUserStreamStats_countPerPagePortrait)
  }

  /**
   * Views are inflated with a null parent, so the attributes on each layout's root are not applied
   * against any parent.
   */
  @SuppressLint("InflateParams")
  override fun setDisplayValue(t: Data) {

    val inflater = LayoutInflater.from(context)
    val userDisplayData = t.userDisplayData
    // Each entry inflates a new button only when invoked, and the order of the += calls sets the
    // order of the buttons.
    val buttonList = mutableListOf<() -> View>()

    buttonList += {

      (inflater.inflate(R.layout.streamstats_number_button, null, false) as StreamStatsNumberButtonView).apply {

        // The raw count picks the plural form, for example singular for 1 and plural for 5, while
        // the formatted humanFollowing string is the number shown. capitalize uppercases the
        // label's first letter.
        setValues(resources.getQuantityText(R.plurals.followingPlural, userDisplayData.rawFollowing.toInt()).toString().capitalize(), userDisplayData.humanFollowing)

        setOnClickListener {
          t.userListClickCallback.invoke(UserProfileModalView.UserListType.FOLLOWING)
        }

      }.apply {
        // Keeps this button so setSelectedUserList can toggle it.
        showFollowing = this
      }

    }

    buttonList += {

      (inflater.inflate(R.layout.streamstats_number_button, null, false) as StreamStatsNumberButtonView).apply {

        setValues(resources.getQuantityText(R.plurals.followersPlural, userDisplayData.rawFollowers.toInt()).toString().capitalize(), userDisplayData.humanFollowers)

        setOnClickListener {
          t.userListClickCallback.invoke(UserProfileModalView.UserListType.FOLLOWERS)
        }

      }.apply {
        showFollowers = this
      }

    }

    // A blank or "0" formatted subscriber count leaves the subscribers button out completely.
    if(userDisplayData.humanSubscribers.isNotBlank() && userDisplayData.humanSubscribers != "0") {

      buttonList += {

        (inflater.inflate(R.layout.streamstats_number_button, null, false) as StreamStatsNumberButtonView).apply {

          setValues(resources.getQuantityText(R.plurals.subscribersPlural, userDisplayData.rawSubscribers.toInt()).toString().capitalize(), userDisplayData.humanSubscribers)

          setOnClickListener {
            t.userListClickCallback.invoke(UserProfileModalView.UserListType.SUBSCRIBERS)
          }

        }.apply {
          showSubscribers = this
        }

      }

    }

    buttonList += {

      (inflater.inflate(R.layout.streamstats_button, null, false) as StreamStatsButtonView).apply {

        setValues(R.string.mySubscriptions, "editor-monetization-on")

        setOnClickListener {
          t.userListClickCallback.invoke(UserProfileModalView.UserListType.SUBSCRIBED_TO)
        }

      }.apply {
        showSubscribedTo = this
      }

    }

    // The referrals button needs both the flag and a non-null webUrl, which is passed to the
    // referral screen.
    if(t.userDisplayData.showMyReferrals) {

      t.userDisplayData.webUrl?.let { url ->

        buttonList += {

          (inflater.inflate(R.layout.streamstats_button, null, false) as StreamStatsButtonView).apply {

            setValues(R.string.referrals, "social-share")

            setOnClickListener {
              Flow.get(context).set(ReferralListScreen(url))
            }

          }

        }

      }

    }

    buttonList += {

      (inflater.inflate(R.layout.streamstats_button, null, false) as StreamStatsButtonView).apply {

        setValues(R.string.password, "action-lock-outline")

        setOnClickListener {
          Flow.get(context).set(ChangePasswordScreen())
        }

      }

    }

    buttonList += {

      (inflater.inflate(R.layout.streamstats_button, null, false) as StreamStatsButtonView).apply {

        setValues(R.string.signOut, "navigation-arrow-forward")

        setOnClickListener {
          // The sign-out screen receives a history that holds only the home screen.
          Flow.get(context).set(SignOutScreen(History.single(HomeScreen())))
        }

      }

    }

    // Each call replaces the adapter with one built from the new list.
    findViewById<AutoGroupViewPager>(R.id.pager).autoGroupViewAdapter = AutoGroupViewAdapter(buttonList)

  }

  /**
   * Only the button that matches userListType gets true and every other one gets false. A null
   * type clears them all, and buttons not yet built are skipped by the safe calls.
   */
  fun setSelectedUserList(userListType: UserProfileModalView.UserListType?) {
    showFollowers?.swapPressedAndEnabled = userListType == UserProfileModalView.UserListType.FOLLOWERS
    showFollowing?.swapPressedAndEnabled = userListType == UserProfileModalView.UserListType.FOLLOWING
    showSubscribers?.swapPressedAndEnabled = userListType == UserProfileModalView.UserListType.SUBSCRIBERS
    showSubscribedTo?.swapPressedAndEnabled = userListType == UserProfileModalView.UserListType.SUBSCRIBED_TO
  }

}
