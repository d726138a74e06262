package me.stream.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.util.GregorianCalendar;

import me.stream.R;
import me.stream.ScreenWaits;
import me.stream.StubBackend;
import me.stream.api.auth.SocialNetwork;
import me.stream.api.auth.SocialNetworkSignInApiRequest_Factory;
import me.stream.api.auth.SocialNetworkSignInApiRequest;
import me.stream.core.ApplicationComponent;
import me.stream.core.DaggerService;
import me.stream.data.profile.Me;
import me.stream.data.util.Optional;
import me.stream.screen.join.OnboardJoinScreenView;
import me.stream.screen.signin.SignInScreenView;
import me.stream.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Social sign-in from SignInScreen. Twitter and Instagram are the app's own WebView flows: Robolectric's WebView loads
 * nothing, so the start command's web engine step ({@code web:<link id>}) loads the page and hands the tapped link to
 * the app's AuthWebViewClient. Facebook and Google go through their SDKs, which can't sign anyone in here.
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

    /**
     * Facebook's and Google's SDKs can't sign in here: the Facebook stand-in reports failure, and without Play
     * services Google's chooser comes back cancelled; either way the app says so and stays on SignInScreen. Their
     * tokens, once had, make the site's sign-in: the same social token is the same account.
     */
    @Test
    public void facebookAndGoogleFailHereAndTheirTokensSignInToTheSite() throws InterruptedException {
        ScreenWaits.steps(activity, "tap:signInFacebook");
        ScreenWaits.until(activity, () -> ShadowToast.getTextOfLatestToast() != null);
        ScreenWaits.shown(activity, "signInFacebook");
        assertEquals(activity.getString(R.string.unexpectedError), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        ScreenWaits.steps(activity, "tap:signInGoogle");
        ShadowActivity shadowActivity = shadowOf(activity);
        ScreenWaits.until(activity, () -> shadowActivity.peekNextStartedActivityForResult() != null);
        Intent chooser = shadowActivity.getNextStartedActivityForResult().intent;
        shadowActivity.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        ScreenWaits.until(activity, () -> ShadowToast.getTextOfLatestToast() != null);
        ScreenWaits.shown(activity, "signInGoogle");
        assertEquals(activity.getString(R.string.unexpectedError), ShadowToast.getTextOfLatestToast());
        assertEquals(null, me());

        SocialNetworkSignInApiRequest site = SocialNetworkSignInApiRequest_Factory.newSocialNetworkSignInApiRequest(
                app.retrofitSendReferralClickid(), app.endpointManager(), app.gson(), app.rxHelper());
        String facebookToken = site.getSiteAccessToken("facebook-token-1", SocialNetwork.FACEBOOK).blockingGet();
        String again = site.getSiteAccessToken("facebook-token-1", SocialNetwork.FACEBOOK).blockingGet();
        String google = site.getSiteAccessToken("google-id-token-1", SocialNetwork.GOOGLE).blockingGet();
        app.session().setAccessToken(facebookToken, "facebook");
        String facebookUser = me().getPublicId();
        assertTrue(me().isRandomUsername());
        app.session().setAccessToken(again, "facebook");
        assertEquals(facebookUser, me().getPublicId());
        app.session().setAccessToken(google, "google");
        assertNotEquals(facebookUser, me().getPublicId());
    }
}
