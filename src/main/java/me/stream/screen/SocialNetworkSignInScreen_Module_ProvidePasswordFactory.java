/*
 * Passes the password from a SocialNetworkSignInScreen.Module into the graph, calling
 * providePassword() on each get(). The result is annotated @Nullable and returned without a null
 * check, so a missing password is handed on as null.
 */
package me.stream.screen;

import dagger.internal.Factory;

import org.jetbrains.annotations.Nullable;

public final class SocialNetworkSignInScreen_Module_ProvidePasswordFactory implements Factory<String> {
  private final SocialNetworkSignInScreen.Module module;

  public SocialNetworkSignInScreen_Module_ProvidePasswordFactory(SocialNetworkSignInScreen.Module module) {
    this.module = module;
  }

  @Override
  @Nullable
  public String get() {
    return provideInstance(module);
  }

  @Nullable
  public static String provideInstance(SocialNetworkSignInScreen.Module module) {
    return proxyProvidePassword(module);
  }

  public static SocialNetworkSignInScreen_Module_ProvidePasswordFactory create(SocialNetworkSignInScreen.Module module) {
    return new SocialNetworkSignInScreen_Module_ProvidePasswordFactory(module);
  }

  @Nullable
  public static String proxyProvidePassword(SocialNetworkSignInScreen.Module instance) {
    // There is no Preconditions check, because null is an allowed value for this binding.
    return instance.providePassword();
  }
}
