/*
 * Sets a StickersView's presenter from a StickersPresenter provider. injectMembers reads one
 * presenter and hands it to injectPresenter.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickersView_MembersInjector implements MembersInjector<StickersView> {
  private final Provider<StickersPresenter> presenterProvider;

  public StickersView_MembersInjector(Provider<StickersPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StickersView> create(
      Provider<StickersPresenter> presenterProvider) {
    return new StickersView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StickersView instance) {
    // Each call queries the provider again, so injecting the same view twice overwrites its
    // presenter with whatever the provider returns the second time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(StickersView instance, StickersPresenter presenter) {
    instance.presenter = presenter;
  }
}
