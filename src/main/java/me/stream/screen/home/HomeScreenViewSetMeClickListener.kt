/*
 * A shared click listener whose onClick does nothing at all.
 */
package me.stream.screen.home

import android.view.View

internal object HomeScreenViewSetMeClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
