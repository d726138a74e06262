/*
 * Binds the ScrollPreview interface by passing a provided ScrollPreviewImpl through the module's
 * provider method. get() goes through provideInstance, which pulls one ScrollPreviewImpl and
 * forwards it to the null-checking proxy.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.model.archive.ScrollPreview;
import me.stream.model.archive.ScrollPreviewImpl;

public final class StreamScreen_Module_ProvideScrollPreviewFactory implements Factory<ScrollPreview> {
  private final StreamScreen.Module module;

  /**
   * Source of the concrete implementation; its get() runs once for each get() of this factory.
   */
  private final Provider<ScrollPreviewImpl> implProvider;

  public StreamScreen_Module_ProvideScrollPreviewFactory(StreamScreen.Module module, Provider<ScrollPreviewImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ScrollPreview get() {
    return provideInstance(module, implProvider);
  }

  public static ScrollPreview provideInstance(StreamScreen.Module module, Provider<ScrollPreviewImpl> implProvider) {
    return proxyProvideScrollPreview(module, implProvider.get());
  }

  public static StreamScreen_Module_ProvideScrollPreviewFactory create(StreamScreen.Module module, Provider<ScrollPreviewImpl> implProvider) {
    return new StreamScreen_Module_ProvideScrollPreviewFactory(module, implProvider);
  }

  public static ScrollPreview proxyProvideScrollPreview(StreamScreen.Module instance, ScrollPreviewImpl impl) {
    // The module decides which object stands for the interface; if it returns null, this call
    // throws a NullPointerException.
    return Preconditions.checkNotNull(instance.provideScrollPreview(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
