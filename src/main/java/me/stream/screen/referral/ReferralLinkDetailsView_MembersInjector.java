/*
 * Injects ReferralLinkDetailsView, whose only dependency here is the site theme helper.
 * injectMembers reads one helper from the provider on each call and passes it to the
 * ThemedLinearLayout injector; nothing else on the view is set.
 */
package me.stream.screen.referral;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

@SuppressWarnings("WeakerAccess")
public final class ReferralLinkDetailsView_MembersInjector
    implements MembersInjector<ReferralLinkDetailsView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ReferralLinkDetailsView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ReferralLinkDetailsView> create(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ReferralLinkDetailsView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ReferralLinkDetailsView instance) {
    // The helper is looked up now, at injection time, not when this injector was created.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}
