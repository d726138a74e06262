/*
 * Produces UserProfileModalModeratePresenter instances from a ScreenScopedChatHolder provider.
 * get() passes the stored provider to provideInstance, which fetches the holder and calls the
 * constructor, so every get() yields a new presenter even if the holder is shared.
 */
package me.stream.screen.common.upm;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.screen.common.chat.ScreenScopedChatHolder;

public final class UserProfileModalModeratePresenter_Factory implements Factory<UserProfileModalModeratePresenter> {
  private final Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

  public UserProfileModalModeratePresenter_Factory(
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    this.screenScopedChatHolderProvider = screenScopedChatHolderProvider;
  }

  @Override
  public UserProfileModalModeratePresenter get() {
    return provideInstance(screenScopedChatHolderProvider);
  }

  public static UserProfileModalModeratePresenter provideInstance(
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    return new UserProfileModalModeratePresenter(screenScopedChatHolderProvider.get());
  }

  public static UserProfileModalModeratePresenter_Factory create(
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    return new UserProfileModalModeratePresenter_Factory(screenScopedChatHolderProvider);
  }

  /**
   * Takes a holder directly, for building the presenter outside the provider graph.
   */
  public static UserProfileModalModeratePresenter newUserProfileModalModeratePresenter(
      ScreenScopedChatHolder screenScopedChatHolder) {
    return new UserProfileModalModeratePresenter(screenScopedChatHolder);
  }
}
