/*
 * Supplies ScrollPreviewImpl objects through Dagger's Factory interface from a Glide
 * RequestManager, held here as glideProvider. get() resolves that provider and constructs a new
 * ScrollPreviewImpl on each call. create() and newScrollPreviewImpl() are the static entry points
 * for building the factory or the object directly.
 */
package me.stream.model.archive;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScrollPreviewImpl_Factory implements Factory<ScrollPreviewImpl> {
  private final Provider<RequestManager> glideProvider;

  public ScrollPreviewImpl_Factory(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  @Override
  public ScrollPreviewImpl get() {
    return provideInstance(glideProvider);
  }

  public static ScrollPreviewImpl provideInstance(Provider<RequestManager> glideProvider) {
    return new ScrollPreviewImpl(glideProvider.get());
  }

  public static ScrollPreviewImpl_Factory create(Provider<RequestManager> glideProvider) {
    return new ScrollPreviewImpl_Factory(glideProvider);
  }

  public static ScrollPreviewImpl newScrollPreviewImpl(RequestManager glide) {
    return new ScrollPreviewImpl(glide);
  }
}
