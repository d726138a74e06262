/*
 * Exposes the username held by a SocialNetworkSignInScreen.Module, calling provideUsername() on
 * each get(). The value is @Nullable and forwarded without a check, like the password and social
 * network bindings of the same module.
 */
package me.stream.screen;

import dagger.internal.Factory;

import org.jetbrains.annotations.Nullable;

public final class SocialNetworkSignInScreen_Module_ProvideUsernameFactory implements Factory<String> {
  private final SocialNetworkSignInScreen.Module module;

  public SocialNetworkSignInScreen_Module_ProvideUsernameFactory(
      SocialNetworkSignInScreen.Module module) {
    this.module = module;
  }

  @Override
  @Nullable
  public String get() {
    return provideInstance(module);
  }

  @Nullable
  public static String provideInstance(SocialNetworkSignInScreen.Module module) {
    return proxyProvideUsername(module);
  }

  public static SocialNetworkSignInScreen_Module_ProvideUsernameFactory create(
      SocialNetworkSignInScreen.Module module) {
    return new SocialNetworkSignInScreen_Module_ProvideUsernameFactory(module);
  }

  @Nullable
  public static String proxyProvideUsername(SocialNetworkSignInScreen.Module instance) {
    // Null passes through, so this binding does not throw on a missing username.
    return instance.provideUsername();
  }
}
