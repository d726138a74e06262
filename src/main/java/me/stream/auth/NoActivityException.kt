/*
 * Exception subclass with no message or cause, recognised only by its type.
 */
package me.stream.auth

class NoActivityException : Exception()
