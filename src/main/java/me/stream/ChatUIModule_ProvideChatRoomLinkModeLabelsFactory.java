/*
 * Dagger factory for the list of LinkMode-to-label pairs that
 * ChatUIModule.provideChatRoomLinkModeLabels builds from a Context. get() resolves the Context
 * through contextProvider at call time, then the static proxy calls the module and checks the list
 * for null. No caching happens here, so each get() builds the list anew.
 */
package me.stream;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

import me.stream.chat.settings.LinkMode;

public final class ChatUIModule_ProvideChatRoomLinkModeLabelsFactory implements Factory<List<Pair<LinkMode, String>>> {
  private final ChatUIModule module;

  private final Provider<Context> contextProvider;

  public ChatUIModule_ProvideChatRoomLinkModeLabelsFactory(ChatUIModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public List<Pair<LinkMode, String>> get() {
    return provideInstance(module, contextProvider);
  }

  public static List<Pair<LinkMode, String>> provideInstance(ChatUIModule module,
      Provider<Context> contextProvider) {
    // The Context is fetched on each call rather than stored, so the factory holds only the
    // provider and never keeps a Context of its own.
    return proxyProvideChatRoomLinkModeLabels(module, contextProvider.get());
  }

  public static ChatUIModule_ProvideChatRoomLinkModeLabelsFactory create(ChatUIModule module,
      Provider<Context> contextProvider) {
    return new ChatUIModule_ProvideChatRoomLinkModeLabelsFactory(module, contextProvider);
  }

  public static List<Pair<LinkMode, String>> proxyProvideChatRoomLinkModeLabels(
      ChatUIModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideChatRoomLinkModeLabels(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
