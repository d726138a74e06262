/*
 * Builds the SocialNetworkAuth implementation for a given SocialNetwork and passes each one the
 * injected EndpointManager.
 */
package me.stream.auth

import javax.inject.Inject
import me.stream.api.auth.SocialNetwork
import me.stream.auth.network.FacebookAuth
import me.stream.auth.network.GoogleAuth
import me.stream.auth.network.InstagramAuth
import me.stream.auth.network.SocialNetworkAuth
import me.stream.auth.network.TwitterAuth
import me.stream.data.site.EndpointManager

class SocialNetworkAuthFactoryImpl @Inject constructor(
        val endpointManager: EndpointManager
): SocialNetworkAuthFactory {

    /**
     * Returns a new instance on every call, so state such as the attached activity or a pending
     * sign-in is never shared between two callers.
     */
    override fun get(network: SocialNetwork): SocialNetworkAuth {
        return when(network) {
            SocialNetwork.GOOGLE -> GoogleAuth(endpointManager)
            SocialNetwork.FACEBOOK -> FacebookAuth(endpointManager)
            SocialNetwork.TWITTER -> TwitterAuth(endpointManager)
            SocialNetwork.INSTAGRAM -> InstagramAuth(endpointManager)
        }
    }
}
