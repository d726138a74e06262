/*
 * Drives the whole app under Robolectric against the StubBackend rule, from launch through the
 * EULA, joining, signing out and signing in. It checks both the screens reached and the signed-in
 * user held by the application component. Each test launches through AppDriver and moves by
 * ScreenWaits steps keyed on view id names or shown text. State is read back through the component
 * fetched in setUp. One test builds JoinForm directly to check its local validation with no screen
 * at all.
 */
package me.stream.screen.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.Map;

import kotlin.Pair;

import me.stream.R;
import me.stream.ScreenWaits;
import me.stream.StubBackend;
import me.stream.core.ApplicationComponent;
import me.stream.core.DaggerService;
import me.stream.data.profile.AccountField;
import me.stream.data.profile.JoinForm;
import me.stream.data.profile.JoinForm_Factory;
import me.stream.data.profile.Me;
import me.stream.data.profile.internal.JoinApiRequest_Factory;
import me.stream.data.util.Optional;
import me.stream.screen.signin.SignInScreenView;
import me.stream.screen.splash.EulaScreenView;
import me.stream.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Joining and signing in as a person does it, from the app's start, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi") // the start command's screen
public class JoinAndSignInTest {
    /**
     * Base of the web links the app is opened with; appending /login, /logout or /register gives
     * each deep link used below.
     */
    private static final String WEB = "https://www.videoportal.example";

    @Rule
    public final StubBackend server = new StubBackend();
    private ApplicationComponent app;

    @Before
    public void setUp() {
        // The component the tests use to seed the birthdate, build a JoinForm from its parts and
        // read the current user.
        app = DaggerService.getDaggerComponent(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens the birthdate picker, picks the date in the yyyy-MM-dd form the callers pass, confirms
     * with the dialog's android:button1 and taps accept.
     */
    private void acceptEula(Activity activity, String date) throws InterruptedException {
        ScreenWaits.shown(activity, "acceptEula");
        ScreenWaits.steps(activity, "tap:birthdate", "pick:" + date, "tap:android:button1", "tap:acceptEula");
    }

    private Me me() {
        // Blocks on the user manager's current value; an Optional.Some yields the Me inside it and
        // any other Optional yields null, which the tests read as signed out.
        Optional<Me> me = app.meManager().get().blockingGet();
        return me instanceof Optional.Some ? ((Optional.Some<Me>) me).getElement() : null;
    }

    /** A new account joined through OnboardJoinScreen signs in through SignInScreen, and Home shows the server's sections. */
    @Test
    public void newAccountJoinsSignsOutSignsInAndHomeShowsTheServersSections() throws InterruptedException {
        // A null link launches the app at its plain start, which with no account and no stored
        // birthdate is the EULA.
        Activity activity = AppDriver.launch(null).get();
        acceptEula(activity, "1990-05-17");

        ScreenWaits.shown(activity, "signUpEmail").performClick();
        ScreenWaits.shown(activity, "username");
        ScreenWaits.settle(activity, 1500); // the join screen hands the form its fields once it has loaded
        ScreenWaits.steps(activity, "tap:username");
        ScreenWaits.type(activity, "username=newbie1");
        ScreenWaits.steps(activity, "tap:displayName");
        ScreenWaits.type(activity, "displayName=New Bie");
        ScreenWaits.steps(activity, "tap:button");
        ScreenWaits.shown(activity, "email");
        ScreenWaits.type(activity, "email=newbie1@example.test", "password=secret123");
        ScreenWaits.steps(activity, "tap:button");
        // The greeting carries the display name typed, while the stored user carries the username.
        ScreenWaits.showing(activity, "Welcome, New Bie!");
        assertEquals("newbie1", me().getUsername());

        ScreenWaits.shown(activity, "startWatching").performClick();
        ScreenWaits.shown(activity, "goToStore");
        // Signing out goes through the /logout link and its confirm dialog; goToJoin belongs to
        // the signed-out bar, and me() then returns null.
        ScreenWaits.steps(activity, "open:" + WEB + "/logout");
        ScreenWaits.shown(activity, "confirm").performClick();
        ScreenWaits.shown(activity, "goToJoin");
        assertNull(me());

        // Signing back in with the same username and password shows the account the join created
        // exists on the stub server.
        ScreenWaits.steps(activity, "open:" + WEB + "/login");
        ScreenWaits.shown(activity, "signInButton");
        ScreenWaits.type(activity, "username=newbie1", "password=secret123");
        ScreenWaits.steps(activity, "tap:signInButton");
        ScreenWaits.shown(activity, "goToStore");
        ScreenWaits.showing(activity, "Speedrunning retro platformers"); // alice's featured live stream, from the server's home feed
        assertEquals("newbie1", me().getUsername());
    }

    /**
     * Reads the color of the view's current background state as a GradientDrawable; comparing two
     * reads tells whether enabling the view changed its look.
     */
    private static int background(View view) {
        return ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void eulaAcceptWaitsForADateAndAnUnderageDateIsTooYoung() throws InterruptedException {
        Activity activity = AppDriver.launch(null).get();
        View accept = ScreenWaits.shown(activity, "acceptEula");
        // Before a date is picked, accept is disabled and a tap on it stores no birthdate.
        assertFalse(accept.isEnabled());
        int disabledLook = background(accept);
        ScreenWaits.steps(activity, "tap:acceptEula");
        assertNull(app.birthdate().getBirthdate());

        // A 2015 birth date enables accept and changes its background, yet accepting it shows the
        // too-young message, stores nothing and leaves the EULA view in place.
        ScreenWaits.steps(activity, "tap:birthdate", "pick:2015-05-17", "tap:android:button1");
        assertTrue(accept.isEnabled());
        assertNotEquals(disabledLook, background(accept));
        ScreenWaits.steps(activity, "tap:acceptEula");
        ScreenWaits.showing(activity, activity.getString(R.string.eulaTooYoung));
        assertNull(app.birthdate().getBirthdate());
        AppDriver.find(activity, EulaScreenView.class);
    }

    /**
     * /register opens the join choice; the form's own checks, then the server's field errors, show as error_<code> strings;
     * a username changed after the server's refusal keeps the display name typed beside it.
     */
    @Test
    public void joinShowsTheFormsAndTheServersFieldErrors() throws InterruptedException {
        // GregorianCalendar months count from zero, so (1990, 4, 17) is 17 May 1990, the date the
        // first test picks; with it stored, this test goes straight to the join choice with no
        // EULA step.
        app.birthdate().setBirthdate(new GregorianCalendar(1990, 4, 17).getTime()).blockingAwait();
        Activity activity = AppDriver.launch(WEB + "/register").get();

        ScreenWaits.shown(activity, "signUpEmail").performClick();
        ScreenWaits.shown(activity, "username");
        ScreenWaits.settle(activity, 1500); // the join screen hands the form its fields once it has loaded
        ScreenWaits.type(activity, "username=alice", "displayName=New Bie");
        ScreenWaits.steps(activity, "tap:button");
        TextView username = (TextView) ScreenWaits.shown(activity, "username");
        // alice already exists on the stub server, so that name gets error_usernameUnavailable,
        // and no /register request is made for it, as the check at the email step confirms.
        ScreenWaits.until(activity, () -> activity.getString(R.string.error_usernameUnavailable).equals(String.valueOf(username.getError())));
        ScreenWaits.type(activity, "username=newbie2");
        ScreenWaits.steps(activity, "tap:displayName");
        // Changing the username after the refusal keeps the display name typed beside it.
        assertEquals("New Bie", ((TextView) AppDriver.view(activity, "displayName")).getText().toString());
        ScreenWaits.steps(activity, "tap:button");
        TextView email = (TextView) ScreenWaits.shown(activity, "email");

        // newbie2@example fails the form's own email check, so error_emailInvalid shows before any
        // /register request.
        ScreenWaits.type(activity, "email=newbie2@example", "password=secret123");
        ScreenWaits.steps(activity, "tap:button");
        ScreenWaits.until(activity, () -> email.getError() != null);
        assertEquals(activity.getString(R.string.error_emailInvalid), email.getError().toString());
        assertFalse(server.recentRequests().toString().contains("/register"));

        // A well-formed but taken address reaches the server, which answers the register call with
        // 400 and the emailUnavailable code; nobody is signed in afterwards.
        ScreenWaits.type(activity, "email=alice@example.test");
        ScreenWaits.steps(activity, "tap:button");
        ScreenWaits.until(activity, () -> activity.getString(R.string.error_emailUnavailable).equals(String.valueOf(email.getError())));
        assertTrue(server.recentRequests().contains("POST /api-auth/v1/register -> 400"));
        assertNull(me());
    }

    @Test
    public void joinFormRejectsBlankFieldsWithoutAsking() {
        app.birthdate().setBirthdate(new GregorianCalendar(1990, 4, 17).getTime()).blockingAwait();
        // Builds the form straight from the component's parts through the generated factories, so
        // its validation runs with no screen.
        JoinForm form = JoinForm_Factory.newJoinForm(
                JoinApiRequest_Factory.newJoinApiRequest(app.oauthHelper(), app.retrofitSendReferralClickid(),
                        app.rxHelper(), app.gson(), app.session()),
                app.meManager(), app.rxHelper(), app.retrofit(), app.birthdate());
        form.set(AccountField.EMAIL, "someone@example.test");

        // join() pairs a map from field to error code with the optional user; with only the email
        // set, each blank field gets its own code, the email gets none and no /register request is
        // sent.
        Pair<Map<AccountField, String>, Optional<Me>> result = form.join().blockingGet();
        assertEquals("usernameRequired", result.getFirst().get(AccountField.USERNAME));
        assertEquals("displayNameRequired", result.getFirst().get(AccountField.DISPLAYNAME));
        assertEquals("passwordComplexity", result.getFirst().get(AccountField.PASSWORD));
        assertFalse(result.getFirst().containsKey(AccountField.EMAIL));
        assertFalse(server.recentRequests().toString().contains("/register"));
    }

    /** A wrong password gets the incorrect-username-or-password toast; signed in, /login opens AlreadySignedInScreen. */
    @Test
    public void wrongPasswordIsToldThenSignedInLoginIsAlreadySignedIn() throws InterruptedException {
        app.birthdate().setBirthdate(new GregorianCalendar(1990, 4, 17).getTime()).blockingAwait();
        Activity activity = AppDriver.launch(WEB + "/login").get();

        ScreenWaits.shown(activity, "signInButton");
        ScreenWaits.type(activity, "username=alice", "password=wrongpass1");
        ScreenWaits.steps(activity, "tap:signInButton");
        // The refusal shows only as a toast, read through Robolectric's ShadowToast; the sign-in
        // screen stays and nobody is signed in.
        ScreenWaits.until(activity, () -> activity.getString(R.string.incorrectUsernameOrPassword).equals(ShadowToast.getTextOfLatestToast()));
        ScreenWaits.shown(activity, "signInButton");
        AppDriver.find(activity, SignInScreenView.class);
        assertNull(me());

        // Only the password is retyped; the username typed before is kept.
        ScreenWaits.type(activity, "password=alicepass1");
        ScreenWaits.steps(activity, "tap:signInButton");
        ScreenWaits.shown(activity, "goToStore");
        // Opened again while signed in, /login leads to AlreadySignedInScreen rather than the
        // sign-in form.
        ScreenWaits.steps(activity, "open:" + WEB + "/login");
        ScreenWaits.shown(activity, "alreadySignedInContinue");
        AppDriver.find(activity, AlreadySignedInScreenView.class);
    }
}
