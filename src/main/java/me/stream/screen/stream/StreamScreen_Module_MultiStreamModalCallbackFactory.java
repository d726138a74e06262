/*
 * Supplies the MultiStreamModalPresenter.Callback consumed by MultiStreamModalPresenter_Factory.
 * It resolves the stream screen presenter and passes it to StreamScreen.Module's
 * multiStreamModalCallback, and it rejects a null result.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StreamScreen_Module_MultiStreamModalCallbackFactory implements Factory<MultiStreamModalPresenter.Callback> {
  private final StreamScreen.Module module;

  private final Provider<StreamScreen.Presenter> presenterProvider;

  public StreamScreen_Module_MultiStreamModalCallbackFactory(StreamScreen.Module module,
      Provider<StreamScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MultiStreamModalPresenter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static MultiStreamModalPresenter.Callback provideInstance(StreamScreen.Module module,
      Provider<StreamScreen.Presenter> presenterProvider) {
    // A new presenter lookup and module call happen per get(). A MultiStreamModalPresenter built
    // through its factory therefore triggers this chain each time.
    return proxyMultiStreamModalCallback(module, presenterProvider.get());
  }

  public static StreamScreen_Module_MultiStreamModalCallbackFactory create(StreamScreen.Module module,
      Provider<StreamScreen.Presenter> presenterProvider) {
    return new StreamScreen_Module_MultiStreamModalCallbackFactory(module, presenterProvider);
  }

  public static MultiStreamModalPresenter.Callback proxyMultiStreamModalCallback(StreamScreen.Module instance,
      StreamScreen.Presenter presenter) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of letting the modal presenter receive a null callback.
    return Preconditions.checkNotNull(instance.multiStreamModalCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
