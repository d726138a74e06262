/*
 * Supplies the single HomeScreen presenter field of a MinimumVersionView from a Dagger provider.
 * Unlike the themed views, there is no superclass injector step.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.home.HomeScreen;

public final class MinimumVersionView_MembersInjector implements MembersInjector<MinimumVersionView> {
  private final Provider<HomeScreen.Presenter> mPresenterProvider;

  public MinimumVersionView_MembersInjector(Provider<HomeScreen.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MinimumVersionView> create(
      Provider<HomeScreen.Presenter> mPresenterProvider) {
    return new MinimumVersionView_MembersInjector(mPresenterProvider);
  }

  /**
   * Asks the provider again for each view injected.
   */
  @Override
  public void injectMembers(MinimumVersionView instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Assigns the field directly; the method name mirrors the mPresenter field.
   */
  public static void injectMPresenter(MinimumVersionView instance,
      HomeScreen.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
