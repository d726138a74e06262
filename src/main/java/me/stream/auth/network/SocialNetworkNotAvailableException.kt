package me.stream.auth.network

/**
 * Thrown when the social network sign-in reports that it is not available.
 */
class SocialNetworkNotAvailableException : Exception()
