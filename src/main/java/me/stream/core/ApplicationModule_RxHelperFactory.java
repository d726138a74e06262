/*
 * Supplies the RxHelper interface by passing an RxHelperImpl from implProvider to the module's
 * rxHelper method. get() goes through provideInstance, which resolves the implementation, and then
 * through proxyRxHelper, which throws a NullPointerException if the module returns null.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;
import me.stream.data.util.RxHelperImpl;

public final class ApplicationModule_RxHelperFactory implements Factory<RxHelper> {
  private final ApplicationModule module;

  private final Provider<RxHelperImpl> implProvider;

  public ApplicationModule_RxHelperFactory(
      ApplicationModule module, Provider<RxHelperImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public RxHelper get() {
    return provideInstance(module, implProvider);
  }

  public static RxHelper provideInstance(
      ApplicationModule module, Provider<RxHelperImpl> implProvider) {
    return proxyRxHelper(module, implProvider.get());
  }

  public static ApplicationModule_RxHelperFactory create(
      ApplicationModule module, Provider<RxHelperImpl> implProvider) {
    return new ApplicationModule_RxHelperFactory(module, implProvider);
  }

  /**
   * This method is static, so code that already holds an RxHelperImpl can reach the module method
   * without a provider or an instance of this factory.
   */
  public static RxHelper proxyRxHelper(ApplicationModule instance, RxHelperImpl impl) {
    return Preconditions.checkNotNull(
        instance.rxHelper(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
