/*
 * Adapts the module's provideVersionInfo method to Dagger's Factory contract. Each get call pulls
 * a VersionInfoImpl from implProvider, passes it to the module, and returns the result as the
 * VersionInfo interface, rejecting null.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.model.VersionInfo;
import me.stream.model.VersionInfoImpl;

public final class MainActivityModule_ProvideVersionInfoFactory implements Factory<VersionInfo> {
  private final MainActivityModule module;

  private final Provider<VersionInfoImpl> implProvider;

  public MainActivityModule_ProvideVersionInfoFactory(
      MainActivityModule module, Provider<VersionInfoImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public VersionInfo get() {
    return provideInstance(module, implProvider);
  }

  public static VersionInfo provideInstance(
      MainActivityModule module, Provider<VersionInfoImpl> implProvider) {
    return proxyProvideVersionInfo(module, implProvider.get());
  }

  public static MainActivityModule_ProvideVersionInfoFactory create(
      MainActivityModule module, Provider<VersionInfoImpl> implProvider) {
    return new MainActivityModule_ProvideVersionInfoFactory(module, implProvider);
  }

  /**
   * Static path that needs no Provider, so callers that already hold an impl can call the module
   * directly. A null return from the module becomes a NullPointerException carrying the fixed
   * message.
   */
  public static VersionInfo proxyProvideVersionInfo(MainActivityModule instance, VersionInfoImpl impl) {
    return Preconditions.checkNotNull(
        instance.provideVersionInfo(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
