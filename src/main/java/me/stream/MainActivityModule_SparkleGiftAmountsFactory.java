/*
 * Provides the module's sparkleGiftAmounts list as a List<Integer> binding. The module is its only
 * dependency.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class MainActivityModule_SparkleGiftAmountsFactory implements Factory<List<Integer>> {
  private final MainActivityModule module;

  public MainActivityModule_SparkleGiftAmountsFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public List<Integer> get() {
    return provideInstance(module);
  }

  public static List<Integer> provideInstance(MainActivityModule module) {
    return proxySparkleGiftAmounts(module);
  }

  public static MainActivityModule_SparkleGiftAmountsFactory create(MainActivityModule module) {
    return new MainActivityModule_SparkleGiftAmountsFactory(module);
  }

  /**
   * Only the list reference is checked for null; its elements pass through untouched, and the same
   * list is handed to every caller that receives it.
   */
  public static List<Integer> proxySparkleGiftAmounts(MainActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.sparkleGiftAmounts(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
