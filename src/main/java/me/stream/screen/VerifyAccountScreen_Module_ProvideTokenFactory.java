/*
 * Supplies the token String from VerifyAccountScreen.Module as a Dagger Factory; every get goes
 * through provideInstance and the proxy to call provideToken again.
 */
package me.stream.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerifyAccountScreen_Module_ProvideTokenFactory implements Factory<String> {
  private final VerifyAccountScreen.Module module;

  public VerifyAccountScreen_Module_ProvideTokenFactory(VerifyAccountScreen.Module module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(VerifyAccountScreen.Module module) {
    return proxyProvideToken(module);
  }

  public static VerifyAccountScreen_Module_ProvideTokenFactory create(VerifyAccountScreen.Module module) {
    return new VerifyAccountScreen_Module_ProvideTokenFactory(module);
  }

  /**
   * checkNotNull rejects a null token with a NullPointerException, so callers of get never see
   * null.
   */
  public static String proxyProvideToken(VerifyAccountScreen.Module instance) {
    return Preconditions.checkNotNull(instance.provideToken(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
