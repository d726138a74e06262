/*
 * Follows two ways out of the stream screen, signed out, against the StubBackend rule. One is a
 * user's archives page, paged to its end through a server outage. The other is a multistream whose
 * members play in turn. Each test waits on the adapter's items, the shown text, the current
 * screen's string form or the player manager's last playback state.
 */
package me.stream.screen.stream;

import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.open;
import static me.stream.screen.stream.Watching.screen;
import static me.stream.screen.stream.Watching.shows;
import static me.stream.screen.stream.Watching.steps;
import static me.stream.screen.stream.Watching.until;
import static me.stream.screen.stream.Watching.untilPlaying;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.player2.PlayableStream;
import me.stream.player2.Player2PlaybackState;
import me.stream.screen.home.HomeListAdapter;
import me.stream.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the stream screen to other things to watch: a user's archives page, a multistream's members (stub server, signed out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ArchivesAndMultistreamsTest {
    @Rule
    public final StubBackend server = new StubBackend();

    @Before
    public void setUp() {
        as(null, null);
    }

    /**
     * Casts the last playback state to Playing, so callers read it only once that state is known
     * to be Playing.
     */
    private static Player2PlaybackState.Playing playing() {
        return (Player2PlaybackState.Playing) app().player2Manager().getLastPlaybackState();
    }

    @Test
    public void theArchivesPagePagesOnAndShowsAFailedPage() throws Exception {
        Activity activity = open("/archive/alice/world-record/arc-alice-wr");
        untilPlaying();
        steps(activity, "press:Archives");
        RecyclerView list = AppDriver.find(activity, ArchivesPageView.class).findViewById(R.id.list);
        // The first page is 21 items and must also be on screen before the list is scrolled.
        until("the first page on screen", 20_000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21
                && list.getGlobalVisibleRect(new Rect()));

        // the next page fails while the server is away (after the app's retries): the failure row shows at the end
        server.stop();
        steps(activity, "scroll:list");
        // The app's retries must run out before the last row turns into ERROR_HAS_RESULTS; one
        // more scroll brings its text into view.
        until("the failure row", 20_000, () -> list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1)
                == HomeListAdapter.ERROR_HAS_RESULTS);
        steps(activity, "scroll:list");
        until("it on screen", 10_000, () -> shows(activity, "Could not load more results."));

        // with the server back, a tap on that row loads the list again, and it pages on to the end
        server.restart();
        // A tap on the failure row retries; once the last row is no longer the failure row, a
        // small scroll up then down triggers paging again.
        steps(activity, "press:Could not load more results.");
        until("the row gone", 20_000, () -> list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1)
                != HomeListAdapter.ERROR_HAS_RESULTS);
        steps(activity, "scroll:list=-200", "scroll:list");
        until("the last page", 20_000, () -> list.getAdapter().getItemCount() == 24); // 23 archives and the end row
        steps(activity, "scroll:list");
        // The end row's text shows once the last page is in.
        until("its end row", 10_000, () -> shows(activity, "That is everything."));
    }

    @Test
    public void multistreamsLeadToTheirMembersStreams() throws Exception {
        Activity activity = open("/carol");
        untilPlaying();
        // The short wait lets the multistream list fill before its entry is pressed.
        steps(activity, "tap:showMultiStreams", "wait:1500", "press:Art and music jam");
        until("the multistream", 20_000, () -> screen(activity).toString().contains("multiStreamPublicId=ms-art-music-jam"));
        // Playing with a multistream attached means the multistream's first live member plays,
        // here carol herself.
        until("its first live member", 30_000, () -> app().player2Manager().getLastPlaybackState() instanceof Player2PlaybackState.Playing
                && ((PlayableStream) playing().getPlayable()).getMultiStream() != null);
        assertEquals("carol", ((PlayableStream) playing().getPlayable()).getStream().getUserSlug());

        steps(activity, "tap:showMultiStreams");
        until("the members", 10_000, () -> shows(activity, "In this multistream") && shows(activity, "@bob"));
        steps(activity, "press:@bob");
        // Pressing @bob in the members list moves both the screen and the player to bob's stream.
        until("bob's stream", 30_000, () -> screen(activity).toString().contains("userSlug=bob")
                && app().player2Manager().getLastPlaybackState() instanceof Player2PlaybackState.Playing
                && "bob".equals(((PlayableStream) playing().getPlayable()).getStream().getUserSlug()));
    }

}
