/*
 * Supplies the String url for the request data web view by calling url() on a stored
 * RequestDataWebViewScreen.Module. get and provideInstance both lead through proxyUrl to that
 * single call.
 */
package me.stream.screen.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestDataWebViewScreen_Module_UrlFactory implements Factory<String> {
  private final RequestDataWebViewScreen.Module module;

  public RequestDataWebViewScreen_Module_UrlFactory(RequestDataWebViewScreen.Module module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(RequestDataWebViewScreen.Module module) {
    return proxyUrl(module);
  }

  public static RequestDataWebViewScreen_Module_UrlFactory create(
      RequestDataWebViewScreen.Module module) {
    return new RequestDataWebViewScreen_Module_UrlFactory(module);
  }

  public static String proxyUrl(RequestDataWebViewScreen.Module instance) {
    // A null url makes this throw a NullPointerException with this message, so url() must always
    // return a value.
    return Preconditions.checkNotNull(instance.url(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
