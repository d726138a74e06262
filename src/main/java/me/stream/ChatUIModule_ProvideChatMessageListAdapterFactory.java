/*
 * Dagger factory that supplies the ChatMessageListAdapter built by
 * ChatUIModule.provideChatMessageListAdapter, which takes no dependencies. get(), provideInstance
 * and the static proxy each delegate one level down. Nothing is cached, so every get() calls the
 * module method again.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.view.ChatMessageListAdapter;

public final class ChatUIModule_ProvideChatMessageListAdapterFactory implements Factory<ChatMessageListAdapter> {
  private final ChatUIModule module;

  public ChatUIModule_ProvideChatMessageListAdapterFactory(ChatUIModule module) {
    this.module = module;
  }

  @Override
  public ChatMessageListAdapter get() {
    return provideInstance(module);
  }

  public static ChatMessageListAdapter provideInstance(ChatUIModule module) {
    return proxyProvideChatMessageListAdapter(module);
  }

  public static ChatUIModule_ProvideChatMessageListAdapterFactory create(ChatUIModule module) {
    return new ChatUIModule_ProvideChatMessageListAdapterFactory(module);
  }

  public static ChatMessageListAdapter proxyProvideChatMessageListAdapter(ChatUIModule instance) {
    // A null result throws NullPointerException here instead of reaching the class being injected.
    return Preconditions.checkNotNull(instance.provideChatMessageListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
