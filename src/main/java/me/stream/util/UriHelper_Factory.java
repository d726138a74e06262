/*
 * Dagger factory for UriHelper. create hands out one shared factory instance, while get,
 * provideInstance and newUriHelper each build a new UriHelper, which has no dependencies.
 */
package me.stream.util;

import dagger.internal.Factory;

public final class UriHelper_Factory implements Factory<UriHelper> {
  private static final UriHelper_Factory INSTANCE = new UriHelper_Factory();

  @Override
  public UriHelper get() {
    return provideInstance();
  }

  public static UriHelper provideInstance() {
    return new UriHelper();
  }

  public static UriHelper_Factory create() {
    return INSTANCE;
  }

  public static UriHelper newUriHelper() {
    return new UriHelper();
  }
}
