/*
 * Shows a user's following, follower and subscriber counts as three number buttons in the profile
 * modal. Each button gets a plural label chosen from the raw count and displays the human-readable
 * count. setDisplayValue fills the buttons and wires their clicks to the data's callback with the
 * matching list type, while setSelectedUserList marks which button's list is selected. The
 * subscriber button is hidden when there is no count to show.
 */
package me.stream.screen.common.upm

import android.content.Context
import android.util.AttributeSet
import me.stream.R
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.util.ViewHelper
import me.stream.view.BaseMultiLineModalView
import me.stream.view.StreamStatsNumberButtonView

class UserProfileModalStreamStatsView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs), BaseMultiLineModalView.DisplaysValue<Data> {

    /**
     * Resolved on first access and then cached, so that first access needs the child views to
     * exist already.
     */
    private val showFollowingView: StreamStatsNumberButtonView by lazy { findViewById<StreamStatsNumberButtonView>(R.id.showFollowing) }

    private val showFollowersView: StreamStatsNumberButtonView by lazy { findViewById<StreamStatsNumberButtonView>(R.id.showFollowers) }

    private val showSubscribersView: StreamStatsNumberButtonView by lazy { findViewById<StreamStatsNumberButtonView>(R.id.showSubscribers) }

    override fun setDisplayValue(t: Data) {
        val userDisplayData = t.userDisplayData

        // The raw count only selects the plural form of the label; the number shown is the
        // human-readable string.
        showFollowingView.setValues(
                resources.getQuantityText(
                        R.plurals.followingPlural,
                        userDisplayData.rawFollowing.toInt()).toString().capitalize(),
                userDisplayData.humanFollowing)

        showFollowersView.setValues(
                resources.getQuantityText(
                        R.plurals.followersPlural,
                        userDisplayData.rawFollowers.toInt()).toString().capitalize(),
                userDisplayData.humanFollowers)

        val humanSubscribers = userDisplayData.humanSubscribers
        // Hidden for null, blank or the literal "0"; a value such as "1.2K" shows the button.
        if (humanSubscribers.isNullOrBlank() || humanSubscribers == "0") {
            ViewHelper.show(showSubscribersView, false)
        } else {
            showSubscribersView.setValues(
                    resources.getQuantityText(
                            R.plurals.subscribersPlural,
                            userDisplayData.rawSubscribers.toInt()).toString().capitalize(),
                    humanSubscribers)
            // Shown explicitly because an earlier call may have hidden it.
            ViewHelper.show(showSubscribersView, true)
        }

        // Listeners are set again on every call, so they use the latest data's callback.
        showFollowingView.setOnClickListener { t.userListClickCallback.invoke(UserProfileModalView.UserListType.FOLLOWING) }
        showFollowersView.setOnClickListener { t.userListClickCallback.invoke(UserProfileModalView.UserListType.FOLLOWERS) }
        showSubscribersView.setOnClickListener { t.userListClickCallback.invoke(UserProfileModalView.UserListType.SUBSCRIBERS) }
    }

    /**
     * At most one button is flagged; passing null clears the flag on all three.
     */
    fun setSelectedUserList(userListType: UserProfileModalView.UserListType?) {
        showFollowingView.swapPressedAndEnabled = userListType == UserProfileModalView.UserListType.FOLLOWING
        showFollowersView.swapPressedAndEnabled = userListType == UserProfileModalView.UserListType.FOLLOWERS
        showSubscribersView.swapPressedAndEnabled = userListType == UserProfileModalView.UserListType.SUBSCRIBERS
    }
}
