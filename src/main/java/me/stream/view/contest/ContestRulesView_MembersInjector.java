/*
 * Sets the single presenter field of a ContestRulesView, taking a ContestScreen.Presenter from the
 * stored provider each time injectMembers runs.
 */
package me.stream.view.contest;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.ContestScreen;

public final class ContestRulesView_MembersInjector implements MembersInjector<ContestRulesView> {
  private final Provider<ContestScreen.Presenter> presenterProvider;

  public ContestRulesView_MembersInjector(Provider<ContestScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContestRulesView> create(Provider<ContestScreen.Presenter> presenterProvider) {
    return new ContestRulesView_MembersInjector(presenterProvider);
  }

  /**
   * One provider lookup per call; injecting the same view twice replaces the presenter.
   */
  @Override
  public void injectMembers(ContestRulesView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Public static so a caller can set a specific presenter without going through a provider.
   */
  public static void injectPresenter(ContestRulesView instance, ContestScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}
