package me.stream.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import java.util.GregorianCalendar;

import me.stream.R;
import me.stream.ScreenWaits;
import me.stream.StubBackend;
import me.stream.core.ApplicationComponent;
import me.stream.core.DaggerService;
import me.stream.data.profile.Me;
import me.stream.data.util.Optional;
import me.stream.screen.join.OnboardJoinScreenView;
import me.stream.screen.signin.SignInScreenView;
import me.stream.start.AppDriver;
import me.stream.start.CastDevice;
import me.stream.start.GoogleAccount;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Social sign-in from SignInScreen. Twitter and Instagram are the app's own WebView flows: the start's web engine
 * stand-in loads the page, and its {@code web:<link id>} step hands the tapped link to the app's AuthWebViewClient.
 * Facebook and Google go through their SDKs, whose sign-in screens (the Facebook app's, Play services') the person
 * answers with the start's {@code allow} / {@code deny} steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi") // the start command's screen
public class SocialSignInTest {
    private static final String WEB = "https://www.videoportal.example";

    @Rule
    public final StubBackend server = new StubBackend();
    private ApplicationComponent app;
    private Activity activity;

    @Before
    public void setUp() throws InterruptedException {
        app = DaggerService.getDaggerComponent(RuntimeEnvironment.getApplication());
        app.birthdate().setBirthdate(new GregorianCalendar(1990, 4, 17).getTime()).blockingAwait();
        activity = AppDriver.launch(WEB + "/login").get();
        ScreenWaits.shown(activity, "signInTwitter");
    }

    private Me me() {
        Optional<Me> me = app.meManager().get().blockingGet();
        return me instanceof Optional.Some ? ((Optional.Some<Me>) me).getElement() : null;
    }

    /** Lets the app run until its WebView has been given the sign-in page. */
    private void webPageLoaded() throws InterruptedException {
        ScreenWaits.until(activity, () -> {
            try {
                return shadowOf(AppDriver.find(activity, WebView.class)).getLastLoadedUrl() != null;
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        });
    }

    /** Twitter's web sign-in makes an account to complete; the join screen's incomplete-social form completes it. */
    @Test
    public void twitterSignInThenTheAccountIsCompleted() throws InterruptedException {
        ScreenWaits.steps(activity, "tap:signInTwitter");
        webPageLoaded();
        ScreenWaits.steps(activity, "web:allow");
        ScreenWaits.shown(activity, "missingUsername");
        ScreenWaits.settle(activity, 1500); // the join screen hands the form its fields once it has loaded
        AppDriver.find(activity, OnboardJoinScreenView.class);
        assertTrue(me().isRandomUsername());
        assertEquals("", me().getEmail());

        ScreenWaits.type(activity, "missingUsername=tweety", "missingEmail=tweety@example.test");
        ScreenWaits.steps(activity, "tap:button");
        ScreenWaits.shown(activity, "startWatching");
        Me me = me();
        assertEquals("tweety", me.getUsername());
        assertEquals("tweety@example.test", me.getEmail());
        assertFalse(me.isRandomUsername());
        assertTrue(server.sentMail().toString().contains("mail to tweety@example.test: Verify your email address"));
    }

    /** An Instagram callback without a code fails with the sign-in failure message; with the code it signs in. */
    @Test
    public void instagramCallbackWithoutCodeFailsAndWithCodeSignsIn() throws InterruptedException {
        ScreenWaits.steps(activity, "tap:signInInstagram");
        webPageLoaded();
        ScreenWaits.steps(activity, "web:deny");
        ScreenWaits.shown(activity, "signInInstagram");
        AppDriver.find(activity, SignInScreenView.class);
        assertEquals(activity.getString(R.string.unexpectedError), ShadowToast.getTextOfLatestToast());
        assertFalse(server.recentRequests().toString().contains("/api-auth/instagram/callback"));

        ScreenWaits.steps(activity, "tap:signInInstagram");
        webPageLoaded();
        ScreenWaits.steps(activity, "web:allow");
        ScreenWaits.shown(activity, "missingUsername");
        assertTrue(server.recentRequests().stream()
                .anyMatch(r -> r.startsWith("GET /api-auth/instagram/callback?code=") && r.endsWith(" -> 302")));
        assertTrue(me().isRandomUsername());
    }

    /** The system screen the app opened (a sign-in service's), once it is open. */
    private void systemScreenOpen() throws InterruptedException {
        ScreenWaits.until(activity, () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
    }

    /**
     * Signing in with the phone's account of a sign-in service: backed out of, the person stays on SignInScreen and
     * no token goes to the site; allowed, the service's token makes an account to complete, and once completed,
     * signing out and in again goes straight to Home as the same account.
     */
    private void denyThenNewThenKnown(String button, String tokenRequest) throws InterruptedException {
        ScreenWaits.steps(activity, "tap:" + button);
        systemScreenOpen();
        ScreenWaits.steps(activity, "deny");
        ScreenWaits.shown(activity, button);
        AppDriver.find(activity, SignInScreenView.class);
        assertNull(ShadowToast.getTextOfLatestToast()); // the app takes a cancel for no failure
        assertFalse(server.recentRequests().toString().contains(tokenRequest));

        ScreenWaits.steps(activity, "tap:" + button);
        systemScreenOpen();
        ScreenWaits.steps(activity, "allow");
        ScreenWaits.shown(activity, "missingUsername");
        ScreenWaits.settle(activity, 1500); // the join screen hands the form its fields once it has loaded
        String account = me().getPublicId();
        assertTrue(me().isRandomUsername());
        ScreenWaits.type(activity, "missingUsername=socialite", "missingEmail=socialite@example.test");
        ScreenWaits.steps(activity, "tap:button");
        ScreenWaits.shown(activity, "startWatching");

        ScreenWaits.steps(activity, "open:" + WEB + "/login", "tap:alreadySignedInSignOut", "tap:confirm");
        ScreenWaits.shown(activity, button);
        ScreenWaits.steps(activity, "tap:" + button);
        systemScreenOpen();
        ScreenWaits.steps(activity, "allow");
        ScreenWaits.shown(activity, "goToBroadcast"); // Home's signed-in bar
        assertEquals(account, me().getPublicId());
        assertEquals("socialite", me().getUsername());
        assertEquals(2, server.recentRequests().stream().filter(r -> r.startsWith(tokenRequest + " -> 200")).count());
    }

    /** The Facebook app's login screen answers for the phone's Facebook account. */
    @Test
    public void facebookSignIn() throws InterruptedException {
        denyThenNewThenKnown("signInFacebook", "POST /api-auth/facebook/token");
    }

    /** Play services' sign-in screen answers for the phone's Google account (a phone with Play services). */
    @Test
    @Config(shadows = {CastDevice.PlayServices.class, CastDevice.CastContextShadow.class,
        CastDevice.SessionManagerShadow.class, CastDevice.SessionShadow.class, CastDevice.CastSessionShadow.class,
        CastDevice.RemoteMediaClientShadow.class, CastDevice.CastButtonFactoryShadow.class,
        GoogleAccount.SignInClientShadow.class, GoogleAccount.SignInShadow.class, GoogleAccount.AccountShadow.class})
    public void googleSignIn() throws InterruptedException {
        denyThenNewThenKnown("signInGoogle", "POST /api-auth/google/token");
    }
}
