/*
 * Exposes the module's searchAsYouTypeLimitPerType value as an Integer binding. The module is its
 * only input.
 */
package me.stream;

import dagger.internal.Factory;

public final class MainActivityModule_SearchAsYouTypeLimitPerTypeFactory implements
    Factory<Integer> {
  private final MainActivityModule module;

  public MainActivityModule_SearchAsYouTypeLimitPerTypeFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  public static Integer provideInstance(MainActivityModule module) {
    return proxySearchAsYouTypeLimitPerType(module);
  }

  public static MainActivityModule_SearchAsYouTypeLimitPerTypeFactory create(
      MainActivityModule module) {
    return new MainActivityModule_SearchAsYouTypeLimitPerTypeFactory(module);
  }

  /**
   * Returns a primitive int, which get boxes to Integer. No null check is made because an int can
   * never be null.
   */
  public static int proxySearchAsYouTypeLimitPerType(MainActivityModule instance) {
    return instance.searchAsYouTypeLimitPerType();
  }
}
