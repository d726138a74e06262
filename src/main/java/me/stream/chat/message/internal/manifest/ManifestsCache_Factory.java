/*
 * Builds ManifestsCache objects, each around a ManifestsApiRequest taken from the stored provider
 * when get() runs. newManifestsCache() skips the provider for callers that already have a request.
 */
package me.stream.chat.message.internal.manifest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManifestsCache_Factory implements Factory<ManifestsCache> {
  private final Provider<ManifestsApiRequest> manifestsApiRequestProvider;

  public ManifestsCache_Factory(Provider<ManifestsApiRequest> manifestsApiRequestProvider) {
    this.manifestsApiRequestProvider = manifestsApiRequestProvider;
  }

  @Override
  public ManifestsCache get() {
    return provideInstance(manifestsApiRequestProvider);
  }

  public static ManifestsCache provideInstance(
      Provider<ManifestsApiRequest> manifestsApiRequestProvider) {
    // The provider is resolved at call time, so each new cache receives whatever
    // ManifestsApiRequest the provider returns then.
    return new ManifestsCache(manifestsApiRequestProvider.get());
  }

  public static ManifestsCache_Factory create(
      Provider<ManifestsApiRequest> manifestsApiRequestProvider) {
    return new ManifestsCache_Factory(manifestsApiRequestProvider);
  }

  public static ManifestsCache newManifestsCache(ManifestsApiRequest manifestsApiRequest) {
    return new ManifestsCache(manifestsApiRequest);
  }
}
