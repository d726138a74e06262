/*
 * Supplies the hash String held by UnsubscribeEmailScreen.Module, as a Dagger Factory; every get
 * calls the module's hash method again through the proxy.
 */
package me.stream.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UnsubscribeEmailScreen_Module_HashFactory implements Factory<String> {
  private final UnsubscribeEmailScreen.Module module;

  public UnsubscribeEmailScreen_Module_HashFactory(UnsubscribeEmailScreen.Module module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(UnsubscribeEmailScreen.Module module) {
    return proxyHash(module);
  }

  public static UnsubscribeEmailScreen_Module_HashFactory create(UnsubscribeEmailScreen.Module module) {
    return new UnsubscribeEmailScreen_Module_HashFactory(module);
  }

  /**
   * A null hash makes checkNotNull throw a NullPointerException, so a consumer never receives null
   * from this factory.
   */
  public static String proxyHash(UnsubscribeEmailScreen.Module instance) {
    return Preconditions.checkNotNull(instance.hash(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
