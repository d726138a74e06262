/*
 * Gives a RosterActorView its SiteThemeHelper and a Glide RequestManager, stored in the view's
 * glide field. Theme injection is delegated to ThemedLinearLayout_MembersInjector. This class
 * writes only the glide field, through injectGlide, which callers may also use directly.
 */
package me.stream.view;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class RosterActorView_MembersInjector implements MembersInjector<RosterActorView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Provider of the Glide RequestManager assigned to the view's glide field.
   */
  private final Provider<RequestManager> glideProvider;

  public RosterActorView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<RequestManager> glideProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<RosterActorView> create(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<RequestManager> glideProvider) {
    return new RosterActorView_MembersInjector(siteThemeHelperProvider, glideProvider);
  }

  @Override
  public void injectMembers(RosterActorView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectGlide(instance, glideProvider.get());
  }

  public static void injectGlide(RosterActorView instance, RequestManager glide) {
    instance.glide = glide;
  }
}
