package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.core.ApplicationComponent;
import me.stream.data.notification.NotificationList_Factory;
import me.stream.data.profile.JoinForm_Factory;
import me.stream.data.profile.ModifyAccountForm_Factory;
import me.stream.data.profile.internal.JoinApiRequest_Factory;
import me.stream.data.profile.internal.ModifyAccountApiRequest_Factory;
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
import me.stream.screen.notification.ChatNotificationView;
import me.stream.screen.notification.DonationNotificationView;
import me.stream.screen.notification.EmoticonNotificationView;
import me.stream.screen.notification.FollowNotificationView;
import me.stream.screen.notification.GiftNotificationView;
import me.stream.screen.notification.GiftSubscriptionNotificationView;
import me.stream.screen.notification.GiftedUserSubscriptionNotificationView;
import me.stream.screen.notification.IncompleteNotificationView;
import me.stream.screen.notification.KickedStreamNotificationView;
import me.stream.screen.notification.NotificationItemViewCallback;
import me.stream.screen.notification.NotificationListScreen;
import me.stream.screen.notification.NotificationListScreenView;
import me.stream.screen.notification.NotificationListScreen_Module_NotificationItemViewCallbackFactory;
import me.stream.screen.notification.NotificationListScreen_Presenter_Factory;
import me.stream.screen.notification.Notifications;
import me.stream.screen.notification.Notifications_Factory;
import me.stream.screen.notification.OneLinkNotificationView;
import me.stream.screen.notification.PlainTextNotificationView;
import me.stream.screen.notification.ProductReceiptNotificationView;
import me.stream.screen.notification.RaffleNotificationView;
import me.stream.screen.notification.RaffleOwnerNotificationView;
import me.stream.screen.notification.ReferralRewardNotificationView;
import me.stream.screen.notification.SubAmountChangeNotificationView;
import me.stream.screen.notification.SubGiftExpiryNotificationView;
import me.stream.screen.notification.SubscribedToYouNotificationView;
import me.stream.theme.SiteThemeHelper;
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
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UrlHandler_Factory;
import me.stream.view.GenericErrorDialog;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.FancyShapeBackgroundView_MembersInjector;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.MarkdownRecyclerView_MembersInjector;
import me.stream.widget.ToggleBackgroundFrameLayout;
import me.stream.widget.ToggleBackgroundFrameLayout_MembersInjector;

/**
 * Activity-level component. It keeps the providers taken from ApplicationComponent, and the inner
 * screen components build their own bindings on top of them. Each screen component reads these
 * fields when it is constructed, so they must be assigned before any inner component is created.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private ApplicationComponent applicationComponent;

  private me_stream_core_ApplicationComponent_baseApiUrl baseApiUrlProvider;

  private me_stream_core_ApplicationComponent_birthdate birthdateProvider;

  private me_stream_core_ApplicationComponent_broadcastSupported broadcastSupportedProvider;

  private me_stream_core_ApplicationComponent_errorReporter errorReporterProvider;

  private me_stream_core_ApplicationComponent_gson gsonProvider;

  private me_stream_core_ApplicationComponent_meManager meManagerProvider;

  private me_stream_core_ApplicationComponent_oauthHelper oauthHelperProvider;

  private Provider<ShortAnimTimeDelay> provideShortAnimTimeDelayProvider;

  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;

  private me_stream_core_ApplicationComponent_retrofitSendReferralClickid retrofitSendReferralClickidProvider;

  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

  private me_stream_core_ApplicationComponent_session sessionProvider;

  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  private UrlHandler_Factory urlHandlerProvider;

  /**
   * Component for the notification list screen. Notifications and the presenter are created once
   * per instance of this class and shared by every view injected through it.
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
  }

  /**
   * Component for the onboarding join screen. Only the presenter is scoped; the request and form
   * bindings get a new instance per get(). Because the presenter is built only once, each form is
   * in practice created only once.
   */
  private final class OJS_ComponentImpl implements OnboardJoinScreen.Component {
    private JoinApiRequest_Factory joinApiRequestProvider;

    private JoinForm_Factory joinFormProvider;

    private ModifyAccountApiRequest_Factory modifyAccountApiRequestProvider;

    private ModifyAccountForm_Factory modifyAccountFormProvider;

    private Provider<OnboardJoinScreen.Presenter> presenterProvider;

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
}
