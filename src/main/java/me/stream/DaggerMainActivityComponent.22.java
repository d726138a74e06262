package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.android.chat.ChatMessageImageManager_Factory;
import me.stream.android.chat.ChatSettings;
import me.stream.android.chat.ChatSettings_Factory;
import me.stream.chat.ChatFactory_Factory;
import me.stream.chat.client.ChatManager_Factory;
import me.stream.chat.client.internal.InitialRoomState_Factory;
import me.stream.chat.command.Commands_Factory;
import me.stream.chat.command.EraseCommand_Factory;
import me.stream.chat.command.HistoryCommand_Factory;
import me.stream.chat.command.SayCommand_Factory;
import me.stream.chat.command.SendCommand_Factory;
import me.stream.chat.command.internal.ChatMessageParser_Factory;
import me.stream.chat.ignore.IgnoreApiRequest_Factory;
import me.stream.chat.message.ChatMessageListHolder;
import me.stream.chat.message.MentionComplete_Factory;
import me.stream.chat.message.UsernameColors_Factory;
import me.stream.chat.message.internal.manifest.EmoticonApiRequest_Factory;
import me.stream.chat.message.internal.manifest.ManifestsApiRequest_Factory;
import me.stream.chat.message.internal.manifest.ManifestsCache_Factory;
import me.stream.chat.role.RoleInfoApiRequest_Factory;
import me.stream.chat.settings.LinkMode;
import me.stream.chat.settings.RoomMode;
import me.stream.chat.settings.RoomSettings;
import me.stream.chat.settings.SlowChat;
import me.stream.core.ApplicationComponent;
import me.stream.data.greetings.Greetings_Factory;
import me.stream.data.poll.Poll_Factory;
import me.stream.data.profile.Loyalty;
import me.stream.data.search.StreamMonitor_Factory;
import me.stream.data.search.TagComplete_Factory;
import me.stream.data.search.Topics_Factory;
import me.stream.data.search.internal.StreamApiRequest_Factory;
import me.stream.model.Connection_Factory;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen_Module_MyAccountFactory;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen_Module_ProvideClientSlugFactory;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen_Module_TrollModalCallbackFactory;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen_Module_UserProfileModalCallbackFactory;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen_Presenter_Factory;
import me.stream.screen.broadcast.camera.BroadcastCameraView;
import me.stream.screen.broadcast.camera.BroadcastMetaOverlayPresenter;
import me.stream.screen.broadcast.camera.BroadcastMetaOverlayPresenter_Factory;
import me.stream.screen.broadcast.camera.BroadcastMetaOverlayView;
import me.stream.screen.common.chat.Chat2InputPresenter;
import me.stream.screen.common.chat.Chat2InputPresenter_Factory;
import me.stream.screen.common.chat.Chat2Presenter;
import me.stream.screen.common.chat.Chat2Presenter_Factory;
import me.stream.screen.common.chat.ChatPollPresenter;
import me.stream.screen.common.chat.ChatPollPresenter_Factory;
import me.stream.screen.common.chat.ScreenScopedChatHolder_Factory;
import me.stream.screen.common.subandgift.SubAndGiftModalPresenter;
import me.stream.screen.common.upm.TrollModalModeratePresenter_Factory;
import me.stream.screen.common.upm.TrollModalPresenter_Factory;
import me.stream.screen.common.upm.UserProfileModalHeaderView;
import me.stream.screen.common.upm.UserProfileModalModeratePresenter_Factory;
import me.stream.screen.common.upm.UserProfileModalModerateView;
import me.stream.screen.common.upm.UserProfileModalPresenter_Factory;
import me.stream.screen.common.upm.UserProfileModalStreamStatsView;
import me.stream.screen.common.upm.UserProfileModalTotalViewsView;
import me.stream.screen.common.upm.UserProfileModalView;
import me.stream.uidata.greetings.GreetingsUI_Factory;
import me.stream.uidata.poll.PollUI;
import me.stream.uidata.poll.PollUIImpl_Factory;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UrlHandler_Factory;
import me.stream.view.AutocompleteUserItemView;
import me.stream.view.BalloonView;
import me.stream.view.ChatMessageListAdapter;

/**
 * The outer provider fields are shared by every screen component created from this instance. Only
 * providers created inside a screen component are scoped to that screen.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private MainActivityModule mainActivityModule;

  private ApplicationComponent applicationComponent;

  private me_stream_core_ApplicationComponent_context contextProvider;

  private me_stream_core_ApplicationComponent_defaultChatSize defaultChatSizeProvider;

  private Provider<RoomSettings> roomSettingsProvider;

  private me_stream_core_ApplicationComponent_websocketManager websocketManagerProvider;

  private me_stream_core_ApplicationComponent_errorReporter errorReporterProvider;

  private MainActivityModule_ChatPollIntervalMsFactory chatPollIntervalMsProvider;

  private me_stream_core_ApplicationComponent_glideBitmapDrawableFactory
      glideBitmapDrawableFactoryProvider;

  private me_stream_core_ApplicationComponent_requestManager requestManagerProvider;

  private UsernameColors_Factory usernameColorsProvider;

  private me_stream_core_ApplicationComponent_localBroadcastManagerHelper
      localBroadcastManagerHelperProvider;

  private me_stream_core_ApplicationComponent_gson gsonProvider;

  private me_stream_core_ApplicationComponent_metaChangeApiRequest metaChangeApiRequestProvider;

  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  private UrlHandler_Factory urlHandlerProvider;

  private me_stream_core_ApplicationComponent_colorParser colorParserProvider;

  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;

  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

  private me_stream_core_ApplicationComponent_connectivityManager connectivityManagerProvider;

  private me_stream_core_ApplicationComponent_broadcastSettings broadcastSettingsProvider;

  private MainActivityModule_ProvideOpenUrlFactory provideOpenUrlProvider;

  private me_stream_core_ApplicationComponent_sharedPreferences sharedPreferencesProvider;

  private me_stream_core_ApplicationComponent_copyBitmapPaint copyBitmapPaintProvider;

  private me_stream_core_ApplicationComponent_broadcastServiceHelper broadcastServiceHelperProvider;

  private me_stream_core_ApplicationComponent_retrofitCookieHack retrofitCookieHackProvider;

  private me_stream_core_ApplicationComponent_session sessionProvider;

  private me_stream_core_ApplicationComponent_followManager followManagerProvider;

  private me_stream_core_ApplicationComponent_baseApiUrl baseApiUrlProvider;

  private me_stream_core_ApplicationComponent_gaTracker gaTrackerProvider;

  /**
   * An inner class, not a static nested one, so it reads the enclosing component's providers
   * through DaggerMainActivityComponent.this. Those fields must already be set when initialize
   * runs, because their values are read only at that moment.
   */
  private final class BCS_ComponentImpl implements BroadcastCameraScreen.Component {
    private ChatUIModule chatUIModule;

    private Connection_Factory connectionProvider;

    private Provider<ChatSettings> chatSettingsProvider;

    private BroadcastCameraScreen_Module_MyAccountFactory myAccountProvider;

    private Provider<ChatMessageListHolder> provideChatMessageListHolderProvider;

    private GreetingsUI_Factory greetingsUIProvider;

    private Provider<PollUI> pollUIProvider;

    private Provider<Chat2Presenter> chat2PresenterProvider;

    private Provider<List<SlowChat>> provideSlowChatListProvider;

    private Provider<List<Pair<RoomMode, String>>> provideChatRoomModeLabelsProvider;

    private Provider<ChatMessageListAdapter> provideChatMessageListAdapterProvider;

    private Provider<ChatPollPresenter> chatPollPresenterProvider;

    private MentionComplete_Factory mentionCompleteProvider;

    private BroadcastCameraScreen.Module module;

    private EmoticonApiRequest_Factory emoticonApiRequestProvider;

    private Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

    private Provider<BroadcastCameraScreen.Presenter> presenterProvider;

    private RoleInfoApiRequest_Factory roleInfoApiRequestProvider;

    private ChatMessageParser_Factory chatMessageParserProvider;

    private IgnoreApiRequest_Factory ignoreApiRequestProvider;

    private Commands_Factory commandsProvider;

    private SayCommand_Factory sayCommandProvider;

    private EraseCommand_Factory eraseCommandProvider;

    private HistoryCommand_Factory historyCommandProvider;

    private InitialRoomState_Factory initialRoomStateProvider;

    private ChatFactory_Factory chatFactoryProvider;

    private Greetings_Factory greetingsProvider;

    private Poll_Factory pollProvider;

    private PollUIImpl_Factory pollUIImplProvider;

    private Provider<BroadcastMetaOverlayPresenter> broadcastMetaOverlayPresenterProvider;

    private ChatManager_Factory chatManagerProvider;

    private BroadcastCameraScreen_Module_ProvideClientSlugFactory provideClientSlugProvider;

    private ManifestsApiRequest_Factory manifestsApiRequestProvider;

    private ManifestsCache_Factory manifestsCacheProvider;

    private Provider<List<Pair<LinkMode, String>>> provideChatRoomLinkModeLabelsProvider;

    private Provider<Chat2InputPresenter> chat2InputPresenterProvider;

    /**
     * Builds a new Loyalty on every call. checkNotNull throws a NullPointerException with the
     * given message if the application component returns null from retrofit() or rxHelper().
     */
    private Loyalty getLoyalty() {
      return new Loyalty(
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a new presenter, and a new Loyalty, on every call. Nothing here caches it. Each
     * application component value is null-checked first, so a null from one of them fails here
     * rather than inside the presenter.
     */
    private SubAndGiftModalPresenter getSubAndGiftModalPresenter() {
      return new SubAndGiftModalPresenter(
          getCallback3(),
          DaggerMainActivityComponent.this.balances(),
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.sparkleBlock(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.analytics(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.errorReporter(),
              "Cannot return null from a non-@Nullable component method"),
          MainActivityModule_SparkleGiftAmountsFactory.proxySparkleGiftAmounts(
              DaggerMainActivityComponent.this.mainActivityModule),
          getGiftFactory(),
          getStreamSubscriptionList(),
          getSubscribeChangeRecurringApiRequest(),
          getSubscribeToStreamFactory(),
          getPlacements(),
          DaggerMainActivityComponent.this.usernameColors(),
          DaggerMainActivityComponent.this.unlockUsernameColorFactory(),
          getLoyalty());
    }

    /**
     * Wires this screen's providers without building any of them; objects appear only on a later
     * get(). Order matters: each create call reads the field values at that moment, so a provider
     * must be assigned before any line that passes it on. Moving a step above its inputs (for
     * example streamMonitorProvider above streamApiRequestProvider, or the modal callbacks above
     * presenterProvider) would hand a factory a null field value.
     */
    private void initialize(BroadcastCameraScreen.Module module) {
      this.streamApiRequestProvider =
          StreamApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);
      // Not wrapped in DoubleCheck, so this component does not force the send command, the
      // presenters and the poll UI to share one StreamMonitor.
      this.streamMonitorProvider =
          StreamMonitor_Factory.create(
              streamApiRequestProvider, DaggerMainActivityComponent.this.followManagerProvider);
      // A null module fails here with a NullPointerException. That happens before any module-based
      // factory below is created, although the two stream providers above are already assigned.
      this.module = Preconditions.checkNotNull(module);
      this.provideClientSlugProvider =
          BroadcastCameraScreen_Module_ProvideClientSlugFactory.create(module);
      this.connectionProvider =
          Connection_Factory.create(DaggerMainActivityComponent.this.connectivityManagerProvider);
      this.myAccountProvider = BroadcastCameraScreen_Module_MyAccountFactory.create(module);
      this.manifestsApiRequestProvider =
          ManifestsApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.manifestsCacheProvider = ManifestsCache_Factory.create(manifestsApiRequestProvider);
      // Unscoped and passed to several consumers, including the chat manager, three commands, the
      // initial room state and the chat factory. Sharing between them is not enforced here.
      this.chatMessageParserProvider =
          ChatMessageParser_Factory.create(
              manifestsCacheProvider, DaggerMainActivityComponent.this.colorParserProvider);
      this.chatManagerProvider =
          ChatManager_Factory.create(
              DaggerMainActivityComponent.this.websocketManagerProvider,
              DaggerMainActivityComponent.this.gsonProvider,
              chatMessageParserProvider,
              DaggerMainActivityComponent.this.errorReporterProvider);
      // A fresh ChatUIModule for each screen component. Everything it provides below is scoped to
      // this component and is not shared with another screen's instance.
      this.chatUIModule = new ChatUIModule();
      // Memoized so that ChatFactory and Chat2Presenter see the same message list holder.
      this.provideChatMessageListHolderProvider =
          DoubleCheck.provider(
              ChatUIModule_ProvideChatMessageListHolderFactory.create(chatUIModule));
      // One ChatSettings per component, shared by Chat2Presenter and Chat2InputPresenter, so a
      // change made through input shows up in the message list.
      this.chatSettingsProvider =
          DoubleCheck.provider(
              ChatSettings_Factory.create(
                  DaggerMainActivityComponent.this.sharedPreferencesProvider,
                  DaggerMainActivityComponent.this.contextProvider,
                  DaggerMainActivityComponent.this.defaultChatSizeProvider));
      this.ignoreApiRequestProvider =
          IgnoreApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.commandsProvider =
          Commands_Factory.create(
              DaggerMainActivityComponent.this.retrofitCookieHackProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.sayCommandProvider =
          SayCommand_Factory.create(
              chatMessageParserProvider,
              DaggerMainActivityComponent.this.retrofitCookieHackProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.eraseCommandProvider =
          EraseCommand_Factory.create(
              DaggerMainActivityComponent.this.retrofitCookieHackProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.historyCommandProvider =
          HistoryCommand_Factory.create(
              chatMessageParserProvider,
              DaggerMainActivityComponent.this.gsonProvider,
              DaggerMainActivityComponent.this.retrofitCookieHackProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Uses streamMonitorProvider, which must be assigned before this line.
      this.sendCommandProvider =
          SendCommand_Factory.create(
              streamMonitorProvider,
              DaggerMainActivityComponent.this.retrofitCookieHackProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.initialRoomStateProvider =
          InitialRoomState_Factory.create(
              chatMessageParserProvider,
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // The argument order must match the constructor of ChatFactory. Several arguments have
      // related provider types, so swapping two of them can still type-check while wiring the
      // wrong dependency.
      this.chatFactoryProvider =
          ChatFactory_Factory.create(
              chatManagerProvider,
              DaggerMainActivityComponent.this.roomSettingsProvider,
              provideChatMessageListHolderProvider,
              chatMessageParserProvider,
              ignoreApiRequestProvider,
              commandsProvider,
              sayCommandProvider,
              eraseCommandProvider,
              historyCommandProvider,
              sendCommandProvider,
              initialRoomStateProvider);
      // DoubleCheck keeps one chat holder per component instance. The screen presenter, both chat
      // presenters and both moderate presenters share it, so moderation actions and the chat view
      // act on the same chat.
      this.screenScopedChatHolderProvider =
          DoubleCheck.provider(ScreenScopedChatHolder_Factory.create(chatFactoryProvider));
      this.emoticonApiRequestProvider =
          EmoticonApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Scoped so the screen presenter and both chat presenters share one image manager, and
      // whatever it caches, instead of each building its own.
      this.chatMessageImageManagerProvider =
          DoubleCheck.provider(
              ChatMessageImageManager_Factory.create(
                  emoticonApiRequestProvider,
                  DaggerMainActivityComponent.this.contextProvider,
                  DaggerMainActivityComponent.this.copyBitmapPaintProvider,
                  DaggerMainActivityComponent.this.glideBitmapDrawableFactoryProvider,
                  DaggerMainActivityComponent.this.requestManagerProvider));
      // DoubleCheck uses double-checked locking, so the first get() builds the presenter once even
      // with concurrent callers. Every later get() returns that same instance for the life of this
      // component.
      this.presenterProvider =
          DoubleCheck.provider(
              BroadcastCameraScreen_Presenter_Factory.create(
                  streamMonitorProvider,
                  DaggerMainActivityComponent.this.broadcastSettingsProvider,
                  provideClientSlugProvider,
                  connectionProvider,
                  DaggerMainActivityComponent.this.metaChangeApiRequestProvider,
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  myAccountProvider,
                  DaggerMainActivityComponent.this.broadcastServiceHelperProvider,
                  screenScopedChatHolderProvider,
                  DaggerMainActivityComponent.this.errorReporterProvider,
                  chatMessageImageManagerProvider,
                  DaggerMainActivityComponent.this.usernameColorsProvider,
                  DaggerMainActivityComponent.this.localBroadcastManagerHelperProvider,
                  DaggerMainActivityComponent.this.provideOpenUrlProvider,
                  DaggerMainActivityComponent.this.gaTrackerProvider));
      // Built from the scoped presenterProvider, so the modal callback reaches the same Presenter
      // instance the camera screen itself uses.
      this.userProfileModalCallbackProvider =
          BroadcastCameraScreen_Module_UserProfileModalCallbackFactory.create(
              module, presenterProvider);
      this.roleInfoApiRequestProvider =
          RoleInfoApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Depends on userProfileModalCallbackProvider and roleInfoApiRequestProvider, so it must
      // stay after both.
      this.userProfileModalPresenterProvider =
          DoubleCheck.provider(
              UserProfileModalPresenter_Factory.create(
                  DaggerMainActivityComponent.this.followManagerProvider,
                  streamMonitorProvider,
                  DaggerMainActivityComponent.this.urlHandlerProvider,
                  DaggerMainActivityComponent.this.errorReporterProvider,
                  userProfileModalCallbackProvider,
                  roleInfoApiRequestProvider,
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider));
      // Moderation works on the shared chat holder, so a ban or delete applies to the chat that
      // Chat2Presenter shows.
      this.userProfileModalModeratePresenterProvider =
          DoubleCheck.provider(
              UserProfileModalModeratePresenter_Factory.create(screenScopedChatHolderProvider));
      this.tagCompleteProvider =
          TagComplete_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.topicsProvider =
          Topics_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Both inputs are unscoped request providers. Only the overlay presenter itself is kept as
      // one instance.
      this.broadcastMetaOverlayPresenterProvider =
          DoubleCheck.provider(
              BroadcastMetaOverlayPresenter_Factory.create(tagCompleteProvider, topicsProvider));
      this.greetingsProvider =
          Greetings_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.greetingsUIProvider =
          GreetingsUI_Factory.create(
              greetingsProvider,
              DaggerMainActivityComponent.this.followManagerProvider,
              DaggerMainActivityComponent.this.sessionProvider);
      this.pollProvider =
          Poll_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.pollUIImplProvider =
          PollUIImpl_Factory.create(
              pollProvider,
              DaggerMainActivityComponent.this.sessionProvider,
              streamMonitorProvider);
      // Scoped through the module factory, so Chat2Presenter and ChatPollPresenter share one
      // PollUI even though pollUIImplProvider itself is not wrapped.
      this.pollUIProvider =
          DoubleCheck.provider(ChatUIModule_PollUIFactory.create(chatUIModule, pollUIImplProvider));
      this.chat2PresenterProvider =
          DoubleCheck.provider(
              Chat2Presenter_Factory.create(
                  provideChatMessageListHolderProvider,
                  chatSettingsProvider,
                  chatMessageImageManagerProvider,
                  screenScopedChatHolderProvider,
                  greetingsUIProvider,
                  DaggerMainActivityComponent.this.gaTrackerProvider,
                  pollUIProvider,
                  DaggerMainActivityComponent.this.chatPollIntervalMsProvider,
                  DaggerMainActivityComponent.this.errorReporterProvider));
      this.provideSlowChatListProvider =
          DoubleCheck.provider(ChatUIModule_ProvideSlowChatListFactory.create(chatUIModule));
      this.provideChatRoomModeLabelsProvider =
          DoubleCheck.provider(
              ChatUIModule_ProvideChatRoomModeLabelsFactory.create(
                  chatUIModule, DaggerMainActivityComponent.this.contextProvider));
      this.provideChatMessageListAdapterProvider =
          DoubleCheck.provider(
              ChatUIModule_ProvideChatMessageListAdapterFactory.create(chatUIModule));
      // Reads pollUIProvider, so this must stay after it is assigned.
      this.chatPollPresenterProvider =
          DoubleCheck.provider(ChatPollPresenter_Factory.create(pollUIProvider));
      this.provideChatRoomLinkModeLabelsProvider =
          DoubleCheck.provider(
              ChatUIModule_ProvideChatRoomLinkModeLabelsFactory.create(
                  chatUIModule, DaggerMainActivityComponent.this.contextProvider));
      this.mentionCompleteProvider =
          MentionComplete_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Shares chatSettingsProvider, chatMessageImageManagerProvider and the chat holder with
      // Chat2Presenter, so input and message list stay consistent.
      this.chat2InputPresenterProvider =
          DoubleCheck.provider(
              Chat2InputPresenter_Factory.create(
                  mentionCompleteProvider,
                  chatSettingsProvider,
                  chatMessageImageManagerProvider,
                  DaggerMainActivityComponent.this.usernameColorsProvider,
                  screenScopedChatHolderProvider));
      // Like the profile modal callback, this one resolves to the single scoped Presenter of this
      // component.
      this.trollModalCallbackProvider =
          BroadcastCameraScreen_Module_TrollModalCallbackFactory.create(module, presenterProvider);
      // Needs trollModalCallbackProvider and roleInfoApiRequestProvider to be assigned first.
      this.trollModalPresenterProvider =
          DoubleCheck.provider(
              TrollModalPresenter_Factory.create(
                  DaggerMainActivityComponent.this.errorReporterProvider,
                  trollModalCallbackProvider,
                  roleInfoApiRequestProvider,
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider));
      this.trollModalModeratePresenterProvider =
          DoubleCheck.provider(
              TrollModalModeratePresenter_Factory.create(screenScopedChatHolderProvider));
    }

    /**
     * Each inject overload only forwards to its member-injection helper. The view's runtime type
     * decides which overload runs.
     */
    @Override
    public void inject(BroadcastCameraView broadcastCameraView) {
      injectBroadcastCameraView(broadcastCameraView);
    }

    @Override
    public void inject(BroadcastMetaOverlayView broadcastMetaOverlayView) {
      injectBroadcastMetaOverlayView(broadcastMetaOverlayView);
    }

    @Override
    public void inject(AutocompleteUserItemView autocompleteUserItemView) {
      injectAutocompleteUserItemView(autocompleteUserItemView);
    }

    @Override
    public void inject(BalloonView balloonView) {
      injectBalloonView(balloonView);
    }

    @Override
    public void inject(UserProfileModalView userProfileModalView) {
      injectUserProfileModalView(userProfileModalView);
    }

    @Override
    public void inject(UserProfileModalHeaderView userProfileModalHeaderView) {
      injectUserProfileModalHeaderView(userProfileModalHeaderView);
    }

    @Override
    public void inject(UserProfileModalModerateView userProfileModalModerateView) {
      injectUserProfileModalModerateView(userProfileModalModerateView);
    }

    @Override
    public void inject(UserProfileModalStreamStatsView userProfileModalStreamStatsView) {
      injectUserProfileModalStreamStatsView(userProfileModalStreamStatsView);
    }

    @Override
    public void inject(UserProfileModalTotalViewsView userProfileModalTotalViewsView) {
      injectUserProfileModalTotalViewsView(userProfileModalTotalViewsView);
    }
  }
}
