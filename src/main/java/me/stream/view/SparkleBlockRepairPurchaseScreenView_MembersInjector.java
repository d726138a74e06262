/*
 * Sets the presenter field of an already constructed SparkleBlockRepairPurchaseScreenView from a
 * provider that is stored when this injector is built. injectMembers calls the provider's get()
 * once on each call and passes the result to the static injectPresenter. A caller that already
 * holds a presenter can call injectPresenter directly.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.SparkleBlockRepairPurchaseScreen;

public final class SparkleBlockRepairPurchaseScreenView_MembersInjector implements MembersInjector<SparkleBlockRepairPurchaseScreenView> {
  private final Provider<SparkleBlockRepairPurchaseScreen.Presenter> presenterProvider;

  public SparkleBlockRepairPurchaseScreenView_MembersInjector(
      Provider<SparkleBlockRepairPurchaseScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SparkleBlockRepairPurchaseScreenView> create(
      Provider<SparkleBlockRepairPurchaseScreen.Presenter> presenterProvider) {
    return new SparkleBlockRepairPurchaseScreenView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SparkleBlockRepairPurchaseScreenView instance) {
    // The presenter is resolved at injection time, not when the injector is created, so the
    // provider decides whether repeated injections share one presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SparkleBlockRepairPurchaseScreenView instance,
      SparkleBlockRepairPurchaseScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}
