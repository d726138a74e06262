// Stand-in for the Facebook SDK, a sign-in service that can't be had here: the error a failed
// Facebook sign-in reports to its FacebookCallback.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
