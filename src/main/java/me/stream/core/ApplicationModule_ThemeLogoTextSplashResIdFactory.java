/*
 * Provides the module's themeLogoTextSplashResId wrapped as an Integer. The static proxy returns
 * the raw int and needs only the module instance, and provideInstance boxes the value. Because a
 * primitive cannot be null, there is no Preconditions check as in the object factories.
 */
package me.stream.core;

import dagger.internal.Factory;

public final class ApplicationModule_ThemeLogoTextSplashResIdFactory implements Factory<Integer> {
  private final ApplicationModule module;

  public ApplicationModule_ThemeLogoTextSplashResIdFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  public static Integer provideInstance(ApplicationModule module) {
    return proxyThemeLogoTextSplashResId(module);
  }

  public static ApplicationModule_ThemeLogoTextSplashResIdFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ThemeLogoTextSplashResIdFactory(module);
  }

  public static int proxyThemeLogoTextSplashResId(ApplicationModule instance) {
    return instance.themeLogoTextSplashResId();
  }
}
