/*
 * Supplies the SignInManager binding by passing the SignInManagerImpl from implProvider to the
 * module's provideSignInManager, so the implementation is exposed under the interface type. get(),
 * provideInstance and proxyProvideSignInManager form one chain, and the last step throws a
 * NullPointerException if the module returns null.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.auth.SignInManager;
import me.stream.auth.SignInManagerImpl;

public final class ApplicationModule_ProvideSignInManagerFactory
    implements Factory<SignInManager> {
  private final ApplicationModule module;

  private final Provider<SignInManagerImpl> implProvider;

  public ApplicationModule_ProvideSignInManagerFactory(
      ApplicationModule module, Provider<SignInManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SignInManager get() {
    return provideInstance(module, implProvider);
  }

  /**
   * The implementation is fetched again from implProvider on each call, and whether that gives a
   * shared object depends on that provider.
   */
  public static SignInManager provideInstance(
      ApplicationModule module, Provider<SignInManagerImpl> implProvider) {
    return proxyProvideSignInManager(module, implProvider.get());
  }

  public static ApplicationModule_ProvideSignInManagerFactory create(
      ApplicationModule module, Provider<SignInManagerImpl> implProvider) {
    return new ApplicationModule_ProvideSignInManagerFactory(module, implProvider);
  }

  public static SignInManager proxyProvideSignInManager(
      ApplicationModule instance, SignInManagerImpl impl) {
    return Preconditions.checkNotNull(
        instance.provideSignInManager(impl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
