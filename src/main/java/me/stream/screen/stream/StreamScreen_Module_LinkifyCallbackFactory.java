/*
 * Supplies the MyLinkConverter.Callback for the stream screen. The path runs get(), then
 * provideInstance, which resolves the presenter, then proxyLinkifyCallback, which asks
 * StreamScreen.Module's linkifyCallback to build the callback from that presenter.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.util.MyLinkConverter;

public final class StreamScreen_Module_LinkifyCallbackFactory implements Factory<MyLinkConverter.Callback> {
  private final StreamScreen.Module module;

  private final Provider<StreamScreen.Presenter> presenterProvider;

  public StreamScreen_Module_LinkifyCallbackFactory(StreamScreen.Module module,
      Provider<StreamScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MyLinkConverter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static MyLinkConverter.Callback provideInstance(StreamScreen.Module module,
      Provider<StreamScreen.Presenter> presenterProvider) {
    // The presenter lookup and the module call both repeat on every get(). Nothing here keeps the
    // previous callback.
    return proxyLinkifyCallback(module, presenterProvider.get());
  }

  public static StreamScreen_Module_LinkifyCallbackFactory create(StreamScreen.Module module,
      Provider<StreamScreen.Presenter> presenterProvider) {
    return new StreamScreen_Module_LinkifyCallbackFactory(module, presenterProvider);
  }

  public static MyLinkConverter.Callback proxyLinkifyCallback(StreamScreen.Module instance,
      StreamScreen.Presenter presenter) {
    // A null from linkifyCallback fails at once with NullPointerException and this message, so
    // consumers never receive a null callback.
    return Preconditions.checkNotNull(instance.linkifyCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
