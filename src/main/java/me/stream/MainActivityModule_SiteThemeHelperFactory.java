/*
 * Maps the SiteThemeHelperImpl from implProvider onto the SiteThemeHelper interface through the
 * module's siteThemeHelper method. Each get call resolves the impl again and checks the result for
 * null.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.SiteThemeHelperImpl;

public final class MainActivityModule_SiteThemeHelperFactory implements Factory<SiteThemeHelper> {
  private final MainActivityModule module;

  private final Provider<SiteThemeHelperImpl> implProvider;

  public MainActivityModule_SiteThemeHelperFactory(
      MainActivityModule module, Provider<SiteThemeHelperImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SiteThemeHelper get() {
    return provideInstance(module, implProvider);
  }

  /**
   * The impl is fetched before the module is called, so any failure inside implProvider surfaces
   * here first.
   */
  public static SiteThemeHelper provideInstance(
      MainActivityModule module, Provider<SiteThemeHelperImpl> implProvider) {
    return proxySiteThemeHelper(module, implProvider.get());
  }

  public static MainActivityModule_SiteThemeHelperFactory create(
      MainActivityModule module, Provider<SiteThemeHelperImpl> implProvider) {
    return new MainActivityModule_SiteThemeHelperFactory(module, implProvider);
  }

  /**
   * Lets callers holding an impl bypass the Provider. A null return is rejected with the fixed
   * message.
   */
  public static SiteThemeHelper proxySiteThemeHelper(MainActivityModule instance,
      SiteThemeHelperImpl impl) {
    return Preconditions.checkNotNull(
        instance.siteThemeHelper(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
