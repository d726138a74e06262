/*
 * Builds BroadcastDrawOverPermissionScreen.Presenter instances for Dagger from three dependencies:
 * a ShortAnimTimeDelay, the Activity and BroadcastSettings. get() delegates to provideInstance,
 * which pulls one value from each Provider in constructor-argument order and passes them to the
 * presenter constructor. Nothing is cached, so every get() call produces a new presenter.
 */
package me.stream.screen.broadcast;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.model.broadcast.BroadcastSettings;
import me.stream.util.ShortAnimTimeDelay;

public final class BroadcastDrawOverPermissionScreen_Presenter_Factory implements Factory<BroadcastDrawOverPermissionScreen.Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<BroadcastSettings> broadcastSettingsProvider;

  public BroadcastDrawOverPermissionScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider, Provider<Activity> activityProvider,
      Provider<BroadcastSettings> broadcastSettingsProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.activityProvider = activityProvider;
    this.broadcastSettingsProvider = broadcastSettingsProvider;
  }

  @Override
  public BroadcastDrawOverPermissionScreen.Presenter get() {
    return provideInstance(shortAnimTimeDelayProvider, activityProvider, broadcastSettingsProvider);
  }

  /**
   * Each Provider.get() runs once per call, in the order delay, activity, settings. A provider
   * that throws stops construction before any presenter exists.
   */
  public static BroadcastDrawOverPermissionScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider, Provider<Activity> activityProvider,
      Provider<BroadcastSettings> broadcastSettingsProvider) {
    return new BroadcastDrawOverPermissionScreen.Presenter(shortAnimTimeDelayProvider.get(), activityProvider.get(), broadcastSettingsProvider.get());
  }

  public static BroadcastDrawOverPermissionScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider, Provider<Activity> activityProvider,
      Provider<BroadcastSettings> broadcastSettingsProvider) {
    return new BroadcastDrawOverPermissionScreen_Presenter_Factory(shortAnimTimeDelayProvider, activityProvider, broadcastSettingsProvider);
  }

  /**
   * Takes ready values instead of providers, for callers that already hold the dependencies. It
   * calls the same constructor as provideInstance.
   */
  public static BroadcastDrawOverPermissionScreen.Presenter newPresenter(
      ShortAnimTimeDelay shortAnimTimeDelay, Activity activity, BroadcastSettings broadcastSettings) {
    return new BroadcastDrawOverPermissionScreen.Presenter(shortAnimTimeDelay, activity, broadcastSettings);
  }
}
