/*
 * Supplies BroadcastPermissionDeniedScreen.Presenter objects to Dagger. The presenter takes no
 * dependencies, so the factory holds none and a single shared INSTANCE serves every request.
 */
package me.stream.screen;

import dagger.internal.Factory;

public final class BroadcastPermissionDeniedScreen_Presenter_Factory implements Factory<BroadcastPermissionDeniedScreen.Presenter> {
  /**
   * One factory is enough because it holds no state. create() always returns this same object,
   * while get() still builds a new Presenter each time.
   */
  private static final BroadcastPermissionDeniedScreen_Presenter_Factory INSTANCE = new BroadcastPermissionDeniedScreen_Presenter_Factory();

  @Override
  public BroadcastPermissionDeniedScreen.Presenter get() {
    return provideInstance();
  }

  public static BroadcastPermissionDeniedScreen.Presenter provideInstance() {
    return new BroadcastPermissionDeniedScreen.Presenter();
  }

  public static BroadcastPermissionDeniedScreen_Presenter_Factory create() {
    return INSTANCE;
  }

  public static BroadcastPermissionDeniedScreen.Presenter newPresenter() {
    return new BroadcastPermissionDeniedScreen.Presenter();
  }
}
