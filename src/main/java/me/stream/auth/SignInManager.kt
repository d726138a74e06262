/*
 * Sign-in contract: callers set the host activity and web client, start sign-in by social network
 * or credentials, and watch progress as a Flowable of State; onActivityResult's Boolean reports
 * whether the result was handled.
 */
package me.stream.auth

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import me.stream.api.auth.SocialNetwork
import me.stream.auth.network.AuthWebViewClient
import me.stream.data.profile.Me

interface SignInManager {

    var currentActivity: FragmentActivity?

    var webViewClient: AuthWebViewClient?

    fun signIn(network: SocialNetwork): Flowable<State>

    fun signIn(username: String, password: String): Flowable<State>

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean

    enum class State {
        NONE, WAITING_FOR_NETWORK, WAITING_FOR_SITE, WAITING_FOR_ME, SIGNED_IN;

        /**
         * Each enum constant is one shared instance, so a Me stored here is seen by every holder
         * of that constant.
         */
        var me: Me? = null

        constructor() {}

        constructor(me: Me) : this() {
            this.me = me
        }
    }
}
