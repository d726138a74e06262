/*
 * Dagger factory that builds a Store from five dependencies: a Retrofit, an RxHelper and three
 * product factories. get() forwards the stored providers to provideInstance, which reads each
 * provider once per call, so every get() yields a new Store. create wraps providers for the graph,
 * and newStore takes values that are already resolved.
 */
package me.stream.data.store;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.product.AddEmoticonSlotFactory;
import me.stream.data.product.EmoticonResetFactory;
import me.stream.data.product.UnlockUsernameColorFactory;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Store_Factory implements Factory<Store> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  /**
   * The three product factory providers are kept as separate fields so that each dependency is
   * resolved independently at get() time.
   */
  private final Provider<EmoticonResetFactory> emoticonResetFactoryProvider;

  private final Provider<AddEmoticonSlotFactory> addEmoticonSlotFactoryProvider;

  private final Provider<UnlockUsernameColorFactory> unlockUsernameColorFactoryProvider;

  public Store_Factory(Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider,
      Provider<EmoticonResetFactory> emoticonResetFactoryProvider,
      Provider<AddEmoticonSlotFactory> addEmoticonSlotFactoryProvider,
      Provider<UnlockUsernameColorFactory> unlockUsernameColorFactoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.emoticonResetFactoryProvider = emoticonResetFactoryProvider;
    this.addEmoticonSlotFactoryProvider = addEmoticonSlotFactoryProvider;
    this.unlockUsernameColorFactoryProvider = unlockUsernameColorFactoryProvider;
  }

  @Override
  public Store get() {
    // Delegates to the static method so that the instance path and the static path build a Store
    // the same way.
    return provideInstance(
        retrofitProvider,
        rxHelperProvider,
        emoticonResetFactoryProvider,
        addEmoticonSlotFactoryProvider,
        unlockUsernameColorFactoryProvider);
  }

  public static Store provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<EmoticonResetFactory> emoticonResetFactoryProvider,
      Provider<AddEmoticonSlotFactory> addEmoticonSlotFactoryProvider,
      Provider<UnlockUsernameColorFactory> unlockUsernameColorFactoryProvider) {
    // Arguments must stay in the same order as the Store constructor parameters: Retrofit,
    // RxHelper, then the reset, add slot and unlock colour factories. The three factory types
    // differ, so a swap among them would fail to compile, but a reordering of the constructor
    // itself has to be matched here.
    return new Store(
        retrofitProvider.get(),
        rxHelperProvider.get(),
        emoticonResetFactoryProvider.get(),
        addEmoticonSlotFactoryProvider.get(),
        unlockUsernameColorFactoryProvider.get());
  }

  /**
   * Returns a new factory on each call. Nothing is resolved until get() is called.
   */
  public static Store_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<EmoticonResetFactory> emoticonResetFactoryProvider,
      Provider<AddEmoticonSlotFactory> addEmoticonSlotFactoryProvider,
      Provider<UnlockUsernameColorFactory> unlockUsernameColorFactoryProvider) {
    return new Store_Factory(
        retrofitProvider,
        rxHelperProvider,
        emoticonResetFactoryProvider,
        addEmoticonSlotFactoryProvider,
        unlockUsernameColorFactoryProvider);
  }

  /**
   * Skips the providers entirely, so the caller owns the resolved instances and any scoping is the
   * caller's choice.
   */
  public static Store newStore(Retrofit retrofit,
      RxHelper rxHelper,
      EmoticonResetFactory emoticonResetFactory,
      AddEmoticonSlotFactory addEmoticonSlotFactory,
      UnlockUsernameColorFactory unlockUsernameColorFactory) {
    return new Store(
        retrofit,
        rxHelper,
        emoticonResetFactory,
        addEmoticonSlotFactory,
        unlockUsernameColorFactory);
  }
}
