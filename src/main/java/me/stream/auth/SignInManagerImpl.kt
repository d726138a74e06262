/*
 * Signs a user in, either through a social network or with a username and password, and reports
 * progress as a Flowable of states. For a social network, the factory supplies an auth handler
 * that gets a network token, which is exchanged for a site access token. That token is stored in
 * the session before the current profile is fetched and emitted with SIGNED_IN. After that, the
 * device is registered for notifications and the event is logged. On failure, notification state
 * and the session token are cleared. The activity, handler and web view client are shared fields
 * set only while a social sign-in runs, so that onActivityResult can reach the handler.
 */
package me.stream.auth

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject
import me.stream.api.auth.NativeSignInApiRequest
import me.stream.api.auth.SocialNetwork
import me.stream.api.auth.SocialNetworkSignInApiRequest
import me.stream.auth.network.AuthWebViewClient
import me.stream.auth.network.SocialNetworkAuth
import me.stream.auth.network.WebViewBasedAuth
import me.stream.data.profile.Session
import me.stream.data.profile.internal.MeApiRequest
import me.stream.manager.SMNotificationManager
import me.stream.util.Analytics

class SignInManagerImpl

@Inject
constructor(private val networkSignInApiRequest: SocialNetworkSignInApiRequest,
            private val nativeSignInApiRequest: NativeSignInApiRequest,
            private val meApiRequest: MeApiRequest,
            private val session: Session,
            private val socialNetworkAuthFactory: SocialNetworkAuthFactory,
            private val smNotificationManager: SMNotificationManager,
            private val analytics: Analytics) : SignInManager {
    // Set when the social sign-in chain subscribes and cleared when the outer Flowable ends;
    // onActivityResult forwards only to it.
    private var currentNetworkAuth: SocialNetworkAuth? = null
    override var currentActivity: FragmentActivity? = null
        set(value) {
            // Passes a new activity on to a handler already in progress, so it works with
            // whichever activity is current.
            currentNetworkAuth?.activity = value
            field = value
        }
    override var webViewClient: AuthWebViewClient? = null

    override fun signIn(network: SocialNetwork): Flowable<SignInManager.State> {
        // Captures the activity at call time; later changes reach the handler only through the
        // setter above.
        val currentActivity = currentActivity
        return if (currentActivity != null) {
            // This name is stored with the token in the session and logged with the analytics
            // event.
            val networkName = when (network) {
                SocialNetwork.FACEBOOK -> "facebook"
                SocialNetwork.GOOGLE -> "google"
                SocialNetwork.TWITTER -> "twitter"
                SocialNetwork.INSTAGRAM -> "instagram"
            }
            // States arrive in order WAITING_FOR_NETWORK, WAITING_FOR_SITE, WAITING_FOR_ME,
            // SIGNED_IN, and BUFFER keeps all of them for a slow consumer.
            Flowable.create<SignInManager.State>({ s ->
                val auth = socialNetworkAuthFactory[network]
                // setDisposable ties the inner chain to the emitter, so cancelling the returned
                // Flowable disposes the whole chain.
                s.setDisposable(auth.signIn()
                        .flatMap {
                            s.onNext(SignInManager.State.WAITING_FOR_SITE)
                            networkSignInApiRequest.getSiteAccessToken(it, network)
                        }
                        .flatMap {
                            s.onNext(SignInManager.State.WAITING_FOR_ME)
                            // The token must be in the session before the profile request runs.
                            session.setAccessToken(it, networkName)
                            meApiRequest.run()
                        }
                        .doOnSubscribe {
                            // Runs before the handler's sign-in starts, so the handler has an
                            // activity to work with.
                            auth.activity = currentActivity
                            currentNetworkAuth = auth
                            if (auth is WebViewBasedAuth) {
                                webViewClient = auth.webViewClient
                            }
                            s.onNext(SignInManager.State.WAITING_FOR_NETWORK)
                        }
                        .doFinally { auth.activity = null }
                        .toFlowable()
                        .subscribe({
                            // The profile is set as me on the SIGNED_IN value itself before it is
                            // emitted.
                            s.onNext(SignInManager.State.SIGNED_IN.apply { me = it })
                            smNotificationManager.registerDevice(it.slug)
                                    .onErrorResumeNext { _ -> Completable.complete() }
                                    .subscribe()
                            Bundle().let {
                                it.putString("network", networkName)
                                analytics.logEvent("signIn", it)
                            }
                        }, {
                            // After cancellation there is no subscriber to receive the error.
                            if (!s.isCancelled) {
                                s.onError(it)
                            }
                            // Rolls back any token already stored, whichever step failed.
                            smNotificationManager.forget()
                            session.setAccessToken(null, null)
                        }, {
                            s.onComplete()
                        }))
            }, BackpressureStrategy.BUFFER)
                    .doFinally {
                        // Clears the shared references however the Flowable ends, including
                        // cancellation.
                        webViewClient = null
                        currentNetworkAuth = null
                    }
        } else {
            // No handler can start without an activity.
            Flowable.error(NoActivityException())
        }
    }

    override fun signIn(username: String, password: String): Flowable<SignInManager.State> {
        return Flowable.create<SignInManager.State>({ s ->
            s.setDisposable(nativeSignInApiRequest.signIn(username, password)
                    .flatMap {
                        s.onNext(SignInManager.State.WAITING_FOR_ME)
                        session.setAccessToken(it, "native")
                        meApiRequest.run()
                    }
                    .doOnSubscribe {
                        // One native request replaces both the network and site steps, so both
                        // states are emitted together.
                        s.onNext(SignInManager.State.WAITING_FOR_NETWORK)
                        s.onNext(SignInManager.State.WAITING_FOR_SITE)
                    }
                    .toFlowable()
                    .subscribe({
                        s.onNext(SignInManager.State.SIGNED_IN.apply { me = it })
                        smNotificationManager.registerDevice(it.slug)
                                .onErrorResumeNext { _ -> Completable.complete() }
                                .subscribe()
                        Bundle().let {
                            it.putString("network", "native")
                            analytics.logEvent("signIn", it)
                        }
                    }, {
                        if (!s.isCancelled) {
                            s.onError(it)
                        }
                        smNotificationManager.forget()
                        session.setAccessToken(null, null)
                    }, {
                        s.onComplete()
                    }))
        }, BackpressureStrategy.BUFFER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // Returns false when no social sign-in is running or its handler did not handle the
        // result.
        return currentNetworkAuth?.onActivityResult(requestCode, resultCode, intent) == true
    }
}
