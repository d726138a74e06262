package me.stream.model;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

/**
 * The kind of network the device is on, read from the ConnectivityManager on every call, so it
 * follows the device as it moves between networks. Broadcast settings keep one bitrate for Wi-Fi
 * and one for every other network.
 */
public class Connection {
    public enum Type {
        WIFI,
        NON_WIFI
    }

    private final ConnectivityManager mConnectivityManager;

    @Inject
    public Connection(ConnectivityManager connectivityManager) {
        mConnectivityManager = connectivityManager;
    }

    /**
     * The type of the active network, or null when no network is connected.
     */
    public Type getType() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return null;
        }
        return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? Type.WIFI : Type.NON_WIFI;
    }
}
