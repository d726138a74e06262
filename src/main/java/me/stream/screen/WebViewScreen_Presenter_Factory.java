/*
 * Creates WebViewScreen.Presenter objects, which need no dependencies, so one stateless factory
 * serves every caller.
 */
package me.stream.screen;

import dagger.internal.Factory;

public final class WebViewScreen_Presenter_Factory implements Factory<WebViewScreen.Presenter> {
  /**
   * create returns this one object every time, yet each get on it still builds a new Presenter.
   */
  private static final WebViewScreen_Presenter_Factory INSTANCE = new WebViewScreen_Presenter_Factory();

  @Override
  public WebViewScreen.Presenter get() {
    return provideInstance();
  }

  public static WebViewScreen.Presenter provideInstance() {
    return new WebViewScreen.Presenter();
  }

  public static WebViewScreen_Presenter_Factory create() {
    return INSTANCE;
  }

  public static WebViewScreen.Presenter newPresenter() {
    return new WebViewScreen.Presenter();
  }
}
