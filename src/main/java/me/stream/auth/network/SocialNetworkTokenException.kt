/*
 * Raised by GoogleAuth when a sign-in result carries no ID token.
 */
package me.stream.auth.network

class SocialNetworkTokenException : Exception()
