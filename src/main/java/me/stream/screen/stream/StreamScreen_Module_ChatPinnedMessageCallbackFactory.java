/*
 * Supplies the ChatPinnedMessageView.Callback for the stream screen by asking StreamScreen.Module
 * to build it from the screen's presenter. get() goes through provideInstance, which resolves the
 * presenter. That in turn goes through proxyChatPinnedMessageCallback, which calls the module
 * method and rejects a null result.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.view.ChatPinnedMessageView;

public final class StreamScreen_Module_ChatPinnedMessageCallbackFactory implements Factory<ChatPinnedMessageView.Callback> {
  private final StreamScreen.Module module;

  private final Provider<StreamScreen.Presenter> presenterProvider;

  public StreamScreen_Module_ChatPinnedMessageCallbackFactory(StreamScreen.Module module,
      Provider<StreamScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ChatPinnedMessageView.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static ChatPinnedMessageView.Callback provideInstance(StreamScreen.Module module,
      Provider<StreamScreen.Presenter> presenterProvider) {
    // The presenter is fetched and the module method is called again on every get(). Callers
    // therefore get whatever the module returns each time unless the binding is scoped.
    return proxyChatPinnedMessageCallback(module, presenterProvider.get());
  }

  public static StreamScreen_Module_ChatPinnedMessageCallbackFactory create(StreamScreen.Module module,
      Provider<StreamScreen.Presenter> presenterProvider) {
    return new StreamScreen_Module_ChatPinnedMessageCallbackFactory(module, presenterProvider);
  }

  public static ChatPinnedMessageView.Callback proxyChatPinnedMessageCallback(StreamScreen.Module instance,
      StreamScreen.Presenter presenter) {
    // checkNotNull throws NullPointerException with this message if the module returns null,
    // because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.chatPinnedMessageCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
