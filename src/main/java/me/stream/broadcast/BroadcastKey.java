/*
 * Immutable pair of an origin URL and a key, both fixed at construction and never validated.
 */
package me.stream.broadcast;

public class BroadcastKey {
    private final String mOriginUrl;
    private final String mKey;

    public BroadcastKey(String originUrl, String key) {
        mOriginUrl = originUrl;
        mKey = key;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }

    public String getKey() {
        return mKey;
    }
}
