/*
 * Casts bob's live stream from the stream screen to the receiver provided by CastDevice's
 * Robolectric shadows, signed out, against the StubBackend rule. One test checks that the receiver
 * gets the phone's HLS URL and that the phone's player lets go. The other drives the cast timeout
 * by hand through a TestScheduler and checks for the generic error dialog.
 */
package me.stream.screen.stream;

import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.open;
import static me.stream.screen.stream.Watching.settle;
import static me.stream.screen.stream.Watching.shows;
import static me.stream.screen.stream.Watching.steps;
import static me.stream.screen.stream.Watching.until;
import static me.stream.screen.stream.Watching.untilPlaying;
import static me.stream.screen.stream.Watching.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.player2.PlayableStream;
import me.stream.player2.Player2Manager;
import me.stream.player2.Player2PlaybackState;
import me.stream.start.CastDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Casting a stream to the receiver on the network (the phone with Play services: the start's CastDevice). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = {CastDevice.PlayServices.class, CastDevice.CastContextShadow.class,
    CastDevice.SessionManagerShadow.class, CastDevice.SessionShadow.class, CastDevice.CastSessionShadow.class,
    CastDevice.RemoteMediaClientShadow.class, CastDevice.CastButtonFactoryShadow.class})
public class CastTest {
    @Rule
    public final StubBackend server = new StubBackend();

    @Before
    public void setUp() {
        as(null, null);
    }

    @After
    public void tearDown() {
        // RxJavaPlugins scheduler handlers are global, so the TestScheduler set by the timeout
        // test would otherwise stay in place for later tests.
        RxJavaPlugins.reset();
    }

    /** Opens bob's live stream, playing on the phone, with its controls (and cast button) shown. */
    private Activity watchBob() throws InterruptedException {
        Activity activity = open("/bob");
        untilPlaying();
        steps(activity, "tap:streamWrapper");
        until("the cast button", 10_000, () -> visible(activity, "mediaRouteButton"));
        return activity;
    }

    @Test
    public void pickingTheReceiverMovesTheStreamToIt() throws Exception {
        steps(watchBob(), "tap:mediaRouteButton", "press:" + CastDevice.RECEIVER_NAME);
        until("the receiver to play", 20_000, () -> CastDevice.nowPlaying() != null);
        Player2PlaybackState.Playing playing = (Player2PlaybackState.Playing) app().player2Manager().getLastPlaybackState();
        String hlsUrl = ((PlayableStream) playing.getPlayable()).getStream().getHlsUrl();
        // The receiver is given the same HLS URL the phone was playing.
        assertEquals(hlsUrl, CastDevice.nowPlaying());
        // the phone's own player was released (it has no position)
        assertEquals(-1L, app().exoPlayerWrapper().currentPositionMs());
    }

    @Test
    public void aReceiverThatNeverPlaysGivesTheGenericError() throws Exception {
        Activity activity = watchBob();
        TestScheduler clock = new TestScheduler();
        // Set only after bob plays, so opening the stream uses the real scheduler; from here on,
        // computation-scheduler timers move only when the clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // With the network lost, the receiver never starts playing, so only the timeout can end
        // the transition.
        CastDevice.loseNetwork();
        steps(activity, "tap:mediaRouteButton", "press:" + CastDevice.RECEIVER_NAME);
        // Lets the cast attempt start, and its timer get scheduled, before the clock moves.
        settle(2000);
        // Advancing by exactly CAST_TRANSITION_TIMEOUT_MS fires that timer, and the playback state
        // turns to Error.
        clock.advanceTimeBy(Player2Manager.CAST_TRANSITION_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        until("the error", 10_000, () -> app().player2Manager().getLastPlaybackState() instanceof Player2PlaybackState.Error);
        until("the generic error", 10_000, () -> visible(activity, "genericDialogContainer"));
        assertTrue(shows(activity, activity.getString(R.string.streamGenericError)));
        // The error code line carries the exception's simple name, TimeoutException.
        assertTrue(shows(activity, activity.getString(R.string.streamGenericErrorCode, "TimeoutException")));
    }
}
