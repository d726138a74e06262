/*
 * Injects a SiteInformationModalButtonsView with a SiteThemeHelper and a UrlHandler.
 * ThemedFrameLayout_MembersInjector writes the theme helper and injectUrlHandler writes the
 * UrlHandler. Both happen in one injectMembers call, theme first, each with its own provider read.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;
import me.stream.util.UrlHandler;

public final class SiteInformationModalButtonsView_MembersInjector implements MembersInjector<SiteInformationModalButtonsView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Read once per injectMembers call to fill the view's urlHandler field.
   */
  private final Provider<UrlHandler> urlHandlerProvider;

  public SiteInformationModalButtonsView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<UrlHandler> urlHandlerProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.urlHandlerProvider = urlHandlerProvider;
  }

  public static MembersInjector<SiteInformationModalButtonsView> create(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<UrlHandler> urlHandlerProvider) {
    return new SiteInformationModalButtonsView_MembersInjector(siteThemeHelperProvider, urlHandlerProvider);
  }

  @Override
  public void injectMembers(SiteInformationModalButtonsView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectUrlHandler(instance, urlHandlerProvider.get());
  }

  public static void injectUrlHandler(SiteInformationModalButtonsView instance, UrlHandler urlHandler) {
    instance.urlHandler = urlHandler;
  }
}
