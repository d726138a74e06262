/*
 * Supplies a String by passing a Context from the held provider to
 * ApplicationModule.provideAppPackageName. get calls provideInstance, which resolves the Context,
 * and then proxyProvideAppPackageName, which calls the module and rejects null. No String is
 * stored, so each get resolves a Context and calls the module again.
 */
package me.stream.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppPackageNameFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAppPackageNameFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, contextProvider);
  }

  public static String provideInstance(ApplicationModule module,
      Provider<Context> contextProvider) {
    return proxyProvideAppPackageName(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideAppPackageNameFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAppPackageNameFactory(module, contextProvider);
  }

  public static String proxyProvideAppPackageName(ApplicationModule instance, Context context) {
    // A null String from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppPackageName(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
