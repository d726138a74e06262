/*
 * Supplies StreamChatAndInputCoordinatorLayout.Callback by letting the module derive it from a
 * StreamScreen.Presenter. Control runs from get() to provideInstance and then to the proxy, which
 * rejects a null result.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StreamScreen_Module_StreamChatAndInputFactory implements Factory<StreamChatAndInputCoordinatorLayout.Callback> {
  private final StreamScreen.Module module;

  /**
   * Nothing is asked of this provider until get() or provideInstance runs, so creating the factory
   * does not build a presenter.
   */
  private final Provider<StreamScreen.Presenter> presenterProvider;

  public StreamScreen_Module_StreamChatAndInputFactory(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public StreamChatAndInputCoordinatorLayout.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static StreamChatAndInputCoordinatorLayout.Callback provideInstance(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    return proxyStreamChatAndInput(module, presenterProvider.get());
  }

  public static StreamScreen_Module_StreamChatAndInputFactory create(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    // Static entry point that only stores its two arguments and resolves nothing.
    return new StreamScreen_Module_StreamChatAndInputFactory(module, presenterProvider);
  }

  public static StreamChatAndInputCoordinatorLayout.Callback proxyStreamChatAndInput(StreamScreen.Module instance, StreamScreen.Presenter presenter) {
    // If streamChatAndInput returns null, this throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.streamChatAndInput(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
