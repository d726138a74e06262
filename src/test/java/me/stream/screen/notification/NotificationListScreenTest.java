/*
 * Drives the notification list, opened through its dashboard deep link while signed in or out,
 * against the StubBackend rule. The tests tell real notes from the list's synthetic rows by the
 * Left and Right wrappers the list items come in. They check the server's unread count through a
 * NotificationList built directly from the app component's parts.
 */
package me.stream.screen.notification;

import static me.stream.screen.home.Discovery.items;
import static me.stream.screen.home.Discovery.open;
import static me.stream.screen.home.Discovery.steps;
import static me.stream.screen.home.Discovery.until;
import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import either.Left;
import either.Right;

import me.stream.StubBackend;
import me.stream.data.notification.FollowNotification;
import me.stream.data.notification.IncompleteNotification;
import me.stream.data.notification.NotificationList;
import me.stream.start.AppDriver;
import me.stream.view.SyntheticNotification;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The notification list against the stub backend: every kind of note, paging, read marks, the filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class NotificationListScreenTest {
    private static final String LINK = "/profile/dashboard#notifications";
    @Rule
    public final StubBackend server = new StubBackend();

    /**
     * Asks the server for alice's unread count through a fresh NotificationList, waiting at most
     * ten seconds, so the count comes from the server each time it is polled.
     */
    private static int newCount() {
        return new NotificationList(app().retrofit(), app().errorReporter(), app().baseApiUrl(), app().rxHelper())
                .getNewCount("alice").timeout(10, TimeUnit.SECONDS).blockingGet();
    }

    /**
     * Keeps only the Left items, the notifications themselves, dropping Right items such as the
     * completed and no-account rows.
     */
    private static List<Object> notes(Activity activity) {
        List<Object> shown = items(activity, "list");
        shown.removeIf(i -> !(i instanceof Left));
        return shown;
    }

    @Test
    public void everyKindShowsAndShownOnesAreMarkedRead() throws InterruptedException {
        as("alice", "alicepass1");
        // Alice starts with 13 unread; the first page then shows 8 notes.
        assertEquals(13, newCount());
        Activity activity = open(LINK);
        until("the first page", 10_000, () -> notes(activity).size() == 8);

        // swipes shorter than the list, so each note is on screen a while on its way past, down to the end row
        RecyclerView list = (RecyclerView) AppDriver.view(activity, "list");
        // Stops after 30 swipes at most, or once the list can't scroll down and the
        // CompletedNotification end row is among the items.
        for (int i = 0; i < 30 && (list.canScrollVertically(1)
                || !items(activity, "list").contains(new Right<>(SyntheticNotification.CompletedNotification.INSTANCE))); i++) {
            steps(activity, "scroll:list=300");
        }
        Set<String> kinds = new TreeSet<>();
        // Notes are counted by class name in a sorted set, so 20 notes falling into 19 kinds
        // passes; the assert message lists the kinds.
        for (Object note : notes(activity)) kinds.add(((Left<?>) note).getValue().getClass().getSimpleName());
        assertEquals(kinds.toString(), 19, kinds.size());
        assertEquals(20, notes(activity).size());
        // all 20 were shown, so every one of the 13 unread is marked read
        until("every shown note marked read", 10_000, () -> newCount() == 0);
    }

    @Test
    public void theFilterShowsOnlyThatKind() throws InterruptedException {
        as("alice", "alicepass1");
        Activity activity = open(LINK);
        until("the first page", 10_000, () -> notes(activity).size() == 8);
        // Picking the new-followers filter leaves 2 notes, each a FollowNotification or an
        // IncompleteNotification.
        steps(activity, "tap:showFilters", "tap:notificationFilterNewFollowers");
        until("only follows", 10_000, () -> notes(activity).size() == 2);
        for (Object note : notes(activity)) {
            Object n = ((Left<?>) note).getValue();
            assertTrue(n.toString(), n instanceof FollowNotification || n instanceof IncompleteNotification);
        }
    }

    @Test
    public void signedOutShowsTheNoAccountRow() throws InterruptedException {
        // Signed out, the list holds a Right FailedMyAccountNotification row.
        as(null, null);
        Activity activity = open(LINK);
        until("the no-account row", 10_000, () -> items(activity, "list").stream()
                .anyMatch(i -> i instanceof Right && ((Right<?>) i).getValue() instanceof SyntheticNotification.FailedMyAccountNotification));
    }
}
