/*
 * Exposes the module's croppingExistingImage flag to Dagger as a Boolean binding, asking the
 * module again on each get().
 */
package me.stream.screen;

import dagger.internal.Factory;

public final class CropAndSaveScreen_Module_CroppingExistingImageFactory implements Factory<Boolean> {
  private final CropAndSaveScreen.Module module;

  public CropAndSaveScreen_Module_CroppingExistingImageFactory(CropAndSaveScreen.Module module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideInstance(module);
  }

  public static Boolean provideInstance(CropAndSaveScreen.Module module) {
    return proxyCroppingExistingImage(module);
  }

  public static CropAndSaveScreen_Module_CroppingExistingImageFactory create(
      CropAndSaveScreen.Module module) {
    return new CropAndSaveScreen_Module_CroppingExistingImageFactory(module);
  }

  public static boolean proxyCroppingExistingImage(CropAndSaveScreen.Module instance) {
    // The primitive result is autoboxed on its way out through provideInstance, so this binding
    // only ever yields true or false, never null.
    return instance.croppingExistingImage();
  }
}
