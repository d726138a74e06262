/*
 * Injects a StreamQualityView with a theme helper and an int named themeColorMissing. The helper
 * is written through ThemedLinearLayout's static injector for the supertype field, and the integer
 * through this class's injectThemeColorMissing.
 */
package me.stream.screen.stream;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class StreamQualityView_MembersInjector implements MembersInjector<StreamQualityView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Integer> themeColorMissingProvider;

  public StreamQualityView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Integer> themeColorMissingProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.themeColorMissingProvider = themeColorMissingProvider;
  }

  public static MembersInjector<StreamQualityView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Integer> themeColorMissingProvider) {
    return new StreamQualityView_MembersInjector(siteThemeHelperProvider, themeColorMissingProvider);
  }

  @Override
  public void injectMembers(StreamQualityView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    // get() returns a boxed Integer, which is unboxed to int when passed to
    // injectThemeColorMissing. A null from the provider would therefore throw NullPointerException
    // here, before the field is written.
    injectThemeColorMissing(instance, themeColorMissingProvider.get());
  }

  public static void injectThemeColorMissing(StreamQualityView instance,
      int themeColorMissing) {
    instance.themeColorMissing = themeColorMissing;
  }
}
