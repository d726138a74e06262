/*
 * Supplies the URL string held by a ShortUrlScreen.Module to the dependency graph. It calls
 * module.url() on each get() and rejects a null result through Dagger's
 * Preconditions.checkNotNull.
 */
package me.stream.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShortUrlScreen_Module_UrlFactory implements Factory<String> {
  private final ShortUrlScreen.Module module;

  public ShortUrlScreen_Module_UrlFactory(ShortUrlScreen.Module module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ShortUrlScreen.Module module) {
    return proxyUrl(module);
  }

  public static ShortUrlScreen_Module_UrlFactory create(ShortUrlScreen.Module module) {
    return new ShortUrlScreen_Module_UrlFactory(module);
  }

  public static String proxyUrl(ShortUrlScreen.Module instance) {
    // A null from url() raises a NullPointerException with this message instead of passing null on
    // to the presenter.
    return Preconditions.checkNotNull(instance.url(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
