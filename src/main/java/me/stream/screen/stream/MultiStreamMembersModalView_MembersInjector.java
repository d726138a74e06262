/*
 * Sets the presenter field of a MultiStreamMembersModalView. injectMembers pulls one presenter
 * from the provider and hands it to the static injectPresenter, which can also be called directly
 * with a presenter that is already built.
 */
package me.stream.screen.stream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiStreamMembersModalView_MembersInjector
    implements MembersInjector<MultiStreamMembersModalView> {
  private final Provider<MultiStreamMembersModalPresenter> presenterProvider;

  public MultiStreamMembersModalView_MembersInjector(
      Provider<MultiStreamMembersModalPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MultiStreamMembersModalView> create(
      Provider<MultiStreamMembersModalPresenter> presenterProvider) {
    return new MultiStreamMembersModalView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MultiStreamMembersModalView instance) {
    // get() is called on every injection, so two views share one presenter only if the provider
    // returns the same object each time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MultiStreamMembersModalView instance,
      MultiStreamMembersModalPresenter presenter) {
    instance.presenter = presenter;
  }
}
