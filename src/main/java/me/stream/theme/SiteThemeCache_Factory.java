/*
 * Dagger factory that builds a SiteThemeCache from SharedPreferences. The get method resolves the
 * preferences from the stored provider on each call and creates a new cache. The create method
 * only wraps a provider. The newSiteThemeCache method skips the provider and builds directly from
 * an instance the caller already holds.
 */
package me.stream.theme;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SiteThemeCache_Factory implements Factory<SiteThemeCache> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SiteThemeCache_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SiteThemeCache get() {
    return provideInstance(sharedPreferencesProvider);
  }

  public static SiteThemeCache provideInstance(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // The provider is consulted only here, at build time, and never when the factory is
    // constructed.
    return new SiteThemeCache(sharedPreferencesProvider.get());
  }

  public static SiteThemeCache_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SiteThemeCache_Factory(sharedPreferencesProvider);
  }

  public static SiteThemeCache newSiteThemeCache(SharedPreferences sharedPreferences) {
    return new SiteThemeCache(sharedPreferences);
  }
}
