/*
 * Subclasses LinearLayout without adding any members, so it behaves exactly like one.
 */
package me.stream.view.contest

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class LeaderboardHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
}
