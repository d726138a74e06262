/*
 * Supplies MasterPlaylist objects to Dagger by combining a GetMasterPlaylistRequest with an
 * RxHelper. The constructor only stores the two providers. get() delegates to the static
 * provideInstance, which reads each provider once and calls the MasterPlaylist constructor, so
 * this class caches nothing and returns a new object per call.
 */
package me.stream.player2;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

public final class MasterPlaylist_Factory implements Factory<MasterPlaylist> {
  private final Provider<GetMasterPlaylistRequest> getMasterPlaylistRequestProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public MasterPlaylist_Factory(
      Provider<GetMasterPlaylistRequest> getMasterPlaylistRequestProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.getMasterPlaylistRequestProvider = getMasterPlaylistRequestProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public MasterPlaylist get() {
    return provideInstance(getMasterPlaylistRequestProvider, rxHelperProvider);
  }

  public static MasterPlaylist provideInstance(
      Provider<GetMasterPlaylistRequest> getMasterPlaylistRequestProvider,
      Provider<RxHelper> rxHelperProvider) {
    // The request provider is read before the RxHelper provider, following the constructor's
    // parameter order.
    return new MasterPlaylist(getMasterPlaylistRequestProvider.get(), rxHelperProvider.get());
  }

  public static MasterPlaylist_Factory create(
      Provider<GetMasterPlaylistRequest> getMasterPlaylistRequestProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new MasterPlaylist_Factory(getMasterPlaylistRequestProvider, rxHelperProvider);
  }

  public static MasterPlaylist newMasterPlaylist(
      GetMasterPlaylistRequest getMasterPlaylistRequest, RxHelper rxHelper) {
    // Takes both dependencies already resolved, so no provider is read on this path.
    return new MasterPlaylist(getMasterPlaylistRequest, rxHelper);
  }
}
