/*
 * Creates ScreenScopedChatHolder objects from a ChatFactory provider. get() delegates to
 * provideInstance, which resolves the provider and passes the ChatFactory to the holder's
 * constructor. create() wraps a provider in a new factory, and newScreenScopedChatHolder builds a
 * holder from a ChatFactory the caller already has.
 */
package me.stream.screen.common.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.chat.ChatFactory;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ScreenScopedChatHolder_Factory implements Factory<ScreenScopedChatHolder> {
  private final Provider<ChatFactory> chatFactoryProvider;

  public ScreenScopedChatHolder_Factory(Provider<ChatFactory> chatFactoryProvider) {
    this.chatFactoryProvider = chatFactoryProvider;
  }

  @Override
  public ScreenScopedChatHolder get() {
    return provideInstance(chatFactoryProvider);
  }

  public static ScreenScopedChatHolder provideInstance(
      Provider<ChatFactory> chatFactoryProvider) {
    // The ChatFactory is resolved at creation time, once per holder built.
    return new ScreenScopedChatHolder(chatFactoryProvider.get());
  }

  public static ScreenScopedChatHolder_Factory create(
      Provider<ChatFactory> chatFactoryProvider) {
    return new ScreenScopedChatHolder_Factory(chatFactoryProvider);
  }

  // Skips providers. The given ChatFactory goes straight to the constructor.
  public static ScreenScopedChatHolder newScreenScopedChatHolder(ChatFactory chatFactory) {
    return new ScreenScopedChatHolder(chatFactory);
  }
}
