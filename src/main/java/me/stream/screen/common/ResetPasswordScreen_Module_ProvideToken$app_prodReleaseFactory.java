/*
 * Supplies the reset-password token String to Dagger by asking ResetPasswordScreen.Module for it.
 * get(), provideInstance and the proxy method all end in the module's provideToken$app_prodRelease
 * call, and the result must not be null.
 */
package me.stream.screen.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResetPasswordScreen_Module_ProvideToken$app_prodReleaseFactory
    implements Factory<String> {
  private final ResetPasswordScreen.Module module;

  public ResetPasswordScreen_Module_ProvideToken$app_prodReleaseFactory(
      ResetPasswordScreen.Module module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ResetPasswordScreen.Module module) {
    return proxyProvideToken$app_prodRelease(module);
  }

  public static ResetPasswordScreen_Module_ProvideToken$app_prodReleaseFactory create(
      ResetPasswordScreen.Module module) {
    return new ResetPasswordScreen_Module_ProvideToken$app_prodReleaseFactory(module);
  }

  public static String proxyProvideToken$app_prodRelease(ResetPasswordScreen.Module instance) {
    // A null token from the module is rejected here with a NullPointerException carrying this
    // message, so injected code never receives null from this factory.
    return Preconditions.checkNotNull(
        instance.provideToken$app_prodRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
