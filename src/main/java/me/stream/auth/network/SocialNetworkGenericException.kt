package me.stream.auth.network

/**
 * Generic exception for when logging in with a social network fails.
 */
class SocialNetworkGenericException : Exception()
