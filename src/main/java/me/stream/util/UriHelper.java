/*
 * Exposes the static Uri.parse and Uri.encode as instance methods on an injectable object.
 */
package me.stream.util;

import android.net.Uri;

import javax.inject.Inject;

public class UriHelper {

    @Inject
    public UriHelper() {
        super();
    }

    public Uri parse(String uriString) {
        return Uri.parse(uriString);
    }

    public String encode(String s) {
        return Uri.encode(s);
    }
}
