/*
 * Marker interface with no members; implementing it is its only use.
 */
package me.stream.util

interface DontResetSystemUiFlagOnEntry
