/*
 * Fills the presenter field of a SubAndGiftModalView from one stored provider, through a public
 * static setter that other code can also call directly.
 */
package me.stream.screen.common.subandgift;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubAndGiftModalView_MembersInjector implements MembersInjector<SubAndGiftModalView> {
  private final Provider<SubAndGiftModalPresenter> presenterProvider;

  public SubAndGiftModalView_MembersInjector(
      Provider<SubAndGiftModalPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SubAndGiftModalView> create(
      Provider<SubAndGiftModalPresenter> presenterProvider) {
    return new SubAndGiftModalView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SubAndGiftModalView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SubAndGiftModalView instance,
      SubAndGiftModalPresenter presenter) {
    // This is a plain field write, so presenter must be visible to this package. A second
    // injection replaces the presenter.
    instance.presenter = presenter;
  }
}
