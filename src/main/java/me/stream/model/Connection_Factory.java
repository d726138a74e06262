/*
 * Supplies Connection objects through Dagger's Factory interface, built around an Android
 * ConnectivityManager. get() delegates to provideInstance(), which resolves the provider at that
 * moment and constructs a new Connection, so each call returns a distinct object.
 */
package me.stream.model;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Connection_Factory implements Factory<Connection> {
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public Connection_Factory(Provider<ConnectivityManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public Connection get() {
    return provideInstance(connectivityManagerProvider);
  }

  public static Connection provideInstance(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    // The provider is queried only here, when a Connection is built, and not when the factory
    // itself is created.
    return new Connection(connectivityManagerProvider.get());
  }

  public static Connection_Factory create(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new Connection_Factory(connectivityManagerProvider);
  }

  public static Connection newConnection(ConnectivityManager connectivityManager) {
    return new Connection(connectivityManager);
  }
}
