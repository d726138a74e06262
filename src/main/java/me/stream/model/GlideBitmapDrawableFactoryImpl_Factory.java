/*
 * Supplies GlideBitmapDrawableFactoryImpl objects through Dagger's Factory interface from a
 * provided Android Context. Each get() resolves the Context provider anew and constructs a new
 * instance. newGlideBitmapDrawableFactoryImpl() does the same from a Context the caller already
 * holds, and create() only wraps the provider.
 */
package me.stream.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlideBitmapDrawableFactoryImpl_Factory implements Factory<GlideBitmapDrawableFactoryImpl> {
  private final Provider<Context> contextProvider;

  public GlideBitmapDrawableFactoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GlideBitmapDrawableFactoryImpl get() {
    return provideInstance(contextProvider);
  }

  public static GlideBitmapDrawableFactoryImpl provideInstance(
      Provider<Context> contextProvider) {
    // Which Context arrives here depends on the binding behind the provider, not on this factory.
    return new GlideBitmapDrawableFactoryImpl(contextProvider.get());
  }

  public static GlideBitmapDrawableFactoryImpl_Factory create(
      Provider<Context> contextProvider) {
    return new GlideBitmapDrawableFactoryImpl_Factory(contextProvider);
  }

  public static GlideBitmapDrawableFactoryImpl newGlideBitmapDrawableFactoryImpl(
      Context context) {
    return new GlideBitmapDrawableFactoryImpl(context);
  }
}
