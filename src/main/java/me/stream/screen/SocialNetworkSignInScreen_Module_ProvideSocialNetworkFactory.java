/*
 * Supplies the SocialNetwork chosen in a SocialNetworkSignInScreen.Module to the graph by calling
 * provideSocialNetwork() each time get() runs. The binding is @Nullable, so a null network is
 * returned as it is to whoever requests it.
 */
package me.stream.screen;

import dagger.internal.Factory;

import me.stream.api.auth.SocialNetwork;

import org.jetbrains.annotations.Nullable;

public final class SocialNetworkSignInScreen_Module_ProvideSocialNetworkFactory implements Factory<SocialNetwork> {
  private final SocialNetworkSignInScreen.Module module;

  public SocialNetworkSignInScreen_Module_ProvideSocialNetworkFactory(
      SocialNetworkSignInScreen.Module module) {
    this.module = module;
  }

  @Override
  @Nullable
  public SocialNetwork get() {
    return provideInstance(module);
  }

  @Nullable
  public static SocialNetwork provideInstance(SocialNetworkSignInScreen.Module module) {
    return proxyProvideSocialNetwork(module);
  }

  public static SocialNetworkSignInScreen_Module_ProvideSocialNetworkFactory create(
      SocialNetworkSignInScreen.Module module) {
    return new SocialNetworkSignInScreen_Module_ProvideSocialNetworkFactory(module);
  }

  @Nullable
  public static SocialNetwork proxyProvideSocialNetwork(SocialNetworkSignInScreen.Module instance) {
    // Returned directly, and the @Nullable marking is why no checkNotNull wraps this call.
    return instance.provideSocialNetwork();
  }
}
