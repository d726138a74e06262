package me.stream.util;

/**
 * Returning false means this implementation did not consume the press.
 */
public interface HandlesBackButton {
    /**
     * Handle the back button press. Return true if handled.
     * @return true if handled, false if not handled
     */
    boolean onBackPressed();
}
