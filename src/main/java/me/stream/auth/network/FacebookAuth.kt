/*
 * Turns a Facebook SDK login into a Single of the access-token string. signIn registers a callback
 * on LoginManager that feeds a fresh PublishSubject, launches the login from the attached
 * activity, then waits for the subject's first event. The result reaches that callback through
 * onActivityResult and the shared CallbackManager. Once the Single ends, either way, the user is
 * logged out.
 */
package me.stream.auth.network

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import me.stream.api.auth.SocialNetwork
import me.stream.auth.NoActivityException
import me.stream.data.site.EndpointManager

class FacebookAuth(
        override val endpointManager: EndpointManager
) : SocialNetworkAuth {
    private val loginManager = LoginManager.getInstance()
    private val callbackManager = CallbackManager.Factory.create()

    override fun network() = SocialNetwork.FACEBOOK

    override var activity: FragmentActivity? = null

    override fun signIn(): Single<String> {
        val networkTokenPubSub: PublishSubject<String> = PublishSubject.create()
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onError(error: FacebookException?) {
                networkTokenPubSub.onError(error ?: IllegalArgumentException("got a null exception"))
            }

            override fun onCancel() {
                networkTokenPubSub.onError(UserCanceledException())
            }

            override fun onSuccess(result: LoginResult?) {
                if (result == null) {
                    networkTokenPubSub.onError(SocialNetworkGenericException())
                } else {
                    // Only onNext is sent here; the firstOrError below ends the Single on this
                    // first token, so no onComplete is needed.
                    networkTokenPubSub.onNext(result.accessToken.token)
                }
            }

        })
        // Fails with NoActivityException if no activity is attached; otherwise it starts the login
        // asking for the email read permission and completes at once, before any result has come
        // back.
        return Completable.create {
            when(val myActivity = activity) {
                null -> {
                    if (!it.isDisposed) {
                        it.onError(NoActivityException())
                    }
                }
                else -> {
                    loginManager.logInWithReadPermissions(myActivity, arrayListOf("email"))
                    it.onComplete()
                }
            }
        }.andThen(Single.defer {
            // Deferred so the subject is only subscribed after the login has been launched; the
            // token or error is then awaited here.
            networkTokenPubSub.toFlowable(BackpressureStrategy.BUFFER).firstOrError()
        }).doAfterTerminate {
            loginManager.logOut()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        return callbackManager.onActivityResult(requestCode, resultCode, intent)
    }

}
