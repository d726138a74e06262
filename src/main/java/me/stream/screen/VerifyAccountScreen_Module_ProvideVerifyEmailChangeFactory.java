/*
 * Supplies the verify-email-change flag from VerifyAccountScreen.Module to Dagger as a Boolean;
 * each get calls the module again.
 */
package me.stream.screen;

import dagger.internal.Factory;

public final class VerifyAccountScreen_Module_ProvideVerifyEmailChangeFactory implements Factory<Boolean> {
  private final VerifyAccountScreen.Module module;

  public VerifyAccountScreen_Module_ProvideVerifyEmailChangeFactory(
      VerifyAccountScreen.Module module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideInstance(module);
  }

  /**
   * Boxing happens here: the proxy returns boolean and this method returns Boolean.
   */
  public static Boolean provideInstance(VerifyAccountScreen.Module module) {
    return proxyProvideVerifyEmailChange(module);
  }

  public static VerifyAccountScreen_Module_ProvideVerifyEmailChangeFactory create(
      VerifyAccountScreen.Module module) {
    return new VerifyAccountScreen_Module_ProvideVerifyEmailChangeFactory(module);
  }

  /**
   * The result is a primitive boolean, so unlike the String factories there is no null check here.
   */
  public static boolean proxyProvideVerifyEmailChange(VerifyAccountScreen.Module instance) {
    return instance.provideVerifyEmailChange();
  }
}
