package me.stream.screen;

import static me.stream.screen.home.Discovery.items;
import static me.stream.screen.home.Discovery.open;
import static me.stream.screen.home.Discovery.served;
import static me.stream.screen.home.Discovery.showsView;
import static me.stream.screen.home.Discovery.steps;
import static me.stream.screen.home.Discovery.until;
import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.stream.StubBackend;
import me.stream.data.search.Archive;
import me.stream.data.search.AutocompleteTagItem;
import me.stream.data.search.Stream;
import me.stream.data.search.StreamMini;
import me.stream.data.search.TagComplete;
import me.stream.data.search.Topic;
import me.stream.data.search.User;
import me.stream.uidata.search.SearchResultErrorNoResults;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search, topics and following from the results, from the app's start against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SearchScreenTest {
    @Rule
    public final StubBackend server = new StubBackend();

    private static boolean has(List<Object> items, Class<?> type) {
        return items.stream().anyMatch(type::isInstance);
    }

    @Test
    public void searchAsYouTypeSkipsABlankTerm() throws InterruptedException {
        as(null, null);
        Activity activity = open("/search");
        until("the search field", 10_000, () -> showsView(activity, "searchInput"));
        steps(activity, "type:searchInput=piano");
        until("bob's stream in the results", 10_000, () -> items(activity, "list").stream()
                .anyMatch(i -> i instanceof StreamMini && ((StreamMini) i).getStream().getUserSlug().equals("bob")));
        long searches = served(server, "GET /api-search/v2/search?");

        steps(activity, "type:searchInput=   ", "wait:1000");
        assertEquals(searches, served(server, "GET /api-search/v2/search?"));
    }

    @Test
    public void aFailedSearchShowsARowWhoseTapRetries() throws InterruptedException {
        as(null, null);
        Activity activity = open("/search");
        until("the search field", 10_000, () -> showsView(activity, "searchInput"));
        server.stop();
        steps(activity, "type:searchInput=carol");
        until("the error row", 10_000, () -> has(items(activity, "list"), SearchResultErrorNoResults.class));

        server.restart();
        steps(activity, "tap:progressBar");
        until("carol in the results", 10_000, () -> has(items(activity, "list"), User.class));
    }

    @Test
    public void topicPageListsItsStreamsAndArchives() throws InterruptedException {
        as(null, null);
        Activity topics = open("/topics");
        until("every topic", 10_000, () -> items(topics, "list").stream().filter(Topic.class::isInstance).count() == 4);

        Activity topic = open("/topics/just-chatting");
        until("the topic's streams and archives", 10_000, () -> has(items(topic, "list"), Archive.class));
        List<Object> shown = items(topic, "list");
        assertTrue(shown.stream().anyMatch(i -> i instanceof Stream && ((Stream) i).getUserSlug().equals("carol")));
        assertFalse(shown.stream().anyMatch(i -> i instanceof Stream && ((Stream) i).getUserSlug().equals("alice")));

        List<AutocompleteTagItem> tags = new TagComplete(app().retrofit(), app().rxHelper()).get("spe", 5)
                .timeout(10, TimeUnit.SECONDS).blockingGet();
        assertEquals(1, tags.size());
        assertEquals("speedrun", tags.get(0).getText());
    }

    @Test
    public void followAndUnfollowFromUserResults() throws InterruptedException {
        as("alice", "alicepass1");
        Activity activity = open("/search/users?q=carol");
        until("carol's follow button", 10_000, () -> has(items(activity, "list"), User.class) && shows(activity, "@carol"));
        steps(activity, "tap:toggleFollow", "wait:1000");
        assertTrue(app().followManager().isFollowingSkipCache("alice", "carol").blockingGet());
        steps(activity, "tap:toggleFollow", "wait:1000");
        assertFalse(app().followManager().isFollowingSkipCache("alice", "carol").blockingGet());
    }

    @Test
    public void anUnverifiedAccountIsToldToVerify() throws InterruptedException {
        as("dave", "davepass44");
        Activity activity = open("/search/users?q=bob");
        until("bob's follow button", 10_000, () -> has(items(activity, "list"), User.class) && shows(activity, "@bob"));
        steps(activity, "tap:toggleFollow");
        assertTrue(shows(activity, "Verify your email address to follow."));
        assertFalse(app().followManager().isFollowingSkipCache("dave", "bob").blockingGet());
    }
}
