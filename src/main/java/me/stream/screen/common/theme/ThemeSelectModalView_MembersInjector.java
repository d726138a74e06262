/*
 * Sets the presenter field of a ThemeSelectModalView. injectMembers draws one presenter per call
 * and stores it through the static injectPresenter.
 */
package me.stream.screen.common.theme;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemeSelectModalView_MembersInjector implements MembersInjector<ThemeSelectModalView> {
  private final Provider<ThemeSelectModalPresenter> presenterProvider;

  public ThemeSelectModalView_MembersInjector(Provider<ThemeSelectModalPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ThemeSelectModalView> create(
      Provider<ThemeSelectModalPresenter> presenterProvider) {
    return new ThemeSelectModalView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ThemeSelectModalView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Usable without an injector instance by callers that already have a presenter; it overwrites
   * any presenter the view already holds.
   */
  public static void injectPresenter(
      ThemeSelectModalView instance,
      ThemeSelectModalPresenter presenter) {
    instance.presenter = presenter;
  }
}
