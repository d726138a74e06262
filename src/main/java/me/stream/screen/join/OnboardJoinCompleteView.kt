package me.stream.screen.join

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.RequestManager

import flow.Flow
import flow.History

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.profile.Me
import me.stream.screen.broadcast.camera.BroadcastCameraScreen
import me.stream.screen.home.HomeScreen
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper

/**
 * Last page of the join pager: greets the new account and leads on to watching, or to going live
 * from the camera where the device can.
 */
class OnboardJoinCompleteView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    @Inject
    lateinit var requestManager: RequestManager

    init {
        // Injection is skipped in the layout editor, so requestManager stays uninitialised there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    fun setMe(myAccount: Me, canBroadcastCamera: Boolean) {
        findViewById<ThemedTextView>(R.id.title).text =
                resources.getString(R.string.onboardJoinCompleteTitle, myAccount.displayName ?: myAccount.username)
        requestManager.load(myAccount.avatarUrl).into(findViewById<ImageView>(R.id.avatar))

        // Either way the join flow is left for good: the new history replaces it.
        findViewById<ThemedTextView>(R.id.startWatching).setOnClickListener {
            Flow.get(this).setHistory(History.single(HomeScreen()), Flow.Direction.REPLACE)
        }
        ViewHelper.show(findViewById<ThemedTextView>(R.id.goLive), canBroadcastCamera)
        findViewById<ThemedTextView>(R.id.goLive).setOnClickListener {
            Flow.get(this).setHistory(History.emptyBuilder()
                    .push(HomeScreen())
                    .push(BroadcastCameraScreen(myAccount, "web"))
                    .build(), Flow.Direction.REPLACE)
        }
    }
}
