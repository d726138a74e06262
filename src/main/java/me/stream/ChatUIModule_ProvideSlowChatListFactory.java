/*
 * Dagger factory for the List of SlowChat values from ChatUIModule.provideSlowChatList, a method
 * with no inputs. Each get() goes through provideInstance and the static proxy to the module and
 * keeps nothing.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import me.stream.chat.settings.SlowChat;

public final class ChatUIModule_ProvideSlowChatListFactory implements Factory<List<SlowChat>> {
  private final ChatUIModule module;

  public ChatUIModule_ProvideSlowChatListFactory(ChatUIModule module) {
    this.module = module;
  }

  @Override
  public List<SlowChat> get() {
    return provideInstance(module);
  }

  public static List<SlowChat> provideInstance(ChatUIModule module) {
    return proxyProvideSlowChatList(module);
  }

  public static ChatUIModule_ProvideSlowChatListFactory create(ChatUIModule module) {
    return new ChatUIModule_ProvideSlowChatListFactory(module);
  }

  public static List<SlowChat> proxyProvideSlowChatList(ChatUIModule instance) {
    // The list returned must be non-null; otherwise NullPointerException is thrown with this
    // message.
    return Preconditions.checkNotNull(instance.provideSlowChatList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
