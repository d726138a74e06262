package me.stream.util;

/**
 * Marker interface for screens that are shown as dialogs.
 */
@SuppressWarnings("unused")
public interface ScreenIsDialog {}
