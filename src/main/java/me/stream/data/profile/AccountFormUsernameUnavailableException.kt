/*
 * Signals an unavailable username, with no message and no cause.
 */
package me.stream.data.profile

class AccountFormUsernameUnavailableException: Exception()
