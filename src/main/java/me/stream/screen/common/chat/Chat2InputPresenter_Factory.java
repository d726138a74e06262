/*
 * Builds Chat2InputPresenter objects from five collaborators: a MentionComplete, ChatSettings, a
 * ChatMessageImageManager, UsernameColors and a ScreenScopedChatHolder. get() passes all five
 * stored providers to provideInstance, which reads each once, in declared order, and feeds the
 * values to the constructor. create returns a factory from providers, and newChat2InputPresenter
 * takes values directly. All three methods pass the arguments in one order, so a change to the
 * constructor signature means updating each of them.
 */
package me.stream.screen.common.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.android.chat.ChatSettings;
import me.stream.chat.message.MentionComplete;
import me.stream.chat.message.UsernameColors;

public final class Chat2InputPresenter_Factory implements Factory<Chat2InputPresenter> {
  private final Provider<MentionComplete> mentionCompleteProvider;

  private final Provider<ChatSettings> chatSettingsProvider;

  private final Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

  private final Provider<UsernameColors> usernameColorsProvider;

  private final Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

  public Chat2InputPresenter_Factory(Provider<MentionComplete> mentionCompleteProvider,
      Provider<ChatSettings> chatSettingsProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<UsernameColors> usernameColorsProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    this.mentionCompleteProvider = mentionCompleteProvider;
    this.chatSettingsProvider = chatSettingsProvider;
    this.chatMessageImageManagerProvider = chatMessageImageManagerProvider;
    this.usernameColorsProvider = usernameColorsProvider;
    this.screenScopedChatHolderProvider = screenScopedChatHolderProvider;
  }

  @Override
  public Chat2InputPresenter get() {
    // Each get() builds a new presenter and re-reads all five providers. Two presenters share a
    // collaborator only if its provider returns the same object each time.
    return provideInstance(mentionCompleteProvider, chatSettingsProvider, chatMessageImageManagerProvider, usernameColorsProvider, screenScopedChatHolderProvider);
  }

  public static Chat2InputPresenter provideInstance(
      Provider<MentionComplete> mentionCompleteProvider,
      Provider<ChatSettings> chatSettingsProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<UsernameColors> usernameColorsProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    // Arguments run mentionComplete, chatSettings, image manager, usernameColors, then chat
    // holder. All five types differ, so a reorder fails to compile rather than mixing values
    // silently.
    return new Chat2InputPresenter(mentionCompleteProvider.get(), chatSettingsProvider.get(), chatMessageImageManagerProvider.get(), usernameColorsProvider.get(), screenScopedChatHolderProvider.get());
  }

  public static Chat2InputPresenter_Factory create(
      Provider<MentionComplete> mentionCompleteProvider,
      Provider<ChatSettings> chatSettingsProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<UsernameColors> usernameColorsProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider) {
    return new Chat2InputPresenter_Factory(mentionCompleteProvider, chatSettingsProvider, chatMessageImageManagerProvider, usernameColorsProvider, screenScopedChatHolderProvider);
  }

  public static Chat2InputPresenter newChat2InputPresenter(
      MentionComplete mentionComplete,
      ChatSettings chatSettings,
      ChatMessageImageManager chatMessageImageManager,
      UsernameColors usernameColors,
      ScreenScopedChatHolder screenScopedChatHolder) {
    // Uses the same order as provideInstance, for callers that already hold the values and need no
    // providers.
    return new Chat2InputPresenter(mentionComplete, chatSettings, chatMessageImageManager, usernameColors, screenScopedChatHolder);
  }
}
