/*
 * Dagger factory for ColorParser. get() pulls a Context and an Integer colour from their providers
 * and passes both to ApplicationModule.colorParser.
 */
package me.stream.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.data.util.ColorParser;

public final class ApplicationModule_ColorParserFactory implements Factory<ColorParser> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Integer> themeColorMissingProvider;

  public ApplicationModule_ColorParserFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<Integer> themeColorMissingProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.themeColorMissingProvider = themeColorMissingProvider;
  }

  @Override
  public ColorParser get() {
    return provideInstance(module, contextProvider, themeColorMissingProvider);
  }

  public static ColorParser provideInstance(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<Integer> themeColorMissingProvider) {
    // themeColorMissingProvider.get() returns an Integer that is unboxed to int for
    // proxyColorParser, so a null value would throw a NullPointerException here.
    return proxyColorParser(module, contextProvider.get(), themeColorMissingProvider.get());
  }

  public static ApplicationModule_ColorParserFactory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<Integer> themeColorMissingProvider) {
    return new ApplicationModule_ColorParserFactory(
        module, contextProvider, themeColorMissingProvider);
  }

  public static ColorParser proxyColorParser(
      ApplicationModule instance, Context context, int themeColorMissing) {
    // Any null from colorParser is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.colorParser(context, themeColorMissing),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
