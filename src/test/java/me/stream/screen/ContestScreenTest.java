package me.stream.screen;

import static me.stream.screen.home.Discovery.open;
import static me.stream.screen.home.Discovery.served;
import static me.stream.screen.home.Discovery.steps;
import static me.stream.screen.home.Discovery.until;
import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.shows;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import me.stream.StubBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The running contest with its leaderboard, a contest missing fields, and past contests, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ContestScreenTest {
    @Rule
    public final StubBackend server = new StubBackend();

    @Before
    public void setUp() {
        as(null, null);
    }

    @Test
    public void leaderboardPagesAndOpensAStream() throws InterruptedException {
        Activity activity = open("/contest");
        until("the running contest", 10_000, () -> shows(activity, "SPEEDRUN SHOWDOWN"));
        steps(activity, "press:Leaderboard");
        until("the first page", 10_000, () -> shows(activity, "Carol Chen"), activity);
        assertFalse(shows(activity, "Dave Dorsey"));
        steps(activity, "scroll:leaderboard=200");
        until("the second page", 10_000, () -> shows(activity, "Dave Dorsey"));

        steps(activity, "press:Carol Chen");
        until("carol's stream", 10_000, () -> served(server, "GET /api-user/v2/carol/app/web/channel") > 0);
    }

    @Test
    public void aContestMissingFieldsShowsTheError() throws InterruptedException {
        Activity activity = open("/contest/summer-cup-draft");
        until("the error", 10_000, () -> shows(activity, "Retry"));
        assertFalse(shows(activity, "SUMMER CUP"));
    }

    @Test
    public void historyListsThePastContests() throws InterruptedException {
        Activity activity = open("/contest-history");
        until("the past contests", 10_000, () -> shows(activity, "Music Marathon") && shows(activity, "Art Jam"));
        assertFalse(shows(activity, "Speedrun Showdown"));
    }
}
