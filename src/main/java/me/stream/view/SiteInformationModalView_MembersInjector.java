/*
 * Supplies a SiteInformationModalView with its SiteInformationModalPresenter: injectMembers reads
 * the provider once, and injectPresenter writes the view's presenter field.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SiteInformationModalView_MembersInjector implements MembersInjector<SiteInformationModalView> {
  private final Provider<SiteInformationModalPresenter> presenterProvider;

  public SiteInformationModalView_MembersInjector(Provider<SiteInformationModalPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SiteInformationModalView> create(Provider<SiteInformationModalPresenter> presenterProvider) {
    return new SiteInformationModalView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SiteInformationModalView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SiteInformationModalView instance,
      SiteInformationModalPresenter presenter) {
    // A plain field write with no checks; calling it again replaces the earlier presenter.
    instance.presenter = presenter;
  }
}
