/*
 * Checks Home's feed for a signed-out visitor by reading the items of the RecyclerView with id
 * list through Discovery.items and counting them by class. Each test waits with until for the stub
 * backend's feed to arrive, then scrolls or presses through AppDriver. It checks the items that
 * follow and, through Discovery.served, which requests reached the server. The last test stops the
 * server and forces a reload to bring up Home's network failure.
 */
package me.stream.screen.home;

import static me.stream.screen.home.Discovery.items;
import static me.stream.screen.home.Discovery.open;
import static me.stream.screen.home.Discovery.until;
import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import me.stream.StubBackend;
import me.stream.data.search.FeaturedCarouselResult;
import me.stream.data.search.MultiStream;
import me.stream.data.search.SearchResultType;
import me.stream.data.search.Stream;
import me.stream.data.search.Topic;
import me.stream.start.AppDriver;
import me.stream.uidata.search.SearchResultMore;
import me.stream.uidata.search.StreamsLinkItem;
import me.stream.uidata.search.TopicsLinkItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home feed from the app's start against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HomeScreenTest {
    /**
     * A new stub backend for each test, so request counts and the stop in the last test do not
     * leak into other tests.
     */
    @Rule
    public final StubBackend server = new StubBackend();

    /**
     * Each test starts signed out.
     */
    @Before
    public void setUp() {
        as(null, null);
    }

    /**
     * isInstance also counts subclasses. Before the list is shown, items returns an empty list, so
     * the count is 0 and until keeps waiting.
     */
    private static long count(List<Object> items, Class<?> type) {
        return items.stream().filter(type::isInstance).count();
    }

    @Test
    public void feedShowsEverySectionAndPagesTheLast() throws InterruptedException {
        Activity activity = open(null);
        // Two Stream items means the first page of the last section has arrived, which is taken as
        // the whole feed being loaded.
        until("the home feed", 20_000, () -> count(items(activity, "list"), Stream.class) == 2);
        List<Object> feed = items(activity, "list");
        assertEquals(1, count(feed, TopicsLinkItem.class));
        assertEquals(1, count(feed, StreamsLinkItem.class));
        assertEquals(1, count(feed, FeaturedCarouselResult.class));
        assertEquals(3, count(feed, Topic.class));
        assertEquals(1, count(feed, MultiStream.class));

        // The last section ("Live Now", 2 a page) loads its next page as the list is scrolled to its end.
        AppDriver.perform(activity, "scroll:list");
        // A third Stream means the next page was requested and appended when the list reached its
        // end.
        until("the next page of live streams", 20_000, () -> count(items(activity, "list"), Stream.class) == 3);
    }

    @Test
    public void moreCardOpensTheSectionsOwnPage() throws InterruptedException {
        Activity activity = open(null);
        // One SearchResultMore item is the topics section's More card; its null term means the
        // section is not tied to a search.
        until("the home feed", 20_000, () -> count(items(activity, "list"), SearchResultMore.class) == 1);
        SearchResultMore more = (SearchResultMore) items(activity, "list").stream()
                .filter(SearchResultMore.class::isInstance).findFirst().get();
        assertEquals(SearchResultType.TOPIC, more.getType());
        assertNull(more.getTerm());

        // Scrolls the list 450 and lets it settle, so that the More topics text is on screen
        // before it is pressed.
        AppDriver.perform(activity, "scroll:list=450");
        AppDriver.settle(500);
        AppDriver.perform(activity, "press:More topics");
        until("the topics section's page", 20_000, () -> count(items(activity, "list"), Topic.class) == 3);
        // The section's page fetched the topics once with limit=3. With a null term, no request
        // with q= was made.
        assertEquals(1, Discovery.served(server, "GET /api-tags/v2/topics?limit=3"));
        assertEquals(0, Discovery.served(server, "GET /api-tags/v2/topics?q="));
    }

    @Test
    public void withTheServerStoppedHomeShowsItsNetworkFailure() throws InterruptedException {
        Activity activity = open(null);
        until("the home feed", 20_000, () -> count(items(activity, "list"), Stream.class) == 2);
        // Stopping the server makes the next feed load fail.
        server.stop();
        // To the search and back once the feed's cache (5 s) has run out: Home loads its feed again.
        Discovery.steps(activity, "tap:action_search", "wait:5000", "back");
        // Passing the activity makes a timeout list the texts on screen.
        until("the network failure", 20_000, () -> shows(activity, "No connection"), activity);
        assertTrue(shows(activity, "Retry"));
    }
}
