/*
 * Dagger factory for the ChatMessageListHolder returned by
 * ChatUIModule.provideChatMessageListHolder. The factory keeps only the module; each get() runs
 * the module method again through the static proxy. The static methods can be called with a module
 * directly, without creating a factory.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.chat.message.ChatMessageListHolder;

public final class ChatUIModule_ProvideChatMessageListHolderFactory implements Factory<ChatMessageListHolder> {
  private final ChatUIModule module;

  public ChatUIModule_ProvideChatMessageListHolderFactory(ChatUIModule module) {
    this.module = module;
  }

  @Override
  public ChatMessageListHolder get() {
    return provideInstance(module);
  }

  public static ChatMessageListHolder provideInstance(ChatUIModule module) {
    return proxyProvideChatMessageListHolder(module);
  }

  public static ChatUIModule_ProvideChatMessageListHolderFactory create(ChatUIModule module) {
    return new ChatUIModule_ProvideChatMessageListHolderFactory(module);
  }

  public static ChatMessageListHolder proxyProvideChatMessageListHolder(
      ChatUIModule instance) {
    // The non-@Nullable contract is enforced here: a null return throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(instance.provideChatMessageListHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
