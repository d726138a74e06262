/*
 * Creates ResetPasswordScreen.Presenter objects from a token String, a ResetPasswordApiRequest and
 * a ShortAnimTimeDelay. get() hands the three stored providers to provideInstance, which reads
 * each once and calls the presenter's constructor. newPresenter does the same with values already
 * in hand.
 */
package me.stream.screen.common;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.ResetPasswordApiRequest;
import me.stream.util.ShortAnimTimeDelay;

public final class ResetPasswordScreen_Presenter_Factory
    implements Factory<ResetPasswordScreen.Presenter> {
  /**
   * Kept as a Provider, so the token is read only when a presenter is built, not when this factory
   * is created.
   */
  private final Provider<String> tokenProvider;

  private final Provider<ResetPasswordApiRequest> apiRequestProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  public ResetPasswordScreen_Presenter_Factory(
      Provider<String> tokenProvider,
      Provider<ResetPasswordApiRequest> apiRequestProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    this.tokenProvider = tokenProvider;
    this.apiRequestProvider = apiRequestProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
  }

  @Override
  public ResetPasswordScreen.Presenter get() {
    return provideInstance(tokenProvider, apiRequestProvider, shortAnimTimeDelayProvider);
  }

  public static ResetPasswordScreen.Presenter provideInstance(
      Provider<String> tokenProvider,
      Provider<ResetPasswordApiRequest> apiRequestProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    // Arguments go token, then request, then delay. The three types differ, so a reordering fails
    // to compile rather than silently mixing values.
    return new ResetPasswordScreen.Presenter(
        tokenProvider.get(), apiRequestProvider.get(), shortAnimTimeDelayProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It lets a component wire this factory from
   * providers.
   */
  public static ResetPasswordScreen_Presenter_Factory create(
      Provider<String> tokenProvider,
      Provider<ResetPasswordApiRequest> apiRequestProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    return new ResetPasswordScreen_Presenter_Factory(
        tokenProvider, apiRequestProvider, shortAnimTimeDelayProvider);
  }

  public static ResetPasswordScreen.Presenter newPresenter(
      String token, ResetPasswordApiRequest apiRequest, ShortAnimTimeDelay shortAnimTimeDelay) {
    return new ResetPasswordScreen.Presenter(token, apiRequest, shortAnimTimeDelay);
  }
}
