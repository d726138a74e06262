/*
 * Builds ModifyAccountReplaceImageDialogPresenter instances for Dagger from a FragmentActivity and
 * a SetCameraOutputUri. get() pulls both values from their providers and constructs a new
 * presenter on every call, with no caching in this class.
 */
package me.stream.view;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.SetCameraOutputUri;

public final class ModifyAccountReplaceImageDialogPresenter_Factory implements Factory<ModifyAccountReplaceImageDialogPresenter> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<SetCameraOutputUri> setCameraOutputUriProvider;

  public ModifyAccountReplaceImageDialogPresenter_Factory(
      Provider<FragmentActivity> activityProvider,
      Provider<SetCameraOutputUri> setCameraOutputUriProvider) {
    this.activityProvider = activityProvider;
    this.setCameraOutputUriProvider = setCameraOutputUriProvider;
  }

  @Override
  public ModifyAccountReplaceImageDialogPresenter get() {
    return provideInstance(activityProvider, setCameraOutputUriProvider);
  }

  /**
   * Shared by get(). The activity provider is read before the SetCameraOutputUri provider.
   */
  public static ModifyAccountReplaceImageDialogPresenter provideInstance(
      Provider<FragmentActivity> activityProvider,
      Provider<SetCameraOutputUri> setCameraOutputUriProvider) {
    return new ModifyAccountReplaceImageDialogPresenter(activityProvider.get(), setCameraOutputUriProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static ModifyAccountReplaceImageDialogPresenter_Factory create(
      Provider<FragmentActivity> activityProvider,
      Provider<SetCameraOutputUri> setCameraOutputUriProvider) {
    return new ModifyAccountReplaceImageDialogPresenter_Factory(activityProvider, setCameraOutputUriProvider);
  }

  /**
   * Bypasses the providers entirely, for callers that already hold both dependencies.
   */
  public static ModifyAccountReplaceImageDialogPresenter newModifyAccountReplaceImageDialogPresenter(
      FragmentActivity activity, SetCameraOutputUri setCameraOutputUri) {
    return new ModifyAccountReplaceImageDialogPresenter(activity, setCameraOutputUri);
  }
}
