/*
 * Supplies the MultiStreamMembersModalPresenter.Callback for the stream screen. It resolves the
 * screen's presenter and passes it to StreamScreen.Module's multiStreamMembersModalCallback. That
 * callback is what the members modal presenter receives when it is built.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StreamScreen_Module_MultiStreamMembersModalCallbackFactory implements Factory<MultiStreamMembersModalPresenter.Callback> {
  private final StreamScreen.Module module;

  private final Provider<StreamScreen.Presenter> presenterProvider;

  public StreamScreen_Module_MultiStreamMembersModalCallbackFactory(StreamScreen.Module module,
      Provider<StreamScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MultiStreamMembersModalPresenter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static MultiStreamMembersModalPresenter.Callback provideInstance(StreamScreen.Module module,
      Provider<StreamScreen.Presenter> presenterProvider) {
    // The presenter is resolved from its provider on each call. Whether every callback wraps the
    // same presenter depends on how that provider is scoped.
    return proxyMultiStreamMembersModalCallback(module, presenterProvider.get());
  }

  public static StreamScreen_Module_MultiStreamMembersModalCallbackFactory create(StreamScreen.Module module,
      Provider<StreamScreen.Presenter> presenterProvider) {
    return new StreamScreen_Module_MultiStreamMembersModalCallbackFactory(module, presenterProvider);
  }

  public static MultiStreamMembersModalPresenter.Callback proxyMultiStreamMembersModalCallback(StreamScreen.Module instance,
      StreamScreen.Presenter presenter) {
    // checkNotNull turns a null from the module method into an immediate NullPointerException with
    // this message, because the binding is not declared @Nullable.
    return Preconditions.checkNotNull(instance.multiStreamMembersModalCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
