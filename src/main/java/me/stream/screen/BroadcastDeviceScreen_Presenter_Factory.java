/*
 * Builds BroadcastDeviceScreen.Presenter instances for Dagger from eleven dependencies, one of
 * them a Boolean start-on-load flag. The constructor stores one provider per dependency and
 * resolves none of them. get() passes all eleven providers to the static provideInstance, which
 * reads each one exactly once, in declaration order, and hands the values positionally to the
 * Presenter constructor. create() wraps a set of providers into a factory, and newPresenter skips
 * providers entirely for callers that already have the values. Nothing is cached here, so every
 * get() yields a new Presenter with freshly read dependencies.
 */
package me.stream.screen;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.broadcast.BroadcastServiceHelper;
import me.stream.broadcast.MetaChangeApiRequest;
import me.stream.data.profile.MeManager;
import me.stream.data.search.StreamMonitor;
import me.stream.data.search.TagComplete;
import me.stream.data.search.Topics;
import me.stream.util.LocalBroadcastManagerHelper;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UrlHandler;

public final class BroadcastDeviceScreen_Presenter_Factory implements Factory<BroadcastDeviceScreen.Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<BroadcastServiceHelper> broadcastServiceHelperProvider;

  private final Provider<MeManager> meManagerProvider;

  private final Provider<StreamMonitor> streamMonitorProvider;

  private final Provider<MetaChangeApiRequest> metaChangeApiRequestProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  /**
   * The type is Boolean, not boolean, because Provider needs an object type. This is the only
   * provider in the factory whose value is a flag rather than a collaborator object.
   */
  private final Provider<Boolean> startBroadcastOnLoadProvider;

  private final Provider<LocalBroadcastManagerHelper> localBroadcastManagerHelperProvider;

  private final Provider<TagComplete> tagCompleteProvider;

  private final Provider<Topics> topicsProvider;

  /**
   * Only stores the providers. No dependency object is created until get() or provideInstance
   * runs, so building the factory does not trigger any work in the dependencies.
   */
  public BroadcastDeviceScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<BroadcastServiceHelper> broadcastServiceHelperProvider,
      Provider<MeManager> meManagerProvider,
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<MetaChangeApiRequest> metaChangeApiRequestProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<Boolean> startBroadcastOnLoadProvider,
      Provider<LocalBroadcastManagerHelper> localBroadcastManagerHelperProvider,
      Provider<TagComplete> tagCompleteProvider,
      Provider<Topics> topicsProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.broadcastServiceHelperProvider = broadcastServiceHelperProvider;
    this.meManagerProvider = meManagerProvider;
    this.streamMonitorProvider = streamMonitorProvider;
    this.metaChangeApiRequestProvider = metaChangeApiRequestProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.urlHandlerProvider = urlHandlerProvider;
    this.startBroadcastOnLoadProvider = startBroadcastOnLoadProvider;
    this.localBroadcastManagerHelperProvider = localBroadcastManagerHelperProvider;
    this.tagCompleteProvider = tagCompleteProvider;
    this.topicsProvider = topicsProvider;
  }

  /**
   * Delegates to the static method so that the instance path and the static path share one
   * construction routine, and the argument order is kept in a single place.
   */
  @Override
  public BroadcastDeviceScreen.Presenter get() {
    return provideInstance(
        shortAnimTimeDelayProvider,
        broadcastServiceHelperProvider,
        meManagerProvider,
        streamMonitorProvider,
        metaChangeApiRequestProvider,
        sharedPreferencesProvider,
        urlHandlerProvider,
        startBroadcastOnLoadProvider,
        localBroadcastManagerHelperProvider,
        tagCompleteProvider,
        topicsProvider);
  }

  /**
   * Arguments follow the Presenter constructor's order. The start flag sits eighth, between
   * UrlHandler and LocalBroadcastManagerHelper. Changing the constructor therefore means changing
   * this list, the fields, the factory constructor, create() and newPresenter together, because
   * all of them repeat the same sequence.
   */
  public static BroadcastDeviceScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<BroadcastServiceHelper> broadcastServiceHelperProvider,
      Provider<MeManager> meManagerProvider,
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<MetaChangeApiRequest> metaChangeApiRequestProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<Boolean> startBroadcastOnLoadProvider,
      Provider<LocalBroadcastManagerHelper> localBroadcastManagerHelperProvider,
      Provider<TagComplete> tagCompleteProvider,
      Provider<Topics> topicsProvider) {
    return new BroadcastDeviceScreen.Presenter(
        shortAnimTimeDelayProvider.get(),
        broadcastServiceHelperProvider.get(),
        meManagerProvider.get(),
        streamMonitorProvider.get(),
        metaChangeApiRequestProvider.get(),
        sharedPreferencesProvider.get(),
        urlHandlerProvider.get(),
        startBroadcastOnLoadProvider.get(),
        localBroadcastManagerHelperProvider.get(),
        tagCompleteProvider.get(),
        topicsProvider.get());
  }

  /**
   * Static entry point that builds the factory from providers. It adds no behaviour beyond the
   * constructor and does not read any provider.
   */
  public static BroadcastDeviceScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<BroadcastServiceHelper> broadcastServiceHelperProvider,
      Provider<MeManager> meManagerProvider,
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<MetaChangeApiRequest> metaChangeApiRequestProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<Boolean> startBroadcastOnLoadProvider,
      Provider<LocalBroadcastManagerHelper> localBroadcastManagerHelperProvider,
      Provider<TagComplete> tagCompleteProvider,
      Provider<Topics> topicsProvider) {
    return new BroadcastDeviceScreen_Presenter_Factory(
        shortAnimTimeDelayProvider,
        broadcastServiceHelperProvider,
        meManagerProvider,
        streamMonitorProvider,
        metaChangeApiRequestProvider,
        sharedPreferencesProvider,
        urlHandlerProvider,
        startBroadcastOnLoadProvider,
        localBroadcastManagerHelperProvider,
        tagCompleteProvider,
        topicsProvider);
  }

  /**
   * Builds the Presenter from already-resolved values, so no provider is consulted. The start flag
   * is a primitive here, so callers must pass an explicit true or false.
   */
  public static BroadcastDeviceScreen.Presenter newPresenter(ShortAnimTimeDelay shortAnimTimeDelay,
      BroadcastServiceHelper broadcastServiceHelper, MeManager meManager,
      StreamMonitor streamMonitor, MetaChangeApiRequest metaChangeApiRequest,
      SharedPreferences sharedPreferences, UrlHandler urlHandler, boolean startBroadcastOnLoad,
      LocalBroadcastManagerHelper localBroadcastManagerHelper, TagComplete tagComplete, Topics topics) {
    return new BroadcastDeviceScreen.Presenter(shortAnimTimeDelay, broadcastServiceHelper, meManager, streamMonitor, metaChangeApiRequest, sharedPreferences, urlHandler, startBroadcastOnLoad, localBroadcastManagerHelper, tagComplete, topics);
  }
}
