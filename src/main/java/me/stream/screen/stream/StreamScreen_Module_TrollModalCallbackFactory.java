/*
 * Supplies TrollModalPresenter.Callback, which the module builds from a StreamScreen.Presenter.
 * get() delegates to provideInstance, which fetches the presenter and passes it to the
 * null-checking proxy.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.screen.common.upm.TrollModalPresenter;

public final class StreamScreen_Module_TrollModalCallbackFactory implements Factory<TrollModalPresenter.Callback> {
  private final StreamScreen.Module module;

  /**
   * Queried only when a callback is requested, so creating the factory builds no presenter.
   */
  private final Provider<StreamScreen.Presenter> presenterProvider;

  public StreamScreen_Module_TrollModalCallbackFactory(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public TrollModalPresenter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static TrollModalPresenter.Callback provideInstance(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    // If the provider itself throws, the exception passes straight out of get(), because nothing
    // here catches it.
    return proxyTrollModalCallback(module, presenterProvider.get());
  }

  public static StreamScreen_Module_TrollModalCallbackFactory create(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    return new StreamScreen_Module_TrollModalCallbackFactory(module, presenterProvider);
  }

  public static TrollModalPresenter.Callback proxyTrollModalCallback(StreamScreen.Module instance, StreamScreen.Presenter presenter) {
    // A null callback from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.trollModalCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
