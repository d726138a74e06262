/*
 * Runs Google sign-in that requests an ID token for the client ID from EndpointManager, and
 * returns that ID token as a Single. signIn starts the sign-in intent from the attached activity
 * with GOOGLE_REQUEST_CODE. The host then passes the result to onActivityResult, which pushes the
 * token or a mapped error into the current PublishSubject. The subject and the GoogleSignInClient
 * are fields shared by these two methods: the subject exists only while a signIn Single is
 * subscribed, and once that Single terminates the subject is cleared and the client is signed out.
 */
package me.stream.auth.network

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import me.stream.api.auth.SocialNetwork
import me.stream.data.site.EndpointManager

class GoogleAuth(override val endpointManager: EndpointManager) : SocialNetworkAuth {

    override fun network() = SocialNetwork.GOOGLE

    override var activity: FragmentActivity? = null
        set(value) {
            field = value
            value ?: let {
                googleSignInClient?.signOut()
                googleSignInClient = null
            }
        }

    private var googleSignInClient: GoogleSignInClient? = null
    private var networkTokenPubSub: PublishSubject<String>? = null
    // true if the user clicked the login button and started the signing into google flow
    private var userSigningIn = false

    override fun signIn(): Single<String> {
        return Completable.create {
            activity?.let { activity ->
                userSigningIn = true
                googleSignInClient?.signOut() // log out first
                val client = GoogleSignIn.getClient(activity, GoogleSignInOptions.Builder()
                        .requestIdToken(endpointManager.googleClientId)
                        .build())
                activity.startActivityForResult(client.signInIntent, GOOGLE_REQUEST_CODE)
                googleSignInClient = client
                it.onComplete()
            } ?: run {
                if (!it.isDisposed) {
                    it.onError(RuntimeException("no activity"))
                }
            }
        }.andThen(Single.defer {
            networkTokenPubSub?.toFlowable(BackpressureStrategy.BUFFER)?.firstOrError()
        }).doOnSubscribe {
            networkTokenPubSub = PublishSubject.create()
        }.doAfterTerminate {
            forgetGoogleStuff()
            networkTokenPubSub = null
        }
    }

    /**
     * Handle the result of login with Google.
     *
     * returns true if we handled the result false otherwise
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // Results with any other request code are left for other handlers. A matching code returns
        // true even when no sign-in is pending, and then the events below reach no subject.
        if (requestCode != GOOGLE_REQUEST_CODE) {
            return false
        }

        try {
            val idToken = GoogleSignIn.getSignedInAccountFromIntent(intent)
                    .getResult(ApiException::class.java)
                    ?.idToken
            // A successful account without an ID token fails with SocialNetworkTokenException
            // instead of emitting.
            if (idToken == null) {
                networkTokenPubSub?.onError(SocialNetworkTokenException())
            } else {
                networkTokenPubSub?.onNext(idToken)
                networkTokenPubSub?.onComplete()
            }
        } catch (ex: ApiException) {
            // SIGN_IN_FAILED and SIGN_IN_CANCELLED get their own exceptions; every other status
            // becomes SocialNetworkGenericException.
            networkTokenPubSub?.onError(
                    when (ex.statusCode) {
                        GoogleSignInStatusCodes.SIGN_IN_FAILED -> SocialNetworkNotAvailableException()
                        GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> UserCanceledException()
                        else -> SocialNetworkGenericException()
                    }
            )
        }
        return true
    }

    private fun forgetGoogleStuff() {
        googleSignInClient?.signOut()
    }

    companion object {
        /**
         * Request code that ties the intent started in signIn to the result checked in
         * onActivityResult.
         */
        const val GOOGLE_REQUEST_CODE = 12346
    }
}
