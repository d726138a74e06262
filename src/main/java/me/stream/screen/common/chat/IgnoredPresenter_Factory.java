/*
 * Creates IgnoredPresenter objects from two providers: an IgnoreApiRequest and a
 * ScreenScopedChatHolder. get() passes both stored providers to provideInstance, which resolves
 * each one and calls the two-argument constructor. create() wraps the providers in a new factory.
 * newIgnoredPresenter takes already-resolved objects for callers that do not use providers.
 */
package me.stream.screen.common.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.chat.ignore.IgnoreApiRequest;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class IgnoredPresenter_Factory implements Factory<IgnoredPresenter> {
  private final Provider<IgnoreApiRequest> ignoreApiRequestProvider;

  // The holder provider is kept alongside the request provider. Both are resolved together each
  // time a presenter is built.
  private final Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

  public IgnoredPresenter_Factory(Provider<IgnoreApiRequest> ignoreApiRequestProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    this.ignoreApiRequestProvider = ignoreApiRequestProvider;
    this.screenScopedChatHolderProvider = screenScopedChatHolderProvider;
  }

  @Override
  public IgnoredPresenter get() {
    return provideInstance(ignoreApiRequestProvider, screenScopedChatHolderProvider);
  }

  public static IgnoredPresenter provideInstance(
      Provider<IgnoreApiRequest> ignoreApiRequestProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    // Java evaluates arguments left to right, so the ignore request is obtained before the chat
    // holder. Argument order must match IgnoredPresenter's constructor.
    return new IgnoredPresenter(ignoreApiRequestProvider.get(), screenScopedChatHolderProvider.get());
  }

  public static IgnoredPresenter_Factory create(Provider<IgnoreApiRequest> ignoreApiRequestProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    return new IgnoredPresenter_Factory(ignoreApiRequestProvider, screenScopedChatHolderProvider);
  }

  // Passes both dependencies through unchanged.
  public static IgnoredPresenter newIgnoredPresenter(IgnoreApiRequest ignoreApiRequest,
      ScreenScopedChatHolder screenScopedChatHolder) {
    return new IgnoredPresenter(ignoreApiRequest, screenScopedChatHolder);
  }
}
