package me.stream;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.chat.message.ChatMessageListHolder;
import me.stream.core.ApplicationComponent;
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
import me.stream.screen.common.chat.ChatSettingsView_MembersInjector;
import me.stream.screen.common.chat.ChatUserListPresenter;
import me.stream.screen.common.chat.ChatUserListView;
import me.stream.screen.common.chat.ChatUserListView_MembersInjector;
import me.stream.screen.common.chat.IgnoredView;
import me.stream.screen.common.chat.IgnoredView_MembersInjector;
import me.stream.screen.common.chat.RaffleView;
import me.stream.screen.common.chat.RaffleView_MembersInjector;
import me.stream.screen.common.chat.RoomSettingsView;
import me.stream.screen.common.chat.RoomSettingsView_MembersInjector;
import me.stream.screen.common.referral.ReferralModalView;
import me.stream.screen.common.referral.ReferralModalView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftModalHeaderView;
import me.stream.screen.common.subandgift.SubAndGiftModalLabelView;
import me.stream.screen.common.subandgift.SubAndGiftModalStickerView;
import me.stream.screen.common.subandgift.SubAndGiftModalStickerView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftModalStickersView;
import me.stream.screen.common.subandgift.SubAndGiftModalSubAndGiftView;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorView;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorsView;
import me.stream.screen.common.subandgift.SubAndGiftModalView;
import me.stream.screen.common.subandgift.SubAndGiftModalView_MembersInjector;
import me.stream.screen.profile.SearchResultView;
import me.stream.screen.profile.SearchResultView_MembersInjector;
import me.stream.screen.stream.CommonModalHeaderView_MembersInjector;
import me.stream.screen.stream.MultiStreamMembersModalHeaderView;
import me.stream.screen.stream.MultiStreamMembersModalLabelView;
import me.stream.screen.stream.MultiStreamMembersModalListView;
import me.stream.screen.stream.MultiStreamMembersModalView;
import me.stream.screen.stream.MultiStreamMembersModalView_MembersInjector;
import me.stream.screen.stream.MultiStreamModalHeaderView;
import me.stream.screen.stream.MultiStreamModalListItemView;
import me.stream.screen.stream.MultiStreamModalListItemView_MembersInjector;
import me.stream.screen.stream.MultiStreamModalView;
import me.stream.screen.stream.MultiStreamModalView_MembersInjector;
import me.stream.screen.stream.MultiStreamThumbnailsView;
import me.stream.screen.stream.MultiStreamThumbnailsView_MembersInjector;
import me.stream.screen.stream.StreamChatAndInputCoordinatorLayout;
import me.stream.screen.stream.StreamChatAndInputCoordinatorLayout_MembersInjector;
import me.stream.screen.stream.StreamScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;
import me.stream.theme.widget.ThemedTextView_MembersInjector;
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
import me.stream.view.SubAnniversaryCelebrateDialogView;
import me.stream.view.SubAnniversaryCelebrateDialogView_MembersInjector;
import me.stream.view.SuggestedStreamView;
import me.stream.view.SuggestedStreamView_MembersInjector;
import me.stream.view.search.UserView;
import me.stream.view.search.UserView_MembersInjector;

/**
 * Dagger component of the main activity; its stream screen subcomponent holds the
 * member-injection helpers for the stream screen's views.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Theme helper provider, read by nearly every inject method below. It must be assigned before
   * any view is injected, because calling get() on a null field throws NullPointerException.
   */
  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Parent component. The subcomponent reaches error reporting, image loading and theme colour
   * bindings through it rather than holding its own copies.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Outer-level provider, so every stream screen subcomponent of this activity draws
   * GifableTextView callbacks from this same provider.
   */
  private Provider<GifableTextViewCallbacks> provideGifableTextViewCallbacksProvider;

  /**
   * Inner (non-static) class, so each inject method can reach the activity-level providers and
   * applicationComponent through DaggerMainActivityComponent.this. Every inject method fills the
   * fields of the instance it is given and returns that same instance, which lets a caller chain
   * the injection. Where a view extends a themed layout, its siteThemeHelper is set first and the
   * view's own members follow.
   */
  private final class SS4_ComponentImpl implements StreamScreen.Component {
    /**
     * Screen-level providers. Like the outer fields, they must be non-null before the matching
     * inject method runs.
     */
    private Provider<ChatMessageListAdapter> provideChatMessageListAdapterProvider;

    private Provider<ChatMessageListHolder> provideChatMessageListHolderProvider;

    /**
     * Shared by injectChatMessageView and injectChatPinnedMessageView. Both views draw their image
     * manager from this one provider.
     */
    private Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

    private Provider<Chat2Presenter> chat2PresenterProvider;

    private Provider<ChatPollPresenter> chatPollPresenterProvider;

    private Provider<Chat2InputPresenter> chat2InputPresenterProvider;

    /**
     * Chat2View takes its presenter, list adapter and list holder from this subcomponent's
     * providers. Its theme helper comes from the activity level.
     */
    private Chat2View injectChat2View(Chat2View instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      Chat2View_MembersInjector.injectPresenter(instance, chat2PresenterProvider.get());
      Chat2View_MembersInjector.injectChatMessageListAdapter(
          instance, provideChatMessageListAdapterProvider.get());
      Chat2View_MembersInjector.injectChatMessageListHolder(
          instance, provideChatMessageListHolderProvider.get());
      return instance;
    }

    private Chat2InputView injectChat2InputView(Chat2InputView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      Chat2InputView_MembersInjector.injectPresenter(instance, chat2InputPresenterProvider.get());
      // The keyboard hider comes from the outer component. Chat2InputView,
      // SubAnniversaryCelebrateDialogView and ReferralModalView all use this same accessor.
      Chat2InputView_MembersInjector.injectKeyboardHider(
          instance, DaggerMainActivityComponent.this.keyboardHider());
      // The value is passed through from the application component exactly as returned, without
      // the null check used for errorReporter() and requestManager().
      Chat2InputView_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * ChatMessageView is not themed, so no siteThemeHelper is set. Its linkify callback comes from
     * getCallback2(), a different accessor from the one the pinned-message view uses.
     */
    private ChatMessageView injectChatMessageView(ChatMessageView instance) {
      ChatMessageView_MembersInjector.injectLinkifyCallback(instance, getCallback2());
      ChatMessageView_MembersInjector.injectChatMessageImageManager(
          instance, chatMessageImageManagerProvider.get());
      // A null result from the application component fails here with a NullPointerException
      // carrying this message, instead of leaving a null field in the view. The same wrapping
      // guards every requestManager(), svgRequestBuilder() and picasso() call below.
      ChatMessageView_MembersInjector.injectErrorReporter(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.errorReporter(),
              "Cannot return null from a non-@Nullable component method"));
      ChatMessageView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ChatPinnedMessageView injectChatPinnedMessageView(ChatPinnedMessageView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ChatPinnedMessageView_MembersInjector.injectErrorReporter(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.errorReporter(),
              "Cannot return null from a non-@Nullable component method"));
      ChatPinnedMessageView_MembersInjector.injectMChatMessageImageManager(
          instance, chatMessageImageManagerProvider.get());
      // The pinned view's callback comes from getCallback3(), not the getCallback2() used for
      // ChatMessageView.
      ChatPinnedMessageView_MembersInjector.injectCallback(instance, getCallback3());
      return instance;
    }

    private ChatPollView injectChatPollView(ChatPollView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      // Poll views take their presenter from chatPollPresenterProvider. ChatPollAnswerView, by
      // contrast, gets only the theme helper.
      ChatPollView_MembersInjector.injectPresenter(instance, chatPollPresenterProvider.get());
      ChatPollView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The answer view has no members of its own to fill. Only the inherited theme helper is set.
     */
    private ChatPollAnswerView injectChatPollAnswerView(ChatPollAnswerView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ChatUserListView injectChatUserListView(ChatUserListView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      // Each injected ChatUserListView gets a newly constructed presenter, so two user list views
      // never share presenter state.
      ChatUserListView_MembersInjector.injectPresenter(instance, new ChatUserListPresenter());
      return instance;
    }

    private GifableTextView injectGifableTextView(GifableTextView instance) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      // The callbacks come from the activity-level provider, not from a provider held by this
      // subcomponent.
      GifableTextView_MembersInjector.injectGifableTextViewCallbacks(
          instance, DaggerMainActivityComponent.this.provideGifableTextViewCallbacksProvider.get());
      return instance;
    }

    /**
     * IgnoredView is not themed, so it receives only its presenter.
     */
    private IgnoredView injectIgnoredView(IgnoredView instance) {
      IgnoredView_MembersInjector.injectPresenter(instance, getIgnoredPresenter());
      return instance;
    }

    private RaffleView injectRaffleView(RaffleView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      RaffleView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * RosterView receives only its presenter. The child RosterActorView is injected separately.
     */
    private RosterView injectRosterView(RosterView instance) {
      RosterView_MembersInjector.injectPresenter(instance, getRosterPresenter());
      return instance;
    }

    private RosterActorView injectRosterActorView(RosterActorView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      // injectGlide receives the same requestManager() value that the other views get through
      // injectRequestManager. Only the member name differs.
      RosterActorView_MembersInjector.injectGlide(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private StreamChatAndInputCoordinatorLayout injectStreamChatAndInputCoordinatorLayout(
        StreamChatAndInputCoordinatorLayout instance) {
      // The coordinator layout receives only a callback, taken from getCallback4().
      StreamChatAndInputCoordinatorLayout_MembersInjector.injectCallback(instance, getCallback4());
      return instance;
    }

    private SubAnniversaryCelebrateDialogView injectSubAnniversaryCelebrateDialogView(
        SubAnniversaryCelebrateDialogView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      SubAnniversaryCelebrateDialogView_MembersInjector.injectKeyboardHider(
          instance, DaggerMainActivityComponent.this.keyboardHider());
      return instance;
    }

    private SuggestedStreamView injectSuggestedStreamView(SuggestedStreamView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      SuggestedStreamView_MembersInjector.injectGlide(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The search result view gets a presenter from getSearchResultPresenter(). It is called on
     * every injection, so whether instances are shared depends on that accessor.
     */
    private SearchResultView injectSearchResultView(SearchResultView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      SearchResultView_MembersInjector.injectPresenter(instance, getSearchResultPresenter());
      return instance;
    }

    /**
     * The request manager is set before the presenter. Both come from accessors that do not depend
     * on the instance being injected.
     */
    private UserView injectUserView(UserView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      UserView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      UserView_MembersInjector.injectPresenter(instance, getUserPresenter());
      return instance;
    }

    /**
     * AdminSettingsView, ChatSettingsView and RoomSettingsView follow one pattern: theme helper
     * first, then presenter, then the theme colour value.
     */
    private AdminSettingsView injectAdminSettingsView(AdminSettingsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      AdminSettingsView_MembersInjector.injectPresenter(instance, getAdminSettingsPresenter());
      AdminSettingsView_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private ChatSettingsView injectChatSettingsView(ChatSettingsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ChatSettingsView_MembersInjector.injectPresenter(instance, getChatSettingsPresenter());
      ChatSettingsView_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private RoomSettingsView injectRoomSettingsView(RoomSettingsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      RoomSettingsView_MembersInjector.injectPresenter(instance, getRoomSettingsPresenter());
      RoomSettingsView_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * The multi-stream modal is not themed and takes only its presenter. Its header and list item
     * views are injected separately.
     */
    private MultiStreamModalView injectMultiStreamModalView(MultiStreamModalView instance) {
      MultiStreamModalView_MembersInjector.injectPresenter(instance, getMultiStreamModalPresenter());
      return instance;
    }

    private MultiStreamModalHeaderView injectMultiStreamModalHeaderView(
        MultiStreamModalHeaderView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      // The header's image loader is declared on CommonModalHeaderView, so it goes through that
      // class's injector. SubAndGiftModalHeaderView shares the same member.
      CommonModalHeaderView_MembersInjector.injectGlide(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MultiStreamModalListItemView injectMultiStreamModalListItemView(
        MultiStreamModalListItemView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      MultiStreamModalListItemView_MembersInjector.injectGlide(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The thumbnails view has no theme helper, only the request manager.
     */
    private MultiStreamThumbnailsView injectMultiStreamThumbnailsView(
        MultiStreamThumbnailsView instance) {
      MultiStreamThumbnailsView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MultiStreamMembersModalView injectMultiStreamMembersModalView(
        MultiStreamMembersModalView instance) {
      MultiStreamMembersModalView_MembersInjector.injectPresenter(
          instance, getMultiStreamMembersModalPresenter());
      return instance;
    }

    /**
     * The members modal header, label and list views only need the inherited theme helper. They
     * declare no injected members of their own.
     */
    private MultiStreamMembersModalHeaderView injectMultiStreamMembersModalHeaderView(
        MultiStreamMembersModalHeaderView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private MultiStreamMembersModalLabelView injectMultiStreamMembersModalLabelView(
        MultiStreamMembersModalLabelView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private MultiStreamMembersModalListView injectMultiStreamMembersModalListView(
        MultiStreamMembersModalListView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * The referral modal needs both a presenter and the activity-level keyboard hider.
     */
    private ReferralModalView injectReferralModalView(ReferralModalView instance) {
      ReferralModalView_MembersInjector.injectPresenter(instance, getReferralModalPresenter());
      ReferralModalView_MembersInjector.injectKeyboardHider(
          instance, DaggerMainActivityComponent.this.keyboardHider());
      return instance;
    }

    private SubAndGiftModalView injectSubAndGiftModalView(SubAndGiftModalView instance) {
      SubAndGiftModalView_MembersInjector.injectPresenter(instance, getSubAndGiftModalPresenter());
      return instance;
    }

    private SubAndGiftModalHeaderView injectSubAndGiftModalHeaderView(
        SubAndGiftModalHeaderView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      CommonModalHeaderView_MembersInjector.injectGlide(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SubAndGiftModalLabelView injectSubAndGiftModalLabelView(
        SubAndGiftModalLabelView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private SubAndGiftModalStickerView injectSubAndGiftModalStickerView(
        SubAndGiftModalStickerView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      // Sticker views load images through svgRequestBuilder() rather than requestManager(). It
      // gets the same non-null check.
      SubAndGiftModalStickerView_MembersInjector.injectSvgRequestBuilder(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.svgRequestBuilder(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SubAndGiftModalStickersView injectSubAndGiftModalStickersView(
        SubAndGiftModalStickersView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private SubAndGiftModalSubAndGiftView injectSubAndGiftModalSubAndGiftView(
        SubAndGiftModalSubAndGiftView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private SubAndGiftModalUsernameColorView injectSubAndGiftModalUsernameColorView(
        SubAndGiftModalUsernameColorView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      // Username colour views use picasso() for image loading, unlike the other views here. It
      // also fails fast if the application component returns null.
      SubAndGiftModalUsernameColorView_MembersInjector.injectPicasso(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.picasso(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SubAndGiftModalUsernameColorsView injectSubAndGiftModalUsernameColorsView(
        SubAndGiftModalUsernameColorsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }
  }
}
