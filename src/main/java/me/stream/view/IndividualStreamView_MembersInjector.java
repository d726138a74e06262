/*
 * Injects an IndividualStreamView with the theme helper, through the ThemedFrameLayout injector,
 * and with a Glide RequestManager written to its glide field.
 */
package me.stream.view;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class IndividualStreamView_MembersInjector implements MembersInjector<IndividualStreamView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> glideProvider;

  public IndividualStreamView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<IndividualStreamView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<RequestManager> glideProvider) {
    return new IndividualStreamView_MembersInjector(siteThemeHelperProvider, glideProvider);
  }

  /**
   * Fetches each value from its provider on every call, the theme helper before the
   * RequestManager, so the superclass field is set first.
   */
  @Override
  public void injectMembers(IndividualStreamView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectGlide(instance, glideProvider.get());
  }

  /**
   * Plain field write, callable with a RequestManager obtained elsewhere.
   */
  public static void injectGlide(IndividualStreamView instance, RequestManager glide) {
    instance.glide = glide;
  }
}
