/*
 * Supplies an Integer from the module's themeColorMissing. The proxy returns a primitive int, so
 * unlike the object factories there is no null check, and provideInstance boxes the value to fit
 * Factory<Integer>.
 */
package me.stream.core;

import dagger.internal.Factory;

public final class ApplicationModule_ThemeColorMissingFactory implements Factory<Integer> {
  private final ApplicationModule module;

  public ApplicationModule_ThemeColorMissingFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  public static Integer provideInstance(ApplicationModule module) {
    return proxyThemeColorMissing(module);
  }

  public static ApplicationModule_ThemeColorMissingFactory create(ApplicationModule module) {
    return new ApplicationModule_ThemeColorMissingFactory(module);
  }

  public static int proxyThemeColorMissing(ApplicationModule instance) {
    return instance.themeColorMissing();
  }
}
