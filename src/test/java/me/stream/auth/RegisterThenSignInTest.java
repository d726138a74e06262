package me.stream.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import me.stream.AppObjects;
import me.stream.android.data.profile.AndroidBirthdate;
import me.stream.api.auth.NativeSignInApiRequest;
import me.stream.api.auth.SocialNetworkSignInApiRequest;
import me.stream.api.notification.GetFirebaseInstanceIdRequest;
import me.stream.api.notification.RegisterDeviceApiRequest;
import me.stream.data.exception.ApiRequestException;
import me.stream.data.profile.AccountField;
import me.stream.data.profile.Follow;
import me.stream.data.profile.FollowManagerImpl;
import me.stream.data.profile.JoinForm;
import me.stream.data.profile.Me;
import me.stream.data.profile.MeManager;
import me.stream.data.profile.MeManagerImpl;
import me.stream.data.profile.internal.JoinApiRequest;
import me.stream.data.profile.internal.MeApiRequest;
import me.stream.data.util.Optional;
import me.stream.data.util.RetryWithDelay;
import me.stream.manager.SMNotificationManager;
import me.stream.util.ReleaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import stubserver.StubServer;

/** Sign-up, sign-out and native sign-in against the stub backend, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the manifest's MainApplication is in the screen layer, not in the build yet
public class RegisterThenSignInTest {
    private static final String PASSWORD = "viewerpass9";

    private StubServer server;
    private AppObjects app;
    private MeManager meManager;
    private AndroidBirthdate birthdate;
    private JoinForm joinForm;
    private SignInManager signInManager;

    @Before
    public void setUp() {
        server = new StubServer().start(0);
        System.setProperty("me.stream.apiBase", server.url());

        // Wired as core/DaggerApplicationComponent wires them.
        app = new AppObjects();
        Retrofit retrofit = app.retrofitHelper.getRetrofit();
        Retrofit referral = app.retrofitHelper.getRetrofitSendReferralClickId();
        MeApiRequest meApiRequest = new MeApiRequest(retrofit, app.rxHelper());
        meManager = new MeManagerImpl(meApiRequest, app.session,
                new FollowManagerImpl(new Follow(retrofit, app.endpointManager.getBaseApiUrl(), app.rxHelper())),
                retrofit, app.rxHelper());
        birthdate = new AndroidBirthdate(retrofit, app.rxHelper(), app.sharedPreferences);
        joinForm = new JoinForm(new JoinApiRequest(app.oAuthHelper, referral, app.rxHelper(), app.gson, app.session),
                meManager, app.rxHelper(), retrofit, birthdate);
        signInManager = new SignInManagerImpl(
                new SocialNetworkSignInApiRequest(referral, app.endpointManager, app.gson, app.rxHelper()),
                new NativeSignInApiRequest(referral, app.oAuthHelper, app.rxHelper()),
                meApiRequest, app.session, new SocialNetworkAuthFactoryImpl(app.endpointManager),
                new SMNotificationManager(new GetFirebaseInstanceIdRequest(app.context),
                        new RegisterDeviceApiRequest(retrofit, app.rxHelper()), new RetryWithDelay()),
                new ReleaseAnalytics(app.context));
    }

    @After
    public void tearDown() {
        System.clearProperty("me.stream.apiBase");
        server.shutdown();
    }

    /** Joins as the join screen does, then signs out as the sign-out screen does; returns the join's token. */
    private String registerThenSignOut(String username) {
        birthdate.setBirthdate(new GregorianCalendar(2000, 0, 15).getTime()).blockingAwait();
        joinForm.set(AccountField.USERNAME, username);
        joinForm.set(AccountField.DISPLAYNAME, "New Viewer");
        joinForm.set(AccountField.EMAIL, username + "@example.test");
        joinForm.set(AccountField.PASSWORD, PASSWORD);

        Pair<Map<AccountField, String>, Optional<Me>> joined = joinForm.join().blockingGet();
        assertTrue(joined.getFirst().toString(), joined.getFirst().isEmpty());
        assertEquals(username, ((Optional.Some<Me>) joined.getSecond()).getElement().getUsername());
        String joinToken = app.session.getAccessToken();
        assertNotNull(joinToken);

        app.session.setAccessToken(null, null);
        return joinToken;
    }

    @Test
    public void newAccountSignsInAndIsMe() {
        String joinToken = registerThenSignOut("newviewer");

        List<SignInManager.State> states = signInManager.signIn("newviewer", PASSWORD)
                .toList().timeout(30, TimeUnit.SECONDS).blockingGet();
        SignInManager.State last = states.get(states.size() - 1);
        assertSame(SignInManager.State.SIGNED_IN, last);
        assertEquals("newviewer", last.getMe().getUsername());

        assertTrue(app.session.isSignedIn());
        assertNotEquals(joinToken, app.session.getAccessToken());
        Me me = ((Optional.Some<Me>) meManager.get().blockingGet()).getElement();
        assertEquals("newviewer", me.getUsername());
        assertEquals("newviewer@example.test", me.getEmail());
    }

    @Test
    public void wrongPasswordIsRefusedAs401() {
        registerThenSignOut("otherviewer");

        Throwable error = signInManager.signIn("otherviewer", "wrongpass1")
                .test().awaitDone(30, TimeUnit.SECONDS).errors().get(0);
        assertEquals(401, ((ApiRequestException) error).getHttpResponseCode());
        assertFalse(app.session.isSignedIn());
        assertSame(Optional.None.INSTANCE, meManager.get().blockingGet());
    }
}
