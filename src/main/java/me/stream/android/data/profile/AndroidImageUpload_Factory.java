/*
 * Produces an AndroidImageUpload by wrapping an ImageUpload taken from an injected Provider. get
 * delegates to provideInstance, which calls the provider afresh on each request. create builds the
 * factory from a provider, and newAndroidImageUpload constructs directly from an existing
 * ImageUpload.
 */
package me.stream.android.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.ImageUpload;

public final class AndroidImageUpload_Factory implements Factory<AndroidImageUpload> {
  private final Provider<ImageUpload> imageUploadProvider;

  public AndroidImageUpload_Factory(Provider<ImageUpload> imageUploadProvider) {
    this.imageUploadProvider = imageUploadProvider;
  }

  @Override
  public AndroidImageUpload get() {
    return provideInstance(imageUploadProvider);
  }

  public static AndroidImageUpload provideInstance(Provider<ImageUpload> imageUploadProvider) {
    return new AndroidImageUpload(imageUploadProvider.get());
  }

  public static AndroidImageUpload_Factory create(Provider<ImageUpload> imageUploadProvider) {
    return new AndroidImageUpload_Factory(imageUploadProvider);
  }

  public static AndroidImageUpload newAndroidImageUpload(ImageUpload imageUpload) {
    return new AndroidImageUpload(imageUpload);
  }
}
