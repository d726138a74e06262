/*
 * Supplies the module's themeLogoTextLightResId as an Integer. The module method returns a
 * primitive int, which cannot be null, so the checkNotNull step used by other factories is
 * skipped. provideInstance autoboxes the value to fit Factory<Integer>, and each get() calls the
 * module again.
 */
package me.stream.core;

import dagger.internal.Factory;

public final class ApplicationModule_ThemeLogoTextLightResIdFactory implements Factory<Integer> {
  private final ApplicationModule module;

  public ApplicationModule_ThemeLogoTextLightResIdFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  public static Integer provideInstance(ApplicationModule module) {
    return proxyThemeLogoTextLightResId(module);
  }

  public static ApplicationModule_ThemeLogoTextLightResIdFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ThemeLogoTextLightResIdFactory(module);
  }

  public static int proxyThemeLogoTextLightResId(ApplicationModule instance) {
    return instance.themeLogoTextLightResId();
  }
}
