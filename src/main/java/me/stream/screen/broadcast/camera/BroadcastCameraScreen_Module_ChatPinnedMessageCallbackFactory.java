/*
 * Provides the ChatPinnedMessageView.Callback for the broadcast camera screen by asking
 * BroadcastCameraScreen.Module to build it from the screen's Presenter. get() passes the module
 * and the presenter provider to provideInstance, which resolves the presenter and hands it to
 * proxyChatPinnedMessageCallback. That method calls the module and rejects a null result.
 */
package me.stream.screen.broadcast.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.view.ChatPinnedMessageView;

public final class BroadcastCameraScreen_Module_ChatPinnedMessageCallbackFactory implements Factory<ChatPinnedMessageView.Callback> {
  /**
   * The module instance is held directly rather than through a Provider, so every callback comes
   * from the same module object.
   */
  private final BroadcastCameraScreen.Module module;

  private final Provider<BroadcastCameraScreen.Presenter> presenterProvider;

  public BroadcastCameraScreen_Module_ChatPinnedMessageCallbackFactory(
      BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ChatPinnedMessageView.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static ChatPinnedMessageView.Callback provideInstance(BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    return proxyChatPinnedMessageCallback(module, presenterProvider.get());
  }

  public static BroadcastCameraScreen_Module_ChatPinnedMessageCallbackFactory create(
      BroadcastCameraScreen.Module module,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider) {
    return new BroadcastCameraScreen_Module_ChatPinnedMessageCallbackFactory(module, presenterProvider);
  }

  public static ChatPinnedMessageView.Callback proxyChatPinnedMessageCallback(BroadcastCameraScreen.Module instance,
      BroadcastCameraScreen.Presenter presenter) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.chatPinnedMessageCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
