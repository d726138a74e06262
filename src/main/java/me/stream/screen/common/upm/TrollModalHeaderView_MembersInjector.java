/*
 * Injects a TrollModalHeaderView through two parent-class injectors and has no setter of its own.
 * The theme helper goes through the ThemedLinearLayout injector, and the Glide RequestManager goes
 * through the CommonModalHeaderView injector. Each injectMembers call draws one value from each
 * provider.
 */
package me.stream.screen.common.upm;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.stream.CommonModalHeaderView_MembersInjector;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class TrollModalHeaderView_MembersInjector implements MembersInjector<TrollModalHeaderView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Its value lands in the field set by CommonModalHeaderView_MembersInjector.injectGlide.
   */
  private final Provider<RequestManager> glideProvider;

  public TrollModalHeaderView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<TrollModalHeaderView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<RequestManager> glideProvider) {
    return new TrollModalHeaderView_MembersInjector(siteThemeHelperProvider, glideProvider);
  }

  @Override
  public void injectMembers(TrollModalHeaderView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    CommonModalHeaderView_MembersInjector.injectGlide(instance, glideProvider.get());
  }
}
