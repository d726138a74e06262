/*
 * Dagger Factory that turns one Context provider into a new BroadcastServiceHelperImpl on each
 * get, resolving the Context at call time.
 */
package me.stream.broadcast;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BroadcastServiceHelperImpl_Factory implements Factory<BroadcastServiceHelperImpl> {
  private final Provider<Context> contextProvider;

  public BroadcastServiceHelperImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BroadcastServiceHelperImpl get() {
    return provideInstance(contextProvider);
  }

  public static BroadcastServiceHelperImpl provideInstance(Provider<Context> contextProvider) {
    // The Context is fetched per call rather than stored, so each helper receives whatever the
    // provider currently returns.
    return new BroadcastServiceHelperImpl(contextProvider.get());
  }

  public static BroadcastServiceHelperImpl_Factory create(Provider<Context> contextProvider) {
    return new BroadcastServiceHelperImpl_Factory(contextProvider);
  }

  public static BroadcastServiceHelperImpl newBroadcastServiceHelperImpl(Context context) {
    return new BroadcastServiceHelperImpl(context);
  }
}
