/*
 * Creates ChatSettingsPresenter objects from a ChatSettings provider. get() delegates to
 * provideInstance, which resolves the provider on each call and passes the result to the
 * constructor. create() wraps a provider in a new factory, and newChatSettingsPresenter skips
 * providers altogether.
 */
package me.stream.screen.common.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.android.chat.ChatSettings;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ChatSettingsPresenter_Factory implements Factory<ChatSettingsPresenter> {
  private final Provider<ChatSettings> chatSettingsProvider;

  public ChatSettingsPresenter_Factory(Provider<ChatSettings> chatSettingsProvider) {
    this.chatSettingsProvider = chatSettingsProvider;
  }

  @Override
  public ChatSettingsPresenter get() {
    return provideInstance(chatSettingsProvider);
  }

  // The ChatSettings object is fetched here, at creation time, not when the factory is built.
  public static ChatSettingsPresenter provideInstance(Provider<ChatSettings> chatSettingsProvider) {
    return new ChatSettingsPresenter(chatSettingsProvider.get());
  }

  public static ChatSettingsPresenter_Factory create(
      Provider<ChatSettings> chatSettingsProvider) {
    return new ChatSettingsPresenter_Factory(chatSettingsProvider);
  }

  // For callers that already hold a ChatSettings object.
  public static ChatSettingsPresenter newChatSettingsPresenter(ChatSettings chatSettings) {
    return new ChatSettingsPresenter(chatSettings);
  }
}
