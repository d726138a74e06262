/*
 * Builds PaymentInformationScreen.Presenter instances, which need no dependencies.
 */
package me.stream.screen;

import dagger.internal.Factory;

public final class PaymentInformationScreen_Presenter_Factory implements Factory<PaymentInformationScreen.Presenter> {
  /**
   * The factory holds no providers and so keeps no state, which lets create() hand out this one
   * shared instance.
   */
  private static final PaymentInformationScreen_Presenter_Factory INSTANCE = new PaymentInformationScreen_Presenter_Factory();

  @Override
  public PaymentInformationScreen.Presenter get() {
    // Still returns a new Presenter on every call, even though the factory itself is shared.
    return provideInstance();
  }

  public static PaymentInformationScreen.Presenter provideInstance() {
    return new PaymentInformationScreen.Presenter();
  }

  public static PaymentInformationScreen_Presenter_Factory create() {
    return INSTANCE;
  }

  public static PaymentInformationScreen.Presenter newPresenter() {
    return new PaymentInformationScreen.Presenter();
  }
}
