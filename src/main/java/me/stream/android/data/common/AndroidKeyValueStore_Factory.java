/*
 * Builds AndroidKeyValueStore instances for Dagger and takes the SharedPreferences from an
 * injected Provider each time one is requested. get and provideInstance resolve the provider on
 * every call, so each call yields a new store. create wraps a provider, and
 * newAndroidKeyValueStore skips providers when the preferences are already at hand.
 */
package me.stream.android.data.common;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidKeyValueStore_Factory implements Factory<AndroidKeyValueStore> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AndroidKeyValueStore_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AndroidKeyValueStore get() {
    return provideInstance(sharedPreferencesProvider);
  }

  public static AndroidKeyValueStore provideInstance(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AndroidKeyValueStore(sharedPreferencesProvider.get());
  }

  public static AndroidKeyValueStore_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AndroidKeyValueStore_Factory(sharedPreferencesProvider);
  }

  public static AndroidKeyValueStore newAndroidKeyValueStore(SharedPreferences sharedPreferences) {
    return new AndroidKeyValueStore(sharedPreferences);
  }
}
