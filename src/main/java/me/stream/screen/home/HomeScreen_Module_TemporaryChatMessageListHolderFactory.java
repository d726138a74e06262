/*
 * Serves a ChatMessageListHolder by calling HomeScreen.Module's temporaryChatMessageListHolder
 * method on each get(). It needs only the module and no other provider. Whether callers share one
 * holder or each get a new one rests on that method and on any scoping applied outside this
 * factory.
 */
package me.stream.screen.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.chat.message.ChatMessageListHolder;

public final class HomeScreen_Module_TemporaryChatMessageListHolderFactory implements Factory<ChatMessageListHolder> {
  private final HomeScreen.Module module;

  public HomeScreen_Module_TemporaryChatMessageListHolderFactory(HomeScreen.Module module) {
  this.module = module;
}

  @Override 
  public ChatMessageListHolder get() {
    return provideInstance(module);
  }

  /**
   * No dependency is resolved first, because the module method takes no arguments.
   */
  public static ChatMessageListHolder provideInstance(HomeScreen.Module module) {
    return proxyTemporaryChatMessageListHolder(module);
  }

  public static HomeScreen_Module_TemporaryChatMessageListHolderFactory create(
      HomeScreen.Module module) {  
    return new HomeScreen_Module_TemporaryChatMessageListHolderFactory(module);
  }

  /** Proxies {@link HomeScreen.Module#temporaryChatMessageListHolder()}. */
  public static ChatMessageListHolder proxyTemporaryChatMessageListHolder(
      HomeScreen.Module instance) {
    // Null from the module method is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.temporaryChatMessageListHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
