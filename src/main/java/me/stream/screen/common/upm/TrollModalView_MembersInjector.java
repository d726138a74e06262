/*
 * Fills the presenter field of a TrollModalView. Unlike the moderate view's injector, it sets no
 * theme helper, so it stores only the presenter provider.
 */
package me.stream.screen.common.upm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrollModalView_MembersInjector implements MembersInjector<TrollModalView> {
  private final Provider<TrollModalPresenter> presenterProvider;

  public TrollModalView_MembersInjector(Provider<TrollModalPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TrollModalView> create(
      Provider<TrollModalPresenter> presenterProvider) {
    return new TrollModalView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TrollModalView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A static setter, so the field can be filled with an existing presenter; each call replaces the
   * previous one.
   */
  public static void injectPresenter(
      TrollModalView instance, TrollModalPresenter presenter) {
    instance.presenter = presenter;
  }
}
