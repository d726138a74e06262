package me.stream.auth.network

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import me.stream.api.auth.SocialNetwork
import me.stream.data.site.EndpointManager

interface SocialNetworkAuth {

    val endpointManager: EndpointManager
    var activity: FragmentActivity?

    fun network(): SocialNetwork

    /**
     * Emits one credential: a Facebook access token, a Google ID token or an Instagram code. Set
     * activity before subscribing.
     */
    fun signIn(): Single<String>

    /**
     * Returns true when this class handled the activity result of an asynchronous
     * authentication flow, false otherwise.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean
}
