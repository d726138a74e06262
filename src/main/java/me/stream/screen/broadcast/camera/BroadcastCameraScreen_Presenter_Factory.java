/*
 * Builds BroadcastCameraScreen.Presenter objects for Dagger from fifteen dependencies. The
 * constructor stores one Provider per dependency. get() hands all of them to the static
 * provideInstance, which resolves each provider and passes the results to the Presenter
 * constructor in a fixed order. create() is a static equivalent of the constructor. newPresenter()
 * builds a presenter from values that are already resolved, so it uses no providers. The only
 * state is the fifteen provider fields, which are final and set once.
 */
package me.stream.screen.broadcast.camera;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.broadcast.BroadcastServiceHelper;
import me.stream.broadcast.MetaChangeApiRequest;
import me.stream.chat.message.UsernameColors;
import me.stream.data.profile.Me;
import me.stream.data.search.StreamMonitor;
import me.stream.log.ErrorReporter;
import me.stream.model.Connection;
import me.stream.model.broadcast.BroadcastSettings;
import me.stream.screen.common.chat.ScreenScopedChatHolder;
import me.stream.util.GATracker;
import me.stream.util.LocalBroadcastManagerHelper;
import me.stream.util.OpenUrl;
import me.stream.util.ShortAnimTimeDelay;

/**
 * Implements Dagger's Factory, so callers obtain a presenter only through get(). Each call yields
 * a distinct Presenter object, because provideInstance always constructs one with new.
 */
public final class BroadcastCameraScreen_Presenter_Factory
    implements Factory<BroadcastCameraScreen.Presenter> {
  /**
   * Each field holds a Provider rather than a value. A dependency is therefore resolved only when
   * a presenter is built, not when the factory is created.
   */
  private final Provider<StreamMonitor> streamMonitorProvider;

  private final Provider<BroadcastSettings> broadcastSettingsProvider;

  /**
   * Typed only as String, so its type says nothing about the value. It fills the third argument of
   * the Presenter constructor, and must stay in that position for the slug to reach the right
   * parameter.
   */
  private final Provider<String> clientSlugProvider;

  private final Provider<Connection> connectionProvider;

  private final Provider<MetaChangeApiRequest> metaChangeApiRequestProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<Me> myAccountProvider;

  private final Provider<BroadcastServiceHelper> broadcastServiceHelperProvider;

  private final Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

  private final Provider<UsernameColors> usernameColorsProvider;

  private final Provider<LocalBroadcastManagerHelper> localBroadcastManagerHelperProvider;

  private final Provider<OpenUrl> openUrlProvider;

  private final Provider<GATracker> gaTrackerProvider;

  /**
   * Stores the providers without calling them or checking them for null. A null provider fails
   * only later, with a NullPointerException, when get() or provideInstance reaches it.
   */
  public BroadcastCameraScreen_Presenter_Factory(
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<BroadcastSettings> broadcastSettingsProvider,
      Provider<String> clientSlugProvider,
      Provider<Connection> connectionProvider,
      Provider<MetaChangeApiRequest> metaChangeApiRequestProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Me> myAccountProvider,
      Provider<BroadcastServiceHelper> broadcastServiceHelperProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<UsernameColors> usernameColorsProvider,
      Provider<LocalBroadcastManagerHelper> localBroadcastManagerHelperProvider,
      Provider<OpenUrl> openUrlProvider,
      Provider<GATracker> gaTrackerProvider) {
    this.streamMonitorProvider = streamMonitorProvider;
    this.broadcastSettingsProvider = broadcastSettingsProvider;
    this.clientSlugProvider = clientSlugProvider;
    this.connectionProvider = connectionProvider;
    this.metaChangeApiRequestProvider = metaChangeApiRequestProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.myAccountProvider = myAccountProvider;
    this.broadcastServiceHelperProvider = broadcastServiceHelperProvider;
    this.screenScopedChatHolderProvider = screenScopedChatHolderProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.chatMessageImageManagerProvider = chatMessageImageManagerProvider;
    this.usernameColorsProvider = usernameColorsProvider;
    this.localBroadcastManagerHelperProvider = localBroadcastManagerHelperProvider;
    this.openUrlProvider = openUrlProvider;
    this.gaTrackerProvider = gaTrackerProvider;
  }

  @Override
  public BroadcastCameraScreen.Presenter get() {
    // Delegates to the static provideInstance, so the construction steps live in one method that
    // can also be called without a factory instance.
    return provideInstance(streamMonitorProvider, broadcastSettingsProvider, clientSlugProvider, connectionProvider, metaChangeApiRequestProvider, shortAnimTimeDelayProvider, myAccountProvider, broadcastServiceHelperProvider, screenScopedChatHolderProvider, errorReporterProvider, chatMessageImageManagerProvider, usernameColorsProvider, localBroadcastManagerHelperProvider, openUrlProvider, gaTrackerProvider);
  }

  public static BroadcastCameraScreen.Presenter provideInstance(
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<BroadcastSettings> broadcastSettingsProvider,
      Provider<String> clientSlugProvider,
      Provider<Connection> connectionProvider,
      Provider<MetaChangeApiRequest> metaChangeApiRequestProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Me> myAccountProvider,
      Provider<BroadcastServiceHelper> broadcastServiceHelperProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<UsernameColors> usernameColorsProvider,
      Provider<LocalBroadcastManagerHelper> localBroadcastManagerHelperProvider,
      Provider<OpenUrl> openUrlProvider,
      Provider<GATracker> gaTrackerProvider) {
    // Java evaluates these arguments left to right, so the providers are queried in the listed
    // order, from streamMonitorProvider to gaTrackerProvider. If any get() throws, the providers
    // after it are not queried and no presenter is built. The argument order must match the
    // parameter order of the Presenter constructor.
    return new BroadcastCameraScreen.Presenter(
        streamMonitorProvider.get(), 
        broadcastSettingsProvider.get(), 
        clientSlugProvider.get(), 
        connectionProvider.get(), 
        metaChangeApiRequestProvider.get(), 
        shortAnimTimeDelayProvider.get(), 
        myAccountProvider.get(), 
        broadcastServiceHelperProvider.get(), 
        screenScopedChatHolderProvider.get(), 
        errorReporterProvider.get(), 
        chatMessageImageManagerProvider.get(), 
        usernameColorsProvider.get(), 
        localBroadcastManagerHelperProvider.get(), 
        openUrlProvider.get(), 
        gaTrackerProvider.get());
  }

  /**
   * Gives the same result as calling the constructor with these providers. No provider is resolved
   * here; that waits until get() is called.
   */
  public static BroadcastCameraScreen_Presenter_Factory create(
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<BroadcastSettings> broadcastSettingsProvider,
      Provider<String> clientSlugProvider,
      Provider<Connection> connectionProvider,
      Provider<MetaChangeApiRequest> metaChangeApiRequestProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Me> myAccountProvider,
      Provider<BroadcastServiceHelper> broadcastServiceHelperProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<UsernameColors> usernameColorsProvider,
      Provider<LocalBroadcastManagerHelper> localBroadcastManagerHelperProvider,
      Provider<OpenUrl> openUrlProvider,
      Provider<GATracker> gaTrackerProvider) {
    return new BroadcastCameraScreen_Presenter_Factory(streamMonitorProvider, broadcastSettingsProvider, clientSlugProvider, connectionProvider, metaChangeApiRequestProvider, shortAnimTimeDelayProvider, myAccountProvider, broadcastServiceHelperProvider, screenScopedChatHolderProvider, errorReporterProvider, chatMessageImageManagerProvider, usernameColorsProvider, localBroadcastManagerHelperProvider, openUrlProvider, gaTrackerProvider);
  }

  public static BroadcastCameraScreen.Presenter newPresenter(StreamMonitor streamMonitor,
      BroadcastSettings broadcastSettings, String clientSlug, Connection connection,
      MetaChangeApiRequest metaChangeApiRequest, ShortAnimTimeDelay shortAnimTimeDelay, Me myAccount,
      BroadcastServiceHelper broadcastServiceHelper,
      ScreenScopedChatHolder screenScopedChatHolder, ErrorReporter errorReporter,
      ChatMessageImageManager chatMessageImageManager, UsernameColors usernameColors,
      LocalBroadcastManagerHelper localBroadcastManagerHelper, OpenUrl openUrl,
      GATracker gaTracker) {
    // Takes instances that are already resolved instead of providers, so no provider is consulted.
    // The arguments pass straight to the Presenter constructor, in the same order that
    // provideInstance uses.
    return new BroadcastCameraScreen.Presenter(streamMonitor, broadcastSettings, clientSlug, connection, metaChangeApiRequest, shortAnimTimeDelay, myAccount, broadcastServiceHelper, screenScopedChatHolder, errorReporter, chatMessageImageManager, usernameColors, localBroadcastManagerHelper, openUrl, gaTracker);
  }
}
