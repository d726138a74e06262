/*
 * Supplies the title String that WebViewScreen.Module provides, as a Dagger Factory; each get
 * calls provideTitle again through provideInstance and the proxy.
 */
package me.stream.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewScreen_Module_ProvideTitleFactory implements Factory<String> {
  private final WebViewScreen.Module module;

  public WebViewScreen_Module_ProvideTitleFactory(WebViewScreen.Module module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(WebViewScreen.Module module) {
    return proxyProvideTitle(module);
  }

  public static WebViewScreen_Module_ProvideTitleFactory create(WebViewScreen.Module module) {
    return new WebViewScreen_Module_ProvideTitleFactory(module);
  }

  /**
   * A null title makes checkNotNull throw a NullPointerException, so no null title is handed out.
   */
  public static String proxyProvideTitle(WebViewScreen.Module instance) {
    return Preconditions.checkNotNull(instance.provideTitle(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
