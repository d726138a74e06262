/*
 * Supplies the ImageUpload.Type binding for the crop-and-save screen by asking
 * CropAndSaveScreen.Module for it on each get() and refusing a null answer. create() wraps one
 * module in a new factory, and both get() and provideInstance() end in proxyImageUploadType().
 */
package me.stream.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.data.profile.ImageUpload;

public final class CropAndSaveScreen_Module_ImageUploadTypeFactory
    implements Factory<ImageUpload.Type> {
  private final CropAndSaveScreen.Module module;

  public CropAndSaveScreen_Module_ImageUploadTypeFactory(CropAndSaveScreen.Module module) {
    this.module = module;
  }

  @Override
  public ImageUpload.Type get() {
    return provideInstance(module);
  }

  public static ImageUpload.Type provideInstance(CropAndSaveScreen.Module module) {
    return proxyImageUploadType(module);
  }

  public static CropAndSaveScreen_Module_ImageUploadTypeFactory create(
      CropAndSaveScreen.Module module) {
    return new CropAndSaveScreen_Module_ImageUploadTypeFactory(module);
  }

  /**
   * If the module returns null, this throws NullPointerException with the given message, so
   * consumers never receive a null type.
   */
  public static ImageUpload.Type proxyImageUploadType(CropAndSaveScreen.Module instance) {
    return Preconditions.checkNotNull(instance.imageUploadType(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
