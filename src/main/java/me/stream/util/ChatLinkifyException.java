/*
 * Checked exception that only wraps another throwable as its cause.
 */
package me.stream.util;

public class ChatLinkifyException extends Exception {
    public ChatLinkifyException(Throwable e) {
        super(e);
    }
}
