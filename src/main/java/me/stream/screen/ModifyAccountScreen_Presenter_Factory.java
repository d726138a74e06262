/*
 * Builds ModifyAccountScreen.Presenter instances from six providers: an animation delay, a
 * keyboard hider, the MeManager, a StreamMonitor, a ModifyAccountForm and a VerifyAccount. The
 * providers are fixed at construction. Each get() reads all six once, in that order, and passes
 * the values to the Presenter constructor. create() wraps a provider set in a new factory, and
 * newPresenter() builds a presenter straight from values the caller already holds.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.MeManager;
import me.stream.data.profile.ModifyAccountForm;
import me.stream.data.profile.VerifyAccount;
import me.stream.data.search.StreamMonitor;
import me.stream.util.KeyboardHider;
import me.stream.util.ShortAnimTimeDelay;

public final class ModifyAccountScreen_Presenter_Factory implements Factory<ModifyAccountScreen.Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<KeyboardHider> keyboardHiderProvider;

  private final Provider<MeManager> meManagerProvider;

  private final Provider<StreamMonitor> streamMonitorProvider;

  /**
   * This provider is read on every get(), so if it builds a new form each time, every presenter
   * gets its own form.
   */
  private final Provider<ModifyAccountForm> modifyAccountFormProvider;

  private final Provider<VerifyAccount> verifyAccountProvider;

  public ModifyAccountScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<KeyboardHider> keyboardHiderProvider,
      Provider<MeManager> meManagerProvider,
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<ModifyAccountForm> modifyAccountFormProvider,
      Provider<VerifyAccount> verifyAccountProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.keyboardHiderProvider = keyboardHiderProvider;
    this.meManagerProvider = meManagerProvider;
    this.streamMonitorProvider = streamMonitorProvider;
    this.modifyAccountFormProvider = modifyAccountFormProvider;
    this.verifyAccountProvider = verifyAccountProvider;
  }

  @Override
  public ModifyAccountScreen.Presenter get() {
    // Each call constructs a new Presenter; the factory itself keeps no reference to any
    // presenter.
    return provideInstance(shortAnimTimeDelayProvider, keyboardHiderProvider, meManagerProvider, streamMonitorProvider, modifyAccountFormProvider, verifyAccountProvider);
  }

  public static ModifyAccountScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<KeyboardHider> keyboardHiderProvider,
      Provider<MeManager> meManagerProvider,
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<ModifyAccountForm> modifyAccountFormProvider,
      Provider<VerifyAccount> verifyAccountProvider) {
    // Providers are read in parameter order, shortAnimTimeDelay first and verifyAccount last; an
    // exception from any of them stops construction and leaves the later providers unread.
    return new ModifyAccountScreen.Presenter(shortAnimTimeDelayProvider.get(), keyboardHiderProvider.get(), meManagerProvider.get(), streamMonitorProvider.get(), modifyAccountFormProvider.get(), verifyAccountProvider.get());
  }

  /**
   * Uses the same argument order as the constructor and returns a new instance on each call.
   */
  public static ModifyAccountScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<KeyboardHider> keyboardHiderProvider,
      Provider<MeManager> meManagerProvider,
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<ModifyAccountForm> modifyAccountFormProvider,
      Provider<VerifyAccount> verifyAccountProvider) {
    return new ModifyAccountScreen_Presenter_Factory(shortAnimTimeDelayProvider, keyboardHiderProvider, meManagerProvider, streamMonitorProvider, modifyAccountFormProvider, verifyAccountProvider);
  }

  /**
   * Skips providers entirely, so no lazy lookup or scoping applies to the values passed in.
   */
  public static ModifyAccountScreen.Presenter newPresenter(ShortAnimTimeDelay shortAnimTimeDelay,
      KeyboardHider keyboardHider, MeManager meManager, StreamMonitor streamMonitor,
      ModifyAccountForm modifyAccountForm, VerifyAccount verifyAccount) {
    return new ModifyAccountScreen.Presenter(shortAnimTimeDelay, keyboardHider, meManager, streamMonitor, modifyAccountForm, verifyAccount);
  }
}
