/*
 * Builds ForgotPasswordScreen.Presenter instances from two providers: an animation delay and the
 * forgot-password API request. The factory keeps both providers from construction. Each get()
 * reads them once, in that order, and passes the results to a new Presenter, while newPresenter()
 * accepts the two values directly.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.api.signin.ForgotPasswordApiRequest;
import me.stream.util.ShortAnimTimeDelay;

public final class ForgotPasswordScreen_Presenter_Factory implements Factory<ForgotPasswordScreen.Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<ForgotPasswordApiRequest> forgotPasswordApiRequestProvider;

  public ForgotPasswordScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<ForgotPasswordApiRequest> forgotPasswordApiRequestProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.forgotPasswordApiRequestProvider = forgotPasswordApiRequestProvider;
  }

  @Override
  public ForgotPasswordScreen.Presenter get() {
    // Every call returns a distinct Presenter; the API request object is shared only if its
    // provider hands back the same instance.
    return provideInstance(shortAnimTimeDelayProvider, forgotPasswordApiRequestProvider);
  }

  public static ForgotPasswordScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<ForgotPasswordApiRequest> forgotPasswordApiRequestProvider) {
    // The delay provider is read before the request provider, matching the constructor's argument
    // order.
    return new ForgotPasswordScreen.Presenter(shortAnimTimeDelayProvider.get(), forgotPasswordApiRequestProvider.get());
  }

  public static ForgotPasswordScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<ForgotPasswordApiRequest> forgotPasswordApiRequestProvider) {
    return new ForgotPasswordScreen_Presenter_Factory(shortAnimTimeDelayProvider, forgotPasswordApiRequestProvider);
  }

  public static ForgotPasswordScreen.Presenter newPresenter(
      ShortAnimTimeDelay shortAnimTimeDelay, ForgotPasswordApiRequest forgotPasswordApiRequest) {
    return new ForgotPasswordScreen.Presenter(shortAnimTimeDelay, forgotPasswordApiRequest);
  }
}
