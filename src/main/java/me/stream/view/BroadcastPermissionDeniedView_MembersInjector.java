/*
 * Provides a BroadcastPermissionDeniedView with its screen Presenter. The one stored provider is
 * asked for a value only when injectMembers runs, and that value is written through
 * injectPresenter.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.BroadcastPermissionDeniedScreen;

public final class BroadcastPermissionDeniedView_MembersInjector implements MembersInjector<BroadcastPermissionDeniedView> {
  private final Provider<BroadcastPermissionDeniedScreen.Presenter> presenterProvider;

  public BroadcastPermissionDeniedView_MembersInjector(
      Provider<BroadcastPermissionDeniedScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BroadcastPermissionDeniedView> create(
      Provider<BroadcastPermissionDeniedScreen.Presenter> presenterProvider) {
    return new BroadcastPermissionDeniedView_MembersInjector(presenterProvider);
  }

  /**
   * No theme helper is injected for this view, unlike the themed views nearby. Only the presenter
   * is set.
   */
  @Override
  public void injectMembers(BroadcastPermissionDeniedView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the presenter field directly, with no check on the argument.
   */
  public static void injectPresenter(BroadcastPermissionDeniedView instance,
      BroadcastPermissionDeniedScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}
