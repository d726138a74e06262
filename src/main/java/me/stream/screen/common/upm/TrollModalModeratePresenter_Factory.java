/*
 * Supplies TrollModalModeratePresenter objects whose single dependency is a
 * ScreenScopedChatHolder. get() delegates to provideInstance, which asks the provider for a holder
 * and constructs a new presenter on each call.
 */
package me.stream.screen.common.upm;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.screen.common.chat.ScreenScopedChatHolder;

public final class TrollModalModeratePresenter_Factory implements Factory<TrollModalModeratePresenter> {
  private final Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

  public TrollModalModeratePresenter_Factory(
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    this.screenScopedChatHolderProvider = screenScopedChatHolderProvider;
  }

  @Override
  public TrollModalModeratePresenter get() {
    return provideInstance(screenScopedChatHolderProvider);
  }

  public static TrollModalModeratePresenter provideInstance(
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    return new TrollModalModeratePresenter(screenScopedChatHolderProvider.get());
  }

  public static TrollModalModeratePresenter_Factory create(
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    return new TrollModalModeratePresenter_Factory(screenScopedChatHolderProvider);
  }

  /**
   * Bypasses providers for callers that already hold a ScreenScopedChatHolder, passing the holder
   * straight to the constructor.
   */
  public static TrollModalModeratePresenter newTrollModalModeratePresenter(
      ScreenScopedChatHolder screenScopedChatHolder) {
    return new TrollModalModeratePresenter(screenScopedChatHolder);
  }
}
