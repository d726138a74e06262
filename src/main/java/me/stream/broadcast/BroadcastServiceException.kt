/*
 * Exception with no message, cause or extra fields.
 */
package me.stream.broadcast

class BroadcastServiceException : Exception()
