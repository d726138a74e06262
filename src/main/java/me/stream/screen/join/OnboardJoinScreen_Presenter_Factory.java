/*
 * Builds OnboardJoinScreen.Presenter objects from seven providers covering the join and account
 * forms, MeManager, Birthdate, an animation delay, error reporting and broadcast support. get
 * forwards to provideInstance, which resolves every provider and calls the Presenter constructor.
 * newPresenter does the same from ready values, and create is the static way to make the factory.
 */
package me.stream.screen.join;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.broadcast.BroadcastSupported;
import me.stream.data.profile.Birthdate;
import me.stream.data.profile.JoinForm;
import me.stream.data.profile.MeManager;
import me.stream.data.profile.ModifyAccountForm;
import me.stream.log.ErrorReporter;
import me.stream.util.ShortAnimTimeDelay;

/**
 * The seven provider fields are set once in the constructor and never changed, so one factory can
 * serve any number of get calls.
 */
public final class OnboardJoinScreen_Presenter_Factory implements Factory<OnboardJoinScreen.Presenter> {
  private final Provider<JoinForm> joinFormProvider;

  private final Provider<ModifyAccountForm> modifyAccountFormProvider;

  private final Provider<MeManager> meManagerProvider;

  private final Provider<Birthdate> birthdateProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<BroadcastSupported> broadcastSupportedProvider;

  /**
   * Stores references only; a null provider is accepted here and fails later, when get
   * dereferences it.
   */
  public OnboardJoinScreen_Presenter_Factory(Provider<JoinForm> joinFormProvider,
      Provider<ModifyAccountForm> modifyAccountFormProvider, Provider<MeManager> meManagerProvider,
      Provider<Birthdate> birthdateProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<BroadcastSupported> broadcastSupportedProvider) {
    this.joinFormProvider = joinFormProvider;
    this.modifyAccountFormProvider = modifyAccountFormProvider;
    this.meManagerProvider = meManagerProvider;
    this.birthdateProvider = birthdateProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.broadcastSupportedProvider = broadcastSupportedProvider;
  }

  @Override
  public OnboardJoinScreen.Presenter get() {
    // Every call returns a new Presenter; nothing is cached in this factory.
    return provideInstance(joinFormProvider, modifyAccountFormProvider, meManagerProvider, birthdateProvider, shortAnimTimeDelayProvider, errorReporterProvider, broadcastSupportedProvider);
  }

  public static OnboardJoinScreen.Presenter provideInstance(
      Provider<JoinForm> joinFormProvider,
      Provider<ModifyAccountForm> modifyAccountFormProvider,
      Provider<MeManager> meManagerProvider, Provider<Birthdate> birthdateProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<BroadcastSupported> broadcastSupportedProvider) {
    // Arguments are evaluated left to right, so joinFormProvider is asked first and
    // broadcastSupportedProvider last. If, for example, birthdateProvider throws, the first three
    // values have already been fetched, the last three providers are skipped, and no Presenter is
    // created.
    return new OnboardJoinScreen.Presenter(joinFormProvider.get(), modifyAccountFormProvider.get(), meManagerProvider.get(), birthdateProvider.get(), shortAnimTimeDelayProvider.get(), errorReporterProvider.get(), broadcastSupportedProvider.get());
  }

  /**
   * Same result as the constructor: a new factory on each call.
   */
  public static OnboardJoinScreen_Presenter_Factory create(Provider<JoinForm> joinFormProvider,
      Provider<ModifyAccountForm> modifyAccountFormProvider, Provider<MeManager> meManagerProvider,
      Provider<Birthdate> birthdateProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<BroadcastSupported> broadcastSupportedProvider) {
    return new OnboardJoinScreen_Presenter_Factory(joinFormProvider, modifyAccountFormProvider, meManagerProvider, birthdateProvider, shortAnimTimeDelayProvider, errorReporterProvider, broadcastSupportedProvider);
  }

  /**
   * Skips providers entirely. Arguments must follow the Presenter constructor order, JoinForm
   * through BroadcastSupported, and are passed on without checks.
   */
  public static OnboardJoinScreen.Presenter newPresenter(JoinForm joinForm,
      ModifyAccountForm modifyAccountForm, MeManager meManager, Birthdate birthdate,
      ShortAnimTimeDelay shortAnimTimeDelay, ErrorReporter errorReporter,
      BroadcastSupported broadcastSupported) {
    return new OnboardJoinScreen.Presenter(joinForm, modifyAccountForm, meManager, birthdate, shortAnimTimeDelay, errorReporter, broadcastSupported);
  }
}
