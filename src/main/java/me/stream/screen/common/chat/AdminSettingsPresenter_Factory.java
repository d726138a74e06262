/*
 * Produces AdminSettingsPresenter objects, each built around a ModerateStreamApiRequest. get()
 * delegates to provideInstance, which asks the one stored provider for a request and hands it to
 * the constructor. newAdminSettingsPresenter accepts the request directly.
 */
package me.stream.screen.common.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.admin.ModerateStreamApiRequest;

public final class AdminSettingsPresenter_Factory implements Factory<AdminSettingsPresenter> {
  private final Provider<ModerateStreamApiRequest> moderateStreamApiRequestProvider;

  public AdminSettingsPresenter_Factory(
      Provider<ModerateStreamApiRequest> moderateStreamApiRequestProvider) {
    this.moderateStreamApiRequestProvider = moderateStreamApiRequestProvider;
  }

  @Override
  public AdminSettingsPresenter get() {
    return provideInstance(moderateStreamApiRequestProvider);
  }

  public static AdminSettingsPresenter provideInstance(
      Provider<ModerateStreamApiRequest> moderateStreamApiRequestProvider) {
    // A new presenter is constructed on every call. Whether presenters share a request depends on
    // how its provider is bound.
    return new AdminSettingsPresenter(moderateStreamApiRequestProvider.get());
  }

  public static AdminSettingsPresenter_Factory create(
      Provider<ModerateStreamApiRequest> moderateStreamApiRequestProvider) {
    return new AdminSettingsPresenter_Factory(moderateStreamApiRequestProvider);
  }

  public static AdminSettingsPresenter newAdminSettingsPresenter(
      ModerateStreamApiRequest moderateStreamApiRequest) {
    return new AdminSettingsPresenter(moderateStreamApiRequest);
  }
}
