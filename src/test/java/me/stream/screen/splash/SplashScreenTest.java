package me.stream.screen.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.stream.StubBackend;
import me.stream.auth.SignInManager;
import me.stream.core.ApplicationComponent;
import me.stream.core.DaggerService;
import me.stream.screen.home.HomeScreenView;
import me.stream.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: MainActivity opens the splash, which leads on by what the device knows of the user. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Rule
    public final StubBackend server = new StubBackend();

    /** The view with that id name once the app shows it (the splash waits for the theme, the profile and its delays). */
    private static View shown(Activity activity, String idName) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            AppDriver.settle(250);
            try {
                return AppDriver.view(activity, idName);
            } catch (IllegalArgumentException notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
            }
        }
    }

    @Test
    public void noAccountAndNoBirthdateLeadToTheEula() throws InterruptedException {
        Activity activity = AppDriver.launch(null).get();

        shown(activity, "acceptEula");
        AppDriver.view(activity, "birthdate");
        AppDriver.find(activity, EulaScreenView.class);
    }

    @Test
    public void aSignedInAccountLeadsToHome() throws InterruptedException {
        ApplicationComponent app = DaggerService.getDaggerComponent(RuntimeEnvironment.getApplication());
        List<SignInManager.State> states = app.signInManager().signIn("carol", "carolpass3")
                .toList().timeout(30, TimeUnit.SECONDS).blockingGet();
        assertSame(SignInManager.State.SIGNED_IN, states.get(states.size() - 1));
        assertNull(app.birthdate().getBirthdate()); // Home is reached by the account, not by a stored birthdate

        Activity activity = AppDriver.launch(null).get();

        shown(activity, "goToStore"); // the signed-in bar: store, no join
        assertFalse(AppDriver.find(activity, HomeScreenView.class).findViewById(me.stream.R.id.goToJoin).isShown());
    }
}
