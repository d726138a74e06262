package me.stream.screen;

/**
 * Marks a screen which explains its own connection problems.
 */
public interface ShowsOwnConnectionErrors {
}
