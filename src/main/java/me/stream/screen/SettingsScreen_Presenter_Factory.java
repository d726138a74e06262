/*
 * Dagger Factory that creates a new SettingsScreen.Presenter from nine providers on every get. The
 * constructor and create only store providers. get hands them to provideInstance, which reads each
 * one in parameter order and calls the Presenter constructor with the results. newPresenter does
 * the same from values the caller has already resolved. Nothing is cached, so each get repeats
 * every provider's get.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.MeManager;
import me.stream.data.profile.Session;
import me.stream.data.site.EndpointManager;
import me.stream.manager.SMNotificationManager;
import me.stream.model.SessionHelper;
import me.stream.model.account.SettingsNotifications;
import me.stream.service.StreamStartedNotification;
import me.stream.theme.SiteThemeHelper;
import me.stream.util.ShortAnimTimeDelay;

public final class SettingsScreen_Presenter_Factory implements Factory<SettingsScreen.Presenter> {
  /**
   * Providers are held, not their values, so each get may observe a different instance if a
   * provider is unscoped.
   */
  private final Provider<MeManager> meManagerProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<SMNotificationManager> smNotificationManagerProvider;

  private final Provider<SettingsNotifications> settingsNotificationsProvider;

  private final Provider<StreamStartedNotification> streamStartedNotificationProvider;

  private final Provider<SessionHelper> sessionHelperProvider;

  /**
   * The Session and SessionHelper providers are separate slots with distinct types, so their order
   * is enforced by the compiler, unlike same-typed parameters.
   */
  private final Provider<Session> sessionProvider;

  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Only assigns fields, so construction never triggers dependency resolution.
   */
  public SettingsScreen_Presenter_Factory(
      Provider<MeManager> meManagerProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<SMNotificationManager> smNotificationManagerProvider,
      Provider<SettingsNotifications> settingsNotificationsProvider,
      Provider<StreamStartedNotification> streamStartedNotificationProvider,
      Provider<SessionHelper> sessionHelperProvider,
      Provider<Session> sessionProvider,
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.meManagerProvider = meManagerProvider;
    this.endpointManagerProvider = endpointManagerProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.smNotificationManagerProvider = smNotificationManagerProvider;
    this.settingsNotificationsProvider = settingsNotificationsProvider;
    this.streamStartedNotificationProvider = streamStartedNotificationProvider;
    this.sessionHelperProvider = sessionHelperProvider;
    this.sessionProvider = sessionProvider;
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  /**
   * Builds a fresh Presenter per call by delegating to provideInstance with the stored providers.
   */
  @Override
  public SettingsScreen.Presenter get() {
    return provideInstance(
        meManagerProvider,
        endpointManagerProvider,
        shortAnimTimeDelayProvider,
        smNotificationManagerProvider,
        settingsNotificationsProvider,
        streamStartedNotificationProvider,
        sessionHelperProvider,
        sessionProvider,
        siteThemeHelperProvider);
  }

  /**
   * Static so it works without a factory instance. It reads the providers left to right, and any
   * provider that throws stops construction before the Presenter constructor runs.
   */
  public static SettingsScreen.Presenter provideInstance(
      Provider<MeManager> meManagerProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<SMNotificationManager> smNotificationManagerProvider,
      Provider<SettingsNotifications> settingsNotificationsProvider,
      Provider<StreamStartedNotification> streamStartedNotificationProvider,
      Provider<SessionHelper> sessionHelperProvider,
      Provider<Session> sessionProvider,
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new SettingsScreen.Presenter(
        meManagerProvider.get(),
        endpointManagerProvider.get(),
        shortAnimTimeDelayProvider.get(),
        smNotificationManagerProvider.get(),
        settingsNotificationsProvider.get(),
        streamStartedNotificationProvider.get(),
        sessionHelperProvider.get(),
        sessionProvider.get(),
        siteThemeHelperProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; no provider is called here.
   */
  public static SettingsScreen_Presenter_Factory create(
      Provider<MeManager> meManagerProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<SMNotificationManager> smNotificationManagerProvider,
      Provider<SettingsNotifications> settingsNotificationsProvider,
      Provider<StreamStartedNotification> streamStartedNotificationProvider,
      Provider<SessionHelper> sessionHelperProvider,
      Provider<Session> sessionProvider,
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new SettingsScreen_Presenter_Factory(
        meManagerProvider,
        endpointManagerProvider,
        shortAnimTimeDelayProvider,
        smNotificationManagerProvider,
        settingsNotificationsProvider,
        streamStartedNotificationProvider,
        sessionHelperProvider,
        sessionProvider,
        siteThemeHelperProvider);
  }

  /**
   * Bypasses providers and passes the caller's values straight through in the Presenter
   * constructor's order, nulls included.
   */
  public static SettingsScreen.Presenter newPresenter(
      MeManager meManager,
      EndpointManager endpointManager,
      ShortAnimTimeDelay shortAnimTimeDelay,
      SMNotificationManager smNotificationManager,
      SettingsNotifications settingsNotifications,
      StreamStartedNotification streamStartedNotification,
      SessionHelper sessionHelper,
      Session session,
      SiteThemeHelper siteThemeHelper) {
    return new SettingsScreen.Presenter(
        meManager,
        endpointManager,
        shortAnimTimeDelay,
        smNotificationManager,
        settingsNotifications,
        streamStartedNotification,
        sessionHelper,
        session,
        siteThemeHelper);
  }
}
