/*
 * Dagger factory for TimeUtil. create returns one shared factory, while get, provideInstance and
 * newTimeUtil each construct a new TimeUtil through its injectable no-argument constructor.
 */
package me.stream.util;

import dagger.internal.Factory;

public final class TimeUtil_Factory implements Factory<TimeUtil> {
  private static final TimeUtil_Factory INSTANCE = new TimeUtil_Factory();

  @Override
  public TimeUtil get() {
    return provideInstance();
  }

  public static TimeUtil provideInstance() {
    return new TimeUtil();
  }

  public static TimeUtil_Factory create() {
    return INSTANCE;
  }

  public static TimeUtil newTimeUtil() {
    return new TimeUtil();
  }
}
