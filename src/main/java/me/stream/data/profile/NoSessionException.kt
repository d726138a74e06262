/*
 * Declares an exception subclass with no message, cause or fields of its own.
 */
package me.stream.data.profile

class NoSessionException : Exception()
