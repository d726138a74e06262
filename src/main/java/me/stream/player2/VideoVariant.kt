package me.stream.player2

/**
 * A variant of a Playable, named by its index in [Playable.variants] (0 is the master playlist).
 */
typealias VideoVariant = Int
