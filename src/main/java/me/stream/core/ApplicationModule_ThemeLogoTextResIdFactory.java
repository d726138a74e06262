/*
 * Exposes the module's themeLogoTextResId through Factory<Integer>: the proxy reads a primitive
 * int from the module and provideInstance boxes it. With no object result there is nothing to
 * null-check, and no dependency besides the module is needed.
 */
package me.stream.core;

import dagger.internal.Factory;

public final class ApplicationModule_ThemeLogoTextResIdFactory implements Factory<Integer> {
  private final ApplicationModule module;

  public ApplicationModule_ThemeLogoTextResIdFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  public static Integer provideInstance(ApplicationModule module) {
    return proxyThemeLogoTextResId(module);
  }

  public static ApplicationModule_ThemeLogoTextResIdFactory create(ApplicationModule module) {
    return new ApplicationModule_ThemeLogoTextResIdFactory(module);
  }

  public static int proxyThemeLogoTextResId(ApplicationModule instance) {
    return instance.themeLogoTextResId();
  }
}
