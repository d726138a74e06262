/*
 * Injects a TrollModalModerateView in two steps: first the SiteThemeHelper through the
 * ThemedLinearLayout injector, then the moderate presenter into the view's own presenter field.
 * Provider values are drawn at each injectMembers call, so with an unscoped presenter provider
 * each injected view gets its own presenter.
 */
package me.stream.screen.common.upm;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class TrollModalModerateView_MembersInjector implements MembersInjector<TrollModalModerateView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<TrollModalModeratePresenter> presenterProvider;

  public TrollModalModerateView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<TrollModalModeratePresenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TrollModalModerateView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<TrollModalModeratePresenter> presenterProvider) {
    return new TrollModalModerateView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TrollModalModerateView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A plain field write with no null check; calling it again replaces the presenter.
   */
  public static void injectPresenter(
      TrollModalModerateView instance, TrollModalModeratePresenter presenter) {
    instance.presenter = presenter;
  }
}
