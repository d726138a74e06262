package me.stream;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.webkit.CookieManager;
import com.bumptech.glide.RequestManager;
import com.github.lukaspili.reactivebilling.ReactiveBilling;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;
import kotlin.Pair;
import me.stream.android.chat.ChatMessageImageManager;
import me.stream.android.chat.ChatMessageImageManager_Factory;
import me.stream.android.chat.ChatSettings;
import me.stream.android.chat.ChatSettings_Factory;
import me.stream.android.data.profile.AndroidImageUpload_Factory;
import me.stream.android.data.stream.ReportView_Factory;
import me.stream.api.MinimumVersionCheckApiRequest_Factory;
import me.stream.api.RetrofitHelper;
import me.stream.api.log.LogApiRequest;
import me.stream.api.log.LogApiRequest_Factory;
import me.stream.api.signin.ForgotPasswordApiRequest;
import me.stream.api.signin.ForgotPasswordApiRequest_Factory;
import me.stream.api.stream.SeerLongPollRequest_Factory;
import me.stream.api.subscription.SubscribeChangeRecurringApiRequest;
import me.stream.api.subscription.SubscribeChangeRecurringApiRequest_Factory;
import me.stream.auth.SignInManager;
import me.stream.broadcast.BroadcastDeviceScreenIntentHolder;
import me.stream.broadcast.BroadcastKeyApiRequest;
import me.stream.broadcast.BroadcastManagerFactory;
import me.stream.broadcast.BroadcastService;
import me.stream.broadcast.BroadcastServiceHelper;
import me.stream.broadcast.BroadcastService_MembersInjector;
import me.stream.broadcast.BroadcastSupported;
import me.stream.broadcast.MetaChangeApiRequest;
import me.stream.broadcast.OrientationHelper;
import me.stream.broadcast.PreviewViewHelper;
import me.stream.cast.Cast;
import me.stream.chat.ChatFactory_Factory;
import me.stream.chat.client.ChatManager_Factory;
import me.stream.chat.client.WebsocketManager;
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
import me.stream.chat.message.UsernameColors;
import me.stream.chat.message.UsernameColors_Factory;
import me.stream.chat.message.internal.manifest.EmoticonApiRequest_Factory;
import me.stream.chat.message.internal.manifest.ManifestsApiRequest_Factory;
import me.stream.chat.message.internal.manifest.ManifestsCache_Factory;
import me.stream.chat.role.RoleInfoApiRequest_Factory;
import me.stream.chat.roster.Roster;
import me.stream.chat.settings.ChatRoomPreferencesApiRequest_Factory;
import me.stream.chat.settings.LinkMode;
import me.stream.chat.settings.RoomMode;
import me.stream.chat.settings.RoomSettings;
import me.stream.chat.settings.SlowChat;
import me.stream.core.ApplicationComponent;
import me.stream.data.admin.ModerateStreamApiRequest;
import me.stream.data.cache.CacheWrap;
import me.stream.data.chat.SubAnniversary_Factory;
import me.stream.data.common.KeyValueStore;
import me.stream.data.common.ShortUrl_Factory;
import me.stream.data.contest.Contests_Factory;
import me.stream.data.contest.Leaderboard_Factory;
import me.stream.data.greetings.Greetings_Factory;
import me.stream.data.notification.NotificationList_Factory;
import me.stream.data.placements.Placements;
import me.stream.data.placements.Placements_Factory;
import me.stream.data.poll.Poll_Factory;
import me.stream.data.product.AddEmoticonSlotFactory;
import me.stream.data.product.EmoticonResetFactory;
import me.stream.data.product.GiftFactory;
import me.stream.data.product.GiftSubscriptionFactory;
import me.stream.data.product.SubscribeToStreamFactory;
import me.stream.data.product.UnlockUsernameColorFactory;
import me.stream.data.profile.Balances;
import me.stream.data.profile.Birthdate;
import me.stream.data.profile.ChangePassword_Factory;
import me.stream.data.profile.DeleteAccount_Factory;
import me.stream.data.profile.FollowManager;
import me.stream.data.profile.ImageUpload_Factory;
import me.stream.data.profile.JoinForm_Factory;
import me.stream.data.profile.LikeManager;
import me.stream.data.profile.Loyalty;
import me.stream.data.profile.MeManager;
import me.stream.data.profile.ModifyAccountForm_Factory;
import me.stream.data.profile.Panels_Factory;
import me.stream.data.profile.RequestData_Factory;
import me.stream.data.profile.ResetPasswordApiRequest_Factory;
import me.stream.data.profile.Session;
import me.stream.data.profile.StreamStartTime_Factory;
import me.stream.data.profile.SubscriberList;
import me.stream.data.profile.SubscriberList_Factory;
import me.stream.data.profile.VerifyAccount_Factory;
import me.stream.data.profile.internal.JoinApiRequest_Factory;
import me.stream.data.profile.internal.ModifyAccountApiRequest_Factory;
import me.stream.data.referral.Referrals;
import me.stream.data.referral.Referrals_Factory;
import me.stream.data.search.ActivityLog;
import me.stream.data.search.ActivityLog_Factory;
import me.stream.data.search.Archives;
import me.stream.data.search.Archives_Factory;
import me.stream.data.search.FeaturedCarousel;
import me.stream.data.search.FeaturedCarousel_Factory;
import me.stream.data.search.Search;
import me.stream.data.search.Search_Factory;
import me.stream.data.search.StreamMonitor;
import me.stream.data.search.StreamMonitor_Factory;
import me.stream.data.search.TagComplete_Factory;
import me.stream.data.search.Topics;
import me.stream.data.search.Topics_Factory;
import me.stream.data.search.internal.StreamApiRequest;
import me.stream.data.search.internal.StreamApiRequest_Factory;
import me.stream.data.site.EndpointManager;
import me.stream.data.site.OAuthHelper;
import me.stream.data.site.StaticTextContent_Factory;
import me.stream.data.subscription.StreamSubscriptionList;
import me.stream.data.subscription.StreamSubscriptionList_Factory;
import me.stream.data.util.ColorParser;
import me.stream.data.util.MarkdownToSpannable;
import me.stream.data.util.RetryWithDelay_Factory;
import me.stream.data.util.RxHelper;
import me.stream.log.ErrorReporter;
import me.stream.log.LogStore;
import me.stream.manager.SMNotificationManager;
import me.stream.model.BitmapHelper;
import me.stream.model.BitmapHelper_Factory;
import me.stream.model.Connection_Factory;
import me.stream.model.GlideBitmapDrawableFactory;
import me.stream.model.SessionHelper_Factory;
import me.stream.model.VersionInfo;
import me.stream.model.VersionInfoImpl;
import me.stream.model.account.SettingsNotifications_Factory;
import me.stream.model.account.UnsubscribeEmail_Factory;
import me.stream.model.archive.ScrollPreviewImpl_Factory;
import me.stream.model.broadcast.BroadcastSettings;
import me.stream.model.store.SparkleBlock;
import me.stream.model.stream.StreamAIWManifest_Factory;
import me.stream.player.PlayerFactory;
import me.stream.player.PlayerManager;
import me.stream.player.VideoOverlay;
import me.stream.player.VideoOverlayImpl_Factory;
import me.stream.player2.ExoPlayerWrapper;
import me.stream.player2.GetMasterPlaylistRequest_Factory;
import me.stream.player2.MasterPlaylist_Factory;
import me.stream.player2.Player2Manager;
import me.stream.screen.BroadcastDeviceScreen;
import me.stream.screen.BroadcastDeviceScreen_Module_StartBroadcastOnLoadFactory;
import me.stream.screen.BroadcastDeviceScreen_Presenter_Factory;
import me.stream.screen.BroadcastPermissionDeniedScreen;
import me.stream.screen.BroadcastPermissionDeniedScreen_Presenter_Factory;
import me.stream.screen.ContestHistoryScreen;
import me.stream.screen.ContestHistoryScreen_Module_ProvideStatusFactory;
import me.stream.screen.ContestHistoryScreen_Presenter_Factory;
import me.stream.screen.ContestScreen;
import me.stream.screen.ContestScreen_Module_ProvideContestIdFactory;
import me.stream.screen.ContestScreen_Module_ProvideShowContestHistoryFactory;
import me.stream.screen.ContestScreen_Module_ProvideShowContestUnlistedFactory;
import me.stream.screen.ContestScreen_Presenter_Factory;
import me.stream.screen.CropAndSaveScreen;
import me.stream.screen.CropAndSaveScreen_Module_CroppingExistingImageFactory;
import me.stream.screen.CropAndSaveScreen_Module_ImageUploadTypeFactory;
import me.stream.screen.CropAndSaveScreen_Module_UriFactory;
import me.stream.screen.CropAndSaveScreen_Presenter_Factory;
import me.stream.screen.FeedbackScreen;
import me.stream.screen.FeedbackScreen_Presenter_Factory;
import me.stream.screen.ForgotPasswordScreen;
import me.stream.screen.ForgotPasswordScreen_Presenter_Factory;
import me.stream.screen.GsonParceler;
import me.stream.screen.ModifyAccountScreen;
import me.stream.screen.ModifyAccountScreen_Presenter_Factory;
import me.stream.screen.PaymentInformationScreen;
import me.stream.screen.PaymentInformationScreen_Presenter_Factory;
import me.stream.screen.RosterPresenter;
import me.stream.screen.SearchScreen;
import me.stream.screen.SearchScreen_Module_DirectionFactory;
import me.stream.screen.SearchScreen_Module_InitialPageResourceUrlFactory;
import me.stream.screen.SearchScreen_Module_InitialSearchTermFactory;
import me.stream.screen.SearchScreen_Module_LinkItemFactory;
import me.stream.screen.SearchScreen_Module_SearchResultTypeFactory;
import me.stream.screen.SearchScreen_Module_SearchTopicFactory;
import me.stream.screen.SearchScreen_Presenter_Factory;
import me.stream.screen.SettingsScreen;
import me.stream.screen.SettingsScreen_Presenter_Factory;
import me.stream.screen.ShortUrlScreen;
import me.stream.screen.ShortUrlScreenView;
import me.stream.screen.ShortUrlScreenView_MembersInjector;
import me.stream.screen.ShortUrlScreen_Module_UrlFactory;
import me.stream.screen.ShortUrlScreen_Presenter_Factory;
import me.stream.screen.SignOutScreen;
import me.stream.screen.SignOutScreen_Module_NextHistoryFactory;
import me.stream.screen.SignOutScreen_Presenter_Factory;
import me.stream.screen.SocialNetworkSignInScreen;
import me.stream.screen.SocialNetworkSignInScreen_Module_ProvidePasswordFactory;
import me.stream.screen.SocialNetworkSignInScreen_Module_ProvideSocialNetworkFactory;
import me.stream.screen.SocialNetworkSignInScreen_Module_ProvideUsernameFactory;
import me.stream.screen.SocialNetworkSignInScreen_Presenter_Factory;
import me.stream.screen.SparkleBlockIncompletePurchaseListScreen;
import me.stream.screen.SparkleBlockIncompletePurchaseListScreen_Presenter_Factory;
import me.stream.screen.SparkleBlockRepairPurchaseScreen;
import me.stream.screen.SparkleBlockRepairPurchaseScreen_Module_ProvideSparkleBlockPurchaseDataFactory;
import me.stream.screen.SparkleBlockRepairPurchaseScreen_Presenter_Factory;
import me.stream.screen.StreamSubscriptionListScreen;
import me.stream.screen.StreamSubscriptionListScreen_Module_ProvideUserPublicIdFactory;
import me.stream.screen.StreamSubscriptionListScreen_Presenter_Factory;
import me.stream.screen.UnsubscribeEmailScreen;
import me.stream.screen.UnsupportedFeatureScreen;
import me.stream.screen.UnsupportedFeatureScreenView;
import me.stream.screen.VerifyAccountScreen;
import me.stream.screen.VerifyAccountScreen_Module_ProvideTokenFactory;
import me.stream.screen.VerifyAccountScreen_Presenter_Factory;
import me.stream.screen.WebViewScreen;
import me.stream.screen.WebViewScreen_Module_ProvideTitleFactory;
import me.stream.screen.WebViewScreen_Module_ProvideUrlFactory;
import me.stream.screen.WebViewScreen_Presenter_Factory;
import me.stream.screen.account.ChangePasswordScreen;
import me.stream.screen.account.ChangePasswordScreenView;
import me.stream.screen.account.ChangePasswordScreenView_MembersInjector;
import me.stream.screen.account.ChangePasswordScreen_Presenter_Factory;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreen;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreenView;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreenView_MembersInjector;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreen_Module_MyUserPublicIdFactory;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreen_Module_MyUserSlugFactory;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreen_Presenter_Factory;
import me.stream.screen.account.RequestDataWebViewScreen;
import me.stream.screen.account.RequestDataWebViewScreenView;
import me.stream.screen.account.RequestDataWebViewScreenView_MembersInjector;
import me.stream.screen.account.RequestDataWebViewScreen_Module_UrlFactory;
import me.stream.screen.account.RequestDataWebViewScreen_Presenter_Factory;
import me.stream.screen.broadcast.BroadcastDrawOverPermissionScreen;
import me.stream.screen.broadcast.BroadcastDrawOverPermissionScreenView;
import me.stream.screen.broadcast.BroadcastDrawOverPermissionScreenView_MembersInjector;
import me.stream.screen.broadcast.BroadcastDrawOverPermissionScreen_Presenter_Factory;
import me.stream.screen.broadcast.BroadcastPermissionOverlayView;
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
import me.stream.screen.broadcast.camera.BroadcastCameraScreen_Presenter_Factory;
import me.stream.screen.broadcast.camera.BroadcastCameraView;
import me.stream.screen.broadcast.camera.BroadcastCameraView_MembersInjector;
import me.stream.screen.broadcast.camera.BroadcastLiveTruncatedChatView;
import me.stream.screen.broadcast.camera.BroadcastMetaOverlayPresenter;
import me.stream.screen.broadcast.camera.BroadcastMetaOverlayPresenter_Factory;
import me.stream.screen.broadcast.camera.BroadcastMetaOverlayView;
import me.stream.screen.broadcast.camera.BroadcastMetaOverlayView_MembersInjector;
import me.stream.screen.broadcast.camera.BroadcastSystemOverlayView;
import me.stream.screen.common.GoToScreenByUrlHelper_Factory;
import me.stream.screen.common.ResetPasswordScreen;
import me.stream.screen.common.ResetPasswordScreen_Module_ProvideToken$app_prodReleaseFactory;
import me.stream.screen.common.ResetPasswordScreen_Presenter_Factory;
import me.stream.screen.common.ResetPasswordView;
import me.stream.screen.common.ResetPasswordView_MembersInjector;
import me.stream.screen.common.SearchResultItemRouter;
import me.stream.screen.common.SearchResultItemRouter_Factory;
import me.stream.screen.common.chat.AdminSettingsPresenter;
import me.stream.screen.common.chat.AdminSettingsView;
import me.stream.screen.common.chat.AdminSettingsView_MembersInjector;
import me.stream.screen.common.chat.Chat2InputPresenter;
import me.stream.screen.common.chat.Chat2InputPresenter_Factory;
import me.stream.screen.common.chat.Chat2InputView;
import me.stream.screen.common.chat.Chat2InputView_MembersInjector;
import me.stream.screen.common.chat.Chat2Presenter;
import me.stream.screen.common.chat.Chat2Presenter_Factory;
import me.stream.screen.common.chat.Chat2View;
import me.stream.screen.common.chat.Chat2View_MembersInjector;
import me.stream.screen.common.chat.ChatPollAnswerView;
import me.stream.screen.common.chat.ChatPollPresenter;
import me.stream.screen.common.chat.ChatPollPresenter_Factory;
import me.stream.screen.common.chat.ChatPollView;
import me.stream.screen.common.chat.ChatPollView_MembersInjector;
import me.stream.screen.common.chat.ChatSettingsPresenter;
import me.stream.screen.common.chat.ChatSettingsView;
import me.stream.screen.common.chat.ChatSettingsView_MembersInjector;
import me.stream.screen.common.chat.ChatUserListPresenter;
import me.stream.screen.common.chat.ChatUserListView;
import me.stream.screen.common.chat.ChatUserListView_MembersInjector;
import me.stream.screen.common.chat.IgnoredPresenter;
import me.stream.screen.common.chat.IgnoredView;
import me.stream.screen.common.chat.IgnoredView_MembersInjector;
import me.stream.screen.common.chat.RaffleView;
import me.stream.screen.common.chat.RaffleView_MembersInjector;
import me.stream.screen.common.chat.RoomSettingsPresenter;
import me.stream.screen.common.chat.RoomSettingsView;
import me.stream.screen.common.chat.RoomSettingsView_MembersInjector;
import me.stream.screen.common.chat.ScreenScopedChatHolder;
import me.stream.screen.common.chat.ScreenScopedChatHolder_Factory;
import me.stream.screen.common.referral.ReferralModalPresenter;
import me.stream.screen.common.referral.ReferralModalView;
import me.stream.screen.common.referral.ReferralModalView_MembersInjector;
import me.stream.screen.common.subandgift.GiftSubscriptionPresenter;
import me.stream.screen.common.subandgift.GiftSubscriptionView;
import me.stream.screen.common.subandgift.GiftSubscriptionView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftModalHeaderView;
import me.stream.screen.common.subandgift.SubAndGiftModalLabelView;
import me.stream.screen.common.subandgift.SubAndGiftModalPresenter;
import me.stream.screen.common.subandgift.SubAndGiftModalStickerView;
import me.stream.screen.common.subandgift.SubAndGiftModalStickerView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftModalStickersView;
import me.stream.screen.common.subandgift.SubAndGiftModalSubAndGiftView;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorView;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorsView;
import me.stream.screen.common.subandgift.SubAndGiftModalView;
import me.stream.screen.common.subandgift.SubAndGiftModalView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftSparkleBlocksItemView;
import me.stream.screen.common.subandgift.SubAndGiftSparkleBlocksItemView_MembersInjector;
import me.stream.screen.common.subandgift.SubAndGiftSubscribeOptionsView;
import me.stream.screen.common.theme.ThemeSelectModalPresenter;
import me.stream.screen.common.theme.ThemeSelectModalView;
import me.stream.screen.common.theme.ThemeSelectModalView_MembersInjector;
import me.stream.screen.common.upm.TrollModalHeaderView;
import me.stream.screen.common.upm.TrollModalModeratePresenter;
import me.stream.screen.common.upm.TrollModalModeratePresenter_Factory;
import me.stream.screen.common.upm.TrollModalModerateView;
import me.stream.screen.common.upm.TrollModalModerateView_MembersInjector;
import me.stream.screen.common.upm.TrollModalPresenter;
import me.stream.screen.common.upm.TrollModalPresenter_Factory;
import me.stream.screen.common.upm.TrollModalView;
import me.stream.screen.common.upm.TrollModalView_MembersInjector;
import me.stream.screen.common.upm.UserProfileModalHeaderView;
import me.stream.screen.common.upm.UserProfileModalModeratePresenter;
import me.stream.screen.common.upm.UserProfileModalModeratePresenter_Factory;
import me.stream.screen.common.upm.UserProfileModalModerateView;
import me.stream.screen.common.upm.UserProfileModalModerateView_MembersInjector;
import me.stream.screen.common.upm.UserProfileModalPresenter;
import me.stream.screen.common.upm.UserProfileModalPresenter_Factory;
import me.stream.screen.common.upm.UserProfileModalStreamStatsView;
import me.stream.screen.common.upm.UserProfileModalTotalViewsView;
import me.stream.screen.common.upm.UserProfileModalView;
import me.stream.screen.common.upm.UserProfileModalView_MembersInjector;
import me.stream.screen.faq.FaqScreen;
import me.stream.screen.faq.FaqScreenView;
import me.stream.screen.faq.FaqScreenView_MembersInjector;
import me.stream.screen.faq.FaqScreen_Module_DirectionFactory;
import me.stream.screen.faq.FaqScreen_Module_SectionFactory;
import me.stream.screen.faq.FaqScreen_Presenter_Factory;
import me.stream.screen.home.HomeScreen;
import me.stream.screen.home.HomeScreenView;
import me.stream.screen.home.HomeScreenView_MembersInjector;
import me.stream.screen.home.HomeScreen_Module_FeaturedStreamCallbackFactory;
import me.stream.screen.home.HomeScreen_Module_SiteInformationModalCallbackFactory;
import me.stream.screen.home.HomeScreen_Module_SubAndGiftModalCallbackFactory;
import me.stream.screen.home.HomeScreen_Module_TemporaryChatMessageListHolderFactory;
import me.stream.screen.home.HomeScreen_Module_ThemeSelectModalCallbackFactory;
import me.stream.screen.home.HomeScreen_Module_UserProfileModalCallbackFactory;
import me.stream.screen.home.HomeScreen_Presenter_Factory;
import me.stream.screen.home.IntroduceFeatureCardView;
import me.stream.screen.join.AlreadySignedInScreen;
import me.stream.screen.join.AlreadySignedInScreenView;
import me.stream.screen.join.AlreadySignedInScreenView_MembersInjector;
import me.stream.screen.join.AlreadySignedInScreen_Module_MyAccountFactory;
import me.stream.screen.join.AlreadySignedInScreen_Presenter_Factory;
import me.stream.screen.join.OnboardJoinCompleteView;
import me.stream.screen.join.OnboardJoinCompleteView_MembersInjector;
import me.stream.screen.join.OnboardJoinFirstPageFormView;
import me.stream.screen.join.OnboardJoinFirstPageFormView_MembersInjector;
import me.stream.screen.join.OnboardJoinIncompleteSocialFormView;
import me.stream.screen.join.OnboardJoinIncompleteSocialFormView_MembersInjector;
import me.stream.screen.join.OnboardJoinScreen;
import me.stream.screen.join.OnboardJoinScreenView;
import me.stream.screen.join.OnboardJoinScreenView_MembersInjector;
import me.stream.screen.join.OnboardJoinScreen_Presenter_Factory;
import me.stream.screen.join.OnboardJoinSecondPageFormView;
import me.stream.screen.join.OnboardJoinSecondPageFormView_MembersInjector;
import me.stream.screen.join.OnboardJoinSocialScreen;
import me.stream.screen.join.OnboardJoinSocialScreenView;
import me.stream.screen.join.OnboardJoinSocialScreenView_MembersInjector;
import me.stream.screen.join.OnboardJoinSocialScreen_Module_UserForcedToScreenFactory;
import me.stream.screen.join.OnboardJoinSocialScreen_Presenter_Factory;
import me.stream.screen.notification.ChatNotificationView;
import me.stream.screen.notification.ChatNotificationView_MembersInjector;
import me.stream.screen.notification.DonationNotificationView;
import me.stream.screen.notification.DonationNotificationView_MembersInjector;
import me.stream.screen.notification.EmoticonNotificationView;
import me.stream.screen.notification.EmoticonNotificationView_MembersInjector;
import me.stream.screen.notification.FollowNotificationView;
import me.stream.screen.notification.FollowNotificationView_MembersInjector;
import me.stream.screen.notification.GiftNotificationView;
import me.stream.screen.notification.GiftNotificationView_MembersInjector;
import me.stream.screen.notification.GiftSubscriptionNotificationView;
import me.stream.screen.notification.GiftSubscriptionNotificationView_MembersInjector;
import me.stream.screen.notification.GiftedUserSubscriptionNotificationView;
import me.stream.screen.notification.GiftedUserSubscriptionNotificationView_MembersInjector;
import me.stream.screen.notification.IncompleteNotificationView;
import me.stream.screen.notification.IncompleteNotificationView_MembersInjector;
import me.stream.screen.notification.KickedStreamNotificationView;
import me.stream.screen.notification.KickedStreamNotificationView_MembersInjector;
import me.stream.screen.notification.NotificationItemViewCallback;
import me.stream.screen.notification.NotificationListScreen;
import me.stream.screen.notification.NotificationListScreenView;
import me.stream.screen.notification.NotificationListScreenView_MembersInjector;
import me.stream.screen.notification.NotificationListScreen_Module_NotificationItemViewCallbackFactory;
import me.stream.screen.notification.NotificationListScreen_Presenter_Factory;
import me.stream.screen.notification.Notifications;
import me.stream.screen.notification.Notifications_Factory;
import me.stream.screen.notification.OneLinkNotificationView;
import me.stream.screen.notification.OneLinkNotificationView_MembersInjector;
import me.stream.screen.notification.PlainTextNotificationView;
import me.stream.screen.notification.PlainTextNotificationView_MembersInjector;
import me.stream.screen.notification.ProductReceiptNotificationView;
import me.stream.screen.notification.ProductReceiptNotificationView_MembersInjector;
import me.stream.screen.notification.RaffleNotificationView;
import me.stream.screen.notification.RaffleNotificationView_MembersInjector;
import me.stream.screen.notification.RaffleOwnerNotificationView;
import me.stream.screen.notification.RaffleOwnerNotificationView_MembersInjector;
import me.stream.screen.notification.ReferralRewardNotificationView;
import me.stream.screen.notification.ReferralRewardNotificationView_MembersInjector;
import me.stream.screen.notification.SubAmountChangeNotificationView;
import me.stream.screen.notification.SubAmountChangeNotificationView_MembersInjector;
import me.stream.screen.notification.SubGiftExpiryNotificationView;
import me.stream.screen.notification.SubGiftExpiryNotificationView_MembersInjector;
import me.stream.screen.notification.SubscribedToYouNotificationView;
import me.stream.screen.notification.SubscribedToYouNotificationView_MembersInjector;
import me.stream.screen.notification.UnknownNotificationView;
import me.stream.screen.notification.UnknownNotificationView_MembersInjector;
import me.stream.screen.profile.SearchResultPresenter;
import me.stream.screen.profile.SearchResultView;
import me.stream.screen.profile.SearchResultView_MembersInjector;
import me.stream.screen.referral.ReferralLinkDetailsView;
import me.stream.screen.referral.ReferralLinkView;
import me.stream.screen.referral.ReferralListScreen;
import me.stream.screen.referral.ReferralListScreenView;
import me.stream.screen.referral.ReferralListScreenView_MembersInjector;
import me.stream.screen.referral.ReferralListScreen_Module_UsersChannelUrlFactory;
import me.stream.screen.referral.ReferralListScreen_Presenter_Factory;
import me.stream.screen.signin.SignInScreen;
import me.stream.screen.signin.SignInScreenView;
import me.stream.screen.signin.SignInScreenView_MembersInjector;
import me.stream.screen.signin.SignInScreen_Presenter_Factory;
import me.stream.screen.splash.EulaScreen;
import me.stream.screen.splash.EulaScreenView;
import me.stream.screen.splash.EulaScreenView_MembersInjector;
import me.stream.screen.splash.EulaScreen_Module_NextHistoryFactory;
import me.stream.screen.splash.EulaScreen_Presenter_Factory;
import me.stream.screen.splash.SplashScreen;
import me.stream.screen.splash.SplashScreenView;
import me.stream.screen.splash.SplashScreenView_MembersInjector;
import me.stream.screen.splash.SplashScreen_Module_NextHistoryFactory;
import me.stream.screen.splash.SplashScreen_Presenter_Factory;
import me.stream.screen.stream.ArchivesPagePresenter;
import me.stream.screen.stream.ArchivesPageView;
import me.stream.screen.stream.ArchivesPageView_MembersInjector;
import me.stream.screen.stream.CommonModalHeaderView_MembersInjector;
import me.stream.screen.stream.MultiStreamMembersModalHeaderView;
import me.stream.screen.stream.MultiStreamMembersModalLabelView;
import me.stream.screen.stream.MultiStreamMembersModalListView;
import me.stream.screen.stream.MultiStreamMembersModalPresenter;
import me.stream.screen.stream.MultiStreamMembersModalView;
import me.stream.screen.stream.MultiStreamMembersModalView_MembersInjector;
import me.stream.screen.stream.MultiStreamModalHeaderView;
import me.stream.screen.stream.MultiStreamModalListItemView;
import me.stream.screen.stream.MultiStreamModalListItemView_MembersInjector;
import me.stream.screen.stream.MultiStreamModalPresenter;
import me.stream.screen.stream.MultiStreamModalView;
import me.stream.screen.stream.MultiStreamModalView_MembersInjector;
import me.stream.screen.stream.MultiStreamThumbnailsView;
import me.stream.screen.stream.MultiStreamThumbnailsView_MembersInjector;
import me.stream.screen.stream.OfflineBannerView;
import me.stream.screen.stream.OfflineBannerView_MembersInjector;
import me.stream.screen.stream.PlayableObservableProvider_Factory;
import me.stream.screen.stream.StreamChatAndInputCoordinatorLayout;
import me.stream.screen.stream.StreamChatAndInputCoordinatorLayout_MembersInjector;
import me.stream.screen.stream.StreamMetaView;
import me.stream.screen.stream.StreamMetaView_MembersInjector;
import me.stream.screen.stream.StreamQualityView;
import me.stream.screen.stream.StreamQualityView_MembersInjector;
import me.stream.screen.stream.StreamScreen;
import me.stream.screen.stream.StreamScreen_Module_ChatPinnedMessageCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_LinkifyCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_MultiStreamMembersModalCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_MultiStreamModalCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_ProvideDirectionFactory;
import me.stream.screen.stream.StreamScreen_Module_ProvidePlacePurchasableStickerPresenterCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_ProvideScrollPreviewFactory;
import me.stream.screen.stream.StreamScreen_Module_StreamChatAndInputFactory;
import me.stream.screen.stream.StreamScreen_Module_StreamScreenRequestStateFactory;
import me.stream.screen.stream.StreamScreen_Module_SubAndGiftModalCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_TrollModalCallbackFactory;
import me.stream.screen.stream.StreamScreen_Module_UserProfileModalCallbackFactory;
import me.stream.screen.stream.StreamScreen_Presenter_Factory;
import me.stream.screen.stream.StreamTopButtonsView;
import me.stream.screen.stream.StreamTopButtonsView_MembersInjector;
import me.stream.screen.stream.StreamView;
import me.stream.screen.stream.StreamView_MembersInjector;
import me.stream.screen.terms.TermsScreen;
import me.stream.screen.terms.TermsScreenPageView;
import me.stream.screen.terms.TermsScreenPageView_MembersInjector;
import me.stream.screen.terms.TermsScreenView;
import me.stream.screen.terms.TermsScreenView_MembersInjector;
import me.stream.screen.terms.TermsScreen_Module_InitialPageFactory;
import me.stream.screen.terms.TermsScreen_Presenter_Factory;
import me.stream.service.FcmService;
import me.stream.service.FcmService_MembersInjector;
import me.stream.service.StreamStartedNotification;
import me.stream.service.StreamStartedNotificationJobService;
import me.stream.service.StreamStartedNotificationJobService_MembersInjector;
import me.stream.service.StreamStartedNotification_Factory;
import me.stream.svg.SvgFromStringLoader;
import me.stream.svg.SvgRequestBuilder;
import me.stream.theme.SiteThemeCache_Factory;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.SiteThemeHelperImpl_Factory;
import me.stream.theme.widget.ThemedCardView;
import me.stream.theme.widget.ThemedCardView_MembersInjector;
import me.stream.theme.widget.ThemedCoordinatorLayout;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.theme.widget.ThemedEditText;
import me.stream.theme.widget.ThemedEditText_MembersInjector;
import me.stream.theme.widget.ThemedFrameLayout;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;
import me.stream.theme.widget.ThemedImageToggleButton;
import me.stream.theme.widget.ThemedImageToggleButton_MembersInjector;
import me.stream.theme.widget.ThemedImageView;
import me.stream.theme.widget.ThemedImageView_MembersInjector;
import me.stream.theme.widget.ThemedLinearLayout;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;
import me.stream.theme.widget.ThemedRadioButton;
import me.stream.theme.widget.ThemedRadioButton_MembersInjector;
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
import me.stream.uidata.referral.ReferralsUI;
import me.stream.uidata.referral.ReferralsUI_Factory;
import me.stream.uidata.search.Home_Factory;
import me.stream.uidata.search.SearchCache;
import me.stream.uidata.search.SearchHelper;
import me.stream.uidata.search.SearchHelper_Factory;
import me.stream.uidata.site.FAQ_Factory;
import me.stream.util.Analytics;
import me.stream.util.DownloadHelper_Factory;
import me.stream.util.GATracker;
import me.stream.util.KeyboardHider;
import me.stream.util.KeyboardHiderImpl;
import me.stream.util.KeyboardHiderImpl_Factory;
import me.stream.util.LocalBroadcastManagerHelper;
import me.stream.util.MyLinkConverter;
import me.stream.util.OpenUrl;
import me.stream.util.OpenUrlImpl;
import me.stream.util.OpenUrlImpl_Factory;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UpdateSystemUiFlagHelper;
import me.stream.util.UriHelper;
import me.stream.util.UriHelper_Factory;
import me.stream.util.UrlHandler;
import me.stream.util.UrlHandler_Factory;
import me.stream.view.ArchiveItemView;
import me.stream.view.ArchiveItemView_MembersInjector;
import me.stream.view.AutocompleteUserItemView;
import me.stream.view.AutocompleteUserItemView_MembersInjector;
import me.stream.view.BalloonView;
import me.stream.view.BalloonView_MembersInjector;
import me.stream.view.BroadcastDeviceScreenView;
import me.stream.view.BroadcastDeviceScreenView_MembersInjector;
import me.stream.view.BroadcastPermissionDeniedView;
import me.stream.view.BroadcastPermissionDeniedView_MembersInjector;
import me.stream.view.ChatInputEmoticonItemView;
import me.stream.view.ChatMessageListAdapter;
import me.stream.view.ChatMessageView;
import me.stream.view.ChatMessageView_MembersInjector;
import me.stream.view.ChatPinnedMessageView;
import me.stream.view.ChatPinnedMessageView_MembersInjector;
import me.stream.view.ContestHistoryScreenView;
import me.stream.view.ContestHistoryScreenView_MembersInjector;
import me.stream.view.CropAndSaveScreenView;
import me.stream.view.CropAndSaveScreenView_MembersInjector;
import me.stream.view.FeedbackScreenView;
import me.stream.view.FeedbackScreenView_MembersInjector;
import me.stream.view.ForgotPasswordScreenView;
import me.stream.view.ForgotPasswordScreenView_MembersInjector;
import me.stream.view.GenericErrorDialog;
import me.stream.view.GifableTextView;
import me.stream.view.GifableTextViewCallbacks;
import me.stream.view.GifableTextView_MembersInjector;
import me.stream.view.IndividualStreamView;
import me.stream.view.IndividualStreamView_MembersInjector;
import me.stream.view.MinimumVersionView;
import me.stream.view.MinimumVersionView_MembersInjector;
import me.stream.view.ModifyAccountReplaceImageDialog;
import me.stream.view.ModifyAccountReplaceImageDialogPresenter;
import me.stream.view.ModifyAccountReplaceImageDialog_MembersInjector;
import me.stream.view.ModifyAccountScreenView;
import me.stream.view.ModifyAccountScreenView_MembersInjector;
import me.stream.view.MultiStreamAvatarView;
import me.stream.view.MultiStreamAvatarView_MembersInjector;
import me.stream.view.MultiStreamView;
import me.stream.view.MultiStreamView_MembersInjector;
import me.stream.view.PanelView;
import me.stream.view.PanelView_MembersInjector;
import me.stream.view.PaymentInformationScreenView;
import me.stream.view.PaymentInformationScreenView_MembersInjector;
import me.stream.view.PlacePurchasableStickerPresenter;
import me.stream.view.PlacePurchasableStickerView;
import me.stream.view.PlacePurchasableStickerView_MembersInjector;
import me.stream.view.PreferenceItemView;
import me.stream.view.PurchaseStickerItemView;
import me.stream.view.PurchaseStickerItemView_MembersInjector;
import me.stream.view.ReplaceCurrentlyPlayingView;
import me.stream.view.ReplaceCurrentlyPlayingView_MembersInjector;
import me.stream.view.RosterActorView;
import me.stream.view.RosterActorView_MembersInjector;
import me.stream.view.RosterView;
import me.stream.view.RosterView_MembersInjector;
import me.stream.view.SettingsContainerView;
import me.stream.view.SettingsView;
import me.stream.view.SettingsView_MembersInjector;
import me.stream.view.SignOutView;
import me.stream.view.SignOutView_MembersInjector;
import me.stream.view.SiteInformationModalButtonsView;
import me.stream.view.SiteInformationModalButtonsView_MembersInjector;
import me.stream.view.SiteInformationModalHeaderView;
import me.stream.view.SiteInformationModalHeaderView_MembersInjector;
import me.stream.view.SiteInformationModalPresenter;
import me.stream.view.SiteInformationModalVersionView;
import me.stream.view.SiteInformationModalView;
import me.stream.view.SiteInformationModalView_MembersInjector;
import me.stream.view.SocialNetworkSignInScreenView;
import me.stream.view.SocialNetworkSignInScreenView_MembersInjector;
import me.stream.view.SparkleBlockIncompletePurchaseListScreenView;
import me.stream.view.SparkleBlockIncompletePurchaseListScreenView_MembersInjector;
import me.stream.view.SparkleBlockRepairPurchaseScreenView;
import me.stream.view.SparkleBlockRepairPurchaseScreenView_MembersInjector;
import me.stream.view.StickerView;
import me.stream.view.StickerView_MembersInjector;
import me.stream.view.StickersPresenter;
import me.stream.view.StickersView;
import me.stream.view.StickersView_MembersInjector;
import me.stream.view.StreamSubscriptionGiftView;
import me.stream.view.StreamSubscriptionGiftView_MembersInjector;
import me.stream.view.StreamSubscriptionListScreenView;
import me.stream.view.StreamSubscriptionListScreenView_MembersInjector;
import me.stream.view.StreamSubscriptionView;
import me.stream.view.StreamSubscriptionView_MembersInjector;
import me.stream.view.SubAnniversaryCelebrateDialogView;
import me.stream.view.SubAnniversaryCelebrateDialogView_MembersInjector;
import me.stream.view.SuggestedStreamView;
import me.stream.view.SuggestedStreamView_MembersInjector;
import me.stream.view.TextInserter;
import me.stream.view.TopicItemView;
import me.stream.view.TopicItemView_MembersInjector;
import me.stream.view.UnsubscribeEmailScreenView;
import me.stream.view.UpdateViewHandler;
import me.stream.view.UpdateViewHandler_Factory;
import me.stream.view.VerifyAccountScreenView;
import me.stream.view.VerifyAccountScreenView_MembersInjector;
import me.stream.view.WebViewScreenView;
import me.stream.view.WebViewScreenView_MembersInjector;
import me.stream.view.broadcast.TopicsEditPresenter;
import me.stream.view.broadcast.TopicsEditView;
import me.stream.view.broadcast.TopicsEditView_MembersInjector;
import me.stream.view.contest.ContestRulesView;
import me.stream.view.contest.ContestRulesView_MembersInjector;
import me.stream.view.contest.ContestSectionView;
import me.stream.view.contest.ContestView;
import me.stream.view.contest.ContestView_MembersInjector;
import me.stream.view.contest.LeaderboardUserView;
import me.stream.view.contest.LeaderboardUserView_MembersInjector;
import me.stream.view.search.FeaturedCarouselView;
import me.stream.view.search.FeaturedStreamView;
import me.stream.view.search.FeaturedStreamView_MembersInjector;
import me.stream.view.search.IndividualStreamMiniView;
import me.stream.view.search.IndividualStreamMiniView_MembersInjector;
import me.stream.view.search.MultiStreamMiniView;
import me.stream.view.search.MultiStreamMiniView_MembersInjector;
import me.stream.view.search.SearchHeaderView;
import me.stream.view.search.SearchMoreView;
import me.stream.view.search.SearchScreenView;
import me.stream.view.search.SearchScreenView_MembersInjector;
import me.stream.view.search.UserPresenter;
import me.stream.view.search.UserView;
import me.stream.view.search.UserView_MembersInjector;
import me.stream.view.vo.VideoOverlayPresenter;
import me.stream.view.vo.VideoOverlayView;
import me.stream.view.vo.VideoOverlayView_MembersInjector;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.FancyShapeBackgroundView_MembersInjector;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.MarkdownRecyclerView_MembersInjector;
import me.stream.widget.ToggleBackgroundFrameLayout;
import me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import rx.Scheduler;

/**
 * Main-activity component. It holds providers for application-level bindings and one inner class
 * per screen. Those inner classes read the providers through DaggerMainActivityComponent.this
 * while they initialize, so every provider field must already be set before any screen
 * subcomponent is built; a null field at that moment is passed straight into a factory.
 */
@SuppressWarnings("unchecked")
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private me_stream_core_ApplicationComponent_analytics analyticsProvider;

  /**
   * Source for app-wide objects such as the image loaders, error reporter, SVG request builder and
   * preview helper. The nested component reads it through DaggerMainActivityComponent.this.
   */
  private ApplicationComponent applicationComponent;

  private me_stream_core_ApplicationComponent_baseApiUrl baseApiUrlProvider;

  private me_stream_core_ApplicationComponent_birthdate birthdateProvider;

  private BitmapHelper_Factory bitmapHelperProvider;

  private me_stream_core_ApplicationComponent_broadcastServiceHelper
      broadcastServiceHelperProvider;

  private me_stream_core_ApplicationComponent_broadcastSettings
      broadcastSettingsProvider;

  private me_stream_core_ApplicationComponent_broadcastSupported
      broadcastSupportedProvider;

  private me_stream_core_ApplicationComponent_cacheWrap cacheWrapProvider;

  /**
   * The chat poll interval comes from MainActivityModule and is passed on unchanged to
   * Chat2Presenter.
   */
  private MainActivityModule_ChatPollIntervalMsFactory chatPollIntervalMsProvider;

  private ChatRoomPreferencesApiRequest_Factory
      chatRoomPreferencesApiRequestProvider;

  private me_stream_core_ApplicationComponent_colorParser colorParserProvider;

  private me_stream_core_ApplicationComponent_connectivityManager
      connectivityManagerProvider;

  private me_stream_core_ApplicationComponent_context contextProvider;

  private me_stream_core_ApplicationComponent_copyBitmapPaint
      copyBitmapPaintProvider;

  private me_stream_core_ApplicationComponent_defaultChatSize
      defaultChatSizeProvider;

  private me_stream_core_ApplicationComponent_endpointManager
      endpointManagerProvider;

  private me_stream_core_ApplicationComponent_errorReporter
      errorReporterProvider;

  private me_stream_core_ApplicationComponent_followManager
      followManagerProvider;

  private MainActivityModule_FragmentActivityFactory
      fragmentActivityProvider;

  private me_stream_core_ApplicationComponent_gaTracker gaTrackerProvider;

  private me_stream_core_ApplicationComponent_glideBitmapDrawableFactory
      glideBitmapDrawableFactoryProvider;

  private me_stream_core_ApplicationComponent_gson gsonProvider;

  private me_stream_core_ApplicationComponent_keyValueStore
      keyValueStoreProvider;

  private me_stream_core_ApplicationComponent_likeManager likeManagerProvider;

  private me_stream_core_ApplicationComponent_localBroadcastManagerHelper
      localBroadcastManagerHelperProvider;

  private me_stream_core_ApplicationComponent_logStore logStoreProvider;

  /**
   * Holds activity-level state. Every module-backed method reads it, so it must be set before any
   * of them is called.
   */
  private MainActivityModule mainActivityModule;

  private MainActivityModule_MarkdownToSpannableFactory
      markdownToSpannableProvider;

  private me_stream_core_ApplicationComponent_meManager meManagerProvider;

  private me_stream_core_ApplicationComponent_metaChangeApiRequest
      metaChangeApiRequestProvider;

  private me_stream_core_ApplicationComponent_oauthHelper oauthHelperProvider;

  private me_stream_core_ApplicationComponent_okHttpClientSvg
      okHttpClientSvgProvider;

  private OpenUrlImpl_Factory openUrlImplProvider;

  private me_stream_core_ApplicationComponent_player2Manager
      player2ManagerProvider;

  private MainActivityModule_ProvideActivityFactory provideActivityProvider;

  /**
   * Outer-level provider, so every stream screen subcomponent of this activity draws
   * GifableTextView callbacks from this same provider.
   */
  private Provider<GifableTextViewCallbacks> provideGifableTextViewCallbacksProvider;

  private MainActivityModule_ProvideKeyboardHiderFactory
      provideKeyboardHiderProvider;

  private MainActivityModule_ProvideOpenUrlFactory provideOpenUrlProvider;

  /**
   * Providers held here are created once per activity component and passed into the screen
   * components' factories. They must be assigned before any screen component runs its initialize.
   */
  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  /**
   * MainActivity receives its VideoOverlay through this provider and not from
   * applicationComponent.
   */
  private Provider<VideoOverlay> provideVideoOverlayProvider;

  private me_stream_core_ApplicationComponent_requestManager
      requestManagerProvider;

  private me_stream_core_ApplicationComponent_retrofitCookieHack
      retrofitCookieHackProvider;

  private me_stream_core_ApplicationComponent_retrofitHelper
      retrofitHelperProvider;

  private me_stream_core_ApplicationComponent_retrofitNoFollowRedirect
      retrofitNoFollowRedirectProvider;

  private me_stream_core_ApplicationComponent_retrofitNoLogBody
      retrofitNoLogBodyProvider;

  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;

  private me_stream_core_ApplicationComponent_retrofitSendReferralClickid
      retrofitSendReferralClickidProvider;

  /**
   * Every call to roomSettings() goes through this Provider. Whether callers share one
   * RoomSettings depends on the Provider, not on this class.
   */
  private Provider<RoomSettings> roomSettingsProvider;

  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

  private MainActivityModule_SearchAsYouTypeLimitPerTypeFactory
      searchAsYouTypeLimitPerTypeProvider;

  private me_stream_core_ApplicationComponent_searchCache searchCacheProvider;

  private me_stream_core_ApplicationComponent_session sessionProvider;

  private me_stream_core_ApplicationComponent_sharedPreferences
      sharedPreferencesProvider;

  private me_stream_core_ApplicationComponent_signInManager
      signInManagerProvider;

  private SiteThemeCache_Factory siteThemeCacheProvider;

  private SiteThemeHelperImpl_Factory siteThemeHelperImplProvider;

  /**
   * Theme helper provider, read by nearly every inject method below. It must be assigned before
   * any view is injected, because calling get() on a null field throws NullPointerException.
   */
  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  private me_stream_core_ApplicationComponent_smNotificationManager
      smNotificationManagerProvider;

  private me_stream_core_ApplicationComponent_sparkleBlock
      sparkleBlockProvider;

  private StreamStartedNotification_Factory streamStartedNotificationProvider;

  private MainActivityModule_SvgFromStringLoaderFactory
      svgFromStringLoaderProvider;

  private me_stream_core_ApplicationComponent_themeColorMissing
      themeColorMissingProvider;

  private me_stream_core_ApplicationComponent_themeLogoTextLightResId
      themeLogoTextLightResIdProvider;

  private me_stream_core_ApplicationComponent_themeLogoTextResId
      themeLogoTextResIdProvider;

  private me_stream_core_ApplicationComponent_themeLogoTextSplashLightResId
      themeLogoTextSplashLightResIdProvider;

  private me_stream_core_ApplicationComponent_themeLogoTextSplashResId
      themeLogoTextSplashResIdProvider;

  /**
   * Read only when a BroadcastCameraView is injected.
   */
  private Provider<UpdateViewHandler> updateViewHandlerProvider;

  private UrlHandler_Factory urlHandlerProvider;

  private me_stream_core_ApplicationComponent_userAgent userAgentProvider;

  private UsernameColors_Factory usernameColorsProvider;

  private me_stream_core_ApplicationComponent_versionName
      versionNameProvider;

  private VideoOverlayImpl_Factory videoOverlayImplProvider;

  private me_stream_core_ApplicationComponent_websocketManager
      websocketManagerProvider;

  /**
   * Private, so the only way to build a component is through Builder.
   */
  private DaggerMainActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh Builder each call. Builders are not reused between components.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new BitmapHelper on every call. Throws NullPointerException with the message below if the
   * application component returns a null request manager.
   */
  private BitmapHelper getBitmapHelper() {
    return new BitmapHelper(
        Preconditions.checkNotNull(
            applicationComponent.requestManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The arguments are evaluated left to right, so the null checks run in that order and the first
   * null dependency throws before the others are read. Each call builds its own BitmapHelper and
   * notification.
   */
  private StreamStartedNotification getStreamStartedNotification() {
    return new StreamStartedNotification(
        Preconditions.checkNotNull(
            applicationComponent.meManager(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.followManager(),
            "Cannot return null from a non-@Nullable component method"),
        getBitmapHelper(),
        Preconditions.checkNotNull(
            applicationComponent.smNotificationManager(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.context(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.errorReporter(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Uses the mainActivityModule field, so it is valid only after initialize() has run. Each call
   * builds a new OpenUrlImpl, which is not the one provideOpenUrlProvider hands out.
   */
  private OpenUrlImpl getOpenUrlImpl() {
    return new OpenUrlImpl(
        MainActivityModule_ProvideActivityFactory.proxyProvideActivity(mainActivityModule),
        urlHandler(),
        Preconditions.checkNotNull(
            applicationComponent.endpointManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Built fresh on every call, with no caching. A null retrofit or rxHelper from the application
   * component throws NullPointerException.
   */
  private VersionInfoImpl getVersionInfoImpl() {
    return new VersionInfoImpl(
        Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new presenter on every call. Its overlay comes from the memoized provider, so all presenters
   * share one VideoOverlay. A null dependency throws NullPointerException before the presenter is
   * created.
   */
  private VideoOverlayPresenter getVideoOverlayPresenter() {
    return new VideoOverlayPresenter(
        urlHandler(),
        Preconditions.checkNotNull(
            applicationComponent.player2Manager(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.sharedPreferences(),
            "Cannot return null from a non-@Nullable component method"),
        provideVideoOverlayProvider.get(),
        Preconditions.checkNotNull(
            applicationComponent.analytics(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Wires every provider once, at construction. A provider must be assigned before any factory
   * that takes it is created, because the factory captures the field's current value. A factory
   * built earlier would hold null and fail on its first get(). Keep that order when adding or
   * moving bindings.
   */
  private void initialize(final Builder builder) {
    // Set first, because the accessor methods and the get* helpers below read this field directly
    // rather than going through a provider.
    this.applicationComponent = builder.applicationComponent;
    this.contextProvider =
        new me_stream_core_ApplicationComponent_context(builder.applicationComponent);
    this.svgFromStringLoaderProvider =
        MainActivityModule_SvgFromStringLoaderFactory.create(builder.mainActivityModule);
    this.okHttpClientSvgProvider =
        new me_stream_core_ApplicationComponent_okHttpClientSvg(builder.applicationComponent);
    this.colorParserProvider =
        new me_stream_core_ApplicationComponent_colorParser(builder.applicationComponent);
    this.retrofitProvider =
        new me_stream_core_ApplicationComponent_retrofit(builder.applicationComponent);
    this.baseApiUrlProvider =
        new me_stream_core_ApplicationComponent_baseApiUrl(builder.applicationComponent);
    this.themeColorMissingProvider =
        new me_stream_core_ApplicationComponent_themeColorMissing(builder.applicationComponent);
    this.themeLogoTextResIdProvider =
        new me_stream_core_ApplicationComponent_themeLogoTextResId(builder.applicationComponent);
    this.themeLogoTextLightResIdProvider =
        new me_stream_core_ApplicationComponent_themeLogoTextLightResId(builder.applicationComponent);
    this.rxHelperProvider =
        new me_stream_core_ApplicationComponent_rxHelper(builder.applicationComponent);
    this.sharedPreferencesProvider =
        new me_stream_core_ApplicationComponent_sharedPreferences(builder.applicationComponent);
    // Depends on sharedPreferencesProvider, so it must stay after that assignment.
    this.siteThemeCacheProvider = SiteThemeCache_Factory.create(sharedPreferencesProvider);
    this.errorReporterProvider =
        new me_stream_core_ApplicationComponent_errorReporter(builder.applicationComponent);
    // All fourteen inputs must already be assigned above. RetryWithDelay is created by its factory
    // each time a SiteThemeHelperImpl is built, so no retry state is shared.
    this.siteThemeHelperImplProvider =
        SiteThemeHelperImpl_Factory.create(
            contextProvider,
            svgFromStringLoaderProvider,
            okHttpClientSvgProvider,
            colorParserProvider,
            retrofitProvider,
            baseApiUrlProvider,
            themeColorMissingProvider,
            themeLogoTextResIdProvider,
            themeLogoTextLightResIdProvider,
            rxHelperProvider,
            RetryWithDelay_Factory.create(),
            sharedPreferencesProvider,
            siteThemeCacheProvider,
            errorReporterProvider);
    // DoubleCheck makes the first get() create the instance and every later get() return that same
    // one, even across threads. So each component has a single SiteThemeHelper. Removing the
    // wrapper would build a new helper, with its own cache and retry state, on every injection.
    this.siteThemeHelperProvider =
        DoubleCheck.provider(
            MainActivityModule_SiteThemeHelperFactory.create(
                builder.mainActivityModule, siteThemeHelperImplProvider));
    // Held once per component, so every view injected from this activity shares one
    // UpdateViewHandler.
    this.updateViewHandlerProvider = DoubleCheck.provider(UpdateViewHandler_Factory.create());
    // Memoized. The delay is derived from contextProvider once, and that same value is reused for
    // the component's lifetime.
    this.provideShortAnimTimeDelayProvider =
        DoubleCheck.provider(
            MainActivityModule_ProvideShortAnimTimeDelayFactory.create(
                builder.mainActivityModule, contextProvider));
    // Kept as a field because getOpenUrlImpl() calls the module directly and not through
    // provideActivityProvider.
    this.mainActivityModule = builder.mainActivityModule;
    // Memoized, so all injection sites in this activity share one callbacks object.
    this.provideGifableTextViewCallbacksProvider =
        DoubleCheck.provider(
            MainActivityModule_ProvideGifableTextViewCallbacksFactory.create(
                builder.mainActivityModule));
    this.player2ManagerProvider =
        new me_stream_core_ApplicationComponent_player2Manager(builder.applicationComponent);
    // Not memoized on its own. A new VideoOverlayImpl, with a fresh UriHelper, is built each time
    // the factory is asked. The wrapper below is what keeps it to one.
    this.videoOverlayImplProvider =
        VideoOverlayImpl_Factory.create(player2ManagerProvider, UriHelper_Factory.create());
    // Memoized. getVideoOverlayPresenter() reads this same provider, so presenters and other
    // consumers all see the same overlay instance.
    this.provideVideoOverlayProvider =
        DoubleCheck.provider(
            MainActivityModule_ProvideVideoOverlayFactory.create(
                builder.mainActivityModule, videoOverlayImplProvider));
    this.chatRoomPreferencesApiRequestProvider =
        ChatRoomPreferencesApiRequest_Factory.create(retrofitProvider, rxHelperProvider);
    // Memoized, so room settings and the API request behind them are built once per activity
    // component.
    this.roomSettingsProvider =
        DoubleCheck.provider(
            MainActivityModule_RoomSettingsFactory.create(
                builder.mainActivityModule, chatRoomPreferencesApiRequestProvider));
    this.followManagerProvider =
        new me_stream_core_ApplicationComponent_followManager(builder.applicationComponent);
    this.endpointManagerProvider =
        new me_stream_core_ApplicationComponent_endpointManager(builder.applicationComponent);
    // Needs endpointManagerProvider, so it must stay after that assignment.
    this.urlHandlerProvider = UrlHandler_Factory.create(endpointManagerProvider);
    this.broadcastSettingsProvider =
        new me_stream_core_ApplicationComponent_broadcastSettings(builder.applicationComponent);
    this.connectivityManagerProvider =
        new me_stream_core_ApplicationComponent_connectivityManager(builder.applicationComponent);
    this.metaChangeApiRequestProvider =
        new me_stream_core_ApplicationComponent_metaChangeApiRequest(builder.applicationComponent);
    this.broadcastServiceHelperProvider =
        new me_stream_core_ApplicationComponent_broadcastServiceHelper(builder.applicationComponent);
    this.websocketManagerProvider =
        new me_stream_core_ApplicationComponent_websocketManager(builder.applicationComponent);
    this.gsonProvider =
        new me_stream_core_ApplicationComponent_gson(builder.applicationComponent);
    this.retrofitCookieHackProvider =
        new me_stream_core_ApplicationComponent_retrofitCookieHack(builder.applicationComponent);
    this.copyBitmapPaintProvider =
        new me_stream_core_ApplicationComponent_copyBitmapPaint(builder.applicationComponent);
    this.glideBitmapDrawableFactoryProvider =
        new me_stream_core_ApplicationComponent_glideBitmapDrawableFactory(builder.applicationComponent);
    this.requestManagerProvider =
        new me_stream_core_ApplicationComponent_requestManager(builder.applicationComponent);
    this.usernameColorsProvider =
        UsernameColors_Factory.create(retrofitProvider, colorParserProvider, rxHelperProvider);
    this.localBroadcastManagerHelperProvider =
        new me_stream_core_ApplicationComponent_localBroadcastManagerHelper(builder.applicationComponent);
    // Not memoized. Each get() asks the module for the activity again.
    this.provideActivityProvider =
        MainActivityModule_ProvideActivityFactory.create(builder.mainActivityModule);
    // Both inputs must already be assigned. Each get() yields a new OpenUrlImpl.
    this.openUrlImplProvider =
        OpenUrlImpl_Factory.create(
            provideActivityProvider, urlHandlerProvider, endpointManagerProvider);
    // Unwrapped. Every injection of the open-url binding gets a fresh object, unlike the
    // DoubleCheck bindings above.
    this.provideOpenUrlProvider =
        MainActivityModule_ProvideOpenUrlFactory.create(
            builder.mainActivityModule, openUrlImplProvider);
    this.gaTrackerProvider =
        new me_stream_core_ApplicationComponent_gaTracker(builder.applicationComponent);
    this.defaultChatSizeProvider =
        new me_stream_core_ApplicationComponent_defaultChatSize(builder.applicationComponent);
    this.sessionProvider =
        new me_stream_core_ApplicationComponent_session(builder.applicationComponent);
    this.chatPollIntervalMsProvider =
        MainActivityModule_ChatPollIntervalMsFactory.create(builder.mainActivityModule);
    this.meManagerProvider =
        new me_stream_core_ApplicationComponent_meManager(builder.applicationComponent);
    this.retrofitNoLogBodyProvider =
        new me_stream_core_ApplicationComponent_retrofitNoLogBody(builder.applicationComponent);
    // Not memoized. Each consumer gets its own BitmapHelper that shares the request manager.
    this.bitmapHelperProvider = BitmapHelper_Factory.create(requestManagerProvider);
    this.birthdateProvider =
        new me_stream_core_ApplicationComponent_birthdate(builder.applicationComponent);
    this.cacheWrapProvider =
        new me_stream_core_ApplicationComponent_cacheWrap(builder.applicationComponent);
    this.logStoreProvider =
        new me_stream_core_ApplicationComponent_logStore(builder.applicationComponent);
    this.broadcastSupportedProvider =
        new me_stream_core_ApplicationComponent_broadcastSupported(builder.applicationComponent);
    // Not memoized. Each get() builds a fresh keyboard hider through the module.
    this.provideKeyboardHiderProvider =
        MainActivityModule_ProvideKeyboardHiderFactory.create(
            builder.mainActivityModule, KeyboardHiderImpl_Factory.create());
    this.oauthHelperProvider =
        new me_stream_core_ApplicationComponent_oauthHelper(builder.applicationComponent);
    this.retrofitSendReferralClickidProvider =
        new me_stream_core_ApplicationComponent_retrofitSendReferralClickid(
            builder.applicationComponent);
    this.keyValueStoreProvider =
        new me_stream_core_ApplicationComponent_keyValueStore(builder.applicationComponent);
    this.fragmentActivityProvider =
        MainActivityModule_FragmentActivityFactory.create(builder.mainActivityModule);
    this.userAgentProvider =
        new me_stream_core_ApplicationComponent_userAgent(builder.applicationComponent);
    this.searchCacheProvider =
        new me_stream_core_ApplicationComponent_searchCache(builder.applicationComponent);
    this.searchAsYouTypeLimitPerTypeProvider =
        MainActivityModule_SearchAsYouTypeLimitPerTypeFactory.create(builder.mainActivityModule);
    this.smNotificationManagerProvider =
        new me_stream_core_ApplicationComponent_smNotificationManager(builder.applicationComponent);
    // All six inputs must already exist. bitmapHelperProvider is the unscoped one above, so each
    // notification gets its own BitmapHelper.
    this.streamStartedNotificationProvider =
        StreamStartedNotification_Factory.create(
            meManagerProvider,
            followManagerProvider,
            bitmapHelperProvider,
            smNotificationManagerProvider,
            contextProvider,
            errorReporterProvider);
    this.analyticsProvider =
        new me_stream_core_ApplicationComponent_analytics(builder.applicationComponent);
    this.retrofitNoFollowRedirectProvider =
        new me_stream_core_ApplicationComponent_retrofitNoFollowRedirect(builder.applicationComponent);
    this.versionNameProvider =
        new me_stream_core_ApplicationComponent_versionName(builder.applicationComponent);
    this.signInManagerProvider =
        new me_stream_core_ApplicationComponent_signInManager(builder.applicationComponent);
    this.sparkleBlockProvider =
        new me_stream_core_ApplicationComponent_sparkleBlock(builder.applicationComponent);
    this.themeLogoTextSplashResIdProvider =
        new me_stream_core_ApplicationComponent_themeLogoTextSplashResId(
            builder.applicationComponent);
    this.themeLogoTextSplashLightResIdProvider =
        new me_stream_core_ApplicationComponent_themeLogoTextSplashLightResId(
            builder.applicationComponent);
    // Not memoized. Each get() builds a new converter bound to the current activity and endpoint
    // manager.
    this.markdownToSpannableProvider =
        MainActivityModule_MarkdownToSpannableFactory.create(
            builder.mainActivityModule, provideActivityProvider, endpointManagerProvider);
    this.retrofitHelperProvider =
        new me_stream_core_ApplicationComponent_retrofitHelper(builder.applicationComponent);
    this.likeManagerProvider =
        new me_stream_core_ApplicationComponent_likeManager(builder.applicationComponent);
  }

  /**
   * Each accessor below forwards to the application component. It throws NullPointerException with
   * the fixed message when that component returns null, so callers never receive null.
   */
  @Override
  public Context context() {
    return Preconditions.checkNotNull(
        applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Resources resources() {
    return Preconditions.checkNotNull(
        applicationComponent.resources(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GATracker gaTracker() {
    return Preconditions.checkNotNull(
        applicationComponent.gaTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Analytics analytics() {
    return Preconditions.checkNotNull(
        applicationComponent.analytics(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PlayerFactory playerFactory() {
    return Preconditions.checkNotNull(
        applicationComponent.playerFactory(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LogStore logStore() {
    return Preconditions.checkNotNull(
        applicationComponent.logStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public String baseApiUrl() {
    return Preconditions.checkNotNull(
        applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Picasso picasso() {
    return Preconditions.checkNotNull(
        applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RetrofitHelper retrofitHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.retrofitHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return Preconditions.checkNotNull(
        applicationComponent.sharedPreferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson gson() {
    return Preconditions.checkNotNull(
        applicationComponent.gson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GsonParceler gsonParceler() {
    return Preconditions.checkNotNull(
        applicationComponent.gsonParceler(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EndpointManager endpointManager() {
    return Preconditions.checkNotNull(
        applicationComponent.endpointManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SMNotificationManager smNotificationManager() {
    return Preconditions.checkNotNull(
        applicationComponent.smNotificationManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MeManager meManager() {
    return Preconditions.checkNotNull(
        applicationComponent.meManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BroadcastSupported broadcastSupported() {
    // Preconditions.checkNotNull throws NullPointerException with the given message when the value
    // is null. Otherwise it returns the value unchanged, so callers never receive null from this
    // method.
    return Preconditions.checkNotNull(
        applicationComponent.broadcastSupported(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Paint copyBitmapPaint() {
    return Preconditions.checkNotNull(
        applicationComponent.copyBitmapPaint(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public float defaultChatSize() {
    // There is no null check here because a float return cannot be null. Whatever the application
    // component returns, including 0, passes through.
    return applicationComponent.defaultChatSize();
  }

  @Override
  public WebsocketManager websocketManager() {
    return Preconditions.checkNotNull(
        applicationComponent.websocketManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewViewHelper previewViewHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.previewViewHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public List<Integer> bitrates() {
    // Only null is rejected. An empty list passes the check, so callers must handle having no
    // bitrates.
    return Preconditions.checkNotNull(
        applicationComponent.bitrates(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public List<int[]> resolutions() {
    // Each element is an int array. Only the list itself is null-checked, so a null or short array
    // inside it passes through.
    return Preconditions.checkNotNull(
        applicationComponent.resolutions(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BroadcastSettings broadcastSettings() {
    return Preconditions.checkNotNull(
        applicationComponent.broadcastSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager connectivityManager() {
    return Preconditions.checkNotNull(
        applicationComponent.connectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OrientationHelper orientationHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.orientationHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SignInManager signInManager() {
    return Preconditions.checkNotNull(
        applicationComponent.signInManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OAuthHelper oauthHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.oauthHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Session session() {
    return Preconditions.checkNotNull(
        applicationComponent.session(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Birthdate birthdate() {
    return Preconditions.checkNotNull(
        applicationComponent.birthdate(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SparkleBlock sparkleBlock() {
    return Preconditions.checkNotNull(
        applicationComponent.sparkleBlock(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Scheduler sparkleBlockScheduler() {
    // This method and sparkleBlockCompScheduler() return the same type. Only the method chosen
    // tells them apart, so swapping the calls compiles but changes the scheduler used.
    return Preconditions.checkNotNull(
        applicationComponent.sparkleBlockScheduler(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Scheduler sparkleBlockCompScheduler() {
    return Preconditions.checkNotNull(
        applicationComponent.sparkleBlockCompScheduler(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReactiveBilling reactiveBilling() {
    return Preconditions.checkNotNull(
        applicationComponent.reactiveBilling(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public String appPackageName() {
    // A null package name throws. An empty string passes the check.
    return Preconditions.checkNotNull(
        applicationComponent.appPackageName(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GlideBitmapDrawableFactory glideBitmapDrawableFactory() {
    return Preconditions.checkNotNull(
        applicationComponent.glideBitmapDrawableFactory(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RequestManager requestManager() {
    return Preconditions.checkNotNull(
        applicationComponent.requestManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PlayerManager playerManager() {
    return Preconditions.checkNotNull(
        applicationComponent.playerManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SvgRequestBuilder svgRequestBuilder() {
    return Preconditions.checkNotNull(
        applicationComponent.svgRequestBuilder(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalBroadcastManagerHelper localBroadcastManagerHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.localBroadcastManagerHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Cast cast() {
    return Preconditions.checkNotNull(
        applicationComponent.cast(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ExoPlayerWrapper exoPlayerWrapper() {
    return Preconditions.checkNotNull(
        applicationComponent.exoPlayerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Player2Manager player2Manager() {
    return Preconditions.checkNotNull(
        applicationComponent.player2Manager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(FcmService fcmService) {
    // Delegates to the matching private helper. Each inject overload below follows the same
    // pattern for its own type.
    injectFcmService(fcmService);
  }

  @Override
  public void inject(StreamStartedNotificationJobService service) {
    injectStreamStartedNotificationJobService(service);
  }

  @Override
  public MetaChangeApiRequest.Service metaChangeApiRequestService() {
    return Preconditions.checkNotNull(
        applicationComponent.metaChangeApiRequestService(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MetaChangeApiRequest metaChangeApiRequest() {
    return Preconditions.checkNotNull(
        applicationComponent.metaChangeApiRequest(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BroadcastServiceHelper broadcastServiceHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.broadcastServiceHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BroadcastDeviceScreenIntentHolder broadcastDeviceScreenIntentHolder() {
    return Preconditions.checkNotNull(
        applicationComponent.broadcastDeviceScreenIntentHolder(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Retrofit retrofit() {
    // The Retrofit methods below all return the same type and are told apart only by method name.
    // Calling the wrong one compiles silently.
    return Preconditions.checkNotNull(
        applicationComponent.retrofit(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Retrofit retrofitCookieHack() {
    return Preconditions.checkNotNull(
        applicationComponent.retrofitCookieHack(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Retrofit retrofitNoLogBody() {
    return Preconditions.checkNotNull(
        applicationComponent.retrofitNoLogBody(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Retrofit retrofitNoFollowRedirect() {
    return Preconditions.checkNotNull(
        applicationComponent.retrofitNoFollowRedirect(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Retrofit retrofitSendReferralClickid() {
    return Preconditions.checkNotNull(
        applicationComponent.retrofitSendReferralClickid(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SearchCache searchCache() {
    return Preconditions.checkNotNull(
        applicationComponent.searchCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ColorParser colorParser() {
    return Preconditions.checkNotNull(
        applicationComponent.colorParser(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CacheWrap cacheWrap() {
    return Preconditions.checkNotNull(
        applicationComponent.cacheWrap(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CookieManager cookieManager() {
    return Preconditions.checkNotNull(
        applicationComponent.cookieManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ErrorReporter errorReporter() {
    return Preconditions.checkNotNull(
        applicationComponent.errorReporter(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public String versionName() {
    // A null version name throws. An empty string is returned as is.
    return Preconditions.checkNotNull(
        applicationComponent.versionName(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public String userAgent() {
    return Preconditions.checkNotNull(
        applicationComponent.userAgent(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public int themeColorMissing() {
    // This int is not null-checked. The theme methods below also pass whatever value they receive
    // straight through, including 0.
    return applicationComponent.themeColorMissing();
  }

  @Override
  public int themeLogoTextResId() {
    return applicationComponent.themeLogoTextResId();
  }

  @Override
  public int themeLogoTextLightResId() {
    return applicationComponent.themeLogoTextLightResId();
  }

  @Override
  public int themeLogoTextSplashResId() {
    return applicationComponent.themeLogoTextSplashResId();
  }

  @Override
  public int themeLogoTextSplashLightResId() {
    return applicationComponent.themeLogoTextSplashLightResId();
  }

  @Override
  public FollowManager followManager() {
    return Preconditions.checkNotNull(
        applicationComponent.followManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LikeManager likeManager() {
    return Preconditions.checkNotNull(
        applicationComponent.likeManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(BroadcastService broadcastService) {
    injectBroadcastService(broadcastService);
  }

  @Override
  public BroadcastManagerFactory broadcastManagerFactory() {
    return Preconditions.checkNotNull(
        applicationComponent.broadcastManagerFactory(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OkHttpClient okHttpClientSvg() {
    return Preconditions.checkNotNull(
        applicationComponent.okHttpClientSvg(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public KeyValueStore keyValueStore() {
    return Preconditions.checkNotNull(
        applicationComponent.keyValueStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RxHelper rxHelper() {
    return Preconditions.checkNotNull(
        applicationComponent.rxHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(ThemedCardView themedCardView) {
    injectThemedCardView(themedCardView);
  }

  @Override
  public void inject(ThemedCoordinatorLayout layout) {
    injectThemedCoordinatorLayout(layout);
  }

  @Override
  public void inject(ThemedEditText themedEditText) {
    injectThemedEditText(themedEditText);
  }

  @Override
  public void inject(ThemedFrameLayout themedFrameLayout) {
    injectThemedFrameLayout(themedFrameLayout);
  }

  @Override
  public void inject(ThemedImageView themedImageView) {
    injectThemedImageView(themedImageView);
  }

  @Override
  public void inject(ThemedImageToggleButton themedToggleImageButton) {
    injectThemedImageToggleButton(themedToggleImageButton);
  }

  @Override
  public void inject(ThemedLinearLayout themedLinearLayout) {
    injectThemedLinearLayout(themedLinearLayout);
  }

  @Override
  public void inject(ThemedRadioButton view) {
    injectThemedRadioButton(view);
  }

  @Override
  public void inject(ThemedTabLayout layout) {
    injectThemedTabLayout(layout);
  }

  @Override
  public void inject(ThemedTextInputEditText themedEditText) {
    injectThemedTextInputEditText(themedEditText);
  }

  @Override
  public void inject(ThemedTextInputLayout themedTextInputLayout) {
    injectThemedTextInputLayout(themedTextInputLayout);
  }

  @Override
  public void inject(ThemedTextView themedTextView) {
    injectThemedTextView(themedTextView);
  }

  @Override
  public void inject(ThemedToolbar toolbar) {
    injectThemedToolbar(toolbar);
  }

  @Override
  public void inject(ListDialog listDialog) {
    injectListDialog(listDialog);
  }

  @Override
  public void inject(FancyShapeBackgroundView fancyShapeBackgroundView) {
    injectFancyShapeBackgroundView(fancyShapeBackgroundView);
  }

  @Override
  public void inject(MarkdownRecyclerView markdownRecyclerView) {
    injectMarkdownRecyclerView(markdownRecyclerView);
  }

  @Override
  public void inject(ToggleBackgroundFrameLayout toggleBackgroundFrameLayout) {
    injectToggleBackgroundFrameLayout(toggleBackgroundFrameLayout);
  }

  @Override
  public UrlHandler urlHandler() {
    // Builds a new UrlHandler on every call, so two callers never share one. The endpoint manager
    // is null-checked before the constructor runs.
    return new UrlHandler(Preconditions.checkNotNull(
            applicationComponent.endpointManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public UpdateViewHandler updateViewHandler() {
    // The returned handler comes from this Provider. Repeated calls share an instance only if the
    // Provider caches it.
    return updateViewHandlerProvider.get();
  }

  @Override
  public ShortAnimTimeDelay shortAnimTimeDelay() {
    return provideShortAnimTimeDelayProvider.get();
  }

  @Override
  public OpenUrl openUrl() {
    // The module decides what to return. The value from getOpenUrlImpl() is computed first and
    // passed in as its argument.
    return MainActivityModule_ProvideOpenUrlFactory.proxyProvideOpenUrl(mainActivityModule, getOpenUrlImpl());
  }

  @Override
  public Activity activity() {
    // The Activity comes from mainActivityModule, so it is the module's activity, not one held by
    // the application component.
    return MainActivityModule_ProvideActivityFactory.proxyProvideActivity(mainActivityModule);
  }

  @Override
  public MarkdownToSpannable markdownToSpannable() {
    // The activity is fetched through the module a second time here rather than through
    // activity(). The two paths must stay in step if the activity binding changes.
    return MainActivityModule_MarkdownToSpannableFactory.proxyMarkdownToSpannable(mainActivityModule, MainActivityModule_ProvideActivityFactory.proxyProvideActivity(mainActivityModule), Preconditions.checkNotNull(
            applicationComponent.endpointManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public KeyboardHider keyboardHider() {
    // A fresh KeyboardHiderImpl is passed on each call. The module then decides what to return for
    // it.
    return MainActivityModule_ProvideKeyboardHiderFactory.proxyProvideKeyboardHider(mainActivityModule, new KeyboardHiderImpl());
  }

  @Override
  public Roster roster() {
    // Java evaluates these arguments left to right. If retrofit, baseApiUrl or rxHelper is null,
    // the check throws before the later values are fetched, and no Roster is built. Each call
    // builds a new Roster.
    return new Roster(Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.baseApiUrl(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public EmoticonResetFactory emoticonResetFactory() {
    // A new factory is built on every call. Callers that need one shared instance must keep the
    // result themselves.
    return new EmoticonResetFactory(Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public AddEmoticonSlotFactory addEmoticonSlotFactory() {
    // A new instance is built per call. Retrofit is checked before rxHelper.
    return new AddEmoticonSlotFactory(Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public UnlockUsernameColorFactory unlockUsernameColorFactory() {
    // A new instance is built per call. A null from either dependency throws before the
    // constructor runs.
    return new UnlockUsernameColorFactory(Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public VersionInfo versionInfo() {
    // getVersionInfoImpl() is evaluated first and handed to the module, which supplies the
    // returned value.
    return MainActivityModule_ProvideVersionInfoFactory.proxyProvideVersionInfo(mainActivityModule, getVersionInfoImpl());
  }

  @Override
  public UsernameColors usernameColors() {
    // A new UsernameColors is built per call. The arguments are checked in order: retrofit, then
    // colorParser, then rxHelper.
    return new UsernameColors(Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.colorParser(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public GifableTextViewCallbacks gifableTextViewCallbacks() {
    return provideGifableTextViewCallbacksProvider.get();
  }

  @Override
  public VideoOverlay videoOverlay() {
    return provideVideoOverlayProvider.get();
  }

  @Override
  public Balances balances() {
    // A new Balances is built per call from retrofit and rxHelper. A null from either one throws.
    return new Balances(Preconditions.checkNotNull(
            applicationComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(
            applicationComponent.rxHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public RoomSettings roomSettings() {
    return roomSettingsProvider.get();
  }

  @Override
  public UpdateSystemUiFlagHelper updateSystemUiFlagHelper() {
    return MainActivityModule_ProvideUpdateSystemUiFlagHelperFactory.proxyProvideUpdateSystemUiFlagHelper(mainActivityModule);
  }

  @Override
  public SetCameraOutputUri setCameraOutputUri() {
    return MainActivityModule_ProvideSetCameraOutputUriFactory.proxyProvideSetCameraOutputUri(mainActivityModule);
  }

  @Override
  public List<Integer> sparkleGiftAmounts() {
    // The list comes straight from the module with no null check in this class. Whether it can be
    // empty depends on the module.
    return MainActivityModule_SparkleGiftAmountsFactory.proxySparkleGiftAmounts(mainActivityModule);
  }

  @Override
  public SvgFromStringLoader svgFromStringLoader() {
    return MainActivityModule_SvgFromStringLoaderFactory.proxySvgFromStringLoader(mainActivityModule);
  }

  @Override
  public SiteThemeHelper siteThemeHelper() {
    // The theme helper comes from this Provider. Sharing across calls depends on the Provider.
    return siteThemeHelperProvider.get();
  }

  @Override
  public long chatPollIntervalMs() {
    // The value comes from the activity module, not the application component. This interval can
    // differ per module instance, and a long return cannot be null.
    return mainActivityModule.chatPollIntervalMs();
  }

  @Override
  public int searchAsYouTypeLimitPerType() {
    // The limit is read from the module on each call. This class does not check its range.
    return mainActivityModule.searchAsYouTypeLimitPerType();
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(VideoOverlayView videoOverlayView) {
    injectVideoOverlayView(videoOverlayView);
  }

  @Override
  public AlreadySignedInScreen.Component plus(AlreadySignedInScreen.Module module) {
    // Each call returns a new subcomponent bound to the given module. Two calls with the same
    // module still produce separate instances.
    return new ASIS_ComponentImpl(module);
  }

  /**
   * Each call returns a new child component. Calling plus twice with the same module gives two
   * independent components, and presenters held inside one are not shared with the other.
   */
  @Override
  public HomeScreen.Component plus(HomeScreen.Module module) {
    return new HS_ComponentImpl(module);
  }

  @Override
  public StreamScreen.Component plus(StreamScreen.Module module) {
    return new SS4_ComponentImpl(module);
  }

  @Override
  public BroadcastDrawOverPermissionScreen.Component plus(
      BroadcastDrawOverPermissionScreen.Module module) {
    return new BDOPS_ComponentImpl(module);
  }

  @Override
  public BroadcastCameraScreen.Component plus(BroadcastCameraScreen.Module module) {
    return new BCS_ComponentImpl(module);
  }

  @Override
  public BroadcastDeviceScreen.Component plus(BroadcastDeviceScreen.Module module) {
    return new BDS_ComponentImpl(module);
  }

  @Override
  public BroadcastPermissionDeniedScreen.Component plus(
      BroadcastPermissionDeniedScreen.Module module) {
    return new BPDS_ComponentImpl(module);
  }

  @Override
  public EulaScreen.Component plus(EulaScreen.Module module) {
    return new ES_ComponentImpl(module);
  }

  @Override
  public TermsScreen.Component plus(TermsScreen.Module module) {
    return new TS_ComponentImpl(module);
  }

  @Override
  public SplashScreen.Component plus(SplashScreen.Module module) {
    return new SS3_ComponentImpl(module);
  }

  @Override
  public FaqScreen.Component plus(FaqScreen.Module module) {
    return new FS_ComponentImpl(module);
  }

  @Override
  public FeedbackScreen.Component plus(FeedbackScreen.Module module) {
    return new FS2_ComponentImpl(module);
  }

  @Override
  public SearchScreen.Component plus(SearchScreen.Module module) {
    return new SS_ComponentImpl(module);
  }

  @Override
  public SettingsScreen.Component plus(SettingsScreen.Module module) {
    return new SS2_ComponentImpl(module);
  }

  @Override
  public WebViewScreen.Component plus(WebViewScreen.Module module) {
    return new WVS_ComponentImpl(module);
  }

  @Override
  public ContestScreen.Component plus(ContestScreen.Module module) {
    return new CS_ComponentImpl(module);
  }

  @Override
  public ContestHistoryScreen.Component plus(ContestHistoryScreen.Module module) {
    return new CHS_ComponentImpl(module);
  }

  @Override
  public SocialNetworkSignInScreen.Component plus(SocialNetworkSignInScreen.Module module) {
    return new SNSIS_ComponentImpl(module);
  }

  @Override
  public OnboardJoinScreen.Component plus(OnboardJoinScreen.Module module) {
    return new OJS_ComponentImpl(module);
  }

  @Override
  public OnboardJoinSocialScreen.Component plus(OnboardJoinSocialScreen.Module module) {
    return new OJSS_ComponentImpl(module);
  }

  @Override
  public ForgotPasswordScreen.Component plus(ForgotPasswordScreen.Module module) {
    return new FPS_ComponentImpl(module);
  }

  @Override
  public SignInScreen.Component plus(SignInScreen.Module module) {
    return new SIS_ComponentImpl(module);
  }

  @Override
  public StreamSubscriptionListScreen.Component plus(StreamSubscriptionListScreen.Module module) {
    return new SSLS_ComponentImpl(module);
  }

  @Override
  public ReferralListScreen.Component plus(ReferralListScreen.Module module) {
    return new RLS_ComponentImpl(module);
  }

  @Override
  public UnsubscribeEmailScreen.Component plus(UnsubscribeEmailScreen.Module module) {
    return new UES_ComponentImpl(module);
  }

  @Override
  public VerifyAccountScreen.Component plus(VerifyAccountScreen.Module module) {
    return new VAS_ComponentImpl(module);
  }

  @Override
  public ModifyAccountScreen.Component plus(ModifyAccountScreen.Module module) {
    return new MAS_ComponentImpl(module);
  }

  @Override
  public ModifyAccountAdvancedOptionsScreen.Component plus(
      ModifyAccountAdvancedOptionsScreen.Module module) {
    return new MAAOS_ComponentImpl(module);
  }

  @Override
  public ChangePasswordScreen.Component plus(ChangePasswordScreen.Module module) {
    return new CPS_ComponentImpl(module);
  }

  @Override
  public ResetPasswordScreen.Component plus(ResetPasswordScreen.Module module) {
    return new RPS_ComponentImpl(module);
  }

  @Override
  public CropAndSaveScreen.Component plus(CropAndSaveScreen.Module module) {
    return new CASS_ComponentImpl(module);
  }

  @Override
  public NotificationListScreen.Component plus(NotificationListScreen.Module module) {
    return new NLS_ComponentImpl(module);
  }

  @Override
  public PaymentInformationScreen.Component plus(PaymentInformationScreen.Module module) {
    return new PIS_ComponentImpl(module);
  }

  @Override
  public SparkleBlockIncompletePurchaseListScreen.Component plus(
      SparkleBlockIncompletePurchaseListScreen.Module module) {
    return new SBIPLS_ComponentImpl(module);
  }

  @Override
  public SparkleBlockRepairPurchaseScreen.Component plus(
      SparkleBlockRepairPurchaseScreen.Module module) {
    return new SBRPS_ComponentImpl(module);
  }

  @Override
  public ShortUrlScreen.Component plus(ShortUrlScreen.Module module) {
    return new SUS_ComponentImpl(module);
  }

  @Override
  public RequestDataWebViewScreen.Component plus(RequestDataWebViewScreen.Module module) {
    return new RDWVS_ComponentImpl(module);
  }

  @Override
  public SignOutScreen.Component plus(SignOutScreen.Module module) {
    return new SOS_ComponentImpl(module);
  }

  @Override
  public UnsupportedFeatureScreen.Component plus(UnsupportedFeatureScreen.Module module) {
    return new UFS_ComponentImpl(module);
  }

  private FcmService injectFcmService(FcmService instance) {
    // checkNotNull throws NullPointerException with this message if the application component
    // hands back null. Because fields are filled top to bottom, any field set before the failing
    // one stays set.
    me.stream.service.FcmService_MembersInjector.injectMErrorReporter(instance, Preconditions.checkNotNull(applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"));
    // The notification comes from getStreamStartedNotification(), the same source the job service
    // below uses.
    me.stream.service.FcmService_MembersInjector.injectMStreamStartedNotification(instance, getStreamStartedNotification());
    return instance;
  }

  private StreamStartedNotificationJobService injectStreamStartedNotificationJobService(
      StreamStartedNotificationJobService instance) {
    StreamStartedNotificationJobService_MembersInjector.injectStreamStartedNotification(instance, getStreamStartedNotification());
    return instance;
  }

  private BroadcastService injectBroadcastService(BroadcastService instance) {
    // The four services are checked and set in this order. A null from the third one leaves the
    // first two fields already injected.
    BroadcastService_MembersInjector.injectBroadcastSettings(instance, Preconditions.checkNotNull(applicationComponent.broadcastSettings(), "Cannot return null from a non-@Nullable component method"));
    BroadcastService_MembersInjector.injectOrientationHelper(instance, Preconditions.checkNotNull(applicationComponent.orientationHelper(), "Cannot return null from a non-@Nullable component method"));
    BroadcastService_MembersInjector.injectBroadcstScreenIntentHolder(instance, Preconditions.checkNotNull(applicationComponent.broadcastDeviceScreenIntentHolder(), "Cannot return null from a non-@Nullable component method"));
    BroadcastService_MembersInjector.injectBroadcastSupported(instance, Preconditions.checkNotNull(applicationComponent.broadcastSupported(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The themed widget injectors below all have the same shape. The helper is read from the
   * provider at injection time, so a widget that is inflated again is injected again.
   */
  private ThemedCardView injectThemedCardView(ThemedCardView instance) {
    me.stream.theme.widget.ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedCoordinatorLayout injectThemedCoordinatorLayout(ThemedCoordinatorLayout instance) {
    me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedEditText injectThemedEditText(ThemedEditText instance) {
    me.stream.theme.widget.ThemedEditText_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
    me.stream.theme.widget.ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedImageView injectThemedImageView(ThemedImageView instance) {
    me.stream.theme.widget.ThemedImageView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedImageToggleButton injectThemedImageToggleButton(ThemedImageToggleButton instance) {
    me.stream.theme.widget.ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
    me.stream.theme.widget.ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
    me.stream.theme.widget.ThemedRadioButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
    me.stream.theme.widget.ThemedTabLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    // themeColorMissing() is passed on as it is returned, with no null check, unlike the other
    // application-component values in this class.
    me.stream.theme.widget.ThemedTabLayout_MembersInjector.injectThemeColorMissing(instance, applicationComponent.themeColorMissing());
    return instance;
  }

  private ThemedTextInputEditText injectThemedTextInputEditText(ThemedTextInputEditText instance) {
    me.stream.theme.widget.ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
    me.stream.theme.widget.ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedTextView injectThemedTextView(ThemedTextView instance) {
    me.stream.theme.widget.ThemedTextView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
    me.stream.theme.widget.ThemedToolbar_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private ListDialog injectListDialog(ListDialog instance) {
    // ListDialog is filled through ThemedCoordinatorLayout's injector, which requires ListDialog
    // to be assignable to ThemedCoordinatorLayout. If that inheritance changes, this line stops
    // compiling.
    me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private FancyShapeBackgroundView injectFancyShapeBackgroundView(
      FancyShapeBackgroundView instance) {
    // Only the theme helper is injected here.
    me.stream.widget.FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    return instance;
  }

  private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
    // Both values are set on every injection. A null baseApiUrl throws after the markdown
    // converter has already been set.
    me.stream.widget.MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(instance, DaggerMainActivityComponent.this.markdownToSpannable());
    me.stream.widget.MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(instance, Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
      ToggleBackgroundFrameLayout instance) {
    // ToggleBackgroundFrameLayout gets its superclass field through ThemedFrameLayout's injector
    // first, then its own themeColorMissing field. Like the tab layout, that second value is not
    // null-checked.
    me.stream.theme.widget.ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(instance, applicationComponent.themeColorMissing());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // Sixteen fields are filled in the order listed. The first null from the application component
    // throws and leaves every later field unset, so the activity must not be used after such a
    // failure.
    MainActivity_MembersInjector.injectMMeManager(instance, Preconditions.checkNotNull(applicationComponent.meManager(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMSvgRequestBuilder(instance, Preconditions.checkNotNull(applicationComponent.svgRequestBuilder(), "Cannot return null from a non-@Nullable component method"));
    // The URL handler comes from a method on this component, not from applicationComponent.
    MainActivity_MembersInjector.injectMUrlHandler(instance, DaggerMainActivityComponent.this.urlHandler());
    MainActivity_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(applicationComponent.gaTracker(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMAnalytics(instance, Preconditions.checkNotNull(applicationComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMSignInManager(instance, Preconditions.checkNotNull(applicationComponent.signInManager(), "Cannot return null from a non-@Nullable component method"));
    // Taken from the component's own video-overlay provider, unlike the other services.
    MainActivity_MembersInjector.injectMVideoOverlay(instance, provideVideoOverlayProvider.get());
    MainActivity_MembersInjector.injectMBroadcastDeviceScreenIntentHolder(instance, Preconditions.checkNotNull(applicationComponent.broadcastDeviceScreenIntentHolder(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMBroadcastServiceHelper(instance, Preconditions.checkNotNull(applicationComponent.broadcastServiceHelper(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMSearchCache(instance, Preconditions.checkNotNull(applicationComponent.searchCache(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMCast(instance, Preconditions.checkNotNull(applicationComponent.cast(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMPlayer2Manager(instance, Preconditions.checkNotNull(applicationComponent.player2Manager(), "Cannot return null from a non-@Nullable component method"));
    // The same helper provider used by the themed widgets.
    MainActivity_MembersInjector.injectMSiteThemeHelper(instance, siteThemeHelperProvider.get());
    MainActivity_MembersInjector.injectMErrorReporter(instance, Preconditions.checkNotNull(applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"));
    // The version name is null-checked like the services. A missing value fails injection of the
    // whole activity.
    MainActivity_MembersInjector.injectMVersionName(instance, Preconditions.checkNotNull(applicationComponent.versionName(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private VideoOverlayView injectVideoOverlayView(VideoOverlayView instance) {
    // The presenter is obtained from getVideoOverlayPresenter() before the request manager is
    // checked. A null request manager therefore throws after the presenter is already set.
    VideoOverlayView_MembersInjector.injectPresenter(instance, getVideoOverlayPresenter());
    VideoOverlayView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * This and the following inject methods have empty bodies. Calling them changes nothing, and a
   * field marked for injection in these types will not be filled until a body is written here.
   */
  @Override
  public void inject(MainApplication givenApp) {}

  @Override
  public void inject(LogApiRequest givenApi) {}

  @Override
  public void inject(ForgotPasswordApiRequest givenApi) {}

  @Override
  public void inject(BroadcastKeyApiRequest givenApi) {}

  @Override
  public void inject(EndpointManager givenEndpointManager) {}

  @Override
  public void inject(BroadcastSystemOverlayView givenView) {}

  @Override
  public void inject(GenericErrorDialog givenView) {}

  /**
   * Child component for the web-view screen. The presenter is created at most once per instance of
   * this component, while url and title are read from the module on each injection.
   */
  private final class WVS_ComponentImpl implements WebViewScreen.Component {
    private WebViewScreen.Module module;

    private Provider<WebViewScreen.Presenter> presenterProvider;

    /**
     * The constructor only delegates. A null module makes construction throw from initialize.
     */
    private WVS_ComponentImpl(WebViewScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WebViewScreen.Module module) {
      // DoubleCheck creates the presenter lazily on first get() and then returns that same object
      // for the life of this component. It does so even when several views are injected or threads
      // race.
      this.presenterProvider = DoubleCheck.provider(me.stream.screen.WebViewScreen_Presenter_Factory.create());
      // Set after the presenter provider. A null module throws here, so a half-built component is
      // never returned.
      this.module = Preconditions.checkNotNull(module);
    }

    @Override
    public void inject(WebViewScreenView givenView) {
      injectWebViewScreenView(givenView);
    }

    private WebViewScreenView injectWebViewScreenView(WebViewScreenView instance) {
      // Views injected by the same component share one presenter.
      me.stream.view.WebViewScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      // Url and title are computed from the module on every call and are not cached. A module that
      // returns different values each time gives each view its own.
      me.stream.view.WebViewScreenView_MembersInjector.injectUrl(instance, me.stream.screen.WebViewScreen_Module_ProvideUrlFactory.proxyProvideUrl(module));
      me.stream.view.WebViewScreenView_MembersInjector.injectTitle(instance, me.stream.screen.WebViewScreen_Module_ProvideTitleFactory.proxyProvideTitle(module));
      return instance;
    }
  }

  /**
   * Verify-account screen component. Each instance is built from one VerifyAccountScreen.Module
   * and keeps one presenter.
   */
  private final class VAS_ComponentImpl implements VerifyAccountScreen.Component {
    private Provider<VerifyAccountScreen.Presenter> presenterProvider;

    private VerifyAccountScreen_Module_ProvideTokenFactory provideTokenProvider;

    private VerifyAccount_Factory verifyAccountProvider;

    private me.stream.screen.VerifyAccountScreen_Module_ProvideVerifyEmailChangeFactory
        provideVerifyEmailChangeProvider;

    private VerifyAccountScreen.Module module;

    private VAS_ComponentImpl(VerifyAccountScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VerifyAccountScreen.Module module) {
      // A null module fails here, before the token and email-change factories are created from it.
      this.module = Preconditions.checkNotNull(module);
      this.provideTokenProvider =
          VerifyAccountScreen_Module_ProvideTokenFactory.create(module);
      // VerifyAccount needs sessionProvider, retrofitProvider, gsonProvider and rxHelperProvider
      // from the outer component. All four must be set before this component is constructed.
      this.verifyAccountProvider =
          VerifyAccount_Factory.create(
              sessionProvider,
              retrofitProvider,
              gsonProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.provideVerifyEmailChangeProvider =
          me.stream.screen.VerifyAccountScreen_Module_ProvideVerifyEmailChangeFactory.create(
              module);
      // All four providers passed here must already be assigned. The presenter is memoized, so the
      // token and email-change flag it receives are fixed for this component's lifetime once it is
      // first requested.
      this.presenterProvider =
          DoubleCheck.provider(
              VerifyAccountScreen_Presenter_Factory.create(
                  provideTokenProvider,
                  verifyAccountProvider,
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  provideVerifyEmailChangeProvider));
    }

    @Override
    public void inject(me.stream.view.VerifyAccountScreenView view) {
      injectVerifyAccountScreenView(view);
    }

    /**
     * Only the presenter is set here. Unlike the other screen views, no theme helper is injected
     * for this view.
     */
    private VerifyAccountScreenView injectVerifyAccountScreenView(VerifyAccountScreenView instance) {
      me.stream.view.VerifyAccountScreenView_MembersInjector.injectPresenter(
          instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Terms screen component. Each instance is built from one TermsScreen.Module and keeps its own
   * memoized page and presenter.
   */
  private final class TS_ComponentImpl implements TermsScreen.Component {
    private Provider<TermsScreen.Page> initialPageProvider;

    private Provider<TermsScreen.Presenter> presenterProvider;

    private StaticTextContent_Factory staticTextContentProvider;

    private TermsScreen.Module module;

    private TS_ComponentImpl(TermsScreen.Module module) {
      initialize(module);
    }

    /**
     * Each factory gets the providers it depends on as arguments, so a provider must be assigned
     * before any factory that uses it. Reordering these steps would pass null into a factory.
     * staticTextContentProvider uses only outer providers, so it may come before the module check.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final TermsScreen.Module module) {
      this.staticTextContentProvider =
          StaticTextContent_Factory.create(
              retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
      // A null module throws NullPointerException here, before any factory is built from it.
      this.module = Preconditions.checkNotNull(module);
      // DoubleCheck memoizes the result. The initial page is computed on the first get() and
      // reused for this component's lifetime, so the presenter always sees that same page.
      this.initialPageProvider =
          DoubleCheck.provider(TermsScreen_Module_InitialPageFactory.create(module));
      // Memoized, so every view this component injects shares one presenter.
      // staticTextContentProvider is an unmemoized factory, so each request for it may build a
      // fresh instance.
      this.presenterProvider =
          DoubleCheck.provider(
              TermsScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  staticTextContentProvider,
                  initialPageProvider));
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedCardView view) {
      injectThemedCardView(view);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedCoordinatorLayout layout) {
      injectThemedCoordinatorLayout(layout);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedEditText text) {
      injectThemedEditText(text);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedFrameLayout layout) {
      injectThemedFrameLayout(layout);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedImageView view) {
      injectThemedImageView(view);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedImageToggleButton button) {
      injectThemedImageToggleButton(button);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedLinearLayout layout) {
      injectThemedLinearLayout(layout);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedRadioButton button) {
      injectThemedRadioButton(button);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTabLayout layout) {
      injectThemedTabLayout(layout);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTextInputEditText text) {
      injectThemedTextInputEditText(text);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTextInputLayout layout) {
      injectThemedTextInputLayout(layout);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTextView view) {
      injectThemedTextView(view);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedToolbar toolbar) {
      injectThemedToolbar(toolbar);
    }

    @Override
    public void inject(me.stream.widget.ListDialog dialog) {
      injectListDialog(dialog);
    }

    @Override
    public void inject(me.stream.widget.FancyShapeBackgroundView view) {
      injectFancyShapeBackgroundView(view);
    }

    @Override
    public void inject(me.stream.widget.MarkdownRecyclerView view) {
      injectMarkdownRecyclerView(view);
    }

    @Override
    public void inject(me.stream.widget.ToggleBackgroundFrameLayout layout) {
      injectToggleBackgroundFrameLayout(layout);
    }

    @Override
    public void inject(me.stream.screen.terms.TermsScreenView view) {
      injectTermsScreenView(view);
    }

    @Override
    public void inject(me.stream.screen.terms.TermsScreenPageView view) {
      injectTermsScreenPageView(view);
    }

    /**
     * The theme helper is taken from the outer provider on every injection. Whether that returns
     * the same object depends on how that provider was built.
     */
    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      me.stream.theme.widget.ThemedCardView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      me.stream.theme.widget.ThemedEditText_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      me.stream.theme.widget.ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      me.stream.theme.widget.ThemedImageView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(
        ThemedImageToggleButton instance) {
      me.stream.theme.widget.ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      me.stream.theme.widget.ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      me.stream.theme.widget.ThemedRadioButton_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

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
   * Unsubscribe-email screen component. Each instance is built from one
   * UnsubscribeEmailScreen.Module and keeps one presenter.
   */
  private final class UES_ComponentImpl implements UnsubscribeEmailScreen.Component {
    private Provider<UnsubscribeEmailScreen.Presenter> presenterProvider;

    private me.stream.screen.UnsubscribeEmailScreen_Module_HashFactory hashProvider;

    private UnsubscribeEmail_Factory unsubscribeEmailProvider;

    private UnsubscribeEmailScreen.Module module;

    private UES_ComponentImpl(UnsubscribeEmailScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final UnsubscribeEmailScreen.Module module) {
      // A null module fails here, before hashProvider is created from it.
      this.module = Preconditions.checkNotNull(module);
      this.hashProvider =
          me.stream.screen.UnsubscribeEmailScreen_Module_HashFactory.create(module);
      this.unsubscribeEmailProvider =
          UnsubscribeEmail_Factory.create(
              retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
      // Only the presenter is memoized. The hash and UnsubscribeEmail come from plain factories
      // and are produced whenever the presenter factory asks for them. hashProvider and
      // unsubscribeEmailProvider must already be assigned when this line runs.
      this.presenterProvider =
          DoubleCheck.provider(
              me.stream.screen.UnsubscribeEmailScreen_Presenter_Factory.create(
                  hashProvider,
                  unsubscribeEmailProvider,
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider));
    }

    @Override
    public void inject(me.stream.view.UnsubscribeEmailScreenView view) {
      injectUnsubscribeEmailScreenView(view);
    }

    private UnsubscribeEmailScreenView injectUnsubscribeEmailScreenView(
        UnsubscribeEmailScreenView instance) {
      // The view gets its theme helper through the ThemedCoordinatorLayout injector. That only
      // compiles while UnsubscribeEmailScreenView is a ThemedCoordinatorLayout. Inherited members
      // are set first, then the view's own presenter.
      me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      me.stream.view.UnsubscribeEmailScreenView_MembersInjector.injectPresenter(
          instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Unsupported-feature screen component. It injects the shared themed widgets and its own screen
   * view, and every view gets the same memoized presenter.
   */
  private final class UFS_ComponentImpl implements UnsupportedFeatureScreen.Component {
    private Provider<UnsupportedFeatureScreen.Presenter> presenterProvider;

    private me.stream.screen.UnsupportedFeatureScreen_Module_UrlFactory urlProvider;

    private UnsupportedFeatureScreen.Module module;

    private UFS_ComponentImpl(UnsupportedFeatureScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final UnsupportedFeatureScreen.Module module) {
      // A null module fails here, before urlProvider is created from it.
      this.module = Preconditions.checkNotNull(module);
      this.urlProvider =
          me.stream.screen.UnsupportedFeatureScreen_Module_UrlFactory.create(module);
      // urlProvider must be assigned before this line, or the presenter factory would hold null.
      this.presenterProvider =
          DoubleCheck.provider(
              me.stream.screen.UnsupportedFeatureScreen_Presenter_Factory.create(urlProvider));
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedCardView instance) {
      injectThemedCardView(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedCoordinatorLayout instance) {
      injectThemedCoordinatorLayout(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedEditText instance) {
      injectThemedEditText(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedFrameLayout instance) {
      injectThemedFrameLayout(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedImageView instance) {
      injectThemedImageView(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedImageToggleButton instance) {
      injectThemedImageToggleButton(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedLinearLayout instance) {
      injectThemedLinearLayout(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedRadioButton instance) {
      injectThemedRadioButton(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTabLayout instance) {
      injectThemedTabLayout(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTextInputEditText instance) {
      injectThemedTextInputEditText(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTextInputLayout instance) {
      injectThemedTextInputLayout(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedTextView instance) {
      injectThemedTextView(instance);
    }

    @Override
    public void inject(me.stream.theme.widget.ThemedToolbar instance) {
      injectThemedToolbar(instance);
    }

    @Override
    public void inject(me.stream.widget.ListDialog instance) {
      injectListDialog(instance);
    }

    @Override
    public void inject(me.stream.widget.FancyShapeBackgroundView instance) {
      injectFancyShapeBackgroundView(instance);
    }

    @Override
    public void inject(me.stream.widget.MarkdownRecyclerView instance) {
      injectMarkdownRecyclerView(instance);
    }

    @Override
    public void inject(me.stream.widget.ToggleBackgroundFrameLayout instance) {
      injectToggleBackgroundFrameLayout(instance);
    }

    @Override
    public void inject(me.stream.screen.UnsupportedFeatureScreenView view) {
      injectUnsupportedFeatureScreenView(view);
    }

    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      me.stream.theme.widget.ThemedCardView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      me.stream.theme.widget.ThemedEditText_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      me.stream.theme.widget.ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      me.stream.theme.widget.ThemedImageView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(
        ThemedImageToggleButton instance) {
      me.stream.theme.widget.ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      me.stream.theme.widget.ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      me.stream.theme.widget.ThemedRadioButton_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * Besides the theme helper, the tab layout also gets themeColorMissing, read from the
     * application component again on every injection.
     */
    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      me.stream.theme.widget.ThemedTabLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      me.stream.theme.widget.ThemedTabLayout_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(
        ThemedTextInputEditText instance) {
      me.stream.theme.widget.ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      me.stream.theme.widget.ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView instance) {
      me.stream.theme.widget.ThemedTextView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      me.stream.theme.widget.ThemedToolbar_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * ListDialog is injected through the ThemedCoordinatorLayout injector, so it must stay a
     * subtype of ThemedCoordinatorLayout for this to compile.
     */
    private ListDialog injectListDialog(ListDialog instance) {
      me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(
        FancyShapeBackgroundView instance) {
      me.stream.widget.FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * markdownToSpannable() is called once per injection, so each recycler view gets whatever that
     * call returns at that moment.
     */
    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      me.stream.widget.MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(
          instance, markdownToSpannable());
      // If the application component returns null for baseApiUrl, this throws NullPointerException
      // with the given message. The failure happens during injection, not later when the view uses
      // the URL.
      me.stream.widget.MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(
          instance, Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * This uses the ThemedFrameLayout injector for the inherited helper, so
     * ToggleBackgroundFrameLayout must remain a ThemedFrameLayout. Its own themeColorMissing is
     * set afterwards.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      me.stream.theme.widget.ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance,
          siteThemeHelperProvider.get());
      me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * Inherited theme helper first, then the memoized presenter. Every
     * UnsupportedFeatureScreenView injected by this component gets the same presenter.
     */
    private UnsupportedFeatureScreenView injectUnsupportedFeatureScreenView(
        UnsupportedFeatureScreenView instance) {
      me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      me.stream.screen.UnsupportedFeatureScreenView_MembersInjector.injectPresenter(
          instance, presenterProvider.get());
      return instance;
    }

    @Override
    public void inject(GenericErrorDialog dialog) {}
  }

  /**
   * Inner (non-static) class, so each inject method can reach the activity-level providers and
   * applicationComponent through DaggerMainActivityComponent.this. Every inject method fills the
   * fields of the instance it is given and returns that same instance, which lets a caller chain
   * the injection. Where a view extends a themed layout, its siteThemeHelper is set first and the
   * view's own members follow.
   */
  private final class SS4_ComponentImpl implements StreamScreen.Component {
    /**
     * Must be set before getCallback4/5/6/7 are called, because each of them passes module to a
     * factory proxy.
     */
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

    /**
     * This factory keeps the module passed to initialize and asks it for the direction on each
     * get.
     */
    private StreamScreen_Module_ProvideDirectionFactory provideDirectionProvider;

    private Provider<TrollModalModeratePresenter> trollModalModeratePresenterProvider;

    private StreamScreen_Module_TrollModalCallbackFactory trollModalCallbackProvider;

    private Provider<TrollModalPresenter> trollModalPresenterProvider;

    /**
     * Read only by UserProfileModalModerateView injection.
     */
    private Provider<UserProfileModalModeratePresenter> userProfileModalModeratePresenterProvider;

    private StreamScreen_Module_UserProfileModalCallbackFactory userProfileModalCallbackProvider;

    private Provider<UserProfileModalPresenter> userProfileModalPresenterProvider;

    private Provider<Chat2Presenter> chat2PresenterProvider;

    private Provider<Chat2InputPresenter> chat2InputPresenterProvider;

    private Provider<ChatPollPresenter> chatPollPresenterProvider;

    private Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

    /**
     * StreamView, StreamMetaView and StreamTopButtonsView all take their presenter from this one
     * provider. They share one instance only if the binding behind the provider is scoped.
     * Otherwise each view gets its own.
     */
    private Provider<StreamScreen.Presenter> presenterProvider;

    private HistoryCommand_Factory historyCommandProvider;

    private SayCommand_Factory sayCommandProvider;

    private EraseCommand_Factory eraseCommandProvider;

    private SendCommand_Factory sendCommandProvider;

    private Commands_Factory commandsProvider;

    private ChatMessageParser_Factory chatMessageParserProvider;

    private MentionComplete_Factory mentionCompleteProvider;

    /**
     * Shared by injectChatMessageView and injectChatPinnedMessageView. Both views draw their image
     * manager from this one provider.
     */
    private Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

    /**
     * Screen-level providers. Like the outer fields, they must be non-null before the matching
     * inject method runs.
     */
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

    private ArchivesPageView injectArchivesPageView(ArchivesPageView view) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ArchivesPageView_MembersInjector.injectPresenter(view, getArchivesPagePresenter());
      return view;
    }

    @Override
    public void inject(PreferenceItemView view) {}

    @Override
    public void inject(ChatInputEmoticonItemView view) {}

    private GiftSubscriptionView injectGiftSubscriptionView(GiftSubscriptionView view) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      GiftSubscriptionView_MembersInjector.injectPresenter(view, getGiftSubscriptionPresenter());
      return view;
    }

    @Override
    public void inject(TextInserter inserter) {}

    private TrollModalModerateView injectTrollModalModerateView(TrollModalModerateView view) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      TrollModalModerateView_MembersInjector.injectPresenter(
          view, trollModalModeratePresenterProvider.get());
      return view;
    }

    private TrollModalHeaderView injectTrollModalHeaderView(TrollModalHeaderView view) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      // checkNotNull throws a NullPointerException with this message if the application
      // component returns null from requestManager(). Injection then fails outright instead
      // of leaving the Glide field null. The manager is fetched on every call, not cached in
      // this class.
      CommonModalHeaderView_MembersInjector.injectGlide(
          view,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return view;
    }

    private TrollModalView injectTrollModalView(TrollModalView view) {
      TrollModalView_MembersInjector.injectPresenter(view, trollModalPresenterProvider.get());
      return view;
    }

    private SubAndGiftSubscribeOptionsView injectSubAndGiftSubscribeOptionsView(
        SubAndGiftSubscribeOptionsView view) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return view;
    }

    private SubAndGiftSparkleBlocksItemView injectSubAndGiftSparkleBlocksItemView(
        SubAndGiftSparkleBlocksItemView view) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      // This uses the same non-null guard as the modal header: a null requestManager()
      // aborts injection of this item view with a NullPointerException.
      SubAndGiftSparkleBlocksItemView_MembersInjector.injectRequestManager(
          view,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return view;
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

  /**
   * This is the sign-in subcomponent. One instance owns one memoized Presenter, shared by every
   * SignInScreenView injected through it.
   */
  private final class SIS_ComponentImpl implements SignInScreen.Component {
    private Provider<SignInScreen.Presenter> presenterProvider;

    /**
     * This subcomponent never reads the module, so a null module is accepted. The presenter
     * depends only on the outer URL handler provider.
     */
    private SIS_ComponentImpl(SignInScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SignInScreen.Module module) {
      this.presenterProvider =
          DoubleCheck.provider(
              SignInScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.urlHandlerProvider));
    }

    private SignInScreenView injectSignInScreenView(SignInScreenView view) {
      // The inherited theme helper is set before the view's own presenter and keyboard
      // hider. siteThemeHelperProvider.get() is called on each injection.
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      SignInScreenView_MembersInjector.injectPresenter(view, presenterProvider.get());
      SignInScreenView_MembersInjector.injectKeyboardHider(
          view, DaggerMainActivityComponent.this.keyboardHider());
      return view;
    }

    @Override
    public void inject(SignInScreenView view) {
      injectSignInScreenView(view);
    }
  }

  /**
   * This is the splash subcomponent. The module supplies the next history; everything else the
   * presenter needs comes from the outer component.
   */
  private final class SS3_ComponentImpl implements SplashScreen.Component {
    private SplashScreen.Module module;

    private SplashScreen_Module_NextHistoryFactory nextHistoryProvider;

    private Provider<SplashScreen.Presenter> presenterProvider;

    private SS3_ComponentImpl(SplashScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SplashScreen.Module module) {
      // A null module fails here with a NullPointerException, when the subcomponent is
      // constructed, not later when the presenter is first requested.
      this.module = Preconditions.checkNotNull(module);
      // This must be assigned before the presenter factory below is created. Java passes the
      // field's current value, so assigning it afterwards would give the factory null.
      this.nextHistoryProvider = SplashScreen_Module_NextHistoryFactory.create(this.module);
      // DoubleCheck memoizes the factory. Every view injected through this subcomponent, and
      // every later get(), receives the same Presenter; a new SS3_ComponentImpl yields a new
      // Presenter. The arguments are positional and must match the factory's create
      // signature. Reordering providers of the same type, such as the two logo resource ids,
      // still compiles but silently swaps them.
      this.presenterProvider =
          DoubleCheck.provider(
              SplashScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  DaggerMainActivityComponent.this.meManagerProvider,
                  DaggerMainActivityComponent.this.siteThemeHelperProvider,
                  DaggerMainActivityComponent.this.birthdateProvider,
                  this.nextHistoryProvider,
                  DaggerMainActivityComponent.this.themeLogoTextSplashResIdProvider,
                  DaggerMainActivityComponent.this
                      .themeLogoTextSplashLightResIdProvider,
                  DaggerMainActivityComponent.this.versionNameProvider,
                  DaggerMainActivityComponent.this.sessionProvider,
                  DaggerMainActivityComponent.this.errorReporterProvider));
    }

    private SplashScreenView injectSplashScreenView(SplashScreenView view) {
      SplashScreenView_MembersInjector.injectPresenter(view, presenterProvider.get());
      // svgRequestBuilder() is fetched from the application component for each injected view
      // and must not be null; otherwise injection stops with a NullPointerException carrying
      // this message.
      SplashScreenView_MembersInjector.injectSvgRequestBuilder(
          view,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.svgRequestBuilder(),
              "Cannot return null from a non-@Nullable component method"));
      return view;
    }

    @Override
    public void inject(SplashScreenView view) {
      injectSplashScreenView(view);
    }
  }

  /**
   * This is the sign-out subcomponent. The presenter is built from session, analytics and the
   * module's next history, and is memoized per instance.
   */
  private final class SOS_ComponentImpl implements SignOutScreen.Component {
    private SignOutScreen.Module module;

    private SignOutScreen_Module_NextHistoryFactory nextHistoryProvider;

    private Provider<SignOutScreen.Presenter> presenterProvider;

    private SOS_ComponentImpl(SignOutScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SignOutScreen.Module module) {
      this.module = Preconditions.checkNotNull(module);
      this.nextHistoryProvider = SignOutScreen_Module_NextHistoryFactory.create(this.module);
      // The next-history provider is assigned just above; the session and analytics
      // providers come from the outer component and must already be set.
      this.presenterProvider =
          DoubleCheck.provider(
              SignOutScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.sessionProvider,
                  DaggerMainActivityComponent.this.analyticsProvider,
                  this.nextHistoryProvider));
    }

    private SignOutView injectSignOutView(SignOutView view) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      SignOutView_MembersInjector.injectMPresenter(view, presenterProvider.get());
      return view;
    }

    @Override
    public void inject(SignOutView view) {
      injectSignOutView(view);
    }
  }

  /**
   * This is the repair-purchase subcomponent. The module supplies the purchase data the
   * presenter works on.
   */
  private final class SBRPS_ComponentImpl implements SparkleBlockRepairPurchaseScreen.Component {
    private SparkleBlockRepairPurchaseScreen.Module module;

    private SparkleBlockRepairPurchaseScreen_Module_ProvideSparkleBlockPurchaseDataFactory
        provideSparkleBlockPurchaseDataProvider;

    private Provider<SparkleBlockRepairPurchaseScreen.Presenter> presenterProvider;

    private SBRPS_ComponentImpl(SparkleBlockRepairPurchaseScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SparkleBlockRepairPurchaseScreen.Module module) {
      this.module = Preconditions.checkNotNull(module);
      // This is derived from the checked module and passed to the presenter factory, so it
      // must stay between the null check and the presenter assignment.
      this.provideSparkleBlockPurchaseDataProvider =
          SparkleBlockRepairPurchaseScreen_Module_ProvideSparkleBlockPurchaseDataFactory
              .create(this.module);
      this.presenterProvider =
          DoubleCheck.provider(
              SparkleBlockRepairPurchaseScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  DaggerMainActivityComponent.this.sparkleBlockProvider,
                  this.provideSparkleBlockPurchaseDataProvider));
    }

    private SparkleBlockRepairPurchaseScreenView injectSparkleBlockRepairPurchaseScreenView(
        SparkleBlockRepairPurchaseScreenView view) {
      SparkleBlockRepairPurchaseScreenView_MembersInjector.injectPresenter(
          view, presenterProvider.get());
      return view;
    }

    @Override
    public void inject(SparkleBlockRepairPurchaseScreenView view) {
      injectSparkleBlockRepairPurchaseScreenView(view);
    }
  }

  /**
   * This is the social-network sign-in subcomponent. The module supplies the network, username
   * and password given to the presenter.
   */
  private final class SNSIS_ComponentImpl implements SocialNetworkSignInScreen.Component {
    private SocialNetworkSignInScreen.Module module;

    private SocialNetworkSignInScreen_Module_ProvideSocialNetworkFactory
        provideSocialNetworkProvider;

    private SocialNetworkSignInScreen_Module_ProvideUsernameFactory provideUsernameProvider;

    private SocialNetworkSignInScreen_Module_ProvidePasswordFactory providePasswordProvider;

    private Provider<SocialNetworkSignInScreen.Presenter> presenterProvider;

    private SNSIS_ComponentImpl(SocialNetworkSignInScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SocialNetworkSignInScreen.Module module) {
      this.module = Preconditions.checkNotNull(module);
      // These three providers all read the checked module, and each must be assigned before
      // presenterProvider is created below.
      this.provideSocialNetworkProvider =
          SocialNetworkSignInScreen_Module_ProvideSocialNetworkFactory.create(this.module);
      this.provideUsernameProvider =
          SocialNetworkSignInScreen_Module_ProvideUsernameFactory.create(this.module);
      this.providePasswordProvider =
          SocialNetworkSignInScreen_Module_ProvidePasswordFactory.create(this.module);
      this.presenterProvider =
          DoubleCheck.provider(
              SocialNetworkSignInScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  this.provideSocialNetworkProvider,
                  this.provideUsernameProvider,
                  this.providePasswordProvider,
                  DaggerMainActivityComponent.this.versionNameProvider,
                  DaggerMainActivityComponent.this.signInManagerProvider));
    }

    private SocialNetworkSignInScreenView injectSocialNetworkSignInScreenView(
        SocialNetworkSignInScreenView view) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      SocialNetworkSignInScreenView_MembersInjector.injectPresenter(view, presenterProvider.get());
      return view;
    }

    @Override
    public void inject(SocialNetworkSignInScreenView view) {
      injectSocialNetworkSignInScreenView(view);
    }

    /**
     * This returns the same memoized Presenter that inject() hands to
     * SocialNetworkSignInScreenView, because presenterProvider is a DoubleCheck. Callers and
     * the view therefore share one instance per subcomponent.
     */
    @Override
    public SocialNetworkSignInScreen.Presenter presenter() {
      return presenterProvider.get();
    }
  }

  /**
   * This is the incomplete-purchase list subcomponent. One memoized Presenter is shared by every
   * list view injected through it.
   */
  private final class SBIPLS_ComponentImpl implements SparkleBlockIncompletePurchaseListScreen.Component {
    private Provider<SparkleBlockIncompletePurchaseListScreen.Presenter> presenterProvider;

    /**
     * As in the sign-in subcomponent, the module is not read, so a null module passes; the
     * presenter needs only the outer delay and sparkle-block providers.
     */
    private SBIPLS_ComponentImpl(SparkleBlockIncompletePurchaseListScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SparkleBlockIncompletePurchaseListScreen.Module module) {
      this.presenterProvider =
          DoubleCheck.provider(
              SparkleBlockIncompletePurchaseListScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  DaggerMainActivityComponent.this.sparkleBlockProvider));
    }

    private SparkleBlockIncompletePurchaseListScreenView
        injectSparkleBlockIncompletePurchaseListScreenView(
            SparkleBlockIncompletePurchaseListScreenView view) {
      SparkleBlockIncompletePurchaseListScreenView_MembersInjector.injectPresenter(
          view, presenterProvider.get());
      return view;
    }

    @Override
    public void inject(SparkleBlockIncompletePurchaseListScreenView view) {
      injectSparkleBlockIncompletePurchaseListScreenView(view);
    }
  }

  /**
   * This is the short-URL subcomponent. Besides ShortUrlScreenView it injects the themed widgets
   * used on that screen; each public inject forwards to the helper of the matching name.
   */
  private final class SUS_ComponentImpl implements ShortUrlScreen.Component {
    private ShortUrlScreen.Module module;

    private ShortUrl_Factory shortUrlProvider;

    private ShortUrlScreen_Module_UrlFactory urlProvider;

    private Provider<ShortUrlScreen.Presenter> presenterProvider;

    private SUS_ComponentImpl(ShortUrlScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ShortUrlScreen.Module module) {
      // The ShortUrl provider does not read the module, so it is built before the null
      // check. Anything that reads this.module, like urlProvider, has to stay after that
      // check.
      this.shortUrlProvider =
          ShortUrl_Factory.create(
              DaggerMainActivityComponent.this.sessionProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.retrofitNoFollowRedirectProvider);
      this.module = Preconditions.checkNotNull(module);
      this.urlProvider = ShortUrlScreen_Module_UrlFactory.create(this.module);
      // Both shortUrlProvider and urlProvider are already set, so the factory receives
      // non-null references. UriHelper_Factory.create() takes no dependencies. The presenter
      // is memoized, while the providers passed into it are not wrapped in DoubleCheck here.
      this.presenterProvider =
          DoubleCheck.provider(
              ShortUrlScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  this.shortUrlProvider,
                  DaggerMainActivityComponent.this.meManagerProvider,
                  DaggerMainActivityComponent.this.urlHandlerProvider,
                  UriHelper_Factory.create(),
                  DaggerMainActivityComponent.this.endpointManagerProvider,
                  this.urlProvider));
    }

    /**
     * Only the site theme helper is injected; the card has no presenter.
     */
    private ThemedCardView injectThemedCardView(ThemedCardView view) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(
          view, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return view;
    }

    @Override
    public void inject(ThemedToolbar toolbar) {
      injectThemedToolbar(toolbar);
    }

    @Override
    public void inject(FancyShapeBackgroundView view) {
      injectFancyShapeBackgroundView(view);
    }

    @Override
    public void inject(ThemedTextInputEditText text) {
      injectThemedTextInputEditText(text);
    }

    @Override
    public void inject(ThemedTextView view) {
      injectThemedTextView(view);
    }

    @Override
    public void inject(ThemedTextInputLayout layout) {
      injectThemedTextInputLayout(layout);
    }

    @Override
    public void inject(ThemedLinearLayout layout) {
      injectThemedLinearLayout(layout);
    }

    @Override
    public void inject(ThemedCardView view) {
      injectThemedCardView(view);
    }

    @Override
    public void inject(ThemedImageToggleButton button) {
      injectThemedImageToggleButton(button);
    }

    @Override
    public void inject(ThemedEditText text) {
      injectThemedEditText(text);
    }

    @Override
    public void inject(MarkdownRecyclerView view) {
      injectMarkdownRecyclerView(view);
    }

    @Override
    public void inject(ShortUrlScreenView view) {
      injectShortUrlScreenView(view);
    }

    @Override
    public void inject(ToggleBackgroundFrameLayout layout) {
      injectToggleBackgroundFrameLayout(layout);
    }

    @Override
    public void inject(ThemedFrameLayout layout) {
      injectThemedFrameLayout(layout);
    }

    @Override
    public void inject(ListDialog dialog) {
      injectListDialog(dialog);
    }

    @Override
    public void inject(ThemedImageView view) {
      injectThemedImageView(view);
    }

    @Override
    public void inject(ThemedRadioButton button) {
      injectThemedRadioButton(button);
    }

    @Override
    public void inject(ThemedCoordinatorLayout layout) {
      injectThemedCoordinatorLayout(layout);
    }

    @Override
    public void inject(ThemedTabLayout layout) {
      injectThemedTabLayout(layout);
    }

    /**
     * Nothing is injected, so calling this leaves the dialog unchanged.
     */
    @Override
    public void inject(GenericErrorDialog instance) {}

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      ThemedEditText_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      ThemedImageView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(ThemedImageToggleButton instance) {
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * Besides the theme helper, the missing-colour flag is read from the application component at
     * injection time.
     */
    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(ThemedTextInputEditText instance) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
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
     * Uses the ThemedCoordinatorLayout injector, so ListDialog has to remain a subtype of that
     * layout for this call to compile.
     */
    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * A null base API URL throws NullPointerException with the message below. The markdown
     * converter comes from markdownToSpannable() on each injection.
     */
    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(instance, markdownToSpannable());
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Uses the ThemedFrameLayout injector for the inherited theme helper, then sets this class's
     * own missing-colour flag.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private ShortUrlScreenView injectShortUrlScreenView(ShortUrlScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ShortUrlScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Search screen injection. This class keeps no providers of its own, so each inject call pulls
   * fresh values from the outer providers and the application component.
   */
  private final class SS_ComponentImpl implements SearchScreen.Component {
    private SearchScreen.Module module;

    private Provider<String> initialSearchTermProvider;

    private SearchScreen_Module_SearchResultTypeFactory searchResultTypeProvider;

    private SearchScreen_Module_SearchTopicFactory searchTopicProvider;

    private SearchScreen_Module_InitialPageResourceUrlFactory initialPageResourceUrlProvider;

    private SearchScreen_Module_LinkItemFactory linkItemProvider;

    private SearchResultItemRouter_Factory searchResultItemRouterProvider;

    private SearchScreen_Module_DirectionFactory directionProvider;

    private StreamSubscriptionList_Factory streamSubscriptionListProvider;

    private SubscriberList_Factory subscriberListProvider;

    private Search_Factory searchProvider;

    private Topics_Factory topicsProvider;

    private ActivityLog_Factory activityLogProvider;

    private FeaturedCarousel_Factory featuredCarouselProvider;

    private SearchHelper_Factory searchHelperProvider;

    /**
     * A different Search type from searchProvider: this one, from the uidata package, is built on
     * top of the data-layer Search.
     */
    private me.stream.uidata.search.Search_Factory searchProvider2;

    private Provider<SearchScreen.Presenter> presenterProvider;

    /**
     * Private: instances come only from the outer component, whose provider fields must already be
     * set.
     */
    private SS_ComponentImpl(SearchScreen.Module module) {
      initialize(module);
    }

    /**
     * The order matters: each create call stores the provider references it is given, so a factory
     * must be assigned before any later factory that takes it. For example, searchProvider needs
     * streamSubscriptionListProvider and subscriberListProvider, searchHelperProvider needs
     * search, topics, activity log and carousel, and searchProvider2 needs searchHelperProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(SearchScreen.Module module) {
      this.streamSubscriptionListProvider =
          StreamSubscriptionList_Factory.create(
              retrofitCookieHackProvider, rxHelperProvider, baseApiUrlProvider);
      this.subscriberListProvider =
          SubscriberList_Factory.create(
              retrofitProvider, followManagerProvider, rxHelperProvider, baseApiUrlProvider);
      this.searchProvider =
          Search_Factory.create(
              retrofitProvider,
              rxHelperProvider,
              followManagerProvider,
              streamSubscriptionListProvider,
              subscriberListProvider,
              baseApiUrlProvider);
      this.topicsProvider =
          Topics_Factory.create(retrofitProvider, baseApiUrlProvider, rxHelperProvider);
      this.activityLogProvider =
          ActivityLog_Factory.create(searchProvider, retrofitProvider, rxHelperProvider);
      this.featuredCarouselProvider =
          FeaturedCarousel_Factory.create(
              endpointManagerProvider, retrofitProvider, rxHelperProvider);
      this.searchHelperProvider =
          SearchHelper_Factory.create(
              searchProvider, topicsProvider, activityLogProvider, featuredCarouselProvider);
      this.searchProvider2 =
          me.stream.uidata.search.Search_Factory.create(
              searchProvider, searchCacheProvider, searchHelperProvider, topicsProvider);
      // A null module throws NullPointerException here, before any module-backed factory below
      // captures it. The factories above do not use the module.
      this.module = Preconditions.checkNotNull(module);
      // Wrapped in DoubleCheck, so the term is produced once per component and reused on every
      // later get().
      this.initialSearchTermProvider =
          DoubleCheck.provider(SearchScreen_Module_InitialSearchTermFactory.create(module));
      // These module factories are not wrapped in DoubleCheck, so this class does not cache their
      // results between get() calls.
      this.searchResultTypeProvider = SearchScreen_Module_SearchResultTypeFactory.create(module);
      this.searchTopicProvider = SearchScreen_Module_SearchTopicFactory.create(module);
      this.initialPageResourceUrlProvider =
          SearchScreen_Module_InitialPageResourceUrlFactory.create(module);
      this.linkItemProvider = SearchScreen_Module_LinkItemFactory.create(module);
      this.searchResultItemRouterProvider =
          SearchResultItemRouter_Factory.create(urlHandlerProvider, errorReporterProvider);
      this.directionProvider = SearchScreen_Module_DirectionFactory.create(module);
      // DoubleCheck makes the presenter a single instance per component. Every SearchScreenView
      // injected through this component shares it, and a new component yields a new presenter.
      this.presenterProvider =
          DoubleCheck.provider(
              SearchScreen_Presenter_Factory.create(
                  searchProvider2,
                  meManagerProvider,
                  initialSearchTermProvider,
                  searchResultTypeProvider,
                  searchTopicProvider,
                  initialPageResourceUrlProvider,
                  linkItemProvider,
                  searchResultItemRouterProvider,
                  provideShortAnimTimeDelayProvider,
                  urlHandlerProvider,
                  directionProvider,
                  searchAsYouTypeLimitPerTypeProvider));
    }

    @Override
    public void inject(SearchScreenView searchScreenView) {
      injectSearchScreenView(searchScreenView);
    }

    @Override
    public void inject(SearchHeaderView view) {
      injectSearchHeaderView(view);
    }

    @Override
    public void inject(SearchMoreView view) {
      injectSearchMoreView(view);
    }

    @Override
    public void inject(IndividualStreamMiniView view) {
      injectIndividualStreamMiniView(view);
    }

    @Override
    public void inject(MultiStreamMiniView view) {
      injectMultiStreamMiniView(view);
    }

    @Override
    public void inject(TopicItemView view) {
      injectTopicItemView(view);
    }

    @Override
    public void inject(UserView view) {
      injectUserView(view);
    }

    @Override
    public void inject(IndividualStreamView view) {
      injectIndividualStreamView(view);
    }

    @Override
    public void inject(MultiStreamView view) {
      injectMultiStreamView(view);
    }

    @Override
    public void inject(MultiStreamAvatarView view) {
      injectMultiStreamAvatarView(view);
    }

    @Override
    public void inject(ArchiveItemView view) {
      injectArchiveItemView(view);
    }

    /**
     * Builds a new UserPresenter on each call. A null follow manager throws NullPointerException
     * with the message below instead of reaching the constructor.
     */
    private UserPresenter getUserPresenter() {
      return new UserPresenter(
          Preconditions.checkNotNull(
              applicationComponent.followManager(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Members declared on the ThemedCoordinatorLayout supertype are set first, then the view's own
     * presenter and keyboard hider.
     */
    private SearchScreenView injectSearchScreenView(SearchScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      // Returns the same presenter on every call for this component, because of the DoubleCheck
      // wrapper.
      SearchScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      SearchScreenView_MembersInjector.injectKeyboardHider(instance, keyboardHider());
      return instance;
    }

    private SearchHeaderView injectSearchHeaderView(SearchHeaderView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private SearchMoreView injectSearchMoreView(SearchMoreView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private IndividualStreamMiniView injectIndividualStreamMiniView(
        IndividualStreamMiniView instance) {
      // The request manager is fetched from the application component on each injection. A null
      // result throws NullPointerException with this message rather than leaving the field unset.
      IndividualStreamMiniView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MultiStreamMiniView injectMultiStreamMiniView(MultiStreamMiniView instance) {
      MultiStreamMiniView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Sets the theme helper through the ThemedFrameLayout injector, then the request manager, with
     * the same null check as the mini views.
     */
    private TopicItemView injectTopicItemView(TopicItemView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      TopicItemView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private UserView injectUserView(UserView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // Preconditions.checkNotNull throws NullPointerException with this message if the
      // application component returns null. The theme helper set on the line above stays set, so a
      // failure here leaves the view partly injected.
      UserView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      UserView_MembersInjector.injectPresenter(instance, getUserPresenter());
      return instance;
    }

    private IndividualStreamView injectIndividualStreamView(IndividualStreamView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      IndividualStreamView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MultiStreamView injectMultiStreamView(MultiStreamView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      MultiStreamView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MultiStreamAvatarView injectMultiStreamAvatarView(MultiStreamAvatarView instance) {
      // Unlike the other search views, this one gets no site theme helper; only the request
      // manager is set.
      MultiStreamAvatarView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ArchiveItemView injectArchiveItemView(ArchiveItemView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ArchiveItemView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Component for the settings screen. The module argument is accepted, but the presenter is built
   * only from outer providers.
   */
  private final class SS2_ComponentImpl implements SettingsScreen.Component {
    private SettingsNotifications_Factory settingsNotificationsProvider;

    private SessionHelper_Factory sessionHelperProvider;

    private Provider<SettingsScreen.Presenter> presenterProvider;

    private SS2_ComponentImpl(SettingsScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(SettingsScreen.Module module) {
      this.settingsNotificationsProvider =
          SettingsNotifications_Factory.create(retrofitProvider, rxHelperProvider);
      this.sessionHelperProvider =
          SessionHelper_Factory.create(
              retrofitProvider, rxHelperProvider, sessionProvider, analyticsProvider);
      // Cached with DoubleCheck, so every SettingsView injected through this component gets the
      // same presenter.
      this.presenterProvider =
          DoubleCheck.provider(
              SettingsScreen_Presenter_Factory.create(
                  meManagerProvider,
                  endpointManagerProvider,
                  provideShortAnimTimeDelayProvider,
                  smNotificationManagerProvider,
                  settingsNotificationsProvider,
                  streamStartedNotificationProvider,
                  sessionHelperProvider,
                  sessionProvider,
                  siteThemeHelperProvider));
    }

    @Override
    public void inject(SettingsView settingsView) {
      injectSettingsView(settingsView);
    }

    /**
     * Nothing is injected, so calling this leaves the item view unchanged.
     */
    @Override
    public void inject(PreferenceItemView view) {}

    /**
     * The theme helper from the ThemedCoordinatorLayout supertype is set before the presenter,
     * matching the order used for the search screen view.
     */
    private SettingsView injectSettingsView(SettingsView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      SettingsView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  private final class RPS_ComponentImpl implements ResetPasswordScreen.Component {
    private ResetPasswordApiRequest_Factory resetPasswordApiRequestProvider;

    private Provider<ResetPasswordScreen.Presenter> presenterProvider;

    private ResetPasswordScreen_Module_ProvideToken$app_prodReleaseFactory provideToken$app_prodReleaseProvider;

    private ResetPasswordScreen.Module module;

    /**
     * One instance per reset-password screen. The presenter below is cached per instance, so a new
     * component means a new presenter.
     */
    private RPS_ComponentImpl(ResetPasswordScreen.Module module) {
      initialize(module);
    }

    /**
     * Order matters: each create(...) call captures the current value of the provider fields it is
     * given. The token and request providers must be assigned before the presenter factory that
     * takes them; otherwise the presenter factory would capture null.
     */
    private void initialize(final ResetPasswordScreen.Module module) {
      // A null module fails here with NullPointerException, before any factory is built from it.
      this.module = Preconditions.checkNotNull(module);
      this.provideToken$app_prodReleaseProvider = ResetPasswordScreen_Module_ProvideToken$app_prodReleaseFactory.create(module);
      // retrofitProvider and rxHelperProvider are passed by value. Reassigning the outer fields
      // later does not reach this factory.
      this.resetPasswordApiRequestProvider = ResetPasswordApiRequest_Factory.create(retrofitProvider, rxHelperProvider);
      // DoubleCheck.provider makes the presenter lazy and cached. It is created on the first
      // get(), and every later ResetPasswordView injected through this component receives that
      // same instance.
      this.presenterProvider = DoubleCheck.provider(ResetPasswordScreen_Presenter_Factory.create(provideToken$app_prodReleaseProvider, resetPasswordApiRequestProvider, provideShortAnimTimeDelayProvider));
    }

    @Override
    public void inject(ResetPasswordView view) {
      injectResetPasswordView(view);
    }

    private ResetPasswordView injectResetPasswordView(ResetPasswordView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ResetPasswordView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Request-data web view screen. It injects the shared themed widgets as well as the screen view
   * itself, all through one cached presenter.
   */
  private final class RDWVS_ComponentImpl implements RequestDataWebViewScreen.Component {
    private Provider<RequestDataWebViewScreen.Presenter> presenterProvider;

    private RequestDataWebViewScreen_Module_UrlFactory urlProvider;

    private DownloadHelper_Factory downloadHelperProvider;

    private RequestDataWebViewScreen.Module module;

    private RDWVS_ComponentImpl(RequestDataWebViewScreen.Module module) {
      initialize(module);
    }

    private void initialize(final RequestDataWebViewScreen.Module module) {
      // Built first because the presenter factory below captures it. It does not read the module,
      // so it can come before the module null check.
      this.downloadHelperProvider = DownloadHelper_Factory.create(fragmentActivityProvider, sessionProvider, endpointManagerProvider, userAgentProvider);
      this.module = Preconditions.checkNotNull(module);
      this.urlProvider = RequestDataWebViewScreen_Module_UrlFactory.create(module);
      // Cached per component, so the download helper and URL are resolved once, when the presenter
      // is first requested.
      this.presenterProvider = DoubleCheck.provider(RequestDataWebViewScreen_Presenter_Factory.create(provideShortAnimTimeDelayProvider, sessionProvider, endpointManagerProvider, downloadHelperProvider, urlProvider));
    }

    @Override
    public void inject(ThemedCardView view) {
      injectThemedCardView(view);
    }

    @Override
    public void inject(ThemedCoordinatorLayout layout) {
      injectThemedCoordinatorLayout(layout);
    }

    @Override
    public void inject(ThemedEditText view) {
      injectThemedEditText(view);
    }

    @Override
    public void inject(ThemedFrameLayout layout) {
      injectThemedFrameLayout(layout);
    }

    @Override
    public void inject(ThemedImageView view) {
      injectThemedImageView(view);
    }

    @Override
    public void inject(ThemedImageToggleButton view) {
      injectThemedImageToggleButton(view);
    }

    @Override
    public void inject(ThemedLinearLayout layout) {
      injectThemedLinearLayout(layout);
    }

    @Override
    public void inject(ThemedRadioButton view) {
      injectThemedRadioButton(view);
    }

    @Override
    public void inject(ThemedTabLayout layout) {
      injectThemedTabLayout(layout);
    }

    @Override
    public void inject(ThemedTextInputEditText view) {
      injectThemedTextInputEditText(view);
    }

    @Override
    public void inject(ThemedTextInputLayout view) {
      injectThemedTextInputLayout(view);
    }

    @Override
    public void inject(ThemedTextView view) {
      injectThemedTextView(view);
    }

    @Override
    public void inject(ThemedToolbar toolbar) {
      injectThemedToolbar(toolbar);
    }

    @Override
    public void inject(GenericErrorDialog view) {
    }

    @Override
    public void inject(ListDialog view) {
      injectListDialog(view);
    }

    @Override
    public void inject(FancyShapeBackgroundView view) {
      injectFancyShapeBackgroundView(view);
    }

    @Override
    public void inject(MarkdownRecyclerView view) {
      injectMarkdownRecyclerView(view);
    }

    @Override
    public void inject(ToggleBackgroundFrameLayout layout) {
      injectToggleBackgroundFrameLayout(layout);
    }

    @Override
    public void inject(RequestDataWebViewScreenView view) {
      injectRequestDataWebViewScreenView(view);
    }

    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(ThemedCoordinatorLayout instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      ThemedEditText_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      ThemedImageView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(ThemedImageToggleButton instance) {
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // themeColorMissing() is passed through as returned, without the null check applied to
      // requestManager and baseApiUrl.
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

    private ListDialog injectListDialog(ListDialog instance) {
      // ListDialog is filled in through the ThemedCoordinatorLayout injector, so only the site
      // theme helper is set on it.
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(instance, markdownToSpannable());
      // A null base API URL throws NullPointerException here. By then the markdown converter above
      // has already been injected.
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(instance, Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // As with the tab layout, the theme color flag is not null-checked, while the theme helper
      // on the line above is always set first.
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private RequestDataWebViewScreenView injectRequestDataWebViewScreenView(RequestDataWebViewScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // Repeated injections of this screen view share one presenter, cached by DoubleCheck in
      // initialize.
      RequestDataWebViewScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the referral list screen. It covers the shared themed widgets as well as the
   * referral views, so a view inflated in this screen can be handed to the matching inject
   * overload.
   */
  private final class RLS_ComponentImpl implements ReferralListScreen.Component {
    private Referrals_Factory referralsProvider;

    private ReferralsUI_Factory referralsUIProvider;

    private ReferralListScreen_Module_UsersChannelUrlFactory usersChannelUrlProvider;

    private Provider<ReferralListScreen.Presenter> presenterProvider;

    private ReferralListScreen.Module module;

    private RLS_ComponentImpl(ReferralListScreen.Module module) {
      initialize(module);
    }

    /**
     * Builds a new Referrals on every call, reading the application component directly instead of
     * through referralsProvider. Each dependency is null-checked and throws NullPointerException
     * if missing.
     */
    private Referrals getReferrals() {
      return new Referrals(Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Each call creates a new ReferralsUI, which in turn builds its own new Referrals. Two calls
     * give two unrelated instances.
     */
    private ReferralsUI getReferralsUI() {
      return new ReferralsUI(getReferrals(), Preconditions.checkNotNull(applicationComponent.meManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.keyValueStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"));
    }

    private ReferralModalPresenter getReferralModalPresenter() {
      // A new UriHelper and a new ReferralsUI chain are built per call. Only the short anim time
      // delay comes from the shared provider.
      return new ReferralModalPresenter(getReferralsUI(), urlHandler(), new UriHelper(), provideShortAnimTimeDelayProvider.get());
    }

    /**
     * The factories are created in dependency order because each create(...) captures the
     * providers passed to it. referralsProvider feeds referralsUIProvider, which feeds the
     * presenter factory.
     */
    private void initialize(final ReferralListScreen.Module module) {
      this.referralsProvider = Referrals_Factory.create(retrofitProvider, rxHelperProvider);
      this.referralsUIProvider = ReferralsUI_Factory.create(referralsProvider, meManagerProvider, keyValueStoreProvider, errorReporterProvider);
      // The module is null-checked before the URL factory reads it. The referral factories above
      // do not depend on it.
      this.module = Preconditions.checkNotNull(module);
      this.usersChannelUrlProvider = ReferralListScreen_Module_UsersChannelUrlFactory.create(module);
      // The referral factories themselves are not cached, but the presenter is. ReferralsUI and
      // Referrals are therefore built once, when the presenter is first requested, and are reused
      // for every later injection through this component.
      this.presenterProvider = DoubleCheck.provider(ReferralListScreen_Presenter_Factory.create(referralsUIProvider, usersChannelUrlProvider, provideShortAnimTimeDelayProvider, errorReporterProvider));
    }

    @Override
    public void inject(ThemedCardView view) {
      injectThemedCardView(view);
    }

    @Override
    public void inject(ThemedCoordinatorLayout layout) {
      injectThemedCoordinatorLayout(layout);
    }

    @Override
    public void inject(ThemedEditText view) {
      injectThemedEditText(view);
    }

    @Override
    public void inject(ThemedFrameLayout layout) {
      injectThemedFrameLayout(layout);
    }

    @Override
    public void inject(ThemedImageView view) {
      injectThemedImageView(view);
    }

    @Override
    public void inject(ThemedImageToggleButton view) {
      injectThemedImageToggleButton(view);
    }

    @Override
    public void inject(ThemedLinearLayout layout) {
      injectThemedLinearLayout(layout);
    }

    @Override
    public void inject(ThemedRadioButton view) {
      injectThemedRadioButton(view);
    }

    @Override
    public void inject(ThemedTabLayout layout) {
      injectThemedTabLayout(layout);
    }

    @Override
    public void inject(ThemedTextInputEditText view) {
      injectThemedTextInputEditText(view);
    }

    @Override
    public void inject(ThemedTextInputLayout view) {
      injectThemedTextInputLayout(view);
    }

    @Override
    public void inject(ThemedTextView view) {
      injectThemedTextView(view);
    }

    @Override
    public void inject(ThemedToolbar view) {
      injectThemedToolbar(view);
    }

    @Override
    public void inject(ListDialog view) {
      injectListDialog(view);
    }

    @Override
    public void inject(FancyShapeBackgroundView view) {
      injectFancyShapeBackgroundView(view);
    }

    @Override
    public void inject(MarkdownRecyclerView view) {
      injectMarkdownRecyclerView(view);
    }

    @Override
    public void inject(ToggleBackgroundFrameLayout view) {
      injectToggleBackgroundFrameLayout(view);
    }

    @Override
    public void inject(ReferralListScreenView view) {
      injectReferralListScreenView(view);
    }

    @Override
    public void inject(ReferralLinkDetailsView view) {
      injectReferralLinkDetailsView(view);
    }

    @Override
    public void inject(ReferralLinkView view) {
      injectReferralLinkView(view);
    }

    @Override
    public void inject(ReferralModalView view) {
      injectReferralModalView(view);
    }

    /**
     * This overload injects nothing, and the dialog passed in is left as it is.
     */
    @Override
    public void inject(GenericErrorDialog view) {}

    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      ThemedEditText_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      ThemedImageView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(ThemedImageToggleButton instance) {
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * Tab layouts take two values: the theme helper and the application component's
     * themeColorMissing().
     */
    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(
        ThemedTextInputEditText instance) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView instance) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      ThemedToolbar_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * ListDialog is accepted by the coordinator-layout injector, so it receives the theme helper
     * in the same field as ThemedCoordinatorLayout.
     */
    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(
        FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(
          instance, DaggerMainActivityComponent.this.markdownToSpannable());
      // A null baseApiUrl() fails here with a NullPointerException carrying this message, so the
      // view never holds a null URL. markdownToSpannable() above is not checked this way.
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Needs both the frame-layout theme helper and its own themeColorMissing value. Dropping
     * either step leaves that field unset on the view.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * Theme helper first, then the screen presenter taken from this scope's provider.
     */
    private ReferralListScreenView injectReferralListScreenView(ReferralListScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ReferralListScreenView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
      return instance;
    }

    private ReferralLinkDetailsView injectReferralLinkDetailsView(
        ReferralLinkDetailsView instance) {
      // Both referral link views take their theme helper through the linear-layout injector.
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ReferralLinkView injectReferralLinkView(ReferralLinkView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * Unlike the other referral views, the modal gets no theme helper here. It receives only a
     * presenter and a keyboard hider.
     */
    private ReferralModalView injectReferralModalView(ReferralModalView instance) {
      ReferralModalView_MembersInjector.injectPresenter(instance, getReferralModalPresenter());
      ReferralModalView_MembersInjector.injectKeyboardHider(instance, keyboardHider());
      return instance;
    }
  }

  /**
   * Scope for the payment information screen. Its presenter is memoized per instance of this
   * class. All views injected through one instance share one presenter, and a new instance yields
   * a new presenter.
   */
  private final class PIS_ComponentImpl implements PaymentInformationScreen.Component {
    private Provider<PaymentInformationScreen.Presenter> presenterProvider;

    private PIS_ComponentImpl(PaymentInformationScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PaymentInformationScreen.Module module) {
      // DoubleCheck keeps the first value the factory produces and returns it on later get()
      // calls. Creation is guarded by a lock, so concurrent callers still see a single presenter.
      this.presenterProvider =
          DoubleCheck.provider(PaymentInformationScreen_Presenter_Factory.create());
    }

    @Override
    public void inject(PaymentInformationScreenView view) {
      injectPaymentInformationScreenView(view);
    }

    /**
     * Sets the theme helper first, then the presenter, both on the passed instance. The instance
     * is returned only for chaining.
     */
    private PaymentInformationScreenView injectPaymentInformationScreenView(
        PaymentInformationScreenView instance) {
      // The view receives its theme helper through the coordinator-layout injector, so it uses the
      // field declared for ThemedCoordinatorLayout rather than one of its own.
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      PaymentInformationScreenView_MembersInjector.injectPresenter(
          instance, this.presenterProvider.get());
      return instance;
    }
  }

  /**
   * Component for the onboarding join screen. Only the presenter is scoped; the request and form
   * bindings get a new instance per get(). Because the presenter is built only once, each form is
   * in practice created only once.
   */
  private final class OJS_ComponentImpl implements OnboardJoinScreen.Component {
    private Provider<OnboardJoinScreen.Presenter> presenterProvider;

    private JoinForm_Factory joinFormProvider;

    private JoinApiRequest_Factory joinApiRequestProvider;

    private ModifyAccountForm_Factory modifyAccountFormProvider;

    private ModifyAccountApiRequest_Factory modifyAccountApiRequestProvider;

    private OJS_ComponentImpl(OnboardJoinScreen.Module module) {
      initialize(module);
    }

    /**
     * The module argument is not read here, and every binding comes from the outer component's
     * providers.
     */
    private void initialize(OnboardJoinScreen.Module module) {
      this.joinApiRequestProvider = JoinApiRequest_Factory.create(DaggerMainActivityComponent.this.oauthHelperProvider, DaggerMainActivityComponent.this.retrofitSendReferralClickidProvider, DaggerMainActivityComponent.this.rxHelperProvider, DaggerMainActivityComponent.this.gsonProvider, DaggerMainActivityComponent.this.sessionProvider);
      this.joinFormProvider = JoinForm_Factory.create(this.joinApiRequestProvider, DaggerMainActivityComponent.this.meManagerProvider, DaggerMainActivityComponent.this.rxHelperProvider, DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.birthdateProvider);
      this.modifyAccountApiRequestProvider = ModifyAccountApiRequest_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider, DaggerMainActivityComponent.this.gsonProvider);
      this.modifyAccountFormProvider = ModifyAccountForm_Factory.create(this.modifyAccountApiRequestProvider, DaggerMainActivityComponent.this.meManagerProvider);
      // The presenter is held by DoubleCheck, so one OnboardJoinScreen.Presenter exists for this
      // component. A recreated OnboardJoinScreenView gets the same presenter as long as this
      // component instance is reused.
      this.presenterProvider = DoubleCheck.provider(OnboardJoinScreen_Presenter_Factory.create(this.joinFormProvider, this.modifyAccountFormProvider, DaggerMainActivityComponent.this.meManagerProvider, DaggerMainActivityComponent.this.birthdateProvider, DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider, DaggerMainActivityComponent.this.errorReporterProvider, DaggerMainActivityComponent.this.broadcastSupportedProvider));
    }

    @Override
    public void inject(ThemedCardView view) {
      injectThemedCardView(view);
    }

    @Override
    public void inject(ThemedCoordinatorLayout layout) {
      injectThemedCoordinatorLayout(layout);
    }

    @Override
    public void inject(ThemedEditText text) {
      injectThemedEditText(text);
    }

    @Override
    public void inject(ThemedFrameLayout layout) {
      injectThemedFrameLayout(layout);
    }

    @Override
    public void inject(ThemedImageView view) {
      injectThemedImageView(view);
    }

    @Override
    public void inject(ThemedImageToggleButton button) {
      injectThemedImageToggleButton(button);
    }

    @Override
    public void inject(ThemedLinearLayout layout) {
      injectThemedLinearLayout(layout);
    }

    @Override
    public void inject(ThemedRadioButton button) {
      injectThemedRadioButton(button);
    }

    @Override
    public void inject(ThemedTabLayout layout) {
      injectThemedTabLayout(layout);
    }

    @Override
    public void inject(ThemedTextInputEditText text) {
      injectThemedTextInputEditText(text);
    }

    @Override
    public void inject(ThemedTextInputLayout layout) {
      injectThemedTextInputLayout(layout);
    }

    @Override
    public void inject(ThemedTextView view) {
      injectThemedTextView(view);
    }

    @Override
    public void inject(ThemedToolbar toolbar) {
      injectThemedToolbar(toolbar);
    }

    @Override
    public void inject(ListDialog dialog) {
      injectListDialog(dialog);
    }

    @Override
    public void inject(FancyShapeBackgroundView view) {
      injectFancyShapeBackgroundView(view);
    }

    /**
     * This call sets no fields on the dialog.
     */
    @Override
    public void inject(GenericErrorDialog dialog) {
    }

    @Override
    public void inject(MarkdownRecyclerView view) {
      injectMarkdownRecyclerView(view);
    }

    @Override
    public void inject(ToggleBackgroundFrameLayout layout) {
      injectToggleBackgroundFrameLayout(layout);
    }

    @Override
    public void inject(OnboardJoinScreenView view) {
      injectOnboardJoinScreenView(view);
    }

    @Override
    public void inject(OnboardJoinCompleteView view) {
      injectOnboardJoinCompleteView(view);
    }

    @Override
    public void inject(OnboardJoinFirstPageFormView view) {
      injectOnboardJoinFirstPageFormView(view);
    }

    @Override
    public void inject(OnboardJoinIncompleteSocialFormView view) {
      injectOnboardJoinIncompleteSocialFormView(view);
    }

    @Override
    public void inject(OnboardJoinSecondPageFormView view) {
      injectOnboardJoinSecondPageFormView(view);
    }

    /**
     * The theme helper is resolved through its provider at each injection, so these views see
     * whatever that provider returns at the time the view is injected.
     */
    private ThemedCardView injectThemedCardView(ThemedCardView view) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(ThemedCoordinatorLayout view) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText view) {
      ThemedEditText_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout view) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView view) {
      ThemedImageView_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(ThemedImageToggleButton view) {
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout view) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton view) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout view) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      // themeColorMissing() is passed straight through with no null check, unlike requestManager()
      // and baseApiUrl() below.
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(view,  applicationComponent.themeColorMissing());
      return view;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(ThemedTextInputEditText view) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout view) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView view) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar view) {
      ThemedToolbar_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    /**
     * ListDialog goes through the ThemedCoordinatorLayout injector, which only compiles because
     * the method accepts a ListDialog, making ListDialog assignable to ThemedCoordinatorLayout.
     * The theme helper is the only member set on it.
     */
    private ListDialog injectListDialog(ListDialog view) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(FancyShapeBackgroundView view) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      return view;
    }

    /**
     * markdownToSpannable() is called on every injection, so each view receives whatever that
     * method returns at that moment.
     */
    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView view) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(view,  markdownToSpannable());
      // A null baseApiUrl from the application component throws NullPointerException with this
      // message when the view is injected, not when the component is built.
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(view,  Preconditions.checkNotNull(applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
      return view;
    }

    /**
     * Fields declared on the ThemedFrameLayout supertype are set first, followed by this class's
     * own field. The same order is used for OnboardJoinScreenView below.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(ToggleBackgroundFrameLayout view) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(view,  applicationComponent.themeColorMissing());
      return view;
    }

    /**
     * The theme helper comes from the ThemedCoordinatorLayout injector, so OnboardJoinScreenView
     * must stay assignable to that type for this line to compile.
     */
    private OnboardJoinScreenView injectOnboardJoinScreenView(OnboardJoinScreenView view) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(view,  siteThemeHelperProvider.get());
      // This view receives the shared, scoped presenter described in initialize.
      OnboardJoinScreenView_MembersInjector.injectPresenter(view,  presenterProvider.get());
      OnboardJoinScreenView_MembersInjector.injectKeyboardHider(view,  keyboardHider());
      // A null requestManager() throws NullPointerException with the given message as soon as this
      // view is injected.
      OnboardJoinScreenView_MembersInjector.injectRequestManager(view,  Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return view;
    }

    /**
     * Unlike OnboardJoinScreenView, this view gets only the request manager: no presenter and no
     * theme helper.
     */
    private OnboardJoinCompleteView injectOnboardJoinCompleteView(OnboardJoinCompleteView view) {
      OnboardJoinCompleteView_MembersInjector.injectRequestManager(view,  Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return view;
    }

    /**
     * Each form page gets the keyboard hider from its own keyboardHider() call. Whether the pages
     * share one instance depends on what keyboardHider() returns.
     */
    private OnboardJoinFirstPageFormView injectOnboardJoinFirstPageFormView(OnboardJoinFirstPageFormView view) {
      OnboardJoinFirstPageFormView_MembersInjector.injectKeyboardHider(view,  keyboardHider());
      return view;
    }

    private OnboardJoinIncompleteSocialFormView injectOnboardJoinIncompleteSocialFormView(OnboardJoinIncompleteSocialFormView view) {
      OnboardJoinIncompleteSocialFormView_MembersInjector.injectKeyboardHider(view,  keyboardHider());
      return view;
    }

    private OnboardJoinSecondPageFormView injectOnboardJoinSecondPageFormView(OnboardJoinSecondPageFormView view) {
      OnboardJoinSecondPageFormView_MembersInjector.injectKeyboardHider(view,  keyboardHider());
      return view;
    }
  }

  /**
   * Scope for the social join screen. The presenter depends on the module's user-forced-to-screen
   * provider, so each instance is tied to the module it was built with.
   */
  private final class OJSS_ComponentImpl implements OnboardJoinSocialScreen.Component {
    private OnboardJoinSocialScreen.Module module;

    private Provider<OnboardJoinSocialScreen.Presenter> presenterProvider;

    private OnboardJoinSocialScreen_Module_UserForcedToScreenFactory userForcedToScreenProvider;

    /**
     * A null module fails in initialize with a NullPointerException before any provider is built.
     */
    private OJSS_ComponentImpl(OnboardJoinSocialScreen.Module module) {
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OnboardJoinSocialScreen.Module module) {
      this.module = Preconditions.checkNotNull(module);
      // Must be created before the presenter provider, which captures it. Swapping the two steps
      // would hand the presenter factory a null provider.
      this.userForcedToScreenProvider =
          OnboardJoinSocialScreen_Module_UserForcedToScreenFactory.create(module);
      // Memoized like the payment presenter: one presenter per instance of this scope, built on
      // the first get().
      this.presenterProvider =
          DoubleCheck.provider(
              OnboardJoinSocialScreen_Presenter_Factory.create(this.userForcedToScreenProvider));
    }

    @Override
    public void inject(ThemedCardView view) {
      injectThemedCardView(view);
    }

    @Override
    public void inject(ThemedCoordinatorLayout view) {
      injectThemedCoordinatorLayout(view);
    }

    @Override
    public void inject(ThemedEditText view) {
      injectThemedEditText(view);
    }

    @Override
    public void inject(ThemedFrameLayout view) {
      injectThemedFrameLayout(view);
    }

    @Override
    public void inject(ThemedImageView view) {
      injectThemedImageView(view);
    }

    @Override
    public void inject(ThemedImageToggleButton view) {
      injectThemedImageToggleButton(view);
    }

    @Override
    public void inject(ThemedLinearLayout view) {
      injectThemedLinearLayout(view);
    }

    @Override
    public void inject(ThemedRadioButton view) {
      injectThemedRadioButton(view);
    }

    @Override
    public void inject(ThemedTabLayout view) {
      injectThemedTabLayout(view);
    }

    @Override
    public void inject(ThemedTextInputEditText view) {
      injectThemedTextInputEditText(view);
    }

    @Override
    public void inject(ThemedTextInputLayout view) {
      injectThemedTextInputLayout(view);
    }

    @Override
    public void inject(ThemedTextView view) {
      injectThemedTextView(view);
    }

    @Override
    public void inject(ThemedToolbar view) {
      injectThemedToolbar(view);
    }

    @Override
    public void inject(ListDialog view) {
      injectListDialog(view);
    }

    @Override
    public void inject(FancyShapeBackgroundView view) {
      injectFancyShapeBackgroundView(view);
    }

    @Override
    public void inject(MarkdownRecyclerView view) {
      injectMarkdownRecyclerView(view);
    }

    @Override
    public void inject(ToggleBackgroundFrameLayout view) {
      injectToggleBackgroundFrameLayout(view);
    }

    @Override
    public void inject(GenericErrorDialog view) {}

    @Override
    public void inject(OnboardJoinSocialScreenView view) {
      injectOnboardJoinSocialScreenView(view);
    }

    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      ThemedEditText_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      ThemedImageView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(ThemedImageToggleButton instance) {
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(
        ThemedTextInputEditText instance) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView instance) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      ThemedToolbar_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(
        FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(
          instance, DaggerMainActivityComponent.this.markdownToSpannable());
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(
          instance,
          Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * Theme helper first, then the presenter. The first call here is what builds the presenter for
     * this scope.
     */
    private OnboardJoinSocialScreenView injectOnboardJoinSocialScreenView(
        OnboardJoinSocialScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      OnboardJoinSocialScreenView_MembersInjector.injectPresenter(
          instance, this.presenterProvider.get());
      return instance;
    }
  }

  /**
   * Inner, non-static component for the notification list screen. Every view it injects draws on
   * the outer theme helper and application component, and the list view also takes this
   * component's presenter.
   */
  private final class NLS_ComponentImpl implements NotificationListScreen.Component {
    private NotificationListScreen.Module module;

    private NotificationList_Factory notificationListProvider;

    private Provider<Notifications> notificationsProvider;

    private Provider<NotificationListScreen.Presenter> presenterProvider;

    private NLS_ComponentImpl(NotificationListScreen.Module module) {
      initialize(module);
    }

    /**
     * Every callback is built from the module and the one scoped presenter, so all notification
     * items report to the same presenter.
     */
    private NotificationItemViewCallback getNotificationItemViewCallback() {
      return NotificationListScreen_Module_NotificationItemViewCallbackFactory.proxyNotificationItemViewCallback(module,  presenterProvider.get());
    }

    /**
     * The providers only store references here and resolve nothing yet. Their order matters only
     * because each factory takes the provider created on the line before it.
     */
    private void initialize(NotificationListScreen.Module module) {
      // This binding is not wrapped in DoubleCheck, so every get() builds a new list object.
      // Notifications reads it only once, because that provider is scoped.
      this.notificationListProvider = NotificationList_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.errorReporterProvider, DaggerMainActivityComponent.this.baseApiUrlProvider, DaggerMainActivityComponent.this.rxHelperProvider);
      // DoubleCheck memoizes the first instance behind a lock, so Notifications is a single
      // instance for this component even when several threads call get().
      this.notificationsProvider = DoubleCheck.provider(Notifications_Factory.create(this.notificationListProvider, DaggerMainActivityComponent.this.meManagerProvider, DaggerMainActivityComponent.this.errorReporterProvider));
      // The presenter is scoped in the same way. Every NotificationListScreenView injected through
      // this component receives the same presenter and the same Notifications.
      this.presenterProvider = DoubleCheck.provider(NotificationListScreen_Presenter_Factory.create(DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider, this.notificationsProvider, DaggerMainActivityComponent.this.urlHandlerProvider));
      // A null module throws NullPointerException here, so construction fails. The providers
      // assigned above are then discarded with the failed instance.
      this.module = Preconditions.checkNotNull(module);
    }

    @Override
    public void inject(NotificationListScreenView view) {
      injectNotificationListScreenView(view);
    }

    @Override
    public void inject(ChatNotificationView view) {
      injectChatNotificationView(view);
    }

    @Override
    public void inject(DonationNotificationView view) {
      injectDonationNotificationView(view);
    }

    @Override
    public void inject(EmoticonNotificationView view) {
      injectEmoticonNotificationView(view);
    }

    @Override
    public void inject(FollowNotificationView view) {
      injectFollowNotificationView(view);
    }

    @Override
    public void inject(GiftedUserSubscriptionNotificationView view) {
      injectGiftedUserSubscriptionNotificationView(view);
    }

    @Override
    public void inject(GiftNotificationView view) {
      injectGiftNotificationView(view);
    }

    @Override
    public void inject(GiftSubscriptionNotificationView view) {
      injectGiftSubscriptionNotificationView(view);
    }

    @Override
    public void inject(SubscribedToYouNotificationView view) {
      injectSubscribedToYouNotificationView(view);
    }

    @Override
    public void inject(IncompleteNotificationView view) {
      injectIncompleteNotificationView(view);
    }

    @Override
    public void inject(KickedStreamNotificationView view) {
      injectKickedStreamNotificationView(view);
    }

    @Override
    public void inject(OneLinkNotificationView view) {
      injectOneLinkNotificationView(view);
    }

    @Override
    public void inject(PlainTextNotificationView view) {
      injectPlainTextNotificationView(view);
    }

    @Override
    public void inject(ProductReceiptNotificationView view) {
      injectProductReceiptNotificationView(view);
    }

    @Override
    public void inject(RaffleNotificationView view) {
      injectRaffleNotificationView(view);
    }

    @Override
    public void inject(RaffleOwnerNotificationView view) {
      injectRaffleOwnerNotificationView(view);
    }

    @Override
    public void inject(ReferralRewardNotificationView view) {
      injectReferralRewardNotificationView(view);
    }

    @Override
    public void inject(SubAmountChangeNotificationView view) {
      injectSubAmountChangeNotificationView(view);
    }

    @Override
    public void inject(SubGiftExpiryNotificationView view) {
      injectSubGiftExpiryNotificationView(view);
    }

    /**
     * The only public entry point shown here; the notification view kinds are filled in through
     * the private methods below.
     */
    @Override
    public void inject(UnknownNotificationView view) {
      injectUnknownNotificationView(view);
    }

    /**
     * ThemedCoordinatorLayout's injector accepts this view, so it is a ThemedCoordinatorLayout.
     * Its theme helper is set before the presenter, so base-class members come first.
     */
    private NotificationListScreenView injectNotificationListScreenView(
        NotificationListScreenView instance) {
      // The outer provider is read on every call, not captured once, so a later change to that
      // field reaches views injected afterwards.
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      NotificationListScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Each notification view below passes through ThemedCardView's injector, so each one is a
     * ThemedCardView. The theme helper always goes in first, then the view's own members. The
     * callback comes from a fresh getNotificationItemViewCallback() call for each view.
     */
    private PlainTextNotificationView injectPlainTextNotificationView(
        PlainTextNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      PlainTextNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private OneLinkNotificationView injectOneLinkNotificationView(
        OneLinkNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      OneLinkNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private IncompleteNotificationView injectIncompleteNotificationView(
        IncompleteNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      IncompleteNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private FollowNotificationView injectFollowNotificationView(FollowNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // checkNotNull throws NullPointerException with this message as soon as the application
      // component returns null. A missing image loader therefore fails here, during injection, and
      // not later when the view first loads an image.
      FollowNotificationView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(
          applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      FollowNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private SubAmountChangeNotificationView injectSubAmountChangeNotificationView(
        SubAmountChangeNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SubAmountChangeNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private SubGiftExpiryNotificationView injectSubGiftExpiryNotificationView(
        SubGiftExpiryNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SubGiftExpiryNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private RaffleNotificationView injectRaffleNotificationView(RaffleNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      RaffleNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private RaffleOwnerNotificationView injectRaffleOwnerNotificationView(
        RaffleOwnerNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      RaffleOwnerNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private ReferralRewardNotificationView injectReferralRewardNotificationView(
        ReferralRewardNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ReferralRewardNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private GiftSubscriptionNotificationView injectGiftSubscriptionNotificationView(
        GiftSubscriptionNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // Views that show images also take the image loader, null-checked as above. Views without
      // images take only the theme helper and the callback.
      GiftSubscriptionNotificationView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(
          applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      GiftSubscriptionNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private GiftedUserSubscriptionNotificationView injectGiftedUserSubscriptionNotificationView(
        GiftedUserSubscriptionNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      GiftedUserSubscriptionNotificationView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(
          applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      GiftedUserSubscriptionNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private GiftNotificationView injectGiftNotificationView(GiftNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      GiftNotificationView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(
          applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      GiftNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private DonationNotificationView injectDonationNotificationView(
        DonationNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      DonationNotificationView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(
          applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      DonationNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private ProductReceiptNotificationView injectProductReceiptNotificationView(
        ProductReceiptNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ProductReceiptNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private KickedStreamNotificationView injectKickedStreamNotificationView(
        KickedStreamNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      KickedStreamNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    private SubscribedToYouNotificationView injectSubscribedToYouNotificationView(
        SubscribedToYouNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SubscribedToYouNotificationView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(
          applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      SubscribedToYouNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    /**
     * Of the notification views shown, this one alone also takes an error reporter. It goes in
     * after the callback.
     */
    private ChatNotificationView injectChatNotificationView(ChatNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ChatNotificationView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(
          applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      ChatNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      // Same fail-fast rule as picasso(): a null error reporter throws here, during injection.
      ChatNotificationView_MembersInjector.injectErrorReporter(instance, Preconditions.checkNotNull(
          applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private EmoticonNotificationView injectEmoticonNotificationView(
        EmoticonNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      EmoticonNotificationView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(
          applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      EmoticonNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }

    /**
     * Reached through inject(UnknownNotificationView). It fills the same two members as the
     * plain-text view.
     */
    private UnknownNotificationView injectUnknownNotificationView(
        UnknownNotificationView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      UnknownNotificationView_MembersInjector.injectCallback(instance, getNotificationItemViewCallback());
      return instance;
    }
  }

  /**
   * Inner component for the advanced account options screen. Its providers are built once, in the
   * constructor, from the outer component's providers and the screen's module.
   */
  private final class MAAOS_ComponentImpl implements ModifyAccountAdvancedOptionsScreen.Component {
    private ModifyAccountAdvancedOptionsScreen.Module module;

    private RequestData_Factory requestDataProvider;

    private DeleteAccount_Factory deleteAccountProvider;

    private ModifyAccountAdvancedOptionsScreen_Module_MyUserPublicIdFactory myUserPublicIdProvider;

    private ModifyAccountAdvancedOptionsScreen_Module_MyUserSlugFactory myUserSlugProvider;

    private Provider<ModifyAccountAdvancedOptionsScreen.Presenter> presenterProvider;

    /**
     * All wiring happens in this constructor. A null module throws NullPointerException here, so
     * no half-built component is ever returned.
     */
    private MAAOS_ComponentImpl(ModifyAccountAdvancedOptionsScreen.Module module) {
      initialize(module);
    }

    /**
     * The outer retrofit, rxHelper, session and activity providers are read once, here, and stored
     * inside the factories. If any of them is still null when this runs, null is captured and the
     * failure shows up only when the presenter is first requested.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ModifyAccountAdvancedOptionsScreen.Module module) {
      // The request-data and delete-account factories are assigned before the presenter factory is
      // created, because create() takes the field values at that moment. Moving these assignments
      // below it would hand null providers to the presenter.
      this.requestDataProvider = RequestData_Factory.create(retrofitProvider, rxHelperProvider);

      this.deleteAccountProvider =
          DeleteAccount_Factory.create(sessionProvider, retrofitProvider, rxHelperProvider);

      // The module is checked before either module-backed factory is created, so a null module
      // fails with a clear NullPointerException rather than inside a factory.
      this.module = Preconditions.checkNotNull(module);
      // The public id and slug come from the module, so they are fixed for the life of this
      // component. A new module means a new component.
      this.myUserPublicIdProvider =
          ModifyAccountAdvancedOptionsScreen_Module_MyUserPublicIdFactory.create(module);

      this.myUserSlugProvider =
          ModifyAccountAdvancedOptionsScreen_Module_MyUserSlugFactory.create(module);

      // DoubleCheck caches the first presenter it builds. Every get() on this component, from any
      // thread, then returns that same instance. So all views injected through one
      // MAAOS_ComponentImpl share one presenter, while a second component instance gets its own.
      this.presenterProvider =
          DoubleCheck.provider(
              ModifyAccountAdvancedOptionsScreen_Presenter_Factory.create(
                  requestDataProvider,
                  deleteAccountProvider,
                  provideActivityProvider,
                  myUserPublicIdProvider,
                  myUserSlugProvider));
    }

    /**
     * Each public inject() hands off to a private method that fills that view's members. The
     * callers pass views they have already constructed; nothing is created here.
     */
    @Override
    public void inject(ThemedCardView themedCardView) {
      injectThemedCardView(themedCardView);
    }

    @Override
    public void inject(FancyShapeBackgroundView fancyShapeBackgroundView) {
      injectFancyShapeBackgroundView(fancyShapeBackgroundView);
    }

    @Override
    public void inject(MarkdownRecyclerView markdownRecyclerView) {
      injectMarkdownRecyclerView(markdownRecyclerView);
    }

    @Override
    public void inject(ListDialog listDialog) {
      injectListDialog(listDialog);
    }

    @Override
    public void inject(ModifyAccountAdvancedOptionsScreenView modifyAccountAdvancedOptionsScreenView) {
      injectModifyAccountAdvancedOptionsScreenView(modifyAccountAdvancedOptionsScreenView);
    }

    @Override
    public void inject(ThemedCoordinatorLayout themedCoordinatorLayout) {
      injectThemedCoordinatorLayout(themedCoordinatorLayout);
    }

    @Override
    public void inject(ThemedEditText themedEditText) {
      injectThemedEditText(themedEditText);
    }

    @Override
    public void inject(ThemedFrameLayout themedFrameLayout) {
      injectThemedFrameLayout(themedFrameLayout);
    }

    @Override
    public void inject(ThemedImageView themedImageView) {
      injectThemedImageView(themedImageView);
    }

    @Override
    public void inject(ThemedImageToggleButton themedImageToggleButton) {
      injectThemedImageToggleButton(themedImageToggleButton);
    }

    @Override
    public void inject(ThemedLinearLayout themedLinearLayout) {
      injectThemedLinearLayout(themedLinearLayout);
    }

    @Override
    public void inject(ThemedRadioButton themedRadioButton) {
      injectThemedRadioButton(themedRadioButton);
    }

    @Override
    public void inject(ThemedTabLayout themedTabLayout) {
      injectThemedTabLayout(themedTabLayout);
    }

    @Override
    public void inject(ThemedTextInputEditText themedTextInputEditText) {
      injectThemedTextInputEditText(themedTextInputEditText);
    }

    @Override
    public void inject(ThemedTextInputLayout themedTextInputLayout) {
      injectThemedTextInputLayout(themedTextInputLayout);
    }

    @Override
    public void inject(ThemedTextView themedTextView) {
      injectThemedTextView(themedTextView);
    }

    @Override
    public void inject(ThemedToolbar themedToolbar) {
      injectThemedToolbar(themedToolbar);
    }

    @Override
    public void inject(ToggleBackgroundFrameLayout toggleBackgroundFrameLayout) {
      injectToggleBackgroundFrameLayout(toggleBackgroundFrameLayout);
    }

    /**
     * The plain themed widgets below take only the site theme helper, which is read from the outer
     * provider on each call.
     */
    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      ThemedEditText_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      ThemedImageView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(
        ThemedImageToggleButton instance) {
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * Tab layouts take a second value after the theme helper.
     */
    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // The value from themeColorMissing() is passed on as returned, with no null check, unlike
      // picasso() and errorReporter() above.
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(instance, applicationComponent.themeColorMissing());
      return instance;
    }

    @Override
    public void inject(GenericErrorDialog dialog) {
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(
        ThemedTextInputEditText instance) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView instance) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      ThemedToolbar_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * ListDialog is themed through the coordinator layout injector, and the theme helper is its
     * only injected member.
     */
    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(
        FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * Markdown conversion comes from the outer component. The base API URL comes from the
     * application component and must be non-null.
     */
    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(
          instance, DaggerMainActivityComponent.this.markdownToSpannable());
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The frame layout base's theme helper is set before the toggle's own color value.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * Base theme helper first, then the presenter from this component's presenterProvider.
     */
    private ModifyAccountAdvancedOptionsScreenView injectModifyAccountAdvancedOptionsScreenView(
        ModifyAccountAdvancedOptionsScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ModifyAccountAdvancedOptionsScreenView_MembersInjector.injectPresenter(
          instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * HomeScreen subcomponent. It is a non-static inner class, so it uses the enclosing component's
   * applicationComponent, providers and module rather than copies of them. Memoized providers
   * created here live exactly as long as this instance.
   */
  private final class HS_ComponentImpl implements HomeScreen.Component {
    private StreamApiRequest_Factory streamApiRequestProvider;

    private StreamMonitor_Factory streamMonitorProvider;

    private SendCommand_Factory sendCommandProvider;

    private HistoryCommand_Factory historyCommandProvider;

    private SayCommand_Factory sayCommandProvider;

    private EraseCommand_Factory eraseCommandProvider;

    private Commands_Factory commandsProvider;

    private IgnoreApiRequest_Factory ignoreApiRequestProvider;

    private ChatMessageParser_Factory chatMessageParserProvider;

    private RoleInfoApiRequest_Factory roleInfoApiRequestProvider;

    private ManifestsApiRequest_Factory manifestsApiRequestProvider;

    private ManifestsCache_Factory manifestsCacheProvider;

    private HomeScreen_Module_TemporaryChatMessageListHolderFactory temporaryChatMessageListHolderProvider;

    private InitialRoomState_Factory initialRoomStateProvider;

    private ChatManager_Factory chatManagerProvider;

    private ChatFactory_Factory chatFactoryProvider;

    private MinimumVersionCheckApiRequest_Factory minimumVersionCheckApiRequestProvider;

    /**
     * One ScreenScopedChatHolder per HomeScreen component. Any presenter that depends on it shares
     * the same chat state.
     */
    private Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

    private SearchResultItemRouter_Factory searchResultItemRouterProvider;

    private SubscriberList_Factory subscriberListProvider;

    private HomeScreen_Module_UserProfileModalCallbackFactory userProfileModalCallbackProvider;

    private Provider<UserProfileModalPresenter> userProfileModalPresenterProvider;

    private Provider<UserProfileModalModeratePresenter> userProfileModalModeratePresenterProvider;

    private StreamSubscriptionList_Factory streamSubscriptionListProvider;

    private Search_Factory searchProvider;

    private Topics_Factory topicsProvider;

    private ActivityLog_Factory activityLogProvider;

    private FeaturedCarousel_Factory featuredCarouselProvider;

    private SearchHelper_Factory searchHelperProvider;

    private Home_Factory homeProvider;

    private GoToScreenByUrlHelper_Factory goToScreenByUrlHelperProvider;

    /**
     * Set once in initialize and wrapped in DoubleCheck. Every callback built from it therefore
     * targets the same HomeScreen.Presenter.
     */
    private Provider<HomeScreen.Presenter> presenterProvider;

    private HomeScreen.Module module;

    private NotificationList_Factory notificationListProvider;

    /**
     * All providers and the module are set up in initialize. The get methods below read those
     * fields, so they must not be called before construction finishes.
     */
    private HS_ComponentImpl(HomeScreen.Module module) {
      initialize(module);
    }

    /**
     * The presenter is fetched from presenterProvider at call time, so this and the other callback
     * getters only work once initialize has run. The module adapts that presenter to the view's
     * callback type.
     */
    private FeaturedStreamView.Callback getCallback() {
      return HomeScreen_Module_FeaturedStreamCallbackFactory.proxyFeaturedStreamCallback(
          module, presenterProvider.get());
    }

    /**
     * Application component methods not marked nullable are wrapped in checkNotNull. A null return
     * throws NullPointerException with this message when the object is built, instead of surfacing
     * later where it is used.
     */
    private UserPresenter getUserPresenter() {
      return new UserPresenter(
          Preconditions.checkNotNull(
              applicationComponent.followManager(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Second callback adapter; it wraps the same presenterProvider value, seen through the site
     * information modal callback type.
     */
    private SiteInformationModalPresenter.Callback getCallback2() {
      return HomeScreen_Module_SiteInformationModalCallbackFactory.proxySiteInformationModalCallback(
          module, presenterProvider.get());
    }

    /**
     * Version name must be non-null; it is read from the application component each time this
     * presenter is built.
     */
    private SiteInformationModalPresenter getSiteInformationModalPresenter() {
      return new SiteInformationModalPresenter(
          getCallback2(),
          Preconditions.checkNotNull(
              applicationComponent.versionName(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private StreamSubscriptionList getStreamSubscriptionList() {
      return new StreamSubscriptionList(
          Preconditions.checkNotNull(
              applicationComponent.retrofitCookieHack(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private SubscriberList getSubscriberList() {
      return new SubscriberList(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.followManager(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a new StreamSubscriptionList and SubscriberList on every call, on top of the new
     * Search itself.
     */
    private Search getSearch2() {
      return new Search(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"),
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
              applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private ActivityLog getActivityLog() {
      return new ActivityLog(
          getSearch2(),
          Preconditions.checkNotNull(
              applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private FeaturedCarousel getFeaturedCarousel() {
      return new FeaturedCarousel(
          Preconditions.checkNotNull(
              applicationComponent.endpointManager(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private SearchHelper getSearchHelper() {
      return new SearchHelper(getSearch2(), getTopics(), getActivityLog(), getFeaturedCarousel());
    }

    /**
     * Nothing is shared between these helpers, because each get method builds a fresh object
     * graph. getSearch2 runs three times for one call: directly, inside getSearchHelper, and
     * inside getActivityLog. getTopics runs twice. So one uidata Search holds three separate data
     * Search objects, each with its own subscription and subscriber lists.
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
     * The URL handler is resolved through the enclosing activity component on each call; the error
     * reporter must be non-null.
     */
    private SearchResultItemRouter getSearchResultItemRouter() {
      return new SearchResultItemRouter(
          DaggerMainActivityComponent.this.urlHandler(),
          Preconditions.checkNotNull(
              applicationComponent.errorReporter(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The delay comes from the activity-level provider, which is shared with the modify account
     * presenter.
     */
    private SearchResultPresenter getSearchResultPresenter() {
      return new SearchResultPresenter(
          getSearch(),
          Preconditions.checkNotNull(
              applicationComponent.errorReporter(),
              "Cannot return null from a non-@Nullable component method"),
          getSearchResultItemRouter(),
          provideShortAnimTimeDelayProvider.get());
    }

    /**
     * Third callback adapter over the home presenter, for the sub-and-gift modal.
     */
    private SubAndGiftModalPresenter.Callback getCallback3() {
      return HomeScreen_Module_SubAndGiftModalCallbackFactory.proxySubAndGiftModalCallback(
          module, presenterProvider.get());
    }

    /**
     * Builds a new GiftFactory on each call from the application component's retrofit and
     * rxHelper, both of which must be non-null.
     */
    private GiftFactory getGiftFactory() {
      return new GiftFactory(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a new request object on every call; nothing is cached. Each application-component
     * value is checked here, so a null surfaces at once as a NullPointerException carrying the
     * message below, not later inside the request.
     */
    private SubscribeChangeRecurringApiRequest getSubscribeChangeRecurringApiRequest() {
      return new SubscribeChangeRecurringApiRequest(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.endpointManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Takes retrofitNoFollowRedirect, not the retrofit instance used by the other requests in this
     * class. Arguments are positional, so they must stay in constructor order; two swapped
     * arguments of the same type would still compile.
     */
    private SubscribeToStreamFactory getSubscribeToStreamFactory() {
      return new SubscribeToStreamFactory(
          Preconditions.checkNotNull(
              applicationComponent.retrofitNoFollowRedirect(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.gson(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New instance per call, built from the same retrofit, base URL and rx helper used by the
     * request providers in initialize.
     */
    private Placements getPlacements() {
      return new Placements(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"),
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
     * Each call builds a fresh presenter along with fresh request objects (recurring change,
     * subscribe factory, placements, loyalty). Argument order must match the constructor exactly.
     * The gift amounts come from the outer MainActivityModule, not from HomeScreen.Module.
     */
    private SubAndGiftModalPresenter getSubAndGiftModalPresenter() {
      return new SubAndGiftModalPresenter(
          getCallback3(),
          DaggerMainActivityComponent.this.balances(),
          Preconditions.checkNotNull(
              applicationComponent.sparkleBlock(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.analytics(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.errorReporter(), "Cannot return null from a non-@Nullable component method"),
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
     * Reads the module field, which is assigned only in initialize, so this must not run before
     * initialize. The presenter comes from the memoized provider, which keeps the theme callback
     * and the user profile callback pointed at the same presenter.
     */
    private ThemeSelectModalPresenter.Callback getCallback4() {
      return HomeScreen_Module_ThemeSelectModalCallbackFactory.proxyThemeSelectModalCallback(module, presenterProvider.get());
    }

    /**
     * Returns a new presenter per call. The site theme helper comes from the outer provider and
     * the callback from the shared HomeScreen presenter.
     */
    private ThemeSelectModalPresenter getThemeSelectModalPresenter() {
      return new ThemeSelectModalPresenter(
          Preconditions.checkNotNull(
              applicationComponent.meManager(), "Cannot return null from a non-@Nullable component method"),
          siteThemeHelperProvider.get(),
          getCallback4());
    }

    /**
     * Order matters. Each create call receives the current value of the fields passed to it, so a
     * provider must be assigned above any line that passes it. Otherwise null is captured and
     * fails only when get() is later called. For example, streamApiRequestProvider is set before
     * streamMonitorProvider because the monitor is built from it.
     */
    private void initialize(HomeScreen.Module module) {
      this.streamApiRequestProvider =
          StreamApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);
      this.streamMonitorProvider =
          StreamMonitor_Factory.create(
              streamApiRequestProvider, DaggerMainActivityComponent.this.followManagerProvider);
      // A null module throws a NullPointerException here, after the two providers above have
      // already been assigned. The parameter shadows the field, so the later create calls receive
      // the checked parameter value directly.
      this.module = Preconditions.checkNotNull(module);
      this.notificationListProvider =
          NotificationList_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.errorReporterProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.streamSubscriptionListProvider =
          StreamSubscriptionList_Factory.create(
              DaggerMainActivityComponent.this.retrofitCookieHackProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);
      this.subscriberListProvider =
          SubscriberList_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.followManagerProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);
      // Depends on streamSubscriptionListProvider and subscriberListProvider, which are assigned
      // just above.
      this.searchProvider =
          Search_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.followManagerProvider,
              streamSubscriptionListProvider,
              subscriberListProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);
      this.topicsProvider =
          Topics_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Needs searchProvider, so it must come after the search assignment.
      this.activityLogProvider =
          ActivityLog_Factory.create(
              searchProvider,
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.featuredCarouselProvider =
          FeaturedCarousel_Factory.create(
              DaggerMainActivityComponent.this.endpointManagerProvider,
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // All four inputs are assigned above. Moving this line earlier would capture null for any of
      // them assigned later.
      this.searchHelperProvider =
          SearchHelper_Factory.create(
              searchProvider, topicsProvider, activityLogProvider, featuredCarouselProvider);
      this.homeProvider =
          Home_Factory.create(
              searchHelperProvider,
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.errorReporterProvider);
      this.searchResultItemRouterProvider =
          SearchResultItemRouter_Factory.create(
              DaggerMainActivityComponent.this.urlHandlerProvider,
              DaggerMainActivityComponent.this.errorReporterProvider);
      this.goToScreenByUrlHelperProvider =
          GoToScreenByUrlHelper_Factory.create(
              DaggerMainActivityComponent.this.provideActivityProvider,
              DaggerMainActivityComponent.this.endpointManagerProvider,
              DaggerMainActivityComponent.this.urlHandlerProvider,
              UriHelper_Factory.create());
      this.minimumVersionCheckApiRequestProvider =
          MinimumVersionCheckApiRequest_Factory.create(DaggerMainActivityComponent.this.retrofitProvider);
      // DoubleCheck memoizes the factory: the first get() builds the presenter and every later
      // get() on this component returns that same instance. The user profile and theme callbacks
      // rely on that shared instance.
      this.presenterProvider =
          DoubleCheck.provider(
              HomeScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  DaggerMainActivityComponent.this.meManagerProvider,
                  notificationListProvider,
                  streamMonitorProvider,
                  homeProvider,
                  DaggerMainActivityComponent.this.cacheWrapProvider,
                  searchResultItemRouterProvider,
                  goToScreenByUrlHelperProvider,
                  minimumVersionCheckApiRequestProvider,
                  DaggerMainActivityComponent.this.usernameColorsProvider,
                  DaggerMainActivityComponent.this.broadcastSupportedProvider,
                  DaggerMainActivityComponent.this.broadcastServiceHelperProvider,
                  DaggerMainActivityComponent.this.player2ManagerProvider,
                  DaggerMainActivityComponent.this.sessionProvider,
                  DaggerMainActivityComponent.this.sharedPreferencesProvider,
                  DaggerMainActivityComponent.this.errorReporterProvider));
      // Must follow the presenter assignment because it captures presenterProvider.
      this.userProfileModalCallbackProvider =
          HomeScreen_Module_UserProfileModalCallbackFactory.create(module, presenterProvider);
      this.roleInfoApiRequestProvider =
          RoleInfoApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Memoized like the HomeScreen presenter, so repeated injections within this component share
      // one user profile modal presenter.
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
      // The chat chain is built in dependency order: manifests request, then manifests cache, then
      // message parser, then chat manager. Reordering it would pass unassigned fields.
      this.manifestsApiRequestProvider =
          ManifestsApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.manifestsCacheProvider = ManifestsCache_Factory.create(manifestsApiRequestProvider);
      this.chatMessageParserProvider =
          ChatMessageParser_Factory.create(
              manifestsCacheProvider, DaggerMainActivityComponent.this.colorParserProvider);
      this.chatManagerProvider =
          ChatManager_Factory.create(
              DaggerMainActivityComponent.this.websocketManagerProvider,
              DaggerMainActivityComponent.this.gsonProvider,
              chatMessageParserProvider,
              DaggerMainActivityComponent.this.errorReporterProvider);
      // Takes the checked module parameter; the list holder comes from HomeScreen.Module rather
      // than from a constructor.
      this.temporaryChatMessageListHolderProvider =
          HomeScreen_Module_TemporaryChatMessageListHolderFactory.create(module);
      this.ignoreApiRequestProvider =
          IgnoreApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // This command provider and the say, erase, history and send command providers all use
      // retrofitCookieHackProvider, not retrofitProvider.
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
      // Shares streamMonitorProvider with the presenters above; the monitor itself is not memoized
      // here.
      this.sendCommandProvider =
          SendCommand_Factory.create(
              streamMonitorProvider,
              DaggerMainActivityComponent.this.retrofitCookieHackProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Uses the plain retrofitProvider, unlike the command providers above.
      this.initialRoomStateProvider =
          InitialRoomState_Factory.create(
              chatMessageParserProvider,
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Not memoized: each get() on this factory builds a new ChatFactory. Its single long-lived
      // use is through the DoubleCheck holder below.
      this.chatFactoryProvider =
          ChatFactory_Factory.create(
              chatManagerProvider,
              DaggerMainActivityComponent.this.roomSettingsProvider,
              temporaryChatMessageListHolderProvider,
              chatMessageParserProvider,
              ignoreApiRequestProvider,
              commandsProvider,
              sayCommandProvider,
              eraseCommandProvider,
              historyCommandProvider,
              sendCommandProvider,
              initialRoomStateProvider);
      // The holder is memoized, so the chat factory behind it is used once per HomeScreen
      // component.
      this.screenScopedChatHolderProvider =
          DoubleCheck.provider(ScreenScopedChatHolder_Factory.create(chatFactoryProvider));
      // Built from the memoized holder, so the moderate presenter and any other consumer of the
      // holder see the same chat.
      this.userProfileModalModeratePresenterProvider =
          DoubleCheck.provider(
              UserProfileModalModeratePresenter_Factory.create(screenScopedChatHolderProvider));
    }

    /**
     * Java picks the inject overload by the argument's static type. A view passed through a
     * supertype reference reaches a different overload, or none at all.
     */
    @Override
    public void inject(UserProfileModalView view) {
      injectUserProfileModalView(view);
    }

    @Override
    public void inject(UserProfileModalHeaderView view) {
      injectUserProfileModalHeaderView(view);
    }

    @Override
    public void inject(UserProfileModalModerateView view) {
      injectUserProfileModalModerateView(view);
    }

    @Override
    public void inject(UserProfileModalStreamStatsView view) {
      injectUserProfileModalStreamStatsView(view);
    }

    @Override
    public void inject(UserProfileModalTotalViewsView view) {
      injectUserProfileModalTotalViewsView(view);
    }

    @Override
    public void inject(HomeScreenView view) {
      injectHomeScreenView(view);
    }

    @Override
    public void inject(FeaturedCarouselView view) {
      injectFeaturedCarouselView(view);
    }

    @Override
    public void inject(FeaturedStreamView view) {
      injectFeaturedStreamView(view);
    }

    @Override
    public void inject(IndividualStreamView view) {
      injectIndividualStreamView(view);
    }

    @Override
    public void inject(IntroduceFeatureCardView view) {
      injectIntroduceFeatureCardView(view);
    }

    @Override
    public void inject(ListDialog dialog) {
      injectListDialog(dialog);
    }

    @Override
    public void inject(MultiStreamView view) {
      injectMultiStreamView(view);
    }

    @Override
    public void inject(MultiStreamAvatarView view) {
      injectMultiStreamAvatarView(view);
    }

    @Override
    public void inject(MinimumVersionView view) {
      injectMinimumVersionView(view);
    }

    @Override
    public void inject(TopicItemView view) {
      injectTopicItemView(view);
    }

    @Override
    public void inject(UserView view) {
      injectUserView(view);
    }

    @Override
    public void inject(SiteInformationModalView view) {
      injectSiteInformationModalView(view);
    }

    @Override
    public void inject(SiteInformationModalHeaderView view) {
      injectSiteInformationModalHeaderView(view);
    }

    @Override
    public void inject(SiteInformationModalVersionView view) {
      injectSiteInformationModalVersionView(view);
    }

    @Override
    public void inject(SiteInformationModalButtonsView view) {
      injectSiteInformationModalButtonsView(view);
    }

    @Override
    public void inject(SearchResultView view) {
      injectSearchResultView(view);
    }

    @Override
    public void inject(SubAndGiftModalView view) {
      injectSubAndGiftModalView(view);
    }

    @Override
    public void inject(SubAndGiftModalHeaderView view) {
      injectSubAndGiftModalHeaderView(view);
    }

    @Override
    public void inject(SubAndGiftModalLabelView view) {
      injectSubAndGiftModalLabelView(view);
    }

    @Override
    public void inject(SubAndGiftModalUsernameColorView view) {
      injectSubAndGiftModalUsernameColorView(view);
    }

    @Override
    public void inject(SubAndGiftModalUsernameColorsView view) {
      injectSubAndGiftModalUsernameColorsView(view);
    }

    @Override
    public void inject(SubAndGiftSparkleBlocksItemView view) {
      injectSubAndGiftSparkleBlocksItemView(view);
    }

    @Override
    public void inject(ThemeSelectModalView view) {
      injectThemeSelectModalView(view);
    }

    /**
     * Members injection fills fields on a view that already exists. Until inject runs these fields
     * are null, so the view's constructor cannot rely on them.
     */
    private UserProfileModalView injectUserProfileModalView(UserProfileModalView instance) {
      UserProfileModalView_MembersInjector.injectPresenter(instance, userProfileModalPresenterProvider.get());
      return instance;
    }

    private UserProfileModalHeaderView injectUserProfileModalHeaderView(UserProfileModalHeaderView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // checkNotNull throws NullPointerException with this message when the application component
      // returns null. A missing request manager therefore fails at injection time instead of when
      // the view first uses it.
      CommonModalHeaderView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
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

    /**
     * The themed-layout member is set first, then the view's own presenter, URL handler, request
     * manager and markdown converter. Each value comes from its provider at the moment this view
     * is injected.
     */
    private HomeScreenView injectHomeScreenView(HomeScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      HomeScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      HomeScreenView_MembersInjector.injectUrlHandler(instance, DaggerMainActivityComponent.this.urlHandler());
      // The request manager is null-checked here as it is for the other views, so a null fails at
      // injection time with the same message.
      HomeScreenView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      HomeScreenView_MembersInjector.injectMarkdownToSpannable(instance, DaggerMainActivityComponent.this.markdownToSpannable());
      return instance;
    }

    private FeaturedCarouselView injectFeaturedCarouselView(FeaturedCarouselView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private FeaturedStreamView injectFeaturedStreamView(FeaturedStreamView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      FeaturedStreamView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      FeaturedStreamView_MembersInjector.injectMarkdownToSpannable(instance, DaggerMainActivityComponent.this.markdownToSpannable());
      // The callback is fetched when this view is injected, after the glide and markdown members
      // have been set.
      FeaturedStreamView_MembersInjector.injectCallback(instance, getCallback());
      return instance;
    }

    private IndividualStreamView injectIndividualStreamView(IndividualStreamView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      IndividualStreamView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private IntroduceFeatureCardView injectIntroduceFeatureCardView(IntroduceFeatureCardView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private MultiStreamView injectMultiStreamView(MultiStreamView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      MultiStreamView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MultiStreamAvatarView injectMultiStreamAvatarView(MultiStreamAvatarView instance) {
      MultiStreamAvatarView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MinimumVersionView injectMinimumVersionView(MinimumVersionView instance) {
      // MinimumVersionView takes its presenter from the same presenterProvider that HomeScreenView
      // uses.
      MinimumVersionView_MembersInjector.injectMPresenter(instance, presenterProvider.get());
      return instance;
    }

    private TopicItemView injectTopicItemView(TopicItemView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      TopicItemView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private UserView injectUserView(UserView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      UserView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      // The presenter is obtained during this view's injection, after its theme helper and request
      // manager are set.
      UserView_MembersInjector.injectPresenter(instance, getUserPresenter());
      return instance;
    }

    private SiteInformationModalView injectSiteInformationModalView(SiteInformationModalView instance) {
      SiteInformationModalView_MembersInjector.injectPresenter(instance, getSiteInformationModalPresenter());
      return instance;
    }

    private SiteInformationModalHeaderView injectSiteInformationModalHeaderView(SiteInformationModalHeaderView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SiteInformationModalHeaderView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      // Both the request manager and the SVG request builder go through checkNotNull. If either
      // one is null, injection stops partway through, and the view is left with its theme helper
      // already set but no image members.
      SiteInformationModalHeaderView_MembersInjector.injectSvgRequestBuilder(instance, Preconditions.checkNotNull(applicationComponent.svgRequestBuilder(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SiteInformationModalVersionView injectSiteInformationModalVersionView(SiteInformationModalVersionView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private SiteInformationModalButtonsView injectSiteInformationModalButtonsView(SiteInformationModalButtonsView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SiteInformationModalButtonsView_MembersInjector.injectUrlHandler(instance, DaggerMainActivityComponent.this.urlHandler());
      return instance;
    }

    private SearchResultView injectSearchResultView(SearchResultView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SearchResultView_MembersInjector.injectPresenter(instance, getSearchResultPresenter());
      return instance;
    }

    private SubAndGiftModalView injectSubAndGiftModalView(SubAndGiftModalView instance) {
      SubAndGiftModalView_MembersInjector.injectPresenter(instance, getSubAndGiftModalPresenter());
      return instance;
    }

    private SubAndGiftModalHeaderView injectSubAndGiftModalHeaderView(SubAndGiftModalHeaderView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      CommonModalHeaderView_MembersInjector.injectGlide(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SubAndGiftModalLabelView injectSubAndGiftModalLabelView(SubAndGiftModalLabelView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private SubAndGiftModalUsernameColorView injectSubAndGiftModalUsernameColorView(SubAndGiftModalUsernameColorView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // This view takes a Picasso instance rather than a request manager; a null from the
      // application component fails here with the same message.
      SubAndGiftModalUsernameColorView_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(applicationComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SubAndGiftModalUsernameColorsView injectSubAndGiftModalUsernameColorsView(SubAndGiftModalUsernameColorsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private SubAndGiftSparkleBlocksItemView injectSubAndGiftSparkleBlocksItemView(SubAndGiftSparkleBlocksItemView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SubAndGiftSparkleBlocksItemView_MembersInjector.injectRequestManager(instance, Preconditions.checkNotNull(applicationComponent.requestManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ThemeSelectModalView injectThemeSelectModalView(ThemeSelectModalView instance) {
      ThemeSelectModalView_MembersInjector.injectPresenter(instance, getThemeSelectModalPresenter());
      return instance;
    }
  }

  /**
   * Modify account screen graph. Data providers are rebuilt per component from the activity-level
   * providers.
   */
  private final class MAS_ComponentImpl implements ModifyAccountScreen.Component {
    private ModifyAccountApiRequest_Factory modifyAccountApiRequestProvider;

    private StreamApiRequest_Factory streamApiRequestProvider;

    private StreamMonitor_Factory streamMonitorProvider;

    private ModifyAccountForm_Factory modifyAccountFormProvider;

    private VerifyAccount_Factory verifyAccountProvider;

    private Provider<ModifyAccountScreen.Presenter> presenterProvider;

    private MAS_ComponentImpl(ModifyAccountScreen.Module module) {
      initialize(module);
    }

    /**
     * A new dialog presenter is built for every injected dialog, unlike the screen presenter,
     * which is cached. It takes the activity and the camera output URI setter from
     * mainActivityModule.
     */
    private ModifyAccountReplaceImageDialogPresenter getModifyAccountReplaceImageDialogPresenter() {
      return new ModifyAccountReplaceImageDialogPresenter(
          MainActivityModule_FragmentActivityFactory.proxyFragmentActivity(mainActivityModule),
          MainActivityModule_ProvideSetCameraOutputUriFactory.proxyProvideSetCameraOutputUri(
              mainActivityModule));
    }

    private void initialize(ModifyAccountScreen.Module module) {
      // Order matters here. Each create call captures the providers handed to it at that moment,
      // so streamApiRequestProvider must be assigned before streamMonitorProvider, and the
      // monitor, form and verify providers before the presenter. Moving a line up would pass a
      // still-null field into a factory. The outer providers must already be set when this runs.
      this.streamApiRequestProvider =
          StreamApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);
      this.streamMonitorProvider =
          StreamMonitor_Factory.create(
              streamApiRequestProvider, DaggerMainActivityComponent.this.followManagerProvider);
      this.modifyAccountApiRequestProvider =
          ModifyAccountApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.gsonProvider);
      this.modifyAccountFormProvider =
          ModifyAccountForm_Factory.create(
              modifyAccountApiRequestProvider, DaggerMainActivityComponent.this.meManagerProvider);
      this.verifyAccountProvider =
          VerifyAccount_Factory.create(
              DaggerMainActivityComponent.this.sessionProvider,
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.gsonProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // DoubleCheck caches the first presenter it builds, so every view injected through one
      // MAS_ComponentImpl shares a single presenter. The plain factories above build a new object
      // on each get(). A second MAS_ComponentImpl gets its own presenter.
      this.presenterProvider =
          DoubleCheck.provider(
              ModifyAccountScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  DaggerMainActivityComponent.this.provideKeyboardHiderProvider,
                  DaggerMainActivityComponent.this.meManagerProvider,
                  streamMonitorProvider,
                  modifyAccountFormProvider,
                  verifyAccountProvider));
    }

    @Override
    public void inject(ModifyAccountScreenView view) {
      injectModifyAccountScreenView(view);
    }

    @Override
    public void inject(ModifyAccountReplaceImageDialog dialog) {
      injectModifyAccountReplaceImageDialog(dialog);
    }

    /**
     * The theme helper for the coordinator layout base is injected first, then the view's own
     * members. The presenter comes from the cached presenterProvider, so repeated injections of
     * this view get the same presenter.
     */
    private ModifyAccountScreenView injectModifyAccountScreenView(
        ModifyAccountScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ModifyAccountScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      // The request manager must be non-null; a null from the application component throws here.
      ModifyAccountScreenView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The same instance is returned after its presenter is set, so the caller needs no
     * reassignment.
     */
    private ModifyAccountReplaceImageDialog injectModifyAccountReplaceImageDialog(
        ModifyAccountReplaceImageDialog instance) {
      ModifyAccountReplaceImageDialog_MembersInjector.injectPresenter(
          instance, getModifyAccountReplaceImageDialogPresenter());
      return instance;
    }
  }

  /**
   * Component scoped to FaqScreen, also serving TermsScreenPageView. Like ES_ComponentImpl, it
   * draws shared providers from the enclosing component.
   */
  private final class FS_ComponentImpl implements FaqScreen.Component {
    private FaqScreen.Module module;

    private Provider<String> sectionProvider;

    private StaticTextContent_Factory staticTextContentProvider;

    private FAQ_Factory fAQProvider;

    private FaqScreen_Module_DirectionFactory directionProvider;

    private Provider<FaqScreen.Presenter> presenterProvider;

    /**
     * Setup runs inside the constructor, so the provider fields above are wired before the
     * component can be used for injection.
     */
    private FS_ComponentImpl(FaqScreen.Module module) {
      this.initialize(module);
    }

    /**
     * Builds this screen's providers on top of the enclosing component's. Those outer fields are
     * read here, so they must be set before this component initializes.
     */
    private void initialize(final FaqScreen.Module module) {
      this.staticTextContentProvider =
          StaticTextContent_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // Built from staticTextContentProvider, so that field must be set first. Swapping the two
      // assignments would pass null into this factory.
      this.fAQProvider =
          FAQ_Factory.create(
              staticTextContentProvider, DaggerMainActivityComponent.this.gsonProvider);
      // The FAQ providers above do not use the module, so a null module still throws here, but
      // only after those fields have been assigned.
      this.module = Preconditions.checkNotNull(module);
      this.directionProvider = FaqScreen_Module_DirectionFactory.create(module);
      // Memoized, so the section string is produced at most once per component instance and then
      // reused by the presenter.
      this.sectionProvider =
          DoubleCheck.provider(FaqScreen_Module_SectionFactory.create(module));
      // Memoized like the Eula presenter, giving one FaqScreen.Presenter per component that is
      // shared by every FaqScreenView it injects. Every outer provider captured here must already
      // be set when initialize runs.
      this.presenterProvider =
          DoubleCheck.provider(
              FaqScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  fAQProvider,
                  DaggerMainActivityComponent.this.cacheWrapProvider,
                  directionProvider,
                  sectionProvider));
    }

    @Override
    public void inject(FaqScreenView faqScreenView) {
      injectFaqScreenView(faqScreenView);
    }

    @Override
    public void inject(TermsScreenPageView termsScreenPageView) {
      injectTermsScreenPageView(termsScreenPageView);
    }

    @Override
    public void inject(ThemedCardView view) {
      injectThemedCardView(view);
    }

    @Override
    public void inject(ThemedCoordinatorLayout layout) {
      injectThemedCoordinatorLayout(layout);
    }

    @Override
    public void inject(ThemedEditText text) {
      injectThemedEditText(text);
    }

    @Override
    public void inject(ThemedFrameLayout layout) {
      injectThemedFrameLayout(layout);
    }

    @Override
    public void inject(ThemedImageView view) {
      injectThemedImageView(view);
    }

    @Override
    public void inject(ThemedImageToggleButton button) {
      injectThemedImageToggleButton(button);
    }

    @Override
    public void inject(ThemedLinearLayout layout) {
      injectThemedLinearLayout(layout);
    }

    @Override
    public void inject(ThemedRadioButton button) {
      injectThemedRadioButton(button);
    }

    @Override
    public void inject(ThemedTabLayout layout) {
      injectThemedTabLayout(layout);
    }

    @Override
    public void inject(ThemedTextInputEditText text) {
      injectThemedTextInputEditText(text);
    }

    @Override
    public void inject(ThemedTextInputLayout layout) {
      injectThemedTextInputLayout(layout);
    }

    @Override
    public void inject(ThemedTextView view) {
      injectThemedTextView(view);
    }

    @Override
    public void inject(ThemedToolbar toolbar) {
      injectThemedToolbar(toolbar);
    }

    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      ThemedEditText_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      ThemedImageView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(
        ThemedImageToggleButton instance) {
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      // The tab layout gets two values, the theme helper and then this color, in that order.
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(
        ThemedTextInputEditText instance) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView instance) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      ThemedToolbar_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * This component sets no fields on GenericErrorDialog, so the call leaves the dialog
     * unchanged.
     */
    @Override
    public void inject(GenericErrorDialog dialog) {

    }

    @Override
    public void inject(ListDialog dialog) {
      injectListDialog(dialog);
    }

    @Override
    public void inject(FancyShapeBackgroundView view) {
      injectFancyShapeBackgroundView(view);
    }

    @Override
    public void inject(MarkdownRecyclerView view) {
      injectMarkdownRecyclerView(view);
    }

    @Override
    public void inject(ToggleBackgroundFrameLayout layout) {
      injectToggleBackgroundFrameLayout(layout);
    }

    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(
        FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(
          instance, DaggerMainActivityComponent.this.markdownToSpannable());
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(
          instance, Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      // The field inherited from ThemedFrameLayout is set first, then the layout's own field.
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private FaqScreenView injectFaqScreenView(FaqScreenView instance) {
      // The field FaqScreenView inherits from ThemedCoordinatorLayout is set before its own
      // presenter, markdown and color fields.
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      // Returns the same presenter on every call for this component, so two views injected here
      // share presenter state.
      FaqScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      FaqScreenView_MembersInjector.injectMarkdownToSpannable(
          instance, DaggerMainActivityComponent.this.markdownToSpannable());
      FaqScreenView_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private TermsScreenPageView injectTermsScreenPageView(TermsScreenPageView instance) {
      // The field inherited from ThemedFrameLayout is set first, then the page view's own fields.
      // No presenter is injected into this view.
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      TermsScreenPageView_MembersInjector.injectMarkdownToSpannable(
          instance, DaggerMainActivityComponent.this.markdownToSpannable());
      TermsScreenPageView_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }
  }

  private final class FS2_ComponentImpl implements FeedbackScreen.Component {
    private LogApiRequest_Factory logApiRequestProvider;

    private Provider<FeedbackScreen.Presenter> presenterProvider;

    /**
     * As with the other screen components, all provider wiring happens during construction, before
     * any inject call.
     */
    private FS2_ComponentImpl(FeedbackScreen.Module module) {
      this.initialize(module);
    }

    /**
     * This reads the retrofit, rxHelper, logStore, meManager and anim-delay providers from the
     * enclosing component. Those fields must already be assigned when this subcomponent is
     * constructed; otherwise the factories keep null and fail only when the presenter is first
     * requested.
     */
    private void initialize(final FeedbackScreen.Module module) {
      // This must stay ahead of the presenter line below. create() captures the field's current
      // value, so if the two lines were swapped the presenter factory would hold a null provider.
      // The log request factory is not cached itself, but it is only asked once, when the
      // presenter is first built, so each presenter gets one log request.
      this.logApiRequestProvider = LogApiRequest_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider, DaggerMainActivityComponent.this.logStoreProvider);
      // DoubleCheck keeps the first presenter this instance creates. Every FeedbackScreenView
      // injected through the same FS2_ComponentImpl shares that one presenter, and a new
      // FS2_ComponentImpl starts with a new one. Creation is guarded so that concurrent first
      // calls still produce a single presenter.
      this.presenterProvider = DoubleCheck.provider(FeedbackScreen_Presenter_Factory.create(DaggerMainActivityComponent.this.meManagerProvider, DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider, logApiRequestProvider));
    }

    @Override
    public void inject(FeedbackScreenView view) {
      injectFeedbackScreenView(view);
    }

    private FeedbackScreenView injectFeedbackScreenView(FeedbackScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // The presenter returned here is the cached one from initialize, so repeated injections of
      // this screen share it.
      FeedbackScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      // The video overlay comes from the activity-level provider, not from this subcomponent.
      FeedbackScreenView_MembersInjector.injectVideoOverlay(instance, provideVideoOverlayProvider.get());
      return instance;
    }
  }

  private final class FPS_ComponentImpl implements ForgotPasswordScreen.Component {
    private ForgotPasswordApiRequest_Factory forgotPasswordApiRequestProvider;

    private Provider<ForgotPasswordScreen.Presenter> presenterProvider;

    /**
     * Provider wiring happens during construction, before any inject call.
     */
    private FPS_ComponentImpl(ForgotPasswordScreen.Module module) {
      this.initialize(module);
    }

    private void initialize(final ForgotPasswordScreen.Module module) {
      // This is assigned first because the next line passes it straight into the presenter
      // factory.
      this.forgotPasswordApiRequestProvider = ForgotPasswordApiRequest_Factory.create(DaggerMainActivityComponent.this.retrofitProvider, DaggerMainActivityComponent.this.rxHelperProvider);
      // The presenter is cached the same way as on the feedback screen, so there is one presenter
      // per FPS_ComponentImpl instance.
      this.presenterProvider = DoubleCheck.provider(ForgotPasswordScreen_Presenter_Factory.create(DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider, forgotPasswordApiRequestProvider));
    }

    @Override
    public void inject(ForgotPasswordScreenView view) {
      injectForgotPasswordScreenView(view);
    }

    private ForgotPasswordScreenView injectForgotPasswordScreenView(ForgotPasswordScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      // This is the cached presenter, so every view injected by this component receives the same
      // instance.
      ForgotPasswordScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Component scoped to EulaScreen. It reads the enclosing component's fields through
   * DaggerMainActivityComponent.this, so each instance is bound to one outer instance and shares
   * its providers.
   */
  private final class ES_ComponentImpl implements EulaScreen.Component {
    private EulaScreen.Module module;

    private Provider<EulaScreen.Presenter> presenterProvider;

    private EulaScreen_Module_NextHistoryFactory nextHistoryProvider;

    /**
     * The constructor calls initialize immediately, so every provider is in place once it returns.
     */
    private ES_ComponentImpl(EulaScreen.Module moduleParam) {
      initialize(moduleParam);
    }

    private void initialize(final EulaScreen.Module module) {
      // Throws a NullPointerException on a null module before any factory captures it.
      this.module = Preconditions.checkNotNull(module);
      // This must run before presenterProvider is built, because the presenter factory takes this
      // provider as an argument.
      this.nextHistoryProvider = EulaScreen_Module_NextHistoryFactory.create(module);
      // DoubleCheck memoizes the presenter, so every EulaScreenView injected by this component
      // instance gets the same presenter, and a new ES_ComponentImpl builds a new one. The factory
      // captures nextHistoryProvider as it is at this moment, so that field must be assigned first
      // or the presenter would receive null.
      this.presenterProvider =
          DoubleCheck.provider(
              EulaScreen_Presenter_Factory.create(
                  DaggerMainActivityComponent.this.provideShortAnimTimeDelayProvider,
                  DaggerMainActivityComponent.this.birthdateProvider,
                  nextHistoryProvider,
                  DaggerMainActivityComponent.this.urlHandlerProvider));
    }

    @Override
    public void inject(EulaScreenView eulaScreenView) {
      injectEulaScreenView(eulaScreenView);
    }

    @Override
    public void inject(ThemedCardView view) {
      injectThemedCardView(view);
    }

    @Override
    public void inject(ThemedCoordinatorLayout layout) {
      injectThemedCoordinatorLayout(layout);
    }

    @Override
    public void inject(ThemedEditText text) {
      injectThemedEditText(text);
    }

    @Override
    public void inject(ThemedFrameLayout layout) {
      injectThemedFrameLayout(layout);
    }

    @Override
    public void inject(ThemedImageView view) {
      injectThemedImageView(view);
    }

    @Override
    public void inject(ThemedImageToggleButton button) {
      injectThemedImageToggleButton(button);
    }

    @Override
    public void inject(ThemedLinearLayout layout) {
      injectThemedLinearLayout(layout);
    }

    @Override
    public void inject(ThemedRadioButton button) {
      injectThemedRadioButton(button);
    }

    @Override
    public void inject(ThemedTabLayout layout) {
      injectThemedTabLayout(layout);
    }

    @Override
    public void inject(ThemedTextInputEditText text) {
      injectThemedTextInputEditText(text);
    }

    @Override
    public void inject(ThemedTextInputLayout layout) {
      injectThemedTextInputLayout(layout);
    }

    @Override
    public void inject(ThemedTextView view) {
      injectThemedTextView(view);
    }

    @Override
    public void inject(ThemedToolbar toolbar) {
      injectThemedToolbar(toolbar);
    }

    /**
     * Each inject helper returns its argument, and the public inject overloads ignore that result.
     */
    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      // get() is called on every injection. Whether views receive the same helper depends on how
      // siteThemeHelperProvider was built.
      ThemedCardView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      ThemedEditText_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      ThemedImageView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(
        ThemedImageToggleButton instance) {
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      // Read from applicationComponent on every injection rather than through a provider, and
      // passed on as returned.
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(
          instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(
        ThemedTextInputEditText instance) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView instance) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      ThemedToolbar_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    @Override
    public void inject(ListDialog dialog) {
      injectListDialog(dialog);
    }

    @Override
    public void inject(FancyShapeBackgroundView view) {
      injectFancyShapeBackgroundView(view);
    }

    @Override
    public void inject(MarkdownRecyclerView view) {
      injectMarkdownRecyclerView(view);
    }

    @Override
    public void inject(ToggleBackgroundFrameLayout layout) {
      injectToggleBackgroundFrameLayout(layout);
    }

    private ListDialog injectListDialog(ListDialog instance) {
      // ListDialog is passed to the ThemedCoordinatorLayout injector, so only the theme helper
      // field of that type is set on it.
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(
        FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(
          instance, DaggerMainActivityComponent.this.siteThemeHelperProvider.get());
      return instance;
    }

    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(
          instance, DaggerMainActivityComponent.this.markdownToSpannable());
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(
          instance, Preconditions.checkNotNull(
              DaggerMainActivityComponent.this.applicationComponent.baseApiUrl(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The ThemedFrameLayout part gets its helper first, then the subclass gets themeColorMissing.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    private EulaScreenView injectEulaScreenView(EulaScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      EulaScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    @Override
    public void inject(GenericErrorDialog genericErrorDialog) {
    }
  }

  /**
   * Subcomponent for BroadcastDeviceScreen, one instance per Module. Its presenter is built at
   * most once per instance, so every view injected through the same instance shares it.
   */
  private final class BDS_ComponentImpl implements BroadcastDeviceScreen.Component {
    private BroadcastDeviceScreen.Module module;

    /**
     * Supplies the BroadcastDeviceScreen presenter to BroadcastDeviceScreenView. It has to be set
     * before any injection reaches presenterProvider.get().
     */
    private Provider<BroadcastDeviceScreen.Presenter> presenterProvider;

    private BroadcastDeviceScreen_Module_StartBroadcastOnLoadFactory startBroadcastOnLoadProvider;

    private StreamApiRequest_Factory streamApiRequestProvider;

    private StreamMonitor_Factory streamMonitorProvider;

    private TagComplete_Factory tagCompleteProvider;

    private Topics_Factory topicsProvider;

    private BDS_ComponentImpl(BroadcastDeviceScreen.Module module) {
      initialize(module);
    }

    private BroadcastSettingsPresenter getBroadcastSettingsPresenter() {
      return new BroadcastSettingsPresenter(
          Preconditions.checkNotNull(
              applicationComponent.metaChangeApiRequest(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.broadcastSettings(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Each call builds a new Topics, separate from the one topicsProvider hands to the presenter.
     */
    private Topics getTopics() {
      return new Topics(
          Preconditions.checkNotNull(
              applicationComponent.retrofit(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.rxHelper(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private TopicsEditPresenter getTopicsEditPresenter() {
      return new TopicsEditPresenter(getTopics());
    }

    /**
     * Order matters here. Each factory captures the providers it is handed when create() runs, so
     * streamApiRequestProvider must exist before streamMonitorProvider, and every factory must
     * exist before the presenter factory that takes it.
     */
    private void initialize(final BroadcastDeviceScreen.Module module) {
      this.streamApiRequestProvider =
          StreamApiRequest_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);
      this.streamMonitorProvider =
          StreamMonitor_Factory.create(
              streamApiRequestProvider, DaggerMainActivityComponent.this.followManagerProvider);
      // A null module throws NullPointerException here. By that point the two stream factories are
      // already built, but no module-backed factory has been created yet.
      this.module = Preconditions.checkNotNull(module);
      this.startBroadcastOnLoadProvider =
          BroadcastDeviceScreen_Module_StartBroadcastOnLoadFactory.create(module);
      this.tagCompleteProvider =
          TagComplete_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.topicsProvider =
          Topics_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      // DoubleCheck memoizes the first get() using double-checked locking. The eleven dependencies
      // below are therefore resolved once per subcomponent. Otherwise the unscoped factories
      // (stream monitor, tag complete, topics) would each create a fresh object per get().
      this.presenterProvider =
          DoubleCheck.provider(
              BroadcastDeviceScreen_Presenter_Factory.create(
                  provideShortAnimTimeDelayProvider,
                  DaggerMainActivityComponent.this.broadcastServiceHelperProvider,
                  DaggerMainActivityComponent.this.meManagerProvider,
                  streamMonitorProvider,
                  DaggerMainActivityComponent.this.metaChangeApiRequestProvider,
                  DaggerMainActivityComponent.this.sharedPreferencesProvider,
                  DaggerMainActivityComponent.this.urlHandlerProvider,
                  startBroadcastOnLoadProvider,
                  DaggerMainActivityComponent.this.localBroadcastManagerHelperProvider,
                  tagCompleteProvider,
                  topicsProvider));
    }

    @Override
    public void inject(BroadcastDeviceScreenView view) {
      injectBroadcastDeviceScreenView(view);
    }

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
   * Subcomponent for CropAndSaveScreen. The presenter is memoized, so every view injected through
   * one instance shares the same upload state.
   */
  private final class CASS_ComponentImpl implements CropAndSaveScreen.Component {
    private AndroidImageUpload_Factory androidImageUploadProvider;

    private CropAndSaveScreen_Module_CroppingExistingImageFactory croppingExistingImageProvider;

    private ImageUpload_Factory imageUploadProvider;

    private CropAndSaveScreen_Module_ImageUploadTypeFactory imageUploadTypeProvider;

    private CropAndSaveScreen.Module module;

    private Provider<CropAndSaveScreen.Presenter> presenterProvider;

    private CropAndSaveScreen_Module_UriFactory uriProvider;

    private CASS_ComponentImpl(CropAndSaveScreen.Module module) {
      initialize(module);
    }

    /**
     * Uploads go through retrofitNoLogBodyProvider, not retrofitProvider. imageUploadProvider must
     * exist before androidImageUploadProvider wraps it.
     */
    private void initialize(CropAndSaveScreen.Module module) {
      this.imageUploadProvider =
          ImageUpload_Factory.create(retrofitNoLogBodyProvider, rxHelperProvider);

      this.androidImageUploadProvider = AndroidImageUpload_Factory.create(imageUploadProvider);

      // The null check runs before the three module-backed factories, so a null module fails
      // before any of them is created.
      this.module = Preconditions.checkNotNull(module);

      this.imageUploadTypeProvider = CropAndSaveScreen_Module_ImageUploadTypeFactory.create(module);

      this.uriProvider = CropAndSaveScreen_Module_UriFactory.create(module);

      this.croppingExistingImageProvider =
          CropAndSaveScreen_Module_CroppingExistingImageFactory.create(module);

      // Built once per subcomponent. bitmapHelperProvider comes from the outer component, and the
      // other five inputs come from this one.
      this.presenterProvider =
          DoubleCheck.provider(
              CropAndSaveScreen_Presenter_Factory.create(
                  provideShortAnimTimeDelayProvider,
                  androidImageUploadProvider,
                  imageUploadTypeProvider,
                  uriProvider,
                  bitmapHelperProvider,
                  croppingExistingImageProvider));
    }

    @Override
    public void inject(CropAndSaveScreenView view) {
      injectCropAndSaveScreenView(view);
    }

    private CropAndSaveScreenView injectCropAndSaveScreenView(
        CropAndSaveScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      CropAndSaveScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      // checkNotNull turns a null picasso() into a NullPointerException carrying this message at
      // injection time, instead of leaving a null field in the view.
      CropAndSaveScreenView_MembersInjector.injectPicasso(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.picasso(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Subcomponent for ContestScreen. ContestView and ContestRulesView injected through the same
   * instance receive the same presenter, because presenterProvider is memoized.
   */
  private final class CS_ComponentImpl implements ContestScreen.Component {
    private Contests_Factory contestsProvider;

    private Leaderboard_Factory leaderboardProvider;

    private ContestScreen.Module module;

    private Provider<ContestScreen.Presenter> presenterProvider;

    private ContestScreen_Module_ProvideContestIdFactory provideContestIdProvider;

    private ContestScreen_Module_ProvideShowContestHistoryFactory provideShowContestHistoryProvider;

    private ContestScreen_Module_ProvideShowContestUnlistedFactory provideShowContestUnlistedProvider;

    private CS_ComponentImpl(ContestScreen.Module module) {
      initialize(module);
    }

    private void initialize(ContestScreen.Module module) {
      this.module = Preconditions.checkNotNull(module);

      // The three module-backed factories read the module passed in, after the null check above.
      this.provideContestIdProvider = ContestScreen_Module_ProvideContestIdFactory.create(module);

      this.provideShowContestHistoryProvider =
          ContestScreen_Module_ProvideShowContestHistoryFactory.create(module);

      this.provideShowContestUnlistedProvider =
          ContestScreen_Module_ProvideShowContestUnlistedFactory.create(module);

      // The field and the presenter share this one factory object. Each get() on it still builds a
      // new Contests.
      Contests_Factory contestsFactory =
          Contests_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.contestsProvider = contestsFactory;

      this.leaderboardProvider =
          Leaderboard_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider,
              DaggerMainActivityComponent.this.baseApiUrlProvider);

      // UriHelper needs no dependencies, so its factory is created inline instead of being kept in
      // a field.
      this.presenterProvider =
          DoubleCheck.provider(
              ContestScreen_Presenter_Factory.create(
                  provideContestIdProvider,
                  provideShowContestHistoryProvider,
                  provideShowContestUnlistedProvider,
                  contestsFactory,
                  leaderboardProvider,
                  DaggerMainActivityComponent.this.urlHandlerProvider,
                  UriHelper_Factory.create(),
                  DaggerMainActivityComponent.this.endpointManagerProvider,
                  provideShortAnimTimeDelayProvider));
    }

    @Override
    public void inject(ContestView contestView) {
      injectContestView(contestView);
    }

    @Override
    public void inject(ContestSectionView contestSectionView) {
      injectContestSectionView(contestSectionView);
    }

    @Override
    public void inject(LeaderboardUserView leaderboardUserView) {
      injectLeaderboardUserView(leaderboardUserView);
    }

    @Override
    public void inject(ContestRulesView contestRulesView) {
      injectContestRulesView(contestRulesView);
    }

    /**
     * The themed base class is injected first. After that come the shared presenter, picasso
     * (null-checked) and themeColorMissing.
     */
    private ContestView injectContestView(ContestView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ContestView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      ContestView_MembersInjector.injectPicasso(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.picasso(),
              "Cannot return null from a non-@Nullable component method"));
      ContestView_MembersInjector.injectThemeColorMissing(
          instance, applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * Only the theme helper is injected; this view gets no presenter.
     */
    private ContestSectionView injectContestSectionView(
        ContestSectionView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * The request manager is null-checked the same way as picasso. A null request manager fails at
     * injection, not later when an image loads.
     */
    private LeaderboardUserView injectLeaderboardUserView(
        LeaderboardUserView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      LeaderboardUserView_MembersInjector.injectRequestManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * No theme helper is set here; the view receives only the presenter it shares with
     * ContestView.
     */
    private ContestRulesView injectContestRulesView(ContestRulesView instance) {
      ContestRulesView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ContestHistoryScreen. It builds its own Contests_Factory, separate from the
   * one in the ContestScreen subcomponent.
   */
  private final class CHS_ComponentImpl implements ContestHistoryScreen.Component {
    private Contests_Factory contestsProvider;

    private ContestHistoryScreen.Module module;

    private Provider<ContestHistoryScreen.Presenter> presenterProvider;

    private ContestHistoryScreen_Module_ProvideStatusFactory provideStatusProvider;

    private CHS_ComponentImpl(ContestHistoryScreen.Module module) {
      initialize(module);
    }

    private void initialize(ContestHistoryScreen.Module module) {
      Contests_Factory contestsFactory =
          Contests_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);
      this.contestsProvider = contestsFactory;

      // A null module is rejected before the status factory is created from it.
      this.module = Preconditions.checkNotNull(module);

      this.provideStatusProvider =
          ContestHistoryScreen_Module_ProvideStatusFactory.create(module);

      // Built once per subcomponent from three inputs: the animation delay, contests, and the
      // module's status.
      this.presenterProvider =
          DoubleCheck.provider(
              ContestHistoryScreen_Presenter_Factory.create(
                  provideShortAnimTimeDelayProvider, contestsFactory, provideStatusProvider));
    }

    @Override
    public void inject(ContestHistoryScreenView contestHistoryScreenView) {
      injectContestHistoryScreenView(contestHistoryScreenView);
    }

    private ContestHistoryScreenView injectContestHistoryScreenView(
        ContestHistoryScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ContestHistoryScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ChangePasswordScreen. Its single presenter is shared by every view injected
   * through one instance.
   */
  private final class CPS_ComponentImpl implements ChangePasswordScreen.Component {
    private ChangePassword_Factory changePasswordProvider;

    private Provider<ChangePasswordScreen.Presenter> presenterProvider;

    private CPS_ComponentImpl(ChangePasswordScreen.Module module) {
      initialize(module);
    }

    private void initialize(ChangePasswordScreen.Module module) {
      this.changePasswordProvider =
          ChangePassword_Factory.create(
              DaggerMainActivityComponent.this.retrofitProvider,
              DaggerMainActivityComponent.this.rxHelperProvider);

      // Memoized per subcomponent. The password request uses retrofitProvider together with the
      // activity-wide meManager and errorReporter.
      this.presenterProvider =
          DoubleCheck.provider(
              ChangePasswordScreen_Presenter_Factory.create(
                  provideShortAnimTimeDelayProvider,
                  DaggerMainActivityComponent.this.meManagerProvider,
                  changePasswordProvider,
                  DaggerMainActivityComponent.this.errorReporterProvider));
    }

    @Override
    public void inject(ChangePasswordScreenView changePasswordScreenView) {
      injectChangePasswordScreenView(changePasswordScreenView);
    }

    private ChangePasswordScreenView injectChangePasswordScreenView(
        ChangePasswordScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      ChangePasswordScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for BroadcastPermissionDeniedScreen. Its presenter factory takes no dependencies,
   * yet DoubleCheck still keeps exactly one presenter per subcomponent.
   */
  private final class BPDS_ComponentImpl implements BroadcastPermissionDeniedScreen.Component {
    private Provider<BroadcastPermissionDeniedScreen.Presenter> presenterProvider;

    private BPDS_ComponentImpl(
        BroadcastPermissionDeniedScreen.Module module) {
      initialize(module);
    }

    private void initialize(BroadcastPermissionDeniedScreen.Module module) {
      this.presenterProvider =
          DoubleCheck.provider(BroadcastPermissionDeniedScreen_Presenter_Factory.create());
    }

    @Override
    public void inject(BroadcastPermissionDeniedView
        broadcastPermissionDeniedView) {
      injectBroadcastPermissionDeniedView(broadcastPermissionDeniedView);
    }

    /**
     * No theme helper is injected for this view; only the presenter is set.
     */
    private BroadcastPermissionDeniedView
        injectBroadcastPermissionDeniedView(
            BroadcastPermissionDeniedView instance) {
      BroadcastPermissionDeniedView_MembersInjector.injectPresenter(
          instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for BroadcastDrawOverPermissionScreen. Its presenter depends on
   * provideActivityProvider, so it must not be built before the outer component has set that
   * field.
   */
  private final class BDOPS_ComponentImpl
      implements BroadcastDrawOverPermissionScreen.Component {
    private Provider<BroadcastDrawOverPermissionScreen.Presenter> presenterProvider;

    private BDOPS_ComponentImpl(
        BroadcastDrawOverPermissionScreen.Module module) {
      initialize(module);
    }

    private void initialize(BroadcastDrawOverPermissionScreen.Module module) {
      this.presenterProvider =
          DoubleCheck.provider(
              BroadcastDrawOverPermissionScreen_Presenter_Factory.create(
                  provideShortAnimTimeDelayProvider,
                  provideActivityProvider,
                  broadcastSettingsProvider));
    }

    @Override
    public void inject(BroadcastDrawOverPermissionScreenView
        broadcastDrawOverPermissionScreenView) {
      injectBroadcastDrawOverPermissionScreenView(broadcastDrawOverPermissionScreenView);
    }

    /**
     * Theme helper first, then the memoized presenter. The same order is used by the other
     * coordinator-based views.
     */
    private BroadcastDrawOverPermissionScreenView
        injectBroadcastDrawOverPermissionScreenView(
            BroadcastDrawOverPermissionScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
          instance, siteThemeHelperProvider.get());
      BroadcastDrawOverPermissionScreenView_MembersInjector.injectPresenter(
          instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * An inner class, not a static nested one, so it reads the enclosing component's providers
   * through DaggerMainActivityComponent.this. Those fields must already be set when initialize
   * runs, because their values are read only at that moment.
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

    /**
     * Shared by BroadcastCameraView, ChatMessageView and ChatPinnedMessageView, each taking its
     * own get() result.
     */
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

    /**
     * Chat2View needs this adapter and the holder below together, yet they come from separate
     * providers.
     */
    private Provider<ChatMessageListAdapter> provideChatMessageListAdapterProvider;

    /**
     * The module instance the callback getters pass to the module's static proxy methods. It must
     * be non-null before any getCallback* method runs.
     */
    private BroadcastCameraScreen.Module module;

    /**
     * Each provider field is read with get() at the moment a view is injected. Whether two views
     * get the same instance depends on how the provider was built, not on this class.
     */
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

    @Override
    public void inject(MetaChangeApiRequest metaChangeApiRequest) {
    }

    @Override
    public void inject(BroadcastLiveTruncatedChatView broadcastLiveTruncatedChatView) {
    }

    @Override
    public void inject(PreferenceItemView preferenceItemView) {
    }

    @Override
    public void inject(ChatInputEmoticonItemView chatInputEmoticonItemView) {
    }

    @Override
    public void inject(TextInserter textInserter) {
    }

    private SubAndGiftModalUsernameColorsView injectSubAndGiftModalUsernameColorsView(
        SubAndGiftModalUsernameColorsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * The site theme helper goes in through ThemedFrameLayout's injector. Picasso is then
     * null-checked, and a null value throws a NullPointerException after the theme field is
     * already set.
     */
    private SubAndGiftModalUsernameColorView injectSubAndGiftModalUsernameColorView(
        SubAndGiftModalUsernameColorView instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SubAndGiftModalUsernameColorView_MembersInjector.injectPicasso(instance,
          Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.picasso(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SubAndGiftModalView injectSubAndGiftModalView(SubAndGiftModalView instance) {
      SubAndGiftModalView_MembersInjector.injectPresenter(instance, getSubAndGiftModalPresenter());
      return instance;
    }

    private RoomSettingsView injectRoomSettingsView(RoomSettingsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      RoomSettingsView_MembersInjector.injectPresenter(instance, getRoomSettingsPresenter());
      RoomSettingsView_MembersInjector.injectThemeColorMissing(instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    /**
     * The request manager is null-checked at injection time. A null value throws after the site
     * theme helper has been assigned.
     */
    private SubAndGiftSparkleBlocksItemView injectSubAndGiftSparkleBlocksItemView(
        SubAndGiftSparkleBlocksItemView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      SubAndGiftSparkleBlocksItemView_MembersInjector.injectRequestManager(instance,
          Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Header views receive the request manager through CommonModalHeaderView's injector, so the
     * field filled is the one declared there, not one on this class.
     */
    private SubAndGiftModalHeaderView injectSubAndGiftModalHeaderView(
        SubAndGiftModalHeaderView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      CommonModalHeaderView_MembersInjector.injectGlide(instance,
          Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SubAndGiftModalLabelView injectSubAndGiftModalLabelView(
        SubAndGiftModalLabelView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ChatSettingsView injectChatSettingsView(ChatSettingsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ChatSettingsView_MembersInjector.injectPresenter(instance, getChatSettingsPresenter());
      ChatSettingsView_MembersInjector.injectThemeColorMissing(instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private TrollModalModerateView injectTrollModalModerateView(TrollModalModerateView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      TrollModalModerateView_MembersInjector.injectPresenter(instance, trollModalModeratePresenterProvider.get());
      return instance;
    }

    private TrollModalHeaderView injectTrollModalHeaderView(TrollModalHeaderView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      CommonModalHeaderView_MembersInjector.injectGlide(instance,
          Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.requestManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private TrollModalView injectTrollModalView(TrollModalView instance) {
      TrollModalView_MembersInjector.injectPresenter(instance, trollModalPresenterProvider.get());
      return instance;
    }

    /**
     * Order is theme helper, then presenter, then themeColorMissing. A failure while building the
     * presenter leaves only the theme field set.
     */
    private BroadcastSettingsView injectBroadcastSettingsView(BroadcastSettingsView instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      BroadcastSettingsView_MembersInjector.injectPresenter(instance, getBroadcastSettingsPresenter());
      BroadcastSettingsView_MembersInjector.injectThemeColorMissing(instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }
  }

  /**
   * Component for AlreadySignedInScreen. Each instance owns one module and one memoized presenter,
   * so views injected through the same instance share that presenter.
   */
  private final class ASIS_ComponentImpl implements AlreadySignedInScreen.Component {
    private AlreadySignedInScreen.Module module;

    private AlreadySignedInScreen_Module_MyAccountFactory myAccountProvider;

    private Provider<AlreadySignedInScreen.Presenter> presenterProvider;

    private ASIS_ComponentImpl(AlreadySignedInScreen.Module module) {
      // All dependency wiring happens in initialize, so a new instance is ready before any inject
      // call can reach it.
      initialize(module);
    }

    private void initialize(final AlreadySignedInScreen.Module alreadySignedInScreenModule) {
      // A null module is rejected here with a NullPointerException, before any factory captures
      // it. Without this check, the failure would surface later, on the first presenter lookup.
      this.module = Preconditions.checkNotNull(alreadySignedInScreenModule);
      // This must be built before presenterProvider, because the presenter factory below takes it
      // as its input.
      this.myAccountProvider =
          AlreadySignedInScreen_Module_MyAccountFactory.create(alreadySignedInScreenModule);
      // DoubleCheck makes the presenter lazy and memoized per component instance. It is created on
      // the first get() and returned on every later call, also across threads. Dropping the
      // wrapper would give every injected AlreadySignedInScreenView its own presenter.
      this.presenterProvider =
          DoubleCheck.provider(AlreadySignedInScreen_Presenter_Factory.create(myAccountProvider));
    }

    @Override
    public void inject(AlreadySignedInScreenView view) {
      injectAlreadySignedInScreenView(view);
    }

    @Override
    public void inject(ListDialog listDialog) {
      injectListDialog(listDialog);
    }

    @Override
    public void inject(MarkdownRecyclerView markdownRecyclerView) {
      injectMarkdownRecyclerView(markdownRecyclerView);
    }

    @Override
    public void inject(FancyShapeBackgroundView fancyShapeBackgroundView) {
      injectFancyShapeBackgroundView(fancyShapeBackgroundView);
    }

    @Override
    public void inject(ToggleBackgroundFrameLayout toggleBackgroundFrameLayout) {
      injectToggleBackgroundFrameLayout(toggleBackgroundFrameLayout);
    }

    @Override
    public void inject(ThemedToolbar themedToolbar) {
      injectThemedToolbar(themedToolbar);
    }

    @Override
    public void inject(ThemedTabLayout themedTabLayout) {
      injectThemedTabLayout(themedTabLayout);
    }

    @Override
    public void inject(ThemedTextInputEditText themedTextInputEditText) {
      injectThemedTextInputEditText(themedTextInputEditText);
    }

    @Override
    public void inject(ThemedTextInputLayout themedTextInputLayout) {
      injectThemedTextInputLayout(themedTextInputLayout);
    }

    @Override
    public void inject(ThemedImageToggleButton themedImageToggleButton) {
      injectThemedImageToggleButton(themedImageToggleButton);
    }

    @Override
    public void inject(ThemedTextView themedTextView) {
      injectThemedTextView(themedTextView);
    }

    @Override
    public void inject(ThemedRadioButton themedRadioButton) {
      injectThemedRadioButton(themedRadioButton);
    }

    @Override
    public void inject(ThemedLinearLayout themedLinearLayout) {
      injectThemedLinearLayout(themedLinearLayout);
    }

    @Override
    public void inject(ThemedImageView themedImageView) {
      injectThemedImageView(themedImageView);
    }

    @Override
    public void inject(ThemedFrameLayout themedFrameLayout) {
      injectThemedFrameLayout(themedFrameLayout);
    }

    @Override
    public void inject(ThemedEditText themedEditText) {
      injectThemedEditText(themedEditText);
    }

    @Override
    public void inject(ThemedCoordinatorLayout themedCoordinatorLayout) {
      injectThemedCoordinatorLayout(themedCoordinatorLayout);
    }

    @Override
    public void inject(ThemedCardView themedCardView) {
      injectThemedCardView(themedCardView);
    }

    @Override
    public void inject(GenericErrorDialog genericErrorDialog) {
    }

    /**
     * Each inject helper reads siteThemeHelperProvider at call time and hands back the same
     * instance it received. Whether repeated get() calls share one helper depends on how that
     * provider was built.
     */
    private ThemedCardView injectThemedCardView(ThemedCardView instance) {
      ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedCoordinatorLayout injectThemedCoordinatorLayout(
        ThemedCoordinatorLayout instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedEditText injectThemedEditText(ThemedEditText instance) {
      ThemedEditText_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedFrameLayout injectThemedFrameLayout(ThemedFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageView injectThemedImageView(ThemedImageView instance) {
      ThemedImageView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedLinearLayout injectThemedLinearLayout(ThemedLinearLayout instance) {
      ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedRadioButton injectThemedRadioButton(ThemedRadioButton instance) {
      ThemedRadioButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextView injectThemedTextView(ThemedTextView instance) {
      ThemedTextView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedImageToggleButton injectThemedImageToggleButton(ThemedImageToggleButton instance) {
      ThemedImageToggleButton_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputLayout injectThemedTextInputLayout(ThemedTextInputLayout instance) {
      ThemedTextInputLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    private ThemedTextInputEditText injectThemedTextInputEditText(ThemedTextInputEditText instance) {
      ThemedTextInputEditText_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * The site theme helper goes in before themeColorMissing. The second value is passed straight
     * from the application component with no null check, unlike baseApiUrl below.
     */
    private ThemedTabLayout injectThemedTabLayout(ThemedTabLayout instance) {
      ThemedTabLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ThemedTabLayout_MembersInjector.injectThemeColorMissing(instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private ThemedToolbar injectThemedToolbar(ThemedToolbar instance) {
      ThemedToolbar_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * The site theme helper goes in through ThemedFrameLayout's injector, so the field set here is
     * the one declared there. The view's own injector then adds themeColorMissing.
     */
    private ToggleBackgroundFrameLayout injectToggleBackgroundFrameLayout(
        ToggleBackgroundFrameLayout instance) {
      ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      ToggleBackgroundFrameLayout_MembersInjector.injectThemeColorMissing(instance, DaggerMainActivityComponent.this.applicationComponent.themeColorMissing());
      return instance;
    }

    private FancyShapeBackgroundView injectFancyShapeBackgroundView(FancyShapeBackgroundView instance) {
      FancyShapeBackgroundView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * markdownToSpannable comes from the enclosing component on every injection.
     */
    private MarkdownRecyclerView injectMarkdownRecyclerView(MarkdownRecyclerView instance) {
      MarkdownRecyclerView_MembersInjector.injectMarkdownToSpannable(instance, DaggerMainActivityComponent.this.markdownToSpannable());
      // If the application component returns null for baseApiUrl, injection stops here with a
      // NullPointerException carrying the message below. The view is then left without its URL
      // field set, but markdownToSpannable has already been assigned on the line above.
      MarkdownRecyclerView_MembersInjector.injectBaseApiUrl(instance,
          Preconditions.checkNotNull(DaggerMainActivityComponent.this.applicationComponent.baseApiUrl(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * ListDialog gets its site theme helper through ThemedCoordinatorLayout's injector. It has no
     * members of its own to inject here.
     */
    private ListDialog injectListDialog(ListDialog instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      return instance;
    }

    /**
     * The inherited theme field is set first, then the presenter. The presenter is the memoized
     * one from presenterProvider, so repeated injections through this component receive the same
     * object.
     */
    private AlreadySignedInScreenView injectAlreadySignedInScreenView(
        AlreadySignedInScreenView instance) {
      ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
      AlreadySignedInScreenView_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Adapts the application component's likeManager() to a Provider. get() delegates on every call
   * without caching, so whatever instance policy the application component has is kept.
   */
  private static class me_stream_core_ApplicationComponent_likeManager implements Provider<LikeManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_likeManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LikeManager get() {
      LikeManager provided = applicationComponent.likeManager();
      // A null from the application component becomes a NullPointerException here, at lookup time,
      // instead of a null being injected into a field.
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Provider adapter for retrofitHelper(). It delegates on every call, with the same null
   * rejection as the other object-typed adapters.
   */
  private static class me_stream_core_ApplicationComponent_retrofitHelper implements Provider<RetrofitHelper> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_retrofitHelper(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RetrofitHelper get() {
      RetrofitHelper provided = applicationComponent.retrofitHelper();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Provider adapter for signInManager(). It delegates on every call and throws a
   * NullPointerException if the result is null.
   */
  private static class me_stream_core_ApplicationComponent_signInManager implements Provider<SignInManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_signInManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SignInManager get() {
      SignInManager provided = applicationComponent.signInManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Provider adapter for sparkleBlock(). It delegates on every call and throws a
   * NullPointerException if the result is null.
   */
  private static class me_stream_core_ApplicationComponent_sparkleBlock implements Provider<SparkleBlock> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_sparkleBlock(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SparkleBlock get() {
      SparkleBlock provided = applicationComponent.sparkleBlock();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Integer adapter for themeLogoTextSplashLightResId(). Unlike the object-typed adapters it does
   * no null check, and the value is passed through unchanged on every call.
   */
  private static class me_stream_core_ApplicationComponent_themeLogoTextSplashLightResId implements Provider<Integer> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_themeLogoTextSplashLightResId(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Integer get() {
      return applicationComponent.themeLogoTextSplashLightResId();
    }
  }

  /**
   * Integer adapter for themeLogoTextSplashResId(). It does no null check and delegates on every
   * call.
   */
  private static class me_stream_core_ApplicationComponent_themeLogoTextSplashResId implements Provider<Integer> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_themeLogoTextSplashResId(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Integer get() {
      return applicationComponent.themeLogoTextSplashResId();
    }
  }

  /**
   * The name and the component method it calls are the only things that tell the three String
   * providers apart (versionName, userAgent, baseApiUrl). A provider wired to the wrong one still
   * compiles, since the type matches.
   */
  private static class me_stream_core_ApplicationComponent_versionName implements Provider<String> {
    private final ApplicationComponent applicationComponent;

    /**
     * Keeps only the ApplicationComponent. Being a static nested class, it holds no reference to
     * the enclosing DaggerMainActivityComponent.
     */
    me_stream_core_ApplicationComponent_versionName(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public String get() {
      // A null from the component fails here with a NullPointerException carrying this message. It
      // does not reach the injected field and fail later at first use.
      return Preconditions.checkNotNull(
          applicationComponent.versionName(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This is one of five Retrofit providers: retrofitNoFollowRedirect, retrofitSendReferralClickid,
   * retrofitNoLogBody, retrofitCookieHack and retrofit. They share a type, so swapping which
   * component method one calls would go unnoticed by the type checker.
   */
  private static class me_stream_core_ApplicationComponent_retrofitNoFollowRedirect
      implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_retrofitNoFollowRedirect(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      // Nothing is cached here. Every get() calls the component again, so whether callers see one
      // shared instance depends on the ApplicationComponent alone.
      return Preconditions.checkNotNull(
          applicationComponent.retrofitNoFollowRedirect(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_analytics implements Provider<Analytics> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_analytics(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Analytics get() {
      return Preconditions.checkNotNull(
          applicationComponent.analytics(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_smNotificationManager
      implements Provider<SMNotificationManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_smNotificationManager(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SMNotificationManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.smNotificationManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_searchCache implements Provider<SearchCache> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_searchCache(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SearchCache get() {
      return Preconditions.checkNotNull(
          applicationComponent.searchCache(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_userAgent implements Provider<String> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_userAgent(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(
          applicationComponent.userAgent(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_keyValueStore
      implements Provider<KeyValueStore> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_keyValueStore(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public KeyValueStore get() {
      return Preconditions.checkNotNull(
          applicationComponent.keyValueStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same Retrofit type as the other four Retrofit providers. This one differs only in calling
   * retrofitSendReferralClickid().
   */
  private static class me_stream_core_ApplicationComponent_retrofitSendReferralClickid
      implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_retrofitSendReferralClickid(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          applicationComponent.retrofitSendReferralClickid(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_oauthHelper implements Provider<OAuthHelper> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_oauthHelper(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OAuthHelper get() {
      return Preconditions.checkNotNull(
          applicationComponent.oauthHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_broadcastSupported
      implements Provider<BroadcastSupported> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_broadcastSupported(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BroadcastSupported get() {
      return Preconditions.checkNotNull(
          applicationComponent.broadcastSupported(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_logStore implements Provider<LogStore> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_logStore(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LogStore get() {
      return Preconditions.checkNotNull(
          applicationComponent.logStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_cacheWrap implements Provider<CacheWrap> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_cacheWrap(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CacheWrap get() {
      return Preconditions.checkNotNull(
          applicationComponent.cacheWrap(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_birthdate implements Provider<Birthdate> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_birthdate(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Birthdate get() {
      return Preconditions.checkNotNull(
          applicationComponent.birthdate(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_retrofitNoLogBody
      implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_retrofitNoLogBody(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          applicationComponent.retrofitNoLogBody(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_meManager implements Provider<MeManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_meManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MeManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.meManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_session implements Provider<Session> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_session(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Session get() {
      return Preconditions.checkNotNull(
          applicationComponent.session(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unlike most providers in this class, this one has no checkNotNull around the call.
   */
  private static class me_stream_core_ApplicationComponent_defaultChatSize implements Provider<Float> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_defaultChatSize(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Float get() {
      // The value is returned exactly as the component gives it. If the component method is
      // declared with a primitive float, the value is boxed here and cannot be null.
      return applicationComponent.defaultChatSize();
    }
  }

  private static class me_stream_core_ApplicationComponent_gaTracker implements Provider<GATracker> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_gaTracker(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GATracker get() {
      return Preconditions.checkNotNull(
          applicationComponent.gaTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_localBroadcastManagerHelper
      implements Provider<LocalBroadcastManagerHelper> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_localBroadcastManagerHelper(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LocalBroadcastManagerHelper get() {
      return Preconditions.checkNotNull(
          applicationComponent.localBroadcastManagerHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_requestManager
      implements Provider<RequestManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_requestManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RequestManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.requestManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_glideBitmapDrawableFactory
      implements Provider<GlideBitmapDrawableFactory> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_glideBitmapDrawableFactory(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GlideBitmapDrawableFactory get() {
      return Preconditions.checkNotNull(
          applicationComponent.glideBitmapDrawableFactory(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Each get() returns whatever copyBitmapPaint() yields. Whether callers share one Paint, and so
   * see each other's changes to it, is decided by the component, not here.
   */
  private static class me_stream_core_ApplicationComponent_copyBitmapPaint
      implements Provider<Paint> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_copyBitmapPaint(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Paint get() {
      return Preconditions.checkNotNull(
          applicationComponent.copyBitmapPaint(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Fourth of the five Retrofit providers, told apart only by calling retrofitCookieHack().
   */
  private static class me_stream_core_ApplicationComponent_retrofitCookieHack
      implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_retrofitCookieHack(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          applicationComponent.retrofitCookieHack(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_gson implements Provider<Gson> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_gson(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          applicationComponent.gson(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_websocketManager
      implements Provider<WebsocketManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_websocketManager(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public WebsocketManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.websocketManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_broadcastServiceHelper
      implements Provider<BroadcastServiceHelper> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_broadcastServiceHelper(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BroadcastServiceHelper get() {
      return Preconditions.checkNotNull(
          applicationComponent.broadcastServiceHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_metaChangeApiRequest
      implements Provider<MetaChangeApiRequest> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_metaChangeApiRequest(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MetaChangeApiRequest get() {
      return Preconditions.checkNotNull(
          applicationComponent.metaChangeApiRequest(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_connectivityManager
      implements Provider<ConnectivityManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_connectivityManager(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ConnectivityManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.connectivityManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_broadcastSettings
      implements Provider<BroadcastSettings> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_broadcastSettings(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BroadcastSettings get() {
      return Preconditions.checkNotNull(
          applicationComponent.broadcastSettings(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_endpointManager
      implements Provider<EndpointManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_endpointManager(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public EndpointManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.endpointManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_followManager implements Provider<FollowManager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_followManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FollowManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.followManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_player2Manager
      implements Provider<Player2Manager> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_player2Manager(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Player2Manager get() {
      return Preconditions.checkNotNull(
          applicationComponent.player2Manager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_errorReporter
      implements Provider<ErrorReporter> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_errorReporter(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ErrorReporter get() {
      return Preconditions.checkNotNull(
          applicationComponent.errorReporter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_sharedPreferences
      implements Provider<SharedPreferences> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_sharedPreferences(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SharedPreferences get() {
      return Preconditions.checkNotNull(
          applicationComponent.sharedPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_rxHelper implements Provider<RxHelper> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_rxHelper(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RxHelper get() {
      return Preconditions.checkNotNull(
          applicationComponent.rxHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The three Integer providers (themeLogoTextLightResId, themeLogoTextResId, themeColorMissing)
   * have no null check. Each returns the component's value unchanged, boxed if the method returns
   * int.
   */
  private static class me_stream_core_ApplicationComponent_themeLogoTextLightResId
      implements Provider<Integer> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_themeLogoTextLightResId(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Integer get() {
      // No checkNotNull here. A null Integer from the component would pass straight through to the
      // injection site.
      return applicationComponent.themeLogoTextLightResId();
    }
  }

  private static class me_stream_core_ApplicationComponent_themeLogoTextResId
      implements Provider<Integer> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_themeLogoTextResId(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Integer get() {
      // Same Integer type as the neighbouring providers. Only the method called keeps the text
      // logo separate from the light variant.
      return applicationComponent.themeLogoTextResId();
    }
  }

  private static class me_stream_core_ApplicationComponent_themeColorMissing
      implements Provider<Integer> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_themeColorMissing(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Integer get() {
      // Passed through unchecked, like the other Integer providers.
      return applicationComponent.themeColorMissing();
    }
  }

  /**
   * Third of the String providers. A null base URL is rejected here rather than when a request is
   * first built from it.
   */
  private static class me_stream_core_ApplicationComponent_baseApiUrl implements Provider<String> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_baseApiUrl(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(
          applicationComponent.baseApiUrl(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This is the Retrofit provider without a qualifier suffix. The other four Retrofit providers
   * call differently named methods on the same component.
   */
  private static class me_stream_core_ApplicationComponent_retrofit implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_retrofit(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          applicationComponent.retrofit(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class me_stream_core_ApplicationComponent_colorParser
      implements Provider<ColorParser> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_colorParser(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ColorParser get() {
      return Preconditions.checkNotNull(
          applicationComponent.colorParser(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Hands out the OkHttpClient from okHttpClientSvg(). The type is shared with any other
   * OkHttpClient the component exposes, so the method name is what selects this one.
   */
  private static class me_stream_core_ApplicationComponent_okHttpClientSvg
      implements Provider<OkHttpClient> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_okHttpClientSvg(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OkHttpClient get() {
      return Preconditions.checkNotNull(
          applicationComponent.okHttpClientSvg(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the Context held by the ApplicationComponent. This provider does not swap in an
   * activity context.
   */
  private static class me_stream_core_ApplicationComponent_context implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    me_stream_core_ApplicationComponent_context(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      // A null context fails at get() with NullPointerException instead of at its first use by the
      // receiver.
      return Preconditions.checkNotNull(
          applicationComponent.context(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two inputs the component needs. Setters may be called in any order and any number
   * of times, and the last value given for each wins.
   */
  public static final class Builder {
    private MainActivityModule mainActivityModule;

    private ApplicationComponent applicationComponent;

    /**
     * Private, so only code inside DaggerMainActivityComponent can create a Builder.
     */
    private Builder() {}

    /**
     * Both inputs are required. There are no defaults, even though MainActivityModule is a module.
     */
    public MainActivityComponent build() {
      // The module is checked first. When both inputs are missing, the exception names
      // MainActivityModule only.
      if (mainActivityModule == null) {
        // getCanonicalName() puts the fully qualified class name into the message, e.g.
        // "me.stream.MainActivityModule must be set".
        throw new IllegalStateException(MainActivityModule.class.getCanonicalName() + " must be set");
      }
      // Reached only once the module is present. A missing ApplicationComponent alone produces
      // this message.
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // Both fields are non-null here, so the new component can read them without further checks.
      return new DaggerMainActivityComponent(this);
    }

    /**
     * A null argument throws NullPointerException at this call, before anything is stored. This
     * keeps build() from ever seeing a null it was explicitly given.
     */
    public Builder mainActivityModule(MainActivityModule mainActivityModule) {
      // Overwrites any module set earlier on this Builder.
      this.mainActivityModule = Preconditions.checkNotNull(mainActivityModule);
      return this;
    }

    /**
     * Rejects null at once, as mainActivityModule does. Calling again replaces the earlier
     * ApplicationComponent.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Every provider in the built component will read through the component stored here.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
