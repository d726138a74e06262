/*
 * Binds the BroadcastDeviceScreenIntentHolder interface by feeding a
 * BroadcastDeviceScreenIntentHolderImpl from its provider into
 * ApplicationModule.provideBroadcastDeviceScreenIntentHolder. get calls provideInstance, which
 * resolves the impl and passes it to proxyProvideBroadcastDeviceScreenIntentHolder, where the
 * module call is made and null-checked. The static create and proxy methods give the same path
 * without a factory instance. Nothing is cached, so both steps run on every get.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.broadcast.BroadcastDeviceScreenIntentHolder;
import me.stream.broadcast.BroadcastDeviceScreenIntentHolderImpl;

public final class ApplicationModule_ProvideBroadcastDeviceScreenIntentHolderFactory implements Factory<BroadcastDeviceScreenIntentHolder> {
  private final ApplicationModule module;

  /**
   * Queried once per get; the impl it returns is the only argument the module method receives.
   */
  private final Provider<BroadcastDeviceScreenIntentHolderImpl> implProvider;

  public ApplicationModule_ProvideBroadcastDeviceScreenIntentHolderFactory(ApplicationModule module,
      Provider<BroadcastDeviceScreenIntentHolderImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public BroadcastDeviceScreenIntentHolder get() {
    return provideInstance(module, implProvider);
  }

  public static BroadcastDeviceScreenIntentHolder provideInstance(ApplicationModule module,
      Provider<BroadcastDeviceScreenIntentHolderImpl> implProvider) {
    return proxyProvideBroadcastDeviceScreenIntentHolder(module, implProvider.get());
  }

  public static ApplicationModule_ProvideBroadcastDeviceScreenIntentHolderFactory create(ApplicationModule module,
      Provider<BroadcastDeviceScreenIntentHolderImpl> implProvider) {
    return new ApplicationModule_ProvideBroadcastDeviceScreenIntentHolderFactory(module, implProvider);
  }

  public static BroadcastDeviceScreenIntentHolder proxyProvideBroadcastDeviceScreenIntentHolder(
      ApplicationModule instance, BroadcastDeviceScreenIntentHolderImpl impl) {
    // Throws a NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(instance.provideBroadcastDeviceScreenIntentHolder(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
