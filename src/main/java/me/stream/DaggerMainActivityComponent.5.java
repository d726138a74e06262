package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.android.chat.ChatSettings;
import me.stream.android.data.stream.ReportView_Factory;
import me.stream.api.stream.SeerLongPollRequest_Factory;
import me.stream.api.subscription.SubscribeChangeRecurringApiRequest_Factory;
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
import me.stream.chat.settings.SlowChat;
import me.stream.core.ApplicationComponent;
import me.stream.data.chat.SubAnniversary_Factory;
import me.stream.data.greetings.Greetings_Factory;
import me.stream.data.placements.Placements;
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
import me.stream.screen.StreamSubscriptionListScreen;
import me.stream.screen.StreamSubscriptionListScreen_Module_ProvideUserPublicIdFactory;
import me.stream.screen.StreamSubscriptionListScreen_Presenter_Factory;
import me.stream.screen.common.chat.Chat2InputPresenter;
import me.stream.screen.common.chat.Chat2Presenter;
import me.stream.screen.common.chat.ChatPollPresenter;
import me.stream.screen.common.chat.IgnoredPresenter;
import me.stream.screen.common.chat.ScreenScopedChatHolder;
import me.stream.screen.common.upm.TrollModalModeratePresenter;
import me.stream.screen.common.upm.TrollModalPresenter;
import me.stream.screen.common.upm.UserProfileModalModeratePresenter;
import me.stream.screen.common.upm.UserProfileModalPresenter;
import me.stream.screen.stream.PlayableObservableProvider_Factory;
import me.stream.screen.stream.StreamScreen;
import me.stream.screen.stream.StreamScreen_Module_ChatPinnedMessageCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_LinkifyCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_ProvideDirectionFactory;
import me.stream.screen.stream.StreamScreen_Module_ProvidePlacePurchasableStickerPresenterCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_ProvideScrollPreviewFactory;
import me.stream.screen.stream.StreamScreen_Module_StreamScreenRequestStateFactory;
import me.stream.screen.stream.StreamScreen_Module_TrollModalCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_UserProfileModalCallbackFactory;
import me.stream.screen.terms.TermsScreen;
import me.stream.screen.terms.TermsScreenPageView;
import me.stream.screen.terms.TermsScreenPageView_MembersInjector;
import me.stream.screen.terms.TermsScreenView;
import me.stream.screen.terms.TermsScreenView_MembersInjector;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;
import me.stream.theme.widget.ThemedTabLayout;
import me.stream.theme.widget.ThemedTabLayout_MembersInjector;
import me.stream.theme.widget.ThemedTextInputEditText;
import me.stream.theme.widget.ThemedTextInputEditText_MembersInjector;
import me.stream.theme.widget.ThemedTextInputLayout;
import me.stream.theme.widget.ThemedTextInputLayout_MembersInjector;
import me.stream.theme.widget.ThemedTextView;
import me.stream.theme.widget.ThemedTextView_MembersInjector;
import me.stream.theme.widget.ThemedToolbar;
import me.stream.theme.widget.ThemedToolbar_MembersInjector;
import me.stream.uidata.channel.Channel_Factory;
import me.stream.uidata.greetings.GreetingsUI_Factory;
import me.stream.uidata.poll.PollUI;
import me.stream.uidata.poll.PollUIImpl_Factory;
import me.stream.util.MyLinkConverter;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UrlHandler_Factory;
import me.stream.view.ChatMessageListAdapter;
import me.stream.view.ChatPinnedMessageView;
import me.stream.view.GenericErrorDialog;
import me.stream.view.PlacePurchasableStickerPresenter;
import me.stream.view.StickersPresenter;
import me.stream.view.StreamSubscriptionGiftView;
import me.stream.view.StreamSubscriptionGiftView_MembersInjector;
import me.stream.view.StreamSubscriptionListScreenView;
import me.stream.view.StreamSubscriptionListScreenView_MembersInjector;
import me.stream.view.StreamSubscriptionView;
import me.stream.view.StreamSubscriptionView_MembersInjector;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.FancyShapeBackgroundView_MembersInjector;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.MarkdownRecyclerView_MembersInjector;
import me.stream.widget.ToggleBackgroundFrameLayout;
import me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector;

/**
 * Holds the providers shared by the screen components below, which are inner classes so they can
 * read these fields directly. Everything ultimately comes from applicationComponent.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;

  private me_stream_core_ApplicationComponent_endpointManager endpointManagerProvider;

  private me_stream_core_ApplicationComponent_analytics analyticsProvider;

  private UrlHandler_Factory urlHandlerProvider;

  /**
   * Source for values read on each injection instead of through a provider, such as picasso(),
   * baseApiUrl() and themeColorMissing().
   */
  private ApplicationComponent applicationComponent;

  private me_stream_core_ApplicationComponent_retrofitCookieHack retrofitCookieHackProvider;

  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

  private me_stream_core_ApplicationComponent_baseApiUrl baseApiUrlProvider;

  /**
   * Component for the stream screen. The module is kept because the callback getters below pass it
   * to the module's callback factories.
   */
  private final class SS4_ComponentImpl implements StreamScreen.Component {
    private StreamScreen.Module module;

    private StreamSubscriptionList_Factory streamSubscriptionListProvider;

    private ActivityLog_Factory activityLogProvider;

    private ScrollPreviewImpl_Factory scrollPreviewImplProvider;

    private StreamScreen_Module_StreamScreenRequestStateFactory streamScreenRequestStateProvider;

    private Archives_Factory archivesProvider;

    private SeerLongPollRequest_Factory seerLongPollRequestProvider;

    private Search_Factory searchProvider;

    private PlayableObservableProvider_Factory playableObservableProvider;

    private StreamStartTime_Factory streamStartTimeProvider;

    private ReportView_Factory reportViewProvider;

    private StreamAIWManifest_Factory streamAIWManifestProvider;

    private GetMasterPlaylistRequest_Factory getMasterPlaylistRequestProvider;

    private MasterPlaylist_Factory masterPlaylistProvider;

    private SubscriberList_Factory subscriberListProvider;

    private StreamMonitor_Factory streamMonitorProvider;

    private Greetings_Factory greetingsProvider;

    private Poll_Factory pollProvider;

    private Panels_Factory panelsProvider;

    private ManifestsCache_Factory manifestsCacheProvider;

    private ManifestsApiRequest_Factory manifestsApiRequestProvider;

    private StreamApiRequest_Factory streamApiRequestProvider;

    private GreetingsUI_Factory greetingsUIProvider;

    private Placements_Factory placementsProvider;

    private Provider<PollUI> pollUIProvider;

    private PollUIImpl_Factory pollUIImplProvider;

    private Channel_Factory channelProvider;

    private StreamScreen_Module_ProvideScrollPreviewFactory provideScrollPreviewProvider;

    private StreamScreen_Module_ProvideDirectionFactory provideDirectionProvider;

    private Provider<TrollModalModeratePresenter> trollModalModeratePresenterProvider;

    private StreamScreen_Module_TrollModalCallbackFactory trollModalCallbackProvider;

    private Provider<TrollModalPresenter> trollModalPresenterProvider;

    private Provider<UserProfileModalModeratePresenter> userProfileModalModeratePresenterProvider;

    private StreamScreen_Module_UserProfileModalCallbackFactory userProfileModalCallbackProvider;

    private Provider<UserProfileModalPresenter> userProfileModalPresenterProvider;

    private Provider<Chat2Presenter> chat2PresenterProvider;

    private Provider<Chat2InputPresenter> chat2InputPresenterProvider;

    private Provider<ChatPollPresenter> chatPollPresenterProvider;

    private Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

    private Provider<StreamScreen.Presenter> presenterProvider;

    private HistoryCommand_Factory historyCommandProvider;

    private SayCommand_Factory sayCommandProvider;

    private EraseCommand_Factory eraseCommandProvider;

    private SendCommand_Factory sendCommandProvider;

    private Commands_Factory commandsProvider;

    private ChatMessageParser_Factory chatMessageParserProvider;

    private MentionComplete_Factory mentionCompleteProvider;

    private Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

    private Provider<ChatMessageListAdapter> provideChatMessageListAdapterProvider;

    private Provider<ChatMessageListHolder> provideChatMessageListHolderProvider;

    private ChatManager_Factory chatManagerProvider;

    private EmoticonApiRequest_Factory emoticonApiRequestProvider;

    private RoleInfoApiRequest_Factory roleInfoApiRequestProvider;

    private InitialRoomState_Factory initialRoomStateProvider;

    private IgnoreApiRequest_Factory ignoreApiRequestProvider;

    private ChatFactory_Factory chatFactoryProvider;

    private Provider<ChatSettings> chatSettingsProvider;

    private ChatUIModule chatUIModule;

    private Provider<List<Pair<LinkMode, String>>> provideChatRoomLinkModeLabelsProvider;

    private Provider<List<Pair<RoomMode, String>>> provideChatRoomModeLabelsProvider;

    private Provider<List<SlowChat>> provideSlowChatListProvider;

    private SubAnniversary_Factory subAnniversaryProvider;

    /**
     * initialize must set presenterProvider and screenScopedChatHolderProvider before any getter
     * below is called. Otherwise those getters throw NullPointerException.
     */
    private SS4_ComponentImpl(StreamScreen.Module module) {
      initialize(module);
    }

    /**
     * Builds a new Placements on every call, with no caching. A null from retrofit(), baseApiUrl()
     * or rxHelper() fails here with a NullPointerException carrying the given message, not later
     * inside Placements.
     */
    private Placements getPlacements() {
      return new Placements(Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Each StickersPresenter gets its own Placements from the getter above.
     */
    private StickersPresenter getStickersPresenter() {
      return new StickersPresenter(getPlacements());
    }

    /**
     * All three callback getters take their presenter from presenterProvider. They share an
     * instance only if that provider hands back the same one each time.
     */
    private PlacePurchasableStickerPresenter.Callback getCallback() {
      return StreamScreen_Module_ProvidePlacePurchasableStickerPresenterCallbackFactory.proxyProvidePlacePurchasableStickerPresenterCallback(module, presenterProvider.get());
    }

    private PlacePurchasableStickerPresenter getPlacePurchasableStickerPresenter() {
      return new PlacePurchasableStickerPresenter(getCallback());
    }

    private MyLinkConverter.Callback getCallback2() {
      return StreamScreen_Module_LinkifyCallbackFactory.proxyLinkifyCallback(module, presenterProvider.get());
    }

    private ChatPinnedMessageView.Callback getCallback3() {
      return StreamScreen_Module_ChatPinnedMessageCallbackFactory.proxyChatPinnedMessageCallback(module, presenterProvider.get());
    }

    /**
     * Unlike getPlacements, this needs no base URL: only retrofit() and rxHelper(), both checked
     * for null.
     */
    private IgnoreApiRequest getIgnoreApiRequest() {
      return new IgnoreApiRequest(Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Pairs a new IgnoreApiRequest with the chat holder supplied by
     * screenScopedChatHolderProvider.
     */
    private IgnoredPresenter getIgnoredPresenter() {
      return new IgnoredPresenter(getIgnoreApiRequest(), screenScopedChatHolderProvider.get());
    }
  }

  /**
   * Component for the terms screen. Views get members from their base-class injectors as well as
   * their own.
   */
  private final class TS_ComponentImpl implements TermsScreen.Component {
    private Provider<TermsScreen.Presenter> presenterProvider;

    @Override
    public void inject(GenericErrorDialog genericErrorDialog) {
    }

    /**
     * themeColorMissing() is passed as returned, with no null check, unlike baseApiUrl() and
     * picasso().
     */
    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(ThemedTextInputEditText instance) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView instance) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      ThemedToolbar_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * ListDialog receives only what ThemedCoordinatorLayout's injector sets, so the instance must
     * be assignable to that injector's parameter type.
     */
    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * baseApiUrl() is checked on every injection, so a null fails when the view is injected.
     */
    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(instance, markdownToSpannable());
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(instance, Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The base-class member is set before this class's own member, matching the base-first order
     * used by every injector here.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(instance, applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * Every TermsScreenView injected here receives whatever presenterProvider returns.
     */
    private TermsScreenView injectTermsScreenView(TermsScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      TermsScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Three members from two injectors: the theme helper from ThemedFrameLayout's, then markdown
     * and theme color from this view's own.
     */
    private TermsScreenPageView injectTermsScreenPageView(TermsScreenPageView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      TermsScreenPageView_MembersInjector.injectMarkdownToSpannable(instance, markdownToSpannable());
      TermsScreenPageView_MembersInjector.injectThemeColorMissing(instance, applicationComponent.themeColorMissing());
      return instance;
    }
  }

  /**
   * Component for the stream subscription list screen. One instance serves the list view, each
   * subscription row and each gift view.
   */
  private final class SSLS_ComponentImpl implements StreamSubscriptionListScreen.Component {
    private StreamSubscriptionList_Factory streamSubscriptionListProvider;

    private SubscribeChangeRecurringApiRequest_Factory subscribeChangeRecurringApiRequestProvider;

    private StreamSubscriptionListScreen.Module module;

    private StreamSubscriptionListScreen_Module_ProvideUserPublicIdFactory provideUserPublicIdProvider;

    private Provider<StreamSubscriptionListScreen.Presenter> presenterProvider;

    private SSLS_ComponentImpl(StreamSubscriptionListScreen.Module module) {
      initialize(module);
    }

    /**
     * Order matters here. Each factory captures the providers passed to it, so anything given to a
     * later create call must already be assigned. Creating the presenter factory first would make
     * it capture nulls.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final StreamSubscriptionListScreen.Module module) {
      // The subscription list is built on retrofitCookieHackProvider, while the change-recurring
      // request below uses retrofitProvider plus endpointManagerProvider.
      this.streamSubscriptionListProvider = StreamSubscriptionList_Factory.create(DaggerMainActivityComponent.this.retrofitCookieHackProvider, DaggerMainActivityComponent.this.rxHelperProvider, DaggerMainActivityComponent.this.baseApiUrlProvider);
      this.subscribeChangeRecurringApiRequestProvider = SubscribeChangeRecurringApiRequest_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.endpointManagerProvider, DaggerMainActivityComponent.this.rxHelperProvider);
      // A null module throws NullPointerException here, before the user public id factory is built
      // from it.
      this.module = Preconditions.checkNotNull(module);
      this.provideUserPublicIdProvider = StreamSubscriptionListScreen_Module_ProvideUserPublicIdFactory.create(module);
      // DoubleCheck creates the presenter on the first get() and returns that same instance
      // afterwards, also under concurrent calls. The list view and all its subscription and gift
      // views therefore share one presenter for this component's lifetime. Dropping the wrapper
      // would give each view its own presenter.
      this.presenterProvider = DoubleCheck.provider(StreamSubscriptionListScreen_Presenter_Factory.create(streamSubscriptionListProvider, subscribeChangeRecurringApiRequestProvider, provideUserPublicIdProvider, DaggerMainActivityComponent.this.urlHandlerProvider, DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider, DaggerMainActivityComponent.this.analyticsProvider));
    }

    /**
     * The three inject methods only delegate; the work is in the private inject helpers below.
     */
    @Override
    public void inject(StreamSubscriptionListScreenView streamSubscriptionListScreenView) {
      injectStreamSubscriptionListScreenView(streamSubscriptionListScreenView);
    }

    @Override
    public void inject(StreamSubscriptionView streamSubscriptionView) {
      injectStreamSubscriptionView(streamSubscriptionView);
    }

    @Override
    public void inject(StreamSubscriptionGiftView streamSubscriptionGiftView) {
      injectStreamSubscriptionGiftView(streamSubscriptionGiftView);
    }

    /**
     * The theme helper comes from ThemedCoordinatorLayout's injector, then the shared presenter is
     * set.
     */
    private StreamSubscriptionListScreenView injectStreamSubscriptionListScreenView(StreamSubscriptionListScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      StreamSubscriptionListScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Card views take the theme helper from ThemedCardView's injector. picasso() is checked for
     * null on each injection, so a null fails when the row is bound.
     */
    private StreamSubscriptionView injectStreamSubscriptionView(StreamSubscriptionView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      StreamSubscriptionView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      StreamSubscriptionView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Same members and order as a subscription row; the presenter is the same shared instance.
     */
    private StreamSubscriptionGiftView injectStreamSubscriptionGiftView(StreamSubscriptionGiftView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      StreamSubscriptionGiftView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      StreamSubscriptionGiftView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }
}
