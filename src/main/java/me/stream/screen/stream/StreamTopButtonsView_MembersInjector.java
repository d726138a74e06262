/*
 * Injects the dependencies of a StreamTopButtonsView after the view has been created.
 * injectMembers takes a SiteThemeHelper and a StreamScreen.Presenter from its two providers,
 * passes the theme helper to ThemedLinearLayout_MembersInjector and writes the presenter directly
 * into the view's field.
 */
package me.stream.screen.stream;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class StreamTopButtonsView_MembersInjector implements MembersInjector<StreamTopButtonsView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<StreamScreen.Presenter> presenterProvider;

  public StreamTopButtonsView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<StreamScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StreamTopButtonsView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<StreamScreen.Presenter> presenterProvider) {
    return new StreamTopButtonsView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(StreamTopButtonsView instance) {
    // The theme helper is set before the presenter. Each get() runs once per injection, so whether
    // views share a presenter depends on how the provider is bound.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(StreamTopButtonsView instance,
      StreamScreen.Presenter presenter) {
    // This is a plain field write with no null check, so a null presenter is stored as given.
    instance.presenter = presenter;
  }
}
