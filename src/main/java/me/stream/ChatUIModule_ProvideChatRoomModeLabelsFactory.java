/*
 * Dagger factory for the RoomMode-to-label pairs produced by
 * ChatUIModule.provideChatRoomModeLabels. get() hands the stored providers to provideInstance,
 * which resolves a Context and passes it through the static proxy to the module. The proxy rejects
 * a null list. No result is kept, so repeated get() calls rebuild the list.
 */
package me.stream;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

import me.stream.chat.settings.RoomMode;

public final class ChatUIModule_ProvideChatRoomModeLabelsFactory implements Factory<List<Pair<RoomMode, String>>> {
  private final ChatUIModule module;

  private final Provider<Context> contextProvider;

  public ChatUIModule_ProvideChatRoomModeLabelsFactory(ChatUIModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public List<Pair<RoomMode, String>> get() {
    return provideInstance(module, contextProvider);
  }

  public static List<Pair<RoomMode, String>> provideInstance(ChatUIModule module,
      Provider<Context> contextProvider) {
    // The Context lookup happens before the module call; if contextProvider fails, the module
    // method is never reached.
    return proxyProvideChatRoomModeLabels(module, contextProvider.get());
  }

  public static ChatUIModule_ProvideChatRoomModeLabelsFactory create(ChatUIModule module,
      Provider<Context> contextProvider) {
    return new ChatUIModule_ProvideChatRoomModeLabelsFactory(module, contextProvider);
  }

  public static List<Pair<RoomMode, String>> proxyProvideChatRoomModeLabels(ChatUIModule instance,
      Context context) {
    // Null here throws NullPointerException with the non-@Nullable message.
    return Preconditions.checkNotNull(instance.provideChatRoomModeLabels(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
