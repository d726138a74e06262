package me.stream;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.android.chat.ChatSettings;
import me.stream.api.subscription.SubscribeChangeRecurringApiRequest;
import me.stream.chat.ChatFactory_Factory;
import me.stream.chat.client.ChatManager_Factory;
import me.stream.chat.client.internal.InitialRoomState_Factory;
import me.stream.chat.command.Commands_Factory;
import me.stream.chat.command.EraseCommand_Factory;
import me.stream.chat.command.HistoryCommand_Factory;
import me.stream.chat.command.SayCommand_Factory;
import me.stream.chat.command.SendCommand_Factory;
import me.stream.chat.command.internal.ChatMessageParser_Factory;
import me.stream.chat.ignore.IgnoreApiRequest;
import me.stream.chat.ignore.IgnoreApiRequest_Factory;
import me.stream.chat.message.ChatMessageListHolder;
import me.stream.chat.message.MentionComplete_Factory;
import me.stream.chat.message.internal.manifest.EmoticonApiRequest_Factory;
import me.stream.chat.message.internal.manifest.ManifestsApiRequest_Factory;
import me.stream.chat.message.internal.manifest.ManifestsCache_Factory;
import me.stream.chat.role.RoleInfoApiRequest_Factory;
import me.stream.chat.settings.LinkMode;
import me.stream.chat.settings.RoomMode;
import me.stream.chat.settings.RoomSettings;
import me.stream.chat.settings.SlowChat;
import me.stream.core.ApplicationComponent;
import me.stream.data.admin.ModerateStreamApiRequest;
import me.stream.data.greetings.Greetings_Factory;
import me.stream.data.placements.Placements;
import me.stream.data.poll.Poll_Factory;
import me.stream.data.product.GiftFactory;
import me.stream.data.product.SubscribeToStreamFactory;
import me.stream.data.profile.SubscriberList;
import me.stream.data.search.ActivityLog;
import me.stream.data.search.FeaturedCarousel;
import me.stream.data.search.Search;
import me.stream.data.search.StreamMonitor_Factory;
import me.stream.data.search.TagComplete_Factory;
import me.stream.data.search.Topics;
import me.stream.data.search.Topics_Factory;
import me.stream.data.search.internal.StreamApiRequest_Factory;
import me.stream.data.subscription.StreamSubscriptionList;
import me.stream.model.Connection_Factory;
import me.stream.screen.BroadcastDeviceScreen;
import me.stream.screen.RosterPresenter;
import me.stream.screen.broadcast.BroadcastSettingsPresenter;
import me.stream.screen.broadcast.BroadcastSettingsView;
import me.stream.screen.broadcast.BroadcastSettingsView_MembersInjector;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen_Module_ChatPinnedMessageCallbackFactory;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen_Module_LinkifyCallbackFactory;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen_Module_MyAccountFactory;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen_Module_ProvideClientSlugFactory;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen_Module_SubAndGiftModalCallbackFactory;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen_Module_TrollModalCallbackFactory;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen_Module_UserProfileModalCallbackFactory;
import me.stream.screen.broadcast.camera.BroadcastMetaOverlayPresenter;
import me.stream.screen.common.SearchResultItemRouter;
import me.stream.screen.common.chat.AdminSettingsPresenter;
import me.stream.screen.common.chat.Chat2InputPresenter;
import me.stream.screen.common.chat.Chat2Presenter;
import me.stream.screen.common.chat.ChatPollPresenter;
import me.stream.screen.common.chat.ChatSettingsPresenter;
import me.stream.screen.common.chat.IgnoredPresenter;
import me.stream.screen.common.chat.RoomSettingsPresenter;
import me.stream.screen.common.chat.ScreenScopedChatHolder;
import me.stream.screen.common.subandgift.SubAndGiftModalPresenter;
import me.stream.screen.common.upm.TrollModalModeratePresenter;
import me.stream.screen.common.upm.TrollModalPresenter;
import me.stream.screen.common.upm.UserProfileModalModeratePresenter;
import me.stream.screen.common.upm.UserProfileModalPresenter;
import me.stream.screen.profile.SearchResultPresenter;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;
import me.stream.uidata.greetings.GreetingsUI_Factory;
import me.stream.uidata.poll.PollUI;
import me.stream.uidata.poll.PollUIImpl_Factory;
import me.stream.uidata.search.SearchHelper;
import me.stream.util.MyLinkConverter;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.view.BroadcastDeviceScreenView;
import me.stream.view.BroadcastDeviceScreenView_MembersInjector;
import me.stream.view.ChatMessageListAdapter;
import me.stream.view.ChatPinnedMessageView;
import me.stream.view.PreferenceItemView;
import me.stream.view.SettingsContainerView;
import me.stream.view.StickersPresenter;
import me.stream.view.broadcast.TopicsEditPresenter;
import me.stream.view.broadcast.TopicsEditView;
import me.stream.view.broadcast.TopicsEditView_MembersInjector;
import me.stream.view.search.UserPresenter;

/**
 * Implements MainActivityComponent. Screen components nested here read app-wide objects through
 * applicationComponent and activity-level providers through the outer fields.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Injects the views of BroadcastDeviceScreen. Each inject method delegates to a private helper
   * that fills the view's members and returns the same instance.
   */
  private final class BDS_ComponentImpl implements BroadcastDeviceScreen.Component {
    /**
     * Supplies the BroadcastDeviceScreen presenter to BroadcastDeviceScreenView. It has to be set
     * before any injection reaches presenterProvider.get().
     */
    private Provider<BroadcastDeviceScreen.Presenter> presenterProvider;

    /**
     * PreferenceItemView receives no members from this component, so this call leaves the view
     * unchanged.
     */
    @Override
    public void inject(PreferenceItemView view) {}

    @Override
    public void inject(SettingsContainerView view) {
      injectSettingsContainerView(view);
    }

    @Override
    public void inject(BroadcastSettingsView view) {
      injectBroadcastSettingsView(view);
    }

    @Override
    public void inject(TopicsEditView view) {
      injectTopicsEditView(view);
    }

    /**
     * The theme helper, presenter and request manager are set in that order. The view gets all
     * three before it is returned.
     */
    private BroadcastDeviceScreenView injectBroadcastDeviceScreenView(
        BroadcastDeviceScreenView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      BroadcastDeviceScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      // checkNotNull throws NullPointerException with this message if the component returns null.
      // The failure happens at injection time, not later when the view uses the request manager.
      BroadcastDeviceScreenView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SettingsContainerView injectSettingsContainerView(SettingsContainerView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * Every call builds a new BroadcastSettingsPresenter through getBroadcastSettingsPresenter, so
     * two injected views never share a presenter from this path.
     */
    private BroadcastSettingsView injectBroadcastSettingsView(BroadcastSettingsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      BroadcastSettingsView_MembersInjector.injectPresenter(instance, getBroadcastSettingsPresenter());
      // themeColorMissing() is passed without a null check, unlike the other component methods
      // used here. A null from the component therefore reaches the view as is.
      BroadcastSettingsView_MembersInjector.injectThemeColorMissing(instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private TopicsEditView injectTopicsEditView(TopicsEditView instance) {
      // getTopicsEditPresenter builds a new TopicsEditPresenter with its own Topics on every
      // injection.
      TopicsEditView_MembersInjector.injectPresenter(instance, getTopicsEditPresenter());
      TopicsEditView_MembersInjector.injectKeyboardHider(instance, keyboardHider());
      return instance;
    }
  }

  /**
   * Screen component for BroadcastCameraScreen. The factory and provider fields are filled by
   * initialize(module). Every method that calls get() on them depends on that having run.
   */
  private final class BCS_ComponentImpl implements BroadcastCameraScreen.Component {
    private StreamApiRequest_Factory streamApiRequestProvider;

    private Provider<BroadcastMetaOverlayPresenter> broadcastMetaOverlayPresenterProvider;

    private StreamMonitor_Factory streamMonitorProvider;

    private IgnoreApiRequest_Factory ignoreApiRequestProvider;

    private Provider<ChatPollPresenter> chatPollPresenterProvider;

    private ChatFactory_Factory chatFactoryProvider;

    private SayCommand_Factory sayCommandProvider;

    private EraseCommand_Factory eraseCommandProvider;

    private Greetings_Factory greetingsProvider;

    private Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

    private MentionComplete_Factory mentionCompleteProvider;

    private TagComplete_Factory tagCompleteProvider;

    private Topics_Factory topicsProvider;

    private GreetingsUI_Factory greetingsUIProvider;

    private RoleInfoApiRequest_Factory roleInfoApiRequestProvider;

    private Poll_Factory pollProvider;

    private PollUIImpl_Factory pollUIImplProvider;

    private Provider<PollUI> pollUIProvider;

    private BroadcastCameraScreen_Module_TrollModalCallbackFactory trollModalCallbackProvider;

    private Provider<TrollModalPresenter> trollModalPresenterProvider;

    private Provider<TrollModalModeratePresenter> trollModalModeratePresenterProvider;

    private Provider<UserProfileModalPresenter> userProfileModalPresenterProvider;

    private BroadcastCameraScreen_Module_UserProfileModalCallbackFactory userProfileModalCallbackProvider;

    private Provider<UserProfileModalModeratePresenter> userProfileModalModeratePresenterProvider;

    private HistoryCommand_Factory historyCommandProvider;

    private SendCommand_Factory sendCommandProvider;

    private ChatManager_Factory chatManagerProvider;

    private ChatMessageParser_Factory chatMessageParserProvider;

    private InitialRoomState_Factory initialRoomStateProvider;

    private Commands_Factory commandsProvider;

    private Connection_Factory connectionProvider;

    private Provider<ChatMessageListHolder> provideChatMessageListHolderProvider;

    private EmoticonApiRequest_Factory emoticonApiRequestProvider;

    private ManifestsApiRequest_Factory manifestsApiRequestProvider;

    private ManifestsCache_Factory manifestsCacheProvider;

    private ChatUIModule chatUIModule;

    private Provider<List<Pair<RoomMode, String>>> provideChatRoomModeLabelsProvider;

    private Provider<List<SlowChat>> provideSlowChatListProvider;

    private Provider<List<Pair<LinkMode, String>>> provideChatRoomLinkModeLabelsProvider;

    private Provider<Chat2Presenter> chat2PresenterProvider;

    private Provider<ChatMessageListAdapter> provideChatMessageListAdapterProvider;

    /**
     * The module instance the callback getters pass to the module's static proxy methods. It must
     * be non-null before any getCallback* method runs.
     */
    private BroadcastCameraScreen.Module module;

    private Provider<BroadcastCameraScreen.Presenter> presenterProvider;

    private Provider<Chat2InputPresenter> chat2InputPresenterProvider;

    private Provider<ChatSettings> chatSettingsProvider;

    private Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

    private BroadcastCameraScreen_Module_MyAccountFactory myAccountProvider;

    private BroadcastCameraScreen_Module_ProvideClientSlugFactory provideClientSlugProvider;

    /**
     * initialize runs in the constructor, so all provider fields are set before any getter or
     * inject method can be called on this instance.
     */
    private BCS_ComponentImpl(BroadcastCameraScreen.Module module) {
      initialize(module);
    }

    /**
     * Builds a new IgnoreApiRequest on every call, with no caching. retrofit() and rxHelper() are
     * both null-checked.
     */
    private IgnoreApiRequest getIgnoreApiRequest() {
      return new IgnoreApiRequest(Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The ignore request is new each time, but the chat holder comes from
     * screenScopedChatHolderProvider. That provider is shared with RosterPresenter and the other
     * chat presenters of this screen.
     */
    private IgnoredPresenter getIgnoredPresenter() {
      return new IgnoredPresenter(getIgnoreApiRequest(), screenScopedChatHolderProvider.get());
    }

    private RosterPresenter getRosterPresenter() {
      return new RosterPresenter(roster(), screenScopedChatHolderProvider.get());
    }

    private ModerateStreamApiRequest getModerateStreamApiRequest() {
      return new ModerateStreamApiRequest(Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private AdminSettingsPresenter getAdminSettingsPresenter() {
      return new AdminSettingsPresenter(getModerateStreamApiRequest());
    }

    private ChatSettingsPresenter getChatSettingsPresenter() {
      return new ChatSettingsPresenter(chatSettingsProvider.get());
    }

    private RoomSettingsPresenter getRoomSettingsPresenter() {
      // Room settings come from the outer component's roomSettingsProvider, not from this screen
      // component. The three label and slow-chat lists come from this screen's providers.
      return new RoomSettingsPresenter(DaggerMainActivityComponent.this.roomSettingsProvider.get(), provideChatRoomModeLabelsProvider.get(), provideSlowChatListProvider.get(), provideChatRoomLinkModeLabelsProvider.get());
    }

    private StreamSubscriptionList getStreamSubscriptionList() {
      // Uses retrofitCookieHack() rather than retrofit(), so subscription-list calls go through a
      // different Retrofit instance from the rest of this class.
      return new StreamSubscriptionList(Preconditions.checkNotNull(applicationComponent.retrofitCookieHack(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
    }

    private SubscriberList getSubscriberList() {
      return new SubscriberList(Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.followManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns me.stream.data.search.Search. Each call also builds a new StreamSubscriptionList and
     * SubscriberList, so every Search gets its own pair.
     */
    private Search getSearch2() {
      return new Search(Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.followManager(), "Cannot return null from a non-@Nullable component method"), getStreamSubscriptionList(), getSubscriberList(), Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
    }

    private Topics getTopics() {
      return new Topics(Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Each ActivityLog wraps a new Search from getSearch2, not one passed in by the caller.
     */
    private ActivityLog getActivityLog() {
      return new ActivityLog(getSearch2(), Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private FeaturedCarousel getFeaturedCarousel() {
      return new FeaturedCarousel(Preconditions.checkNotNull(applicationComponent.endpointManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds four collaborators on every call. getSearch2 and getActivityLog each create a Search,
     * so one SearchHelper holds two separate Search instances.
     */
    private SearchHelper getSearchHelper() {
      return new SearchHelper(getSearch2(), getTopics(), getActivityLog(), getFeaturedCarousel());
    }

    /**
     * Returns me.stream.uidata.search.Search, which wraps the data-layer Search from getSearch2.
     * One call creates three data-layer Search instances: one direct, one in SearchHelper and one
     * in its ActivityLog. It also creates two Topics, one in SearchHelper and one passed directly.
     */
    private me.stream.uidata.search.Search getSearch() {
      return new me.stream.uidata.search.Search(getSearch2(), Preconditions.checkNotNull(applicationComponent.searchCache(), "Cannot return null from a non-@Nullable component method"), getSearchHelper(), getTopics());
    }

    private SearchResultItemRouter getSearchResultItemRouter() {
      return new SearchResultItemRouter(urlHandler(), Preconditions.checkNotNull(applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"));
    }

    private SearchResultPresenter getSearchResultPresenter() {
      // The animation delay comes from the outer component's provider. The search, router and
      // error reporter are built or fetched per presenter.
      return new SearchResultPresenter(getSearch(), Preconditions.checkNotNull(applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"), getSearchResultItemRouter(), provideShortAnimTimeDelayProvider.get());
    }

    private UserPresenter getUserPresenter() {
      return new UserPresenter(Preconditions.checkNotNull(applicationComponent.followManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private BroadcastSettingsPresenter getBroadcastSettingsPresenter() {
      return new BroadcastSettingsPresenter(Preconditions.checkNotNull(applicationComponent.metaChangeApiRequest(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.broadcastSettings(), "Cannot return null from a non-@Nullable component method"));
    }

    private TopicsEditPresenter getTopicsEditPresenter() {
      return new TopicsEditPresenter(getTopics());
    }

    private Placements getPlacements() {
      return new Placements(Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private StickersPresenter getStickersPresenter() {
      return new StickersPresenter(getPlacements());
    }

    /**
     * The linkify callback is derived from the screen presenter through the module. Calling this
     * before presenterProvider is set fails.
     */
    private MyLinkConverter.Callback getCallback() {
      return BroadcastCameraScreen_Module_LinkifyCallbackFactory.proxyLinkifyCallback(module, presenterProvider.get());
    }

    /**
     * Like getCallback, this resolves the pinned-message callback from presenterProvider.get() at
     * call time.
     */
    private ChatPinnedMessageView.Callback getCallback2() {
      return BroadcastCameraScreen_Module_ChatPinnedMessageCallbackFactory.proxyChatPinnedMessageCallback(module, presenterProvider.get());
    }

    /**
     * The sub and gift modal callback also comes from the current screen presenter through the
     * module.
     */
    private SubAndGiftModalPresenter.Callback getCallback3() {
      return BroadcastCameraScreen_Module_SubAndGiftModalCallbackFactory.proxySubAndGiftModalCallback(module, presenterProvider.get());
    }

    private GiftFactory getGiftFactory() {
      return new GiftFactory(Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private SubscribeChangeRecurringApiRequest getSubscribeChangeRecurringApiRequest() {
      return new SubscribeChangeRecurringApiRequest(Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.endpointManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private SubscribeToStreamFactory getSubscribeToStreamFactory() {
      // Uses retrofitNoFollowRedirect() instead of retrofit(), and it is the only factory here
      // that takes gson(). Replacing either changes which client and serializer the subscribe flow
      // uses.
      return new SubscribeToStreamFactory(Preconditions.checkNotNull(applicationComponent.retrofitNoFollowRedirect(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.gson(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }
  }

  /**
   * Shared by every themed view injected through this component. The frame, coordinator and linear
   * layout injectors all read it.
   */
  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Read by RoomSettingsPresenter from inside the screen component through
   * DaggerMainActivityComponent.this.
   */
  private Provider<RoomSettings> roomSettingsProvider;

  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  /**
   * Source of every app-wide dependency above. Methods on it that are declared non-null are
   * wrapped in checkNotNull wherever they are used here.
   */
  private ApplicationComponent applicationComponent;
}
