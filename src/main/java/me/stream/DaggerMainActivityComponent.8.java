package me.stream;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.core.ApplicationComponent;
import me.stream.screen.common.chat.AdminSettingsView;
import me.stream.screen.common.chat.Chat2InputView;
import me.stream.screen.common.chat.Chat2View;
import me.stream.screen.common.chat.ChatPollAnswerView;
import me.stream.screen.common.chat.ChatPollView;
import me.stream.screen.common.chat.ChatSettingsView;
import me.stream.screen.common.chat.ChatUserListView;
import me.stream.screen.common.chat.IgnoredView;
import me.stream.screen.common.chat.RaffleView;
import me.stream.screen.common.chat.RoomSettingsView;
import me.stream.screen.common.referral.ReferralModalView;
import me.stream.screen.common.subandgift.GiftSubscriptionView;
import me.stream.screen.common.subandgift.SubAndGiftModalHeaderView;
import me.stream.screen.common.subandgift.SubAndGiftModalLabelView;
import me.stream.screen.common.subandgift.SubAndGiftModalStickerView;
import me.stream.screen.common.subandgift.SubAndGiftModalStickersView;
import me.stream.screen.common.subandgift.SubAndGiftModalSubAndGiftView;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorView;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorsView;
import me.stream.screen.common.subandgift.SubAndGiftModalView;
import me.stream.screen.common.subandgift.SubAndGiftSparkleBlocksItemView;
import me.stream.screen.common.subandgift.SubAndGiftSubscribeOptionsView;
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
import me.stream.screen.stream.ArchivesPageView;
import me.stream.screen.stream.CommonModalHeaderView_MembersInjector;
import me.stream.screen.stream.MultiStreamMembersModalHeaderView;
import me.stream.screen.stream.MultiStreamMembersModalLabelView;
import me.stream.screen.stream.MultiStreamMembersModalListView;
import me.stream.screen.stream.MultiStreamMembersModalView;
import me.stream.screen.stream.MultiStreamModalHeaderView;
import me.stream.screen.stream.MultiStreamModalListItemView;
import me.stream.screen.stream.MultiStreamModalView;
import me.stream.screen.stream.MultiStreamThumbnailsView;
import me.stream.screen.stream.OfflineBannerView;
import me.stream.screen.stream.OfflineBannerView_MembersInjector;
import me.stream.screen.stream.StreamChatAndInputCoordinatorLayout;
import me.stream.screen.stream.StreamMetaView;
import me.stream.screen.stream.StreamMetaView_MembersInjector;
import me.stream.screen.stream.StreamQualityView;
import me.stream.screen.stream.StreamQualityView_MembersInjector;
import me.stream.screen.stream.StreamScreen;
import me.stream.screen.stream.StreamTopButtonsView;
import me.stream.screen.stream.StreamTopButtonsView_MembersInjector;
import me.stream.screen.stream.StreamView;
import me.stream.screen.stream.StreamView_MembersInjector;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;
import me.stream.view.ArchiveItemView;
import me.stream.view.ArchiveItemView_MembersInjector;
import me.stream.view.AutocompleteUserItemView;
import me.stream.view.AutocompleteUserItemView_MembersInjector;
import me.stream.view.BalloonView;
import me.stream.view.BalloonView_MembersInjector;
import me.stream.view.ChatMessageView;
import me.stream.view.ChatPinnedMessageView;
import me.stream.view.GifableTextView;
import me.stream.view.PanelView;
import me.stream.view.PanelView_MembersInjector;
import me.stream.view.PlacePurchasableStickerView;
import me.stream.view.PlacePurchasableStickerView_MembersInjector;
import me.stream.view.PurchaseStickerItemView;
import me.stream.view.PurchaseStickerItemView_MembersInjector;
import me.stream.view.ReplaceCurrentlyPlayingView;
import me.stream.view.ReplaceCurrentlyPlayingView_MembersInjector;
import me.stream.view.RosterActorView;
import me.stream.view.RosterView;
import me.stream.view.StickerView;
import me.stream.view.StickerView_MembersInjector;
import me.stream.view.StickersView;
import me.stream.view.StickersView_MembersInjector;
import me.stream.view.SubAnniversaryCelebrateDialogView;
import me.stream.view.SuggestedStreamView;
import me.stream.view.TopicItemView;
import me.stream.view.TopicItemView_MembersInjector;
import me.stream.view.search.UserView;

/**
 * Main activity component. It holds the application component, the activity module and the
 * theme-helper provider, and SS4_ComponentImpl reads all three when it injects StreamScreen views.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Supplies the request manager, error reporter, Picasso, SVG request builder and
   * themeColorMissing values passed to the views below.
   */
  private ApplicationComponent applicationComponent;

  private MainActivityModule mainActivityModule;

  /**
   * get() is called once per themed view injection. Views share one SiteThemeHelper only if this
   * provider's binding is scoped.
   */
  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * This is an inner, non-static class, so each injection reads applicationComponent,
   * mainActivityModule and siteThemeHelperProvider from the enclosing component at call time, not
   * from copies taken at construction. Those three fields and the four providers below must all be
   * assigned before the first inject call. Otherwise get() or the component call throws
   * NullPointerException.
   */
  private final class SS4_ComponentImpl implements StreamScreen.Component {
    /**
     * Read only by StreamView injection.
     */
    private Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

    /**
     * Read only by UserProfileModalModerateView injection.
     */
    private Provider<UserProfileModalModeratePresenter> userProfileModalModeratePresenterProvider;

    private Provider<UserProfileModalPresenter> userProfileModalPresenterProvider;

    /**
     * StreamView, StreamMetaView and StreamTopButtonsView all take their presenter from this one
     * provider. They share one instance only if the binding behind the provider is scoped.
     * Otherwise each view gets its own.
     */
    private Provider<StreamScreen.Presenter> presenterProvider;

    /**
     * Every public inject overload forwards to the private method of matching name and ignores its
     * return value. The view passed in is filled in place, and nothing new is created.
     */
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

    @Override
    public void inject(StreamView streamView) {
      injectStreamView(streamView);
    }

    @Override
    public void inject(StreamMetaView streamMetaView) {
      injectStreamMetaView(streamMetaView);
    }

    @Override
    public void inject(StreamTopButtonsView streamTopButtonsView) {
      injectStreamTopButtonsView(streamTopButtonsView);
    }

    @Override
    public void inject(OfflineBannerView offlineBannerView) {
      injectOfflineBannerView(offlineBannerView);
    }

    @Override
    public void inject(PanelView panelView) {
      injectPanelView(panelView);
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
    public void inject(PurchaseStickerItemView purchaseStickerItemView) {
      injectPurchaseStickerItemView(purchaseStickerItemView);
    }

    @Override
    public void inject(PlacePurchasableStickerView placePurchasableStickerView) {
      injectPlacePurchasableStickerView(placePurchasableStickerView);
    }

    @Override
    public void inject(ArchiveItemView archiveItemView) {
      injectArchiveItemView(archiveItemView);
    }

    @Override
    public void inject(AutocompleteUserItemView autocompleteUserItemView) {
      injectAutocompleteUserItemView(autocompleteUserItemView);
    }

    @Override
    public void inject(ReplaceCurrentlyPlayingView replaceCurrentlyPlayingView) {
      injectReplaceCurrentlyPlayingView(replaceCurrentlyPlayingView);
    }

    @Override
    public void inject(BalloonView balloonView) {
      injectBalloonView(balloonView);
    }

    @Override
    public void inject(StreamQualityView streamQualityView) {
      injectStreamQualityView(streamQualityView);
    }

    @Override
    public void inject(TopicItemView topicItemView) {
      injectTopicItemView(topicItemView);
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
    public void inject(StreamChatAndInputCoordinatorLayout streamChatAndInputCoordinatorLayout) {
      injectStreamChatAndInputCoordinatorLayout(streamChatAndInputCoordinatorLayout);
    }

    @Override
    public void inject(SubAnniversaryCelebrateDialogView subAnniversaryCelebrateDialogView) {
      injectSubAnniversaryCelebrateDialogView(subAnniversaryCelebrateDialogView);
    }

    @Override
    public void inject(SuggestedStreamView suggestedStreamView) {
      injectSuggestedStreamView(suggestedStreamView);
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
    public void inject(ChatSettingsView chatSettingsView) {
      injectChatSettingsView(chatSettingsView);
    }

    @Override
    public void inject(RoomSettingsView roomSettingsView) {
      injectRoomSettingsView(roomSettingsView);
    }

    @Override
    public void inject(MultiStreamModalView multiStreamModalView) {
      injectMultiStreamModalView(multiStreamModalView);
    }

    @Override
    public void inject(MultiStreamModalHeaderView multiStreamModalHeaderView) {
      injectMultiStreamModalHeaderView(multiStreamModalHeaderView);
    }

    @Override
    public void inject(MultiStreamModalListItemView multiStreamModalListItemView) {
      injectMultiStreamModalListItemView(multiStreamModalListItemView);
    }

    @Override
    public void inject(MultiStreamThumbnailsView multiStreamThumbnailsView) {
      injectMultiStreamThumbnailsView(multiStreamThumbnailsView);
    }

    @Override
    public void inject(MultiStreamMembersModalView multiStreamMembersModalView) {
      injectMultiStreamMembersModalView(multiStreamMembersModalView);
    }

    @Override
    public void inject(MultiStreamMembersModalHeaderView multiStreamMembersModalHeaderView) {
      injectMultiStreamMembersModalHeaderView(multiStreamMembersModalHeaderView);
    }

    @Override
    public void inject(MultiStreamMembersModalLabelView multiStreamMembersModalLabelView) {
      injectMultiStreamMembersModalLabelView(multiStreamMembersModalLabelView);
    }

    @Override
    public void inject(MultiStreamMembersModalListView multiStreamMembersModalListView) {
      injectMultiStreamMembersModalListView(multiStreamMembersModalListView);
    }

    @Override
    public void inject(ReferralModalView referralModalView) {
      injectReferralModalView(referralModalView);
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
    public void inject(SubAndGiftModalStickerView subAndGiftModalStickerView) {
      injectSubAndGiftModalStickerView(subAndGiftModalStickerView);
    }

    @Override
    public void inject(SubAndGiftModalStickersView subAndGiftModalStickersView) {
      injectSubAndGiftModalStickersView(subAndGiftModalStickersView);
    }

    @Override
    public void inject(SubAndGiftModalSubAndGiftView subAndGiftModalSubAndGiftView) {
      injectSubAndGiftModalSubAndGiftView(subAndGiftModalSubAndGiftView);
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
    public void inject(SubAndGiftSubscribeOptionsView subAndGiftSubscribeOptionsView) {
      injectSubAndGiftSubscribeOptionsView(subAndGiftSubscribeOptionsView);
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

    @Override
    public void inject(GiftSubscriptionView giftSubscriptionView) {
      injectGiftSubscriptionView(giftSubscriptionView);
    }

    @Override
    public void inject(ArchivesPageView archivesPageView) {
      injectArchivesPageView(archivesPageView);
    }

    /**
     * Each private inject method sets members on the given view and returns that same object.
     */
    private UserProfileModalView injectUserProfileModalView(UserProfileModalView instance) {
      // Only the presenter is set here. Unlike the header, moderate, stream-stats and total-views
      // views, this view gets no SiteThemeHelper.
      UserProfileModalView_MembersInjector.injectPresenter(instance, userProfileModalPresenterProvider.get());
      return instance;
    }

    private UserProfileModalHeaderView injectUserProfileModalHeaderView(UserProfileModalHeaderView instance) {
      // The themed base-class injector runs before the view's own members. This follows the
      // javax.inject rule that supertype members are injected before subtype members. The injector
      // must match the view's real base class: ThemedLinearLayout here, ThemedFrameLayout or
      // ThemedCoordinatorLayout elsewhere. Each static method takes that base type, so changing a
      // view's base class means changing this call too.
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // checkNotNull turns a null from the application component into a NullPointerException with
      // this message at injection time. Without it, the view would hold a null field that only
      // shows up when it is used. The member named glide receives the request manager.
      CommonModalHeaderView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private UserProfileModalModerateView injectUserProfileModalModerateView(UserProfileModalModerateView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // The theme helper is set first as the base-class member, then the presenter, which comes
      // from the moderate-presenter provider rather than the profile-modal one.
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

    /**
     * StreamView gets six members in this order: theme helper first as its base-class member, then
     * presenter, error reporter, system-UI helper, image manager and keyboard hider.
     */
    private StreamView injectStreamView(StreamView instance) {
      // StreamView uses the coordinator-layout theme injector, so its base class must stay
      // ThemedCoordinatorLayout for this call to compile.
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      StreamView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      StreamView_MembersInjector.injectErrorReporter(instance, Preconditions.checkNotNull(applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"));
      // The module method is called directly on every StreamView injection rather than through a
      // held provider. Each StreamView gets whatever that method returns at that moment.
      StreamView_MembersInjector.injectUpdateSystemUiFlagHelper(instance, MainActivityModule_ProvideUpdateSystemUiFlagHelperFactory.proxyProvideUpdateSystemUiFlagHelper(mainActivityModule));
      StreamView_MembersInjector.injectChatMessageImageManager(instance, chatMessageImageManagerProvider.get());
      StreamView_MembersInjector.injectKeyboardHider(instance, keyboardHider());
      return instance;
    }

    private StreamMetaView injectStreamMetaView(StreamMetaView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // This draws from the same presenter provider as StreamView and StreamTopButtonsView.
      StreamMetaView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      // The request manager is checked for null at injection time, so a missing binding fails here
      // rather than when the view first loads an image.
      StreamMetaView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      StreamMetaView_MembersInjector.injectErrorReporter(instance, Preconditions.checkNotNull(applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private StreamTopButtonsView injectStreamTopButtonsView(StreamTopButtonsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      StreamTopButtonsView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    private OfflineBannerView injectOfflineBannerView(OfflineBannerView instance) {
      // This view gets only the request manager and no SiteThemeHelper.
      OfflineBannerView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private PanelView injectPanelView(PanelView instance) {
      // PanelView uses the frame-layout theme injector, so its base class must stay
      // ThemedFrameLayout for this call to compile.
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      PanelView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private StickersView injectStickersView(StickersView instance) {
      // The presenter comes from getStickersPresenter() on each injection, not from a provider
      // field of this class. This view gets no SiteThemeHelper.
      StickersView_MembersInjector.injectPresenter(instance, getStickersPresenter());
      return instance;
    }

    private StickerView injectStickerView(StickerView instance) {
      // This view gets only the SVG request builder and no SiteThemeHelper.
      StickerView_MembersInjector.injectSvgRequestBuilder(instance, Preconditions.checkNotNull(applicationComponent.svgRequestBuilder(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private PurchaseStickerItemView injectPurchaseStickerItemView(PurchaseStickerItemView instance) {
      // The theme helper comes before the SVG request builder, following the base-class-first
      // order used throughout.
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      PurchaseStickerItemView_MembersInjector.injectSvgRequestBuilder(instance, Preconditions.checkNotNull(applicationComponent.svgRequestBuilder(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private PlacePurchasableStickerView injectPlacePurchasableStickerView(PlacePurchasableStickerView instance) {
      // The presenter is set before the SVG request builder. It comes from
      // getPlacePurchasableStickerPresenter() on each injection rather than from a provider field.
      PlacePurchasableStickerView_MembersInjector.injectPresenter(instance, getPlacePurchasableStickerPresenter());
      PlacePurchasableStickerView_MembersInjector.injectSvgRequestBuilder(instance, Preconditions.checkNotNull(applicationComponent.svgRequestBuilder(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ArchiveItemView injectArchiveItemView(ArchiveItemView instance) {
      // This view uses the frame-layout theme injector, and its image loader is the request
      // manager.
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ArchiveItemView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private AutocompleteUserItemView injectAutocompleteUserItemView(AutocompleteUserItemView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // This view uses the linear-layout theme injector, and its image loader is Picasso rather
      // than the request manager.
      AutocompleteUserItemView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ReplaceCurrentlyPlayingView injectReplaceCurrentlyPlayingView(ReplaceCurrentlyPlayingView instance) {
      // This view uses the frame-layout theme injector, and its image loader is Picasso rather
      // than the request manager.
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ReplaceCurrentlyPlayingView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private BalloonView injectBalloonView(BalloonView instance) {
      // This view gets only the SVG request builder and no SiteThemeHelper.
      BalloonView_MembersInjector.injectSvgRequestBuilder(instance, Preconditions.checkNotNull(applicationComponent.svgRequestBuilder(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private StreamQualityView injectStreamQualityView(StreamQualityView instance) {
      // The theme helper comes before themeColorMissing, following the base-class-first order used
      // throughout.
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      StreamQualityView_MembersInjector.injectThemeColorMissing(instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private TopicItemView injectTopicItemView(TopicItemView instance) {
      // This view uses the frame-layout theme injector, and its image loader is the request
      // manager.
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      TopicItemView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }
}
