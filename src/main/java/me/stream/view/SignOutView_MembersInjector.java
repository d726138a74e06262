/*
 * Fills SignOutView's SiteThemeHelper through ThemedCoordinatorLayout_MembersInjector and its
 * mPresenter field through injectMPresenter, in that order. Each provider is read once per
 * injectMembers call, and injectMPresenter can also be called alone with a presenter already in
 * hand.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.SignOutScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class SignOutView_MembersInjector implements MembersInjector<SignOutView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<SignOutScreen.Presenter> mPresenterProvider;

  public SignOutView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<SignOutScreen.Presenter> mPresenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SignOutView> create(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<SignOutScreen.Presenter> mPresenterProvider) {
    return new SignOutView_MembersInjector(siteThemeHelperProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(SignOutView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * SignOutView calls takeView, dropView, signOut and goBack on this field, so it must be set
   * before the view is attached or clicked.
   */
  public static void injectMPresenter(SignOutView instance, SignOutScreen.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
