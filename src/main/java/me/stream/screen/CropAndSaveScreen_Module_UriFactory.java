/*
 * Supplies the Uri binding for the crop-and-save screen: get() goes through provideInstance() to
 * proxyUri(), which asks the wrapped module for uri() on each call.
 */
package me.stream.screen;

import android.net.Uri;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CropAndSaveScreen_Module_UriFactory implements Factory<Uri> {
  private final CropAndSaveScreen.Module module;

  public CropAndSaveScreen_Module_UriFactory(CropAndSaveScreen.Module module) {
    this.module = module;
  }

  @Override
  public Uri get() {
    return provideInstance(module);
  }

  public static Uri provideInstance(CropAndSaveScreen.Module module) {
    return proxyUri(module);
  }

  public static CropAndSaveScreen_Module_UriFactory create(CropAndSaveScreen.Module module) {
    return new CropAndSaveScreen_Module_UriFactory(module);
  }

  /**
   * A null uri() fails here with NullPointerException instead of reaching the presenter.
   */
  public static Uri proxyUri(CropAndSaveScreen.Module instance) {
    return Preconditions.checkNotNull(instance.uri(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
