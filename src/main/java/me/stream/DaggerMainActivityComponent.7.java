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
import me.stream.android.data.stream.ReportView_Factory;
import me.stream.api.stream.SeerLongPollRequest_Factory;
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
import me.stream.data.chat.SubAnniversary_Factory;
import me.stream.data.greetings.Greetings_Factory;
import me.stream.data.placements.Placements_Factory;
import me.stream.data.poll.Poll_Factory;
import me.stream.data.profile.Panels_Factory;
import me.stream.data.profile.StreamStartTime_Factory;
import me.stream.data.profile.SubscriberList_Factory;
import me.stream.data.search.ActivityLog_Factory;
import me.stream.data.search.Archives_Factory;
import me.stream.data.search.Search_Factory;
import me.stream.data.search.StreamMonitor_Factory;
import me.stream.data.search.internal.StreamApiRequest_Factory;
import me.stream.data.subscription.StreamSubscriptionList_Factory;
import me.stream.model.archive.ScrollPreviewImpl_Factory;
import me.stream.model.stream.StreamAIWManifest_Factory;
import me.stream.player2.GetMasterPlaylistRequest_Factory;
import me.stream.player2.MasterPlaylist_Factory;
import me.stream.screen.common.chat.Chat2InputPresenter;
import me.stream.screen.common.chat.Chat2InputPresenter_Factory;
import me.stream.screen.common.chat.Chat2Presenter;
import me.stream.screen.common.chat.Chat2Presenter_Factory;
import me.stream.screen.common.chat.ChatPollPresenter;
import me.stream.screen.common.chat.ChatPollPresenter_Factory;
import me.stream.screen.common.chat.ScreenScopedChatHolder_Factory;
import me.stream.screen.common.upm.TrollModalModeratePresenter_Factory;
import me.stream.screen.common.upm.TrollModalPresenter_Factory;
import me.stream.screen.common.upm.UserProfileModalModeratePresenter_Factory;
import me.stream.screen.common.upm.UserProfileModalPresenter_Factory;
import me.stream.screen.stream.PlayableObservableProvider_Factory;
import me.stream.screen.stream.StreamScreen;
import me.stream.screen.stream.StreamScreen_Module_ProvideDirectionFactory;
import me.stream.screen.stream.StreamScreen_Module_ProvideScrollPreviewFactory;
import me.stream.screen.stream.StreamScreen_Module_StreamScreenRequestStateFactory;
import me.stream.screen.stream.StreamScreen_Module_TrollModalCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_UserProfileModalCallbackFactory;
import me.stream.screen.stream.StreamScreen_Presenter_Factory;
import me.stream.uidata.channel.Channel_Factory;
import me.stream.uidata.greetings.GreetingsUI_Factory;
import me.stream.uidata.poll.PollUI;
import me.stream.uidata.poll.PollUIImpl_Factory;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UriHelper_Factory;
import me.stream.util.UrlHandler_Factory;
import me.stream.view.ChatMessageListAdapter;

/**
 * The fields below are the activity-level providers shared by every screen component created from
 * this instance. They must be assigned before a nested component is initialized, because that
 * component copies the references it reads when its initialize runs.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
    private me_stream_core_ApplicationComponent_analytics analyticsProvider;
    private me_stream_core_ApplicationComponent_baseApiUrl baseApiUrlProvider;
    /**
     * The chat poll interval comes from MainActivityModule and is passed on unchanged to
     * Chat2Presenter.
     */
    private MainActivityModule_ChatPollIntervalMsFactory chatPollIntervalMsProvider;
    private me_stream_core_ApplicationComponent_colorParser colorParserProvider;
    private me_stream_core_ApplicationComponent_context contextProvider;
    private me_stream_core_ApplicationComponent_copyBitmapPaint copyBitmapPaintProvider;
    private me_stream_core_ApplicationComponent_defaultChatSize defaultChatSizeProvider;
    private me_stream_core_ApplicationComponent_endpointManager endpointManagerProvider;
    private me_stream_core_ApplicationComponent_errorReporter errorReporterProvider;
    private me_stream_core_ApplicationComponent_followManager followManagerProvider;
    private me_stream_core_ApplicationComponent_gaTracker gaTrackerProvider;
    private me_stream_core_ApplicationComponent_glideBitmapDrawableFactory glideBitmapDrawableFactoryProvider;
    private me_stream_core_ApplicationComponent_gson gsonProvider;
    private me_stream_core_ApplicationComponent_likeManager likeManagerProvider;
    private MainActivityModule_MarkdownToSpannableFactory markdownToSpannableProvider;
    private me_stream_core_ApplicationComponent_meManager meManagerProvider;
    private me_stream_core_ApplicationComponent_player2Manager player2ManagerProvider;
    private MainActivityModule_ProvideOpenUrlFactory provideOpenUrlProvider;
    private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;
    private me_stream_core_ApplicationComponent_requestManager requestManagerProvider;
    private me_stream_core_ApplicationComponent_retrofitCookieHack retrofitCookieHackProvider;
    private me_stream_core_ApplicationComponent_retrofitHelper retrofitHelperProvider;
    private me_stream_core_ApplicationComponent_retrofit retrofitProvider;
    /**
     * RoomSettings is held as a plain Provider and handed to ChatFactory. Each chat the factory
     * builds gets it through this reference.
     */
    private Provider<RoomSettings> roomSettingsProvider;
    private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;
    private me_stream_core_ApplicationComponent_session sessionProvider;
    private me_stream_core_ApplicationComponent_sharedPreferences sharedPreferencesProvider;
    private UrlHandler_Factory urlHandlerProvider;
    private me_stream_core_ApplicationComponent_userAgent userAgentProvider;
    private UsernameColors_Factory usernameColorsProvider;
    private me_stream_core_ApplicationComponent_websocketManager websocketManagerProvider;

    /**
     * This is an inner class rather than a static one, because it reads the outer component's
     * providers through DaggerMainActivityComponent.this. Every provider wrapped in DoubleCheck
     * here yields one instance per SS4_ComponentImpl, so a new screen component gets fresh
     * presenters.
     */
    private final class SS4_ComponentImpl implements StreamScreen.Component {
        private ActivityLog_Factory activityLogProvider;
        private Archives_Factory archivesProvider;
        private Channel_Factory channelProvider;
        private Provider<Chat2InputPresenter> chat2InputPresenterProvider;
        private Provider<Chat2Presenter> chat2PresenterProvider;
        private ChatFactory_Factory chatFactoryProvider;
        private ChatManager_Factory chatManagerProvider;
        private Provider<ChatMessageImageManager> chatMessageImageManagerProvider;
        private ChatMessageParser_Factory chatMessageParserProvider;
        private Provider<ChatPollPresenter> chatPollPresenterProvider;
        private Provider<ChatSettings> chatSettingsProvider;
        private ChatUIModule chatUIModule;
        private Commands_Factory commandsProvider;
        private EmoticonApiRequest_Factory emoticonApiRequestProvider;
        private EraseCommand_Factory eraseCommandProvider;
        private GetMasterPlaylistRequest_Factory getMasterPlaylistRequestProvider;
        private Greetings_Factory greetingsProvider;
        private GreetingsUI_Factory greetingsUIProvider;
        private HistoryCommand_Factory historyCommandProvider;
        private IgnoreApiRequest_Factory ignoreApiRequestProvider;
        private InitialRoomState_Factory initialRoomStateProvider;
        private ManifestsApiRequest_Factory manifestsApiRequestProvider;
        private ManifestsCache_Factory manifestsCacheProvider;
        private MasterPlaylist_Factory masterPlaylistProvider;
        private MentionComplete_Factory mentionCompleteProvider;
        private StreamScreen.Module module;
        private Panels_Factory panelsProvider;
        private Placements_Factory placementsProvider;
        private PlayableObservableProvider_Factory playableObservableProvider;
        private Poll_Factory pollProvider;
        private PollUIImpl_Factory pollUIImplProvider;
        private Provider<PollUI> pollUIProvider;
        private Provider<StreamScreen.Presenter> presenterProvider;
        private Provider<ChatMessageListAdapter> provideChatMessageListAdapterProvider;
        private Provider<ChatMessageListHolder> provideChatMessageListHolderProvider;
        private Provider<List<Pair<LinkMode, String>>> provideChatRoomLinkModeLabelsProvider;
        private Provider<List<Pair<RoomMode, String>>> provideChatRoomModeLabelsProvider;
        /**
         * This factory keeps the module passed to initialize and asks it for the direction on each
         * get.
         */
        private StreamScreen_Module_ProvideDirectionFactory provideDirectionProvider;

        // Wires the stream screen's providers; scoped ones are wrapped in DoubleCheck.
        private void initialize(StreamScreen.Module module) {
            // Each create call only stores the providers it is given; it builds no object yet. The
            // order of these lines still matters, because every call reads fields already assigned
            // above it. For example, streamMonitorProvider takes streamApiRequestProvider from the
            // line above, and a provider used before its own assignment would be captured as null.
            streamApiRequestProvider = StreamApiRequest_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider, DaggerMainActivityComponent.this.baseApiUrlProvider);
            streamMonitorProvider = StreamMonitor_Factory.create(streamApiRequestProvider, DaggerMainActivityComponent.this.followManagerProvider);
            // checkNotNull throws a NullPointerException for a null module before any
            // module-backed factory is created. The later calls that pass the parameter module
            // rather than this.module refer to the same object once this check passes.
            this.module = Preconditions.checkNotNull(module);
            streamScreenRequestStateProvider = StreamScreen_Module_StreamScreenRequestStateFactory.create(this.module);
            // Archives is unscoped. ReportView and Channel each call get on this same factory and
            // so receive separate Archives instances.
            this.archivesProvider = Archives_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.baseApiUrlProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            seerLongPollRequestProvider = SeerLongPollRequest_Factory.create(DaggerMainActivityComponent.this.endpointManagerProvider, DaggerMainActivityComponent.this.sessionProvider, DaggerMainActivityComponent.this.userAgentProvider);
            reportViewProvider = ReportView_Factory.create(this.archivesProvider, seerLongPollRequestProvider);
            streamSubscriptionListProvider = StreamSubscriptionList_Factory.create(DaggerMainActivityComponent.this.retrofitCookieHackProvider, DaggerMainActivityComponent.this.rxHelperProvider, DaggerMainActivityComponent.this.baseApiUrlProvider);
            subscriberListProvider = SubscriberList_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.followManagerProvider, DaggerMainActivityComponent.this.rxHelperProvider, DaggerMainActivityComponent.this.baseApiUrlProvider);
            searchProvider = Search_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider, DaggerMainActivityComponent.this.followManagerProvider, streamSubscriptionListProvider, subscriberListProvider, DaggerMainActivityComponent.this.baseApiUrlProvider);
            this.activityLogProvider = ActivityLog_Factory.create(searchProvider, DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            this.panelsProvider = Panels_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider, DaggerMainActivityComponent.this.markdownToSpannableProvider);
            streamStartTimeProvider = StreamStartTime_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            this.channelProvider = Channel_Factory.create(streamApiRequestProvider, this.panelsProvider, this.archivesProvider, streamStartTimeProvider, searchProvider, DaggerMainActivityComponent.this.followManagerProvider);
            this.getMasterPlaylistRequestProvider = GetMasterPlaylistRequest_Factory.create(DaggerMainActivityComponent.this.contextProvider, DaggerMainActivityComponent.this.userAgentProvider);
            this.masterPlaylistProvider = MasterPlaylist_Factory.create(this.getMasterPlaylistRequestProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            // UriHelper_Factory.create() takes no providers, so the helper has no dependencies of
            // its own in this graph.
            streamAIWManifestProvider = StreamAIWManifest_Factory.create(DaggerMainActivityComponent.this.retrofitHelperProvider, UriHelper_Factory.create(), DaggerMainActivityComponent.this.rxHelperProvider);
            // The playable provider takes the unscoped channel factory, so it gets its own Channel
            // rather than the one given to the presenter.
            this.playableObservableProvider = PlayableObservableProvider_Factory.create(this.channelProvider, this.masterPlaylistProvider, streamAIWManifestProvider);
            this.placementsProvider = Placements_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.baseApiUrlProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            scrollPreviewImplProvider = ScrollPreviewImpl_Factory.create(DaggerMainActivityComponent.this.requestManagerProvider);
            provideScrollPreviewProvider = StreamScreen_Module_ProvideScrollPreviewFactory.create(module, scrollPreviewImplProvider);
            subAnniversaryProvider = SubAnniversary_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            roleInfoApiRequestProvider = RoleInfoApiRequest_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            this.emoticonApiRequestProvider = EmoticonApiRequest_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            // DoubleCheck creates the image manager lazily on first get, under a lock, and then
            // returns that one instance. Only one image manager therefore exists per component,
            // shared by the StreamScreen presenter, Chat2Presenter and Chat2InputPresenter.
            this.chatMessageImageManagerProvider = DoubleCheck.provider(ChatMessageImageManager_Factory.create(this.emoticonApiRequestProvider, DaggerMainActivityComponent.this.contextProvider, DaggerMainActivityComponent.this.copyBitmapPaintProvider, DaggerMainActivityComponent.this.glideBitmapDrawableFactoryProvider, DaggerMainActivityComponent.this.requestManagerProvider));
            this.manifestsApiRequestProvider = ManifestsApiRequest_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            this.manifestsCacheProvider = ManifestsCache_Factory.create(this.manifestsApiRequestProvider);
            this.chatMessageParserProvider = ChatMessageParser_Factory.create(this.manifestsCacheProvider, DaggerMainActivityComponent.this.colorParserProvider);
            this.chatManagerProvider = ChatManager_Factory.create(DaggerMainActivityComponent.this.websocketManagerProvider, DaggerMainActivityComponent.this.gsonProvider, this.chatMessageParserProvider, DaggerMainActivityComponent.this.errorReporterProvider);
            // ChatUIModule is created here rather than passed in. It must exist before any of the
            // ChatUIModule factories below are created, because each of them keeps this instance.
            this.chatUIModule = new ChatUIModule();
            // The list holder is scoped, so ChatFactory and Chat2Presenter receive the same holder
            // instance within one component.
            this.provideChatMessageListHolderProvider = DoubleCheck.provider(ChatUIModule_ProvideChatMessageListHolderFactory.create(this.chatUIModule));
            this.ignoreApiRequestProvider = IgnoreApiRequest_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            this.commandsProvider = Commands_Factory.create(DaggerMainActivityComponent.this.retrofitCookieHackProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            sayCommandProvider = SayCommand_Factory.create(this.chatMessageParserProvider, DaggerMainActivityComponent.this.retrofitCookieHackProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            this.eraseCommandProvider = EraseCommand_Factory.create(DaggerMainActivityComponent.this.retrofitCookieHackProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            this.historyCommandProvider = HistoryCommand_Factory.create(this.chatMessageParserProvider, DaggerMainActivityComponent.this.gsonProvider, DaggerMainActivityComponent.this.retrofitCookieHackProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            // SendCommand uses the stream monitor, which is also given to the user profile modal
            // presenter and PollUIImpl. Being unscoped, each of them gets its own instance.
            sendCommandProvider = SendCommand_Factory.create(streamMonitorProvider, DaggerMainActivityComponent.this.retrofitCookieHackProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            this.initialRoomStateProvider = InitialRoomState_Factory.create(this.chatMessageParserProvider, DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            // Of the command factories passed here, only SayCommand, HistoryCommand and the
            // initial room state share the chat message parser with ChatManager. SendCommand takes
            // the stream monitor instead.
            this.chatFactoryProvider = ChatFactory_Factory.create(this.chatManagerProvider, DaggerMainActivityComponent.this.roomSettingsProvider, this.provideChatMessageListHolderProvider, this.chatMessageParserProvider, this.ignoreApiRequestProvider, this.commandsProvider, sayCommandProvider, this.eraseCommandProvider, this.historyCommandProvider, sendCommandProvider, this.initialRoomStateProvider);
            // ChatFactory is unscoped, so each get on it would build a new chat. Wrapping the
            // holder in DoubleCheck gives one holder per component instance. That single holder is
            // passed to the StreamScreen presenter, both moderate presenters, Chat2Presenter and
            // Chat2InputPresenter.
            screenScopedChatHolderProvider = DoubleCheck.provider(ScreenScopedChatHolder_Factory.create(this.chatFactoryProvider));
            this.provideDirectionProvider = StreamScreen_Module_ProvideDirectionFactory.create(module);
            // The StreamScreen presenter is scoped here so that the user profile and troll modal
            // callbacks below receive the same presenter instance as the screen. This line must
            // stay above those callback factories. They capture presenterProvider when they are
            // created, and if it were assigned later they would capture null.
            this.presenterProvider = DoubleCheck.provider(StreamScreen_Presenter_Factory.create(streamScreenRequestStateProvider, DaggerMainActivityComponent.this.meManagerProvider, DaggerMainActivityComponent.this.player2ManagerProvider, reportViewProvider, this.activityLogProvider, DaggerMainActivityComponent.this.errorReporterProvider, this.playableObservableProvider, DaggerMainActivityComponent.this.usernameColorsProvider, DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider, this.placementsProvider, this.channelProvider, DaggerMainActivityComponent.this.sharedPreferencesProvider, DaggerMainActivityComponent.this.urlHandlerProvider, provideScrollPreviewProvider, subAnniversaryProvider, DaggerMainActivityComponent.this.analyticsProvider, roleInfoApiRequestProvider, this.chatMessageImageManagerProvider, DaggerMainActivityComponent.this.provideOpenUrlProvider, DaggerMainActivityComponent.this.endpointManagerProvider, screenScopedChatHolderProvider, DaggerMainActivityComponent.this.followManagerProvider, DaggerMainActivityComponent.this.likeManagerProvider, DaggerMainActivityComponent.this.gaTrackerProvider, this.provideDirectionProvider));
            // This passes the scoped presenter provider, so the callback and the screen share one
            // presenter.
            userProfileModalCallbackProvider = StreamScreen_Module_UserProfileModalCallbackFactory.create(module, this.presenterProvider);
            // Both modal presenters are scoped to this component, so reopening a modal within one
            // screen component reuses the same presenter.
            userProfileModalPresenterProvider = DoubleCheck.provider(UserProfileModalPresenter_Factory.create(DaggerMainActivityComponent.this.followManagerProvider, streamMonitorProvider, DaggerMainActivityComponent.this.urlHandlerProvider, DaggerMainActivityComponent.this.errorReporterProvider, userProfileModalCallbackProvider, roleInfoApiRequestProvider, DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider));
            // This holds the same screen-scoped chat holder as the stream presenter, so any
            // moderation goes through the chat that the screen displays.
            userProfileModalModeratePresenterProvider = DoubleCheck.provider(UserProfileModalModeratePresenter_Factory.create(screenScopedChatHolderProvider));
            // ChatSettings is scoped, so Chat2Presenter and Chat2InputPresenter read and change
            // the same settings object.
            this.chatSettingsProvider = DoubleCheck.provider(ChatSettings_Factory.create(DaggerMainActivityComponent.this.sharedPreferencesProvider, DaggerMainActivityComponent.this.contextProvider, DaggerMainActivityComponent.this.defaultChatSizeProvider));
            this.greetingsProvider = Greetings_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            this.greetingsUIProvider = GreetingsUI_Factory.create(this.greetingsProvider, DaggerMainActivityComponent.this.followManagerProvider, DaggerMainActivityComponent.this.sessionProvider);
            this.pollProvider = Poll_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            this.pollUIImplProvider = PollUIImpl_Factory.create(this.pollProvider, DaggerMainActivityComponent.this.sessionProvider, streamMonitorProvider);
            // PollUI is scoped so that Chat2Presenter and ChatPollPresenter share one instance.
            // pollUIImplProvider itself is unscoped, so it must only be reached through this
            // provider to keep that sharing.
            this.pollUIProvider = DoubleCheck.provider(ChatUIModule_PollUIFactory.create(this.chatUIModule, this.pollUIImplProvider));
            this.chat2PresenterProvider = DoubleCheck.provider(Chat2Presenter_Factory.create(this.provideChatMessageListHolderProvider, this.chatSettingsProvider, this.chatMessageImageManagerProvider, screenScopedChatHolderProvider, this.greetingsUIProvider, DaggerMainActivityComponent.this.gaTrackerProvider, this.pollUIProvider, DaggerMainActivityComponent.this.chatPollIntervalMsProvider, DaggerMainActivityComponent.this.errorReporterProvider));
            // The list adapter is scoped, so every get within this component returns the same
            // adapter.
            this.provideChatMessageListAdapterProvider = DoubleCheck.provider(ChatUIModule_ProvideChatMessageListAdapterFactory.create(this.chatUIModule));
            this.mentionCompleteProvider = MentionComplete_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
            this.chat2InputPresenterProvider = DoubleCheck.provider(Chat2InputPresenter_Factory.create(this.mentionCompleteProvider, this.chatSettingsProvider, this.chatMessageImageManagerProvider, DaggerMainActivityComponent.this.usernameColorsProvider, screenScopedChatHolderProvider));
            this.chatPollPresenterProvider = DoubleCheck.provider(ChatPollPresenter_Factory.create(this.pollUIProvider));
            // The mode labels are built with the activity context and cached after the first get.
            this.provideChatRoomModeLabelsProvider = DoubleCheck.provider(ChatUIModule_ProvideChatRoomModeLabelsFactory.create(this.chatUIModule, DaggerMainActivityComponent.this.contextProvider));
            // The slow chat list is scoped like the other ChatUIModule lists, so the same list is
            // returned for the life of this component.
            provideSlowChatListProvider = DoubleCheck.provider(ChatUIModule_ProvideSlowChatListFactory.create(this.chatUIModule));
            this.provideChatRoomLinkModeLabelsProvider = DoubleCheck.provider(ChatUIModule_ProvideChatRoomLinkModeLabelsFactory.create(this.chatUIModule, DaggerMainActivityComponent.this.contextProvider));
            // Like the user profile callback, this needs presenterProvider to be assigned first
            // and receives the same scoped presenter.
            trollModalCallbackProvider = StreamScreen_Module_TrollModalCallbackFactory.create(module, this.presenterProvider);
            trollModalPresenterProvider = DoubleCheck.provider(TrollModalPresenter_Factory.create(DaggerMainActivityComponent.this.errorReporterProvider, trollModalCallbackProvider, roleInfoApiRequestProvider, DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider));
            trollModalModeratePresenterProvider = DoubleCheck.provider(TrollModalModeratePresenter_Factory.create(screenScopedChatHolderProvider));
        }
    }
}
