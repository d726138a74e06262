/*
 * Builds RosterPresenter instances from a Roster provider and a ScreenScopedChatHolder provider.
 * Each get() reads both providers once, roster first, and constructs a new presenter.
 * newRosterPresenter() builds one from values already in hand, and create() wraps a provider pair
 * in a new factory.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.chat.roster.Roster;
import me.stream.screen.common.chat.ScreenScopedChatHolder;

public final class RosterPresenter_Factory implements Factory<RosterPresenter> {
  private final Provider<Roster> rosterProvider;

  private final Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

  public RosterPresenter_Factory(
      Provider<Roster> rosterProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    this.rosterProvider = rosterProvider;
    this.screenScopedChatHolderProvider = screenScopedChatHolderProvider;
  }

  @Override
  public RosterPresenter get() {
    return provideInstance(rosterProvider, screenScopedChatHolderProvider);
  }

  public static RosterPresenter provideInstance(
      Provider<Roster> rosterProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    // A new RosterPresenter is returned each time; the roster and chat holder are shared between
    // presenters only if the providers return the same objects.
    return new RosterPresenter(rosterProvider.get(), screenScopedChatHolderProvider.get());
  }

  public static RosterPresenter_Factory create(
      Provider<Roster> rosterProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    return new RosterPresenter_Factory(rosterProvider, screenScopedChatHolderProvider);
  }

  public static RosterPresenter newRosterPresenter(Roster roster,
      ScreenScopedChatHolder screenScopedChatHolder) {
    return new RosterPresenter(roster, screenScopedChatHolder);
  }
}
