/*
 * Joins through a JoinForm wired like the join screen's, signs out by clearing the session's
 * token, then signs in with SignInManager, all against a fresh stub backend per test. A right
 * password ends in SIGNED_IN with a new token and the joined account as Me. A wrong password fails
 * with HTTP 401 and leaves no session and no Me. Session, MeManager, Birthdate and SignInManager
 * come from the app's Dagger component, so the form and the sign-in share the state the test
 * checks.
 */
package me.stream.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import me.stream.StubBackend;
import me.stream.core.ApplicationComponent;
import me.stream.core.DaggerService;
import me.stream.data.exception.ApiRequestException;
import me.stream.data.profile.AccountField;
import me.stream.data.profile.Birthdate;
import me.stream.data.profile.JoinForm;
import me.stream.data.profile.JoinForm_Factory;
import me.stream.data.profile.Me;
import me.stream.data.profile.MeManager;
import me.stream.data.profile.Session;
import me.stream.data.profile.internal.JoinApiRequest_Factory;
import me.stream.data.util.Optional;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-up, sign-out and native sign-in against the stub backend, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class RegisterThenSignInTest {
    private static final String PASSWORD = "viewerpass9";

    @Rule
    public final StubBackend server = new StubBackend();
    private Session session;
    private MeManager meManager;
    private Birthdate birthdate;
    private JoinForm joinForm;
    private SignInManager signInManager;

    @Before
    public void setUp() {

        ApplicationComponent app = DaggerService.getDaggerComponent(RuntimeEnvironment.getApplication());
        session = app.session();
        meManager = app.meManager();
        birthdate = app.birthdate();
        signInManager = app.signInManager();
        // The join screen's JoinForm, wired as DaggerMainActivityComponent wires it.
        joinForm = JoinForm_Factory.newJoinForm(
                JoinApiRequest_Factory.newJoinApiRequest(app.oauthHelper(), app.retrofitSendReferralClickid(),
                        app.rxHelper(), app.gson(), app.session()),
                meManager, app.rxHelper(), app.retrofit(), birthdate);
    }

    /** Joins as the join screen does, then signs out as the sign-out screen does; returns the join's token. */
    private String registerThenSignOut(String username) {
        // The form was built with this Birthdate, so the date is stored and awaited before
        // joining; month 0 is January.
        birthdate.setBirthdate(new GregorianCalendar(2000, 0, 15).getTime()).blockingAwait();
        joinForm.set(AccountField.USERNAME, username);
        joinForm.set(AccountField.DISPLAYNAME, "New Viewer");
        joinForm.set(AccountField.EMAIL, username + "@example.test");
        joinForm.set(AccountField.PASSWORD, PASSWORD);

        // The pair holds the field errors and the joined Me; an empty map means no field was
        // refused, and the map serves as the failure message.
        Pair<Map<AccountField, String>, Optional<Me>> joined = joinForm.join().blockingGet();
        assertTrue(joined.getFirst().toString(), joined.getFirst().isEmpty());
        assertEquals(username, ((Optional.Some<Me>) joined.getSecond()).getElement().getUsername());
        String joinToken = session.getAccessToken();
        assertNotNull(joinToken);

        // With the token cleared, sign-in starts from no session; the returned join token lets the
        // caller check that sign-in gives a different one.
        session.setAccessToken(null, null);
        return joinToken;
    }

    @Test
    public void newAccountSignsInAndIsMe() {
        String joinToken = registerThenSignOut("newviewer");

        // toList collects every emitted state once signIn completes, and timeout fails the test
        // after 30 seconds; only the last state is checked.
        List<SignInManager.State> states = signInManager.signIn("newviewer", PASSWORD)
                .toList().timeout(30, TimeUnit.SECONDS).blockingGet();
        SignInManager.State last = states.get(states.size() - 1);
        assertSame(SignInManager.State.SIGNED_IN, last);
        assertEquals("newviewer", last.getMe().getUsername());

        assertTrue(session.isSignedIn());
        assertNotEquals(joinToken, session.getAccessToken());
        Me me = ((Optional.Some<Me>) meManager.get().blockingGet()).getElement();
        assertEquals("newviewer", me.getUsername());
        assertEquals("newviewer@example.test", me.getEmail());
    }

    @Test
    public void wrongPasswordIsRefusedAs401() {
        registerThenSignOut("otherviewer");

        // awaitDone waits up to 30 seconds; get(0) takes the first error and throws
        // IndexOutOfBoundsException if the sign-in succeeded.
        Throwable error = signInManager.signIn("otherviewer", "wrongpass1")
                .test().awaitDone(30, TimeUnit.SECONDS).errors().get(0);
        assertEquals(401, ((ApiRequestException) error).getHttpResponseCode());
        assertFalse(session.isSignedIn());
        // None is a singleton, so this identity check shows that no Me is stored.
        assertSame(Optional.None.INSTANCE, meManager.get().blockingGet());
    }
}
