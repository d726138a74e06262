/*
 * Lists the social networks a sign-in token can come from.
 */
package me.stream.api.auth

enum class SocialNetwork {
    GOOGLE,
    FACEBOOK,
    TWITTER,
    INSTAGRAM
}
