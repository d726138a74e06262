/*
 * Dagger factory that builds an RxHelperImpl around a RetryWithDelay. get() reads the provider on
 * every call, so each call yields a new RxHelperImpl. create wraps a provider, and newRxHelperImpl
 * takes a resolved instance.
 */
package me.stream.data.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxHelperImpl_Factory implements Factory<RxHelperImpl> {
  private final Provider<RetryWithDelay> retryWithDelayProvider;

  public RxHelperImpl_Factory(Provider<RetryWithDelay> retryWithDelayProvider) {
    this.retryWithDelayProvider = retryWithDelayProvider;
  }

  @Override
  public RxHelperImpl get() {
    return provideInstance(retryWithDelayProvider);
  }

  public static RxHelperImpl provideInstance(Provider<RetryWithDelay> retryWithDelayProvider) {
    // The provider is read once per build, so whether helpers share a RetryWithDelay depends on
    // how that provider is scoped.
    return new RxHelperImpl(retryWithDelayProvider.get());
  }

  public static RxHelperImpl_Factory create(Provider<RetryWithDelay> retryWithDelayProvider) {
    return new RxHelperImpl_Factory(retryWithDelayProvider);
  }

  public static RxHelperImpl newRxHelperImpl(RetryWithDelay retryWithDelay) {
    return new RxHelperImpl(retryWithDelay);
  }
}
