/*
 * Fills two fields of a MultiStreamModalHeaderView that belong to its supertypes. The theme helper
 * goes in through ThemedLinearLayout's injector and the Glide RequestManager through
 * CommonModalHeaderView's injector. This class has no setter of its own, so both writes go through
 * those shared static methods.
 */
package me.stream.screen.stream;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class MultiStreamModalHeaderView_MembersInjector
    implements MembersInjector<MultiStreamModalHeaderView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> glideProvider;

  public MultiStreamModalHeaderView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<MultiStreamModalHeaderView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider) {
    return new MultiStreamModalHeaderView_MembersInjector(siteThemeHelperProvider, glideProvider);
  }

  @Override
  public void injectMembers(MultiStreamModalHeaderView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    // Each provider is asked once per injection, theme helper first. If the glide provider throws,
    // the view is left themed but without a RequestManager.
    CommonModalHeaderView_MembersInjector.injectGlide(instance, glideProvider.get());
  }
}
