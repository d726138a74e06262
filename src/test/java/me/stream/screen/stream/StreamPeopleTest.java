package me.stream.screen.stream;

import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.open;
import static me.stream.screen.stream.Watching.shows;
import static me.stream.screen.stream.Watching.steps;
import static me.stream.screen.stream.Watching.text;
import static me.stream.screen.stream.Watching.until;
import static me.stream.screen.stream.Watching.untilPlaying;
import static me.stream.screen.stream.Watching.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;

import me.stream.R;
import me.stream.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Following and liking what is watched, and the streamer's profile modal, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StreamPeopleTest {
    private static final String ARCHIVE = "/archive/alice/world-record/arc-alice-wr";
    @Rule
    public final StubBackend server = new StubBackend();

    private boolean served(String request) {
        return server.recentRequests().stream().anyMatch(r -> r.startsWith(request));
    }

    /** Whether the meta's toggle is on (the meta hides with the controls; its buttons keep their state). */
    private static boolean checked(Activity activity, int id) {
        return ((Checkable) activity.findViewById(id)).isChecked();
    }

    /** Waits for the controls to hide after playback starts, then taps the video to bring them and the meta back. */
    private static void showMeta(Activity activity) throws InterruptedException {
        untilPlaying();
        until("the controls to hide", 20_000, () -> !visible(activity, "playPause"));
        steps(activity, "tap:streamWrapper");
        until("the meta", 10_000, () -> visible(activity, "title"));
    }

    /** Taps a button of the meta once it shows, first bringing the meta back with a tap on the video if it has hidden. */
    private static void tapInMeta(Activity activity, String idName) throws InterruptedException {
        if (!visible(activity, "title")) {
            steps(activity, "tap:streamWrapper");
        }
        until(idName, 20_000, () -> visible(activity, idName));
        steps(activity, "tap:" + idName);
    }

    @Test
    public void aViewerLikesAndFollowsInTheProfileModalAndUnfollowsFromTheMeta() throws Exception {
        as("bob", "bobpass22");
        Activity activity = open(ARCHIVE);
        showMeta(activity);
        tapInMeta(activity, "toggleLikeInMetaButtons");
        until("the like", 10_000, () -> served("PUT /api-user/v1/bob/affection/like/resource/vod/arc-alice-wr -> 200")
                && checked(activity, R.id.toggleLikeInMetaButtons));

        // the streamer's profile modal: her name and counts, and a follow button
        steps(activity, "tap:avatar");
        until("the profile modal", 10_000, () -> shows(activity, "Alice Ames") && shows(activity, "Follow"));
        steps(activity, "press:Follow");
        until("the follow", 10_000, () -> served("PUT /api-user/v1/bob/follow/alice -> 200") && shows(activity, "Following"));
        steps(activity, "press:Done");

        // the meta's follow button shows the follow; a tap there unfollows
        until("the meta's follow on", 10_000, () -> checked(activity, R.id.toggleFollowInMetaButtons));
        tapInMeta(activity, "toggleFollowInMetaButtons");
        until("the unfollow", 10_000, () -> served("DELETE /api-user/v1/bob/follow/alice -> 200")
                && !checked(activity, R.id.toggleFollowInMetaButtons));
    }

    @Test
    public void anUnverifiedViewersFollowAsksToVerifyTheirEmail() throws Exception {
        as("dave", "davepass44");
        Activity activity = open("/bob");
        showMeta(activity);
        tapInMeta(activity, "toggleFollowInMetaButtons");
        until("the verify prompt", 10_000, () -> served("PUT /api-user/v1/dave/follow/bob -> 403") && visible(activity, "snackbar_text")
                && text(activity, "snackbar_text").equals(activity.getString(R.string.errorFailedToFollowNotVerified)));
    }

    @Test
    public void aFailedLikeShowsTheLikeErrorAndTurnsTheButtonBackOff() throws Exception {
        as("bob", "bobpass22");
        Activity activity = open(ARCHIVE);
        showMeta(activity);
        server.stop();
        tapInMeta(activity, "toggleLikeInMetaButtons");
        assertTrue(checked(activity, R.id.toggleLikeInMetaButtons));
        until("the like error", 20_000, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Could not like this archive"));
        until("the button off again", 10_000, () -> !checked(activity, R.id.toggleLikeInMetaButtons));
    }

    @Test
    public void aGuestIsOfferedNoFollowOrLike() throws Exception {
        as(null, null);
        Activity activity = open(ARCHIVE);
        showMeta(activity);
        steps(activity, "tap:avatar");
        until("the profile modal", 10_000, () -> shows(activity, "Alice Ames"));
        assertFalse(shows(activity, "Follow"));
        // by now the streamer's channel is loaded (for a signed-in viewer that shows the meta's follow button)
        assertEquals(View.GONE, activity.findViewById(R.id.toggleFollowInMetaButtons).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.toggleLikeInMetaButtons).getVisibility());
    }
}
