/*
 * Supplies SubAndGiftModalPresenter.Callback by passing a StreamScreen.Presenter to the module's
 * subAndGiftModalCallback method. The get() method and the static provideInstance share the same
 * route, so code holding only a module and a provider can build the callback without creating a
 * factory.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.screen.common.subandgift.SubAndGiftModalPresenter;

public final class StreamScreen_Module_SubAndGiftModalCallbackFactory implements Factory<SubAndGiftModalPresenter.Callback> {
  private final StreamScreen.Module module;

  /**
   * Provider of the presenter the callback is built from; it is queried once per get().
   */
  private final Provider<StreamScreen.Presenter> presenterProvider;

  public StreamScreen_Module_SubAndGiftModalCallbackFactory(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SubAndGiftModalPresenter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static SubAndGiftModalPresenter.Callback provideInstance(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    return proxySubAndGiftModalCallback(module, presenterProvider.get());
  }

  public static StreamScreen_Module_SubAndGiftModalCallbackFactory create(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    // Stores its arguments only; no provider is queried until get() runs.
    return new StreamScreen_Module_SubAndGiftModalCallbackFactory(module, presenterProvider);
  }

  public static SubAndGiftModalPresenter.Callback proxySubAndGiftModalCallback(StreamScreen.Module instance, StreamScreen.Presenter presenter) {
    // A null result is rejected here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.subAndGiftModalCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
