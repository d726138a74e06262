/*
 * Creates SparkleBlockIncompletePurchaseListScreen.Presenter instances from a ShortAnimTimeDelay
 * Provider and a SparkleBlock Provider. get() delegates to provideInstance, which resolves both
 * Providers and builds a fresh Presenter each time. create packages the Providers into a factory,
 * and newPresenter constructs one from values the caller already holds.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.model.store.SparkleBlock;
import me.stream.util.ShortAnimTimeDelay;

public final class SparkleBlockIncompletePurchaseListScreen_Presenter_Factory implements Factory<SparkleBlockIncompletePurchaseListScreen.Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<SparkleBlock> sparkleBlockProvider;

  public SparkleBlockIncompletePurchaseListScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<SparkleBlock> sparkleBlockProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.sparkleBlockProvider = sparkleBlockProvider;
  }

  @Override
  public SparkleBlockIncompletePurchaseListScreen.Presenter get() {
    return provideInstance(shortAnimTimeDelayProvider, sparkleBlockProvider);
  }

  public static SparkleBlockIncompletePurchaseListScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<SparkleBlock> sparkleBlockProvider) {
    // Delay comes first and block second, matching the Presenter constructor, and each call
    // triggers one get() on each Provider.
    return new SparkleBlockIncompletePurchaseListScreen.Presenter(shortAnimTimeDelayProvider.get(), sparkleBlockProvider.get());
  }

  public static SparkleBlockIncompletePurchaseListScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<SparkleBlock> sparkleBlockProvider) {
    return new SparkleBlockIncompletePurchaseListScreen_Presenter_Factory(shortAnimTimeDelayProvider, sparkleBlockProvider);
  }

  public static SparkleBlockIncompletePurchaseListScreen.Presenter newPresenter(
      ShortAnimTimeDelay shortAnimTimeDelay, SparkleBlock sparkleBlock) {
    // No Provider lookup happens here, so the caller controls exactly which SparkleBlock instance
    // is used.
    return new SparkleBlockIncompletePurchaseListScreen.Presenter(shortAnimTimeDelay, sparkleBlock);
  }
}
