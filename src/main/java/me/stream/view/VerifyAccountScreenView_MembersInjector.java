/*
 * Sets a VerifyAccountScreenView's presenter from a VerifyAccountScreen presenter provider kept
 * since construction. injectMembers reads the provider once per call and delegates to the static
 * injectPresenter.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.VerifyAccountScreen;

public final class VerifyAccountScreenView_MembersInjector implements MembersInjector<VerifyAccountScreenView> {
  private final Provider<VerifyAccountScreen.Presenter> presenterProvider;

  public VerifyAccountScreenView_MembersInjector(
      Provider<VerifyAccountScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VerifyAccountScreenView> create(
      Provider<VerifyAccountScreen.Presenter> presenterProvider) {
    return new VerifyAccountScreenView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VerifyAccountScreenView instance) {
    // The provider is consulted at injection time, so injecting the same view again replaces its
    // presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This is a plain field assignment usable without a provider, and it accepts null unchanged.
   */
  public static void injectPresenter(VerifyAccountScreenView instance,
      VerifyAccountScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}
