/*
 * Builds SparkleBlockRepairPurchaseScreen.Presenter objects for Dagger from three providers. get
 * hands the stored providers to provideInstance, which calls each provider once in the order
 * delay, block, purchase data. It passes the results to a new Presenter, so no Presenter is shared
 * between calls. newPresenter takes ready values instead, for callers that already hold them.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.model.store.SparkleBlock;
import me.stream.model.store.SparkleBlockPurchaseData;
import me.stream.util.ShortAnimTimeDelay;

public final class SparkleBlockRepairPurchaseScreen_Presenter_Factory implements Factory<SparkleBlockRepairPurchaseScreen.Presenter> {
  /**
   * All three providers are set once in the constructor and read on every get. None may be null,
   * or get fails with a NullPointerException when it reaches the missing one.
   */
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<SparkleBlock> sparkleBlockProvider;

  private final Provider<SparkleBlockPurchaseData> sparkleBlockPurchaseDataProvider;

  public SparkleBlockRepairPurchaseScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<SparkleBlock> sparkleBlockProvider,
      Provider<SparkleBlockPurchaseData> sparkleBlockPurchaseDataProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.sparkleBlockProvider = sparkleBlockProvider;
    this.sparkleBlockPurchaseDataProvider = sparkleBlockPurchaseDataProvider;
  }

  @Override
  public SparkleBlockRepairPurchaseScreen.Presenter get() {
    return provideInstance(shortAnimTimeDelayProvider, sparkleBlockProvider, sparkleBlockPurchaseDataProvider);
  }

  public static SparkleBlockRepairPurchaseScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<SparkleBlock> sparkleBlockProvider,
      Provider<SparkleBlockPurchaseData> sparkleBlockPurchaseDataProvider) {
    // The argument order must match the Presenter constructor. Each provider's get runs here, so a
    // provider that builds fresh objects gives each Presenter its own.
    return new SparkleBlockRepairPurchaseScreen.Presenter(shortAnimTimeDelayProvider.get(), sparkleBlockProvider.get(), sparkleBlockPurchaseDataProvider.get());
  }

  public static SparkleBlockRepairPurchaseScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<SparkleBlock> sparkleBlockProvider,
      Provider<SparkleBlockPurchaseData> sparkleBlockPurchaseDataProvider) {
    return new SparkleBlockRepairPurchaseScreen_Presenter_Factory(shortAnimTimeDelayProvider, sparkleBlockProvider, sparkleBlockPurchaseDataProvider);
  }

  public static SparkleBlockRepairPurchaseScreen.Presenter newPresenter(
      ShortAnimTimeDelay shortAnimTimeDelay, SparkleBlock sparkleBlock,
      SparkleBlockPurchaseData sparkleBlockPurchaseData) {
    return new SparkleBlockRepairPurchaseScreen.Presenter(shortAnimTimeDelay, sparkleBlock, sparkleBlockPurchaseData);
  }
}
