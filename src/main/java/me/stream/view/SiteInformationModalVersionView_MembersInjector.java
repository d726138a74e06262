/*
 * Sets only the SiteThemeHelper on a SiteInformationModalVersionView, handing the write to
 * ThemedLinearLayout_MembersInjector. injectMembers reads the provider once per call, and this
 * class writes no fields of its own.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class SiteInformationModalVersionView_MembersInjector implements MembersInjector<SiteInformationModalVersionView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public SiteInformationModalVersionView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<SiteInformationModalVersionView> create(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new SiteInformationModalVersionView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(SiteInformationModalVersionView instance) {
    // A null from the provider is passed on unchanged; nothing here rejects it.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}
