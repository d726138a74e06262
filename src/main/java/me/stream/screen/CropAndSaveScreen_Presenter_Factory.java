/*
 * Builds CropAndSaveScreen.Presenter instances from six providers: an animation delay, an Android
 * image uploader, the upload type, the image Uri, a bitmap helper and a flag for cropping an
 * existing image. The providers are fixed when the factory is constructed. On each get(), the
 * factory pulls one value from each provider and passes them to the Presenter constructor in that
 * fixed order. create() takes the same six providers as the constructor, while newPresenter()
 * skips providers for callers that already hold the values.
 */
package me.stream.screen;

import android.net.Uri;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.android.data.profile.AndroidImageUpload;
import me.stream.data.profile.ImageUpload;
import me.stream.model.BitmapHelper;
import me.stream.util.ShortAnimTimeDelay;

public final class CropAndSaveScreen_Presenter_Factory implements Factory<CropAndSaveScreen.Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<AndroidImageUpload> androidImageUploadProvider;

  private final Provider<ImageUpload.Type> imageUploadTypeProvider;

  private final Provider<Uri> uriProvider;

  private final Provider<BitmapHelper> bitmapHelperProvider;

  private final Provider<Boolean> croppingExistingImageProvider;

  public CropAndSaveScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<AndroidImageUpload> androidImageUploadProvider,
      Provider<ImageUpload.Type> imageUploadTypeProvider,
      Provider<Uri> uriProvider,
      Provider<BitmapHelper> bitmapHelperProvider,
      Provider<Boolean> croppingExistingImageProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.androidImageUploadProvider = androidImageUploadProvider;
    this.imageUploadTypeProvider = imageUploadTypeProvider;
    this.uriProvider = uriProvider;
    this.bitmapHelperProvider = bitmapHelperProvider;
    this.croppingExistingImageProvider = croppingExistingImageProvider;
  }

  @Override
  public CropAndSaveScreen.Presenter get() {
    // Produces a new Presenter on every call; whether its dependencies are shared depends on what
    // each provider returns.
    return provideInstance(shortAnimTimeDelayProvider, androidImageUploadProvider,
        imageUploadTypeProvider, uriProvider, bitmapHelperProvider, croppingExistingImageProvider);
  }

  public static CropAndSaveScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<AndroidImageUpload> androidImageUploadProvider,
      Provider<ImageUpload.Type> imageUploadTypeProvider,
      Provider<Uri> uriProvider,
      Provider<BitmapHelper> bitmapHelperProvider,
      Provider<Boolean> croppingExistingImageProvider) {
    // Providers are read left to right in constructor parameter order, with one get() each; a
    // provider that throws stops construction before any later provider is read.
    return new CropAndSaveScreen.Presenter(shortAnimTimeDelayProvider.get(), androidImageUploadProvider.get(), imageUploadTypeProvider.get(), uriProvider.get(), bitmapHelperProvider.get(), croppingExistingImageProvider.get());
  }

  /**
   * Returns a new factory on every call, because each factory holds its own provider set.
   */
  public static CropAndSaveScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<AndroidImageUpload> androidImageUploadProvider,
      Provider<ImageUpload.Type> imageUploadTypeProvider,
      Provider<Uri> uriProvider,
      Provider<BitmapHelper> bitmapHelperProvider,
      Provider<Boolean> croppingExistingImageProvider) {
    return new CropAndSaveScreen_Presenter_Factory(shortAnimTimeDelayProvider, androidImageUploadProvider, imageUploadTypeProvider, uriProvider, bitmapHelperProvider, croppingExistingImageProvider);
  }

  /**
   * Takes values that are already resolved, so no provider lookups happen; the flag is a primitive
   * boolean and cannot be null here.
   */
  public static CropAndSaveScreen.Presenter newPresenter(ShortAnimTimeDelay shortAnimTimeDelay,
      AndroidImageUpload androidImageUpload, ImageUpload.Type imageUploadType, Uri uri,
      BitmapHelper bitmapHelper, boolean croppingExistingImage) {
    return new CropAndSaveScreen.Presenter(shortAnimTimeDelay, androidImageUpload, imageUploadType, uri, bitmapHelper, croppingExistingImage);
  }
}
