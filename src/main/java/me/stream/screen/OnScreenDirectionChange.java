package me.stream.screen;

import flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * Placed on an activity or view in order to be notified of the direction
 * of a screen transition.
 */
public interface OnScreenDirectionChange {
    /**
     * Implementations may assume the direction is non-null, as the annotation states.
     */
    void setDirection(@NotNull Flow.Direction direction);
}
