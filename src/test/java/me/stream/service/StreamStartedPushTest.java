package me.stream.service;

import static me.stream.screen.home.Discovery.open;
import static me.stream.screen.home.Discovery.until;
import static me.stream.screen.stream.Watching.as;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.util.List;
import java.util.Map;

import me.stream.StubBackend;
import me.stream.start.AppDriver;
import me.stream.start.Push;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A "stream started" push, delivered as Firebase delivers it, through FcmService and its job. */
@RunWith(RobolectricTestRunner.class)
public class StreamStartedPushTest {
    @Rule
    public final StubBackend server = new StubBackend();

    @Before
    public void setUp() {
        as("alice", "alicepass1");
    }

    private static List<Notification> posted() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private void push(String userSlug) throws InterruptedException {
        Push.deliver(Map.of("payload", "{\"type\":\"streamStarted\",\"userSlug\":\"" + userSlug + "\",\"title\":\"Live now\","
                + "\"avatarUrl\":\"" + server.url() + "/images/avatar/bob/300x300.png\"}"));
    }

    /**
     * One test: Firebase's receiver keeps its connection to the app's messaging service in a static, so within one
     * JVM only the first application it saw gets the messages (on a phone each start of the app is a new process).
     */
    @Test
    public void onlyAFollowedStreamPostsANotificationThatOpensIt() throws InterruptedException {
        open(null);
        push("carol");
        push("");
        AppDriver.settle(2000);
        assertTrue(posted().isEmpty());
        assertEquals(1, server.recentRequests().stream().filter(r -> r.startsWith("GET /api-user/v1/alice/follow/")).count());

        push("bob");
        until("the notification", 10_000, () -> !posted().isEmpty());
        Notification notification = posted().get(0);
        assertEquals("Live now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("/bob", opens.getDataString());
    }
}
