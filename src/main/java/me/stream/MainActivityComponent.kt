/*
 * Declares the Dagger graph scoped to the main activity. It takes an ApplicationComponent as a
 * dependency and MainActivityModule for its own bindings, and hands those bindings to code holding
 * the component through provision methods. Because it also extends ApplicationComponent and
 * ThemedScreenComponent, it re-exposes their provision methods, so screens see one combined graph.
 * The inject methods fill members of instances built outside Dagger, and each plus method creates
 * a screen subcomponent that inherits every binding here, so a MainActivityComponent must exist
 * before any screen component can be made.
 */
package me.stream

import android.app.Activity

import dagger.Component

import javax.inject.Named

import me.stream.chat.message.UsernameColors
import me.stream.chat.roster.Roster
import me.stream.chat.settings.RoomSettings
import me.stream.core.ApplicationComponent
import me.stream.core.MainScope
import me.stream.data.product.AddEmoticonSlotFactory
import me.stream.data.product.EmoticonResetFactory
import me.stream.data.product.UnlockUsernameColorFactory
import me.stream.data.profile.Balances
import me.stream.data.util.MarkdownToSpannable
import me.stream.model.VersionInfo
import me.stream.player.VideoOverlay
import me.stream.screen.BroadcastDeviceScreen
import me.stream.screen.BroadcastPermissionDeniedScreen
import me.stream.screen.ContestHistoryScreen
import me.stream.screen.ContestScreen
import me.stream.screen.CropAndSaveScreen
import me.stream.screen.FeedbackScreen
import me.stream.screen.ForgotPasswordScreen
import me.stream.screen.ModifyAccountScreen
import me.stream.screen.PaymentInformationScreen
import me.stream.screen.SearchScreen
import me.stream.screen.SettingsScreen
import me.stream.screen.ShortUrlScreen
import me.stream.screen.SignOutScreen
import me.stream.screen.SocialNetworkSignInScreen
import me.stream.screen.SparkleBlockIncompletePurchaseListScreen
import me.stream.screen.SparkleBlockRepairPurchaseScreen
import me.stream.screen.StreamSubscriptionListScreen
import me.stream.screen.ThemedScreenComponent
import me.stream.screen.UnsubscribeEmailScreen
import me.stream.screen.UnsupportedFeatureScreen
import me.stream.screen.VerifyAccountScreen
import me.stream.screen.WebViewScreen
import me.stream.screen.account.ChangePasswordScreen
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreen
import me.stream.screen.account.RequestDataWebViewScreen
import me.stream.screen.broadcast.BroadcastDrawOverPermissionScreen
import me.stream.screen.broadcast.camera.BroadcastCameraScreen
import me.stream.screen.common.ResetPasswordScreen
import me.stream.screen.faq.FaqScreen
import me.stream.screen.home.HomeScreen
import me.stream.screen.join.AlreadySignedInScreen
import me.stream.screen.join.OnboardJoinScreen
import me.stream.screen.join.OnboardJoinSocialScreen
import me.stream.screen.notification.NotificationListScreen
import me.stream.screen.referral.ReferralListScreen
import me.stream.screen.signin.SignInScreen
import me.stream.screen.splash.EulaScreen
import me.stream.screen.splash.SplashScreen
import me.stream.screen.stream.StreamScreen
import me.stream.screen.terms.TermsScreen
import me.stream.svg.SvgFromStringLoader
import me.stream.theme.SiteThemeHelper
import me.stream.util.KeyboardHider
import me.stream.util.OpenUrl
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.UpdateSystemUiFlagHelper
import me.stream.util.UrlHandler
import me.stream.view.GifableTextViewCallbacks
import me.stream.view.UpdateViewHandler
import me.stream.view.vo.VideoOverlayView

/**
 * MainScope makes each binding in MainActivityModule with the same scope a single instance per
 * component instance, so every object taken from one component shares it, while a second component
 * gets its own instances. Listing ApplicationComponent under dependencies means an instance of it
 * must be supplied when this component is built; its provision methods then become bindings here.
 */
@MainScope
@Component(dependencies = [ApplicationComponent::class], modules = [MainActivityModule::class])
interface MainActivityComponent : ApplicationComponent, ThemedScreenComponent {
    @MainScope
    fun siteThemeHelper(): SiteThemeHelper

    fun balances(): Balances

    fun versionInfo(): VersionInfo

    fun roster(): Roster

    fun svgFromStringLoader(): SvgFromStringLoader

    @MainScope
    fun roomSettings(): RoomSettings

    /**
     * The qualifier must match the name on the providing binding exactly. An unqualified
     * List<Int>, or one under another name, does not satisfy it, and Dagger reports the missing
     * binding at compile time.
     */
    @Named("SPARKLE_GIFT_AMOUNTS")
    fun sparkleGiftAmounts(): List<Int>

    fun usernameColors(): UsernameColors

    /**
     * Qualified the same way as sparkleGiftAmounts, so only a Long bound under exactly this name
     * matches.
     */
    @Named("CHAT_POLL_INTERVAL_MS")
    fun chatPollIntervalMs(): Long

    /**
     * Another name-qualified primitive: an Int bound without this qualifier would not be used
     * here.
     */
    @Named("SEARCH_AS_YOU_TYPE_LIMIT_PER_TYPE")
    fun searchAsYouTypeLimitPerType(): Int

    /**
     * Returns the interface rather than an implementation, so the module alone decides which
     * object receives the camera output URI, and callers depend only on setCameraOutputUri.
     */
    fun setCameraOutputUri(): SetCameraOutputUri

    fun updateSystemUiFlagHelper(): UpdateSystemUiFlagHelper

    fun shortAnimTimeDelay(): ShortAnimTimeDelay

    fun updateViewHandler(): UpdateViewHandler

    fun emoticonResetFactory(): EmoticonResetFactory

    fun addEmoticonSlotFactory(): AddEmoticonSlotFactory

    fun unlockUsernameColorFactory(): UnlockUsernameColorFactory

    fun markdownToSpannable(): MarkdownToSpannable

    fun activity(): Activity

    fun inject(i: VideoOverlayView)

    fun gifableTextViewCallbacks(): GifableTextViewCallbacks

    fun keyboardHider(): KeyboardHider

    fun urlHandler(): UrlHandler

    fun openUrl(): OpenUrl

    fun videoOverlay(): VideoOverlay

    fun inject(i: MainActivity)

    // Subcomponent factories

    fun plus(module: HomeScreen.Module): HomeScreen.Component
    /**
     * Each plus method is a subcomponent factory. The Module instance passed in supplies that
     * screen's own bindings, and the returned Component can also resolve every binding of this
     * graph, including the MainScope instances shared across screens.
     */
    fun plus(module: StreamScreen.Module): StreamScreen.Component
    fun plus(module: StreamSubscriptionListScreen.Module): StreamSubscriptionListScreen.Component
    fun plus(module: ModifyAccountScreen.Module): ModifyAccountScreen.Component
    fun plus(module: ChangePasswordScreen.Module): ChangePasswordScreen.Component
    fun plus(module: ForgotPasswordScreen.Module): ForgotPasswordScreen.Component
    fun plus(module: ResetPasswordScreen.Module): ResetPasswordScreen.Component
    fun plus(module: PaymentInformationScreen.Module): PaymentInformationScreen.Component
    fun plus(module: SearchScreen.Module): SearchScreen.Component
    fun plus(module: SettingsScreen.Module): SettingsScreen.Component
    fun plus(module: NotificationListScreen.Module): NotificationListScreen.Component
    fun plus(module: EulaScreen.Module): EulaScreen.Component
    fun plus(module: TermsScreen.Module): TermsScreen.Component
    fun plus(module: WebViewScreen.Module): WebViewScreen.Component
    fun plus(module: UnsubscribeEmailScreen.Module): UnsubscribeEmailScreen.Component
    fun plus(module: SplashScreen.Module): SplashScreen.Component
    fun plus(module: VerifyAccountScreen.Module): VerifyAccountScreen.Component
    fun plus(module: ShortUrlScreen.Module): ShortUrlScreen.Component
    fun plus(module: SocialNetworkSignInScreen.Module): SocialNetworkSignInScreen.Component
    fun plus(module: SignOutScreen.Module): SignOutScreen.Component
    fun plus(module: BroadcastDeviceScreen.Module): BroadcastDeviceScreen.Component
    fun plus(module: UnsupportedFeatureScreen.Module): UnsupportedFeatureScreen.Component
    fun plus(module: FeedbackScreen.Module): FeedbackScreen.Component
    fun plus(module: SignInScreen.Module): SignInScreen.Component
    fun plus(module: ModifyAccountAdvancedOptionsScreen.Module): ModifyAccountAdvancedOptionsScreen.Component
    fun plus(module: CropAndSaveScreen.Module): CropAndSaveScreen.Component
    fun plus(module: ContestScreen.Module): ContestScreen.Component
    fun plus(module: ContestHistoryScreen.Module): ContestHistoryScreen.Component
    fun plus(module: OnboardJoinScreen.Module): OnboardJoinScreen.Component
    fun plus(module: OnboardJoinSocialScreen.Module): OnboardJoinSocialScreen.Component
    fun plus(module: AlreadySignedInScreen.Module): AlreadySignedInScreen.Component
    fun plus(module: ReferralListScreen.Module): ReferralListScreen.Component
    fun plus(module: FaqScreen.Module): FaqScreen.Component
    fun plus(module: BroadcastDrawOverPermissionScreen.Module): BroadcastDrawOverPermissionScreen.Component
    fun plus(module: BroadcastPermissionDeniedScreen.Module): BroadcastPermissionDeniedScreen.Component
    fun plus(module: BroadcastCameraScreen.Module): BroadcastCameraScreen.Component
    fun plus(module: RequestDataWebViewScreen.Module): RequestDataWebViewScreen.Component
    fun plus(module: SparkleBlockIncompletePurchaseListScreen.Module): SparkleBlockIncompletePurchaseListScreen.Component
    /**
     * The overloads differ only by module type, so each screen module type maps to exactly one
     * subcomponent.
     */
    fun plus(module: SparkleBlockRepairPurchaseScreen.Module): SparkleBlockRepairPurchaseScreen.Component
}
