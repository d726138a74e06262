/*
 * Builds GiftSubscriptionPresenter objects from a StreamMonitor provider and a
 * GiftSubscriptionFactory provider. The constructor and create only store the providers. get()
 * delegates to provideInstance, which resolves both providers and constructs the presenter.
 * newGiftSubscriptionPresenter constructs it directly from values the caller already has.
 */
package me.stream.screen.common.subandgift;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.product.GiftSubscriptionFactory;
import me.stream.data.search.StreamMonitor;

public final class GiftSubscriptionPresenter_Factory implements Factory<GiftSubscriptionPresenter> {
  private final Provider<StreamMonitor> streamMonitorProvider;

  private final Provider<GiftSubscriptionFactory> giftSubscriptionFactoryProvider;

  public GiftSubscriptionPresenter_Factory(
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<GiftSubscriptionFactory> giftSubscriptionFactoryProvider) {
    this.streamMonitorProvider = streamMonitorProvider;
    this.giftSubscriptionFactoryProvider = giftSubscriptionFactoryProvider;
  }

  @Override
  public GiftSubscriptionPresenter get() {
    // A new presenter is constructed on every call. Any sharing of the monitor or the factory
    // across presenters comes from how the providers are scoped.
    return provideInstance(streamMonitorProvider, giftSubscriptionFactoryProvider);
  }

  public static GiftSubscriptionPresenter provideInstance(
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<GiftSubscriptionFactory> giftSubscriptionFactoryProvider) {
    // The stream monitor is resolved before the gift subscription factory. The argument order must
    // match the presenter constructor's parameter order.
    return new GiftSubscriptionPresenter(
        streamMonitorProvider.get(), giftSubscriptionFactoryProvider.get());
  }

  public static GiftSubscriptionPresenter_Factory create(
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<GiftSubscriptionFactory> giftSubscriptionFactoryProvider) {
    return new GiftSubscriptionPresenter_Factory(
        streamMonitorProvider, giftSubscriptionFactoryProvider);
  }

  public static GiftSubscriptionPresenter newGiftSubscriptionPresenter(
      StreamMonitor streamMonitor, GiftSubscriptionFactory giftSubscriptionFactory) {
    return new GiftSubscriptionPresenter(streamMonitor, giftSubscriptionFactory);
  }
}
