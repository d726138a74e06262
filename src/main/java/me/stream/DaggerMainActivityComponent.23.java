package me.stream;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.chat.message.ChatMessageListHolder;
import me.stream.core.ApplicationComponent;
import me.stream.screen.broadcast.BroadcastPermissionOverlayView;
import me.stream.screen.broadcast.BroadcastSettingsView;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen;
import me.stream.screen.broadcast.camera.BroadcastCameraView;
import me.stream.screen.broadcast.camera.BroadcastCameraView_MembersInjector;
import me.stream.screen.broadcast.camera.BroadcastMetaOverlayPresenter;
import me.stream.screen.broadcast.camera.BroadcastMetaOverlayView;
import me.stream.screen.broadcast.camera.BroadcastMetaOverlayView_MembersInjector;
import me.stream.screen.common.chat.AdminSettingsView;
import me.stream.screen.common.chat.AdminSettingsView_MembersInjector;
import me.stream.screen.common.chat.Chat2InputPresenter;
import me.stream.screen.common.chat.Chat2InputView;
import me.stream.screen.common.chat.Chat2InputView_MembersInjector;
import me.stream.screen.common.chat.Chat2Presenter;
import me.stream.screen.common.chat.Chat2View;
import me.stream.screen.common.chat.Chat2View_MembersInjector;
import me.stream.screen.common.chat.ChatPollAnswerView;
import me.stream.screen.common.chat.ChatPollPresenter;
import me.stream.screen.common.chat.ChatPollView;
import me.stream.screen.common.chat.ChatPollView_MembersInjector;
import me.stream.screen.common.chat.ChatSettingsView;
import me.stream.screen.common.chat.ChatUserListPresenter;
import me.stream.screen.common.chat.ChatUserListView;
import me.stream.screen.common.chat.ChatUserListView_MembersInjector;
import me.stream.screen.common.chat.IgnoredView;
import me.stream.screen.common.chat.IgnoredView_MembersInjector;
import me.stream.screen.common.chat.RaffleView;
import me.stream.screen.common.chat.RaffleView_MembersInjector;
import me.stream.screen.common.chat.RoomSettingsView;
import me.stream.screen.common.subandgift.SubAndGiftModalHeaderView;
import me.stream.screen.common.subandgift.SubAndGiftModalLabelView;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorView;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorsView;
import me.stream.screen.common.subandgift.SubAndGiftModalView;
import me.stream.screen.common.subandgift.SubAndGiftSparkleBlocksItemView;
import me.stream.screen.common.upm.TrollModalHeaderView;
import me.stream.screen.common.upm.TrollModalModerateView;
import me.stream.screen.common.upm.TrollModalView;
import me.stream.screen.common.upm.UserProfileModalHeaderView;
import me.stream.screen.common.upm.UserProfileModalModeratePresenter;
import me.stream.screen.common.upm.UserProfileModalModerateView;
import me.stream.screen.common.upm.UserProfileModalModerateView_MembersInjector;
import me.stream.screen.common.upm.UserProfileModalPresenter;
import me.stream.screen.common.upm.UserProfileModalStreamStatsView;
import me.stream.screen.common.upm.UserProfileModalTotalViewsView;
import me.stream.screen.common.upm.UserProfileModalView;
import me.stream.screen.common.upm.UserProfileModalView_MembersInjector;
import me.stream.screen.profile.SearchResultView;
import me.stream.screen.profile.SearchResultView_MembersInjector;
import me.stream.screen.stream.CommonModalHeaderView_MembersInjector;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;
import me.stream.theme.widget.ThemedTextView_MembersInjector;
import me.stream.view.AutocompleteUserItemView;
import me.stream.view.AutocompleteUserItemView_MembersInjector;
import me.stream.view.BalloonView;
import me.stream.view.BalloonView_MembersInjector;
import me.stream.view.ChatMessageListAdapter;
import me.stream.view.ChatMessageView;
import me.stream.view.ChatMessageView_MembersInjector;
import me.stream.view.ChatPinnedMessageView;
import me.stream.view.ChatPinnedMessageView_MembersInjector;
import me.stream.view.GifableTextView;
import me.stream.view.GifableTextViewCallbacks;
import me.stream.view.GifableTextView_MembersInjector;
import me.stream.view.RosterActorView;
import me.stream.view.RosterActorView_MembersInjector;
import me.stream.view.RosterView;
import me.stream.view.RosterView_MembersInjector;
import me.stream.view.SettingsContainerView;
import me.stream.view.StickerView;
import me.stream.view.StickerView_MembersInjector;
import me.stream.view.StickersView;
import me.stream.view.StickersView_MembersInjector;
import me.stream.view.UpdateViewHandler;
import me.stream.view.broadcast.TopicsEditView;
import me.stream.view.broadcast.TopicsEditView_MembersInjector;
import me.stream.view.search.UserView;
import me.stream.view.search.UserView_MembersInjector;

/**
 * Activity-level component. It keeps a link to the application-wide component and a few providers
 * that its nested broadcast-camera component reuses for every view it fills in.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Source for app-wide objects such as the image loaders, error reporter, SVG request builder and
   * preview helper. The nested component reads it through DaggerMainActivityComponent.this.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Read only by injectGifableTextView, which calls get() once for each view it fills.
   */
  private Provider<GifableTextViewCallbacks> provideGifableTextViewCallbacksProvider;

  /**
   * Every themed view below takes its SiteThemeHelper from this one provider, so changing it
   * changes the theme source for all of them at once.
   */
  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Read only when a BroadcastCameraView is injected.
   */
  private Provider<UpdateViewHandler> updateViewHandlerProvider;

  /**
   * Inner, not static: its injectors use the outer instance's applicationComponent, shared
   * providers and keyboardHider(), so it can only exist alongside an enclosing
   * DaggerMainActivityComponent.
   */
  private final class BCS_ComponentImpl implements BroadcastCameraScreen.Component {
    /**
     * Each provider field is read with get() at the moment a view is injected. Whether two views
     * get the same instance depends on how the provider was built, not on this class.
     */
    private Provider<BroadcastCameraScreen.Presenter> presenterProvider;

    /**
     * Shared by BroadcastCameraView, ChatMessageView and ChatPinnedMessageView, each taking its
     * own get() result.
     */
    private Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

    private Provider<BroadcastMetaOverlayPresenter> broadcastMetaOverlayPresenterProvider;

    private Provider<Chat2Presenter> chat2PresenterProvider;

    /**
     * Chat2View needs this adapter and the holder below together, yet they come from separate
     * providers.
     */
    private Provider<ChatMessageListAdapter> provideChatMessageListAdapterProvider;

    private Provider<ChatMessageListHolder> provideChatMessageListHolderProvider;

    private Provider<Chat2InputPresenter> chat2InputPresenterProvider;

    private Provider<ChatPollPresenter> chatPollPresenterProvider;

    private Provider<UserProfileModalPresenter> userProfileModalPresenterProvider;

    private Provider<UserProfileModalModeratePresenter> userProfileModalModeratePresenterProvider;

    /**
     * The public inject methods only forward to a private injector and drop its return value.
     * Returning the instance lets an injector also be used as an expression.
     */
    @Override
    public void inject(BroadcastPermissionOverlayView broadcastPermissionOverlayView) {
      injectBroadcastPermissionOverlayView(broadcastPermissionOverlayView);
    }

    @Override
    public void inject(SettingsContainerView settingsContainerView) {
      injectSettingsContainerView(settingsContainerView);
    }

    @Override
    public void inject(TopicsEditView topicsEditView) {
      injectTopicsEditView(topicsEditView);
    }

    @Override
    public void inject(StickersView stickersView) {
      injectStickersView(stickersView);
    }

    @Override
    public void inject(StickerView stickerView) {
      injectStickerView(stickerView);
    }

    @Override
    public void inject(Chat2View chat2View) {
      injectChat2View(chat2View);
    }

    @Override
    public void inject(Chat2InputView chat2InputView) {
      injectChat2InputView(chat2InputView);
    }

    @Override
    public void inject(ChatMessageView chatMessageView) {
      injectChatMessageView(chatMessageView);
    }

    @Override
    public void inject(ChatPinnedMessageView chatPinnedMessageView) {
      injectChatPinnedMessageView(chatPinnedMessageView);
    }

    @Override
    public void inject(ChatPollView chatPollView) {
      injectChatPollView(chatPollView);
    }

    @Override
    public void inject(ChatPollAnswerView chatPollAnswerView) {
      injectChatPollAnswerView(chatPollAnswerView);
    }

    @Override
    public void inject(ChatUserListView chatUserListView) {
      injectChatUserListView(chatUserListView);
    }

    @Override
    public void inject(GifableTextView gifableTextView) {
      injectGifableTextView(gifableTextView);
    }

    @Override
    public void inject(IgnoredView ignoredView) {
      injectIgnoredView(ignoredView);
    }

    @Override
    public void inject(RaffleView raffleView) {
      injectRaffleView(raffleView);
    }

    @Override
    public void inject(RosterView rosterView) {
      injectRosterView(rosterView);
    }

    @Override
    public void inject(RosterActorView rosterActorView) {
      injectRosterActorView(rosterActorView);
    }

    @Override
    public void inject(SearchResultView searchResultView) {
      injectSearchResultView(searchResultView);
    }

    @Override
    public void inject(UserView userView) {
      injectUserView(userView);
    }

    @Override
    public void inject(AdminSettingsView adminSettingsView) {
      injectAdminSettingsView(adminSettingsView);
    }

    @Override
    public void inject(BroadcastSettingsView broadcastSettingsView) {
      injectBroadcastSettingsView(broadcastSettingsView);
    }

    @Override
    public void inject(ChatSettingsView chatSettingsView) {
      injectChatSettingsView(chatSettingsView);
    }

    @Override
    public void inject(RoomSettingsView roomSettingsView) {
      injectRoomSettingsView(roomSettingsView);
    }

    @Override
    public void inject(SubAndGiftModalView subAndGiftModalView) {
      injectSubAndGiftModalView(subAndGiftModalView);
    }

    @Override
    public void inject(SubAndGiftModalHeaderView subAndGiftModalHeaderView) {
      injectSubAndGiftModalHeaderView(subAndGiftModalHeaderView);
    }

    @Override
    public void inject(SubAndGiftModalLabelView subAndGiftModalLabelView) {
      injectSubAndGiftModalLabelView(subAndGiftModalLabelView);
    }

    @Override
    public void inject(SubAndGiftModalUsernameColorView subAndGiftModalUsernameColorView) {
      injectSubAndGiftModalUsernameColorView(subAndGiftModalUsernameColorView);
    }

    @Override
    public void inject(SubAndGiftModalUsernameColorsView subAndGiftModalUsernameColorsView) {
      injectSubAndGiftModalUsernameColorsView(subAndGiftModalUsernameColorsView);
    }

    @Override
    public void inject(SubAndGiftSparkleBlocksItemView subAndGiftSparkleBlocksItemView) {
      injectSubAndGiftSparkleBlocksItemView(subAndGiftSparkleBlocksItemView);
    }

    @Override
    public void inject(TrollModalView trollModalView) {
      injectTrollModalView(trollModalView);
    }

    @Override
    public void inject(TrollModalHeaderView trollModalHeaderView) {
      injectTrollModalHeaderView(trollModalHeaderView);
    }

    @Override
    public void inject(TrollModalModerateView trollModalModerateView) {
      injectTrollModalModerateView(trollModalModerateView);
    }

    /**
     * Each private injector sets fields on a view that already exists, such as one inflated from a
     * layout, and returns that same object. It never creates the view.
     */
    private UserProfileModalView injectUserProfileModalView(UserProfileModalView instance) {
      // This modal view gets only its presenter and no theme helper.
      UserProfileModalView_MembersInjector.injectPresenter(instance, userProfileModalPresenterProvider.get());
      return instance;
    }

    private UserProfileModalHeaderView injectUserProfileModalHeaderView(UserProfileModalHeaderView instance) {
      // The theme helper is set before the view's own fields, matching the rule that inherited
      // members are injected ahead of the subclass's.
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // Preconditions.checkNotNull throws NullPointerException with this message if the
      // application component returns null. A broken binding then fails here, during injection,
      // instead of later inside the view. The header's Glide field gets the same RequestManager
      // that the chat views use.
      CommonModalHeaderView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private UserProfileModalModerateView injectUserProfileModalModerateView(UserProfileModalModerateView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      UserProfileModalModerateView_MembersInjector.injectPresenter(instance, userProfileModalModeratePresenterProvider.get());
      return instance;
    }

    private UserProfileModalStreamStatsView injectUserProfileModalStreamStatsView(UserProfileModalStreamStatsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private UserProfileModalTotalViewsView injectUserProfileModalTotalViewsView(UserProfileModalTotalViewsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private AutocompleteUserItemView injectAutocompleteUserItemView(AutocompleteUserItemView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // Unlike the RequestManager-based views, this item loads images through Picasso.
      AutocompleteUserItemView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private BalloonView injectBalloonView(BalloonView instance) {
      // BalloonView and StickerView both take the SVG request builder from the application
      // component, checked for null at each injection.
      BalloonView_MembersInjector.injectSvgRequestBuilder(instance, Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.svgRequestBuilder(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Fields come from three places: the shared activity providers, this component's own
     * providers, and the application component for the preview helper. Each is fetched fresh on
     * every injection.
     */
    private BroadcastCameraView injectBroadcastCameraView(BroadcastCameraView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      BroadcastCameraView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      BroadcastCameraView_MembersInjector.injectChatMessageImageManager(instance, chatMessageImageManagerProvider.get());
      BroadcastCameraView_MembersInjector.injectPreviewViewHelper(instance, Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.previewViewHelper(), "Cannot return null from a non-@Nullable component method"));
      BroadcastCameraView_MembersInjector.injectUpdateViewHandler(instance, updateViewHandlerProvider.get());
      // The keyboard hider comes from the outer component. The same call also feeds TopicsEditView
      // and Chat2InputView.
      BroadcastCameraView_MembersInjector.injectKeyboardHider(instance, DaggerMainActivityComponent.this.keyboardHider());
      return instance;
    }

    private BroadcastMetaOverlayView injectBroadcastMetaOverlayView(BroadcastMetaOverlayView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      BroadcastMetaOverlayView_MembersInjector.injectPresenter(instance, broadcastMetaOverlayPresenterProvider.get());
      return instance;
    }

    private BroadcastPermissionOverlayView injectBroadcastPermissionOverlayView(BroadcastPermissionOverlayView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private SettingsContainerView injectSettingsContainerView(SettingsContainerView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private TopicsEditView injectTopicsEditView(TopicsEditView instance) {
      // The presenter comes from a factory method on this component rather than from a provider
      // field.
      TopicsEditView_MembersInjector.injectPresenter(instance, getTopicsEditPresenter());
      TopicsEditView_MembersInjector.injectKeyboardHider(instance, DaggerMainActivityComponent.this.keyboardHider());
      return instance;
    }

    private StickersView injectStickersView(StickersView instance) {
      StickersView_MembersInjector.injectPresenter(instance, getStickersPresenter());
      return instance;
    }

    private StickerView injectStickerView(StickerView instance) {
      StickerView_MembersInjector.injectSvgRequestBuilder(instance, Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.svgRequestBuilder(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Presenter, adapter and holder are set together here, so the view sees all three once
     * injection returns.
     */
    private Chat2View injectChat2View(Chat2View instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      Chat2View_MembersInjector.injectPresenter(instance, chat2PresenterProvider.get());
      Chat2View_MembersInjector.injectChatMessageListAdapter(instance, provideChatMessageListAdapterProvider.get());
      Chat2View_MembersInjector.injectChatMessageListHolder(instance, provideChatMessageListHolderProvider.get());
      return instance;
    }

    private Chat2InputView injectChat2InputView(Chat2InputView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      Chat2InputView_MembersInjector.injectPresenter(instance, chat2InputPresenterProvider.get());
      Chat2InputView_MembersInjector.injectKeyboardHider(instance, DaggerMainActivityComponent.this.keyboardHider());
      Chat2InputView_MembersInjector.injectThemeColorMissing(instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * No theme helper here. ChatMessageView gets only its linkify callback, image manager, error
     * reporter and request manager.
     */
    private ChatMessageView injectChatMessageView(ChatMessageView instance) {
      // getCallback() and getCallback2() are distinct. The pinned-message view takes the second
      // one.
      ChatMessageView_MembersInjector.injectLinkifyCallback(instance, getCallback());
      ChatMessageView_MembersInjector.injectChatMessageImageManager(instance, chatMessageImageManagerProvider.get());
      ChatMessageView_MembersInjector.injectErrorReporter(instance, Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"));
      ChatMessageView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ChatPinnedMessageView injectChatPinnedMessageView(ChatPinnedMessageView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ChatPinnedMessageView_MembersInjector.injectErrorReporter(instance, Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"));
      ChatPinnedMessageView_MembersInjector.injectMChatMessageImageManager(instance, chatMessageImageManagerProvider.get());
      ChatPinnedMessageView_MembersInjector.injectCallback(instance, getCallback2());
      return instance;
    }

    private ChatPollView injectChatPollView(ChatPollView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ChatPollView_MembersInjector.injectPresenter(instance, chatPollPresenterProvider.get());
      ChatPollView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ChatPollAnswerView injectChatPollAnswerView(ChatPollAnswerView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ChatUserListView injectChatUserListView(ChatUserListView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // A new ChatUserListPresenter is built for every view injected, so two user-list views never
      // share one presenter instance.
      ChatUserListView_MembersInjector.injectPresenter(instance, new ChatUserListPresenter());
      return instance;
    }

    private GifableTextView injectGifableTextView(GifableTextView instance) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      GifableTextView_MembersInjector.injectGifableTextViewCallbacks(instance, provideGifableTextViewCallbacksProvider.get());
      return instance;
    }

    private IgnoredView injectIgnoredView(IgnoredView instance) {
      IgnoredView_MembersInjector.injectPresenter(instance, getIgnoredPresenter());
      return instance;
    }

    private RaffleView injectRaffleView(RaffleView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      RaffleView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private RosterView injectRosterView(RosterView instance) {
      RosterView_MembersInjector.injectPresenter(instance, getRosterPresenter());
      return instance;
    }

    private RosterActorView injectRosterActorView(RosterActorView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // The field is named glide, but it receives the same requestManager() value that other views
      // store as requestManager.
      RosterActorView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SearchResultView injectSearchResultView(SearchResultView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SearchResultView_MembersInjector.injectPresenter(instance, getSearchResultPresenter());
      return instance;
    }

    private UserView injectUserView(UserView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      UserView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      // The request manager is set before the presenter. Both are in place once injection returns,
      // so the order between them has no effect that can be seen from outside.
      UserView_MembersInjector.injectPresenter(instance, getUserPresenter());
      return instance;
    }

    private AdminSettingsView injectAdminSettingsView(AdminSettingsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      AdminSettingsView_MembersInjector.injectPresenter(instance, getAdminSettingsPresenter());
      AdminSettingsView_MembersInjector.injectThemeColorMissing(instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }
  }
}
