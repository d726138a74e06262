/*
 * Supplies LikeManagerImpl objects built from an Archives instance from the search package,
 * obtained through one provider. get() delegates to provideInstance, which reads the provider and
 * constructs a new LikeManagerImpl on every call. create() wraps the provider without reading it,
 * and newLikeManagerImpl takes an Archives directly.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.search.Archives;

public final class LikeManagerImpl_Factory implements Factory<LikeManagerImpl> {
  private final Provider<Archives> archivesProvider;

  public LikeManagerImpl_Factory(Provider<Archives> archivesProvider) {
    this.archivesProvider = archivesProvider;
  }

  @Override
  public LikeManagerImpl get() {
    return provideInstance(archivesProvider);
  }

  public static LikeManagerImpl provideInstance(Provider<Archives> archivesProvider) {
    return new LikeManagerImpl(archivesProvider.get());
  }

  public static LikeManagerImpl_Factory create(Provider<Archives> archivesProvider) {
    return new LikeManagerImpl_Factory(archivesProvider);
  }

  public static LikeManagerImpl newLikeManagerImpl(Archives archives) {
    return new LikeManagerImpl(archives);
  }
}
