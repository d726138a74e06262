/*
 * Exception with no message or cause, distinguished only by its type.
 */
package me.stream.broadcast

class DeviceVersionTooLowException : Exception()
