/*
 * Memberless ClientStatus whose type alone signals publishing internally.
 */
package me.stream.broadcast

class InternalClientStatusPublish : ClientStatus
