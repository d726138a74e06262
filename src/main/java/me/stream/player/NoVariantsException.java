/*
 * Checked exception that carries only a message, so callers must declare or catch it.
 */
package me.stream.player;

public class NoVariantsException extends Exception {

    public NoVariantsException(String msg) {
        super(msg);
    }
}
