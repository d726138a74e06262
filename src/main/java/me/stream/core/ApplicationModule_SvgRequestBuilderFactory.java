/*
 * Builds an SvgRequestBuilder from a Glide RequestManager and an Android Context through the
 * module's svgRequestBuilder method. get() passes both providers to provideInstance, which
 * resolves them and hands the values to proxySvgRequestBuilder, where a null result throws a
 * NullPointerException. Nothing is cached, so each get() resolves both dependencies and calls the
 * module again.
 */
package me.stream.core;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.svg.SvgRequestBuilder;

public final class ApplicationModule_SvgRequestBuilderFactory implements Factory<SvgRequestBuilder> {
  private final ApplicationModule module;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<Context> contextProvider;

  public ApplicationModule_SvgRequestBuilderFactory(
      ApplicationModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.requestManagerProvider = requestManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SvgRequestBuilder get() {
    return provideInstance(module, requestManagerProvider, contextProvider);
  }

  public static SvgRequestBuilder provideInstance(
      ApplicationModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<Context> contextProvider) {
    // The request manager is resolved before the context because Java evaluates arguments left to
    // right, so if the first provider throws, the context provider is never queried.
    return proxySvgRequestBuilder(module, requestManagerProvider.get(), contextProvider.get());
  }

  public static ApplicationModule_SvgRequestBuilderFactory create(
      ApplicationModule module,
      Provider<RequestManager> requestManagerProvider,
      Provider<Context> contextProvider) {
    return new ApplicationModule_SvgRequestBuilderFactory(
        module, requestManagerProvider, contextProvider);
  }

  public static SvgRequestBuilder proxySvgRequestBuilder(
      ApplicationModule instance, RequestManager requestManager, Context context) {
    return Preconditions.checkNotNull(
        instance.svgRequestBuilder(requestManager, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
