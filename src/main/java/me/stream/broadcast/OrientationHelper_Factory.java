/*
 * Dagger Factory that builds a new OrientationHelper from a Context provider on every get call.
 */
package me.stream.broadcast;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrientationHelper_Factory implements Factory<OrientationHelper> {
  private final Provider<Context> contextProvider;

  public OrientationHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OrientationHelper get() {
    return provideInstance(contextProvider);
  }

  public static OrientationHelper provideInstance(Provider<Context> contextProvider) {
    // The Context is resolved per call, so separate helpers may hold different Context objects if
    // the provider returns different ones.
    return new OrientationHelper(contextProvider.get());
  }

  public static OrientationHelper_Factory create(Provider<Context> contextProvider) {
    return new OrientationHelper_Factory(contextProvider);
  }

  public static OrientationHelper newOrientationHelper(Context context) {
    return new OrientationHelper(context);
  }
}
