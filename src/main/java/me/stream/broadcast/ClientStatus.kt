/*
 * Marker interface for client events; it declares no members itself.
 */
package me.stream.broadcast

interface ClientStatus
