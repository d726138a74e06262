package me.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import me.stream.core.ApplicationComponent;
import me.stream.data.profile.DeleteAccount_Factory;
import me.stream.data.profile.RequestData_Factory;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreen;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreenView;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreen_Module_MyUserPublicIdFactory;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreen_Module_MyUserSlugFactory;
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreen_Presenter_Factory;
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
import me.stream.screen.notification.NotificationListScreen;
import me.stream.screen.notification.NotificationListScreenView;
import me.stream.screen.notification.NotificationListScreenView_MembersInjector;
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
import me.stream.theme.widget.ThemedTextInputLayout;
import me.stream.theme.widget.ThemedTextView;
import me.stream.theme.widget.ThemedToolbar;
import me.stream.widget.FancyShapeBackgroundView;
import me.stream.widget.ListDialog;
import me.stream.widget.MarkdownRecyclerView;
import me.stream.widget.ToggleBackgroundFrameLayout;

/**
 * Root component for the main activity. The nested screen components read this object's providers
 * and application component directly, so every outer field they use must be assigned before a
 * screen component is built or an injection method runs.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private ApplicationComponent applicationComponent;

  private MainActivityModule_ProvideActivityFactory provideActivityProvider;

  private me_stream_core_ApplicationComponent_retrofit retrofitProvider;

  private me_stream_core_ApplicationComponent_rxHelper rxHelperProvider;

  private me_stream_core_ApplicationComponent_session sessionProvider;

  private Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Inner, non-static component for the notification list screen. Every view it injects draws on
   * the outer theme helper and application component, and the list view also takes this
   * component's presenter.
   */
  private final class NLS_ComponentImpl implements NotificationListScreen.Component {
    private Provider<NotificationListScreen.Presenter> presenterProvider;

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
  }
}
