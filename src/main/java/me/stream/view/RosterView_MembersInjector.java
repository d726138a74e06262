/*
 * Sets the RosterPresenter field of a RosterView: injectMembers reads the provider once and hands
 * the value to injectPresenter, which does the plain field write. No theme helper is injected
 * here.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.RosterPresenter;

public final class RosterView_MembersInjector implements MembersInjector<RosterView> {
  private final Provider<RosterPresenter> presenterProvider;

  public RosterView_MembersInjector(Provider<RosterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RosterView> create(Provider<RosterPresenter> presenterProvider) {
    return new RosterView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RosterView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RosterView instance, RosterPresenter presenter) {
    instance.presenter = presenter;
  }
}
