/*
 * Returns the OkHttpClient from ApplicationModule.okHttpClientSvg. get hands off to
 * provideInstance and then to proxyOkHttpClientSvg, and no client is kept here between calls.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ApplicationModule_OkHttpClientSvgFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  public ApplicationModule_OkHttpClientSvgFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static OkHttpClient provideInstance(ApplicationModule module) {
    return proxyOkHttpClientSvg(module);
  }

  public static ApplicationModule_OkHttpClientSvgFactory create(ApplicationModule module) {
    return new ApplicationModule_OkHttpClientSvgFactory(module);
  }

  public static OkHttpClient proxyOkHttpClientSvg(ApplicationModule instance) {
    // If okHttpClientSvg returns null, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.okHttpClientSvg(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
