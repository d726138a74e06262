/*
 * Builds SocialNetworkSignInScreen.Presenter objects from six Providers, including a network, a
 * username, a password and a version name string. get() hands the stored Providers to
 * provideInstance, which resolves each one in constructor order and constructs a new Presenter on
 * every call. create wraps the Providers, and newPresenter takes ready values.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.api.auth.SocialNetwork;
import me.stream.auth.SignInManager;
import me.stream.util.ShortAnimTimeDelay;

public final class SocialNetworkSignInScreen_Presenter_Factory implements Factory<SocialNetworkSignInScreen.Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<SocialNetwork> socialNetworkProvider;

  /**
   * usernameProvider, passwordProvider and versionNameProvider all have type Provider<String>, so
   * only their position tells them apart.
   */
  private final Provider<String> usernameProvider;

  private final Provider<String> passwordProvider;

  private final Provider<String> versionNameProvider;

  private final Provider<SignInManager> signInManagerProvider;

  public SocialNetworkSignInScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<SocialNetwork> socialNetworkProvider, Provider<String> usernameProvider,
      Provider<String> passwordProvider, Provider<String> versionNameProvider,
      Provider<SignInManager> signInManagerProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.socialNetworkProvider = socialNetworkProvider;
    this.usernameProvider = usernameProvider;
    this.passwordProvider = passwordProvider;
    this.versionNameProvider = versionNameProvider;
    this.signInManagerProvider = signInManagerProvider;
  }

  @Override
  public SocialNetworkSignInScreen.Presenter get() {
    return provideInstance(shortAnimTimeDelayProvider, socialNetworkProvider, usernameProvider, passwordProvider, versionNameProvider, signInManagerProvider);
  }

  public static SocialNetworkSignInScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<SocialNetwork> socialNetworkProvider, Provider<String> usernameProvider,
      Provider<String> passwordProvider, Provider<String> versionNameProvider,
      Provider<SignInManager> signInManagerProvider) {
    // The three String arguments are positional. Exchanging usernameProvider, passwordProvider or
    // versionNameProvider would still compile but would hand the Presenter the wrong value.
    return new SocialNetworkSignInScreen.Presenter(shortAnimTimeDelayProvider.get(), socialNetworkProvider.get(), usernameProvider.get(), passwordProvider.get(), versionNameProvider.get(), signInManagerProvider.get());
  }

  public static SocialNetworkSignInScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<SocialNetwork> socialNetworkProvider, Provider<String> usernameProvider,
      Provider<String> passwordProvider, Provider<String> versionNameProvider,
      Provider<SignInManager> signInManagerProvider) {
    return new SocialNetworkSignInScreen_Presenter_Factory(shortAnimTimeDelayProvider, socialNetworkProvider, usernameProvider, passwordProvider, versionNameProvider, signInManagerProvider);
  }

  public static SocialNetworkSignInScreen.Presenter newPresenter(
      ShortAnimTimeDelay shortAnimTimeDelay, SocialNetwork socialNetwork, String username,
      String password, String versionName, SignInManager signInManager) {
    // The same positional rule applies: username, then password, then versionName.
    return new SocialNetworkSignInScreen.Presenter(shortAnimTimeDelay, socialNetwork, username, password, versionName, signInManager);
  }
}
