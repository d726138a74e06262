/*
 * Creates BroadcastSettingsPresenter objects for Dagger from a MetaChangeApiRequest and
 * BroadcastSettings. get() goes through provideInstance, which reads both Providers and calls the
 * presenter constructor. Nothing is cached here, so any scoping depends on the Providers passed to
 * create.
 */
package me.stream.screen.broadcast;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.broadcast.MetaChangeApiRequest;
import me.stream.model.broadcast.BroadcastSettings;

public final class BroadcastSettingsPresenter_Factory implements Factory<BroadcastSettingsPresenter> {
  private final Provider<MetaChangeApiRequest> metaChangeApiRequestProvider;

  private final Provider<BroadcastSettings> broadcastSettingsProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public BroadcastSettingsPresenter_Factory(
      Provider<MetaChangeApiRequest> metaChangeApiRequestProvider,
      Provider<BroadcastSettings> broadcastSettingsProvider) {
    this.metaChangeApiRequestProvider = metaChangeApiRequestProvider;
    this.broadcastSettingsProvider = broadcastSettingsProvider;
  }

  @Override
  public BroadcastSettingsPresenter get() {
    return provideInstance(metaChangeApiRequestProvider, broadcastSettingsProvider);
  }

  public static BroadcastSettingsPresenter provideInstance(
      Provider<MetaChangeApiRequest> metaChangeApiRequestProvider,
      Provider<BroadcastSettings> broadcastSettingsProvider) {
    // The providers are read in order, request first and settings second, and each call yields a
    // new presenter.
    return new BroadcastSettingsPresenter(metaChangeApiRequestProvider.get(), broadcastSettingsProvider.get());
  }

  public static BroadcastSettingsPresenter_Factory create(
      Provider<MetaChangeApiRequest> metaChangeApiRequestProvider,
      Provider<BroadcastSettings> broadcastSettingsProvider) {
    return new BroadcastSettingsPresenter_Factory(metaChangeApiRequestProvider, broadcastSettingsProvider);
  }

  /**
   * Bypasses the providers entirely, for a caller that already holds both values.
   */
  public static BroadcastSettingsPresenter newBroadcastSettingsPresenter(
      MetaChangeApiRequest metaChangeApiRequest, BroadcastSettings broadcastSettings) {
    return new BroadcastSettingsPresenter(metaChangeApiRequest, broadcastSettings);
  }
}
