/*
 * Dagger factory for RetryWithDelay, which has no dependencies. create always returns one shared
 * factory, while get and newRetryWithDelay each build a new RetryWithDelay.
 */
package me.stream.data.util;

import dagger.internal.Factory;

public final class RetryWithDelay_Factory implements Factory<RetryWithDelay> {
  /**
   * Shared safely because the factory has no fields.
   */
  private static final RetryWithDelay_Factory INSTANCE = new RetryWithDelay_Factory();

  @Override
  public RetryWithDelay get() {
    return provideInstance();
  }

  public static RetryWithDelay provideInstance() {
    return new RetryWithDelay();
  }

  public static RetryWithDelay_Factory create() {
    return INSTANCE;
  }

  public static RetryWithDelay newRetryWithDelay() {
    return new RetryWithDelay();
  }
}
