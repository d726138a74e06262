/*
 * Supplies the module's themeLogoTextSplashLightResId as an Integer. The chain runs from get()
 * through provideInstance to the proxy, which makes a plain module call returning int. Boxing
 * happens when provideInstance returns, and because a primitive cannot be null no checkNotNull is
 * applied.
 */
package me.stream.core;

import dagger.internal.Factory;

public final class ApplicationModule_ThemeLogoTextSplashLightResIdFactory
    implements Factory<Integer> {
  private final ApplicationModule module;

  public ApplicationModule_ThemeLogoTextSplashLightResIdFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  public static Integer provideInstance(ApplicationModule module) {
    return proxyThemeLogoTextSplashLightResId(module);
  }

  public static ApplicationModule_ThemeLogoTextSplashLightResIdFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ThemeLogoTextSplashLightResIdFactory(module);
  }

  public static int proxyThemeLogoTextSplashLightResId(ApplicationModule instance) {
    return instance.themeLogoTextSplashLightResId();
  }
}
