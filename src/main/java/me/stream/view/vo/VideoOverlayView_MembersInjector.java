/*
 * Fills the presenter and requestManager fields of a VideoOverlayView that already exists, rather
 * than building the view. injectMembers resolves the presenter first and then the Glide
 * RequestManager. It assigns each through a static helper, which can also be called directly with
 * a ready value.
 */
package me.stream.view.vo;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoOverlayView_MembersInjector implements MembersInjector<VideoOverlayView> {
  private final Provider<VideoOverlayPresenter> presenterProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public VideoOverlayView_MembersInjector(Provider<VideoOverlayPresenter> presenterProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<VideoOverlayView> create(
      Provider<VideoOverlayPresenter> presenterProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new VideoOverlayView_MembersInjector(presenterProvider, requestManagerProvider);
  }

  @Override
  public void injectMembers(VideoOverlayView instance) {
    // The fields are written directly after construction. They are therefore unset while the
    // view's constructor runs and become usable only after this call.
    injectPresenter(instance, presenterProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  public static void injectPresenter(VideoOverlayView instance, VideoOverlayPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRequestManager(VideoOverlayView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}
