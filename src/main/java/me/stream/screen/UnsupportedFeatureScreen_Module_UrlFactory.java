/*
 * Supplies the URL String that UnsupportedFeatureScreen.Module provides, as a Dagger Factory; each
 * get calls the module's url method anew, with nothing cached.
 */
package me.stream.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UnsupportedFeatureScreen_Module_UrlFactory implements Factory<String> {
  private final UnsupportedFeatureScreen.Module module;

  public UnsupportedFeatureScreen_Module_UrlFactory(UnsupportedFeatureScreen.Module module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(UnsupportedFeatureScreen.Module module) {
    return proxyUrl(module);
  }

  public static UnsupportedFeatureScreen_Module_UrlFactory create(UnsupportedFeatureScreen.Module module) {
    return new UnsupportedFeatureScreen_Module_UrlFactory(module);
  }

  /**
   * A null URL makes checkNotNull throw a NullPointerException instead of the null being returned.
   */
  public static String proxyUrl(UnsupportedFeatureScreen.Module instance) {
    return Preconditions.checkNotNull(instance.url(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
