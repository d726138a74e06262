/*
 * Supplies the purchasable-sticker placement callback by passing a StreamScreen.Presenter to the
 * module's provider method. get() hands off to the static provideInstance, which fetches the
 * presenter and calls the proxy, so every path ends in one null-checked call on the module.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.view.PlacePurchasableStickerPresenter;

public final class StreamScreen_Module_ProvidePlacePurchasableStickerPresenterCallbackFactory implements Factory<PlacePurchasableStickerPresenter.Callback> {
  /**
   * The module whose method builds the callback; the same object serves every request.
   */
  private final StreamScreen.Module module;

  private final Provider<StreamScreen.Presenter> presenterProvider;

  public StreamScreen_Module_ProvidePlacePurchasableStickerPresenterCallbackFactory(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PlacePurchasableStickerPresenter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static PlacePurchasableStickerPresenter.Callback provideInstance(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    // The presenter is fetched again on each call, and that provider's binding decides whether it
    // is the same presenter each time.
    return proxyProvidePlacePurchasableStickerPresenterCallback(module, presenterProvider.get());
  }

  public static StreamScreen_Module_ProvidePlacePurchasableStickerPresenterCallbackFactory create(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    return new StreamScreen_Module_ProvidePlacePurchasableStickerPresenterCallbackFactory(module, presenterProvider);
  }

  public static PlacePurchasableStickerPresenter.Callback proxyProvidePlacePurchasableStickerPresenterCallback(StreamScreen.Module instance, StreamScreen.Presenter presenter) {
    // If the module method returns null, a NullPointerException with this message is thrown, so
    // null never reaches the injection target.
    return Preconditions.checkNotNull(instance.providePlacePurchasableStickerPresenterCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
