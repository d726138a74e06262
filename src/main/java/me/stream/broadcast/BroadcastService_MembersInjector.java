/*
 * Dagger MembersInjector that fills four fields on an already created BroadcastService: its
 * BroadcastSettings, OrientationHelper, screen-intent holder and BroadcastSupported. injectMembers
 * resolves each provider once and assigns the result, while the static inject methods each set one
 * field directly. Because the service exists before injection, these fields hold whatever
 * BroadcastService gave them until injectMembers runs.
 */
package me.stream.broadcast;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.model.broadcast.BroadcastSettings;

public final class BroadcastService_MembersInjector implements MembersInjector<BroadcastService> {
  private final Provider<BroadcastSettings> broadcastSettingsProvider;

  private final Provider<OrientationHelper> orientationHelperProvider;

  private final Provider<BroadcastDeviceScreenIntentHolder> broadcstScreenIntentHolderProvider;

  private final Provider<BroadcastSupported> broadcastSupportedProvider;

  public BroadcastService_MembersInjector(
      Provider<BroadcastSettings> broadcastSettingsProvider,
      Provider<OrientationHelper> orientationHelperProvider,
      Provider<BroadcastDeviceScreenIntentHolder> broadcstScreenIntentHolderProvider,
      Provider<BroadcastSupported> broadcastSupportedProvider) {
    this.broadcastSettingsProvider = broadcastSettingsProvider;
    this.orientationHelperProvider = orientationHelperProvider;
    this.broadcstScreenIntentHolderProvider = broadcstScreenIntentHolderProvider;
    this.broadcastSupportedProvider = broadcastSupportedProvider;
  }

  public static MembersInjector<BroadcastService> create(
      Provider<BroadcastSettings> broadcastSettingsProvider,
      Provider<OrientationHelper> orientationHelperProvider,
      Provider<BroadcastDeviceScreenIntentHolder> broadcstScreenIntentHolderProvider,
      Provider<BroadcastSupported> broadcastSupportedProvider) {
    return new BroadcastService_MembersInjector(broadcastSettingsProvider, orientationHelperProvider, broadcstScreenIntentHolderProvider, broadcastSupportedProvider);
  }

  @Override
  public void injectMembers(BroadcastService instance) {
    // Assignments run in a fixed order, settings first and broadcastSupported last. If a provider
    // throws, the fields after it keep their previous values while the earlier ones are already
    // set.
    injectBroadcastSettings(instance, broadcastSettingsProvider.get());
    injectOrientationHelper(instance, orientationHelperProvider.get());
    injectBroadcstScreenIntentHolder(instance, broadcstScreenIntentHolderProvider.get());
    injectBroadcastSupported(instance, broadcastSupportedProvider.get());
  }

  public static void injectBroadcastSettings(BroadcastService instance,
      BroadcastSettings broadcastSettings) {
    // Writes the field directly, so BroadcastService must keep it non-private and in this package
    // for this to compile.
    instance.broadcastSettings = broadcastSettings;
  }

  public static void injectOrientationHelper(BroadcastService instance,
      OrientationHelper orientationHelper) {
    instance.orientationHelper = orientationHelper;
  }

  public static void injectBroadcstScreenIntentHolder(BroadcastService instance,
      BroadcastDeviceScreenIntentHolder broadcstScreenIntentHolder) {
    // The field and method keep the broadcst spelling; renaming the field in BroadcastService
    // means renaming it here too.
    instance.broadcstScreenIntentHolder = broadcstScreenIntentHolder;
  }

  public static void injectBroadcastSupported(BroadcastService instance,
      BroadcastSupported broadcastSupported) {
    instance.broadcastSupported = broadcastSupported;
  }
}
