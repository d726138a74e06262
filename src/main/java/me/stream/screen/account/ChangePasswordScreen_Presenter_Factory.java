/*
 * Builds ChangePasswordScreen.Presenter objects from four dependencies: a ShortAnimTimeDelay, a
 * MeManager, a ChangePassword and an ErrorReporter. get() hands off to provideInstance, which
 * takes one value from each provider and passes them to the Presenter constructor. create wraps
 * the four providers in a new factory, and newPresenter takes ready-made values in place of
 * providers.
 */
package me.stream.screen.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.ChangePassword;
import me.stream.data.profile.MeManager;
import me.stream.log.ErrorReporter;
import me.stream.util.ShortAnimTimeDelay;

public final class ChangePasswordScreen_Presenter_Factory
    implements Factory<ChangePasswordScreen.Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<MeManager> meManagerProvider;

  private final Provider<ChangePassword> changePasswordProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public ChangePasswordScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<MeManager> meManagerProvider,
      Provider<ChangePassword> changePasswordProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.meManagerProvider = meManagerProvider;
    this.changePasswordProvider = changePasswordProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public ChangePasswordScreen.Presenter get() {
    // Every call builds a new Presenter; the factory keeps no instance of its own.
    return provideInstance(shortAnimTimeDelayProvider, meManagerProvider, changePasswordProvider, errorReporterProvider);
  }

  public static ChangePasswordScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<MeManager> meManagerProvider,
      Provider<ChangePassword> changePasswordProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    // Each provider is asked exactly once, in parameter order from the delay to the error
    // reporter. The argument order must match the Presenter constructor exactly, because the call
    // passes the values by position.
    return new ChangePasswordScreen.Presenter(shortAnimTimeDelayProvider.get(), meManagerProvider.get(), changePasswordProvider.get(), errorReporterProvider.get());
  }

  public static ChangePasswordScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<MeManager> meManagerProvider,
      Provider<ChangePassword> changePasswordProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new ChangePasswordScreen_Presenter_Factory(shortAnimTimeDelayProvider, meManagerProvider, changePasswordProvider, errorReporterProvider);
  }

  /**
   * Uses no providers, for callers that already hold all four dependencies; it constructs the
   * Presenter in the same order as provideInstance.
   */
  public static ChangePasswordScreen.Presenter newPresenter(
      ShortAnimTimeDelay shortAnimTimeDelay,
      MeManager meManager,
      ChangePassword changePassword,
      ErrorReporter errorReporter) {
    return new ChangePasswordScreen.Presenter(shortAnimTimeDelay, meManager, changePassword, errorReporter);
  }
}
