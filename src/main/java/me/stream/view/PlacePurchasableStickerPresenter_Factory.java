/*
 * Builds PlacePurchasableStickerPresenter objects for Dagger: each get() pulls a Callback from the
 * held provider and passes it to the presenter's constructor. The static helpers build the same
 * presenter either from a provider (provideInstance) or from a Callback already in hand, with no
 * factory object needed.
 */
package me.stream.view;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlacePurchasableStickerPresenter_Factory implements Factory<PlacePurchasableStickerPresenter> {
  /**
   * Source of the presenter's only constructor argument; it is read again on every get() and never
   * cached here.
   */
  private final Provider<PlacePurchasableStickerPresenter.Callback> callbackProvider;

  public PlacePurchasableStickerPresenter_Factory(Provider<PlacePurchasableStickerPresenter.Callback> callbackProvider) {
    this.callbackProvider = callbackProvider;
  }

  @Override
  public PlacePurchasableStickerPresenter get() {
    return provideInstance(callbackProvider);
  }

  public static PlacePurchasableStickerPresenter provideInstance(Provider<PlacePurchasableStickerPresenter.Callback> callbackProvider) {
    return new PlacePurchasableStickerPresenter(callbackProvider.get());
  }

  public static PlacePurchasableStickerPresenter_Factory create(Provider<PlacePurchasableStickerPresenter.Callback> callbackProvider) {
    return new PlacePurchasableStickerPresenter_Factory(callbackProvider);
  }

  public static PlacePurchasableStickerPresenter newPlacePurchasableStickerPresenter(PlacePurchasableStickerPresenter.Callback callback) {
    return new PlacePurchasableStickerPresenter(callback);
  }
}
