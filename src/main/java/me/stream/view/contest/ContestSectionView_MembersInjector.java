/*
 * Prepares a ContestSectionView by handing it a SiteThemeHelper from the stored provider. The
 * assignment itself goes through the ThemedLinearLayout injector's setter.
 */
package me.stream.view.contest;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class ContestSectionView_MembersInjector
    implements MembersInjector<ContestSectionView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ContestSectionView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ContestSectionView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ContestSectionView_MembersInjector(siteThemeHelperProvider);
  }

  /**
   * The ThemedLinearLayout setter accepts this view, and this injector sets no other field on it.
   */
  @Override
  public void injectMembers(ContestSectionView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}
