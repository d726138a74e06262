/*
 * Supplies the site theme helper to a ReferralLinkView after the view is built. The provider given
 * to create or the constructor stays unread until injectMembers runs. injectMembers then fetches
 * one helper and routes it through the ThemedLinearLayout injector; the view gets no other
 * injected value here.
 */
package me.stream.screen.referral;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

@SuppressWarnings("WeakerAccess")
public final class ReferralLinkView_MembersInjector
    implements MembersInjector<ReferralLinkView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ReferralLinkView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ReferralLinkView> create(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ReferralLinkView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ReferralLinkView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}
