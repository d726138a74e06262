/*
 * Builds SignInScreen.Presenter objects, each from a single UrlHandler. get() hands the stored
 * provider to provideInstance, which reads one handler and constructs a new presenter on every
 * call. newPresenter does the same with a handler already in hand, and create only wraps a
 * provider.
 */
package me.stream.screen.signin;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.util.UrlHandler;

public final class SignInScreen_Presenter_Factory
    implements Factory<SignInScreen.Presenter> {
  private final Provider<UrlHandler> urlHandlerProvider;

  public SignInScreen_Presenter_Factory(Provider<UrlHandler> urlHandlerProvider) {
    this.urlHandlerProvider = urlHandlerProvider;
  }

  @Override
  public SignInScreen.Presenter get() {
    return provideInstance(urlHandlerProvider);
  }

  public static SignInScreen.Presenter provideInstance(Provider<UrlHandler> urlHandlerProvider) {
    return new SignInScreen.Presenter(urlHandlerProvider.get());
  }

  public static SignInScreen_Presenter_Factory create(Provider<UrlHandler> urlHandlerProvider) {
    return new SignInScreen_Presenter_Factory(urlHandlerProvider);
  }

  public static SignInScreen.Presenter newPresenter(UrlHandler urlHandler) {
    return new SignInScreen.Presenter(urlHandler);
  }
}
