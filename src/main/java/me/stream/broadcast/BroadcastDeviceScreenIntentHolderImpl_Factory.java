/*
 * Dagger Factory for BroadcastDeviceScreenIntentHolderImpl, which takes no dependencies; every get
 * returns a new holder.
 */
package me.stream.broadcast;

import dagger.internal.Factory;

public final class BroadcastDeviceScreenIntentHolderImpl_Factory implements Factory<BroadcastDeviceScreenIntentHolderImpl> {
  /**
   * The factory itself has no state, so create hands out this one shared instance instead of
   * allocating a new one.
   */
  private static final BroadcastDeviceScreenIntentHolderImpl_Factory INSTANCE = new BroadcastDeviceScreenIntentHolderImpl_Factory();

  @Override
  public BroadcastDeviceScreenIntentHolderImpl get() {
    return provideInstance();
  }

  public static BroadcastDeviceScreenIntentHolderImpl provideInstance() {
    return new BroadcastDeviceScreenIntentHolderImpl();
  }

  public static BroadcastDeviceScreenIntentHolderImpl_Factory create() {
    return INSTANCE;
  }

  public static BroadcastDeviceScreenIntentHolderImpl newBroadcastDeviceScreenIntentHolderImpl() {
    return new BroadcastDeviceScreenIntentHolderImpl();
  }
}
