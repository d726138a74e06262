/*
 * Supplies the SvgFromStringLoader built by the module's svgFromStringLoader method. The method
 * takes no inputs, so the factory holds only the module.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.svg.SvgFromStringLoader;

public final class MainActivityModule_SvgFromStringLoaderFactory implements
    Factory<SvgFromStringLoader> {
  private final MainActivityModule module;

  public MainActivityModule_SvgFromStringLoaderFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public SvgFromStringLoader get() {
    return provideInstance(module);
  }

  public static SvgFromStringLoader provideInstance(MainActivityModule module) {
    return proxySvgFromStringLoader(module);
  }

  public static MainActivityModule_SvgFromStringLoaderFactory create(MainActivityModule module) {
    return new MainActivityModule_SvgFromStringLoaderFactory(module);
  }

  /**
   * Every get ends here and calls the module once. A null loader throws instead of being injected.
   */
  public static SvgFromStringLoader proxySvgFromStringLoader(MainActivityModule instance) {
    return Preconditions.checkNotNull(instance.svgFromStringLoader(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
