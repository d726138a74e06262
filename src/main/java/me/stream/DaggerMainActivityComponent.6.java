package me.stream;

import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;
import me.stream.android.chat.ChatSettings;
import me.stream.api.subscription.SubscribeChangeRecurringApiRequest;
import me.stream.chat.settings.LinkMode;
import me.stream.chat.settings.RoomMode;
import me.stream.chat.settings.RoomSettings;
import me.stream.chat.settings.SlowChat;
import me.stream.core.ApplicationComponent;
import me.stream.data.admin.ModerateStreamApiRequest;
import me.stream.data.product.GiftFactory;
import me.stream.data.product.GiftSubscriptionFactory;
import me.stream.data.product.SubscribeToStreamFactory;
import me.stream.data.profile.Loyalty;
import me.stream.data.profile.SubscriberList;
import me.stream.data.referral.Referrals;
import me.stream.data.search.ActivityLog;
import me.stream.data.search.Archives;
import me.stream.data.search.FeaturedCarousel;
import me.stream.data.search.Search;
import me.stream.data.search.StreamMonitor;
import me.stream.data.search.Topics;
import me.stream.data.search.internal.StreamApiRequest;
import me.stream.data.subscription.StreamSubscriptionList;
import me.stream.screen.RosterPresenter;
import me.stream.screen.common.SearchResultItemRouter;
import me.stream.screen.common.chat.AdminSettingsPresenter;
import me.stream.screen.common.chat.ChatSettingsPresenter;
import me.stream.screen.common.chat.RoomSettingsPresenter;
import me.stream.screen.common.chat.ScreenScopedChatHolder;
import me.stream.screen.common.referral.ReferralModalPresenter;
import me.stream.screen.common.subandgift.GiftSubscriptionPresenter;
import me.stream.screen.common.subandgift.SubAndGiftModalPresenter;
import me.stream.screen.profile.SearchResultPresenter;
import me.stream.screen.stream.ArchivesPagePresenter;
import me.stream.screen.stream.MultiStreamMembersModalPresenter;
import me.stream.screen.stream.MultiStreamModalPresenter;
import me.stream.screen.stream.StreamChatAndInputCoordinatorLayout;
import me.stream.screen.stream.StreamScreen;
import me.stream.screen.stream.StreamScreen_Module_MultiStreamMembersModalCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_MultiStreamModalCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_StreamChatAndInputFactory;
import me.stream.screen.stream.StreamScreen_Module_SubAndGiftModalCallbackFactory;
import me.stream.uidata.referral.ReferralsUI;
import me.stream.uidata.search.SearchHelper;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UriHelper;
import me.stream.view.search.UserPresenter;

public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Shared with the inner component. Both SearchResultPresenter and ReferralModalPresenter take
   * their delay from it.
   */
  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  private ApplicationComponent applicationComponent;

  private MainActivityModule mainActivityModule;

  /**
   * Lives on the outer component, so every StreamScreen component created from it draws
   * RoomSettings from the same provider.
   */
  private Provider<RoomSettings> roomSettingsProvider;

  /**
   * Inner, non-static class. It reads the enclosing component's applicationComponent,
   * mainActivityModule, provideShortAnimTimeDelayProvider and roomSettingsProvider, and calls its
   * roster(), urlHandler(), balances() and similar methods. Those must be usable before any getter
   * here runs.
   */
  private final class SS4_ComponentImpl implements StreamScreen.Component {
    /**
     * Must be set before getCallback4/5/6/7 are called, because each of them passes module to a
     * factory proxy.
     */
    private StreamScreen.Module module;

    private Provider<ChatSettings> chatSettingsProvider;

    private Provider<List<Pair<LinkMode, String>>> provideChatRoomLinkModeLabelsProvider;

    private Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

    private Provider<List<Pair<RoomMode, String>>> provideChatRoomModeLabelsProvider;

    private Provider<List<SlowChat>> provideSlowChatListProvider;

    /**
     * The four callback getters all wrap whatever this provider yields. Whether they point at the
     * same presenter depends on how the provider is scoped.
     */
    private Provider<StreamScreen.Presenter> presenterProvider;

    /**
     * A new callback is built on every call. It is bound to the presenter returned by
     * presenterProvider at that moment.
     */
    private StreamChatAndInputCoordinatorLayout.Callback getCallback4() {
      return StreamScreen_Module_StreamChatAndInputFactory
          .proxyStreamChatAndInput(module, presenterProvider.get());
    }

    /**
     * Uses the outer component's roster(), not a provider, so a new roster object may come with
     * each presenter. The chat holder comes from the screen-scoped provider.
     */
    private RosterPresenter getRosterPresenter() {
      return new RosterPresenter(DaggerMainActivityComponent.this.roster(), screenScopedChatHolderProvider.get());
    }

    /**
     * Built on retrofitCookieHack() rather than retrofit(). Search, SubAndGiftModalPresenter and
     * any other caller each receive a separate list instance.
     */
    private StreamSubscriptionList getStreamSubscriptionList() {
      // Each checkNotNull turns a null from a non-@Nullable applicationComponent method into an
      // immediate NullPointerException with this message. The failure happens here at construction
      // rather than later inside the created object.
      return new StreamSubscriptionList(
          Preconditions.checkNotNull(
              applicationComponent.retrofitCookieHack(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private SubscriberList getSubscriberList() {
      return new SubscriberList(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.followManager(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Every call creates a new Search along with its own StreamSubscriptionList and
     * SubscriberList. Callers that expect one shared instance will not get it from this method.
     */
    private Search getSearch2() {
      return new Search(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.followManager(),
              "Cannot return null from a non-@Nullable component method"),
          getStreamSubscriptionList(),
          getSubscriberList(),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private Topics getTopics() {
      return new Topics(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Contains its own Search, so each ActivityLog also builds a StreamSubscriptionList and a
     * SubscriberList.
     */
    private ActivityLog getActivityLog() {
      return new ActivityLog(
          getSearch2(),
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private FeaturedCarousel getFeaturedCarousel() {
      return new FeaturedCarousel(
          Preconditions.checkNotNull(
              applicationComponent.endpointManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Argument order follows the SearchHelper constructor: Search, Topics, ActivityLog, then
     * FeaturedCarousel.
     */
    private SearchHelper getSearchHelper() {
      return new SearchHelper(
          getSearch2(), getTopics(), getActivityLog(), getFeaturedCarousel());
    }

    /**
     * Each call builds a fresh graph: this Search gets its own data Search, and getSearchHelper()
     * builds two more (one directly, one through getActivityLog()), plus two separate Topics.
     * Nothing here is shared between them unless the applicationComponent methods return shared
     * objects.
     */
    private me.stream.uidata.search.Search getSearch() {
      return new me.stream.uidata.search.Search(
          getSearch2(),
          Preconditions.checkNotNull(
              applicationComponent.searchCache(),
              "Cannot return null from a non-@Nullable component method"),
          getSearchHelper(),
          getTopics());
    }

    /**
     * Created anew for ArchivesPagePresenter and SearchResultPresenter alike. urlHandler() comes
     * from the outer component.
     */
    private SearchResultItemRouter getSearchResultItemRouter() {
      return new SearchResultItemRouter(
          DaggerMainActivityComponent.this.urlHandler(),
          Preconditions.checkNotNull(
              applicationComponent.errorReporter(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private SearchResultPresenter getSearchResultPresenter() {
      return new SearchResultPresenter(
          getSearch(),
          Preconditions.checkNotNull(
              applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"),
          getSearchResultItemRouter(),
          provideShortAnimTimeDelayProvider.get());
    }

    private UserPresenter getUserPresenter() {
      return new UserPresenter(Preconditions.checkNotNull(
              applicationComponent.followManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private ModerateStreamApiRequest getModerateStreamApiRequest() {
      return new ModerateStreamApiRequest(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private AdminSettingsPresenter getAdminSettingsPresenter() {
      return new AdminSettingsPresenter(getModerateStreamApiRequest());
    }

    private ChatSettingsPresenter getChatSettingsPresenter() {
      return new ChatSettingsPresenter(chatSettingsProvider.get());
    }

    /**
     * Argument order is significant: room settings, then room-mode labels, slow-chat list, and
     * link-mode labels last. The two label lists differ only in their Pair key type.
     */
    private RoomSettingsPresenter getRoomSettingsPresenter() {
      return new RoomSettingsPresenter(
          roomSettingsProvider.get(),
          provideChatRoomModeLabelsProvider.get(),
          provideSlowChatListProvider.get(),
          provideChatRoomLinkModeLabelsProvider.get());
    }

    private MultiStreamModalPresenter.Callback getCallback5() {
      return StreamScreen_Module_MultiStreamModalCallbackFactory
          .proxyMultiStreamModalCallback(
              module, presenterProvider.get());
    }

    private StreamApiRequest getStreamApiRequest() {
      return new StreamApiRequest(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Both MultiStreamModalPresenter and GiftSubscriptionPresenter call this. Each receives its
     * own StreamMonitor and StreamApiRequest.
     */
    private StreamMonitor getStreamMonitor() {
      return new StreamMonitor(
          getStreamApiRequest(),
          Preconditions.checkNotNull(
              applicationComponent.followManager(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * getCallback5() runs first, so presenterProvider.get() is resolved before errorReporter() and
     * the StreamMonitor are built.
     */
    private MultiStreamModalPresenter getMultiStreamModalPresenter() {
      return new MultiStreamModalPresenter(
          getCallback5(),
          Preconditions.checkNotNull(
              applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"),
          getStreamMonitor());
    }

    private MultiStreamMembersModalPresenter.Callback getCallback6() {
      return StreamScreen_Module_MultiStreamMembersModalCallbackFactory
          .proxyMultiStreamMembersModalCallback(
              module, presenterProvider.get());
    }

    private MultiStreamMembersModalPresenter getMultiStreamMembersModalPresenter() {
      return new MultiStreamMembersModalPresenter(getCallback6());
    }

    private Referrals getReferrals() {
      return new Referrals(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private ReferralsUI getReferralsUI() {
      return new ReferralsUI(
          getReferrals(),
          Preconditions.checkNotNull(
              applicationComponent.meManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.keyValueStore(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * A new UriHelper is created directly on each call instead of being injected.
     */
    private ReferralModalPresenter getReferralModalPresenter() {
      return new ReferralModalPresenter(
          getReferralsUI(), DaggerMainActivityComponent.this.urlHandler(), new UriHelper(),
          provideShortAnimTimeDelayProvider.get());
    }

    private SubAndGiftModalPresenter.Callback getCallback7() {
      return StreamScreen_Module_SubAndGiftModalCallbackFactory
          .proxySubAndGiftModalCallback(
              module, presenterProvider.get());
    }

    private GiftFactory getGiftFactory() {
      return new GiftFactory(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private SubscribeChangeRecurringApiRequest getSubscribeChangeRecurringApiRequest() {
      return new SubscribeChangeRecurringApiRequest(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.endpointManager(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * This is the only object in this component built on retrofitNoFollowRedirect(). It is also
     * the only one given gson().
     */
    private SubscribeToStreamFactory getSubscribeToStreamFactory() {
      return new SubscribeToStreamFactory(
          Preconditions.checkNotNull(
              applicationComponent.retrofitNoFollowRedirect(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.gson(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private Loyalty getLoyalty() {
      return new Loyalty(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Arguments are positional, so their order must match the SubAndGiftModalPresenter constructor
     * exactly. Several have the same type pattern, so a swap may still compile. Every dependency,
     * including the callback, is rebuilt on each call.
     */
    private SubAndGiftModalPresenter getSubAndGiftModalPresenter() {
      return new SubAndGiftModalPresenter(
          getCallback7(),
          DaggerMainActivityComponent.this.balances(),
          Preconditions.checkNotNull(
              applicationComponent.sparkleBlock(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.analytics(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"),
          MainActivityModule_SparkleGiftAmountsFactory.proxySparkleGiftAmounts(
              mainActivityModule),
          getGiftFactory(),
          getStreamSubscriptionList(),
          getSubscribeChangeRecurringApiRequest(),
          getSubscribeToStreamFactory(),
          getPlacements(),
          DaggerMainActivityComponent.this.usernameColors(),
          DaggerMainActivityComponent.this.unlockUsernameColorFactory(),
          getLoyalty());
    }

    private GiftSubscriptionFactory getGiftSubscriptionFactory() {
      return new GiftSubscriptionFactory(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The StreamMonitor here is separate from the one held by MultiStreamModalPresenter.
     */
    private GiftSubscriptionPresenter getGiftSubscriptionPresenter() {
      return new GiftSubscriptionPresenter(getStreamMonitor(), getGiftSubscriptionFactory());
    }

    private Archives getArchives() {
      return new Archives(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * player2Manager() must be non-null, or construction throws.
     */
    private ArchivesPagePresenter getArchivesPagePresenter() {
      return new ArchivesPagePresenter(
          getArchives(),
          getSearchResultItemRouter(),
          Preconditions.checkNotNull(
              applicationComponent.player2Manager(),
              "Cannot return null from a non-@Nullable component method"));
    }
  }
}
