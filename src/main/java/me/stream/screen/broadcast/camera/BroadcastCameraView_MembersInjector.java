/*
 * Fills the injectable fields of an already constructed BroadcastCameraView. injectMembers first
 * sets the site theme helper through ThemedCoordinatorLayout_MembersInjector. It then sets the
 * presenter, chat message image manager, preview view helper, update view handler and keyboard
 * hider, each from its own provider. Each static inject method assigns one field and can also be
 * called on its own.
 */
package me.stream.screen.broadcast.camera;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.broadcast.PreviewViewHelper;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.util.KeyboardHider;
import me.stream.view.UpdateViewHandler;

public final class BroadcastCameraView_MembersInjector implements MembersInjector<BroadcastCameraView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<BroadcastCameraScreen.Presenter> presenterProvider;

  private final Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

  private final Provider<PreviewViewHelper> previewViewHelperProvider;

  private final Provider<UpdateViewHandler> updateViewHandlerProvider;

  private final Provider<KeyboardHider> keyboardHiderProvider;

  /**
   * Keeps the providers unresolved. Nothing is fetched until injectMembers runs, and every call to
   * injectMembers asks each provider again.
   */
  public BroadcastCameraView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<PreviewViewHelper> previewViewHelperProvider,
      Provider<UpdateViewHandler> updateViewHandlerProvider,
      Provider<KeyboardHider> keyboardHiderProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.chatMessageImageManagerProvider = chatMessageImageManagerProvider;
    this.previewViewHelperProvider = previewViewHelperProvider;
    this.updateViewHandlerProvider = updateViewHandlerProvider;
    this.keyboardHiderProvider = keyboardHiderProvider;
  }

  public static MembersInjector<BroadcastCameraView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<BroadcastCameraScreen.Presenter> presenterProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<PreviewViewHelper> previewViewHelperProvider,
      Provider<UpdateViewHandler> updateViewHandlerProvider,
      Provider<KeyboardHider> keyboardHiderProvider) {
    // Equivalent to the constructor, but returned as the MembersInjector interface type.
    return new BroadcastCameraView_MembersInjector(siteThemeHelperProvider, presenterProvider, chatMessageImageManagerProvider, previewViewHelperProvider, updateViewHandlerProvider, keyboardHiderProvider);
  }

  @Override
  public void injectMembers(BroadcastCameraView instance) {
    // The helper is passed to the injector for ThemedCoordinatorLayout rather than assigned here,
    // so that field is set by the injector of the type that declares it. It is set before the
    // view's own fields.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectChatMessageImageManager(instance, chatMessageImageManagerProvider.get());
    injectPreviewViewHelper(instance, previewViewHelperProvider.get());
    injectUpdateViewHandler(instance, updateViewHandlerProvider.get());
    injectKeyboardHider(instance, keyboardHiderProvider.get());
  }

  public static void injectPresenter(BroadcastCameraView instance,
      BroadcastCameraScreen.Presenter presenter) {
    // Assigns the field directly, so this field and the other injected fields of
    // BroadcastCameraView must not be private. Passing null simply stores null, and a later call
    // overwrites the earlier value.
    instance.presenter = presenter;
  }

  public static void injectChatMessageImageManager(BroadcastCameraView instance,
      ChatMessageImageManager chatMessageImageManager) {
    instance.chatMessageImageManager = chatMessageImageManager;
  }

  public static void injectPreviewViewHelper(BroadcastCameraView instance,
      PreviewViewHelper previewViewHelper) {
    instance.previewViewHelper = previewViewHelper;
  }

  public static void injectUpdateViewHandler(BroadcastCameraView instance,
      UpdateViewHandler updateViewHandler) {
    instance.updateViewHandler = updateViewHandler;
  }

  public static void injectKeyboardHider(BroadcastCameraView instance, KeyboardHider keyboardHider) {
    instance.keyboardHider = keyboardHider;
  }
}
