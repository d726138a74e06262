/*
 * Builds AndroidSession objects for Dagger from five providers: SharedPreferences,
 * EndpointManager, Gson, the WebView CookieManager and KeyValueStore. The constructor only stores
 * the providers, and nothing is resolved until get passes them to the static provideInstance. That
 * method calls each provider's get once, in declared order, and hands the results to a new
 * AndroidSession, so every request yields a separate session object. create and newAndroidSession
 * offer the same construction for callers holding providers or concrete values.
 */
package me.stream.android.data.profile;

import android.content.SharedPreferences;
import android.webkit.CookieManager;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.common.KeyValueStore;
import me.stream.data.site.EndpointManager;

public final class AndroidSession_Factory implements Factory<AndroidSession> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  public AndroidSession_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.endpointManagerProvider = endpointManagerProvider;
    this.gsonProvider = gsonProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  @Override
  public AndroidSession get() {
    return provideInstance(
        sharedPreferencesProvider,
        endpointManagerProvider,
        gsonProvider,
        cookieManagerProvider,
        keyValueStoreProvider);
  }

  public static AndroidSession provideInstance(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    // The five values are passed by position in the AndroidSession constructor's order. Adding a
    // dependency means changing this call, the fields, create and newAndroidSession together.
    return new AndroidSession(
        sharedPreferencesProvider.get(),
        endpointManagerProvider.get(),
        gsonProvider.get(),
        cookieManagerProvider.get(),
        keyValueStoreProvider.get());
  }

  public static AndroidSession_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    return new AndroidSession_Factory(
        sharedPreferencesProvider,
        endpointManagerProvider,
        gsonProvider,
        cookieManagerProvider,
        keyValueStoreProvider);
  }

  public static AndroidSession newAndroidSession(
      SharedPreferences sharedPreferences,
      EndpointManager endpointManager,
      Gson gson,
      CookieManager cookieManager,
      KeyValueStore keyValueStore) {
    // Bypasses the providers entirely, so the caller must resolve every dependency before the
    // session is constructed.
    return new AndroidSession(
        sharedPreferences, endpointManager, gson, cookieManager, keyValueStore);
  }
}
