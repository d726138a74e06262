package me.stream.screen;

/**
 * Screens implement this to choose the soft input mode the window uses while they are displayed.
 */
public interface SetSoftInputMode {

  /**
   * Provides the softInputMode that should be used to display a screen.
   */
  int getSoftInputModeForScreen();
}
