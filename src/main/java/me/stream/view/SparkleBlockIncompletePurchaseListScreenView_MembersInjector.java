/*
 * Sets the SparkleBlockIncompletePurchaseListScreen.Presenter on a
 * SparkleBlockIncompletePurchaseListScreenView and nothing else. injectMembers reads the provider
 * once per call and passes the value to injectPresenter, which assigns the view's presenter field
 * directly. Calling either again overwrites the earlier presenter.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.SparkleBlockIncompletePurchaseListScreen;

public final class SparkleBlockIncompletePurchaseListScreenView_MembersInjector implements MembersInjector<SparkleBlockIncompletePurchaseListScreenView> {
  /**
   * Provider for the nested Presenter type; it is read only inside injectMembers, never at
   * construction.
   */
  private final Provider<SparkleBlockIncompletePurchaseListScreen.Presenter> presenterProvider;

  public SparkleBlockIncompletePurchaseListScreenView_MembersInjector(Provider<SparkleBlockIncompletePurchaseListScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SparkleBlockIncompletePurchaseListScreenView> create(Provider<SparkleBlockIncompletePurchaseListScreen.Presenter> presenterProvider) {
    return new SparkleBlockIncompletePurchaseListScreenView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SparkleBlockIncompletePurchaseListScreenView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SparkleBlockIncompletePurchaseListScreenView instance,
      SparkleBlockIncompletePurchaseListScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}
