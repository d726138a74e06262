/*
 * Exposes the KeyValueStore interface by feeding an AndroidKeyValueStore from its provider into
 * ApplicationModule.keyValueStore and returning the result. get calls provideInstance, which
 * resolves the implementation, and then proxyKeyValueStore, which makes the module call and
 * null-checks it. Each get repeats both steps because this factory keeps no instance.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.android.data.common.AndroidKeyValueStore;
import me.stream.data.common.KeyValueStore;

public final class ApplicationModule_KeyValueStoreFactory implements Factory<KeyValueStore> {
  private final ApplicationModule module;

  /**
   * Source of the concrete store handed to the module; it is queried once per get.
   */
  private final Provider<AndroidKeyValueStore> implProvider;

  public ApplicationModule_KeyValueStoreFactory(ApplicationModule module,
      Provider<AndroidKeyValueStore> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public KeyValueStore get() {
    return provideInstance(module, implProvider);
  }

  public static KeyValueStore provideInstance(ApplicationModule module,
      Provider<AndroidKeyValueStore> implProvider) {
    return proxyKeyValueStore(module, implProvider.get());
  }

  public static ApplicationModule_KeyValueStoreFactory create(ApplicationModule module,
      Provider<AndroidKeyValueStore> implProvider) {
    return new ApplicationModule_KeyValueStoreFactory(module, implProvider);
  }

  public static KeyValueStore proxyKeyValueStore(ApplicationModule instance, AndroidKeyValueStore impl) {
    return Preconditions.checkNotNull(instance.keyValueStore(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
