/*
 * Supplies BitmapHelper objects through Dagger's Factory interface. get() asks the stored provider
 * for a RequestManager each time and passes it to a fresh BitmapHelper, so no instance is cached
 * here. create() wraps a provider in a factory, while newBitmapHelper() skips providers and uses a
 * RequestManager the caller already holds.
 */
package me.stream.model;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BitmapHelper_Factory implements Factory<BitmapHelper> {
  private final Provider<RequestManager> requestManagerProvider;

  public BitmapHelper_Factory(Provider<RequestManager> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public BitmapHelper get() {
    return provideInstance(requestManagerProvider);
  }

  public static BitmapHelper provideInstance(
      Provider<RequestManager> requestManagerProvider) {
    return new BitmapHelper(requestManagerProvider.get());
  }

  public static BitmapHelper_Factory create(Provider<RequestManager> requestManagerProvider) {
    return new BitmapHelper_Factory(requestManagerProvider);
  }

  public static BitmapHelper newBitmapHelper(RequestManager requestManager) {
    return new BitmapHelper(requestManager);
  }
}
