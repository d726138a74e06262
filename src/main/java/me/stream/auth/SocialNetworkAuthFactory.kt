/*
 * Maps each social network to the auth handler that signs in with it.
 */
package me.stream.auth

import me.stream.api.auth.SocialNetwork
import me.stream.auth.network.SocialNetworkAuth

interface SocialNetworkAuthFactory {
    operator fun get(network: SocialNetwork): SocialNetworkAuth
}
