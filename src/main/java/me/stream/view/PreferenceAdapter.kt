/*
 * Drives a settings list in a RecyclerView where each row is known only by an integer view-type
 * code, held in order in one list. setItems replaces that list, onCreateViewHolder maps each code
 * to one of a few layouts, and onBindViewHolder casts the inflated root to a preference view class
 * and fills its title, checked state, enabled state and click handling from the presenter and the
 * three data properties. Assigning any of those properties rebinds every row, so rows read the
 * values at bind time. The layout chosen for a code must have as its root the view class that the
 * bind step casts to, or binding throws ClassCastException.
 */
package me.stream.view

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import me.stream.R
import me.stream.api.notification.NotificationPreferences
import me.stream.model.account.SettingsNotifications
import me.stream.screen.SettingsScreen
import me.stream.util.replaceAll

/**
 * Settings adapter
 */
internal class PreferenceAdapter constructor(private val presenter: SettingsScreen.Presenter,
  private val settingsView: SettingsView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Ordered view-type codes, one per row: position n shows items[n]. Codes may repeat, for example
   * several DIVIDER rows.
   */
  private val items: MutableList<Int> = mutableListOf()

  /**
   * Setter rebinds all rows. While null, the stream-start checkbox shows unchecked because the
   * bind step compares with true.
   */
  var notificationPreferences: NotificationPreferences? = null
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  /**
   * Read only by the email and at-chat checkboxes; null leaves both unchecked.
   */
  var settingsNotificationsData: SettingsNotifications.Data? = null
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  /**
   * Replaces {{username}} in two checkbox titles; null falls back to "you".
   */
  var username: String? = null
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  /**
   * ColorDrawable(0) is a fully transparent color.
   */
  var dialogBackground: Drawable = ColorDrawable(0)

  /**
   * replaces the items backing the UI
   * @param items view types
   */
  fun setItems(items: List<Int>) {
    replaceAll(this.items, items)
    // No diff is computed, so every visible row rebinds.
    notifyDataSetChanged()
  }

  /**
   * create views from UI object types
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // Codes with no case here throw, so a code passed to setItems without a layout crashes when
    // its row is first created. Header-style codes such as NOTIFICATIONS_HEADER, SESSION_HEADER,
    // RESET_BANNERS, THEME_HEADER and DEBUG_HEADER share preference_header and differ only in
    // binding.
    @LayoutRes val layout = when (viewType) {
      DIVIDER -> R.layout.divider
      NOTIFICATIONS_HEADER -> R.layout.preference_header
      SESSION_HEADER -> R.layout.preference_header
      RESET_BANNERS -> R.layout.preference_header
      THEME_HEADER -> R.layout.preference_header
      NOTIFICATIONS_STREAM_START_DEVICE -> R.layout.preference_item_checkbox
      NOTIFICATIONS_STREAM_START_DEVICE_DISABLED_SYSTEM -> R.layout.preference_item_alert
      NOTIFICATIONS_STREAMS_EMAIL -> R.layout.preference_item_checkbox
      NOTIFICATIONS_AT_CHAT_FOLLOW_ONLY -> R.layout.preference_item_checkbox
      SIGN_OUT -> R.layout.preference_item
      SIGN_OUT_SESSIONS -> R.layout.preference_item
      RESET_BANNERS_SUBSCRIBE -> R.layout.preference_item
      CLEAR_THEME_DATA -> R.layout.preference_item
      DEBUG_HEADER -> R.layout.preference_header
      DEBUG_SET_SERVER -> R.layout.preference_item
      else -> throw IllegalArgumentException("missing a view for viewType ${viewType}")
    }
    // attachToRoot is false because RecyclerView attaches the view itself.
    return inflater.inflate(layout, parent, false).run {
      GenericViewHolder(this)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    // Holders are recycled between positions with the same code, so each branch sets the state it
    // relies on again. DIVIDER has no case and needs no binding.
    when (getItemViewType(position)) {
      NOTIFICATIONS_HEADER -> with ((holder as GenericViewHolder).view as PreferenceItemView) {
        val resources = resources
        setTitle(resources.getString(R.string.settingsNotificationsTitle))
        setSummary(null)
        setOnClickListener(null)
        Unit
      }
      NOTIFICATIONS_STREAM_START_DEVICE -> with ((holder as GenericViewHolder).view as PreferenceCheckboxItemView) {
        setTitle(R.string.settingsNotifications)
        setChecked(notificationPreferences?.isStreamStartedEnabled == true)
        setEnabled(presenter.shouldEnableNotificationControls())
        // The presenter receives the requested state, which the checkbox view computes as the
        // opposite of its current check. The box itself changes only when a later rebind calls
        // setChecked.
        callback = {
          presenter.onNotificationsStreamClicked(
            settingsView, it)
        }
        Unit
      }
      NOTIFICATIONS_STREAM_START_DEVICE_DISABLED_SYSTEM -> with ((holder as GenericViewHolder).view as PreferenceItemAlertView) {
        val resources = resources
        setTitle(resources.getString(R.string.notificationChannelStreamStartedDisabled))
        // The button hands off to the presenter. This row has no checkbox, only the title and
        // button.
        setButton(
                resources.getString(R.string.notificationChannelStreamStartedDisabledGoToSettings)) {
          presenter.onSystemNotificationSettingsClicked()
        }
        setEnabled(presenter.shouldEnableNotificationControls())
        Unit
      }
      NOTIFICATIONS_STREAMS_EMAIL -> with ((holder as GenericViewHolder).view as PreferenceCheckboxItemView) {
        val emailText = resources.getString(R.string.settingsNotificationsStreamsEmail)
        // For example, with username "sam" the placeholder {{username}} in the resource text
        // becomes "sam"; with null it becomes "you".
        setTitle(emailText.replace("{{username}}", username ?: "you"))
        setChecked(settingsNotificationsData?.streamsEmail == true)
        setEnabled(presenter.shouldEnableNotificationControls())
        callback = {
          presenter.onSettingsNotificationsStreamsEmail(
            settingsView, it)
        }
        Unit
      }
      NOTIFICATIONS_AT_CHAT_FOLLOW_ONLY -> with ((holder as GenericViewHolder).view as PreferenceCheckboxItemView) {
        val atChatFollowOnlyText = resources.getString(R.string.settingsNotificationsAtChatFollowOnly)
        setTitle(atChatFollowOnlyText.replace("{{username}}", username ?: "you"))
        setChecked(settingsNotificationsData?.atChatFollowOnly == true)
        setEnabled(presenter.shouldEnableNotificationControls())
        callback = {
          presenter.onSettingsNotificationsAtChatFollowOnly(
            settingsView, it)
        }
        Unit
      }
      SESSION_HEADER -> with ((holder as GenericViewHolder).view as PreferenceItemView) {
        setTitle(resources.getString(R.string.settingsSession))
        setSummary(null)
        setOnClickListener(null)
        Unit
      }
      SIGN_OUT -> with((holder as GenericViewHolder).view as PreferenceItemView) {
        setTitle(resources.getString(R.string.signOut))
        // Both sign-out rows are enabled only while the presenter reports signed-in users.
        setEnabled(presenter.usersSignedIn())
        setOnClickListener {
          presenter.signOut(settingsView)
        }
        Unit
      }
      SIGN_OUT_SESSIONS -> with((holder as GenericViewHolder).view as PreferenceItemView) {
        setTitle(resources.getString(R.string.signOutSessions))
        setEnabled(presenter.usersSignedIn())
        setOnClickListener {
          presenter.signOutSessions(settingsView)
        }
        Unit
      }
      RESET_BANNERS -> with ((holder as GenericViewHolder).view as PreferenceItemView) {
        val resources = resources
        setTitle(resources.getString(R.string.settingsResetChannelActionBannersHeader))
        setSummary(null)
        setOnClickListener(null)
      }
      RESET_BANNERS_SUBSCRIBE -> with ((holder as GenericViewHolder).view as PreferenceItemView) {
        setTitle(resources.getString(R.string.settingsResetChannelActionSubscribe))
        // When disabled, the listener is cleared so a recycled holder does not keep a handler from
        // an earlier enabled bind.
        val enabled = presenter.shouldEnableResetChannelActionSubscribeBanners(settingsView)
        if (enabled) {
          setOnClickListener {
            presenter.resetChannelActionSubscribeBanners(settingsView)
          }
          setEnabled(true)
        } else {
          setOnClickListener(null)
          setEnabled(false)
        }
      }
      DEBUG_HEADER -> with ((holder as GenericViewHolder).view as PreferenceItemView) {
        // The debug rows use literal titles rather than string resources.
        setTitle("Debug")
        setSummary(null)
      }
      DEBUG_SET_SERVER -> with ((holder as GenericViewHolder).view as PreferenceItemView) {
        setTitle("Backend server")
        setSummary(null)
        setOnClickListener {
          presenter.onSetDebugServerClicked()
        }
      }
      THEME_HEADER -> with ((holder as GenericViewHolder).view as PreferenceItemView) {
        setTitle(resources.getString(R.string.settingsTheme))
        setSummary(null)
        setOnClickListener(null)
      }
      CLEAR_THEME_DATA -> with ((holder as GenericViewHolder).view as PreferenceItemView) {
        setTitle(resources.getString(R.string.settingsClearThemeData))
        // This is the only row given a non-null summary; the other header rows pass null.
        setSummary(resources.getString(R.string.settingsClearThemeDataSummary))
        setOnClickListener {
          presenter.onClearThemeDataClicked()
        }
      }
    }
  }

  override fun getItemViewType(position: Int): Int {
    // The stored code is itself the view type. A position outside the list throws
    // IndexOutOfBoundsException.
    return items[position]
  }

  override fun getItemCount(): Int = items.size

  /**
   * Each code must be unique and handled in both when blocks. The debug codes start at 1000, apart
   * from the others.
   */
  companion object {
    const val DIVIDER: Int = 0
    const val NOTIFICATIONS_HEADER: Int = 1
    const val NOTIFICATIONS_STREAM_START_DEVICE = 2
    const val NOTIFICATIONS_STREAM_START_DEVICE_DISABLED_SYSTEM = 3
    const val NOTIFICATIONS_STREAMS_EMAIL = 4
    const val NOTIFICATIONS_AT_CHAT_FOLLOW_ONLY = 5
    const val SESSION_HEADER = 6
    const val SIGN_OUT = 7
    const val SIGN_OUT_SESSIONS = 8
    const val RESET_BANNERS = 9
    const val RESET_BANNERS_SUBSCRIBE = 10
    const val THEME_HEADER = 11
    const val CLEAR_THEME_DATA = 12
    const val DEBUG_HEADER = 1000
    const val DEBUG_SET_SERVER = 1001
  }

}
