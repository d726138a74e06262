/*
 * Robolectric tests that open site links as a signed-out viewer against StubBackend and check
 * playback, the stream's meta, the quality list, the scrub preview, the about panels, the
 * mini-player and coming back to a stopped activity. Each test opens a link through Watching,
 * waits with until or untilPlaying, acts with steps, and then checks views, the player managers'
 * state and the requests the stub server logged. until fails with an AssertionError naming what it
 * waited for and the current playback state. setUp gives the guest's birthdate before any test
 * opens the app.
 */
package me.stream.screen.stream;

import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.open;
import static me.stream.screen.stream.Watching.screen;
import static me.stream.screen.stream.Watching.shows;
import static me.stream.screen.stream.Watching.steps;
import static me.stream.screen.stream.Watching.text;
import static me.stream.screen.stream.Watching.until;
import static me.stream.screen.stream.Watching.untilPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import either.Either;
import either.Right;

import me.stream.MainActivity;
import me.stream.R;
import me.stream.StubBackend;
import me.stream.model.archive.ScrollPreviewImpl;
import me.stream.player2.PlayableArchive;
import me.stream.player2.PlayableStream;
import me.stream.player2.Player2PlaybackState;
import me.stream.screen.home.HomeScreen;
import me.stream.start.AppDriver;
import me.stream.view.PanelView;
import me.stream.view.vo.VideoOverlayView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Watching a live stream or an archive on the stream screen, against the stub server (signed out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StreamScreenTest {
    /**
     * As a JUnit rule the stub server is set up for each test; served reads its log of recent
     * requests.
     */
    @Rule
    public final StubBackend server = new StubBackend();

    @Before
    public void setUp() {
        // A null user only sets a guest birthdate, so every test here runs signed out.
        as(null, null);
    }

    /**
     * Requests are logged as strings such as "POST /api-vod/v1/vod/arc-alice-wr/view -> 200". A
     * prefix without the status therefore matches any status, and one with it pins the status too.
     */
    private boolean served(String request) {
        return server.recentRequests().stream().anyMatch(r -> r.startsWith(request));
    }

    /**
     * The cast throws ClassCastException unless the last state is Playing, so tests call this only
     * after untilPlaying.
     */
    private Player2PlaybackState.Playing playing() {
        return (Player2PlaybackState.Playing) app().player2Manager().getLastPlaybackState();
    }

    @Test
    public void aLiveStreamPlaysItsPlaylistWithTitleTopicsAndViewers() throws Exception {
        Activity activity = open("/alice");
        untilPlaying();
        // the controls hide a moment after playback starts; a tap on the video brings them and the stream's meta back
        until("the controls to hide", 20_000, () -> !Watching.visible(activity, "playPause"));
        steps(activity, "tap:streamWrapper");
        until("the meta", 10_000, () -> Watching.visible(activity, "title"));

        PlayableStream playable = (PlayableStream) playing().getPlayable();
        assertEquals("alice", playable.getStream().getUserSlug());
        assertEquals("Speedrunning retro platformers", text(activity, "title"));
        assertEquals("Gaming", text(activity, "firstTopic"));
        assertEquals("@alice", text(activity, "username"));
        // the quality list is the master playlist's variants, highest first, around "Auto" and "Audio only"
        List<String> labels = new ArrayList<>();
        playable.getVariants().forEach(v -> labels.add(v.getLabel()));
        assertEquals(List.of("Auto", "6,000k HD", "3,000k HD", "800k HD", "Audio only"), labels);
        // With no quality chosen yet, the old player manager plays the master playlist itself, not
        // one variant's playlist.
        assertTrue(app().playerManager().currentlyPlaying().getSecond().getUrl().endsWith("/master.m3u8"));
        // This prefix has no status, so any response to the view report counts.
        until("the view report", 10_000, () -> served("GET /api-view/media/" + playable.getStream().getPublicId()));
    }

    @Test
    public void anUnknownUserGivesNotFound() throws Exception {
        Activity activity = open("/nobody-here");
        // shows catches the IllegalArgumentException that AppDriver throws when no view has the
        // text, so until can poll for it instead of failing at once.
        until("the not-found error", 20_000, () -> shows(activity, "Stream not found"));
        assertTrue(shows(activity, "For nobody-here"));
    }

    @Test
    public void anArchivePlaysCountsAViewAndPreviewsFromItsSprite() throws Exception {
        Activity activity = open("/archive/alice/world-record/arc-alice-wr");
        untilPlaying();
        PlayableArchive playable = (PlayableArchive) playing().getPlayable();
        assertEquals("World record attempt: Any% in 41 minutes", playable.getArchive().getTitle());
        assertTrue(AppDriver.view(activity, "seekbar").isEnabled());
        until("the view report", 10_000, () -> served("POST /api-vod/v1/vod/arc-alice-wr/view -> 200"));

        // scrubbing to 0:40 shows frame 13 of sprite sheet 1
        AtomicReference<Either<Boolean, Bitmap>> preview = new AtomicReference<>();
        // Asks for the preview frame at 40,000 ms, scaled to 160 by 90. subscribe stores the
        // Either it emits in the reference, which until then polls for.
        new ScrollPreviewImpl(app().requestManager()).get(playable.getArchive(), activity, 40_000, 160, 90)
                .subscribe(preview::set);
        until("the scrub preview", 20_000, () -> preview.get() != null);
        // The cast assumes the Right, bitmap case; a Left would fail here with ClassCastException.
        Bitmap bitmap = ((Right<Bitmap>) preview.get()).getValue();
        assertEquals(160, bitmap.getWidth());
        // The sprite is fetched at 400x225, not at the requested size, so the 160 width above
        // shows the frame was scaled.
        assertTrue(served("GET /media/scroll/arc-alice-wr/1/400x225.png -> 200"));
    }

    @Test
    public void aboutPanelsShowMarkdownAndAPanelLinkOpensInTheApp() throws Exception {
        Activity activity = open("/archive/alice/world-record/arc-alice-wr");
        untilPlaying();
        until("the panels", 20_000, () -> shows(activity, "About me"));
        PanelView first = AppDriver.find(activity, PanelView.class);
        Spanned contents = (Spanned) ((TextView) first.findViewById(R.id.contents)).getText();
        // the markdown is rendered: "**Speedrunner**" shows as styled "Speedrunner"
        assertTrue(contents.toString().startsWith("Speedrunner from Lisbon"));
        // At least one span over the first 11 characters shows that the bold markup became styling
        // rather than literal asterisks.
        assertTrue(contents.getSpans(0, "Speedrunner".length(), Object.class).length > 0);

        steps(activity, "tap:image");
        // The panel's image link opens in the app: the top screen's toString then names the linked
        // archive's urlId.
        until("the linked archive", 20_000, () -> screen(activity).toString().contains("urlId=arc-alice-route"));
        until("it loads", 20_000, () -> served("GET /api-vod/v2/vod/arc-alice-route -> 200"));
    }

    @Test
    public void aChosenQualityIsStoredAndPlayed() throws Exception {
        Activity activity = open("/alice");
        untilPlaying();
        // Opens the settings, waits a second for the list, then presses the variant by its exact
        // label.
        steps(activity, "tap:showSettings", "wait:1000", "press:800k HD");
        until("the 800k variant", 20_000, () -> app().playerManager().currentlyPlaying() != null
                && app().playerManager().currentlyPlaying().getSecond().getUrl().endsWith("/360p/index.m3u8"));
        // With -1 as the default, a bitrate that was never stored fails the check instead of
        // passing.
        assertEquals(800_000, app().sharedPreferences().getInt("LAST_SELECTED_BITRATE", -1));
    }

    @Test
    public void leavingAPlayingStreamKeepsItSmallAndATapReturns() throws Exception {
        Activity activity = open("/alice");
        untilPlaying();
        // Back leaves the stream for home while playback goes on in the overlay.
        steps(activity, "back");
        until("home with the mini-player", 20_000, () -> screen(activity) instanceof HomeScreen
                && AppDriver.find(activity, VideoOverlayView.class).isShown());
        assertTrue(app().player2Manager().getLastPlaybackState() instanceof Player2PlaybackState.Playing);

        // The overlay wrapper is driven with touch:, not tap:; afterwards the top screen names
        // userSlug=alice again.
        steps(activity, "touch:videoOverlayWrapper");
        until("the stream again", 20_000, () -> screen(activity).toString().contains("userSlug=alice"));
    }

    @Test
    public void anArchiveBackFromHomeStillShowsWhereItWasLeft() throws Exception {
        // Unlike open, launch hands back the controller, so the test can stop and restart the
        // activity.
        ActivityController<MainActivity> controller = Watching.launch("/archive/alice/world-record/arc-alice-wr");
        Activity activity = controller.get();
        untilPlaying();
        // About 3 s of playback moves the seekbar past the 2000 checked at the end.
        Watching.settle(3000);

        // pause then stop, then restart then resume, take the activity through leaving the app and
        // coming back.
        controller.pause().stop();
        controller.restart().resume();
        // the player waits for a tap; the seekbar keeps the position it was left at
        Watching.settle(3000);
        assertTrue("the seekbar is shown", Watching.visible(activity, "seekbar"));
        SeekBar seekbar = (SeekBar) AppDriver.view(activity, "seekbar");
        // A progress of at least 2000 shows the position was kept and not reset to zero.
        assertTrue("progress " + seekbar.getProgress(), seekbar.getProgress() >= 2000);
    }
}
