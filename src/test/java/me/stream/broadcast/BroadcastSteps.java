package me.stream.broadcast;

import static me.stream.screen.home.Discovery.until;
import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import me.stream.R;
import me.stream.core.ApplicationComponent;
import me.stream.data.search.Stream;
import me.stream.data.search.internal.StreamApiRequest;
import me.stream.start.AppDriver;

/** Going live as a person does it, for the broadcast tests: sign in, open Home, tap, and look at app and server. */
public final class BroadcastSteps {
    /** Verified, offline at start (seed.json "broadcast"). */
    public static final String ERIN = "erin";
    public static final String ERIN_PASSWORD = "erinpass55";

    private BroadcastSteps() {
    }

    /** Signs in through the app's own sign-in, then starts the app on Home. */
    public static Activity signedInHome(String user, String password) throws InterruptedException {
        as(user, password);
        Activity activity = AppDriver.launch(null).get();
        until("Home", 30_000, () -> shown(activity, "goToBroadcast"));
        return activity;
    }

    /** Plays steps (AppDriver's) and lets the app settle after each. */
    public static void steps(Activity activity, String... steps) throws InterruptedException {
        for (String step : steps) {
            AppDriver.perform(activity, step);
            AppDriver.settle(1000);
        }
    }

    public static boolean shown(Activity activity, String idName) {
        try {
            return AppDriver.view(activity, idName).getVisibility() == View.VISIBLE;
        } catch (IllegalArgumentException notShown) {
            return false;
        }
    }

    /** Home to the device screen's start, terms accepted and a title given, the capture consent allowed. */
    public static Activity screenBroadcastStarted(String title) throws InterruptedException {
        Activity activity = signedInHome(ERIN, ERIN_PASSWORD);
        steps(activity, "tap:goToBroadcast", "tap:startBroadcastDevice", "tap:broadcastDeviceTermsAndConditions",
                "tap:broadcastDeviceContinue", "type:title=" + title, "tap:broadcastDeviceDetailStart", "allow");
        return activity;
    }

    /** Until the device screen says it is live. */
    public static void untilScreenBroadcastLive(Activity activity) throws InterruptedException {
        String live = activity.getString(R.string.broadcastDeviceLive);
        until("live", 30_000, () -> shown(activity, "broadcastDeviceStatus")
                && live.equals(((TextView) AppDriver.view(activity, "broadcastDeviceStatus")).getText().toString()));
    }

    /** The app's broadcast service as a screen binds it (the binding is let go again). */
    public static BroadcastService service() {
        BroadcastService[] bound = new BroadcastService[1];
        Disposable binding = app().broadcastServiceHelper().bind().subscribe(s -> bound[0] = s);
        try {
            until("the broadcast service", 10_000, () -> bound[0] != null);
            return bound[0];
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            binding.dispose();
        }
    }

    /** The user's channel as the server gives it to every client now. */
    public static Stream channel(String slug) {
        ApplicationComponent app = app();
        return new StreamApiRequest(app.retrofit(), app.rxHelper(), app.baseApiUrl()).channel(slug, "web")
                .timeout(30, TimeUnit.SECONDS).blockingGet();
    }
}
