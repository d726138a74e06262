/*
 * Supplies the URL String from WebViewScreen.Module as a Dagger Factory; every get goes through
 * the proxy to call provideUrl once more.
 */
package me.stream.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewScreen_Module_ProvideUrlFactory implements Factory<String> {
  private final WebViewScreen.Module module;

  public WebViewScreen_Module_ProvideUrlFactory(WebViewScreen.Module module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(WebViewScreen.Module module) {
    return proxyProvideUrl(module);
  }

  public static WebViewScreen_Module_ProvideUrlFactory create(WebViewScreen.Module module) {
    return new WebViewScreen_Module_ProvideUrlFactory(module);
  }

  /**
   * checkNotNull throws a NullPointerException when the module returns a null URL.
   */
  public static String proxyProvideUrl(WebViewScreen.Module instance) {
    return Preconditions.checkNotNull(instance.provideUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
