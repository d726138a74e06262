/*
 * Supplies the SparkleBlockPurchaseData that SparkleBlockRepairPurchaseScreen.Module provides,
 * wrapped as a Dagger Factory. get, provideInstance and the proxy method form one chain that ends
 * in a single module call. Nothing is cached, so each get asks the module again.
 */
package me.stream.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.model.store.SparkleBlockPurchaseData;

public final class SparkleBlockRepairPurchaseScreen_Module_ProvideSparkleBlockPurchaseDataFactory implements Factory<SparkleBlockPurchaseData> {
  /**
   * Set once at construction; every get calls into this same module.
   */
  private final SparkleBlockRepairPurchaseScreen.Module module;

  public SparkleBlockRepairPurchaseScreen_Module_ProvideSparkleBlockPurchaseDataFactory(SparkleBlockRepairPurchaseScreen.Module module) {
    this.module = module;
  }

  @Override
  public SparkleBlockPurchaseData get() {
    return provideInstance(module);
  }

  public static SparkleBlockPurchaseData provideInstance(SparkleBlockRepairPurchaseScreen.Module module) {
    return proxyProvideSparkleBlockPurchaseData(module);
  }

  public static SparkleBlockRepairPurchaseScreen_Module_ProvideSparkleBlockPurchaseDataFactory create(SparkleBlockRepairPurchaseScreen.Module module) {
    return new SparkleBlockRepairPurchaseScreen_Module_ProvideSparkleBlockPurchaseDataFactory(module);
  }

  public static SparkleBlockPurchaseData proxyProvideSparkleBlockPurchaseData(SparkleBlockRepairPurchaseScreen.Module instance) {
    return Preconditions.checkNotNull(instance.provideSparkleBlockPurchaseData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
